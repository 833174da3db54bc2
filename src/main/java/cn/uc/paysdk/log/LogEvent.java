/*
 * One log record as data: who logged it, its level and code, its text and duration, and when it
 * was made. Every field is fixed at construction except the game id.
 */
package cn.uc.paysdk.log;

public class LogEvent {
	private final String module;
	private final String tag;
	private final int level;
	private final int code;
	private final String message;
	private final String detail;
	private final long duration;
	/**
	 * Stamped when the event is built, not when an appender writes it.
	 */
	private final long time = System.currentTimeMillis();
	/**
	 * The only field that can change after construction, and it stays null unless setGameId is
	 * called.
	 */
	private String gameId;

	/**
	 * level is one of android.util.Log's levels.
	 */
	public LogEvent(String module, String tag, int level, int code, String message, String detail, long duration) {
		this.module = module;
		this.tag = tag;
		this.level = level;
		this.code = code;
		this.message = message;
		this.detail = detail;
		this.duration = duration;
	}

	public String getModule() {
		return module;
	}

	public String getTag() {
		return tag;
	}

	public int getLevel() {
		return level;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getDetail() {
		return detail;
	}

	public long getDuration() {
		return duration;
	}

	public long getTime() {
		return time;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
