/*
 * Gets the saved file's path, or a FileCode saying why the save failed.
 */
package com.syrifen.liblibrary.utils.file;

public interface FileSaveCallback {
    void onSuccess(String path);

    void onError(FileCode code);
}
