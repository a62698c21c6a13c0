/*
 * Checks the launch path through the splash screen and the first-run flag kept by SpHelper. Each
 * test builds the manifest's launcher with launch(), and privacy() returns the latest dialog only
 * if it is still showing. On a first run, accepting must clear the flag, set UMConfigure.isInit,
 * finish the splash and start MainActivity, whose pager and tabs are then exercised. Refusing
 * finishes the splash with no activity started and keeps the flag. With the flag cleared
 * beforehand, no dialog shows and MainActivity is started directly.
 */
package com.mitebex.compress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.login.dialog.PrivacyDialog;
import com.mitebex.compress.helper.SpHelper;
import com.mitebex.compress.ui.activity.MainActivity;
import com.mitebex.compress.ui.fragment.MainFragment;
import com.mitebex.compress.ui.fragment.WorkFragment;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /** The launcher, as Android starts it. */
    private Activity launch() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private Dialog privacy() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can still return a dialog that was dismissed, so one that is not showing
        // counts as no dialog.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void asksForConsentOnTheFirstRunThenOpensTheMainScreen() throws Exception {
        Activity splash = launch();
        Dialog dialog = privacy();
        assertTrue(dialog instanceof PrivacyDialog);

        // The button ids come from the com.lib.pay resources; by this test's assertions the right
        // button accepts.
        dialog.findViewById(com.lib.pay.R.id.dlg_right_btn).performClick();

        assertFalse(SpHelper.isFirst());
        assertTrue(UMConfigure.isInit);
        assertTrue(splash.isFinishing());
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The shadow only records the started intent without launching it, so the main activity is
        // built from that intent here.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ViewPager pager = activity.findViewById(R.id.vpMain);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof MainFragment);
        assertTrue(activity.findViewById(R.id.flTabMain).isSelected());

        later();
        activity.findViewById(R.id.flTabWork).performClick();
        // Clicking the work tab moves the pager to page 1 and moves the selected state from the
        // main tab to the work tab.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.flTabWork).isSelected());
        assertFalse(activity.findViewById(R.id.flTabMain).isSelected());
        idle();
        // The second fragment is checked only after the idle, once pending work has run.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1) instanceof WorkFragment);
    }

    @Test
    public void goesStraightToTheMainScreenOnLaterRuns() throws Exception {
        // Clearing the first-run flag makes this launch behave like any later run.
        SpHelper.clearFirst();

        Activity splash = launch();

        assertNull(privacy());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavesWhenConsentIsRefused() throws Exception {
        Activity splash = launch();

        privacy().findViewById(com.lib.pay.R.id.dlg_left_btn).performClick();

        assertTrue(splash.isFinishing());
        // Null means the splash finished without starting any activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(SpHelper.isFirst());
    }
}
