/*
 * Calls JMapReturnValueHandler directly, with no Spring context, to check that an empty JMap is
 * written as code 1 with info NULL. A single UTF-8 string converter is passed in, and the mock
 * response collects the written text.
 */
package com.ai.ipu.restful.method;

import com.ai.ipu.data.JMap;
import com.ailk.common.data.IData;
import com.example.ExampleController;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.skyscreamer.jsonassert.JSONAssert;
import org.springframework.core.MethodParameter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.request.ServletWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;

class JMapReturnValueHandlerTest {

	@Test
	void emptyResultGetsNullInfo() throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// hello is used only for its JMap return type; index -1 makes the MethodParameter describe
		// the return value.
		new JMapReturnValueHandler(Collections.singletonList(new StringHttpMessageConverter(StandardCharsets.UTF_8)))
				.handleReturnValue(new JMap(), new MethodParameter(ExampleController.class.getMethod("hello", IData.class), -1),
						new ModelAndViewContainer(), new ServletWebRequest(new MockHttpServletRequest(), response));
		JSONAssert.assertEquals("{\"IPU_RESULT_CODE\":\"1\",\"IPU_RESULT_INFO\":\"NULL\"}", response.getContentAsString(), true);
	}
}
