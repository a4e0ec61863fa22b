/*
 * Stores three values per key for AdmobController in the "admob" preferences file: a first-show
 * counter, a repeat counter and a flag. The key string is given a suffix, so "KEY_THULAI" is
 * stored under "KEY_THULAI_first", "KEY_THULAI_again" and "KEY_THULAI_check". Every getter reads
 * through a Context, and every setter writes asynchronously with apply().
 */
package com.dorteza.incomingcouchgram.adsmob;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps AdmobController's counters per noti key in SharedPreferences, so that they last across
 * screens and starts. Both counters start at 1, the first-shown flag at false.
 */
public class SharePreAdmobManager {
    private static final String PREF_ADMOB = "admob";
    /**
     * The instance is created on the first getInstance call and holds no state; all values live in
     * the preferences file.
     */
    private static SharePreAdmobManager instance;

    public static SharePreAdmobManager getInstance() {
        if (instance == null) {
            instance = new SharePreAdmobManager();
        }
        return instance;
    }

    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_ADMOB, Context.MODE_PRIVATE);
    }

    public int getAdmobFirst(Context context, String noti) {
        // The default of 1 is used until putAdmobFirst has written this key.
        return getPreferences(context).getInt(noti + "_first", 1);
    }

    public void putAdmobFirst(Context context, String noti, int number) {
        getPreferences(context).edit().putInt(noti + "_first", number).apply();
    }

    public boolean getCheckFirst(Context context, String noti) {
        return getPreferences(context).getBoolean(noti + "_check", false);
    }

    public void putCheckFirst(Context context, String noti, boolean check) {
        getPreferences(context).edit().putBoolean(noti + "_check", check).apply();
    }

    public int getAdmobAgain(Context context, String noti) {
        return getPreferences(context).getInt(noti + "_again", 1);
    }

    public void putAdmobAgain(Context context, String noti, int number) {
        getPreferences(context).edit().putInt(noti + "_again", number).apply();
    }
}
