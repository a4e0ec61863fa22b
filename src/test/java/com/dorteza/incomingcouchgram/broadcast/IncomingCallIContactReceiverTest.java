/*
 * Robolectric tests of IncomingCallIContactReceiver and the phone listener it registers. A helper
 * stores the lock flag, sends a PHONE_STATE ringing broadcast, and then moves the shadow
 * TelephonyManager to ringing so the listener fires. The tests then read the application's started
 * and stopped service queues in order. They check that each call state starts or stops the right
 * overlay services. They also check that a second receiver adds no second listener, and that
 * turning the lock off stops new overlays even though the old listener still hears the phone.
 */
package com.dorteza.incomingcouchgram.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.dorteza.incomingcouchgram.service.IncommingRingingCallScreenIContactService;
import com.dorteza.incomingcouchgram.service.OffHookCallScreenIContactService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallIContactReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startsWithoutAListener() {
        // The receiver keeps one listener for the process; each test is a new process here.
        ReflectionHelpers.setStaticField(IncomingCallIContactReceiver.class, "phoneListener", null);
    }

    /**
     * Uses commit() so the flag is on disk before the broadcast is handled.
     */
    private ShadowTelephonyManager ringAfterLock(boolean lockOn) {
        app.getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE).edit().putBoolean("true", lockOn).commit();
        app.sendBroadcast(ringing());
        return ring();
    }

    private static Intent ringing() {
        return new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
    }

    private ShadowTelephonyManager ring() {
        // Runs the receiver, letting it register its listener before the call state changes.
        ShadowLooper.idleMainLooper();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // Changing the shadow's call state notifies the registered listeners, passing this number.
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        ShadowLooper.idleMainLooper();
        return telephony;
    }

    private String nextStarted() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    private String nextStopped() {
        return shadowOf(app).getNextStoppedService().getComponent().getClassName();
    }

    @Test
    public void withTheLockOnARingingCallIsCoveredUntilItIsAnswered() {
        ShadowTelephonyManager telephony = ringAfterLock(true);
        // With the lock on, ringing starts the ringing overlay service.
        assertEquals(IncommingRingingCallScreenIContactService.class.getName(), nextStarted());

        // Answering stops the ringing overlay and starts the off-hook service, in that order.
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        ShadowLooper.idleMainLooper();
        assertEquals(IncommingRingingCallScreenIContactService.class.getName(), nextStopped());
        assertEquals(OffHookCallScreenIContactService.class.getName(), nextStarted());

        // Hanging up stops both services, ringing first, and starts nothing.
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        assertEquals(IncommingRingingCallScreenIContactService.class.getName(), nextStopped());
        assertEquals(OffHookCallScreenIContactService.class.getName(), nextStopped());
        assertNull(shadowOf(app).getNextStartedService());

        // Android hands the next call's broadcast to a new receiver, which adds no second
        // listener, so the overlay starts once.
        new IncomingCallIContactReceiver().onReceive(app, ringing());
        // The ringing overlay is started exactly once, because only the first listener is
        // registered.
        ring();
        assertEquals(IncommingRingingCallScreenIContactService.class.getName(), nextStarted());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withTheLockOffNothingStarts() {
        // The first call runs with the lock on and leaves its listener registered. It then ends
        // with IDLE.
        ringAfterLock(true).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(IncommingRingingCallScreenIContactService.class.getName(), nextStarted());

        // Turned off after a call, while the listener from that call still hears the phone.
        ringAfterLock(false);
        // With the flag now false, the old listener hears the ring but starts no service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
