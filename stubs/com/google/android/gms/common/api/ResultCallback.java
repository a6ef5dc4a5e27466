package com.google.android.gms.common.api;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device.

public interface ResultCallback<R> {
    void onResult(R result);
}
