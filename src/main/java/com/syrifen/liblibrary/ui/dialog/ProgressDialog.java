/*
 * Sets up its layout in the constructor and keeps its three views, so the setters can be called
 * before show.
 */
package com.syrifen.liblibrary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrifen.liblibrary.R;

/**
 * A message with a progress bar: style 0 shows the percent, any other style an indeterminate bar.
 */
public class ProgressDialog extends Dialog {

    private final ProgressBar progressBar;
    private final TextView percentView;
    private final TextView messageView;

    public ProgressDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dlg_progress);
        progressBar = findViewById(R.id.value_progress);
        percentView = findViewById(R.id.value_progress_txt);
        messageView = findViewById(R.id.progress_tip_txt);
    }

    /**
     * One switch for both back-button and outside-touch cancelling.
     */
    public void setCanCancel(boolean cancel) {
        setCancelable(cancel);
        setCanceledOnTouchOutside(cancel);
    }

    public void setStyle(int style) {
        // Style 0 gives a determinate bar with the percent line; any other value spins and hides
        // the percent.
        progressBar.setIndeterminate(style != 0);
        percentView.setVisibility(style == 0 ? View.VISIBLE : View.GONE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // The text is the raw value with a percent sign, e.g. 42 shows 42%.
        percentView.setText(progress + "%");
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
