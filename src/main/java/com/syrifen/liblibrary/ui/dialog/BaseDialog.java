package com.syrifen.liblibrary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syrifen.liblibrary.R;
import com.syrifen.liblibrary.click.LibDoubleClickListener;

/**
 * Base of the app's dialogs: the views are built once, at the first show (initViews), and
 * loadData runs at every show.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    protected Context context;
    /**
     * Field initialisers run in the constructor, so the listener exists before onCreate.
     */
    private final LibDoubleClickListener clickListener = new LibDoubleClickListener(this);

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs only at the first show, so the content and initViews happen once per
        // dialog. onStart runs at every show.
        setContentView(getLayoutId());
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected void loadData() {
    }

    @Override
    public void onClick(View view) {
    }

    protected void bindClickListener(View view) {
        // null is ignored, so bindClick with an id absent from the layout does nothing.
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    protected void bindClick(@IdRes int id) {
        // Views can only be found once the content is set, that is from initViews on.
        bindClickListener(findViewById(id));
    }

    /**
     * The dialog's width as a share of the screen's.
     */
    protected void setWidthRatio(float ratio) {
        // For example, a screen 1080 px wide at ratio 0.8 gives 864 px; the cast drops any
        // fraction.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * ratio);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Full width at the bottom of the screen.
     */
    protected void applyBottomStyle() {
        Window window = getWindow();
        // Full width comes from MATCH_PARENT, and the bottom position from the gravity.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Slides in from the bottom and out again.
     */
    protected void setBottomAnimation() {
        getWindow().setWindowAnimations(R.style.dialog_bottom);
    }

    protected void setCancelableAndOutside(boolean cancelable) {
        // One flag covers both the back key and touches outside the dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }
}
