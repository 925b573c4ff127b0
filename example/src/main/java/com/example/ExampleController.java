/*
 * Two endpoints under /example that take the request data as IData: echo returns it unchanged, and
 * hello returns a greeting map or throws an IpuBaseException with code -2 when there is no name.
 */
package com.example;

import com.ai.ipu.basic.util.IpuBaseException;
import com.ai.ipu.data.JMap;
import com.ailk.common.data.IData;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/example")
public class ExampleController {

	@RequestMapping("/echo")
	public IData echo(IData data) {
		return data;
	}

	@RequestMapping("/hello")
	public JMap hello(IData data) {
		if (data.get("name") == null) {
			throw new IpuBaseException("-2", "name is required");
		}
		JMap result = new JMap();
		result.put("greeting", "Hello, " + data.get("name"));
		return result;
	}
}
