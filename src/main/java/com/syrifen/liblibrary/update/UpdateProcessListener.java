package com.syrifen.liblibrary.update;

/**
 * Download progress of an update, in percent.
 */
public interface UpdateProcessListener {
    void onProgress(int progress);
}
