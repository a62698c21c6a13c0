/*
 * Appends runs of text that respond to taps and are drawn in a given colour without an underline.
 * The TextView must also get enableClickableSpans, or the taps never reach the spans.
 */
package com.syrifen.liblibrary.helper;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Clickable, coloured runs of text.
 */
public class SpannableStringHenler {

    public static void appendClickable(SpannableStringBuilder builder, String text, final int color,
                                       final SpannableStringClickListener listener) {
        // The start is taken before appending, so the span covers exactly the new text.
        int start = builder.length();
        builder.append(text);
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text appended later at either edge stays outside the
        // span.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Without it a TextView does not hand taps to its clickable spans.
     */
    public static void enableClickableSpans(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface SpannableStringClickListener {
        void onClick();
    }
}
