package com.ai.ipu.basic.util;

import java.util.Map;

/** Stand-in written for this project: finds the class whose main started the JVM. */
public class MainUtil {

	/**
	 * On the thread named "main", the top-most frame of a method named main, so that a launcher in
	 * front of the application (such as Spring Boot's JarLauncher) is passed over; null when none.
	 */
	public static Class<?> takeMainClass() {
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			if (!"main".equals(entry.getKey().getName())) {
				continue;
			}
			for (StackTraceElement frame : entry.getValue()) {
				if ("main".equals(frame.getMethodName())) {
					try {
						return Class.forName(frame.getClassName(), false, Thread.currentThread().getContextClassLoader());
					} catch (ClassNotFoundException e) {
						return null;
					}
				}
			}
		}
		return null;
	}
}
