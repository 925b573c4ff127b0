package com.ailk.common.data.impl;

import com.ailk.common.data.IData;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in written for this project for the outside data library's DataMap: a map that is read
 * from and written as a JSON object.
 */
public class DataMap extends HashMap<String, Object> implements IData {

	private static final long serialVersionUID = 1L;

	private static final ObjectMapper JSON = new ObjectMapper();

	public DataMap() {
	}

	/** Parses a JSON object; text that is not one throws IllegalArgumentException. */
	@SuppressWarnings("unchecked")
	public DataMap(String json) {
		try {
			putAll(JSON.readValue(json, Map.class));
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException("not a JSON object: " + json, e);
		}
	}

	@Override
	public String toString() {
		try {
			return JSON.writeValueAsString(this);
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}
}
