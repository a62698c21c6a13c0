package com.syrifen.liblibrary.mvvm;

/**
 * One answer of a view model's request: the data, or the error that stopped it.
 */
public class ModuleResult<T> {
    public final T data;
    public final Throwable error;

    /**
     * Both are stored as given; nothing checks that only one of them is set.
     */
    public ModuleResult(T data, Throwable error) {
        this.data = data;
        this.error = error;
    }
}
