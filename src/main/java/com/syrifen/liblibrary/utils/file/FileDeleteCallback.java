package com.syrifen.liblibrary.utils.file;

import java.io.File;

/**
 * Told of each file a recursive delete removes.
 */
public interface FileDeleteCallback {
    /**
     * Gets the path only, since the file may no longer exist.
     */
    void onDeleted(File file);
}
