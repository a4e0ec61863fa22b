/*
 * Runs the start screen: a switch turns the incoming-call lock on or off, a button picks the
 * overlay's background picture, and a checkbox sets the blur. Every choice is stored in
 * SharedPreferences: the lock flag in "checkbroadcast", the blur in "radiolammo" and the picture's
 * path in "pathImage". Turning the switch on stores the flag and opens ChoosLockDialog, whose
 * onChoose callback starts the pattern or PIN set-up screen. Turning it off opens
 * CheckOnOffBroatCastActivity. onResume then re-reads the stored flag, so the switch shows
 * whatever that screen saved, not the tap itself.
 */
package com.dorteza.incomingcouchgram.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import com.dorteza.incomingcouchgram.R;
import com.dorteza.incomingcouchgram.adsmob.AdmobController;
import com.dorteza.incomingcouchgram.view.ChoosLockDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The start: turns the lock on or off, and picks the overlay's background and its blur.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        ChoosLockDialog.ChoosLockTypeListner {
    /**
     * This request's result is never read in onActivityResult; the switch learns the outcome from
     * the flag that onResume re-reads.
     */
    private static final int REQUEST_LOCK_OFF = 1;
    private static final int REQUEST_IMAGE = 2;
    private Switch swLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        swLock = findViewById(R.id.sw_lock);
        swLock.setOnClickListener(this);
        findViewById(R.id.btn_background).setOnClickListener(this);
        // The blur setting counts as on until the checkbox has written it once, because the
        // default passed to getBoolean is true.
        final SharedPreferences sharedPreferencesLamMo = getSharedPreferences("radiolammo", Context.MODE_PRIVATE);
        CheckBox cbBlur = findViewById(R.id.cb_blur);
        cbBlur.setChecked(sharedPreferencesLamMo.getBoolean("ralammo", true));
        cbBlur.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreferencesLamMo.edit().putBoolean("ralammo", isChecked).apply();
            }
        });
        AdmobController.adBanner(findViewById(R.id.ad_view), getString(R.string.app_id), this);
        // The receiver needs the phone state, and the overlay service draws over other apps.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 0);
        // The draw-over-other-apps permission exists only from API 23, so on older systems this
        // step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to false, so on a fresh install the switch starts off.
        swLock.setChecked(getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE).getBoolean("true", false));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sw_lock:
                // A Switch toggles itself before its click listener runs, so isChecked already
                // gives the new state.
                if (swLock.isChecked()) {
                    // The flag is stored as soon as the switch turns on, before any lock type has
                    // been chosen in the dialog.
                    getSharedPreferences("checkbroadcast", Context.MODE_PRIVATE).edit().putBoolean("true", true).apply();
                    ChoosLockDialog dialog = new ChoosLockDialog(this);
                    dialog.setChoosLockTypeListner(this);
                    dialog.show();
                } else {
                    // The switch already shows off here, but the stored flag stays true until the
                    // off screen clears it. If it is not cleared, the next onResume checks the
                    // switch again.
                    startActivityForResult(new Intent(this, CheckOnOffBroatCastActivity.class), REQUEST_LOCK_OFF);
                }
                break;
            case R.id.btn_background:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
        }
    }

    @Override
    public void onChoose(String type) {
        // Any type other than these two constants starts nothing.
        if (ChoosLockDialog.LOCK_LINE.equals(type)) {
            startActivity(new Intent(this, LineLockViewActivity.class));
        } else if (ChoosLockDialog.LOCK_PIN.equals(type)) {
            startActivity(new Intent(this, PinLockViewActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful image pick that carries data goes on; every other result ends here.
        if (requestCode != REQUEST_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picture is copied into the app's files, as the overlay reads it by path.
        File file = new File(getFilesDir(), "background");
        // try-with-resources closes both streams. The loop copies in 8192-byte chunks, so a
        // 20000-byte picture is read as 8192, 8192 and 3616 bytes, and the next read returns -1.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // On failure the method returns before saving the path, so the stored path is left as
            // it was.
            Toast.makeText(this, "Picture not readable", Toast.LENGTH_SHORT).show();
            return;
        }
        // The path is saved only after the whole copy succeeds. The file name is fixed, so each
        // new pick overwrites the last one.
        getSharedPreferences("pathImage", Context.MODE_PRIVATE).edit().putString("path", file.getPath()).apply();
    }
}
