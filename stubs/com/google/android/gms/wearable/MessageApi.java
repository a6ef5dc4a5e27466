package com.google.android.gms.wearable;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device: a message is delivered by logging its node, path and payload.

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class MessageApi {
    public void sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        Log.i("MessageApi", "node " + nodeId + " path " + path + " payload " + new String(data));
    }
}
