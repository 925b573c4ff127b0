package com.ai.ipu.server.frame.session.impl;

/** Stand-in written for this project: the default session manager. */
public class DefaultSessionManager extends AbstractSessionManager {
}
