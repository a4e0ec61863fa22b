/*
 * Sets up an unlock pattern in two steps and shows full-screen ads as the buttons are used. First
 * the user draws a pattern and presses OK, which saves it at once under "linelock" in "passline"
 * and switches the screen to confirm mode. In confirm mode a second drawing must equal the saved
 * one. A match stores true under "true" in "checkbroadcast" and finishes; Back stores false there
 * instead. The listener's onComplete is the only place in the shown code that fills passLine from
 * a drawing.
 */
package com.dorteza.incomingcouchgram.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.dorteza.incomingcouchgram.R;
import com.dorteza.incomingcouchgram.adsmob.AdmobController;

import java.util.List;

public class LineLockViewActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imvLine;
    private PatternLockView mPatternLockView;
    private TextView tvRetry, tvOk, tvComfirm, tvTitle;
    private String passLine;
    private Intent intent;
    /**
     * Each of the three keys names one button's call to AdmobController.adFullScreen.
     */
    private String KEY_BACK_LINE = "KEY_BACK_LINE";
    private String KEY_OK_LINE_LOCK = "KEY_OK_LINE_LOCK";
    private String KEY_RETRY_LINE_LOCK = "KEY_RETRY_LINE_LOCK";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_lock_view);
        initView();
    }

    private void initView() {
        SharedPreferences sharedPreferences = getSharedPreferences("choosepass", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("choosepassitem", "lock_line");
        editor.apply();
        intent = new Intent(LineLockViewActivity.this, MainActivity.class);
        tvRetry = findViewById(R.id.retry_line_lock);
        tvOk = findViewById(R.id.tv_ok_line_lock);
        tvComfirm = findViewById(R.id.tv_comfrim_line_lock);
        imvLine = findViewById(R.id.imv_back_line);
        tvTitle = findViewById(R.id.tv_title);
        // Together with OK visible and Confirm gone below, this puts the screen into the first,
        // drawing step.
        tvTitle.setText("Draw the unlock pattern");
        imvLine.setOnClickListener(this);
        //------------ comfim
        tvComfirm.setVisibility(View.GONE);
        //------------ OK
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setOnClickListener(this);
        //--------- Retry
        tvRetry.setOnClickListener(this);
        mPatternLockView = findViewById(R.id.pattern_lock_view);
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        //--------- Comfim
        tvComfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("passline", Context.MODE_PRIVATE);
                // OK has already saved the first drawing, so this check only verifies it. If OK
                // saved a null pattern, the key is gone and getString returns "", which matches no
                // drawn pattern string.
                if (sharedPreferences != null && sharedPreferences.getString("linelock", "").equals(passLine)) {
                    SharedPreferences sharedPreferencesCheck = getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorCheck = sharedPreferencesCheck.edit();
                    // Written only after a successful confirmation, so the "true" flag turns on
                    // only once the new pattern has been entered twice.
                    editorCheck.putBoolean("true", true);
                    editorCheck.apply();
                    finish();
                } else {
                    Toast.makeText(LineLockViewActivity.this, "Password Incorrect", Toast.LENGTH_SHORT).show();
                    mPatternLockView.clearPattern();
                }
            }
        });
    }

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress: " + progressPattern.size() + " dots");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            Log.d(getClass().getName(), "Pattern complete");
            passLine = PatternLockUtils.patternToString(mPatternLockView, pattern);
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    @Override
    public void onClick(View v) {
        SharedPreferences sharedPreferences = getSharedPreferences("passline", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        switch (v.getId()) {
            case R.id.imv_back_line:
                onBackPressed();
                // This code still runs after onBackPressed, so leaving with Back always resets the
                // "true" flag to false and shows the ad.
                SharedPreferences sharedPreferencesCheck = getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE);
                SharedPreferences.Editor editorCheck = sharedPreferencesCheck.edit();
                editorCheck.putBoolean("true", false);
                editorCheck.apply();

                AdmobController.adFullScreen(getResources().getString(R.string.app_id),
                        getResources().getString(R.string.full_ads_unit_id), this,
                        KEY_BACK_LINE, 2, 1);
                break;
            case R.id.retry_line_lock:
                mPatternLockView.clearPattern();
                AdmobController.adFullScreen(getResources().getString(R.string.app_id),
                        getResources().getString(R.string.full_ads_unit_id), this,
                        KEY_RETRY_LINE_LOCK, 2, 1);
                break;
            case R.id.tv_ok_line_lock:
                // SharedPreferences treats a null value as removing the key, so pressing OK
                // without a completed drawing leaves no "linelock" pattern stored.
                editor.putString("linelock", passLine);
                editor.apply();
                // Confirm then needs a second drawing; without one, the null passLine never matches.
                passLine = null;
                tvOk.setVisibility(View.GONE);
                tvComfirm.setVisibility(View.VISIBLE);
                mPatternLockView.clearPattern();
                // Switches the title together with the button swap; from here on only Confirm can
                // accept a drawing.
                tvTitle.setText("Confirm Password");
                AdmobController.adFullScreen(getResources().getString(R.string.app_id),
                        getResources().getString(R.string.full_ads_unit_id), this,
                        KEY_OK_LINE_LOCK, 2, 1);
                break;
        }
    }
}
