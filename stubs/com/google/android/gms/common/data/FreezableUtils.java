package com.google.android.gms.common.data;

// Stand-in for Google Play services' Wearable Data Layer (not served): a plain in-process node for
// this device: freezing copies the items into a list that outlives the buffer.

import java.util.ArrayList;

public class FreezableUtils {
    public static <T> ArrayList<T> freezeIterable(Iterable<T> iterable) {
        ArrayList<T> frozen = new ArrayList<T>();
        for (T item : iterable) {
            frozen.add(item);
        }
        return frozen;
    }
}
