package com.dorteza.incomingcouchgram;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Enters patterns and PINs on the real lock views, as a finger would.
 */
public final class LockInput {

    /** Draws through the dots given by index (row * 3 + column) and lifts the finger. */
    public static void draw(View patternLockView, int... dots) {
        long time = SystemClock.uptimeMillis();
        float x = 0, y = 0;
        for (int i = 0; i < dots.length; i++) {
            x = (dots[i] % 3 + 0.5f) * patternLockView.getWidth() / 3f;
            y = (dots[i] / 3 + 0.5f) * patternLockView.getHeight() / 3f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            patternLockView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        }
        patternLockView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Clicks the PIN pad's keys with these labels, as "2580".split(""). */
    public static void type(View pinLockView, String... keys) {
        for (String key : keys) {
            ArrayList<View> found = new ArrayList<>();
            pinLockView.findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
    }
}
