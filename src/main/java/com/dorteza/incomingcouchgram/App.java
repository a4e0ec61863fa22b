package com.dorteza.incomingcouchgram;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application itself, from which the overlay service takes its WindowManager and
 * LayoutInflater.
 */
public class App extends Application {
    private static App mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    public static Context getmContext() {
        return mContext;
    }
}
