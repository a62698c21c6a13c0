/*
 * Shows an about screen with an action bar, filling the tvCode text view of the pay_activity_about
 * layout with the version name from Utils.getVersionName.
 */
package com.login.acticity;

import android.widget.TextView;

import com.syrifen.liblibrary.anotate.BindAction;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.utils.Utils;
import com.lib.pay.R;

@BindAction(actionNead = true)
public class AboutActivity extends BaseActivity {

    @Override
    protected void initView() {
        setActionTitle("关于");
        ((TextView) findViewById(R.id.tvCode)).setText(Utils.getVersionName()) ;
    }

    @Override
    protected int getLayout() {
        return R.layout.pay_activity_about;
    }
}
