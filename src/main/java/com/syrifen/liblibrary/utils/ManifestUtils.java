/*
 * Reads a meta-data value from the app's own manifest as a string, converting any stored type with
 * toString, so an integer 5 becomes "5".
 */
package com.syrifen.liblibrary.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtils {

	public static String getMetaData(String metaKey) {
		PackageManager packageManager;
		ApplicationInfo applicationInfo;
		// Returned unchanged when the key is absent, the app has no meta-data or the package
		// lookup fails; requires LibUtils.init, else getContext throws.
		String string = "";
		try {
			packageManager = LibUtils.getContext().getPackageManager();
			if (packageManager != null) {
				applicationInfo =
						packageManager.getApplicationInfo(LibUtils.getContext().getPackageName(),
								PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					Bundle metaData = applicationInfo.metaData;
					if (metaData != null) {
						Object obj = metaData.get(metaKey);
						if (obj != null) string = obj.toString();
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return string;
	}
}
