/*
 * Binds a mock request to the current thread through RequestContextHolder, then checks that
 * ServletManager puts the context data into the HTTP session under IPU_CONTEXT and onto a
 * thread-local that ThreadLocalManager.removes clears.
 */
package com.ai.ipu.restful.web;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ai.ipu.basic.thread.ThreadLocalManager;
import com.ai.ipu.restful.frame.context.IpuContextData;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

class ServletManagerTest {

	@AfterEach
	void unbindRequest() {
		// Unbinding after each test stops the mock request from leaking into later tests on the
		// same thread.
		RequestContextHolder.resetRequestAttributes();
	}

	@Test
	void keepsContextInSessionAndThread() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		// ServletManager is expected to reach the request and its session through this holder, so
		// the request must be bound before any call.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		IpuContextData context = new IpuContextData();
		context.put("userId", "u1");

		ServletManager.storageContextData(context);
		assertSame(context, request.getSession().getAttribute("IPU_CONTEXT"));
		// assertSame checks that transSession exposes the session attribute itself, not a copy.
		assertSame(context, ServletManager.transSession(ServletManager.getSession()).get("IPU_CONTEXT"));

		ServletManager.initContextData(context);
		assertSame(context, ServletManager.getContextData());
		ThreadLocalManager.removes();
		// removes clears every named thread-local handed out, including the one that holds the
		// context.
		assertNull(ServletManager.getContextData());
	}
}
