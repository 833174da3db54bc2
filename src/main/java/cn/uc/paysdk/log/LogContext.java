/*
 * Works out the two log folders from an Android context and pairs them with their free space and
 * the limits that space is checked against. SystemProxy reads live usable space for each folder,
 * while Config holds the per-folder limits that callers compare it with. FILE_EXECUTOR is one
 * shared single-thread queue for file work.
 */
package cn.uc.paysdk.log;

import android.content.Context;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Where the log files go: a "log" folder in the app's external files, when there are any, and
 * one in its internal files, each used while its free space exceeds its limit.
 */
public class LogContext {
	/**
	 * Shared by every LogContext, with one thread, so file tasks run one at a time in the order
	 * they were submitted.
	 */
	public static final Executor FILE_EXECUTOR = Executors.newSingleThreadExecutor();
	private final File externalDir;
	private final File internalDir;
	private final SystemProxy systemProxy = new SystemProxy();
	private final Config config = new Config();

	public LogContext(Context context) {
		// getExternalFilesDir may return null when external storage is not available; every later
		// use checks for that.
		externalDir = context.getExternalFilesDir(null);
		internalDir = context.getFilesDir();
	}

	public String getExternalLogPath() {
		return externalDir == null ? null : new File(externalDir, "log").getPath();
	}

	public String getInternalLogPath() {
		return new File(internalDir, "log").getPath();
	}

	public SystemProxy getSystemProxy() {
		return systemProxy;
	}

	public Config getConfig() {
		return config;
	}

	/**
	 * An inner class, not static, because it reads the outer instance's folders.
	 */
	public class SystemProxy {
		public long getExternalAvailableSize() {
			// No external folder reports 0 bytes free, which is never above a positive limit.
			return externalDir == null ? 0 : externalDir.getUsableSpace();
		}

		public long getInternalAvailableSize() {
			return internalDir.getUsableSpace();
		}
	}

	/**
	 * The free space, in bytes, that each folder must keep.
	 */
	public static class Config {
		/**
		 * 10 MiB, that is 10,485,760 bytes, for each folder.
		 */
		private long externalLimit = 10L * 1024 * 1024;
		private long internalLimit = 10L * 1024 * 1024;

		public long getExternalLimit() {
			return externalLimit;
		}

		public void setExternalLimit(long externalLimit) {
			this.externalLimit = externalLimit;
		}

		public long getInternalLimit() {
			return internalLimit;
		}

		public void setInternalLimit(long internalLimit) {
			this.internalLimit = internalLimit;
		}
	}
}
