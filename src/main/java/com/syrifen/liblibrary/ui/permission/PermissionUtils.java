/*
 * Checks the storage write permission from anywhere, using the library's context instead of an
 * activity.
 */
package com.syrifen.liblibrary.ui.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.syrifen.liblibrary.utils.LibUtils;

public class PermissionUtils {

    public static boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(LibUtils.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
