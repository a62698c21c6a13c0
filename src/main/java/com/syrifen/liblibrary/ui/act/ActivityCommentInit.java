package com.syrifen.liblibrary.ui.act;

import android.app.Activity;

/**
 * Work shared by activities, named by @BindActivityInit: preInit runs before BaseActivity sets
 * the content, postInit after its init hooks.
 */
public interface ActivityCommentInit {
    /**
     * Called after super.onCreate and before any content view is set.
     */
    void preInit(Activity activity);

    void postInit(Activity activity);
}
