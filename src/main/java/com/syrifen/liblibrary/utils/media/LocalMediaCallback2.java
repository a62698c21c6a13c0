/*
 * Gets the media buckets; MediaUtils2.loadMedia calls it on the main thread.
 */
package com.syrifen.liblibrary.utils.media;

import java.util.List;

public interface LocalMediaCallback2 {
    void onLoaded(List<BucketBean> buckets);
}
