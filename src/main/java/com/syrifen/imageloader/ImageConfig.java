package com.syrifen.imageloader;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * One load's settings, made by {@link ImageLoader#configFor(ImageView)}; {@link #load(Object)}
 * hands it to the shared loader. The view is held weakly.
 */
public class ImageConfig {

    /**
     * Weak, so a pending load does not keep a closed screen's view alive; it may be cleared by
     * load time.
     */
    final WeakReference<ImageView> imageViewRef;
    ImageLoadProcessInterface processListener;
    long timeout;
    long frameTime = -1;
    int blurRadius;
    int placeholderRes;
    int errorRes;
    int overrideWidth;
    int overrideHeight;
    int cornerRadius;
    boolean circleCrop;
    boolean noDiskCache;
    boolean useSimpleTarget;
    ImageView.ScaleType scaleType;

    /**
     * Package-private: configs are made only through ImageLoader.configFor.
     */
    ImageConfig(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
    }

    public ImageConfig timeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public ImageConfig processListener(ImageLoadProcessInterface processListener) {
        this.processListener = processListener;
        return this;
    }

    /**
     * A String, an Integer resource id, a File or a Bitmap; anything else loads nothing.
     */
    public void load(Object obj) {
        // Chained setters must come before this call; it starts the load with the values set so
        // far.
        ImageLoader.loadObject(obj, this);
    }
}
