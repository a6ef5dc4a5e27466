/*
 * Drives WearFallRecognitionService under Robolectric through create, 51 accelerometer readings
 * and destroy. It checks both the string the service puts under the /WearSensorService data item
 * and the lines it leaves in its file, matching timestamps with \d+.
 */
package com.evrevel.klemens.klemenswearsampleapp;

import static com.evrevel.klemens.klemenswearsampleapp.Device.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;

import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WearFallRecognitionServiceTest {

    /**
     * Gives only the latest put, because each put under a path replaces the item put there before
     * it.
     */
    private static String wearService() {
        return Device.dataItems().get("/WearSensorService").getString("WearSensorService");
    }

    @Test
    public void recordsHeaderBatchesAndClosingLineAndPutsThem() throws Exception {
        new File("/sdcard").mkdirs();
        Device.addSensors();
        ServiceController<WearFallRecognitionService> controller =
                Robolectric.buildService(WearFallRecognitionService.class).create();
        String file = controller.get().getWearfilename();
        // Once connected, the client puts the onCreate line that sendDataItem was given.
        assertTrue(wearService().matches("-4;-1;\\d+;WSOC;onCreate;" + file + "\n"));
        // Taken before the batch so the test can later check that the batch's put disconnected it.
        GoogleApiClient startClient = Device.client(controller.get());

        // Readings 0 to 49 fill one batch of 50 lines, which is put and written. Reading 50 starts
        // the next batch and is neither put nor written.
        for (int i = 0; i < 51; i++) {
            send(Sensor.TYPE_ACCELEROMETER, i, 0, 0);
        }
        assertEquals(50, wearService().split("\n").length);
        assertTrue(wearService().matches("(?s)0;0;\\d+;WA;0.0;0.0;0.0\n.*\n49;49;\\d+;WA;49.0;0.0;0.0\n"));
        // The running index goes on past the batch.
        assertTrue(controller.get().getLocations().getElement().matches("50;\\d+;WA;50.0;0.0;0.0"));
        // The batch's client disconnects the one before it.
        assertFalse(startClient.isConnected());
        controller.destroy();
        // The put onDestroy line starts with -5;-2, while the same event in the file starts with
        // -4;-2.
        assertTrue(wearService().matches("-5;-2;\\d+;WSOD;onDestroy\n"));
        // Destroying the service must also remove it as a listener from the sensor manager.
        assertFalse(shadowOf(Device.sensorManager()).hasListener(controller.get()));

        List<String> lines = Files.readAllLines(new File(file).toPath());
        // 54 = 1 signature line + 2 onCreate lines + 50 readings + 1 onDestroy line; reading 50
        // never reaches the file.
        assertEquals(54, lines.size());
        assertTrue(lines.get(0).matches("-5;-1;\\d+;WEAR;Signature;" + file));
        assertTrue(lines.get(1).matches("-4;-1;\\d+;WSOC;onCreate;" + file));
        assertTrue(lines.get(2).matches("-4;-1;\\d+;WSOC;onCreate;" + file));
        assertTrue(lines.get(3).matches("0;0;\\d+;WA;0.0;0.0;0.0"));
        assertTrue(lines.get(52).matches("49;49;\\d+;WA;49.0;0.0;0.0"));
        assertTrue(lines.get(53).matches("-4;-2;\\d+;WSOD;onDestroy"));
    }
}
