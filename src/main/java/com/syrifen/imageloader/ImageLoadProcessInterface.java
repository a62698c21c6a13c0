package com.syrifen.imageloader;

/**
 * Load events of one request, as ImageLoadByGlide's bitmap target reports them.
 */
public interface ImageLoadProcessInterface {

    void onLoadStarted();

    void onLoadSuccess();

    void onLoadFailed();

    /**
     * Sent when the request is cleared, e.g. when its view is reused for another load.
     */
    void onLoadCleared();
}
