package com.ai.ipu.server.servlet;

import com.ai.ipu.basic.thread.ThreadLocalManager;
import com.ai.ipu.server.config.DataConfig;
import com.ai.ipu.server.config.MobileConfig;
import com.ai.ipu.server.frame.handle.IExceptionHandler;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in written for this project for the outside server library's ServletManager: the request,
 * response and actions of the current thread, data actions, replies and request decryption. The
 * page renderer is not part of this project: render writes the page's action, isContext and data
 * as JSON in its place.
 */
public class ServletManager {

	public static String encode = MobileConfig.getValue("encode", "UTF-8");

	private static final ThreadLocal<HttpServletRequest> REQUEST = ThreadLocalManager
			.getThreadLocal("servletRequest", HttpServletRequest.class);
	private static final ThreadLocal<HttpServletResponse> RESPONSE = ThreadLocalManager
			.getThreadLocal("servletResponse", HttpServletResponse.class);
	private static final ThreadLocal<String> PAGE_ACTION = ThreadLocalManager.getThreadLocal("pageAction", String.class);
	private static final ThreadLocal<String> DATA_ACTION = ThreadLocalManager.getThreadLocal("dataAction", String.class);

	private static final ObjectMapper JSON = new ObjectMapper();

	private static final SecurityHandle SECURITY_HANDLE = new SecurityHandle();

	/** Writes the error message as the page, or answers a data request with IPU_RESULT_CODE -1. */
	private static final IExceptionHandler EXCEPTION_HANDLER = new IExceptionHandler() {
		@Override
		public void pageError(Exception e, String action, String data) throws IOException {
			write(e.getMessage());
		}

		@Override
		public Object dataError(Exception e, String action, String data) {
			IData result = new DataMap();
			result.put("IPU_RESULT_CODE", "-1");
			result.put("IPU_RESULT_INFO", e.getMessage());
			return result;
		}
	};

	public static void setRequest(HttpServletRequest request) {
		REQUEST.set(request);
	}

	public static void setResponse(HttpServletResponse response) {
		RESPONSE.set(response);
	}

	public static void setPageAction(String pageAction) {
		PAGE_ACTION.set(pageAction);
	}

	public static void setDataAction(String dataAction) {
		DATA_ACTION.set(dataAction);
	}

	public static SecurityHandle getSecurityHandle() {
		return SECURITY_HANDLE;
	}

	public static IExceptionHandler getExceptionHandler() {
		return EXCEPTION_HANDLER;
	}

	/** Calls the action's method, as declared in data.properties, with the request data. */
	public static Object getBizData(String action, IData param) throws Exception {
		String[] entry = DataConfig.getAction(action);
		if (entry == null) {
			throw new IllegalArgumentException("undeclared data action: " + action);
		}
		Class<?> actionClass = Class.forName(entry[0]);
		try {
			return actionClass.getMethod(entry[1], IData.class)
					.invoke(actionClass.getDeclaredConstructor().newInstance(), param);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof Exception) {
				throw (Exception) e.getCause();
			}
			throw (Error) e.getCause();
		}
	}

	/** Writes the page's action, isContext and data as JSON in place of the page renderer. */
	public static void render(String action, IData pageData, boolean isContext) throws IOException {
		Map<String, Object> page = new LinkedHashMap<>();
		page.put("action", action);
		page.put("isContext", isContext);
		page.put("data", pageData);
		write(JSON.writeValueAsString(page));
	}

	/** Writes the result's text; nothing for null. */
	public static void doResponse(Object result) throws IOException {
		write(result == null ? "" : result.toString());
	}

	private static void write(String text) throws IOException {
		HttpServletResponse response = RESPONSE.get();
		response.setContentType("text/html; charset=" + encode);
		response.getWriter().print(text);
		response.getWriter().flush();
	}

	/** Request decryption: the data is Base64 of AES/ECB/PKCS5Padding under the key's bytes. */
	public static class SecurityHandle {

		public String requestDecrypt(String key, String data) throws Exception {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
		}
	}
}
