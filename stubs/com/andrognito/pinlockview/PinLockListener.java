/*
 * Stand-in for the PIN pad library, which no registry here serves: what PinLockView reports as
 * digits are entered and deleted.
 */
package com.andrognito.pinlockview;

public interface PinLockListener {

    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
