package com.google.android.gms.wearable;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device: its data items by path, its data listeners and its running listener
// services. One node per application process.

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Node {
    static final String ID = "local";

    private static Node current = null;

    private final Context application;
    final Map<String, DataItem> items = new LinkedHashMap<String, DataItem>();
    final List<DataApi.DataListener> listeners = new ArrayList<DataApi.DataListener>();
    final List<WearableListenerService> services = new ArrayList<WearableListenerService>();

    private Node(Context application) {
        this.application = application;
    }

    static synchronized Node of(Context context) {
        Context application = context.getApplicationContext();
        if (current == null || current.application != application) {
            current = new Node(application);
        }
        return current;
    }
}
