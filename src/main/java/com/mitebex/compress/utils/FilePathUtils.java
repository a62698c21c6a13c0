package com.mitebex.compress.utils;

import com.syrifen.liblibrary.utils.LibUtils;

import java.io.File;

/**
 * Where the app writes its output.
 */
public class FilePathUtils {

    /**
     * The path of a compressed file of this name, in the app's own "compress" folder.
     */
    public static String getCompressPath(String name) {
        File dir = LibUtils.getContext().getExternalFilesDir("compress");
        // mkdirs returns false when the folder already exists; the result is not needed.
        dir.mkdirs();
        return new File(dir, name).getAbsolutePath();
    }
}
