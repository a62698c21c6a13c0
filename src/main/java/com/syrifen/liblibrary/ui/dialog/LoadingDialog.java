/*
 * Builds a spinner dialog in one step: the Builder collects the message, its visibility and the
 * two cancel settings, and create inflates the layout, applies them and returns a new dialog. The
 * constructor is private, so the Builder is the only way to get one.
 */
package com.syrifen.liblibrary.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrifen.liblibrary.R;

/**
 * A spinner with an optional message, made by its Builder.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context, R.style.MyDialogStyle);
    }

    public static class Builder {
        private final Context context;
        private String message;
        /**
         * Defaults: the message line shows, the back button cancels, and a touch outside does not.
         */
        private boolean showMessage = true;
        private boolean cancelable = true;
        private boolean cancelOutside;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean showMessage) {
            this.showMessage = showMessage;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public LoadingDialog create() {
            // Inflated anew at each call, so each create returns a dialog with its own view; a
            // message that was never set leaves the text empty.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
            TextView tip = view.findViewById(R.id.tipTextView);
            tip.setText(message);
            tip.setVisibility(showMessage ? View.VISIBLE : View.GONE);
            LoadingDialog dialog = new LoadingDialog(context);
            dialog.setContentView(view);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
