/*
 * Holds the application context and the global logging switches for the library. init stores the
 * context once and also initialises ToastUtils, ResourceUtils and DataHelper, while LogUtils reads
 * the switches on each call. Network monitoring is a separate opt-in through initNetwork.
 */
package com.syrifen.liblibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import com.syrifen.liblibrary.helper.DataHelper;
import com.syrifen.liblibrary.internet.NetWorkUtils;

import java.util.Objects;

public class LibUtils {

	@SuppressLint("StaticFieldLeak")
	private static Context context;

	/**
	 * Before init, debug is on while file and console logging are off.
	 */
	private static boolean debugEnabled = true;
	private static boolean fileLogEnabled;
	private static boolean logEnabled;

	/**
	 * Throws NullPointerException with a message if init has not run.
	 */
	public static Context getContext() {
		return Objects.requireNonNull(context, "mContext is null");
	}

	/**
	 * Only the first call has any effect; later calls, even with different flags, are ignored, so
	 * use the setters to change logging afterwards.
	 */
	public static void init(Context context, boolean debugging, boolean logging) {
		if (LibUtils.context == null) {
			synchronized (LibUtils.class) {
				if (LibUtils.context == null) {
					LibUtils.context = context.getApplicationContext();
					ToastUtils.init(context);
					ResourceUtils.init(context);
					setDebugEnabled(debugging);
					setLogEnabled(logging);
					DataHelper.getInstance();
				}
			}
		}
	}

	/**
	 * Defaults both debugging and logging to enabled.
	 */
	public static void init(Context context) {
		init(context, true, true);
	}

	public static void initNetwork(Context context){
		NetWorkUtils.registerNetworkReceiver(context);
	}


	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	public static boolean isFileLogEnabled() {
		return fileLogEnabled;
	}

	static boolean isLogEnabled() {
		return logEnabled;
	}

	public static void setDebugEnabled(boolean debugEnabled) {
		LibUtils.debugEnabled = debugEnabled;
	}

	public static void setFileLogEnabled(boolean fileLogEnabled) {
		LibUtils.fileLogEnabled = fileLogEnabled;
	}

	public static void setLogEnabled(boolean logEnabled) {
		LibUtils.logEnabled = logEnabled;
	}
}
