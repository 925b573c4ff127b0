package com.ai.ipu.server.config;

import com.ai.ipu.basic.file.PropertiesHelper;

import java.util.Properties;

/** Stand-in written for this project: the values of mobile.properties on the classpath. */
public class MobileConfig {

	private static final Properties VALUES = load("mobile.properties");

	/** A missing file reads as an empty one. */
	static Properties load(String file) {
		try {
			return new PropertiesHelper(file);
		} catch (Exception e) {
			return new Properties();
		}
	}

	public static String getValue(String key) {
		return VALUES.getProperty(key);
	}

	public static String getValue(String key, String defaultValue) {
		return VALUES.getProperty(key, defaultValue);
	}
}
