package com.ai.ipu.data;

import com.ailk.common.data.impl.DataMap;

import java.util.HashMap;

/**
 * Stand-in written for this project for the outside data library's JMap: a map written as a JSON
 * object.
 */
public class JMap extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		DataMap json = new DataMap();
		json.putAll(this);
		return json.toString();
	}
}
