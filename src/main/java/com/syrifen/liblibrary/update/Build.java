/*
 * Collects the settings for an app update through chained setters that each return this. start
 * hands the finished object to the UpdateManager singleton, which keeps it as the current build.
 * The package-private fields are read directly by the update classes, for example iconRes for
 * notifications and noPermissionCallback when install permission is missing.
 */
package com.syrifen.liblibrary.update;

import android.content.Context;
import android.support.annotation.DrawableRes;

public class Build {

	String apkUrl;

	String fileName;

	boolean forceUpdate;

	@DrawableRes
	int iconRes;

	UpdateProcessListener processListener;

	int maxRetries = 5;

	Update8NoPermission noPermissionCallback;

	public Build setApkUrl(String url) {
		this.apkUrl = url;
		return this;
	}
	public Build setFileName(String fileName) {
		this.fileName = fileName;
		return this;
	}

	public Build setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
		return this;
	}

	public Build setIconRes(@DrawableRes int iconRes) {
		this.iconRes = iconRes;
		return this;
	}

	public Build setProcessListener(UpdateProcessListener processListener) {
		this.processListener = processListener;
		return this;
	}

	public Build setMaxRetries(int retries) {
		this.maxRetries = retries;
		return this;
	}

	/**
	 * The context must be able to start a service, because the first update launches UpdateService
	 * through it.
	 */
	public void start(Context context) {
		UpdateManager.getInstance().startUpdate(this, context);
	}

	public Build setNoPermissionCallback(Update8NoPermission noPermissionCallback) {
		this.noPermissionCallback = noPermissionCallback;
		return  this;
	}
}
