package com.syrifen.liblibrary.anotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A view field that AnotateHelper.bindView fills; 0 looks the id up by the field's name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface BindView {
    /**
     * With 0, the field's name is taken as the view id's resource name.
     */
    int value() default 0;
}
