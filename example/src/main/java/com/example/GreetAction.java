/*
 * Builds a result map holding a greeting made from the parameter's name; a missing name is not
 * checked, so string concatenation makes it read "Hello, null".
 */
package com.example;

import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

/** 数据action，在 data.properties 中声明 */
public class GreetAction {

	public IData greet(IData param) {
		IData result = new DataMap();
		result.put("greeting", "Hello, " + param.get("name"));
		return result;
	}
}
