package com.syrifen.liblibrary.anotate;

import com.syrifen.liblibrary.ui.act.ActivityCommentInit;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A helper BaseActivity creates to run before and after the activity's own creation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindActivityInit {
    /**
     * Runtime retention lets BaseActivity read the class while the app runs.
     */
    Class<? extends ActivityCommentInit> value();
}
