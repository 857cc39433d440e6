/*
 * Holds one static Logger, initially a LoggerDefault, which callers can replace with setLogger and
 * fetch with getLogger.
 */
package com.torrodex.carthrottle.photoview.log;

public final class LogManager {

	private static Logger logger = new LoggerDefault();

	public static void setLogger(Logger logger) {
		LogManager.logger = logger;
	}
	
	public static Logger getLogger() {
		return logger;
	}

}
