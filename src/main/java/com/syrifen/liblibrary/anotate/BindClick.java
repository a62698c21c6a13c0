package com.syrifen.liblibrary.anotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A view field that AnotateHelper.bindClick gives the click listener; 0 looks the id up by the
 * field's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindClick {
    /**
     * With 0, the field's name must match a view id's resource name.
     */
    int value() default 0;
}
