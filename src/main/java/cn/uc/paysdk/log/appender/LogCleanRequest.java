/*
 * Value object naming a reference date and how many days before it to keep.
 */
package cn.uc.paysdk.log.appender;

import java.util.Date;

/**
 * Asks LogCleaner to delete the log files last changed more than keepDays days before date.
 */
public class LogCleanRequest {
	private final Date date;
	/**
	 * With 0, every file last changed before the date itself is deleted.
	 */
	private final int keepDays;

	public LogCleanRequest(Date date, int keepDays) {
		this.date = date;
		this.keepDays = keepDays;
	}

	public Date getDate() {
		return date;
	}

	public int getKeepDays() {
		return keepDays;
	}
}
