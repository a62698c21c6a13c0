package com.api.callback;

/**
 * The outcome of an upload: the file's address on the server, or why it failed.
 */
public interface FileDataCallback {
    /**
     * url is the answer's data and may be null even on success.
     */
    void onSuccess(String url);

    void onFailed(String message);
}
