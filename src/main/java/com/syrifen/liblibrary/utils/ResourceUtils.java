/*
 * Looks up app resources and display sizes through the application context given by LibUtils.init.
 * The name-based getters turn a resource name and type into an id through getIdentifier, while the
 * value getters read colors, dimensions and strings. Most return a fallback such as 0, -1 or an
 * empty string when init has not run, and they log each result through LogUtils. The dp
 * conversions use system display metrics and work without init.
 */
package com.syrifen.liblibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ResourceUtils {

	/**
	 * Set only by init; most other methods check it for null instead of throwing.
	 */
	@SuppressLint("StaticFieldLeak")
	private static Context context;

	public static int getAnimId(String name) {
		return getIdentifier(name, "anim");
	}

	public static int getArrayId(String name) {
		return getIdentifier(name, "array");
	}

	public static int getAttrId(String name) {
		return getIdentifier(name, "attr");
	}

	public static int getBoolId(String name) {
		return getIdentifier(name, "bool");
	}

	@ColorInt
	public static int getColor(@ColorRes int colorId) {
		// Before init this returns -1, which as an ARGB value is 0xFFFFFFFF.
		if (context == null) return -1;
		int color = context.getResources().getColor(colorId);
		LogUtils.logDebug("getColor : " + color);
		return color;
	}

	public static float getDimension(@DimenRes int dimenId) {
		if (context == null) return 0;
		float dimension = context.getResources().getDimension(dimenId);
		LogUtils.logDebug("getDimension : " + dimension);
		return dimension;
	}

	public static int getColorId(String name) {
		return getIdentifier(name, "color");
	}

	public static int getDimenId(String name) {
		return getIdentifier(name, "dimen");
	}

	public static int getDimensionPixelSize(@DimenRes int dimenId) {
		if (context == null) return 0;
		int size = context.getResources().getDimensionPixelSize(dimenId);
		LogUtils.logDebug("getDimensionPixelSize : " + size);
		return size;
	}

	public static int getDrawableId(String name) {
		return getIdentifier(name, "drawable");
	}

	public static int dip2px(float dpValue) {
		final float scale = Resources.getSystem().getDisplayMetrics().density;
		// Rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
		int px = (int) (dpValue * scale + 0.5f);
		LogUtils.logDebug("dip2px : from =>" + dpValue + "  to=>" + px);
		return px;
	}

	public static int dp2px(float dipValue) {
		final float scale = Resources.getSystem().getDisplayMetrics().density;
		// Truncates instead, so the same 10 dp at density 2.75 gives 27 px.
		int px = (int) (dipValue * scale);
		LogUtils.logDebug("dp2px : from =>" + dipValue + "  to=>" + px);
		return px;
	}

	/**
	 * Returns 0 both before init and when no resource matches the name and type, so callers cannot
	 * tell the two apart.
	 */
	private static int getIdentifier(String name, String typeName) {
		if (context == null) return 0;
		LogUtils.logDebug("getIdentifierByType ==> " + name);
		return context.getResources().getIdentifier(name, typeName, context.getPackageName());
	}

	public static int getIdId(String name) {
		return getIdentifier(name, "id");
	}

	public static int getIntegerId(String name) {
		return getIdentifier(name, "integer");
	}


	public static int getLayoutId(String name) {
		return getIdentifier(name, "layout");
	}

	public static int getMipmapId(String name) {
		return getIdentifier(name, "mipmap");
	}

	public static int getScreenHeight() {
		if (context == null) return 0;
		// Fills the metrics from the window service's default display; returns 0 if that service
		// is unavailable.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context
				.WINDOW_SERVICE);
		if (windowManager != null) {
			windowManager.getDefaultDisplay().getMetrics(dm);
			LogUtils.logDebug("height : " + dm.heightPixels);
			return dm.heightPixels;
		}
		return 0;
	}

	public static int getStatusBarHeight() {
		// Unlike the other getters this has no null check, so init must have run; 0 means the
		// framework dimen was not found.
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	public static int getScreenWidth() {
		if (context == null) return 0;
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context
				.WINDOW_SERVICE);
		if (windowManager != null) {
			windowManager.getDefaultDisplay().getMetrics(dm);
			LogUtils.logDebug("width : " + dm.widthPixels);
			return dm.widthPixels;
		}
		return 0;

	}

	public static int getStringId(String name) {
		return getIdentifier(name, "string");
	}

	public static String getString(@StringRes int resourceId) {
		if (context == null) return "";
		String res = context.getResources().getString(resourceId);
		LogUtils.logDebug("getString : " + res);
		return res;
	}

	public static int getStyleId(String name) {
		return getIdentifier(name, "style");
	}

	/**
	 * Stores the application context rather than the one passed in, so an activity given here is
	 * not kept.
	 */
	static void init(Context context) {
		ResourceUtils.context = context.getApplicationContext();
	}


	/**
	 * Reads the framework's navigation_bar_height only when hasNavigationBar reports a bar; uses
	 * LibUtils.getContext, which throws if init has not run.
	 */
	public static int getNavigationBarHeight() {
		if (hasNavigationBar()) {
			Resources resources = LibUtils.getContext().getResources();
			int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
			if (resourceId > 0) {
				return resources.getDimensionPixelSize(resourceId);
			}
		}
		return 0;
	}

	/**
	 * Reads the framework bool config_showNavigationBar; a missing resource, id 0, counts as no
	 * bar.
	 */
	private static boolean hasNavigationBar() {
		Resources rs = LibUtils.getContext().getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		return id != 0 && rs.getBoolean(id);
	}
}
