/*
 * Receives MediaInfoFileAsync's result on the main thread, once per run.
 */
package com.mitebex.compress.utils.mediainfo;

public interface MediaInfoCallback {
    void onMediaInfo(MediaInfoBean bean);
}
