package com.syrifen.liblibrary.ui.act;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.syrifen.liblibrary.R;
import com.syrifen.liblibrary.anotate.BindLayout;
import com.syrifen.liblibrary.helper.NoPermissionHelper;
import com.syrifen.liblibrary.ui.permission.PermissionCallback;

/**
 * Shown instead of NoPermissionHelper.activityClass while its permissions are missing: the button
 * asks for them again, or opens the app's settings once the system no longer asks; with them the
 * screen goes on to that activity.
 */
@BindLayout(R.layout.lib_act_permission_no)
public class LibNoPermissionActivity extends BaseActivity {

    @Override
    protected void initView() {
        // The ids must be in lib_act_permission_no; missing views get no listener.
        setOnClickListener(R.id.tvGetPermission);
        setOnClickListener(R.id.ivBack);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume also catches permissions granted in the settings screen,
        // because coming back from there resumes this activity.
        if (getPermision().hasPermissions(NoPermissionHelper.permissions)) {
            goOn();
        }
    }

    private void goOn() {
        startActivity(new Intent(this, NoPermissionHelper.activityClass));
        // Finished so that back from the target activity does not return here.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        } else if (v.getId() == R.id.tvGetPermission) {
            getPermision().requestPermissions(NoPermissionHelper.permissions, new PermissionCallback() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        goOn();
                    } else {
                        // Any refusal opens this app's details page in the system settings, built
                        // from "package:" plus the package name. The next onResume checks again.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null)));
                    }
                }
            });
        }
    }
}
