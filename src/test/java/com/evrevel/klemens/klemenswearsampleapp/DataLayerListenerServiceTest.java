package com.evrevel.klemens.klemenswearsampleapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DataLayerListenerServiceTest {

    @Test
    public void answersEachChangedItemWhileRunning() {
        ServiceController<DataLayerListenerService> service =
                Robolectric.buildService(DataLayerListenerService.class).create();
        Device.put("/SensorText", "SensorText", "a");
        Device.put("/WearSensorText", "WearSensorText", "b");
        // Two puts while the service runs give two log lines, so index 1 is the answer to
        // /WearSensorText.
        assertEquals(2, ShadowLog.getLogsForTag("MessageApi").size());
        assertEquals("node local path /data-item-received payload wear://local/WearSensorText",
                ShadowLog.getLogsForTag("MessageApi").get(1).msg);

        // After destroy, a third put must leave the count at two.
        service.destroy();
        Device.put("/SensorText", "SensorText", "c");
        assertEquals(2, ShadowLog.getLogsForTag("MessageApi").size());
    }
}
