/*
 * Hook asked for each log file name after a write.
 */
package cn.uc.paysdk.log.appender;

/**
 * Decides, after each write, whether the log file is ready to be uploaded.
 */
public interface LogFilter {
	boolean accept(String fileName);
}
