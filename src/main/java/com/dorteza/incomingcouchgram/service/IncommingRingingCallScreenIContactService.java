/*
 * Shows a full-screen lock overlay when the service starts, then removes it once the user enters
 * the stored PIN or pattern. onStartCommand reads the chosen lock kind from the "choosepass"
 * preferences. For "lock_line" or "lock_pin" it runs initState, then the matching initView method,
 * then attachView, in that order; attachView adds nothing unless the first two have set the window
 * manager, params and view. The listeners compare the input with a value in another preferences
 * file. A match calls stopSelf, which leads to onDestroy removing the overlay. mWindowManager and
 * mLockscreenView stay non-null only while an overlay exists, so a repeated start does not add a
 * second window.
 */
package com.dorteza.incomingcouchgram.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.dorteza.incomingcouchgram.App;
import com.dorteza.incomingcouchgram.R;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class IncommingRingingCallScreenIContactService extends Service
{
    private static final String TAG = "anh";
    /**
     * Root of the inflated overlay; non-null from inflation until onDestroy removes it, and the
     * initView methods inflate only while it is null.
     */
    private View mLockscreenView = null;
    /**
     * Also acts as the "overlay already set up" flag: onStartCommand builds a view only while this
     * is null, and onDestroy resets it.
     */
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mParams;
    private LayoutInflater mInflater;
    private ImageView imvLineLockView, imvPinLockView;
    private Bitmap bitmapImagePhoto, bitmapScreen;
    /**
     * Start id of the latest onStartCommand call, passed to stopSelf in onDestroy.
     */
    private int mServiceStartId = 0;
    private SharedPreferences sharedPreferencesPassLockLine, sharedPreferencesPassLockPin;
    private PinLockView mPinLockView;
    private PatternLockView mPatternLockView;
    private IndicatorDots mIndicatorDots;
    private String namePass;


    @Override
    public void onCreate()
    {
        super.onCreate();

    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Both references must be set for removeView to have a view to remove; nulling them
        // afterwards stops a second removal and lets a later start rebuild the overlay.
        if (mWindowManager != null && mLockscreenView != null)
        {
            mWindowManager.removeView(mLockscreenView);
            mLockscreenView = null;
            mWindowManager = null;
            stopSelf(mServiceStartId);
        }
    }

    @Override
    public void onRebind(Intent intent)
    {
        super.onRebind(intent);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initState()
    {
        // FLAG_NOT_FOCUSABLE keeps the window from taking key input focus, while
        // FLAG_LAYOUT_IN_SCREEN lets the overlay extend over the whole screen.
        int mWindowFlags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        int mWindowType;
        // From Android O onward apps must use TYPE_APPLICATION_OVERLAY for windows over other
        // apps; older versions use TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            mWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else
        {
            mWindowType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT,
                mWindowType,
                mWindowFlags
                , PixelFormat.TRANSPARENT);
        mParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // The window manager is fetched through App.getmContext() and only when absent, so it is
        // not replaced while a view is attached.
        if (mWindowManager == null)
        {
            mWindowManager = (WindowManager) App.getmContext().getSystemService(WINDOW_SERVICE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // If no choice was ever saved, the "" default matches neither case, so no overlay is shown
        // and only the start id is recorded.
        SharedPreferences sharedPreferences = getSharedPreferences("choosepass", MODE_PRIVATE);
        namePass = sharedPreferences.getString("choosepassitem", "");
        switch (namePass) {
            case "lock_line":
                        Log.d(TAG, "onStartCommand: " + namePass);
                        // A non-null window manager means an overlay is already up, so this start
                        // only logs.
                        if (mWindowManager == null)
                        {
                            initState();
                            initViewLockLine();
                            attachView();
                        } else {
                            Log.d(TAG, "onStartCommand: ");
                        }
                        break;
            case "lock_pin":
                        if (mWindowManager == null) {
                            initState();
                            initViewLockPin();
                            attachView();
                        } else {
                            Log.d(TAG, "onStartCommand: ");
                        }
                        break;
        }
        // The id is recorded on every start, including starts that attach nothing, so onDestroy
        // receives the most recent one.
        mServiceStartId = startId;
        // The base implementation's return value decides whether the system restarts the service
        // after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The inflater is created lazily and reused. Inflation happens only when no view exists, with
     * a null root because the view is added straight to the window manager instead of to a parent.
     */
    private void initViewLockPin() {
        if (mInflater == null) {
            mInflater = (LayoutInflater) App.getmContext().getSystemService(
                    LAYOUT_INFLATER_SERVICE);
        }
        if (mLockscreenView == null) {
            mLockscreenView = mInflater.inflate(
                    R.layout.layout_pin_lock_view, null);
            settingWidgetId();
            setupdataLockPin();
        }
    }

    /**
     * Same sequence as the PIN variant, but it inflates the pattern layout and wires up the
     * pattern widget.
     */
    private void initViewLockLine() {
        if (mInflater == null) {
            mInflater = (LayoutInflater) App.getmContext().getSystemService(
                    LAYOUT_INFLATER_SERVICE);
        }
        if (mLockscreenView == null) {
            mLockscreenView = mInflater.inflate(
                    R.layout.brullock_view, null);
            settingWidgetId();
            setupdataLockLine();
        }
    }

    /**
     * Sets the background from the image path stored under "path" in "pathImage". It first loads
     * it as a URI, then decodes the same file into an ARGB_8888 bitmap sized to the screen. When
     * "ralammo" is true (the default when unset), the bitmap is blurred into the view; otherwise
     * it replaces the URI image directly.
     */
    private void setupdataLockPin()
    {
        SharedPreferences sharedPreferencesImageTheme = getSharedPreferences("pathImage",
                MODE_PRIVATE);//file imagetheme
        SharedPreferences sharedPreferencesLamMoIncomming = getSharedPreferences("radiolammo",
                MODE_PRIVATE);//file Ischecklammo
        mPinLockView = mLockscreenView.findViewById(R.id.pin_lock_view);
        imvPinLockView = mLockscreenView.findViewById(R.id.imv_pinlock_view);
        if (sharedPreferencesImageTheme != null) {
            imvPinLockView.setImageURI(Uri.parse(sharedPreferencesImageTheme.getString("path", "")));
            if (sharedPreferencesLamMoIncomming != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // If the file cannot be decoded this is null; extractThumbnail then returns null,
                // so the blur branch is skipped and the else branch sets a null bitmap, clearing
                // the image.
                bitmapImagePhoto = BitmapFactory.decodeFile(sharedPreferencesImageTheme.getString("path", ""), options);
                // Center-crops and scales to the display size; on a 1080x1920 screen a 3000x4000
                // photo becomes a 1080x1920 bitmap.
                bitmapScreen = ThumbnailUtils.extractThumbnail(bitmapImagePhoto, this.getResources().getDisplayMetrics().widthPixels, this.getResources().getDisplayMetrics().heightPixels);
                Log.d("anhhhh", "setUpDataFilter: 1");
                boolean iscklammo = sharedPreferencesLamMoIncomming.getBoolean("ralammo", true);
                if (iscklammo) {
                    if (bitmapScreen != null) {
                        Blurry.with(getBaseContext()).from(bitmapScreen).into(imvPinLockView);
                    }
                } else {
                    imvPinLockView.setImageBitmap(bitmapScreen);
                }
            }
        }
        mPinLockView.setPinLockListener(mPinLockListener);
        mIndicatorDots = mLockscreenView.findViewById(R.id.indication);
        // With length 4, onComplete fires once four digits are entered, and the indicator dots
        // show that many slots.
        mPinLockView.setPinLength(4);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
    }

    private void setupdataLockLine() {
        SharedPreferences sharedPreferencesLineLock = getSharedPreferences("pathImage",
                MODE_PRIVATE);//file imagetheme
        SharedPreferences sharedPreferencesLamMoIncomming = getSharedPreferences("radiolammo",
                MODE_PRIVATE);//file Ischecklammo
        mPatternLockView = mLockscreenView.findViewById(R.id.pattern_lock_view);
        // Same background steps as setupdataLockPin, applied to the pattern layout's image view.
        imvLineLockView = mLockscreenView.findViewById(R.id.imv_line_lock_view);
        if (sharedPreferencesLineLock != null) {
            imvLineLockView.setImageURI(Uri.parse(sharedPreferencesLineLock.getString("path", "")));
            if (sharedPreferencesLamMoIncomming != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                bitmapImagePhoto = BitmapFactory.decodeFile(sharedPreferencesLineLock.getString("path", ""), options);
                bitmapScreen = ThumbnailUtils.extractThumbnail(bitmapImagePhoto, this.getResources().getDisplayMetrics().widthPixels, this.getResources().getDisplayMetrics().heightPixels);
                Log.d("anhhhh", "setUpDataFilter: 1");
                boolean iscklammo = sharedPreferencesLamMoIncomming.getBoolean("ralammo", true);
                if (iscklammo) {
                    if (bitmapScreen != null) {
                        Blurry.with(getBaseContext()).from(bitmapScreen).into(imvLineLockView);
                    }
                } else {
                    imvLineLockView.setImageBitmap(bitmapScreen);
                }
            }
        }
        // The listener is added rather than set, so each setup call registers another one on the
        // same widget.
        mPatternLockView.addPatternLockListener(mPatternLockViewListener);
    }


    private void attachView()
    {
        // Guards against attaching before initState and an initView method have run.
        if (mWindowManager != null && mLockscreenView != null && mParams != null)
        {
            mWindowManager.addView(mLockscreenView, mParams);
            settingWidgetId();
        }
    }

    private void settingWidgetId()
    {
    }

    private PinLockListener mPinLockListener = new PinLockListener() {
        @Override
        public void onComplete(String pin) {
            Log.d(TAG, "Pin complete");
            // Preferences are read on each attempt, so a newly stored PIN is checked without
            // restarting the service.
            sharedPreferencesPassLockPin = getSharedPreferences("passpin", MODE_PRIVATE);
            if (pin.equals(sharedPreferencesPassLockPin.getString("pinlock", ""))) {
                // stopSelf makes the system destroy the service, and onDestroy then removes the
                // overlay; a wrong PIN only shows a toast and leaves the overlay up.
                stopSelf();
            } else {
                Toast.makeText(getBaseContext(), "Password Incorrect", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onEmpty() {
            Log.d(TAG, "Pin empty");
        }

        @Override
        public void onPinChange(int pinLength, String intermediatePin) {
            Log.d(TAG, "Pin changed, new length " + pinLength);
        }
    };

    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {
            Log.d(getClass().getName(), "Pattern drawing started");
        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {
            Log.d(getClass().getName(), "Pattern progress");
        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            sharedPreferencesPassLockLine = getSharedPreferences("passline", MODE_PRIVATE);
            Log.d(getClass().getName(), "Pattern complete");
            // patternToString turns the drawn dots into a string, which must equal the "linelock"
            // value saved in "passline" for the overlay to close.
            if (PatternLockUtils.patternToString(mPatternLockView, pattern).equals(sharedPreferencesPassLockLine.getString("linelock", ""))) {
                stopSelf();
            } else {
                Toast.makeText(getBaseContext(), "Password Incorrect", Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        public void onCleared() {
            Log.d(getClass().getName(), "Pattern has been cleared");
        }

    };


}
