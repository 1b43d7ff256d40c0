package com.talromex.palmmall.module.view.photoview.log;

/**
 * Logging contract with d, v, i, w and e levels. Each level takes a tag and a message, optionally
 * a Throwable, and returns an int.
 */
public interface Logger {
	
	public int d(String tag, String info);
	
	public int d(String tag, String msg, Throwable tr);
	
	public int v(String tag, String info);

	public int v(String tag, String msg, Throwable tr);
	
	public int i(String tag, String info);

	public int i(String tag, String msg, Throwable tr);

	public int w(String tag, String warnInfo);

	public int w(String tag, String msg, Throwable tr);

	public int e(String tag, String errorInfo);

	public int e(String tag, String msg, Throwable tr);

}
