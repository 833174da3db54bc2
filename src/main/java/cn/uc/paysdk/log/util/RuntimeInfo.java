/*
 * Takes a snapshot of the running process for log records: package name, process id, thread count
 * and memory figures as JSON.
 */
package cn.uc.paysdk.log.util;

import android.content.Context;
import android.os.Process;

import org.json.JSONException;
import org.json.JSONObject;

public class RuntimeInfo {
	/**
	 * The process's figures at this moment.
	 */
	public JSONObject collect(Context context) throws JSONException {
		Runtime runtime = Runtime.getRuntime();
		JSONObject json = new JSONObject();
		json.put("package", context.getPackageName());
		json.put("pid", Process.myPid());
		// Counts only live threads in the calling thread's group, and the count is an estimate.
		json.put("threads", Thread.activeCount());
		json.put("maxMemory", runtime.maxMemory());
		// All three memory figures are in bytes: the heap ceiling, the heap now reserved, and the
		// unused part of that.
		json.put("totalMemory", runtime.totalMemory());
		json.put("freeMemory", runtime.freeMemory());
		return json;
	}
}
