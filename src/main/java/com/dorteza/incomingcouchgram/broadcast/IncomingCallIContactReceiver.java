/*
 * Reacts to phone-state broadcasts by registering one call-state listener with TelephonyManager,
 * if the "true" flag in the "checkbroadcast" preferences is set. That listener then drives two
 * services. It starts the ringing-screen service when a call rings, swaps it for the off-hook
 * screen service when the call is answered, and stops both when the line goes idle. The fields
 * calling and mPreviousState carry the progress of one call from one callback to the next, so each
 * step acts only after the step before it.
 */
package com.dorteza.incomingcouchgram.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorteza.incomingcouchgram.service.IncommingRingingCallScreenIContactService;
import com.dorteza.incomingcouchgram.service.OffHookCallScreenIContactService;

/**
 * Call state lives in fields of the receiver instance whose onReceive registered the one listener
 * that the process keeps; later broadcasts register no other.
 */
public class IncomingCallIContactReceiver extends BroadcastReceiver {
    public static final String TAG = "IncomingCallIContactReceiver";
    private Context mContext;
    private String phoneNumber;
    Intent intent;
    /**
     * Set only when the ringing service was started, so the off-hook and idle steps ignore calls
     * that never showed the ringing screen, such as outgoing calls.
     */
    private boolean calling = false;
    /**
     * -1 matches none of the TelephonyManager call states, so the first callback counts as a new
     * state.
     */
    private int mPreviousState = -1;
    private boolean check = true;
    /**
     * Static, so that one registration is kept for the whole process; the null checks in onReceive
     * depend on this.
     */
    private static MyPhoneStateListener phoneListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both branches run the same steps, so this test only decides which copy runs. Each copy
        // checks phoneListener first, so the listener is created at most once.
        if (intent.getAction().equalsIgnoreCase("android.intent.action.PHONE_STATE") && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && intent.getStringExtra(TelephonyManager.EXTRA_STATE).equals(TelephonyManager.EXTRA_STATE_RINGING) && !intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            try {
                mContext = context;
                calling = false;
                phoneNumber = "";
                phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    // The listener is registered only when the "true" key in "checkbroadcast" is
                    // true and none is yet; with the key missing, it defaults to false.
                    boolean lockOn = sharedPreferences.getBoolean("true", false);
                    if (lockOn && phoneListener == null) {
                        phoneListener = new MyPhoneStateListener();
                        tmgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                } else if (phoneListener == null) {
                    phoneListener = new MyPhoneStateListener();
                    tmgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                }

            } catch (Exception e) {

            }

        } else {

            try {
                mContext = context;
                calling = false;
                phoneNumber = "";
                phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                TelephonyManager tmgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                SharedPreferences sharedPreferences = mContext.getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE);
                if (sharedPreferences != null) {
                    boolean lockOn = sharedPreferences.getBoolean("true", false);
                    if (lockOn && phoneListener == null) {
                        phoneListener = new MyPhoneStateListener();
                        tmgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                    }
                } else if (phoneListener == null) {
                    phoneListener = new MyPhoneStateListener();
                    tmgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
                }

            } catch (Exception e) {

            }

        }
    }

    // Create an inner class of a PhoneStateListener.
    private class MyPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (mContext == null) return;
            Log.d(TAG, "onCallStateChanged: " + state);
            Log.d(TAG, "onCallStateChanged: 1ccccc1");
            // Comparing with mPreviousState keeps repeated callbacks for the same state from
            // starting the service again; with the lock turned off since, nothing starts.
            if (state == TelephonyManager.CALL_STATE_RINGING && mPreviousState != TelephonyManager.CALL_STATE_RINGING
                    && mContext.getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE).getBoolean("true", false)) {
                phoneNumber = incomingNumber;
                intent = new Intent(mContext, IncommingRingingCallScreenIContactService.class);
                mContext.startService(intent);
                Log.d(TAG, "onCallStateChanged: " + intent.getAction());
                calling = true;
            } else if ((state == TelephonyManager.CALL_STATE_OFFHOOK && mPreviousState != TelephonyManager.CALL_STATE_OFFHOOK)
                    ) {
                // Only a call that rang with the screen shown swaps services: the ringing screen
                // is stopped and the off-hook screen is started.
                if (calling) {
                    intent = new Intent(mContext, IncommingRingingCallScreenIContactService.class);
                    mContext.stopService(intent);
                    intent = new Intent(mContext, OffHookCallScreenIContactService.class);
                    mContext.startService(intent);
                }

            } else if (state == TelephonyManager.CALL_STATE_IDLE && calling) {
                // Cleared first, so a repeated IDLE callback does nothing.
                calling = false;
                if (!check) {
                    intent = new Intent(mContext, IncommingRingingCallScreenIContactService.class);
                    mContext.stopService(intent);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            intent = new Intent(mContext, OffHookCallScreenIContactService.class);
                            mContext.stopService(intent);
                            mPreviousState = -1;
                            check = true;
                        }
                    }, 2500);
                } else {
                    // Stops both services; stopping a service that is not running has no effect.
                    intent = new Intent(mContext, IncommingRingingCallScreenIContactService.class);
                    mContext.stopService(intent);
                    intent = new Intent(mContext, OffHookCallScreenIContactService.class);
                    mContext.stopService(intent);

                    mPreviousState = -1;
                }

            }

            // Stored on every callback, whichever branch ran, so the next callback can tell a new
            // state from a repeat. For example, RINGING starts the ringing service, OFFHOOK swaps
            // the services and IDLE stops both. An outgoing call reports OFFHOOK without RINGING,
            // so calling stays false and nothing starts.
            mPreviousState = state;

        }
    }

}
