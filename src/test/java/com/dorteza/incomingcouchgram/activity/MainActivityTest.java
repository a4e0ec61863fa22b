/*
 * Robolectric tests of MainActivity. At start it must ask for the phone-state permission and open
 * the overlay settings screen. Switching on must store the lock flag and show ChoosLockDialog.
 * Switching off must go through the pattern check in CheckOnOffBroatCastActivity, and the switch
 * must reflect the result after resuming. The last test checks that the blur choice and a picked
 * picture are kept. Preferences are written with commit() before an activity is built, so it reads
 * them when it is created.
 */
package com.dorteza.incomingcouchgram.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Switch;

import com.dorteza.incomingcouchgram.LockInput;
import com.dorteza.incomingcouchgram.R;
import com.dorteza.incomingcouchgram.view.ChoosLockDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensAsksForPermissionsAndSwitchingOnOpensTheLockTypeDialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The overlay settings screen must be the next started activity, so the test depends on
        // canDrawOverlays reporting false here.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        Switch swLock = activity.findViewById(R.id.sw_lock);
        // No flag is stored yet, so onResume leaves the switch off.
        assertFalse(swLock.isChecked());

        swLock.performClick();
        // The flag is already true while the dialog is still open, before any lock type is chosen.
        assertTrue(activity.getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE).getBoolean("true", false));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChoosLockDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void switchingOffAfterThePatternShowsTheLockOff() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("passline", Context.MODE_PRIVATE).edit().putString("linelock", "048").commit();
        app.getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE).edit().putBoolean("true", true).commit();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Switch swLock = controller.get().findViewById(R.id.sw_lock);
        // The stored flag is true, so onResume checked the switch.
        assertTrue(swLock.isChecked());
        swLock.performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(CheckOnOffBroatCastActivity.class.getName(), started.getComponent().getClassName());

        // Pausing and later resuming runs onResume again, which re-reads the flag that the off
        // screen cleared.
        controller.pause();
        // The off screen is built from the exact intent MainActivity started, as the system would
        // deliver it.
        CheckOnOffBroatCastActivity off = Robolectric.buildActivity(CheckOnOffBroatCastActivity.class, started).setup().get();
        LockInput.draw(off.findViewById(R.id.pattern_lock_view_br), 0, 4, 8);
        off.findViewById(R.id.tv_ok_line_lock_br).performClick();
        controller.resume();
        // The switch now shows off only because onResume read the stored false.
        assertFalse(swLock.isChecked());
    }

    @Test
    public void keepsThePickedPictureAndTheBlurChoice() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The box starts checked from the default of true, so one click unchecks it and stores
        // false.
        activity.findViewById(R.id.cb_blur).performClick();
        assertFalse(activity.getSharedPreferences("radiolammo", Context.MODE_PRIVATE).getBoolean("ralammo", true));

        File picture = new File(activity.getCacheDir(), "picture.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        activity.findViewById(R.id.btn_background).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // receiveResult delivers the result with the pick request's own request code, so
        // onActivityResult takes the image path.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        String path = activity.getSharedPreferences("pathImage", Context.MODE_PRIVATE).getString("path", "");
        // The stored path points to a copy whose bytes match the picked file.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(path).toPath()));
    }
}
