/*
 * Robolectric tests drive RecordingActivity through buildActivity().setup(), which runs its
 * lifecycle up to resume, and then inspect the activity and the RecordingFragment hosted by its
 * navigation host. They check which default factory each injected field holds, which layout is
 * shown at first, the audio permission request and how its answer decides whether the activity
 * finishes, and the exceptions raised when the application class is wrong or the fragment is
 * unattached or attached twice. Each test builds its own activities, so no state is shared between
 * them.
 */
package com.oblato.clearmyvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import app.audio.DefaultEncodeThreadFactory;
import app.audio.engine.DefaultPlayerFactory;
import app.audio.engine.DefaultRecorderFactory;
import app.email.DefaultEmailLauncherFactory;
import app.output.AudioShareIntentFactory;
import app.output.DateFileNamer;
import app.ui.dialogs.DefaultDeleteDialogLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Reaches the fragment the navigation host currently shows; the cast fails with
     * ClassCastException unless the start destination is a RecordingFragment, and it needs a
     * set-up activity so the host and its child exist.
     */
    static RecordingFragment recordingFragment(RecordingActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return (RecordingFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void startBuildsTheComponentsAndShowsTheIdleScreen() {
        RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof ClearMyVoiceApplication);
        assertTrue(activity.emailLauncherFactory instanceof DefaultEmailLauncherFactory);
        assertSame(activity, activity.emailLauncher.activity);
        assertNotNull(activity.getSupportActionBar());
        assertTrue(activity.getSupportActionBar().isShowing());

        RecordingFragment fragment = recordingFragment(activity);
        assertTrue(fragment.deleteDialogLauncher instanceof DefaultDeleteDialogLauncher);
        assertTrue(fragment.shareIntentFactory instanceof AudioShareIntentFactory);
        assertTrue(fragment.recordingNamer.namer instanceof DateFileNamer);
        assertTrue(fragment.recorderFactory instanceof DefaultRecorderFactory);
        assertTrue(fragment.recordingSaver instanceof DefaultEncodeThreadFactory);
        assertTrue(fragment.playerFactory instanceof DefaultPlayerFactory);
        // Before any recording only the idle layout is visible; the recording and preview layouts
        // start hidden.
        assertEquals(View.VISIBLE, fragment.idleLayout.getVisibility());
        assertEquals(View.GONE, fragment.recordingLayout.getVisibility());
        assertEquals(View.GONE, fragment.previewLayout.getVisibility());

        // Setup itself requests the permission; code 200 is the code the next test feeds back, and
        // only the first requested permission is checked.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
    }

    /**
     * Three separate activities cover the three answers, since a finished activity cannot be
     * reused for the next case.
     */
    @Test
    public void permissionAnswerFinishesUnlessAudioIsGranted() {
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        RecordingActivity granted = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        granted.onRequestPermissionsResult(200, audio, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(granted.isFinishing());

        RecordingActivity denied = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        denied.onRequestPermissionsResult(200, audio, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        RecordingActivity otherCode = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // A grant under any other request code, here 201, still finishes the activity, so both the
        // code and the result must match.
        otherCode.onRequestPermissionsResult(201, audio, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(otherCode.isFinishing());
    }

    @Test
    public void injectionFailsWithTheCodesMessages() {
        // An activity whose application is a plain Application, or another class.
        ActivityController<RecordingActivity> plain = Robolectric.buildActivity(RecordingActivity.class);
        // Replacing Activity's private mApplication field before create makes getApplication()
        // return a plain Application, so the failure happens inside onCreate.
        ReflectionHelpers.setField(plain.get(), "mApplication", new Application());
        IllegalStateException noApp = assertThrows(IllegalStateException.class, plain::create);
        assertTrue(noApp.getMessage().contains("android:name attribute"));
        ActivityController<RecordingActivity> other = Robolectric.buildActivity(RecordingActivity.class);
        // The anonymous subclass gives a class distinct from the expected application class, and
        // the message must end with that class's toString, which is "class " followed by its
        // binary name.
        Application otherApp = new Application() { };
        ReflectionHelpers.setField(other.get(), "mApplication", otherApp);
        IllegalStateException wrongApp = assertThrows(IllegalStateException.class, other::create);
        assertTrue(wrongApp.getMessage().endsWith("Found: " + otherApp.getClass()));

        // A fragment that is not attached.
        NullPointerException detached = assertThrows(NullPointerException.class, () -> new RecordingFragment().get());
        // Calling get() on a fragment that was never attached must throw NullPointerException with
        // exactly this message.
        assertEquals("Hilt Fragments must be attached before creating the component.", detached.getMessage());

        // A second attach of an injected fragment to another activity.
        RecordingFragment fragment = recordingFragment(Robolectric.buildActivity(RecordingActivity.class).setup().get());
        RecordingActivity another = Robolectric.buildActivity(RecordingActivity.class).setup().get();
        // The fragment is already attached to its first activity, so attaching it to a second
        // activity must throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> fragment.onAttach(another));
    }
}
