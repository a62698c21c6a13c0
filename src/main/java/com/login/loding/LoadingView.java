/*
 * Vertical layout that loops a bouncing-shape loading animation above an indicator image and an
 * optional prompt text. Showing the view posts resetRunnable after a delay, which resets the shape
 * and starts the drop animation. Each drop's end changes the shape and starts the rise, and each
 * rise's end starts the next drop, so the two AnimatorSets chain indefinitely. Hiding or detaching
 * the view calls stopAnimations, which sets stopped, cancels and discards both sets, and drops any
 * pending reset. Prompt text, text appearance and delay come from styled attributes.
 */
package com.login.loding;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.pay.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class LoadingView extends LinearLayout {
    /**
     * Shared by the accelerating drop and the decelerating rise interpolators, so the shape speeds
     * up falling and slows down rising.
     */
    private static final float INTERPOLATOR_FACTOR = 1.2F;
    /**
     * Duration in milliseconds of each drop and each rise.
     */
    private static final int ANIM_DURATION = 500;
    private ShapeLoadingView shapeView;
    private TextView promptView;
    private ImageView indicationView;

    private String loadingTextValue;
    private int textAppearanceId;
    //默认为80毫秒
    private int delay;

    /**
     * Built lazily on first use and reused for later cycles. stopAnimations sets it back to null,
     * so the next start rebuilds it.
     */
    private AnimatorSet dropAnimator;
    private AnimatorSet riseAnimator;
    /**
     * Set by stopAnimations and cleared by resetRunnable. While it is true, the end listeners stop
     * chaining drop and rise.
     */
    private boolean stopped;

    /**
     * Static, so every instance shares it, and each initView overwrites it with 54dp converted for
     * its own display density.
     */
    private static float translationHeight = 200;

    public LoadingView(Context context) {
        super(context);
        stopped = false;
        initView(context,null);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        translationHeight = dpToPx(context, 54f);
        LayoutInflater.from(context).inflate(R.layout.pay_load_view, this, true);

        shapeView = (ShapeLoadingView) findViewById(R.id.shapeLoadingView);
        indicationView = (ImageView) findViewById(R.id.indication);
        promptView = (TextView) findViewById(R.id.promptTV);

        // Starts the indicator at the narrow width that the drop animation grows from.
        ViewHelper.setScaleX(indicationView,0.2f);

        // With null attrs, as passed by the one-argument constructor, the defaults apply: no text,
        // no text appearance, and a delay of 80 ms.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.LoadingView);
        loadingTextValue = typedArray.getString(R.styleable.LoadingView_loadingText);
        textAppearanceId = typedArray.getResourceId(R.styleable.LoadingView_loadingTextAppearance, -1);
        delay = typedArray.getInteger(R.styleable.LoadingView_delay, 80);
        typedArray.recycle();

        if (textAppearanceId != -1) {
            // The single-argument setTextAppearance exists only from API 23; older versions need
            // the context overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                promptView.setTextAppearance(textAppearanceId);
            } else {
                promptView.setTextAppearance(getContext(),textAppearanceId);
            }
        }

        setLoadingText(loadingTextValue);

    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context,attrs);
        stopped = false;
        initView(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        stopped = false;
        initView(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context,attrs,defStyleAttr,defStyleRes);
        stopped = false;
        initView(context,attrs);
    }

    /**
     * Rounds to the nearest pixel. For example, 54dp at density 2.0 gives 54*2+0.5 = 108.5, which
     * truncates to 108.
     */
    private int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public int getDelay() {
        return delay;
    }

    public CharSequence getLoadingText() {
        return promptView.getText();
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Every visibility change goes through setVisibilityDelayed. Making the view visible therefore
     * schedules the animation after the current delay instead of starting it at once.
     */
    @Override
    public void setVisibility(int visibility) {
        setVisibilityDelayed(visibility,delay);
    }

    /**
     * Restores the start pose (rotation 180, no vertical offset, indicator at 0.2 scale), clears
     * stopped, and starts a new drop.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            ViewHelper.setRotation(shapeView,180);
            ViewHelper.setTranslationY(shapeView,0);
            ViewHelper.setScaleX(indicationView,0.2F);
            stopped = false;
            playDropAnimation();
        }
    };

    private void scheduleAnimation(long delay) {
        // A running drop means the loop is already active, so rescheduling is skipped to avoid
        // stacking a second cycle on top of it.
        if (dropAnimator != null && dropAnimator.isRunning()) {
            return;
        }

        // Removing first leaves at most one pending reset, even when the view is shown several
        // times in a row.
        removeCallbacks(resetRunnable);
        if (delay > 0) {
            postDelayed(resetRunnable,delay);
        } else {
            post(resetRunnable);
        }
    }

    private void stopAnimations() {
        // Set before cancelling because cancel still delivers onAnimationEnd, and the flag keeps
        // that listener from starting the next phase.
        stopped = true;
        if (riseAnimator != null) {
            if (riseAnimator.isRunning()) {
                riseAnimator.cancel();
            }
            riseAnimator.removeAllListeners();
            ArrayList<Animator> animators = riseAnimator.getChildAnimations();
            Iterator iterator = animators.iterator();
            while (iterator.hasNext()) {
                Animator animator = (Animator) iterator.next();
                animator.removeAllListeners();
            }
            riseAnimator = null;
        }

        if (dropAnimator != null) {
            if (dropAnimator.isRunning()) {
                dropAnimator.cancel();
            }
            dropAnimator.removeAllListeners();
            ArrayList<Animator> arrayList = dropAnimator.getChildAnimations();
            Iterator iterator = arrayList.iterator();
            while (iterator.hasNext()) {
                Animator animator = (Animator) iterator.next();
                animator.removeAllListeners();
            }
            dropAnimator = null;
        }

        // Also drops a reset that was posted but has not run yet, so it cannot restart the loop
        // after stopping.
        removeCallbacks(resetRunnable);
    }

    /**
     * Calls the superclass directly, since the overridden setVisibility would route back here.
     */
    public void setVisibilityDelayed(int visibility,int delay) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            scheduleAnimation(delay);
        } else {
            stopAnimations();
        }
    }

    public void playDropAnimation() {
        if (dropAnimator == null) {
            // The drop moves the shape down by translationHeight while the indicator widens from
            // 0.2 to full scale, both over 500 ms with acceleration.
            ObjectAnimator downAnimator = ObjectAnimator.ofFloat(shapeView,"translationY",0,translationHeight);
            ObjectAnimator indicationAnimator = ObjectAnimator.ofFloat(indicationView,"scaleX",0.2F,1);

            dropAnimator = new AnimatorSet();
            dropAnimator.playTogether(downAnimator, indicationAnimator);
            dropAnimator.setDuration(ANIM_DURATION);
            dropAnimator.setInterpolator(new AccelerateInterpolator(INTERPOLATOR_FACTOR));
            dropAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!stopped) {
                        shapeView.changeShape();
                        playRiseAnimation();
                    }

                }

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        dropAnimator.start();
    }

    public void playRiseAnimation() {
        if (riseAnimator == null) {
            ObjectAnimator upAnimator = ObjectAnimator.ofFloat(shapeView,"translationY",translationHeight,0);
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(indicationView,"scaleX",1.0F,0.2f);

            ObjectAnimator rotationAnimator = null;
            // The rotation is chosen from the shape when the set is first built and is reused
            // afterwards. Every listed shape gets the same 0 to 180 turn.
            switch (shapeView.getShape()) {
                case SHAPE_RECT:
                    rotationAnimator = ObjectAnimator.ofFloat(shapeView, "rotation", 0, 180);
                    break;
                case SHAPE_CIRCLE:
                    rotationAnimator = ObjectAnimator.ofFloat(shapeView, "rotation", 0, 180);
                    break;
                case SHAPE_TRIANGLE:
                    rotationAnimator = ObjectAnimator.ofFloat(shapeView, "rotation", 0, 180);
                    break;
            }
            riseAnimator = new AnimatorSet();
            riseAnimator.playTogether(upAnimator, rotationAnimator, translateAnimator);
            riseAnimator.setDuration(ANIM_DURATION);
            riseAnimator.setInterpolator(new DecelerateInterpolator(INTERPOLATOR_FACTOR));
            riseAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!stopped) {
                        playDropAnimation();
                    }
                }

                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        riseAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts the loop for a view that is already visible once inflation finishes.
        if (getVisibility() == View.VISIBLE) {
            scheduleAnimation(delay);
        }
    }

    public void setLoadingText(CharSequence text) {
        // Null or empty text hides the prompt so it takes no space; any other text shows it.
        if (TextUtils.isEmpty(text)) {
            promptView.setVisibility(GONE);
        } else {
            promptView.setVisibility(VISIBLE);
        }

        promptView.setText(text);
    }
}
