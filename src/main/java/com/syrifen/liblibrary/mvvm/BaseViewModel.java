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
     * The activity's instance of the model, made on first use.
     */
    public static <T extends BaseViewModel> T bind(FragmentActivity activity, Class<T> type) {
        return ViewModelProviders.of(activity).get(type);
    }
}
