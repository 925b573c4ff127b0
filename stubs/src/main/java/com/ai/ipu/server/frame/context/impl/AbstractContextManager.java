package com.ai.ipu.server.frame.context.impl;

/** Stand-in written for this project: holds the context manager in use. */
public abstract class AbstractContextManager {

	private static AbstractContextManager manager;

	/** Loads and creates the named class as the manager in use; a bad name throws. */
	public static void initManageClass(String className) throws Exception {
		manager = (AbstractContextManager) Class.forName(className).getDeclaredConstructor().newInstance();
	}
}
