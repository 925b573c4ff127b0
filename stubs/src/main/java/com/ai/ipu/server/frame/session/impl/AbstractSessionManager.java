package com.ai.ipu.server.frame.session.impl;

/** Stand-in written for this project: holds the session manager in use. */
public abstract class AbstractSessionManager {

	private static AbstractSessionManager manager;

	/** Loads and creates the named class as the manager in use; a bad name throws. */
	public static void initManageClass(String className) throws Exception {
		manager = (AbstractSessionManager) Class.forName(className).getDeclaredConstructor().newInstance();
	}
}
