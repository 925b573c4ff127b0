/*
 * Sends requests through MockMvc to the full context of the example application and compares each
 * reply as strict JSON, so an extra or missing key fails. The four tests cover declared and
 * encrypted data actions, page rendering with cookies and encoded data, the result code and info
 * added to IData and JMap returns, and error replies.
 */
package com.ai.ipu.restful.control;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.example.ExampleApplication;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/** 通过 example 应用的真实上下文访问 /data、/ui、IData/JMap 控制器和全局异常处理 */
@SpringBootTest(classes = ExampleApplication.class)
@AutoConfigureMockMvc
class IpuWebTest {

	@Autowired
	private MockMvc mvc;

	@Test
	void dataActions() throws Exception {
		// The Greet result comes back with no IPU_RESULT keys, unlike values returned by the
		// controllers.
		mvc.perform(get("/data").param("action", "Greet").param("data", "{\"name\":\"Li\"}"))
				.andExpect(content().json("{\"greeting\":\"Hello, Li\"}", true));
		// An undeclared action is answered with code -1 and the exception's message, not with an
		// HTTP error.
		mvc.perform(get("/data").param("action", "Nope"))
				.andExpect(content().json("{\"IPU_RESULT_CODE\":\"-1\",\"IPU_RESULT_INFO\":\"undeclared data action: Nope\"}", true));
		// {"name":"Wang"} under AES/ECB/PKCS5Padding with the key 0123456789abcdef, made with openssl
		mvc.perform(get("/data").param("action", "SecretGreet").param("key", "0123456789abcdef")
				.param("data", "48gUCKMI1f+XkTmh6lAcGQ=="))
				.andExpect(content().json("{\"greeting\":\"Hello, Wang\"}", true));
	}

	@Test
	void uiPages() throws Exception {
		// Cookies are merged into the page data: city is expected unescaped, and the user cookie
		// does not override the user given in the data parameter.
		mvc.perform(get("/ui").param("action", "Home").param("data", "{\"user\":\"Li\"}")
				.cookie(new Cookie("user", "cookie"), new Cookie("city", "%u5317%u4EAC%21")))
				.andExpect(content().json("{\"action\":\"Home\",\"isContext\":false,\"data\":{\"user\":\"Li\",\"city\":\"北京!\"}}", true));
		// With isEncode set, the data parameter is expected to be URL-decoded before parsing; with
		// no action given, the page action is expected to be Index.
		mvc.perform(get("/ui").param("isEncode", "true").param("isContext", "true").param("data", "%7B%22a%22%3A%22b%20c%22%7D"))
				.andExpect(content().json("{\"action\":\"Index\",\"isContext\":true,\"data\":{\"a\":\"b c\"}}", true));
	}

	@Test
	void iDataAndJMapResults() throws Exception {
		// Returned values get IPU_RESULT_CODE 1 and IPU_RESULT_INFO OK added beside their own
		// keys.
		mvc.perform(get("/example/echo").param("data", "{\"name\":\"Li\"}"))
				.andExpect(content().json("{\"name\":\"Li\",\"IPU_RESULT_CODE\":\"1\",\"IPU_RESULT_INFO\":\"OK\"}", true));
		// With no data the IData is empty, and the info becomes NULL instead of OK.
		mvc.perform(get("/example/echo"))
				.andExpect(content().json("{\"IPU_RESULT_CODE\":\"1\",\"IPU_RESULT_INFO\":\"NULL\"}", true));
		mvc.perform(get("/example/hello").param("data", "{\"name\":\"Li\"}"))
				.andExpect(content().json("{\"greeting\":\"Hello, Li\",\"IPU_RESULT_CODE\":\"1\",\"IPU_RESULT_INFO\":\"OK\"}", true));
	}

	@Test
	void globalExceptionHandler() throws Exception {
		// With no name, hello throws code -2, and the global handler turns it into that code and
		// message.
		mvc.perform(get("/example/hello"))
				.andExpect(content().json("{\"IPU_RESULT_CODE\":\"-2\",\"IPU_RESULT_INFO\":\"name is required\"}", true));
		// Text that is not a JSON object fails to parse and is answered with a fixed plain message
		// instead of JSON.
		mvc.perform(get("/example/echo").param("data", "oops"))
				.andExpect(content().string("系统内部异常，请联系管理员"));
	}
}
