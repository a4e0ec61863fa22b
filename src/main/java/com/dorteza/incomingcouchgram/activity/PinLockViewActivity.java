/*
 * Sets up a 4-digit PIN in two steps. Opening the screen records "lock_pin" as the chosen lock
 * type. A full PIN entry lands in pass through the listener. OK saves that PIN under "pinlock" in
 * "passpin" and switches to confirm mode. In confirm mode a second entry must equal the saved PIN
 * before the screen finishes. Back and Retry also show a full-screen ad through AdmobController;
 * OK and Confirm do not.
 */
package com.dorteza.incomingcouchgram.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.dorteza.incomingcouchgram.R;
import com.dorteza.incomingcouchgram.adsmob.AdmobController;

public class PinLockViewActivity extends AppCompatActivity implements View.OnClickListener {

    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    private ImageView imvBack;
    private TextView tvOk, tvComfirm, tvThuLai, tvTitle;
    /**
     * Set only by onComplete, so it holds the last full 4-digit entry. Partial entries and resets
     * leave it as it was, because onEmpty and onPinChange do nothing.
     */
    private String pass;
    /**
     * Ad keys for the Retry button and the Back button, passed to adFullScreen.
     */
    private String KEY_THULAI = "KEY_THULAI";
    private String KEY_QUAYBACK = "KEY_QUAYBACK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_lock_view);
        initView();
    }

    private void initView() {
        SharedPreferences sharedPreferences = getSharedPreferences("choosepass", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("choosepassitem", "lock_pin");
        editor.apply();
        mPinLockView = findViewById(R.id.pin_lock_view);
        mPinLockView.setPinLockListener(mPinLockListener);
        mIndicatorDots = findViewById(R.id.indication);
        // With the length fixed at 4, onComplete fires once the fourth digit is entered, for
        // example 1-2-3-4 gives pass="1234".
        mPinLockView.setPinLength(4);
        tvTitle = findViewById(R.id.tv_title_pin);
        tvTitle.setText("Enter the code pin");
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        tvThuLai = findViewById(R.id.tv_thulai);
        tvOk = findViewById(R.id.tv_ok);
        tvComfirm = findViewById(R.id.tv_comfirm);
        imvBack = findViewById(R.id.imv_back);
        imvBack.setOnClickListener(this);
        tvComfirm.setVisibility(View.GONE);
        tvOk.setVisibility(View.VISIBLE);
        tvThuLai.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("passpin", Context.MODE_PRIVATE);
                // OK clears pass, so it holds the entry made since; a null pass never matches the
                // stored string.
                if (sharedPreferences != null && sharedPreferences.getString("pinlock", "").equals(pass)) {
                    // A correct confirmation only closes the screen; unlike the pattern screen,
                    // nothing is written to "checkbroadcast".
                    finish();
                } else {
                    Toast.makeText(PinLockViewActivity.this, "Password Incorrect", Toast.LENGTH_SHORT).show();
                    mPinLockView.resetPinLockView();
                }
            }
        });
    }

    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            // Each completed entry replaces the previous one, so after a Retry the next full PIN
            // is what OK or Confirm will use.
            pass = pin;
        }

        @Override
        public void onEmpty() {

        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back:
                onBackPressed();
                // Still reached after onBackPressed, so leaving with Back shows the ad under
                // KEY_QUAYBACK.
                AdmobController.adFullScreen(getResources().getString(R.string.app_id),
                        getResources().getString(R.string.full_ads_unit_id), this,
                        KEY_QUAYBACK, 2, 1);
                break;
            case R.id.tv_thulai:
                mPinLockView.resetPinLockView();
                AdmobController.adFullScreen(getResources().getString(R.string.app_id),
                        getResources().getString(R.string.full_ads_unit_id), this,
                        KEY_THULAI, 2, 1);
                break;
            case R.id.tv_ok:
                SharedPreferences sharedPreferences = getSharedPreferences("passpin", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // A null pass removes the "pinlock" key, so pressing OK before a full entry leaves
                // no PIN saved, and Confirm then compares against "".
                editor.putString("pinlock", pass);
                editor.apply();
                // Confirm then needs a second entry; without one, the null pass never matches.
                pass = null;
                tvOk.setVisibility(View.GONE);
                tvComfirm.setVisibility(View.VISIBLE);
                mPinLockView.resetPinLockView();
                // Switches into confirm mode along with the button swap; unlike Back and Retry,
                // this step shows no ad.
                tvTitle.setText("Comfirm Password");
                break;
        }
    }
}
