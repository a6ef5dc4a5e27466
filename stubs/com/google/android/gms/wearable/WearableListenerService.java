package com.google.android.gms.wearable;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device: from onCreate to onDestroy the service is told of every changed item.

import android.app.Service;

public abstract class WearableListenerService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        Node.of(this).services.add(this);
    }

    @Override
    public void onDestroy() {
        Node.of(this).services.remove(this);
        super.onDestroy();
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}
