package com.ai.ipu.database.conn;

/**
 * Plain stand-in written for this project for the outside database layer. This project opens no
 * database sessions, so there are none to roll back.
 */
public class SqlSessionManager {

	public static void rollbackAll() {
	}
}
