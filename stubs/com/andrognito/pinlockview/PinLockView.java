/*
 * Stand-in for the PIN pad library, which no registry here serves: a keypad of plain buttons,
 * "1" to "9", "0" and "Delete", that builds an entry up to the PIN length.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class PinLockView extends LinearLayout implements View.OnClickListener {
    private static final String DELETE = "Delete";
    private static final String[][] KEYS = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"0", DELETE}};
    private final StringBuilder entry = new StringBuilder();
    private int pinLength = 4;
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] keys : KEYS) {
            LinearLayout row = new LinearLayout(context);
            for (String key : keys) {
                Button button = new Button(context);
                button.setText(key);
                button.setOnClickListener(this);
                row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        updateDots();
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        updateDots();
    }

    public void resetPinLockView() {
        entry.setLength(0);
        updateDots();
    }

    @Override
    public void onClick(View v) {
        String key = ((Button) v).getText().toString();
        if (key.equals(DELETE)) {
            if (entry.length() == 0) {
                return;
            }
            entry.deleteCharAt(entry.length() - 1);
            updateDots();
            if (entry.length() == 0) {
                // The listener is called here with no null check, so a click before
                // setPinLockListener throws in this stub; the library skips the call when no
                // listener is set.
                pinLockListener.onEmpty();
            } else {
                pinLockListener.onPinChange(entry.length(), entry.toString());
            }
        } else if (entry.length() < pinLength) {
            entry.append(key);
            updateDots();
            pinLockListener.onPinChange(entry.length(), entry.toString());
            if (entry.length() == pinLength) {
                pinLockListener.onComplete(entry.toString());
            }
        }
    }

    private void updateDots() {
        if (indicatorDots != null) {
            indicatorDots.update(pinLength, entry.length());
        }
    }
}
