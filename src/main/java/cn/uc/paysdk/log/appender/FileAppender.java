/*
 * Writes each log event as an encoded JSON record into a file under external or internal storage,
 * then may pass that file on for upload. append queues the work on a static executor shared by
 * every instance, while appendNow runs it on the caller's thread. Both call doAppend, which picks
 * a folder with enough free space, formats the event with formatEvent and appends it through
 * FileUtil. If neither folder has room, it cleans old logs once and retries, then falls back to
 * the network appender. After a write, the filter decides whether the file is renamed and given to
 * the uploader.
 */
package cn.uc.paysdk.log.appender;

import android.text.TextUtils;
import android.util.Log;

import cn.uc.paysdk.common.CommonVars;
import cn.uc.paysdk.common.utils.NetWorkInfoUtil;
import cn.uc.paysdk.common.utils.TraceRecord;
import cn.uc.paysdk.log.LogCleaner;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogUploader;
import cn.uc.paysdk.log.NetworkAppender;
import cn.uc.paysdk.log.util.FileUtil;
import cn.uc.paysdk.log.util.RuntimeInfo;

import java.io.File;
import java.util.Date;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将日志记录到文本文件中
 */
public class FileAppender extends Appender {
	private static final String TAG = "FileAppender";
	/**
	 * Static, so setExecutor swaps the executor for every FileAppender and affects each later
	 * append call.
	 */
	private static Executor executor = LogContext.FILE_EXECUTOR;
	private LogFilter filter;
	String fileName;
	private LogUploader uploader;
	
	static void setExecutor(Executor executor) {
		FileAppender.executor = executor;
	}
	
	public void setFilter(LogFilter filter) {
		this.filter = filter;
	}
	
	/**
	 * Optional fallback, used only when storage is still full after one cleanup.
	 */
	private NetworkAppender networkAppender;
	
	public void setNetworkAppender(NetworkAppender networkAppender) {
		this.networkAppender = networkAppender;
	}
	
	public void setUploader(LogUploader uploader) {
		this.uploader = uploader;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	@Override
	public void append(final LogContext context, final LogEvent logEvent) {
		// The Runnable catches every Throwable, so a failing event is only printed and never
		// escapes the executor task.
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					doAppend(context, true, logEvent);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void appendNow(LogContext context, LogEvent logEvent) {
		try {
			doAppend(context, true, logEvent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * needClear is true on the first call and false on the recursive retry, so each event gets at
	 * most one cleanup and one retry.
	 */
	private void doAppend(LogContext context, boolean needClear, LogEvent logEvent) {
		String logFolder = null;
		// 外部存储中可用
		String externalLogFolderPath = context.getExternalLogPath();
		if (externalLogFolderPath != null) {
			long externalAvaliable = context.getSystemProxy().getExternalAvailableSize();
			long externalLimit = context.getConfig().getExternalLimit();
			// The test is strict: with 10 MB available and a 10 MB limit, the external folder is
			// not chosen.
			if (externalAvaliable > externalLimit) {
				logFolder = externalLogFolderPath;
			}
		}
		// 尝试使用内部存储
		if (logFolder == null) {
			String internalLogFolderPath = context.getInternalLogPath();
			if (internalLogFolderPath != null) {
				long internalAvaliable = context.getSystemProxy().getInternalAvailableSize();
				long internalLimit = context.getConfig().getInternalLimit();
				if (internalAvaliable > internalLimit) {
					logFolder = internalLogFolderPath;
				}
			}
		}
		
		if (logFolder == null) {
			Log.w(TAG, "没有可用存储空间");
			if (needClear) {
				Log.d(TAG, "开始旧日志检查删除");
				// Cleans logs with a request built from the current time, then retries once with
				// needClear false.
				LogCleaner.clean(context, new LogCleanRequest(new Date(), 1));
				doAppend(context, false, logEvent);
			} else if (networkAppender != null) {
				// 进行网络上传
				networkAppender.append(context, logEvent);
			}
			return;
		}
		
		// For a folder "/sdcard/log" and fileName "pay.log" this gives "/sdcard/log/pay.log".
		String logFileName = logFolder + File.separator + fileName;
		String log = formatEvent(logEvent);
		// formatEvent returns null for a null event or an empty message, so nothing is written.
		if (TextUtils.isEmpty(log)) {
			return;
		}
		// 将日志保存到文件中
		FileUtil.append(logFileName, log);
		
		// 上传过滤, 管理执行上传任务
		if (filter == null || !filter.accept(logFileName)) {
			return;
		}
		if (uploader != null) {
			LogCleaner.prepareUpload(context);
			
			// 重命名后上传
			String uploadLogFileName = FileUtil.getUploadFileName(logFileName);
			// The written content moves to the upload name before upload; if the rename fails,
			// nothing is uploaded and the file stays in place.
			boolean renameSuccess = new File(logFileName).renameTo(new File(uploadLogFileName));
			if (renameSuccess) {
				uploader.upload(uploadLogFileName);
			} else {
				Log.e(TAG, "重命名文件失败 from:" + logFileName + " to:" + uploadLogFileName);
			}
		}
	}

	private String formatEvent(LogEvent logEvent) {
		JSONObject json = new JSONObject();

		if (logEvent != null && !TextUtils.isEmpty(logEvent.getMessage())) {
			// A module "pay" and a tag "net" give the class value "pay_net".
			String realTag = logEvent.getModule() + "_" + logEvent.getTag();
			try {
				json.put("class", realTag);
				json.put("msg", logEvent.getMessage());
				json.put("detail", logEvent.getDetail());
				json.put("code", logEvent.getCode());
				json.put("level", logEvent.getLevel());
				json.put("errtime", logEvent.getTime());
				json.put("network", NetWorkInfoUtil.getSubTypeName(CommonVars.context));
				json.put("duration", logEvent.getDuration());
				
				// 增加游戏id
				if (1 == CommonVars.INTEGRATION_MODE) {
					if (TextUtils.isEmpty(logEvent.getGameId())) {
						logEvent.setGameId(CommonVars.GAME_ID);
					}
					json.put("gameid", logEvent.getGameId());
				}
				
				// info、error、assert 日志产生时，需要加入runtime info
				 if (Log.INFO == logEvent.getLevel() ||
					 Log.ERROR == logEvent.getLevel() ||
					 Log.ASSERT == logEvent.getLevel())
					 {
					 // Error and assert set TraceRecord.SEND; info only adds the runtime data.
					 if (Log.ERROR == logEvent.getLevel() || Log.ASSERT == logEvent.getLevel()) {
					 TraceRecord.SEND = true;
					 }
					         json.put("runtime", new RuntimeInfo().collect(CommonVars.context));
					 }

			} catch (JSONException e) {
				// A JSONException is printed only; the fields put before it stay, and the partial
				// object is still encoded and returned.
				e.printStackTrace();
			}

			// encode is not defined in this class, so it comes from the Appender superclass.
			return encode(json.toString());
		}
		return null;
	}
	
	public LogFilter getFilter() {
		return filter;
	}

	public LogUploader getUploader() {
		return uploader;
	}

	public String getFileName() {
		return fileName;
	}
}
