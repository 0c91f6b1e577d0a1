package com.tvbus.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** STAND-IN for the TVBus engine's service (native engine, served by no registry): runs the core while it lives. */
public class TVService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        TVCore.getInstance().init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        TVCore.getInstance().quit();
        super.onDestroy();
    }
}
