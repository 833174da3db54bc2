/*
 * Holds one process-wide flag that logging code sets and reads.
 */
package cn.uc.paysdk.common.utils;

public class TraceRecord {
	/**
	 * Set when an error or assert is logged, so the trace is sent.
	 */
	public static boolean SEND;
}
