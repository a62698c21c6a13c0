package com.syrifen.liblibrary.anotate;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Puts the activity's content under the library's action bar (layout view_action). Colours and
 * images are resource ids; 0 takes AnotateHelper.getActionConfig's defaults.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindAction {
    boolean actionNead() default true;

    int actionBackground() default 0;

    int actionBackImage() default 0;

    /**
     * Empty gives no title from here; SettingActivity sets its own with setActionTitle.
     */
    String actionTitle() default "";

    int actionTitleColor() default 0;

    String actionRightTxt() default "";

    int actionRightTxtColor() default 0;

    int actionRightImage() default 0;
}
