/*
 * Checks under Robolectric that, with MainActivity as its listener, ChoosLockDialog's line row
 * starts LineLockViewActivity, its PIN row starts PinLockViewActivity, its cancel row starts
 * nothing, and each click closes the dialog.
 */
package com.dorteza.incomingcouchgram.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorteza.incomingcouchgram.R;
import com.dorteza.incomingcouchgram.activity.LineLockViewActivity;
import com.dorteza.incomingcouchgram.activity.MainActivity;
import com.dorteza.incomingcouchgram.activity.PinLockViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChoosLockDialogTest {

    @Test
    public void thePatternAndPinRowsOpenTheirSetUpAndCancelOpensNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops whatever MainActivity started during setup, so the first check sees only what a
        // dialog click started.
        shadowOf(activity).clearNextStartedActivities();
        int[] rows = {R.id.ll_lock_line, R.id.ll_lock_pin, R.id.ll_cancel};
        // Paired with rows by index; null means that row must start no activity.
        Class<?>[] opened = {LineLockViewActivity.class, PinLockViewActivity.class, null};
        for (int i = 0; i < rows.length; i++) {
            // Each pass uses a new dialog because the click closes the old one, and
            // getNextStartedActivity consumes the start, so it can't carry into the next pass.
            ChoosLockDialog dialog = new ChoosLockDialog(activity);
            dialog.setChoosLockTypeListner(activity);
            dialog.show();
            dialog.findViewById(rows[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (opened[i] == null) {
                assertNull(started);
            } else {
                assertEquals(opened[i].getName(), started.getComponent().getClassName());
            }
            assertFalse(dialog.isShowing());
        }
    }
}
