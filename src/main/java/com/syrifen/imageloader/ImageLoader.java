/*
 * Static entry point that lazily creates one ImageLoadByGlide and forwards every call to it.
 * configFor wraps a view in a new ImageConfig, and loadObject routes a model to the matching load
 * method by its runtime type.
 */
package com.syrifen.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;

public class ImageLoader {

    private static ImageLoadInterface loader;

    /**
     * Creates the loader on first use; the second null check under the class lock stops two
     * threads that both saw null from each making one.
     */
    private static void ensureLoader() {
        if (loader == null) {
            synchronized (ImageLoader.class) {
                if (loader == null) {
                    loader = new ImageLoadByGlide();
                }
            }
        }
    }

    public static void clearImage(Context context, ImageView imageView, String key) {
        ensureLoader();
        loader.clearImage(context, imageView, key);
    }

    static void loadObject(Object obj, ImageConfig imageConfig) {
        ensureLoader();
        // String, Integer, File and Bitmap exclude each other, so at most one branch runs; null or
        // any other type loads nothing.
        if (obj instanceof String) {
            loader.loadUrl((String) obj, imageConfig);
        }
        if (obj instanceof Integer) {
            loader.loadResId((Integer) obj, imageConfig);
        }
        if (obj instanceof File) {
            loader.loadFile((File) obj, imageConfig);
        }
        if (obj instanceof Bitmap) {
            loader.loadBitmap((Bitmap) obj, imageConfig);
        }
    }

    public static void pauseRequests(Context context, String key) {
        ensureLoader();
        loader.pauseRequests(context, key);
    }

    public static void resumeRequests(Context context, String key) {
        ensureLoader();
        loader.resumeRequests(context, key);
    }

    public static ImageConfig configFor(ImageView imageView) {
        ensureLoader();
        return new ImageConfig(imageView);
    }
}
