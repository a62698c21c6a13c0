package com.syrifen.liblibrary.utils.file;

import java.io.File;

/**
 * Progress of a copy or a write: start, then progress (max is 0 or -1 when unknown), then
 * onSuccess, or onError when it fails.
 */
public interface FileStreamCallback {
    void start();

    /**
     * max may be 0 or -1, so check it before dividing.
     */
    void onProgress(long progress, long max);

    void onSuccess(File file);

    void onError();
}
