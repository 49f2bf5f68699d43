/*
 * Static helper that logs a SEVERE record with its exception to the logger named after the calling
 * class, so handlers on that class's package logger receive it.
 */
package se.elnolia.cello.support.debug;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Traces for the signal classes, written through java.util.logging under the calling class's name.
 */
public final class MessageLog {

	private MessageLog() {
	}

	/**
	 * Logs the message and the exception as an error of the calling class.
	 */
	public static void traceError(Class<?> caller, String message, Throwable error) {
		Logger.getLogger(caller.getName()).logp(Level.SEVERE, caller.getName(), null, message, error);
	}
}
