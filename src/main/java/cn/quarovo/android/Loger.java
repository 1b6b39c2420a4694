/*
 * Wraps android.util.Log so that every message passes a level check in a shared LogConfig and gets
 * a tag that starts with "com.kg@". Each v/d/i/w/e overload asks mLogConfig.isWrite about its
 * level, replaces a null message with an empty string, builds the tag with createTag, and passes
 * both to the matching Log call. When the level is filtered out, no tag is built and nothing is
 * logged. Overloads that take a classRef add the caller's class and method name to the tag, and
 * setLogLevel changes the threshold for every caller at once.
 */
package cn.quarovo.android;

import android.util.Log;

public final class Loger {
	public static final String T_TAG = "TT";
	public static final String LogTag_OpenSimpleSlide = "openSimpleSlide";
	
	/**
	 * 是否使用常驻内存
	 */
	private static final boolean RESIDENT_MEMORRY = false;
	/**
	 * These levels reuse the Log constants, so a priority given to println passes to Log.println
	 * unchanged.
	 */
	public static final int VERBOSE = Log.VERBOSE;
	public static final int DEBUG = Log.DEBUG;
	public static final int INFO = Log.INFO;
	public static final int WARN = Log.WARN;
	public static final int ERROR = Log.ERROR;
	public static final int ASSERT = Log.ASSERT;
	public static final int MAX_LINE_LEN =250; 
	/**
	 * This is the one shared config that every level check in the class reads, so setLogLevel
	 * affects all tags.
	 */
	private static LogConfig mLogConfig = new LogConfig();
	
	/**
	 * The tag argument is ignored here, and only the level decides the result.
	 */
	public static final boolean isLoggable (String tag, int level) {
		return mLogConfig.isWrite(level);
	}
	public static final boolean isD () {
		return mLogConfig.isD();
	}
	public static final boolean isT() {
		return mLogConfig.isT();
	}
	
	public static final boolean isM() {
		return mLogConfig.isM();
	}
	
	public static final boolean isResident() {
		return RESIDENT_MEMORRY;
	}
	
	/**
	 * Returns -1 when the level is filtered out; otherwise it returns whatever Log.println
	 * returns.
	 */
	public static final int println (int priority, String tag, String msg) {
		int result = -1;
		if(mLogConfig.isWrite(priority)) {
			// A null message is logged as empty text. Each logging method does the same.
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, null);
			result = Log.println(priority, tag, msg);
		}
		return result;
	}
	
	public static final String getStackTraceString (Throwable tr) {
		return Log.getStackTraceString(tr);
	}
	
	public static final void v (String tag, String msg) {
		if(mLogConfig.isWrite(VERBOSE)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, null);
			Log.v(tag, msg);
		}
	}
	
	/**
	 * Only the runtime class name of classRef is used, so any instance of the calling class works.
	 */
	public static final void v(String tag, String msg, Object classRef) {
		if(mLogConfig.isWrite(VERBOSE)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, classRef);
			Log.v(tag, msg);
		}
	}
	
	public static final void v(String tag, String msg, Throwable tr) {
		if(mLogConfig.isWrite(VERBOSE)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, null);
			Log.v(tag, msg, tr);
		}
	}
	
	public static final void d (String tag, String msg) {
		if(mLogConfig.isWrite(DEBUG)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, null);
			Log.d(tag, msg);
		}
	}
	
	public static final void d (String tag, String msg, Throwable tr) {
		if(mLogConfig.isWrite(DEBUG)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, null);
			Log.d(tag, msg, tr);
		}
	}
	
	public static final void d(String tag, String msg, Object classRef) {
		if(mLogConfig.isWrite(DEBUG)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, classRef);
			Log.d(tag, msg);
		}
	}
	
	public static final void i (String tag, String msg) {
		if(mLogConfig.isWrite(INFO)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, null);
			Log.i(tag, msg);
		}
	}
	
	public static final void i (String tag, String msg, Object classRef) {
		if(mLogConfig.isWrite(INFO)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, classRef);
			Log.i(tag, msg);
		}
	}
	
	public static final void i (String tag, String msg, Throwable tr) {
		if(mLogConfig.isWrite(INFO)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, null);
			Log.i(tag, msg, tr);
		}
	}
	
	public static final void w (String tag, String msg) {
		if(mLogConfig.isWrite(WARN)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, null);
			Log.w(tag, msg);
		}
	}
	
	public static final void w (String tag, String msg, Object classRef) {
		if(mLogConfig.isWrite(WARN)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, classRef);
			Log.w(tag, msg);
		}
	}
	
	public static final void w (String tag, String msg, Throwable tr) {
		if(mLogConfig.isWrite(WARN)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, null);
			Log.w(tag, msg, tr);
		}
	}
	
	public static final void e (String tag, String msg) {
		if(mLogConfig.isWrite(ERROR)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, null);
			Log.e(tag, msg);
		}
	}
	
	public static final void e (String tag, String msg, Object classRef) {
		if(mLogConfig.isWrite(ERROR)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, classRef);
			Log.e(tag, msg);
		}
	}
	
	public static final void e (String tag, String msg, Throwable tr) {
		if(mLogConfig.isWrite(ERROR)) {
			if(msg == null){
				msg = "";
			}
			tag = createTag(tag, null);
			Log.e(tag, msg, tr);
		}
	}
	
	private static final String createTag (String tag, Object classRef) {
		String tagRet = "com.kg@";
		try {
			if(classRef != null) {
				tagRet += classRef.getClass().getName();
				tagRet += "::";
				final StackTraceElement[] stes = new Exception().getStackTrace();
				// In the stack trace, frame 0 is createTag and frame 1 is the Loger method, so
				// frame 2 is the code that called Loger. Calling createTag through one more layer
				// would shift this index.
				tagRet += stes[2].getMethodName();
				tagRet += "@";
			}
			tagRet += tag;
		} catch (Exception e){
			// Nothing to do!
		}
		return tagRet;
	}
	public final static String M_TAG="MemoryTag";
	
	/**
	 * Writes two ERROR-level lines under MemoryTag: first the label, then the free, total and max
	 * heap bytes reported by Runtime.
	 */
	public final static void m(String info) {
		e(M_TAG,  "Memory Report:" +info);
		e(M_TAG,   "free: " + Runtime.getRuntime().freeMemory() 
				+ " total:" + Runtime.getRuntime().totalMemory()
				+ " max: " + Runtime.getRuntime().maxMemory());		
	}
	public static void setLogLevel(int level) {
		mLogConfig.setLogLevel(level);
	}
}
