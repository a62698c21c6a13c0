/*
 * Loads images into ImageViews through Glide according to an ImageConfig. Each load method takes
 * the view from the config's reference and stops if canLoad rejects it. It then builds
 * RequestOptions with buildOptions and picks a request. With noDiskCache, a drawable request goes
 * straight into the view. Otherwise a bitmap request goes into a target that reports start,
 * success, failure and clear to the config's processListener. loadUrl adds routing for local paths
 * and for the two listener modes, and every load prints and swallows its exceptions, so callers
 * never see them.
 */
package com.syrifen.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImageLoadByGlide implements ImageLoadInterface {
    @Override
    public void clearImage(Context context, ImageView imageView, String key) {
        // A null context or view makes this a no-op; otherwise Glide cancels any pending load for
        // the view and frees what that request held.
        if (context == null || imageView == null) return;
        Glide.with(context).clear(imageView);
    }

    @Override
    public void resumeRequests(Context context, String key) {
        if (context == null) return;
        // Resumes the requests of the RequestManager tied to this context, undoing pauseRequests
        // made on the same context.
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pauseRequests(Context context, String key) {
        // Holds in-flight and new requests of this context's manager until resumeRequests is
        // called; a null context does nothing.
        if (context == null) return;
        Glide.with(context).pauseRequests();
    }

    /**
     * Gate shared by all load methods: false for a missing view or one whose Activity is
     * finishing, and true only when a config is present.
     */
    private boolean canLoad(ImageView imageView, ImageConfig imageConfig) {
        if (imageView == null) return false;

        Context context = imageView.getContext();
        // Only Activity contexts are checked for finishing, so a view with any other context
        // passes this step.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }
        if (imageConfig != null) {
            return true;
        }
        return false;
    }

    @Override
    public void loadFile(File file, ImageConfig imageConfig) {
        try {
            // The view comes from the config rather than from the caller, so one config decides
            // both the target and the options.
            ImageView imageView = imageConfig.imageViewRef.get();
            if (!canLoad(imageView, imageConfig)) return;

            // Without disk cache the result is loaded as a drawable directly into the view and no
            // listener is notified; buildOptions also sets DiskCacheStrategy.NONE for this case.
            if (imageConfig.noDiskCache) {
                Glide.with(imageView.getContext()).asDrawable().load(file).apply(buildOptions(imageConfig)).into(imageView);
            } else {
                // Otherwise a bitmap request goes to createBitmapTarget, which displays the bitmap
                // and forwards lifecycle events to processListener.
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(file)
                        .apply(buildOptions(imageConfig))
                        .into(createBitmapTarget(imageView, imageConfig));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadBitmap(Bitmap bitmap, ImageConfig imageConfig) {
        try {
            // Same two paths as loadFile, with the Bitmap itself as the model.
            ImageView imageView = imageConfig.imageViewRef.get();
            if (!canLoad(imageView, imageConfig)) return;
            if (imageConfig.noDiskCache) {
                Glide.with(imageView.getContext()).asDrawable().load(bitmap).apply(buildOptions(imageConfig)).into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(bitmap)
                        .apply(buildOptions(imageConfig))
                        .into(createBitmapTarget(imageView, imageConfig));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadResId(int resId, ImageConfig imageConfig) {
        try {
            // Same two paths again, with the int passed to Glide as a resource id.
            ImageView imageView = imageConfig.imageViewRef.get();
            if (!canLoad(imageView, imageConfig)) return;
            if (imageConfig.noDiskCache) {
                Glide.with(imageView.getContext()).asDrawable().load(resId).apply(buildOptions(imageConfig)).into(imageView);
            } else {
                Glide.with(imageView.getContext())
                        .asBitmap()
                        .load(resId)
                        .apply(buildOptions(imageConfig))
                        .into(createBitmapTarget(imageView, imageConfig));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadUrl(String url, ImageConfig imageConfig) {
        try {
            ImageView imageView = imageConfig.imageViewRef.get();
            if (!canLoad(imageView, imageConfig)) return;

            // An empty or null url is still handed to Glide on the plain noDiskCache or
            // bitmap-target path; the local-file and listener routing below needs a non-empty
            // string.
            if (TextUtils.isEmpty(url)) {
                if (imageConfig.noDiskCache) {
                    Glide.with(imageView.getContext()).asDrawable().load(url).apply(buildOptions(imageConfig)).into(imageView);
                } else {
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(url)
                            .apply(buildOptions(imageConfig))
                            .into(createBitmapTarget(imageView, imageConfig));
                }
            } else {
                // 非 http 地址且指定了帧时间时按本地文件加载
                if (imageConfig.frameTime >= 0 && !url.startsWith("http")) {
                    // Example: frameTime 0 with a path not starting with "http" goes to loadFile
                    // as a File, keeping the frame option; a string starting with "https" also
                    // counts as http and stays here.
                    loadFile(new File(url), imageConfig);
                } else {
                    if (imageConfig.noDiskCache) {
                        Glide.with(imageView.getContext()).asDrawable().load(url).apply(buildOptions(imageConfig)).into(imageView);
                    } else {
                        // With a listener, useSimpleTarget picks a target that reports only
                        // success; otherwise all four lifecycle events are reported.
                        if (imageConfig.processListener != null) {
                            if (imageConfig.useSimpleTarget) {
                                Glide.with(imageView.getContext())
                                        .asBitmap()
                                        .load(url)
                                        .apply(buildOptions(imageConfig))
                                        .into(createSimpleTarget(imageConfig));
                            } else {
                                Glide.with(imageView.getContext())
                                        .asBitmap()
                                        .load(url)
                                        .apply(buildOptions(imageConfig))
                                        .into(createBitmapTarget(imageView, imageConfig));
                            }
                        } else {
                            // With no listener, the bitmap goes straight into the view through
                            // Glide's own view target.
                            Glide.with(imageView.getContext())
                                    .asBitmap()
                                    .load(url)
                                    .apply(buildOptions(imageConfig))
                                    .into(imageView);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RequestOptions buildOptions(ImageConfig conf) {
        RequestOptions ops;
        // Base options are built in a fixed order: blur or frame time, then placeholder, disk
        // cache, error image and size, then at most one shape transform. A positive blur radius
        // replaces any frame time, because the base options come from the blur transform alone.
        if (conf.blurRadius > 0) {
            ops = RequestOptions.bitmapTransform(new BlurTransformation(conf.blurRadius, 3));
        } else {
            if (conf.frameTime >= 0) {
                ops = RequestOptions.frameOf(conf.frameTime);
            } else {
                ops = new RequestOptions();
            }
        }
        // 占位图
        if (conf.placeholderRes > 0) {
            ops = ops.placeholder(conf.placeholderRes);
        }
        // 不使用磁盘缓存
        if (conf.noDiskCache) {
            ops = ops.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        // 错误的时候
        if (conf.errorRes > 0) {
            ops = ops.error(conf.errorRes);
        }
        // 指定尺寸
        if (conf.overrideWidth > 0 && conf.overrideHeight > 0) {
            // Both sides must be positive; a size of 200 by 0 skips the override and leaves Glide
            // to size the request from the target.
            ops = ops.override(conf.overrideWidth, conf.overrideHeight);
        }
        // 模糊化 圆角和充满控件暂不使用
        if (conf.blurRadius > 0) {
            // Blurred requests return before any scale or shape transform is added.
            return ops;
        }
        // circleCrop takes precedence: with circleCrop true and cornerRadius 8, only the circle is
        // applied.
        if (conf.circleCrop) {
            ops = ops.circleCrop();
        } else if (conf.cornerRadius > 0) {
            if (conf.scaleType != null) {
                switch (conf.scaleType) {
                    case CENTER_CROP:
                        // The scale transform runs before RoundedCorners, so the corners are cut
                        // from the already scaled bitmap.
                        ops = ops.transforms(new CenterCrop(), new RoundedCorners(conf.cornerRadius));
                        break;
                    case FIT_CENTER:
                        ops = ops.transforms(new FitCenter(), new RoundedCorners(conf.cornerRadius));
                        break;
                    // CENTER_INSIDE, like an unset scale type, gets FitCenter under the rounding.
                    case CENTER_INSIDE:
                    default: {
                        //未指定
                        // 圆角图片
                        ops = ops.transforms(new FitCenter(), new RoundedCorners(conf.cornerRadius));
                        break;
                    }
                }
            } else {
                //未指定
                // 圆角图片
                ops = ops.transforms(new FitCenter(), new RoundedCorners(conf.cornerRadius));
            }

        } else {
            if (conf.scaleType != null) {
                switch (conf.scaleType) {
                    case CENTER_CROP:
                        ops.centerCrop();
                        break;
                    case FIT_CENTER:
                        ops.fitCenter();
                        break;
                    case CENTER_INSIDE:
                        ops.centerInside();
                        break;
                    default: {
                        ops.fitCenter();
                        break;
                    }
                }
            } else {
                // With no scale type and no shape, images default to fit center.
                ops = ops.fitCenter();
            }

        }

        return ops;
    }

    /**
     * The listener is read once here, so replacing the config's processListener after the load
     * starts does not reach this target.
     */
    private ImageViewTarget createBitmapTarget(ImageView imageView, ImageConfig imageConfig) {
        final ImageLoadProcessInterface processListener = imageConfig.processListener;
        return new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                // super puts the bitmap on the view before the listener hears of the success.
                super.onResourceReady(resource, transition);
                if (processListener != null) {
                    processListener.onLoadSuccess();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
                // super shows the error drawable first, then the listener sees the failure.
                super.onLoadFailed(drawable);
                if (processListener != null) {
                    processListener.onLoadFailed();
                }
            }

            @Override public void onLoadStarted(Drawable drawable) {
                // super shows the placeholder, then the listener is told the load started.
                super.onLoadStarted(drawable);
                if (processListener != null) {
                    processListener.onLoadStarted();
                }
            }

            @Override public void onLoadCleared(Drawable drawable) {
                // Runs when Glide clears or replaces this target's request, for example through
                // clearImage on the same view.
                super.onLoadCleared(drawable);
                if (processListener != null) {
                    processListener.onLoadCleared();
                }
            }
        };
    }

    /**
     * The no-arg SimpleTarget asks Glide for the image at its original size rather than the view's
     * size. Only success is forwarded, so failures and starts reach no listener.
     */
    private SimpleTarget<Bitmap> createSimpleTarget(ImageConfig imageConfig) {
        final ImageLoadProcessInterface processListener = imageConfig.processListener;

        return new SimpleTarget<Bitmap>() {
            @Override public void onResourceReady(@NonNull Bitmap bitmap,
                                                  @Nullable Transition<? super Bitmap> transition) {
                // This runs after the load finishes; a view collected by then is skipped.
                ImageView imageView = imageConfig.imageViewRef.get();
                if (imageView != null) imageView.setImageBitmap(bitmap);
                if (processListener != null) {
                    processListener.onLoadSuccess();
                }
            }
        };
    }
}
