package com.google.android.gms.wearable;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device: an asset holds its bytes.

public class Asset {
    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data.clone());
    }
}
