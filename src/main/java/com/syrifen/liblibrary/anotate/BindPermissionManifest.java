package com.syrifen.liblibrary.anotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The permissions an activity needs before UiHelper starts it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindPermissionManifest {
    /**
     * Permission names as the manifest writes them, e.g. Manifest.permission.CAMERA.
     */
    String[] value();
}
