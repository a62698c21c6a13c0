/*
 * Builds each activity's screen in onCreate and gives it shared helpers: a double-click-guarded
 * listener for views bound by annotation or setOnClickListener, an optional action bar driven by
 * ActionConfig, and a loading view and a permission view made lazily from class annotations. A
 * class-level ActivityCommentInit wraps the whole setup, and permission results are passed back to
 * the permission view that asked for them.
 */
package com.syrifen.liblibrary.ui.act;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrifen.liblibrary.R;
import com.syrifen.liblibrary.anotate.AnotateHelper;
import com.syrifen.liblibrary.click.LibDoubleClickListener;
import com.syrifen.liblibrary.mvvm.BaseViewModel;
import com.syrifen.liblibrary.ui.loading.LoadingDialogView;
import com.syrifen.liblibrary.ui.permission.PermissonView;
import com.syrifen.liblibrary.ui.widget.action.ActionConfig;

/**
 * Base of the app's activities. The layout comes from getLayout(), else from @BindLayout;
 * @BindAction puts it under the library's action bar. Then initView, initClick and initData run,
 * in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private LibDoubleClickListener clickListener;
    private LoadingDialogView loadingDialogView;
    private PermissonView permissionView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up from the class's annotation; null means there is no shared init, so both hooks
        // are skipped.
        ActivityCommentInit activityInit = AnotateHelper.getActivityInit(getClass());
        if (activityInit != null) {
            activityInit.preInit(this);
        }
        // Made before the annotation binding below, which attaches it to the views it finds.
        clickListener = new LibDoubleClickListener(this);
        // getLayout wins when it is non-zero; with both at 0 and no action bar, no content view is
        // set at all.
        int layout = getLayout() != 0 ? getLayout() : AnotateHelper.getLayoutRes(getClass());
        ActionConfig config = AnotateHelper.getActionConfig(getClass());
        if (config.needAction) {
            // The action layout becomes the content, and the page's own layout is inflated into
            // its frame, attached there because a parent is given.
            setContentView(R.layout.view_action);
            if (layout != 0) {
                getLayoutInflater().inflate(layout, (ViewGroup) findViewById(R.id.batch_fl_action));
            }
            initAction(config);
        } else if (layout != 0) {
            setContentView(layout);
        }
        // Runs only after the content is in place, so annotated views can be found.
        AnotateHelper.bindView(this);
        AnotateHelper.bindClick(this, clickListener);
        initView();
        initClick();
        initData();
        // Runs last, so it sees the views, listeners and data that the subclass has already set
        // up.
        if (activityInit != null) {
            activityInit.postInit(this);
        }
    }

    private void initAction(ActionConfig config) {
        findViewById(R.id.batch_rl_action).setBackgroundResource(config.background);
        ImageView back = findViewById(R.id.batch_action_back);
        back.setImageResource(config.backImage);
        // Wrapped in LibDoubleClickListener like the right-hand views below, and calls the
        // overridable leftClick, which finishes the activity by default.
        back.setOnClickListener(new LibDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftClick();
            }
        }));
        TextView title = findViewById(R.id.batch_action_title);
        title.setText(config.title);
        title.setTextColor(getResources().getColor(config.titleColor));
        View.OnClickListener right = new LibDoubleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick();
            }
        });
        TextView rightText = findViewById(R.id.batch_action_right);
        rightText.setOnClickListener(right);
        // Goes through setActionRightTxt, so an empty or null text hides the right view.
        setActionRightTxt(config.rightTxt);
        // 0 keeps the colour the layout gives.
        if (config.rightTxtColor != 0) {
            rightText.setTextColor(getResources().getColor(config.rightTxtColor));
        }
        // The image shares the right-hand listener, so it also calls rightClick.
        if (config.rightImage != 0) {
            ImageView rightImage = findViewById(R.id.ivRightImg);
            rightImage.setImageResource(config.rightImage);
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setOnClickListener(right);
        }
    }

    /**
     * 0 takes the layout from @BindLayout.
     */
    protected int getLayout() {
        return 0;
    }

    protected abstract void initView();

    protected void initClick() {
    }

    protected void initData() {
    }

    public void setActionTitle(String title) {
        TextView titleView = findViewById(R.id.batch_action_title);
        // Null when the page has no action bar.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setActionRightTxt(String text) {
        TextView rightText = findViewById(R.id.batch_action_right);
        if (rightText != null) {
            rightText.setText(text);
            rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The action bar's back button.
     */
    protected void leftClick() {
        finish();
    }

    /**
     * The action bar's right text or image.
     */
    protected void rightClick() {
    }

    protected void setOnClickListener(@IdRes int id) {
        setOnClickListener(findViewById(id));
    }

    protected void setOnClickListener(View view) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Made on first use, from @BindLoading or the library's loading dialog.
     */
    public LoadingDialogView getLoading() {
        // Made with a null first argument and this activity; later calls return the same instance.
        if (loadingDialogView == null) {
            loadingDialogView = AnotateHelper.getLoadingView(getClass());
            loadingDialogView.initLoading(null, this);
        }
        return loadingDialogView;
    }

    /**
     * Made on first use, from @BindPermission or LibPermissionView.
     */
    public PermissonView getPermision() {
        if (permissionView == null) {
            permissionView = AnotateHelper.getPermissionView(getClass());
            permissionView.initPermission(this);
        }
        return permissionView;
    }

    /**
     * Shows the loading view while the view model says it is loading.
     */
    public void registerLoadingViewModel(BaseViewModel viewModel) {
        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loading) {
                // Null and false both dismiss, so only an explicit true shows the view. Observing
                // with this activity means updates arrive only while it is started, and they stop
                // once it is destroyed.
                if (Boolean.TRUE.equals(loading)) {
                    getLoading().showLoading(null);
                } else {
                    getLoading().dismissLoading(null);
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a permission view made through getPermision can have asked, so without one there is
        // nothing to forward.
        if (permissionView != null) {
            permissionView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
