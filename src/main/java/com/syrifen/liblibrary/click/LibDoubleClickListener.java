package com.syrifen.liblibrary.click;

import android.view.View;

import com.syrifen.liblibrary.crash.LibCrashHelper;
import com.syrifen.liblibrary.utils.LibUtils;
import com.syrifen.liblibrary.utils.Utils;

import java.util.Calendar;

/**
 * Wraps a click listener so that each click first reaches the registered interceptors and then the
 * wrapped listener, unless Utils.isFastClick reports a rapid repeat. Interceptor exceptions are
 * swallowed. Listener exceptions are rethrown in debug builds; otherwise they go to LibCrashHelper
 * and then onClickError.
 */
public class LibDoubleClickListener implements View.OnClickListener {

    private View.OnClickListener clickListener;

    public LibDoubleClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * 判断 是否 是双击
     */
    private boolean isDoubleClick(View v) {
        // 返回的时间
        Object tag = v.getTag(v.getId());
        // The tag stored under the view's own id holds the last click time; the first click reads
        // 0, so the gap is huge. Example: clicks at 1000 and 1200 ms give 200 < 250, which counts
        // as a double click.
        long clickTime = tag != null ? (Long) tag : 0;
        // 获取当前的系统时间
        Calendar instance = Calendar.getInstance();
        // 获取当前的系统时间
        long millis = instance.getTimeInMillis();
        // 将当前时间，设置至 Tag 里面
        v.setTag(v.getId(), millis);
        // 当前发生的时间 与 上次点击的时间做差值比较
        return (millis - clickTime) < 250;
    }

    @Override
    public void onClick(View v) {
        try {
            LibClickHelper.dispatchClick(v);
        } catch (Exception e) {

        }
        try {
            if (clickListener != null && !Utils.isFastClick())
                clickListener.onClick(v);
        } catch (Exception e) {
            if (LibUtils.isDebugEnabled()) throw e;
            LibCrashHelper.handleException(e);
            try {
                onClickError(e);
            } catch (Exception e2) {

            }
        }
    }

    /**
     * Hook for subclasses, empty by default; any exception it throws is ignored by onClick.
     */
    public void onClickError(Exception e) {

    }

}
