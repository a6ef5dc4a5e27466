package com.evrevel.klemens.klemenswearsampleapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Does the host's part for the start and the tests: sensors, clicks, the looper, bound services. */
final class Device {

    static SensorManager sensorManager() {
        return (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Gives the device an accelerometer, gyroscope, pressure, magnetic field and step counter. */
    static void addSensors() {
        // The two arrays are parallel: types[i] gets names[i], the name the screens list.
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_PRESSURE,
                Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_STEP_COUNTER};
        String[] names = {"Accelerometer", "Gyroscope", "Pressure", "Magnetic field", "Step counter"};
        for (int i = 0; i < types.length; i++) {
            Sensor sensor = ShadowSensor.newInstance(types[i]);
            shadowOf(sensor).setName(names[i]);
            // Tests that call send for a type rely on it being added here first, since send looks
            // the sensor up by type.
            shadowOf(sensorManager()).addSensor(sensor);
        }
    }

    /** A reading of the device's sensor of this type, sent to the listeners registered for it. */
    static void send(int type, float... values) {
        // The type must have been added to the sensor manager before, as addSensors does.
        Sensor sensor = sensorManager().getDefaultSensor(type);
        shadowOf(sensorManager()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(1).build(), sensor);
        // Runs the main-looper work the listeners posted, so the caller's assertions see its
        // effect.
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Runs every task on the main looper that is due now; clicks and readings that post work need
     * this before asserting.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates the service and lets bindService hand out its binder, as the OS does. */
    static <T extends Service> ServiceController<T> bindable(Class<T> service) {
        // onBind is called once here with a null intent. Its binder is then handed to every later
        // bindService for this component, so call this before the screen binds.
        ServiceController<T> controller = Robolectric.buildService(service).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), service), controller.get().onBind(null));
        return controller;
    }

    /** The data-layer client that a screen or service holds now. */
    static GoogleApiClient client(Object owner) {
        // The field is read by name at run time, so renaming mGoogleApiClient breaks the tests
        // when they run, not when they compile.
        return ReflectionHelpers.getField(owner, "mGoogleApiClient");
    }

    /** The data items of this device's node, by path. */
    static Map<String, DataMap> dataItems() {
        final Map<String, DataMap> items = new HashMap<>();
        // The map is filled only inside the callback; callers read it right after return, so they
        // rely on the result arriving before then.
        Wearable.DataApi.getDataItems(new GoogleApiClient.Builder(app()).build())
                .setResultCallback(new ResultCallback<DataItemBuffer>() {
                    @Override
                    public void onResult(DataItemBuffer buffer) {
                        for (int i = 0; i < buffer.getCount(); i++) {
                            // Keyed by path only, so two items with the same path overwrite each
                            // other and the last one listed wins.
                            items.put(buffer.get(i).getUri().getPath(),
                                    DataMapItem.fromDataItem(buffer.get(i)).getDataMap());
                        }
                    }
                });
        return items;
    }

    /** Puts an item as the other device would. */
    static void put(String path, String key, String value) {
        PutDataMapRequest request = PutDataMapRequest.create(path);
        request.getDataMap().putString(key, value);
        // The result is not awaited; callers read the item through dataItems afterwards.
        Wearable.DataApi.putDataItem(new GoogleApiClient.Builder(app()).build(), request.asPutDataRequest());
    }

    /** The lines of the newest /sdcard file whose name starts with prefix. */
    static List<String> csv(String prefix) throws Exception {
        File newest = null;
        // listFiles returns null when /sdcard is missing, which is why each setUp creates it.
        for (File file : new File("/sdcard").listFiles()) {
            // The >= makes a later-listed file win a tie in modification time.
            if (file.getName().startsWith(prefix) && (newest == null || file.lastModified() >= newest.lastModified())) {
                newest = file;
            }
        }
        // With no file matching the prefix, newest is still null and this throws.
        return Files.readAllLines(newest.toPath());
    }
}
