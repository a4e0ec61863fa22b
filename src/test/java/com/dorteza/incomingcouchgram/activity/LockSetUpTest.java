/*
 * Robolectric tests that drive the real pattern and PIN set-up screens with LockInput, then read
 * the preferences those screens write. The set-up helpers enter a value, press OK, enter a second
 * value and press confirm. The last test sets a pattern and then uses CheckOnOffBroatCastActivity
 * to turn the lock off. Each test starts with empty preferences.
 */
package com.dorteza.incomingcouchgram.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.dorteza.incomingcouchgram.LockInput;
import com.dorteza.incomingcouchgram.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The pattern and PIN set-up screens, and turning the lock off after the pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSetUpTest {

    private static SharedPreferences preferences(Activity activity, String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Draws the first pattern, presses OK, draws the second and presses confirm. It returns the
     * activity so the caller can check its state and preferences.
     */
    private static LineLockViewActivity setPattern(int[] first, int[] second) {
        LineLockViewActivity activity = Robolectric.buildActivity(LineLockViewActivity.class).setup().get();
        View pattern = activity.findViewById(R.id.pattern_lock_view);
        LockInput.draw(pattern, first);
        activity.findViewById(R.id.tv_ok_line_lock).performClick();
        LockInput.draw(pattern, second);
        activity.findViewById(R.id.tv_comfrim_line_lock).performClick();
        return activity;
    }

    @Test
    public void theSamePatternTwiceIsSavedAndTurnsTheLockOn() {
        LineLockViewActivity activity = setPattern(new int[]{0, 1, 2, 5}, new int[]{0, 1, 2, 5});
        // The pattern is saved as its dot indices joined in drawing order: dots 0, 1, 2 and 5
        // become "0125".
        assertEquals("0125", preferences(activity, "passline").getString("linelock", null));
        // choosepass records which lock type is active, and the ringing overlay later reads it.
        assertEquals("lock_line", preferences(activity, "choosepass").getString("choosepassitem", null));
        assertTrue(preferences(activity, "checkbroadcast").getBoolean("true", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDifferentSecondPatternIsRefused() {
        // The same four dots drawn in reverse order are refused, so drawing order matters, not
        // only which dots are used.
        LineLockViewActivity activity = setPattern(new int[]{0, 1, 2, 5}, new int[]{5, 2, 1, 0});
        assertEquals("Password Incorrect", ShadowToast.getTextOfLatestToast());
        // The lock flag stays unset after a mismatch, and the screen stays open for another try.
        assertFalse(preferences(activity, "checkbroadcast").getBoolean("true", false));
        assertFalse(activity.isFinishing());
    }

    private static PinLockViewActivity setPin(String first, String second) {
        PinLockViewActivity activity = Robolectric.buildActivity(PinLockViewActivity.class).setup().get();
        View pad = activity.findViewById(R.id.pin_lock_view);
        // On Java 8 and later, split("") turns "2580" into the single keys "2", "5", "8" and "0".
        LockInput.type(pad, first.split(""));
        activity.findViewById(R.id.tv_ok).performClick();
        LockInput.type(pad, second.split(""));
        activity.findViewById(R.id.tv_comfirm).performClick();
        return activity;
    }

    @Test
    public void theSamePinTwiceIsSaved() {
        PinLockViewActivity activity = setPin("2580", "2580");
        // The PIN is saved as the typed string in passpin.
        assertEquals("2580", preferences(activity, "passpin").getString("pinlock", null));
        assertEquals("lock_pin", preferences(activity, "choosepass").getString("choosepassitem", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDifferentSecondPinIsRefused() {
        PinLockViewActivity activity = setPin("2580", "2581");
        assertEquals("Password Incorrect", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    /**
     * First saves the pattern "048" (the diagonal). Then it checks that the off screen refuses a
     * shorter pattern and accepts the saved one.
     */
    @Test
    public void theLockGoesOffOnlyForTheSavedPattern() {
        setPattern(new int[]{0, 4, 8}, new int[]{0, 4, 8});
        CheckOnOffBroatCastActivity activity = Robolectric.buildActivity(CheckOnOffBroatCastActivity.class).setup().get();
        View pattern = activity.findViewById(R.id.pattern_lock_view_br);

        // Dots 0 and 4 are only part of the saved pattern 0, 4, 8, so they are refused.
        LockInput.draw(pattern, 0, 4);
        activity.findViewById(R.id.tv_ok_line_lock_br).performClick();
        assertEquals("Password Incorrect", ShadowToast.getTextOfLatestToast());
        // After a refusal the lock stays on, and the result intent carries "on" as true.
        assertTrue(preferences(activity, "checkbroadcast").getBoolean("true", false));
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("on", false));
        assertFalse(activity.isFinishing());

        LockInput.draw(pattern, 0, 4, 8);
        activity.findViewById(R.id.tv_ok_line_lock_br).performClick();
        // The default passed here is true, so reading false proves the screen really wrote false.
        assertFalse(preferences(activity, "checkbroadcast").getBoolean("true", true));
        // The result intent now carries "off" as false. The default of true rules out a missing
        // extra.
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("off", true));
        assertTrue(activity.isFinishing());
    }
}
