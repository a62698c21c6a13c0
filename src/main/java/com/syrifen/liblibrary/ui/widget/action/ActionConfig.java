package com.syrifen.liblibrary.ui.widget.action;

/**
 * The action bar that @BindAction describes, as AnotateHelper.getActionConfig reads it.
 */
public class ActionConfig {
    /**
     * When false, BaseActivity ignores all the other fields.
     */
    public boolean needAction;
    public int background;
    public int backImage;
    public String title;
    public int titleColor;
    public String rightTxt;
    public int rightTxtColor;
    /**
     * 0 means none, both here and for rightTxtColor.
     */
    public int rightImage;
}
