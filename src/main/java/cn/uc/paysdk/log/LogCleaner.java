/*
 * Deletes log files by age, for a given cutoff or for the fixed window kept before an upload.
 */
package cn.uc.paysdk.log;

import cn.uc.paysdk.log.appender.LogCleanRequest;

import java.io.File;
import java.util.Date;

public class LogCleaner {
	/**
	 * Milliseconds in one day: 86,400,000.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;
	/**
	 * Logs older than this are not worth uploading.
	 */
	private static final int UPLOAD_KEEP_DAYS = 7;

	/**
	 * Deletes the files in both log folders last changed before the request's date less its days.
	 */
	public static void clean(LogContext context, LogCleanRequest request) {
		// The day count is widened to long by DAY, so no int overflow; with 7 days the cutoff is
		// 604,800,000 ms before the request's date.
		long before = request.getDate().getTime() - request.getKeepDays() * DAY;
		for (String folder : new String[] {context.getExternalLogPath(), context.getInternalLogPath()}) {
			// The external path is null when there is no external storage, and listFiles returns
			// null for a missing folder; both are skipped.
			File[] files = folder == null ? null : new File(folder).listFiles();
			if (files == null) {
				continue;
			}
			for (File file : files) {
				if (file.lastModified() < before) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Before an upload, drops the logs too old to send.
	 */
	public static void prepareUpload(LogContext context) {
		clean(context, new LogCleanRequest(new Date(), UPLOAD_KEEP_DAYS));
	}
}
