package com.syrifen.liblibrary.run;

import com.syrifen.liblibrary.utils.HanderUtils;

/**
 * Runs the callback's doInBackground on the thread that runs this, then hands the result to
 * onResult on the main thread.
 */
public class RunnableAsync<T> implements Runnable {

    private final RunnableCallback<T> callback;

    public RunnableAsync(RunnableCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // If this throws, run ends before posting, and onResult is never called.
        final T result = callback.doInBackground();
        // The result is final so the posted runnable can capture it.
        HanderUtils.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
