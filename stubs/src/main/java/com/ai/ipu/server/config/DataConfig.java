package com.ai.ipu.server.config;

import java.util.Properties;

/**
 * Stand-in written for this project: the data actions declared in data.properties, one a line, as
 * Action=fully.qualified.Class,method or Action=fully.qualified.Class,method,encrypt.
 */
public class DataConfig {

	private static final Properties ACTIONS = MobileConfig.load("data.properties");

	/** The entry's parts (class, method and maybe "encrypt"); null for an undeclared action. */
	public static String[] getAction(String action) {
		String entry = action == null ? null : ACTIONS.getProperty(action);
		return entry == null ? null : entry.trim().split("\\s*,\\s*");
	}

	public static boolean isEncrypt(String action) {
		String[] entry = getAction(action);
		return entry != null && entry.length > 2 && "encrypt".equals(entry[2]);
	}
}
