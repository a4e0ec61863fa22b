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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class IncomingCallIContactReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ShadowTelephonyManager ringAfterLock(boolean lockOn) {
        app.getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE).edit().putBoolean("true", lockOn).commit();
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        ShadowLooper.idleMainLooper();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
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
        assertEquals(IncommingRingingCallScreenIContactService.class.getName(), nextStarted());

        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        ShadowLooper.idleMainLooper();
        assertEquals(IncommingRingingCallScreenIContactService.class.getName(), nextStopped());
        assertEquals(OffHookCallScreenIContactService.class.getName(), nextStarted());

        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        assertEquals(IncommingRingingCallScreenIContactService.class.getName(), nextStopped());
        assertEquals(OffHookCallScreenIContactService.class.getName(), nextStopped());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withTheLockOffNothingStarts() {
        ringAfterLock(false);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
