/*
 * Sets up a ViewPager with the home and works fragments and keeps two tab views in step with it.
 * Swiping selects the matching tab, and tapping a tab moves the pager. initData also asks
 * UserManager once whether ads are needed.
 */
package com.mitebex.compress.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.login.UserManager;
import com.mitebex.compress.R;
import com.mitebex.compress.ui.fragment.MainFragment;
import com.mitebex.compress.ui.fragment.WorkFragment;
import com.syrifen.liblibrary.adapter.FmtBaseAdapter;
import com.syrifen.liblibrary.adapter.model.FmtModel;
import com.syrifen.liblibrary.anotate.BindLayout;
import com.syrifen.liblibrary.ui.act.BaseActivity;

import java.util.Arrays;

/**
 * Home and works, two pages with their tabs.
 */
@BindLayout(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    private ViewPager vpMain;
    private View flTabMain;
    private View flTabWork;

    @Override
    protected void initView() {
        flTabMain = findViewById(R.id.flTabMain);
        flTabWork = findViewById(R.id.flTabWork);
        vpMain = findViewById(R.id.vpMain);
        vpMain.setAdapter(new FmtBaseAdapter(getSupportFragmentManager(), Arrays.asList(
                new FmtModel(new MainFragment(), "首页"), new FmtModel(new WorkFragment(), "作品"))));
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // ViewPager does not call onPageSelected for its first page, so the first tab is selected
        // here.
        selectTab(0);
    }

    @Override
    protected void initClick() {
        setOnClickListener(flTabMain);
        setOnClickListener(flTabWork);
    }

    @Override
    protected void initData() {
        // the answer sets UserManager's flag, which shows the phone login; the app shows no ads
        UserManager.getInstance().checkNeedAd(this, neadAd -> {
        });
    }

    private void selectTab(int position) {
        // Page 0 lights the home tab and page 1 the works tab; exactly one is selected at any
        // time.
        flTabMain.setSelected(position == 0);
        flTabWork.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        // Only the works tab's id leads to page 1; any other view registered in initClick, here
        // the home tab, leads to page 0.
        vpMain.setCurrentItem(v.getId() == R.id.flTabWork ? 1 : 0);
    }
}
