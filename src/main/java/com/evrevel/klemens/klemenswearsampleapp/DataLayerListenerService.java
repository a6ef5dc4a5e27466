/*
 * Replies to Wearable data changes with a message: for each changed data item, it sends that
 * item's URI back to the node that created it, under DATA_ITEM_RECEIVED_PATH. onDataChanged builds
 * its own GoogleApiClient, connects it synchronously, sends one message per event and then
 * disconnects. onBind returns the binder below, whose getService gives bound clients this
 * instance.
 */
package com.evrevel.klemens.klemenswearsampleapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.data.FreezableUtils;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import java.util.concurrent.TimeUnit;

public class DataLayerListenerService extends WearableListenerService {

    private static final String TAG = "DataLayerSample";
    private static final String START_ACTIVITY_PATH = "/start-activity";
    private static final String DATA_ITEM_RECEIVED_PATH = "/data-item-received";

    /**
     * Hands bound clients the running instance, as FallRecognitionService's binder does.
     */
    public class DataLayerListenerServiceBinder extends Binder {
        DataLayerListenerService getService() {
            return DataLayerListenerService.this;
        }
    }

    private final IBinder binder = new DataLayerListenerServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onDataChanged: " + dataEvents);
        }

        FreezableUtils.freezeIterable(dataEvents);
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();

        // blockingConnect waits up to 30 seconds and must not run on the main thread;
        // WearableListenerService delivers onDataChanged on a background thread. If the connection
        // fails, every event in the buffer is dropped after the error log.
        ConnectionResult connectionResult =
                googleApiClient.blockingConnect(30, TimeUnit.SECONDS);

        if (!connectionResult.isSuccess()) {
            Log.e(TAG, "Failed to connect to GoogleApiClient.");
            return;
        }

        // Loop through the events and send a message back to the node that created the data item.
        for (DataEvent event : dataEvents) {
            // The host part of a data item URI is the id of the node that wrote the item, so each
            // reply goes to the originating node. The payload is the full URI text, encoded in the
            // platform default charset.
            Uri uri = event.getDataItem().getUri();
            String nodeId = uri.getHost();
            byte[] payload = uri.toString().getBytes();

            Wearable.MessageApi.sendMessage(googleApiClient, nodeId, DATA_ITEM_RECEIVED_PATH, payload);
        }
        googleApiClient.disconnect();
    }
}
