/*
 * A bound Android service that listens to the watch's motion and environment sensors and turns
 * each reading into a semicolon-separated text line in a ring buffer of 50 entries. Every 50
 * sensor events the buffer contents are joined, appended to a CSV file on external storage and
 * published as a Wearable data item at the path "/WearSensorService". onCreate sets up the buffer,
 * the sensor listeners, a Google API client and the CSV file. onDestroy writes a closing line,
 * closes the file and publishes a stop message. In-process clients bind through
 * FallRecognitionBinder to reach the instance, toggle the tracking flag and read the buffer.
 */
package com.evrevel.klemens.klemenswearsampleapp;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The service registers itself as the sensor listener in onCreate and removes itself in onDestroy,
 * so callbacks arrive only between those two calls.
 */
public class WearFallRecognitionService extends Service implements SensorEventListener{

    /**
     * Set by startTracking and stopTracking and read back by isTracking(); onSensorChanged does
     * not check it.
     */
    private boolean isTracking = false;
    /**
     * Counts every sensor event since creation; it is shown in the periodic notification text.
     */
    private int iCounter = 0;
    private int NOTIFICATION = 300;

    /**
     * Holds the previous pressure reading. It starts negative so that the first pressure event
     * skips the relative-change check, which runs only while the value is above zero.
     */
    private double oldBaroValue = -99.9;

    private SensorManager sensorManager = null;

    private Sensor mAccelerometer = null;
    private Sensor mGyroscope = null;
    private Sensor mPressure = null;
    private Sensor mStepCounter = null;
    private Sensor mGeomagnetic = null;
    private Sensor mHeartRateSensor = null;

    private boolean bSupportHeartRate = false;
    /**
     * Stays false in this class, so onCreate does not register the pressure listener.
     */
    private boolean bSupportPressure = false;

    /**
     * Sets both the ring buffer capacity and the batch length, because a batch is sent when
     * iSensorStoreIndex reaches RINGBUFFERSIZE - 1.
     */
    private int RINGBUFFERSIZE = 50;
    private RingBuffer<String> fallDetectionMessages;
    /**
     * Position within the current batch, from 0 to 49; it resets after each send.
     */
    private int iSensorStoreIndex = 0;
    /**
     * Runs from 0 without resetting and is the first field of every sensor line, so the lines of
     * one service run can be ordered by it.
     */
    private int iAllSensorStoreIndex = 0;

    //Wear
    private GoogleApiClient mGoogleApiClient = null;
    /**
     * Holds the last batch text. The onConnected callback built in onCreate publishes whatever
     * this holds when that client connects, and it is empty until the first batch.
     */
    private String wearSendtext = "";

    // FILE IO
    private File outputFile = null;
    private FileOutputStream fOut = null;
    private OutputStreamWriter myOutWriter=null;
    /**
     * Creation time in milliseconds, written into both CSV header lines.
     */
    private long fallServiceStartTime = 0;
    private String wearfilename = "";
    private static final String LOGTAG = "Wear Sensor Service";
    private final IBinder binder = new FallRecognitionBinder();

    private long oldTime = 0;
    /**
     * Minimum gap in milliseconds between progress notifications. oldTime starts at 0, so the
     * first sensor event always posts one.
     */
    private long timeDelay = 5000;

    /**
     * Returns the enclosing instance, so a client in the same process can call startTracking,
     * getLocations and the other public methods directly.
     */
    public class FallRecognitionBinder extends Binder {
        WearFallRecognitionService getService() {
            return WearFallRecognitionService.this;
        }
    }

