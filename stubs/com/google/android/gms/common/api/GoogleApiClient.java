package com.google.android.gms.common.api;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device: connecting to it always succeeds and is reported through the main
// looper.

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        /**
         * The API is ignored, so a client builds with none added, unlike Play services, whose
         * build() rejects a builder with no API.
         */
        public Builder addApi(Api api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks.add(callbacks);
            return this;
        }

        // The in-process node never refuses a connection, so failure listeners are never called.
        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
    private boolean connected = false;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Always succeeds here, setting connected and then calling every callback on the main looper,
     * whereas Play services may report a failure instead.
     */
    public void connect() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                for (ConnectionCallbacks callback : new ArrayList<ConnectionCallbacks>(callbacks)) {
                    callback.onConnected(null);
                }
            }
        });
    }

    /**
     * Ignores the timeout and always reports success at once, where Play services can time out or
     * fail.
     */
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        connected = true;
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
        callbacks.remove(listener);
    }

    public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
    }
}
