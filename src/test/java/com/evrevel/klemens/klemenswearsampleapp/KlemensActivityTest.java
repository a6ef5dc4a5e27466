/*
 * Exercises the phone screen KlemensActivity with Device's five sensors plus a heart-rate sensor:
 * its text view, its checkboxes found by label, the notification with wearable pages, the data
 * items it puts and reads, and the start and stop of FallRecognitionService and
 * DataLayerListenerService. Services are made bindable through Device.bindable before the buttons
 * that bind them are clicked. Button state is read from background colour and label: green with
 * the stop label while running, red with the start label otherwise.
 */
package com.evrevel.klemens.klemenswearsampleapp;

import static com.evrevel.klemens.klemenswearsampleapp.Device.click;
import static com.evrevel.klemens.klemenswearsampleapp.Device.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KlemensActivityTest {

    private KlemensActivity activity;

    @Before
    public void setUp() {
        // Device.csv lists /sdcard, so the directory must exist before any test reads a CSV.
        new File("/sdcard").mkdirs();
        Device.addSensors();
        // The heart-rate sensor gives the Heartrate line and the seventh notification page a
        // source.
        Sensor heart = ShadowSensor.newInstance(Sensor.TYPE_HEART_RATE);
        shadowOf(Device.sensorManager()).addSensor(heart);
        // setup runs create, start and resume; idling then runs whatever those steps posted.
        activity = Robolectric.buildActivity(KlemensActivity.class).setup().get();
        Device.idle();
    }

    private String text() {
        return ((TextView) activity.findViewById(R.id.text)).getText().toString();
    }

    /**
     * findViewsWithText matches any view whose text contains the label; the first match is taken,
     * so labels must stay distinct.
     */
    private View checkbox(String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * Assumes the button's background is a ColorDrawable; any other background fails the cast.
     */
    private void assertButton(int id, int color, int label) {
        Button button = activity.findViewById(id);
        assertEquals(color, ((ColorDrawable) button.getBackground()).getColor());
        assertEquals(activity.getString(label), button.getText().toString());
    }

    @Test
    public void sensorValuesShowWhileCheckedAndAreDroppedOtherwise() {
        // With "Sensor values" unchecked, a reading leaves the text empty.
        send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3);
        assertEquals("", text());

        checkbox("Sensor values").performClick();
        send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3);
        send(Sensor.TYPE_GYROSCOPE, 0.5f, 0, -0.5f);
        send(Sensor.TYPE_MAGNETIC_FIELD, 10, 20, 30);
        send(Sensor.TYPE_PRESSURE, 1000);
        send(Sensor.TYPE_STEP_COUNTER, 42);
        send(Sensor.TYPE_HEART_RATE, 70);
        // Every value is shown with two decimals except Baro, which has three.
        String shown = text();
        assertTrue(shown.startsWith("Time(ms): "));
        assertTrue(shown.contains("\nAccel: 1.00/2.00/3.00\nGyro: 0.50/0.00/-0.50\nMag: 10.00/20.00/30.00\n"
                + "Baro: 1000.000\nStep: 42.00\nHeartrate: 70.00"));

        // Unchecking stops updates, but the text keeps the last state rather than being cleared.
        checkbox("Sensor values").performClick();
        send(Sensor.TYPE_ACCELEROMETER, 9, 9, 9);
        assertEquals(shown, text());
    }

    @Test
    public void barometerChangeOverTenthIsShownAndResetsTheBaseline() {
        checkbox("Sensor values").performClick();
        // The pressures are exact binary fractions, so float subtraction gives 0.0625 and 0.515625
        // with no rounding; 0.0625 above the baseline of 1000 is under a tenth, so no Bar Change
        // line appears.
        send(Sensor.TYPE_PRESSURE, 1000f);
        send(Sensor.TYPE_PRESSURE, 1000.0625f);
        assertFalse(text().contains("Bar Change"));

        // 0.515625 is over 0.1; the shown change is 0.5, and the metres figure is expected as
        // -0.5f / 0.13f, built from 0.5 rather than 0.515625.
        send(Sensor.TYPE_PRESSURE, 1000.515625f);
        assertTrue(text().contains("Baro: 1000.516\nBar Change: 0.5 m: " + (-0.5f / 0.13f)));

        // Measured from the new baseline 1000.515625 this is below 0.1, so the shown change stays.
        send(Sensor.TYPE_PRESSURE, 1000.5625f);
        // 1000.5625 is expected as 1000.563 at three decimals.
        assertTrue(text().contains("Baro: 1000.563\nBar Change: 0.5 m: "));
    }

    @Test
    public void availableSensorsAreListedAndClearedWhenUnchecked() {
        // Checking lists each sensor name on its own line after "Sensors:"; unchecking empties the
        // text.
        checkbox("Available sensors").performClick();
        for (String name : new String[] {"Accelerometer", "Gyroscope", "Pressure", "Magnetic field", "Step counter"}) {
            assertTrue(text().startsWith("Sensors:") && text().contains("\n" + name));
        }
        checkbox("Available sensors").performClick();
        assertEquals("", text());
    }

    @Test
    public void notificationHasSevenSensorPagesAndReturnedAction() {
        checkbox("Sensor values").performClick();
        send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3);
        // button1 posts notification 1, titled S5 Sensor Values, with a Returned action and seven
        // wearable pages: page 0 holds the accelerometer text and page 6 is titled Pulserate.
        click(activity, R.id.button1);

        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1);
        assertEquals("S5 Sensor Values", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Returned", notification.actions[0].title);
        List<Notification> pages = new Notification.WearableExtender(notification).getPages();
        assertEquals(7, pages.size());
        assertEquals("Accelerometer", pages.get(0).extras.getString(Notification.EXTRA_TITLE_BIG));
        assertEquals("Accel: 1.00/2.00/3.00", pages.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Pulserate", pages.get(6).extras.getString(Notification.EXTRA_TITLE_BIG));
    }

    @Test
    public void sendDataItemPutsAccelerometerText() {
        // Before any accelerometer reading is shown, button2 puts the placeholder text at
        // /SensorText.
        click(activity, R.id.button2);
        assertEquals("Acc Not active or not supported", Device.dataItems().get("/SensorText").getString("SensorText"));
        // Device.client reads the mGoogleApiClient field by reflection, so that field name is part
        // of what this test relies on.
        GoogleApiClient first = Device.client(activity);

        checkbox("Sensor values").performClick();
        send(Sensor.TYPE_ACCELEROMETER, 1, 2, 3);
        click(activity, R.id.button2);
        assertEquals("Accel: 1.00/2.00/3.00", Device.dataItems().get("/SensorText").getString("SensorText"));
        // The second click's client disconnects the first.
        assertFalse(first.isConnected());
    }

    @Test
    public void getDataShowsEachItemsText() {
        click(activity, R.id.button2);
        // Items are put as the watch would put them; /Other uses a path the screen does not print.
        Device.put("/WearSensorText", "WearSensorText", "Accel: 4.00/5.00/6.00");
        Device.put("/WearSensorService", "WearSensorService", "0;1;WA;4.0");
        Device.put("/Other", "Other", "left out");

        click(activity, R.id.button3);
        String shown = text();
        // The count of 4 includes the SensorText item from button2 as well as the three puts, but
        // only the known paths are printed.
        assertTrue(shown.startsWith("dataItems: 4\nText:\n"));
        assertTrue(shown.contains("SensorText: Acc Not active or not supported\n"));
        assertTrue(shown.contains("WearSensorText: Accel: 4.00/5.00/6.00\n"));
        assertTrue(shown.contains("WearSensorService: 0;1;WA;4.0\n"));
        assertFalse(shown.contains("left out"));
    }

    @Test
    public void trackingStartsAndStopsTheRecordingService() throws Exception {
        // Bindable first, so the screen's bindService receives this service's binder.
        ServiceController<FallRecognitionService> service = Device.bindable(FallRecognitionService.class);
        ((EditText) activity.findViewById(R.id.textfield)).setText("walking");

        click(activity, R.id.startbutton);
        assertButton(R.id.startbutton, Color.GREEN, R.string.stopbutton);
        assertButton(R.id.servicebutton, Color.GREEN, R.string.serviceButton);
        // The start intent the screen sent is delivered by hand, because Robolectric records
        // started services without running them.
        service.withIntent(shadowOf(activity).getNextStartedService()).startCommand(0, 1);
        assertTrue(service.get().isTracking());

        // The second click ends tracking through the binder and also calls stopService.
        click(activity, R.id.startbutton);
        assertButton(R.id.startbutton, Color.RED, R.string.startbutton);
        assertFalse(service.get().isTracking());
        assertEquals(FallRecognitionService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());

        // The text field reaches the file through the start intent and through startTracking.
        List<String> lines = Device.csv("s5_sensor_");
        assertTrue(lines.get(2).matches("-5;-2;\\d+;TEXT;walking"));
        assertTrue(lines.get(3).matches("-5;-2;\\d+;TEXT;walking"));
    }

    @Test
    public void leavingTheScreenStopsTheRecordingServiceOnlyWhileTracking() {
        // A screen that never tracked is built and destroyed as the contrast case before the
        // tracked one.
        Robolectric.buildActivity(KlemensActivity.class).setup().destroy();

        Device.bindable(FallRecognitionService.class);
        ActivityController<KlemensActivity> tracked =
                Robolectric.buildActivity(KlemensActivity.class).setup();
        click(tracked.get(), R.id.startbutton);
        tracked.destroy();
        assertEquals(FallRecognitionService.class.getName(),
                shadowOf(tracked.get()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceValuesToastTheLastFiveEntriesOnlyWhileTracking() {
        Device.bindable(FallRecognitionService.class);
        click(activity, R.id.startbutton);
        // Six readings numbered 0 to 5; the toast lists the newest five from 5 down to 1, so
        // reading 0 is left out.
        for (int i = 0; i < 6; i++) {
            send(Sensor.TYPE_ACCELEROMETER, i, 0, 0);
        }
        click(activity, R.id.servicebutton);
        String[] entries = ShadowToast.getTextOfLatestToast().split("\n");
        assertEquals(5, entries.length);
        assertTrue(entries[0].matches("5;5;\\d+;FA;5.0;0.0;0.0"));
        assertTrue(entries[4].matches("1;1;\\d+;FA;1.0;0.0;0.0"));

        // Once tracking stops, the service button shows no toast, so the count is unchanged.
        click(activity, R.id.startbutton);
        int shown = ShadowToast.shownToastCount();
        click(activity, R.id.servicebutton);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void dataLayerListenerServiceStartsBindsAndStops() {
        Device.bindable(DataLayerListenerService.class);
        click(activity, R.id.startDataLayerbutton);
        assertButton(R.id.startDataLayerbutton, Color.GREEN, R.string.stopDataLayerbutton);
        // The first click binds one connection; the second unbinds that one and stops the service.
        assertEquals(1, shadowOf(activity.getApplication()).getBoundServiceConnections().size());

        click(activity, R.id.startDataLayerbutton);
        assertButton(R.id.startDataLayerbutton, Color.RED, R.string.startDataLayerbutton);
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
        assertEquals(DataLayerListenerService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void activityTogglesSwitchAndPutTheirLine() {
        click(activity, R.id.setActivity1);
        assertButton(R.id.setActivity1, Color.GREEN, R.string.setStartActivity1off);
        // Each click puts one line at /SensorService: the second field goes from 1 to 2, and the
        // fourth is 1 when on and 0 when off.
        assertTrue(Device.dataItems().get("/SensorService").getString("SensorService").matches("0;1;AC1;1;0;\\d+\n"));
        click(activity, R.id.setActivity1);
        assertButton(R.id.setActivity1, Color.RED, R.string.setStartActivity1on);
        assertTrue(Device.dataItems().get("/SensorService").getString("SensorService").matches("0;2;AC1;0;0;\\d+\n"));

        click(activity, R.id.setActivity2);
        assertButton(R.id.setActivity2, Color.GREEN, R.string.setStartActivity2off);
        // The AC2 line puts its timestamp before the code, unlike AC1.
        assertTrue(Device.dataItems().get("/SensorService").getString("SensorService").matches("0;1;\\d+;AC2;1;0\n"));
    }
}
