package com.google.android.gms.common;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device.

public class ConnectionResult {
    public static final int SUCCESS = 0;

    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }
}
