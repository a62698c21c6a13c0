package com.syrifen.liblibrary.run;

/**
 * Work for RunnableAsync: doInBackground runs on the thread that runs it, onResult on the main
 * thread.
 */
public interface RunnableCallback<T> {
    /**
     * Whatever this returns, null included, reaches onResult unchanged.
     */
    T doInBackground();

    void onResult(T t);
}
