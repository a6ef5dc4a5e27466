/*
 * Drives FallRecognitionService with Device's five sensors and checks three outputs: the
 * /SensorService data item, the newest /sdcard CSV with prefix s5_sensor_, and notification 1
 * together with toasts. Every test starts the service with a "text" extra and one start command,
 * so the CSV always carries that TEXT line before anything the test adds. Readings go through
 * Device.send, which idles the main looper, so posted work has run before each assertion.
 */
package com.evrevel.klemens.klemenswearsampleapp;

import static com.evrevel.klemens.klemenswearsampleapp.Device.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FallRecognitionServiceTest {

    /**
     * The controller is kept so a test can destroy the service; service is the instance it
     * created.
     */
    private ServiceController<FallRecognitionService> controller;
    private FallRecognitionService service;

    @Before
    public void setUp() {
        // Device.csv lists /sdcard, and listFiles on a missing directory returns null, so the
        // directory must exist first.
        new File("/sdcard").mkdirs();
        Device.addSensors();
        controller = Robolectric.buildService(FallRecognitionService.class,
                new Intent().putExtra("text", "from extra")).create().startCommand(0, 1);
        service = controller.get();
    }

    /**
     * Reads the big text of the notification with id 1; it fails with a null pointer if the
     * service has posted none.
     */
    private String notificationText() {
        Notification notification = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        return notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
    }

    @Test
    public void recordsHeaderTextBatchesAndClosingLine() throws Exception {
        // The binder call adds a second TEXT line after the extra's line.
        service.startTracking("from binder");
        for (int i = 0; i < 50; i++) {
            send(Sensor.TYPE_ACCELEROMETER, i, 1, 2);
        }
        // Fifty readings fill exactly one batch of 50 lines, and its first line has both counters
        // at 0.
        String batch = Device.dataItems().get("/SensorService").getString("SensorService");
        assertEquals(50, batch.split("\n").length);
        assertTrue(batch.startsWith("0;0;"));
        // Destroying the service must unregister it as a sensor listener and write the closing SOD
        // line.
        controller.destroy();
        assertFalse(shadowOf(Device.sensorManager()).hasListener(service));

        List<String> lines = Device.csv("s5_sensor_");
        // 55 lines are four header lines (signature, onCreate, extra text, binder text), 50 FA
        // readings and one onDestroy line: 4 + 50 + 1.
        assertEquals(55, lines.size());
        assertTrue(lines.get(0).matches("-5;-1;\\d+;S5SENSOR;Signature"));
        assertTrue(lines.get(1).matches("-4;-1;\\d+;SOC;onCreate"));
        assertTrue(lines.get(2).matches("-5;-2;\\d+;TEXT;from extra"));
        assertTrue(lines.get(3).matches("-5;-2;\\d+;TEXT;from binder"));
        assertTrue(lines.get(4).matches("0;0;\\d+;FA;0.0;1.0;2.0"));
        // Reading 49 sits at index 4 + 49 = 53, with its values printed as floats.
        assertTrue(lines.get(53).matches("49;49;\\d+;FA;49.0;1.0;2.0"));
        assertTrue(lines.get(54).matches("-4;-2;\\d+;SOD;onDestroy"));
    }

    @Test
    public void batchGoesOutEveryFiftyKnownReadingsOnly() {
        // 49 gyroscope readings plus one light reading give no batch, so the light reading does
        // not count toward fifty.
        for (int i = 0; i < 49; i++) {
            send(Sensor.TYPE_GYROSCOPE, i, 0, 0);
        }
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        service.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] {5}).build());
        Device.idle();
        assertNull(Device.dataItems().get("/SensorService"));

        // The step count is the fiftieth counted reading; it sends the batch, whose last line is
        // 49;49 with the FS code.
        send(Sensor.TYPE_STEP_COUNTER, 7);
        String batch = Device.dataItems().get("/SensorService").getString("SensorService");
        assertEquals(50, batch.split("\n").length);
        assertTrue(batch.matches("(?s).*\n49;49;\\d+;FS;7.0\n"));

        // The next batch's client disconnects this one.
        GoogleApiClient first = Device.client(service);
        // Another fifty readings make a second batch.
        for (int i = 0; i < 50; i++) {
            send(Sensor.TYPE_GYROSCOPE, i, 0, 0);
        }
        assertFalse(first.isConnected());
    }

    @Test
    public void notificationsAreRateLimitedAndBarometerJumpsToast() {
        // The first pressure reading posts "FD 1: " with counter 0, the FP code and 1000.0.
        send(Sensor.TYPE_PRESSURE, 1000);
        assertTrue(notificationText().matches("FD 1: 0;\\d+;FP;1000.0"));
        send(Sensor.TYPE_PRESSURE, 1002);
        // The jump from 1000 to 1002 raises this toast, while the notification still begins "FD 1:
        // ".
        assertEquals("Sensor Service Barometer Change: 0.002", ShadowToast.getTextOfLatestToast());
        assertTrue(notificationText().startsWith("FD 1: "));

        // A further step of 0.5 raises no new toast: the latest toast is still the one from the
        // jump to 1002.
        send(Sensor.TYPE_PRESSURE, 1002.5f);
        assertEquals("Sensor Service Barometer Change: 0.002", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationChangeKeepsOldValueBelowThePercentage() {
        // The expected results fit a change measured against the old value: from 10 to 11 is 1/10
        // = 0.1, below 0.2, so the call returns 10.0; from 10 to 12 is 2/10 = 0.2, which reaches
        // it and returns 12.0.
        assertEquals(5.0, service.sendNotificationChange("Baro", -99.9, 5.0, 0.2), 0);
        assertEquals(10.0, service.sendNotificationChange("Baro", 10.0, 11.0, 0.2), 0);
        assertFalse(notificationText().startsWith("Baro"));

        assertEquals(12.0, service.sendNotificationChange("Baro", 10.0, 12.0, 0.2), 0);
        // A change that passes posts "name = value=" as the notification text.
        assertEquals("Baro = 12.0=", notificationText());
    }
}
