package com.ai.ipu.server.frame.handle;

/** Stand-in written for this project for the outside server library's exception handler. */
public interface IExceptionHandler {

	void pageError(Exception e, String action, String data) throws Exception;

	Object dataError(Exception e, String action, String data) throws Exception;
}
