package com.syrifen.liblibrary.anotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout an activity or fragment shows, read by AnotateHelper.getLayoutRes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindLayout {
    /**
     * No default: every annotated class must give its layout.
     */
    int value();
}
