package cn.quarovo.android;

import android.util.Log;

/**
 * Which log lines Loger writes: those at or above the set level (by default all).
 */
public class LogConfig {
	private int mLogLevel = Log.VERBOSE;

	public void setLogLevel(int level) {
		mLogLevel = level;
	}

	public boolean isWrite(int level) {
		// Android's level constants rise from VERBOSE to ERROR, so a higher set level writes fewer
		// lines.
		return level >= mLogLevel;
	}

	/** debug lines */
	public boolean isD() {
		return isWrite(Log.DEBUG);
	}

	/** Loger.T_TAG trace lines, written at VERBOSE */
	public boolean isT() {
		return isWrite(Log.VERBOSE);
	}

	/** Loger.m memory reports, written at ERROR */
	public boolean isM() {
		return isWrite(Log.ERROR);
	}
}
