package com.ai.ipu.basic.log;

import org.apache.log4j.Logger;

/** Stand-in written for this project: ILogger over org.apache.log4j.Logger. */
public class IpuLoggerFactory {

	public static ILogger createLogger(Class<?> clazz) {
		return Logger.getLogger(clazz)::error;
	}
}
