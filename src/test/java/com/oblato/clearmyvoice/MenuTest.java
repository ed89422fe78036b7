package com.oblato.clearmyvoice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    RecordingActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
    }

    Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    Menu toolbarMenu() {
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aboutShowsItsTextsWithoutActionBarAndUpReturns() {
        Menu menu = toolbarMenu();
        assertEquals(3, menu.size());
        assertEquals(activity.getString(R.string.menu_contact_us), menu.findItem(R.id.contactUs).getTitle().toString());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.aboutFragment));
        assertTrue(shown() instanceof AboutFragment);
        assertEquals(activity.getString(R.string.app_name), text(R.id.textViewTitle));
        assertEquals(activity.getString(R.string.about_version), text(R.id.textViewVersion));
        assertEquals(activity.getString(R.string.about_copyright), text(R.id.textViewCopyright));
        assertTrue(activity.findViewById(R.id.imageView) != null);
        assertFalse(activity.getSupportActionBar().isShowing());

        assertTrue(activity.onSupportNavigateUp());
        assertTrue(shown() instanceof RecordingFragment);
        assertTrue(activity.getSupportActionBar().isShowing());
        // At the start destination there is nothing to go up to.
        assertFalse(activity.onSupportNavigateUp());
    }

    @Test
    public void whatsNewShowsItsTextsAndClearsTheMenu() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.whatsNewFragment));
        assertTrue(shown() instanceof WhatsNewFragment);
        assertEquals(activity.getString(R.string.whats_new_new_title), text(R.id.textViewNewFeaturesTitle));
        assertEquals(activity.getString(R.string.whats_new_future_details), text(R.id.textViewFutureFeaturesDetails));
        assertEquals(0, toolbarMenu().size());

        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        assertTrue(shown() instanceof RecordingFragment);
    }

    @Test
    public void contactUsStartsTheMailIntent() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.contactUs));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:" + activity.getString(R.string.contact_email), intent.getData().toString());
        assertEquals(activity.getString(R.string.app_name), intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void upFromALoneEntryRebuildsTheTaskToItsParent() {
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        navController.navigate(R.id.aboutFragment, null, new NavOptions.Builder().setPopUpTo(R.id.recordingFragment, true).build());
        assertTrue(shown() instanceof AboutFragment);

        assertTrue(activity.onSupportNavigateUp());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordingActivity.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(new int[] {R.id.nav_graph}, intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }
}
