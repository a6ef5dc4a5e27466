package com.google.android.gms.common.api;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device: the node answers at once, so the result is handed on as soon as a
// callback is set.

public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
