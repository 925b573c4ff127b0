package com.ai.ipu.basic.log;

/** Stand-in written for this project for the outside library's logger: the one member it calls. */
public interface ILogger {

	void error(String message, Throwable t);
}
