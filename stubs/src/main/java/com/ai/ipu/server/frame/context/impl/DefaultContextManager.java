package com.ai.ipu.server.frame.context.impl;

/** Stand-in written for this project: the default context manager. */
public class DefaultContextManager extends AbstractContextManager {
}
