/*
 * Robolectric tests of the ringing-call overlay service. They store the lock type and its saved
 * value, start the service, and find its overlay among the views the shadow WindowManager holds.
 * LockInput then enters a wrong value, which must leave the service running, and the saved value,
 * which must make it stop itself. Destroying the service must remove the overlay. The last test
 * writes a picture where MainActivity keeps it and checks that the overlay shows the bitmap the
 * blur wrote. The BlurOutput shadow captures that bitmap, because the host's RenderScript computes
 * nothing.
 */
package com.dorteza.incomingcouchgram.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorteza.incomingcouchgram.LockInput;
import com.dorteza.incomingcouchgram.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IncommingRingingCallScreenIContactServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * ShadowWindowManagerImpl lists the views added through the WindowManager, which here are the
     * service's overlays.
     */
    private List<View> overlays() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private ServiceController<IncommingRingingCallScreenIContactService> start(String lock) {
        // choosepass selects the lock view. "lock_pin" and "lock_line" are the values the set-up
        // screens write.
        app.getSharedPreferences("choosepass", Context.MODE_PRIVATE).edit().putString("choosepassitem", lock).commit();
        ServiceController<IncommingRingingCallScreenIContactService> controller =
                Robolectric.buildService(IncommingRingingCallScreenIContactService.class).create().startCommand(0, 1);
        // Runs work posted to the main looper, so the overlay has been added before it is counted.
        ShadowLooper.idleMainLooper();
        // One start must add exactly one overlay view.
        assertEquals(1, overlays().size());
        return controller;
    }

    @Test
    public void thePinOverlayStaysForAWrongPinAndGoesForTheSavedOne() {
        // The saved PIN the overlay compares against.
        app.getSharedPreferences("passpin", Context.MODE_PRIVATE).edit().putString("pinlock", "2580").commit();
        ServiceController<IncommingRingingCallScreenIContactService> controller = start("lock_pin");
        View pad = overlays().get(0).findViewById(R.id.pin_lock_view);

        // Four wrong digits show a toast, and the service stays running.
        LockInput.type(pad, "1111".split(""));
        assertEquals("Password Incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        // Four Delete presses clear the wrong digits, so the next four keys form a fresh entry.
        LockInput.type(pad, "Delete", "Delete", "Delete", "Delete");
        LockInput.type(pad, "2580".split(""));
        // Entering the saved PIN makes the service call stopSelf.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        // Destroying the service removes its overlay from the WindowManager.
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void thePatternOverlayStaysForAWrongPatternAndGoesForTheSavedOne() {
        app.getSharedPreferences("passline", Context.MODE_PRIVATE).edit().putString("linelock", "048").commit();
        ServiceController<IncommingRingingCallScreenIContactService> controller = start("lock_line");
        View pattern = overlays().get(0).findViewById(R.id.pattern_lock_view);

        // Dots 0 and 4 are only part of the saved "048", so they are refused.
        LockInput.draw(pattern, 0, 4);
        assertEquals("Password Incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());

        LockInput.draw(pattern, 0, 4, 8);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertTrue(overlays().isEmpty());
    }

    /** Keeps the bitmap that RenderScript's blur writes into; the host's RenderScript computes nothing. */
    @Implements(Allocation.class)
    public static class BlurOutput {
        /**
         * Static, so the test can read the bitmap after the service has written it.
         */
        static Bitmap blurred;

        @Implementation
        protected void copyTo(Bitmap bitmap) {
            blurred = bitmap;
        }
    }

    @Test
    @Config(shadows = BlurOutput.class)
    public void theOverlayShowsTheSavedPictureBlurred() throws Exception {
        // A blank 100 by 100 picture, saved as PNG under the file name MainActivity uses.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        File file = new File(app.getFilesDir(), "background");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Same preference and key that MainActivity writes after a pick.
        app.getSharedPreferences("pathImage", Context.MODE_PRIVATE).edit().putString("path", file.getPath()).commit();

        start("lock_pin");
        ImageView background = overlays().get(0).findViewById(R.id.imv_pinlock_view);
        Bitmap shown = ((BitmapDrawable) background.getDrawable()).getBitmap();
        // The overlay shows the exact bitmap the blur wrote into, not a separately decoded copy.
        assertSame(BlurOutput.blurred, shown);
        // The picture cut to the screen's size, not the picture itself as its path shows it.
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, shown.getWidth());
        // The height must also match the display, so both sides are scaled to fit the screen.
        assertEquals(app.getResources().getDisplayMetrics().heightPixels, shown.getHeight());
    }
}
