/*
 * Base type for log sinks, with a shared line encoder that subclasses use to write one event per
 * line.
 */
package cn.uc.paysdk.log.appender;

import android.util.Base64;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;

import java.nio.charset.StandardCharsets;

/**
 * Writes log events somewhere: append may work later, appendNow has finished when it returns.
 */
public abstract class Appender {
	public abstract void append(LogContext context, LogEvent logEvent);

	public abstract void appendNow(LogContext context, LogEvent logEvent);

	/**
	 * One event a line: the JSON text in Base64, then a line break.
	 */
	protected String encode(String text) {
		// NO_WRAP keeps the Base64 on one line, so the added "\n" is the only break and each line
		// decodes alone; for example "hi" becomes "aGk=\n".
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\n";
	}
}
