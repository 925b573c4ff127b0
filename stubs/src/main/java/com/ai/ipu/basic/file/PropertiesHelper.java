package com.ai.ipu.basic.file;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Stand-in written for this project: a properties file read from the classpath. */
public class PropertiesHelper extends Properties {

	private static final long serialVersionUID = 1L;

	/** Throws FileNotFoundException when the classpath has no such file. */
	public PropertiesHelper(String file) throws IOException {
		try (InputStream in = PropertiesHelper.class.getClassLoader().getResourceAsStream(file)) {
			if (in == null) {
				throw new FileNotFoundException(file);
			}
			load(in);
		}
	}
}
