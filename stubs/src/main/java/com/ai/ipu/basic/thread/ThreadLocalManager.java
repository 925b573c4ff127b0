package com.ai.ipu.basic.thread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in written for this project: named thread-locals that can be cleared together. */
public class ThreadLocalManager {

	private static final Map<String, ThreadLocal<?>> THREAD_LOCALS = new ConcurrentHashMap<>();

	/** The same ThreadLocal for every caller of the same name. */
	@SuppressWarnings("unchecked")
	public static <T> ThreadLocal<T> getThreadLocal(String name, Class<T> type) {
		return (ThreadLocal<T>) THREAD_LOCALS.computeIfAbsent(name, k -> new ThreadLocal<T>());
	}

	/** Clears, for the current thread, every ThreadLocal handed out. */
	public static void removes() {
		THREAD_LOCALS.values().forEach(ThreadLocal::remove);
	}
}
