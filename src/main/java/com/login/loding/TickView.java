/*
 * Reads colours, radius, rate and clickability from XML attributes once, then draws from a
 * progress value between 0 and 1. The unchecked-colour circle is drawn at every progress. Above
 * zero, a checked-colour disc grows with progress and a tick fades in. setChecked(true) drives
 * progress with a new ValueAnimator and reports start and end to the listener held in the
 * TickViewConfig. setChecked(false) cancels any run and resets progress to 0.
 */
package com.login.loding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lib.pay.R;

/**
 * A circle that fills and draws a tick when checked. The animation's length follows the rate
 * attribute (slow, normal, fast); its listener is set through getConfig().
 */
public class TickView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final TickViewConfig config = new TickViewConfig();
    private final int checkedColor;
    private final int uncheckedColor;
    private final int tickColor;
    private final float radius;
    private final long duration;
    private boolean checked;
    /**
     * Zero while unchecked and 1 at the end of the check animation; onDraw scales the disc's
     * radius and the tick's opacity by it.
     */
    private float progress;
    private ValueAnimator animator;

    public TickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TickView);
        checkedColor = a.getColor(R.styleable.TickView_check_base_color, getResources().getColor(R.color.tick_yellow));
        uncheckedColor = a.getColor(R.styleable.TickView_uncheck_base_color, getResources().getColor(R.color.tick_gray));
        tickColor = a.getColor(R.styleable.TickView_check_tick_color, getResources().getColor(R.color.tick_white));
        // The default is 30dp in pixels; for example 90px at density 3.
        radius = a.getDimension(R.styleable.TickView_radius, 30 * getResources().getDisplayMetrics().density);
        // rate indexes this array, so 0 gives 1000 ms, 1 (the default) 600 ms and 2 300 ms; it
        // must be one of these three values.
        duration = new long[]{1000, 600, 300}[a.getInt(R.styleable.TickView_rate, 1)];
        setClickable(a.getBoolean(R.styleable.TickView_clickable, false));
        // Recycled only after every attribute is read, because a TypedArray must not be used after
        // recycle.
        a.recycle();
    }

    public TickViewConfig getConfig() {
        return config;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Checking plays the animation, then tells the listener; unchecking shows the empty circle.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Cancelling an earlier run fires its onAnimationCancel, so that run never reports an end
        // to the listener.
        if (animator != null) {
            animator.cancel();
        }
        // Setting progress to 0 makes onDraw stop after the plain circle.
        if (!checked) {
            progress = 0;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Kept per listener, and a new listener goes with each animator, so cancelling an
            // older run never hides the end of a newer one.
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
                if (config.listener != null) config.listener.onAnimationStart(TickView.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel as well; the flag keeps a
                // cancelled run from reporting an end.
                if (!cancelled && config.listener != null) config.listener.onAnimationEnd(TickView.this);
            }
        });
        // Checking a view that is already checked restarts from 0 and reports a new start.
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the diameter plus the horizontal padding in both directions; for example a 90px
        // radius with 10px padding on each side asks for 200px, which resolveSize fits to the
        // parent's limits.
        int size = (int) (radius * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is centred on the view's actual size, whatever resolveSize gave it.
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(uncheckedColor);
        canvas.drawCircle(cx, cy, radius, paint);
        if (progress <= 0) return;
        paint.setColor(checkedColor);
        // The disc's radius grows in step with progress; at progress 0.5 it covers half the
        // radius.
        canvas.drawCircle(cx, cy, radius * progress, paint);
        tick.reset();
        // The tick's points are fractions of the radius, so the tick scales with the circle.
        tick.moveTo(cx - radius * 0.45f, cy);
        tick.lineTo(cx - radius * 0.1f, cy + radius * 0.35f);
        tick.lineTo(cx + radius * 0.45f, cy - radius * 0.3f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius * 0.15f);
        paint.setColor(tickColor);
        // Set after setColor, which would replace the alpha with the colour's own; at progress 0.5
        // the tick is drawn at alpha 127.
        paint.setAlpha((int) (255 * progress));
        canvas.drawPath(tick, paint);
    }

    /**
     * The setter returns the config so calls chain on getConfig(); the listener may be null, which
     * TickView checks before each callback.
     */
    public static class TickViewConfig {
        private TickAnimatorListener listener;

        public TickViewConfig setTickAnimatorListener(TickAnimatorListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
