/*
 * Robolectric tests of UiHelper's launch builder and its permission gate. Each test builds a Host
 * activity, drives UiHelper.builder from it, and reads back what the host started, the result it
 * set or whether it is finishing. Targets marked with @BindPermissionManifest are started only
 * once their permission is held. Otherwise the system permission request runs, and a refusal, or
 * one remembered in NoPermissionHelper, routes to LibNoPermissionActivity. The last test drives
 * that screen itself, using the static target and permissions it reads from NoPermissionHelper.
 */
package com.syrifen.liblibrary.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.syrifen.liblibrary.R;
import com.syrifen.liblibrary.anotate.BindPermissionManifest;
import com.syrifen.liblibrary.helper.NoPermissionHelper;
import com.syrifen.liblibrary.helper.ui.UiHelper;
import com.syrifen.liblibrary.ui.act.BaseActivity;
import com.syrifen.liblibrary.ui.act.LibNoPermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UiHelperTest extends AppTest {

    /**
     * Concrete BaseActivity to launch from; its empty initView gives the host no views of its own.
     */
    public static class Host extends BaseActivity {
        @Override
        protected void initView() {
        }
    }

    public static class Target extends Activity {
    }

    /**
     * The annotation is what makes UiHelper check, and if needed request, CAMERA before starting
     * this target.
     */
    @BindPermissionManifest(Manifest.permission.CAMERA)
    public static class Gated extends Activity {
    }

    /**
     * Built through the full create, start and resume setup; JUnit makes a new test instance per
     * test, so each test gets its own host and an empty start queue.
     */
    private final Host host = Robolectric.buildActivity(Host.class).setup().get();

    /** The class or, for the system's permission dialog, the action of the next started intent. */
    private String nextStarted() {
        // Taking the intent removes it from the shadow's queue, so repeated calls step through the
        // starts in order and return null once the queue is empty.
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (intent == null) return null;
        // The system permission dialog intent has no component, so its action is returned instead.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void startsWithExtrasForAResultAndFinishes() {
        UiHelper.builder(host).putExtra("title", "协议").putExtra("count", 3).putExtra("vip", true)
                .setRequestCode(7).finishAfterLaunch().start(Target.class);

        // A request code of 7 routes the launch through startActivityForResult, so it lands in the
        // for-result queue together with its code.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(Target.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("协议", started.intent.getStringExtra("title"));
        assertEquals(3, started.intent.getIntExtra("count", 0));
        assertTrue(started.intent.getBooleanExtra("vip", false));
        assertTrue(host.isFinishing());
    }

    @Test
    public void returnsAResult() {
        UiHelper.builder(host).putExtra("path", "/a.mp4").finishAfterLaunch().setResult();

        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals("/a.mp4", shadowOf(host).getResultIntent().getStringExtra("path"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void startsAGatedActivityOnceItsPermissionsAreGranted() {
        // Granted on the application shadow so the permission check passes and UiHelper starts the
        // target directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        UiHelper.builder(host).start(Gated.class);

        assertEquals(Gated.class.getName(), nextStarted());
    }

    @Test
    public void asksForMissingPermissionsAndSendsARefusalToTheNoPermissionScreen() {
        UiHelper.builder(host).start(Gated.class);
        ShadowActivity.PermissionsRequest request = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Robolectric records the permission request and also queues the system dialog intent; the
        // null that follows shows nothing else was started before the user answers.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted());
        assertNull(nextStarted());

        // Answers as a refusal, reusing the recorded request code so the host can match it to the
        // pending launch.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(LibNoPermissionActivity.class.getName(), nextStarted());
        assertTrue(NoPermissionHelper.isPermissionCanceled());
    }

    @Test
    public void goesStraightToTheNoPermissionScreenAfterAnEarlierRefusal() {
        // The remembered refusal makes UiHelper skip the CAMERA request altogether.
        NoPermissionHelper.markPermissionCanceled();

        UiHelper.builder(host).start(Gated.class);

        assertNull(shadowOf(host).getLastRequestedPermission());
        assertEquals(LibNoPermissionActivity.class.getName(), nextStarted());
    }

    @Test
    public void theNoPermissionScreenGoesOnOnceGranted() {
        // The screen reads its target class and permissions from these static fields, so they must
        // be set before the activity is built.
        NoPermissionHelper.activityClass = Gated.class;
        NoPermissionHelper.permissions = new String[]{Manifest.permission.CAMERA};
        LibNoPermissionActivity screen = Robolectric.buildActivity(LibNoPermissionActivity.class).setup().get();

        screen.findViewById(R.id.tvGetPermission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Both the shadow grant and the result array report CAMERA as granted, so the outcome is
        // the same whichever one the screen checks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(Gated.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
