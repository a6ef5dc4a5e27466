package com.google.android.gms.wearable;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device.

import java.util.List;

public class DataItemBuffer {
    private final List<DataItem> items;

    DataItemBuffer(List<DataItem> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public DataItem get(int i) {
        return items.get(i);
    }

    public void release() {
        items.clear();
    }
}
