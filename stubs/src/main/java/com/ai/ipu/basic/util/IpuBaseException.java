package com.ai.ipu.basic.util;

/** Stand-in written for this project for the outside library's exception with a code. */
public class IpuBaseException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String code;

	public IpuBaseException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
