package com.ai.ipu.server.util;

/** Stand-in written for this project: raises an error with the given message. */
public class MobileUtility {

	public static void error(String message) {
		throw new IllegalStateException(message);
	}
}
