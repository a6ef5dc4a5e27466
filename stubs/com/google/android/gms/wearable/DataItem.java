package com.google.android.gms.wearable;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device: an item is its URI, wear://<node id><path>, and its data map.

import android.net.Uri;

public class DataItem {
    private final Uri uri;
    final DataMap dataMap;

    DataItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }
}
