/*
 * Logs through Logcat when LibUtils enables logging, and can also append lines to a text file on
 * external storage. File writes run on a single worker thread, so they happen in submission order
 * and never on the caller's thread.
 */
package com.syrifen.liblibrary.utils;

import android.os.Environment;
import android.util.Log;

import com.syrifen.liblibrary.ui.permission.PermissionUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogUtils {
	private static final String TAG = "LIB_LOG";

	/**
	 * One thread keeps appended lines in order and prevents two writers on log.txt at once.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(1);

	private static String logDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
			"/ClipMedia/SLog";

	public static void log(String msg, boolean exception) {
		if (LibUtils.isLogEnabled()) {
			Log.d(TAG, msg);
		}
		// Builds and catches an exception only to print a stack trace showing where log was
		// called, whether or not logging is enabled.
		if (exception) {
			try {
				throw new NullPointerException(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void logDebug(String msg) {
		if (LibUtils.isLogEnabled()) {
			log(msg, false);
		}
	}

	public static void logError(String msg) {
		if (LibUtils.isLogEnabled()) {
			Log.e(TAG, msg);
		}
	}

	public static void logToFile(String msg) {
		if (LibUtils.isFileLogEnabled()) {
			// Every line from logToFile is tagged fd ahead of TAG.
			writeFile("fd", msg);
		}
	}

	private static void writeFile(final String fd, final String msg) {
		// Without storage permission the message is dropped, not queued.
		if (!PermissionUtils.hasStoragePermission()) {
			return;
		}
		executor.submit(new Runnable() {
			@Override
			public void run() {
				File dir = new File(logDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(logDir + File.separator + "log.txt");
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// Start a fresh log once the file is older than three days
					long lastModified = file.lastModified();
					long curTime = System.currentTimeMillis();
					// Age is measured from the last write: a file last written 4 days ago is
					// 345,600,000 ms old, which exceeds the 259,200,000 ms limit, so it is
					// replaced.
					if (curTime - lastModified > 3 * 24 * 60 * 60 * 1000) {
						file.delete();
						try {
							file.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
				FileWriter fileWriter = null;
				try {
					// true opens the file in append mode; each line is a timestamp, a space,
					// fd/LIB_LOG, a colon and the message.
					fileWriter = new FileWriter(file, true);
					fileWriter.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + fd + "/" + TAG + "：" + msg + "\n");
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (fileWriter != null)
						try {
							fileWriter.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		});
	}
}
