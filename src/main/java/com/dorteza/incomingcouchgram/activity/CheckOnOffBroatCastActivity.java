/*
 * Lets the user switch an on/off flag by redrawing the saved unlock pattern. On open it records
 * "lock_line" as the chosen lock type. The pattern listener keeps the last completed drawing in
 * passLine. OK compares that drawing with the pattern stored under "linelock" in "passline" and
 * writes the result into "checkbroadcast". It also sets an OK result whose extras tell
 * MainActivity whether the flag went off or on.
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

import java.util.List;

public class CheckOnOffBroatCastActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imvLine;
    private PatternLockView mPatternLockView;
    private TextView tvRetry, tvOk;
    /**
     * String form of the last completed drawing; null until the first one. Retry clears the view,
     * but onCleared only logs, so the old value stays here until the next drawing completes.
     */
    private String passLine;
    private Intent intent;
    private SharedPreferences sharedPreferencesCheck;
    private SharedPreferences.Editor editorCheck;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_on_off_broat_cast);
        initView();
    }

    private void initView() {
        // Runs on every open, so the "choosepass" preference always reads "lock_line" once this
        // screen has been shown.
        SharedPreferences sharedPreferences = getSharedPreferences("choosepass", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("choosepassitem", "lock_line");
        editor.apply();
        tvRetry = findViewById(R.id.retry_line_lock_br);
        tvOk = findViewById(R.id.tv_ok_line_lock_br);
        imvLine = findViewById(R.id.imv_back_line_br);
        imvLine.setOnClickListener(this);
        //------------ OK
        tvOk.setVisibility(View.VISIBLE);
        tvOk.setOnClickListener(this);
        //--------- Retry
        tvRetry.setOnClickListener(this);
        mPatternLockView = findViewById(R.id.pattern_lock_view_br);
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
        // Created once and reused by every OK press, so extras pile up: a wrong try followed by a
        // right one returns both "on"=true and "off"=false.
        intent = new Intent(this,MainActivity.class);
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
            // Gives the same string form that the setup screen saves under "linelock", so the two
            // can be compared directly with equals.
            passLine = PatternLockUtils.patternToString(mPatternLockView, pattern);
        }

        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imv_back_line_br:
                onBackPressed();
                break;
            case R.id.retry_line_lock_br:
                mPatternLockView.clearPattern();
                break;
            case R.id.tv_ok_line_lock_br:
                sharedPreferencesCheck = getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE);
                editorCheck = sharedPreferencesCheck.edit();
                SharedPreferences sharedPreferences = getSharedPreferences("passline", Context.MODE_PRIVATE);
                // The default "" stands in when no pattern is saved. Pressing OK before drawing
                // compares against a null passLine, and equals(null) is false, so that case counts
                // as incorrect.
                String passModel = sharedPreferences.getString("linelock","");
                if (passModel.equals(passLine)) {
                    // The key is literally named "true"; a correct pattern stores false under it
                    // and hands the caller "off"=false.
                    editorCheck.putBoolean("true", false);
                    editorCheck.apply();
                    intent.putExtra("off",false);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    Toast.makeText(this, "Password Incorrect", Toast.LENGTH_SHORT).show();
                    mPatternLockView.clearPattern();
                    // A wrong pattern stores true and sets a result but does not finish, so the
                    // screen stays open for another try.
                    editorCheck.putBoolean("true", true);
                    editorCheck.apply();
                    intent.putExtra("on",true);
                    setResult(RESULT_OK,intent);
                }
                break;
        }
    }
}
