/*
 * Declares a started service with no behavior beyond the base Service; onBind returns null, so
 * clients cannot bind to it.
 */
package com.dorteza.incomingcouchgram.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class OffHookCallScreenIContactService extends Service {

    public OffHookCallScreenIContactService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
