package com.google.android.gms.wearable;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device: an item put under a path replaces the earlier one and is told to every
// data listener and running listener service as one changed event.

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;

public class DataApi {

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        Node node = Node.of(client.getContext());
        DataItem item = new DataItem(Uri.parse("wear://" + Node.ID + request.path), new DataMap(request.dataMap));
        node.items.put(request.path, item);
        DataEventBuffer events = new DataEventBuffer(new DataEvent(DataEvent.TYPE_CHANGED, item));
        // Listeners are called synchronously during the put, while Play services delivers events
        // later.
        for (DataListener listener : new ArrayList<DataListener>(node.listeners)) {
            listener.onDataChanged(events);
        }
        for (WearableListenerService service : new ArrayList<WearableListenerService>(node.services)) {
            service.onDataChanged(events);
        }
    }

    public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client) {
        return new PendingResult<DataItemBuffer>(
                new DataItemBuffer(new ArrayList<DataItem>(Node.of(client.getContext()).items.values())));
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        Node.of(client.getContext()).listeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        Node.of(client.getContext()).listeners.remove(listener);
    }
}
