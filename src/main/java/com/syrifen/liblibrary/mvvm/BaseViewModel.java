package com.syrifen.liblibrary.mvvm;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;

/**
 * A view model with a loading state, which BaseActivity.registerLoadingViewModel shows.
 */
public class BaseViewModel extends ViewModel {

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    /**
     * Static and only ever incremented, so no two calls in one process build the same key.
     */
    private static int bound;

    /**
     * A new model for each call, kept by the activity and cleared when it is destroyed: a caller
     * that observes it sees only the answers to its own requests.
     */
    public static <T extends BaseViewModel> T bind(FragmentActivity activity, Class<T> type) {
        // Keys run "com.x.MyModel:0", then ":1", and so on. A fresh key means the provider never
        // hands back an earlier model.
        return ViewModelProviders.of(activity).get(type.getName() + ":" + bound++, type);
    }
}
