package com.talromex.palmmall.common.utils;

import android.content.Context;
import android.util.Log;

import com.talromex.palmmall.TalromexApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

/**
 * 打印日志类;
 */
public class LogUtil {
	/**
	 * filter name
	 */
	public static final String TAG = "Talromex_Tag";
	/**
	 * log msg
	 */
	public static final String MSG = "log msg is null.";

	/**
	 * print or not
	 */
	private static boolean isPrint = true;

	/**
	 * verbose
	 * 
	 * @param msg
	 *            log msg
	 */
	public static void v(final String msg) {
		v(TAG, msg);
	}

	/**
	 * debug
	 * 
	 * @param msg
	 *            log msg
	 */
	public static void d(final String msg) {
		d(TAG, msg);
	}

	/**
	 * info
	 * 
	 * @param msg
	 *            log msg
	 */
	public static void i(final String msg) {
		i(TAG, msg);
	}

	/**
	 * warn
	 * 
	 * @param msg
	 *            log msg
	 */
	public static void w(final String msg) {
		w(TAG, msg);
	}

	/**
	 * error
	 * 
	 * @param msg
	 *            log msg
	 */
	public static void e(final String msg) {
		e(TAG, msg);
	}

	/**
	 * verbose
	 * 
	 * @param tag
	 *            filter tag
	 * @param msg
	 *            log msg
	 */
	public static void v(final String tag, final String msg) {
		print(Log.VERBOSE, tag, msg);
	}

	/**
	 * debug
	 * 
	 * @param tag
	 *            filter tag
	 * @param msg
	 *            log msg
	 */
	public static void d(final String tag, final String msg) {
		print(Log.DEBUG, tag, msg);
		try {
			writeFile(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * info
	 * 
	 * @param tag
	 *            filter tag
	 * @param msg
	 *            log msg
	 */
	public static void i(final String tag, final String msg) {
		print(Log.INFO, tag, msg);
	}

	/**
	 * warn
	 * 
	 * @param tag
	 *            filter name
	 * @param msg
	 *            log msg
	 */
	public static void w(final String tag, final String msg) {
		print(Log.WARN, tag, msg);
	}

	/**
	 * error
	 * 
	 * @param tag
	 *            filter name
	 * @param msg
	 *            log msg
	 */
	public static void e(final String tag, final String msg) {
		print(Log.ERROR, tag, msg);
	}

	/**
	 * error
	 * 
	 * @param tag
	 *            filter name
	 * @param throwable
	 *            exception
	 */
	public static void e(final String tag, final Throwable throwable) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			PrintStream ps = new PrintStream(baos);
			throwable.printStackTrace(ps);
		} catch (Exception e) {
		} finally {
			try {
				baos.close();
			} catch (IOException e) {
			}
		}
		String errorStr = baos.toString();
		print(Log.ERROR, tag, errorStr);
		try {
			writeFile(errorStr);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * real handle print
	 * 
	 * @param flag
	 *            int
	 * @param tag
	 *            filter name
	 * @param msg
	 *            log msg
	 */
	private static void print(final int flag, final String tag,
			final String msg) {

		if (!isPrint)
			return;

		if (null == msg) {
			Log.e(tag, MSG);
		} else {
			switch (flag) {
			case Log.VERBOSE:
				Log.v(tag, msg);
				break;
			case Log.DEBUG:
				Log.d(tag, msg);
				break;
			case Log.INFO:
				Log.i(tag, msg);
				break;
			case Log.WARN:
				Log.w(tag, msg);
				break;
			case Log.ERROR:
				Log.e(tag, msg);
				break;
			default:
				Log.d(tag, msg);
				break;
			}
		}
	}

	/**生成写入的文件
	 * @param context	上下文
	 * @return
	 * @throws IOException
	 */
	public static File getFilePath(Context context) throws IOException {
		FileUtils fileUtils = new FileUtils();
		fileUtils.creatSDCardFile(context);
		String fileName = DateUtil.getToday() + ".txt";
		File sdFile = fileUtils.createSDFile(fileName);
		return sdFile;
	}

	/**把日志写入文件
	 * @param content
	 *            日志内容
	 * @throws IOException
	 */
	public static void writeFile(String content) throws IOException {
		FileUtils fileUtils = new FileUtils();
		File file = getFilePath(TalromexApplication.getInstance().getApplicationContext());
		fileUtils.writeSDFile(content, file.getAbsolutePath());
	}

	/**
	 * 捕获异常，并写入sd卡文件, 目录
	 * /sdcard/talromex/cruiser/error.log
	 * @param ex
	 */
	public static void  printErrorStackTrace(Exception ex) {
		File f = new File("/sdcard/talromex/cruiser/error.log");
		try {
			if(f.exists()==false) f.createNewFile();
			PrintStream ps = new PrintStream(new FileOutputStream(f, true));
			ex.printStackTrace(ps);
			ps.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 生成带类名的日志标签
	 * @param clazz
	 * @return
	 */
	public static String getLogUtilsTag(Class<? extends Object> clazz) {
		return LogUtil.TAG + "." + clazz.getSimpleName();
	}
}