    @Override
    public void onCreate() {

        super.onCreate();
        // If any step inside throws, the remaining steps are skipped and only a stack trace is
        // printed, so the service keeps running with whatever was set up to that point.
        try {
            // Create new RingBuffer
            fallDetectionMessages = new RingBuffer<String>(RINGBUFFERSIZE);

            Log.i(LOGTAG, "Wear Sensor Service Running...");
            Toast.makeText(this, "Wear Sensor Service Running...", Toast.LENGTH_SHORT).show();

            showNotification("Wear Sensor Service created");

            // SENSOR HANDLING
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mGyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            mPressure = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            mStepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            mGeomagnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mHeartRateSensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);

            // Accelerometer, gyroscope, step counter and magnetometer use SENSOR_DELAY_NORMAL. The
            // optional pressure listener would use the faster SENSOR_DELAY_UI rate.
            sensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, mGyroscope, SensorManager.SENSOR_DELAY_NORMAL);
            if (bSupportPressure) {
                sensorManager.registerListener(this, mPressure, SensorManager.SENSOR_DELAY_UI);
            }
            sensorManager.registerListener(this, mStepCounter, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, mGeomagnetic, SensorManager.SENSOR_DELAY_NORMAL);
            // Same as pressure: bSupportHeartRate stays false here, so heart-rate events are not
            // received.
            if (bSupportHeartRate) {
                sensorManager.registerListener(this, mHeartRateSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }

            // WEAR
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                            PutDataMapRequest dataMap = PutDataMapRequest.create("/WearSensorService");
                            dataMap.getDataMap().putString("WearSensorService", wearSendtext);
                            PutDataRequest request = dataMap.asPutDataRequest();
                            Wearable.DataApi.putDataItem(mGoogleApiClient, request);
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {

                        }

                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {

                        }

                    })
                    .addApi(Wearable.API)
                    .build();

            // The client connects first, so the start message is delivered once it is connected.
            if (mGoogleApiClient != null) {
                mGoogleApiClient.connect();
                PutDataMapRequest dataMap = PutDataMapRequest.create("/WearSensorService");
                // The message fields are two fixed leading numbers, a millisecond timestamp, a tag
                // and the lifecycle event name, separated by semicolons and ending with a newline.
                dataMap.getDataMap().putString("WearSensorService",  "-5;-1;"+System.currentTimeMillis()+";WSOC;onCreate\n");
                PutDataRequest request = dataMap.asPutDataRequest();
                Wearable.DataApi.putDataItem(mGoogleApiClient, request);
            }


            // Write wear data to file
            Date today = new Date();
            // The name uses day-month-year-hour-minute-second, so two services created within the
            // same second get the same path.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
            String result = formatter.format(today);
            wearfilename = "/sdcard/wear_sensor_" + result + ".csv";

            try {
                fallServiceStartTime = System.currentTimeMillis();
                outputFile = new File(wearfilename);
                // FileOutputStream is opened without append, so a file already at that path is
                // truncated.
                fOut = new FileOutputStream(outputFile);
                myOutWriter = new OutputStreamWriter(fOut);

                Log.i("File created: ", outputFile.getAbsolutePath());


                if (myOutWriter != null) {
                    // The header lines keep the sensor-line layout of index, time and tag, but use
                    // fixed negative numbers in the first two fields.
                    myOutWriter.write("-5;-1;"+fallServiceStartTime+";WEAR;Signature;" + wearfilename + "\n");
                    myOutWriter.write("-4;-1;"+fallServiceStartTime+";WSOC;onCreate;" + wearfilename + "\n");
                    myOutWriter.flush();
                }

                Toast.makeText(this, "WearSensorService file created..." + wearfilename, Toast.LENGTH_LONG).show();

                // Send wear sensor data
                sendDataItem("-4;-1;"+fallServiceStartTime+";WSOC;onCreate;" + wearfilename + "\n");

            } catch (Exception e) {
                Toast.makeText(this, "WearSensorService file not created..." + wearfilename + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every call posts with notification id 1, so each message replaces the previous one instead
     * of adding another.
     */
    private void showNotification(String message) {
        Intent viewIntent = new Intent(this,
                WearFallRecognitionService.class);

        PendingIntent viewPendingIntent = PendingIntent.getActivity(this,
                1, viewIntent, 0);

        Notification notification = new NotificationCompat.Builder(this)
                .setContentTitle("Wear Sensor Service")
                .setContentText(message).setSmallIcon(R.drawable.ic_launcher)
                .build();

        NotificationManagerCompat notificationManager = NotificationManagerCompat
                .from(this);
        notificationManager.notify(1, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, "Wear Sensor Service onStartCommand", Toast.LENGTH_SHORT).show();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The listener is unregistered before the writer is closed, so no sensor callback can write to
     * a closed stream.
     */
    @Override
    public void onDestroy() {

        Log.i(LOGTAG, "Wear Sensor Service onDestroy...");
        Toast.makeText(this, "Wear Sensor Service destroyed", Toast.LENGTH_SHORT).show();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        try {

            // The writer is null when file creation failed in onCreate; in that case nothing is
            // written or closed here.
            if (myOutWriter != null) {
                myOutWriter.write("-4;-2;"+System.currentTimeMillis()+";WSOD;onDestroy\n");
                myOutWriter.flush();
            }

            if (myOutWriter != null) {
                myOutWriter.close();
            }
            if (fOut != null) {
                fOut.close();
            }

            // Clearing the writer makes any later sendDataItem call skip the file write.
            myOutWriter = null;

            Toast.makeText(this, "WearSensorService file closed..." + wearfilename, Toast.LENGTH_LONG).show();

            // The stop message goes out on whichever client sendDataItem last assigned to the
            // field.
            if (mGoogleApiClient != null) {

                // Send stop message
                PutDataMapRequest dataMap = PutDataMapRequest.create("/WearSensorService");
                dataMap.getDataMap().putString("WearSensorService",  "-5;-2;"+System.currentTimeMillis()+";WSOD;onDestroy\n");
                PutDataRequest request = dataMap.asPutDataRequest();
                Wearable.DataApi.putDataItem(mGoogleApiClient, request);
            }

            // Disconnect Google API
            if (mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
            mGoogleApiClient = null;

        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void startTracking() {
        Toast.makeText(this, "Wear Sensor Service starting ", Toast.LENGTH_SHORT).show();
        isTracking = true;
    }

    public void stopTracking() {
        Toast.makeText(this, "Wear Sensor Service stopping", Toast.LENGTH_SHORT).show();
        isTracking = false;
    }

    public boolean isTracking() {
        return isTracking;
    }

    public String getWearfilename() {
        return wearfilename;
    }

    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Delegates to the ring buffer's size().
     */
    public int getLocationsCount() {
        return fallDetectionMessages.size();
    }

    /**
     * Returns the service's own buffer object, so the caller sees entries added after the call.
     */
    public RingBuffer<String> getLocations() {
        return fallDetectionMessages;
    }


    /**
     * RingBuffer.add declares InterruptedException. The exception is caught and printed, and the
     * entry is returned whether or not it was stored.
     */
    public String addMessage(String newEntry) {
        try {
            fallDetectionMessages.add(newEntry);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return newEntry;
    }

    public int getOffset() {
        return fallDetectionMessages.getOffset();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        String sValue = "";
        long cTime = System.currentTimeMillis();

        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:

                // For example, an accelerometer event with iAllSensorStoreIndex 12 produces
                // "12;<millis>;WA;x;y;z".
                sValue = iAllSensorStoreIndex + ";" + cTime + ";WA;" + event.values[0] + ";" + event.values[1] + ";" + event.values[2];
                addMessage(sValue);
                break;

            case Sensor.TYPE_GYROSCOPE:
                sValue = iAllSensorStoreIndex + ";" + cTime + ";WG;" + event.values[0] + ";" + event.values[1] + ";" + event.values[2];
                addMessage(sValue);
                break;

            case Sensor.TYPE_PRESSURE:
                if (oldBaroValue > 0) {
                    // Relative change against the last reading. For example, old 1000.0 and new
                    // 998.5 give 1.5 / 1000 = 0.0015, which is above 0.001 and shows a toast.
                    double diff = Math.abs(oldBaroValue - event.values[0]) / oldBaroValue;
                    if (diff > 0.001) {
                        Toast.makeText(this, "Wear Sensor Service Detection Barometer Change: " + diff, Toast.LENGTH_LONG).show();
                    }
                }
                sValue = iAllSensorStoreIndex + ";" + cTime + ";WP;" + event.values[0];
                addMessage(sValue);
                oldBaroValue = event.values[0];
                break;

            case Sensor.TYPE_STEP_COUNTER:
                sValue = iAllSensorStoreIndex + ";" + cTime + ";WS;" + event.values[0];
                addMessage(sValue);
                break;

            case Sensor.TYPE_HEART_RATE:
                sValue = iAllSensorStoreIndex + ";" + cTime + ";WH;" + event.values[0];
                addMessage(sValue);
                break;

            case Sensor.TYPE_MAGNETIC_FIELD:
                sValue = iAllSensorStoreIndex + ";" + cTime + ";WM;" + event.values[0] + ";" + event.values[1] + ";" + event.values[2];
                addMessage(sValue);
                break;
        }

        iCounter++;

        if (iCounter % RINGBUFFERSIZE == 1) {
        }

        // Send sensor data
        if (iSensorStoreIndex == RINGBUFFERSIZE - 1) {

            // Send sensor data
            wearSendtext = fallDetectionMessages.getAllElementsAsString();

            // Write to file and send to wearable
            sendDataItem(wearSendtext);
            // iSensorStoreIndex starts the next batch; iAllSensorStoreIndex keeps running.
            iSensorStoreIndex = 0;
            iAllSensorStoreIndex++;

        } else {

            // Advance store indices
            iSensorStoreIndex++;
            iAllSensorStoreIndex++;
        }

        // Show notification periodically
        if (cTime - oldTime >= timeDelay) {
            // Shows the event count and the buffer's getElement() result, at most once per
            // timeDelay.
            showNotification("FD " + iCounter + ": " + fallDetectionMessages.getElement());
            oldTime = cTime;
        }
    }

    /**
     * Writes sSend to the CSV, then builds and connects a new Google API client; on connect it
     * publishes sSend and disconnects the previous client.
     */
    public void sendDataItem(String sSend) {
        try {

            // Write to file
            if (myOutWriter != null) {
                // The text goes to the CSV before any network work, so the file gets the batch
                // even if the client never connects.
                myOutWriter.write(sSend);
                myOutWriter.flush();
            }

            // Write data to wearable device
            final GoogleApiClient previousClient = mGoogleApiClient;
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                            PutDataMapRequest dataMap = PutDataMapRequest.create("/WearSensorService");
                            dataMap.getDataMap().putString("WearSensorService", sSend);
                            PutDataRequest request = dataMap.asPutDataRequest();
                            Wearable.DataApi.putDataItem(mGoogleApiClient, request);
                            if (previousClient != null)
                                previousClient.disconnect();
                        }

                        @Override
                        public void onConnectionSuspended(int cause) {
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult result) {
                        }
                    })
                    .addApi(Wearable.API)
                    .build();

            if (mGoogleApiClient != null) {
                mGoogleApiClient.connect();
            }

        } catch (Exception e) {
            // An IOException from the file write lands here before the new client is built, so
            // that batch is neither published nor retried.
            Log.e(LOGTAG, "sendDataItem error: " + e.getMessage());
        }
    }

    /**
     * Accuracy changes are ignored; readings are logged whatever their accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
