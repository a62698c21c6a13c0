/*
 * Checks BaseActivity and BaseFragment through small subclasses declared here. ActionActivity
 * takes its title and right label from BindAction and records its init hooks and right click.
 * ClickActivity binds clicks through BindClick fields, one of them an id from the dialog_loading
 * layout. LazyFragment turns on lazy init. The tests cover the action bar and back button, click
 * binding, lazy init after the fragment is added again, and the loading dialog tied to a view
 * model.
 */
package com.syrifen.liblibrary.ui;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.syrifen.liblibrary.R;
import com.syrifen.liblibrary.anotate.BindAction;
import com.syrifen.liblibrary.anotate.BindClick;
import com.syrifen.liblibrary.anotate.BindLayout;
import com.syrifen.liblibrary.mvvm.BaseViewModel;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.ui.fmt.BaseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BaseActivityTest extends AppTest {

    @BindAction(actionTitle = "标题", actionRightTxt = "协议")
    public static class ActionActivity extends BaseActivity {
        /**
         * Records hook calls in order: setup must give view, click, data, and the right button
         * then adds right.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void initView() {
            calls.add("view");
        }

        @Override
        protected void initClick() {
            calls.add("click");
        }

        @Override
        protected void initData() {
            calls.add("data");
        }

        @Override
        protected void rightClick() {
            calls.add("right");
        }
    }

    @BindAction(actionTitle = "标题")
    public static class ClickActivity extends BaseActivity {
        /**
         * tipTextView comes from the dialog_loading layout used by LazyFragment; the activity
         * still builds, and the other field's click still arrives.
         */
        @BindClick(R.id.tipTextView)
        View notInTheLayout;
        @BindClick(R.id.batch_action_title)
        View title;
        final List<String> clicks = new ArrayList<>();

        @Override
        protected void initView() {
        }

        /**
         * Every bound view's click reaches this single onClick, so an entry shows the binding was
         * made.
         */
        @Override
        public void onClick(View v) {
            clicks.add("click");
        }
    }

    @BindLayout(R.layout.dialog_loading)
    public static class LazyFragment extends BaseFragment {
        /**
         * Counts initView runs; the same fragment object is added twice.
         */
        int inits;

        @Override
        protected boolean neadLaze() {
            return true;
        }

        @Override
        protected void initView() {
            inits++;
            findViewById(R.id.tipTextView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Built for each test, since JUnit makes a new instance per method; ClickActivity and the
     * fragment host are built inside their own tests.
     */
    private final ActionActivity activity = Robolectric.buildActivity(ActionActivity.class).setup().get();

    @Test
    public void showsItsActionBarAndGoesBack() {
        assertEquals("[view, click, data]", activity.calls.toString());
        TextView title = activity.findViewById(R.id.batch_action_title);
        assertEquals("标题", title.getText().toString());
        activity.setActionTitle("会员中心");
        assertEquals("会员中心", title.getText().toString());

        // The right label set by BindAction gives a right button, whose click reaches rightClick
        // as the fourth call.
        activity.findViewById(R.id.batch_action_right).performClick();
        assertEquals("right", activity.calls.get(3));
        later();
        // The back button finishes the activity.
        activity.findViewById(R.id.batch_action_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bindsTheClickFieldsThatItsLayoutHas() {
        ClickActivity clickActivity = Robolectric.buildActivity(ClickActivity.class).setup().get();
        later();
        clickActivity.title.performClick();
        assertEquals("[click]", clickActivity.clicks.toString());
    }

    @Test
    public void aLazyFragmentAddedAgainInitsItsNewView() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LazyFragment fragment = new LazyFragment();
        // The visible hint is set before the first add, so lazy init can run each time a view is
        // created.
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Removing and adding again gives the fragment a new view; a count of 2 shows that new
        // view was initialised too.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(2, fragment.inits);
    }

    @Test
    public void showsTheLoadingViewWhileItsViewModelLoads() {
        BaseViewModel viewModel = new BaseViewModel();
        activity.registerLoadingViewModel(viewModel);

        // True shows the loading dialog with its default tip text; false dismisses that same
        // dialog.
        viewModel.loading.setValue(true);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.tipTextView)).getText().toString());
        viewModel.loading.setValue(false);
        assertFalse(loading.isShowing());
        // getLoading gives the same instance on each call.
        assertTrue(activity.getLoading() == activity.getLoading());
    }
}
