/*
 * A title-less dialog offers three rows: line lock, PIN lock and cancel. Tapping a lock row
 * reports that lock's type string to a caller-supplied listener and then closes the dialog. The
 * constructor inflates the layout, stretches the window to full width and wires each row's clicks
 * to this class. setChoosLockTypeListner must be called before a lock row can be tapped, because
 * onClick invokes the listener directly.
 */
package com.dorteza.incomingcouchgram.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;

import com.dorteza.incomingcouchgram.R;

public class ChoosLockDialog extends Dialog implements
        OnClickListener {

    public static final String CHOOSE_PASS_ITEM = "choosepassitem";
    public static final String CHOOSE_PASS = "choosepass";
    /**
     * LOCK_PIN and LOCK_LINE are the only values this dialog passes to onChoose.
     */
    public static final String LOCK_PIN = "lock_pin";
    public static final String LOCK_LINE = "lock_line";
    private LinearLayout llLockLine;
    private LinearLayout llLockPin;
    private ChoosLockTypeListner choosLockTypeListner;
    private LinearLayout llCancel;

    public void setChoosLockTypeListner(ChoosLockTypeListner choosLockTypeListner) {
        this.choosLockTypeListner = choosLockTypeListner;
    }

    public interface ChoosLockTypeListner {
        void onChoose(String type);
    }

    public ChoosLockDialog(Context context) {
        super(context);
        // This call has to come before setContentView, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_lock);

        LayoutParams params = new LayoutParams();
        // Copying the current attributes keeps the window's other settings, so only width, height
        // and gravity change.
        params.copyFrom(this.getWindow().getAttributes());
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(params);

        initView();
    }

    /**
     * This must run after setContentView, because findViewById only searches the inflated layout.
     */
    private void initView() {
        llLockLine = findViewById(R.id.ll_lock_line);
        llLockPin = findViewById(R.id.ll_lock_pin);
        llCancel = findViewById(R.id.ll_cancel);

        llCancel.setOnClickListener(this);
        llLockPin.setOnClickListener(this);
        llLockLine.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each lock row hands its type to the listener, then every row cancels the dialog, which
        // also fires any registered OnCancelListener.
        switch (view.getId()) {
            case R.id.ll_lock_line:
                choosLockTypeListner.onChoose(LOCK_LINE);
                cancel();
                break;
            case R.id.ll_lock_pin:
                choosLockTypeListner.onChoose(LOCK_PIN);
                cancel();
                break;
            case R.id.ll_cancel:
                cancel();
                break;
        }
    }
}
