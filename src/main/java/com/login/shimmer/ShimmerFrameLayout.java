/*
 * Draws its children as usual and, while an animator exists, paints a horizontal gradient band
 * over them. The band's centre follows an offset that the animator sweeps from -0.5 to 1.5 of the
 * width, repeating without end. The animator field is the only running state: startShimmer creates
 * it once and stopShimmer cancels and clears it. Attaching starts the shimmer when auto-start is
 * set, and detaching always stops it.
 */
package com.login.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lib.pay.R;

/**
 * Runs a band of light across its children while shimmering: startShimmer and stopShimmer, or
 * from attachment when shimmer_auto_start is set.
 */
public class ShimmerFrameLayout extends FrameLayout {

    private final Paint paint = new Paint();
    private final boolean autoStart;
    private final long duration;
    private final int highlightColor;
    private ValueAnimator animator;
    private float offset;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerFrameLayout);
        autoStart = a.getBoolean(R.styleable.ShimmerFrameLayout_shimmer_auto_start, false);
        // 1200 ms per sweep unless the attribute sets another length.
        duration = a.getInt(R.styleable.ShimmerFrameLayout_shimmer_duration, 1200);
        // The alpha attribute is a fraction; the default 0.6 becomes (int)(255 × 0.6) = 153.
        int alpha = (int) (255 * a.getFloat(R.styleable.ShimmerFrameLayout_shimmer_highlight_alpha, 0.6f));
        // Keeps only the colour's RGB and puts the computed alpha in the top byte, so white at 0.6
        // gives 0x99FFFFFF.
        highlightColor = (a.getColor(R.styleable.ShimmerFrameLayout_shimmer_highlight_color, Color.WHITE) & 0xFFFFFF)
                | (alpha << 24);
        a.recycle();
    }

    public boolean isShimmerStarted() {
        return animator != null;
    }

    public void startShimmer() {
        // Returns at once if already running, so a repeated call, or auto-start after a manual
        // start, leaves a single animator.
        if (animator != null) return;
        // The band is half a width wide, so starting at -0.5 and ending at 1.5 puts it fully
        // outside the view at both ends.
        animator = ValueAnimator.ofFloat(-0.5f, 1.5f).setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void stopShimmer() {
        if (animator == null) return;
        animator.cancel();
        // Clearing the field stops dispatchDraw painting the band; invalidate then redraws the
        // children without it.
        animator = null;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) startShimmer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the endless animator, so it stops invalidating a view that is off the window.
        stopShimmer();
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animator == null) return;
        // For example, width 400 at offset 0.5 centres the band at 200, spanning 100 to 300; CLAMP
        // keeps everything outside that span transparent.
        float center = getWidth() * offset;
        float half = getWidth() * 0.25f;
        // A new gradient is built each frame because the band's position changes with offset.
        paint.setShader(new LinearGradient(center - half, 0, center + half, 0,
                new int[]{Color.TRANSPARENT, highlightColor, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
