/*
 * Contract for an image backend: clearing a view, pausing and resuming requests per context, and
 * loading a file, bitmap, resource id or URL as described by an ImageConfig.
 */
package com.syrifen.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

public interface ImageLoadInterface {

    void clearImage(Context context, ImageView imageView, String key);

    void loadFile(File file, ImageConfig imageConfig);

    void loadBitmap(Bitmap bitmap, ImageConfig imageConfig);

    void resumeRequests(Context context, String key);

    void pauseRequests(Context context, String key);

    void loadResId(int resId, ImageConfig imageConfig);

    void loadUrl(String url, ImageConfig imageConfig);

}
