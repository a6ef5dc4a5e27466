/*
 * Exercises the watch screen KlemensWearActivity: its gearlivetext view of sensors and live
 * readings, button1 and button2, which put and read data items, and the start and stop buttons,
 * which bind WearFallRecognitionService, toast its recent entries and on stop send its CSV as an
 * asset. startTracking makes the service bindable before the click, so the screen's bind reaches
 * the created instance. The start and stop buttons mirror each other: while idle start is red and
 * enabled and stop is green and disabled, and tracking swaps both.
 */
package com.evrevel.klemens.klemenswearsampleapp;

import static com.evrevel.klemens.klemenswearsampleapp.Device.click;
import static com.evrevel.klemens.klemenswearsampleapp.Device.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class KlemensWearActivityTest {

    private ActivityController<KlemensWearActivity> controller;
    private KlemensWearActivity activity;

    @Before
    public void setUp() {
        new File("/sdcard").mkdirs();
        Device.addSensors();
        controller = Robolectric.buildActivity(KlemensWearActivity.class).setup();
        activity = controller.get();
        Device.idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks the colour, which must come from a ColorDrawable, and the enabled state.
     */
    private void assertButton(int id, int color, boolean enabled) {
        Button button = activity.findViewById(id);
        assertEquals(color, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(enabled, button.isEnabled());
    }

    /**
     * Returns the bound service instance so tests can ask it about tracking and its file name.
     */
    private WearFallRecognitionService startTracking() {
        ServiceController<WearFallRecognitionService> service = Device.bindable(WearFallRecognitionService.class);
        click(activity, R.id.startbutton);
        return service.get();
    }

    @Test
    public void inflationListsSensorsAndSetsTheButtons() {
        for (String name : new String[] {"Accelerometer", "Gyroscope", "Pressure", "Magnetic field", "Step counter"}) {
            assertTrue(text(R.id.gearlivetext).contains("\n" + name));
        }
        assertButton(R.id.startbutton, Color.RED, true);
        assertButton(R.id.stopbutton, Color.GREEN, false);
    }

    @Test
    public void liveSensorValuesShowInGearLiveText() {
        // Only the accelerometer has read, so every other line shows its "not active/supp"
        // placeholder.
        send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3);
        assertTrue(text(R.id.gearlivetext).matches("Time\\(ms\\)\\d+\nAccel: 1.00/2.00/3.00\nGyro  not active/supp\n"
                + "Magn not active/supp\nBaro not active/supp\nStep not active/supp\nHeartrate not active/supp"));
        send(Sensor.TYPE_GYROSCOPE, 0.25f, 0, 0);
        send(Sensor.TYPE_STEP_COUNTER, 12);
        assertTrue(text(R.id.gearlivetext).contains("\nGyro: 0.25/0.00/0.00\n"));
        assertTrue(text(R.id.gearlivetext).contains("\nStep: 12.00\n"));

        // A pressure reading after pause and resume still reaches the text, so the listeners are
        // back after resume.
        controller.pause().resume();
        send(Sensor.TYPE_PRESSURE, 1000);
        assertTrue(text(R.id.gearlivetext).contains("\nBaro: 1000.000\n"));
    }

    @Test
    public void sendDataItemPutsTheScreenText() {
        send(Sensor.TYPE_MAGNETIC_FIELD, 7, 8, 9);
        String screen = text(R.id.gearlivetext);
        click(activity, R.id.button1);
        // button1 puts the screen text at /WearSensorText and echoes it in text1 after "WS sent:
        // ".
        assertEquals("WS sent: " + screen, text(R.id.text1));
        assertEquals(screen, Device.dataItems().get("/WearSensorText").getString("WearSensorText"));
    }

    @Test
    public void getDataShowsItemsFromPhoneAndWatch() {
        // A phone screen in the same test puts /SensorText and /SensorService on the shared data
        // layer.
        KlemensActivity phone = Robolectric.buildActivity(KlemensActivity.class).setup().get();
        click(phone, R.id.button2);
        click(phone, R.id.setActivity1);
        click(activity, R.id.button1);
        GoogleApiClient sendClient = Device.client(activity);

        // button2's new client disconnects the send client, then three items are listed.
        click(activity, R.id.button2);
        assertFalse(sendClient.isConnected());
        String shown = text(R.id.text1);
        assertTrue(shown.startsWith("dataItems: 3\n"));
        assertTrue(shown.contains("SensorText: Acc Not active or not supported\n"));
        // The test expects the watch text item to be empty here.
        assertTrue(shown.contains("WearSensorText: \n"));
        // The SensorService entry is followed by an empty line.
        assertTrue(shown.matches("(?s).*SensorService: 0;1;AC1;1;0;\\d+\n\n.*"));
    }

    @Test
    public void startTrackingBindsTheServiceAndSwapsButtons() {
        WearFallRecognitionService service = startTracking();
        assertTrue(service.isTracking());
        assertEquals("Wear Sensor Service starting ", ShadowToast.getTextOfLatestToast());
        assertButton(R.id.startbutton, Color.GREEN, false);
        assertButton(R.id.stopbutton, Color.RED, true);
    }

    @Test
    public void stopTrackingUnbindsAndStopsTheService() {
        WearFallRecognitionService service = startTracking();
        click(activity, R.id.stopbutton);
        assertFalse(service.isTracking());
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
        assertEquals(WearFallRecognitionService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertButton(R.id.startbutton, Color.RED, true);
        assertButton(R.id.stopbutton, Color.GREEN, false);
    }

    @Test
    public void serviceValuesToastLastFiveEntriesOnlyWhenBound() {
        // With no service bound, the button shows no toast at all.
        click(activity, R.id.servicebutton);
        assertEquals(0, ShadowToast.shownToastCount());

        startTracking();
        // Seven readings numbered 0 to 6; the toast keeps the newest five, from 6 down to 2.
        for (int i = 0; i < 7; i++) {
            send(Sensor.TYPE_ACCELEROMETER, i, 0, 0);
        }
        click(activity, R.id.servicebutton);
        String[] entries = ShadowToast.getTextOfLatestToast().split("\n");
        assertEquals(5, entries.length);
        assertTrue(entries[0].matches("6;6;\\d+;WA;6.0;0.0;0.0"));
        assertTrue(entries[4].matches("2;2;\\d+;WA;2.0;0.0;0.0"));
    }

    @Test
    public void stoppingTransfersTheCsvFileAsAnAsset() {
        WearFallRecognitionService service = startTracking();
        send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3);
        click(activity, R.id.stopbutton);
        // The file name is /sdcard/wear_sensor_ followed by digits and hyphens, ending in .csv.
        assertTrue(service.getWearfilename().matches("/sdcard/wear_sensor_[-\\d]+\\.csv"));
        assertEquals("WearSensorService transferring file ..." + service.getWearfilename(), ShadowToast.getTextOfLatestToast());
        // After stop, the file goes out as an asset under the WearSensorServiceFile key at that
        // path.
        assertTrue(Device.dataItems().get("/WearSensorServiceFile").containsKey("WearSensorServiceFile"));
    }

    @Test
    public void missingCsvFileIsReportedAndNotTransferred() {
        WearFallRecognitionService service = startTracking();
        // Deleting the CSV before stop makes the service toast that the asset was not created and
        // skip the put.
        new File(service.getWearfilename()).delete();
        click(activity, R.id.stopbutton);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(
                "WearSensorService asset not created..." + service.getWearfilename() + "\n"));
        assertFalse(Device.dataItems().containsKey("/WearSensorServiceFile"));
    }
}
