package com.ai.ipu.basic.file.jar;

/** Stand-in written for this project: where a class was loaded from. */
public class JarUtil {

	/** The code-source location, e.g. jar:file:/…/app.jar!/BOOT-INF/classes!/ inside a Boot jar. */
	public static String getJarPath(Class<?> clazz) {
		return clazz.getProtectionDomain().getCodeSource().getLocation().toString();
	}

	/** The name of the jar file the class comes from, without ".jar"; null outside a jar. */
	public static String getJarName(Class<?> clazz) {
		String path = getJarPath(clazz);
		int end = path.indexOf(".jar");
		return end < 0 ? null : path.substring(path.lastIndexOf('/', end) + 1, end);
	}
}
