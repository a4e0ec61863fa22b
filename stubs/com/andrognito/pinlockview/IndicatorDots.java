/*
 * Stand-in for the PIN pad library, which no registry here serves: one plain dot per PIN digit,
 * the entered ones filled.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorDots extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pinLength;
    private int entered;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub uses a fixed colour and stroke and ignores layout attributes, unlike the
        // library's IndicatorDots, which reads dot size, spacing and backgrounds from them.
        paint.setColor(Color.rgb(33, 150, 243));
        paint.setStrokeWidth(3);
    }

    void update(int pinLength, int entered) {
        this.pinLength = pinLength;
        this.entered = entered;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / (float) Math.max(pinLength, 1);
        float radius = Math.min(step, getHeight()) / 4f;
        for (int i = 0; i < pinLength; i++) {
            paint.setStyle(i < entered ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle((i + 0.5f) * step, getHeight() / 2f, radius, paint);
        }
    }
}
