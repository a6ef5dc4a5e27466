/*
 * Records readings from whichever of the accelerometer, gyroscope, pressure, step counter,
 * magnetic field and heart rate sensors the device has, and formats each event as a
 * semicolon-separated line in a ring buffer of 50 strings. onCreate registers the listeners and
 * opens a timestamped CSV file with header records. onSensorChanged fills the buffer and, on every
 * 50th handled event, passes its contents to sendDataItem, which appends them to the file and puts
 * them on the wearable data layer. Text from start intents or startTracking goes to the same file,
 * and onDestroy writes a closing record and releases the file and client. Bound callers reach the
 * instance through FallRecognitionBinder.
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Service that collects sensor readings into a ring buffer, writes them to a CSV file
 * and sends each full buffer to the wearable data layer.
 */
public class FallRecognitionService extends Service implements SensorEventListener {

    public static final int DEFAULT_TIMER_DURATION = 10000;
    public static final int SNOOZE_DURATION = 20000;
    public static final String ACTION_PING = "com.example.android.pingme.ACTION_PING";
    public static final String ACTION_SNOOZE = "com.example.android.pingme.ACTION_SNOOZE";
    public static final String ACTION_DISMISS = "com.example.android.pingme.ACTION_DISMISS";
    public static final String EXTRA_MESSAGE = "com.example.android.pingme.EXTRA_MESSAGE";
    public static final String EXTRA_TIMER = "com.example.android.pingme.EXTRA_TIMER";
    public static final int NOTIFICATION_ID = 1;
    public static final String DEBUG_TAG = "PingMe";

    /**
     * Set by startTracking and cleared by stopTracking; read back through isTracking().
     */
    private boolean isTracking = false;
    /**
     * Number of handled sensor events since creation; unhandled sensor types return before it is
     * incremented. It is shown in the periodic notification.
     */
    private int iCounter = 0;
    /**
     * Created in onCreate and returned as-is by getLocations, so bound callers see the same buffer
     * that onSensorChanged keeps adding to.
     */
    private RingBuffer<String> fallDetectionMessages;

    private int NOTIFICATION = 300;

    /**
     * -99.9 marks "no reading yet": onSensorChanged compares pressure only once oldBaroValue is
     * positive, and sendNotificationChange treats any old value at or below -98 as absent.
     */
    private double oldBaroValue = -99.9;
    private double oldGyroValue = -99.9;
    private double oldAccValue = -99.9;
    private double oldStepCounterValue = -99.9;
    private double oldHeartRateValue = -99.9;
    private double oldOrientationValue = -99.9;
    private double oldMagValue = -99.9;

    private SensorManager sensorManager = null;

    private Sensor mAccelerometer = null;
    private Sensor mGyroscope = null;
    private Sensor mPressure = null;
    private Sensor mStepCounter = null;
    private Sensor mGeomagnetic = null;
    private Sensor mHeartRateSensor = null;

    /**
     * Serves as both the buffer capacity and the number of handled events between sends, so a send
     * happens once per buffer's worth of events.
     */
    private int RINGBUFFERSIZE = 50;

    /**
     * iSensorStoreIndex counts events within the current window (0 to RINGBUFFERSIZE-1) and resets
     * after each send; iAllSensorStoreIndex never resets and prefixes each line as a running
     * sequence number.
     */
    private int iSensorStoreIndex = 0;
    private int iAllSensorStoreIndex = 0;

    /**
     * Last buffer snapshot taken before a send; the onConnected callback reads this field when the
     * connection completes, not the argument given to sendDataItem.
     */
    private String wearSendtext = "";
    private GoogleApiClient mGoogleApiClient = null;
    /**
     * Opened in onCreate only when the sensor manager exists and the file opens; every write
     * checks myOutWriter for null, so a failed open silently turns file logging off.
     */
    private File outputFile = null;
    private FileOutputStream fOut = null;
    private OutputStreamWriter myOutWriter = null;

    private FallRecognitionService fallRecognitionService = this;
    /**
     * Set after the sensors are registered in onCreate and stamped into both header records of the
     * CSV file.
     */
    private long fallServiceStartTime = 0;
    private long lastMeasureTime = 0;
    private boolean bStartedTimeSaved = false;

    private String textField = "";
    /**
     * showNotification uses notificationId+1 as the notification id; while this stays 0, every
     * call replaces notification 1 instead of adding a new one.
     */
    int notificationId = 0;

    /**
     * Inner class for returning a bound service. The easiest way to do this is to extend
     * android.os.Binder. With this mechanism, the service can directly return a reference to
     * the Service class.
     */
    public class FallRecognitionBinder extends Binder {
        /**
         * Returns the running service instance itself, so a bound caller in the same process calls
         * startTracking, getLocations and the other public methods directly.
         */
        FallRecognitionService getService() {
            return FallRecognitionService.this;
        }
    }
    private static final String LOGTAG = "Sensor Service";

/* Implementation of onCreate() */
    @Override
    public void onCreate(){
        super.onCreate();
        // The buffer is created before any listener is registered, so the first onSensorChanged
        // call has a buffer to add to.
        fallDetectionMessages = new RingBuffer<String>(RINGBUFFERSIZE);
        Log.i(LOGTAG,"Sensor Service Running...");
        Toast.makeText(this, "Sensor Service Running...", Toast.LENGTH_SHORT).show();
        showNotification("Started", "Sensor Service Running...");
        //Implementation of Sensors.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Without a sensor manager nothing is registered and no CSV file is opened, which leaves
        // myOutWriter null for the whole service lifetime.
        if(sensorManager!=null){
            mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mGyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            mPressure = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            mStepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            mGeomagnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mHeartRateSensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);

            // Each sensor is registered only if the device reports it; pressure uses the faster UI
            // delay, the others the normal delay.
            if (mAccelerometer != null) {
                sensorManager.registerListener(this, mAccelerometer,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
            if (mGyroscope != null) {
                sensorManager.registerListener(this, mGyroscope,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
            if (mPressure != null) {
                sensorManager.registerListener(this, mPressure,
                        SensorManager.SENSOR_DELAY_UI);
            }
            if (mStepCounter != null) {
                sensorManager.registerListener(this, mStepCounter,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
            if (mGeomagnetic != null) {
                sensorManager.registerListener(this, mGeomagnetic,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }
            if (mHeartRateSensor != null) {
                sensorManager.registerListener(this, mHeartRateSensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }

            fallServiceStartTime = System.currentTimeMillis();

            try {

                Date today = new Date();
                // The file name carries the creation time down to the second, so each service
                // start writes a separate file.
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
                String result = formatter.format(today);

                outputFile = new File("/sdcard/"+
                "s5_sensor_"+result+".csv");
                fOut = new FileOutputStream(outputFile);
                myOutWriter =
                        new OutputStreamWriter(fOut);
                Log.i("File created: ", outputFile.getAbsolutePath());
                if(myOutWriter!=null) {
                    // Header records use negative first fields, which sets them apart from sensor
                    // lines whose first field is a sequence number counting up from 0: -5;-1
                    // carries the signature and -4;-1 the onCreate marker, both with the start
                    // time.
                    myOutWriter.write("-5"+";"+"-1"+";"+fallServiceStartTime+";S5SENSOR;"+"Signature"+"\n");
                    myOutWriter.write("-4"+";"+"-1"+";"+fallServiceStartTime+";SOC;onCreate"+"\n");
                    myOutWriter.flush();
                }

            } catch(Exception e) {
                /*** EXCEPCION EN CASO DE ERROR ***/
                Log.e(LOGTAG, "File not created: " + e.getMessage());
            }

        }
    }

    /**
     * Posts a notification titled Sensor Service with longText as the collapsed text and shortTxt
     * as the expanded big text; the periodic sensor notification passes an empty longText, so only
     * its expanded view shows content.
     */
    private void showNotification(String shortTxt, String longText){
        // build notification
        Intent viewIntent =
                new Intent(this, FallRecognitionService.class);
        viewIntent.putExtra(FallRecognitionService.EXTRA_MESSAGE, longText);
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent viewPendingIntent =
                PendingIntent.getActivity(this, notificationId+1, viewIntent, 0);

        Notification notif = new NotificationCompat.Builder(this)
                .setContentTitle("Sensor Service")
                .setContentText(longText)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(shortTxt))
                .setSmallIcon(R.drawable.ic_launcher)
                .build();

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(this);

        notificationManager.notify(notificationId+1, notif);
    }

    /* Implementation of onStartCommand() */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, "Sensor Service onStartCommand: " + startId, Toast.LENGTH_SHORT).show();
        // intent is null when the system restarts a sticky service
        Bundle extras = intent != null ? intent.getExtras() : null;
        if(extras !=null) {
            // The "text" extra must hold a String or the cast throws; a missing key gives null and
            // skips the file write.
            textField = (String) extras.get("text");
            Toast.makeText(this, "Sensor Service Extras: " + textField, Toast.LENGTH_SHORT).show();
            if(textField!=null && myOutWriter!=null) {
                try {
                    // Logged as a -5;-2 TEXT record, the same format startTracking writes.
                    myOutWriter.write("-5"+";"+"-2"+";"+System.currentTimeMillis()+";TEXT;"+textField+"\n");
                    myOutWriter.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Uses the device's locale date format, which gives the date without the time of day.
     */
    private String getFormattedDate() {
        long msTime = System.currentTimeMillis();
        Date curDateTime = new Date(msTime);
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
        return dateFormat.format(curDateTime);
    }

    @Override
    public void onDestroy(){
        // Listeners are removed before the writer is closed, so no further sensor event reaches
        // sendDataItem after the stream is gone.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        // One try covers all cleanup: if the marker write or a close throws, the remaining steps,
        // including the client disconnect, are skipped, but super.onDestroy still runs.
        try {
            if(myOutWriter != null) {
                // The -4;-2 SOD record ends the log and pairs with the -4;-1 onCreate marker.
                myOutWriter.write("-4"+";"+"-2"+";"+System.currentTimeMillis()+";SOD;onDestroy"+"\n");
                myOutWriter.flush();
                myOutWriter.close();
            }

            if(fOut!=null) {
                fOut.close();
            }
            // With the writer null, every later write is skipped by its null check.
            myOutWriter = null;

            if(mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                mGoogleApiClient.disconnect();
            }
            mGoogleApiClient = null;

            Log.i(LOGTAG, "Sensor Service destroyed: " + getFormattedDate());
            Toast.makeText(this, "Sensor Service destroyed..." + getFormattedDate(), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.e("onDestroy FallRecognitionService error: ", e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Starts tracking and writes the given text to the output file.
     */
    public void startTracking(String additional) {
        Toast.makeText(this, "Sensor Service starting " + getFormattedDate(), Toast.LENGTH_LONG).show();
        isTracking = true;
        // Text is written only when one is given and the file is open; tracking is switched on
        // either way.
        if(additional!=null && myOutWriter != null) {
            try {
                myOutWriter.write("-5"+";"+"-2"+";"+System.currentTimeMillis()+";TEXT;"+additional+"\n");
                myOutWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops tracking.
     */
    public void stopTracking() {
        Toast.makeText(this, "Sensor Service stopping  " + getFormattedDate(), Toast.LENGTH_LONG).show();
        isTracking = false;
    }

    /**
     * Returns true if tracking is active, false otherwise.
     */
    public boolean isTracking() {
        return isTracking;
    }

    /**
     * Returns the Binder object to be used by other components to connect to this service. The most common
     * implementation is to extend android.os.Binder, which we do here.
     */
    private final IBinder binder = new FallRecognitionBinder();
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Returns number of messages currently stored.
     */
    public int getLocationsCount() {
        return fallDetectionMessages.size();
    }

    /**
     * Returns all the messages currently stored.
     */
    public RingBuffer<String> getLocations() {
        // Returns the field itself rather than a snapshot, so the caller shares the buffer that
        // onSensorChanged keeps changing.
        return fallDetectionMessages;
    }

    /**
     * RingBuffer.add declares InterruptedException, which is printed and swallowed; the message is
     * returned either way, so callers cannot tell whether it was stored.
     */
    public String addMessage(String message) {
        try {
            fallDetectionMessages.add(message);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return message;
    }

    public int getOffset() {
        return fallDetectionMessages.getOffset();
    }

    /**
     * oldTime and timeDelay limit the status notification to one per 5000 ms; with oldTime at 0,
     * the first handled event posts at once.
     */
    private long oldTime = 0;
    private long timeDelay = 5000;

    @Override
    public void onSensorChanged(SensorEvent event) {
        long cTime = System.currentTimeMillis();
        // Each handled type adds one line of the form sequence;time;code;values, for example
        // "7;<ms>;FA;x;y;z" for an accelerometer event with sequence 7; step counter, heart rate
        // and pressure carry only values[0].
        switch(event.sensor.getType()) {
            case (Sensor.TYPE_ACCELEROMETER):
                addMessage(iAllSensorStoreIndex+";"+cTime+";FA;"+event.values[0]
                        +";" + event.values[1]
                        +";" + event.values[2]);
                break;
            case (Sensor.TYPE_MAGNETIC_FIELD):
                addMessage(iAllSensorStoreIndex+";"+cTime+";FM;"+event.values[0]
                        +";" + event.values[1]
                        +";" + event.values[2]);
                break;
            case (Sensor.TYPE_GYROSCOPE):
                addMessage(iAllSensorStoreIndex+";"+cTime+";FG;"+event.values[0]
                        +";" + event.values[1]
                        +";" + event.values[2]);
                break;
            case (Sensor.TYPE_STEP_COUNTER):
                addMessage(iAllSensorStoreIndex+";"+cTime+";FS;"+event.values[0]);
                break;
            case (Sensor.TYPE_HEART_RATE):
                addMessage(iAllSensorStoreIndex+";"+cTime+";FH;"+event.values[0]);
                break;
            case (Sensor.TYPE_PRESSURE):
                if(oldBaroValue>0) {
                    // Relative change from the previous reading: going from 1000.0 to 1001.5 gives
                    // 1.5 / 1000 = 0.0015, which exceeds 0.001 and shows a toast. The positive
                    // check skips the first reading while the -99.9 sentinel is still held.
                    double diff = Math.abs(oldBaroValue - event.values[0]) / oldBaroValue;
                    if (diff > 0.001)
                        Toast.makeText(this, "Sensor Service Barometer Change: " + diff, Toast.LENGTH_LONG).show();

                }
                addMessage(iAllSensorStoreIndex+";"+cTime+";FP;"+event.values[0]);
                oldBaroValue = event.values[0];
                break;
            default:
                // Other sensor types return here, so they neither count toward iCounter nor move
                // the window.
                return;
        }
        iCounter = iCounter +1;
        if (iCounter  % RINGBUFFERSIZE == 1 ) {
        }
        // The check runs after the line is added, so the event that finds the index at 49 is the
        // 50th of its window; it triggers the send and the index wraps to 0. The first event moves
        // 0 to 1, and the 50th sends and resets.
        if(iSensorStoreIndex == RINGBUFFERSIZE-1) {
            // ringbuffer full and must be sent away!
            wearSendtext = fallDetectionMessages.getAllElementsAsString();
            sendDataItem(wearSendtext);
            iSensorStoreIndex = 0;
            iAllSensorStoreIndex++;
        } else {
            iSensorStoreIndex++;
            iAllSensorStoreIndex++;
        }

        if(cTime - oldTime >= timeDelay) {
            showNotification("FD " + iCounter + ": " + fallDetectionMessages.getElement(), "");
            oldTime = cTime;
        }
    }

    /**
     * Returns the value to keep as the new baseline. An oldValue at or below -98 takes newValue
     * without notifying. Otherwise a relative change of at least percent posts a notification with
     * the last 10 buffer lines and adopts newValue, else oldValue is kept. With old 100, new 105
     * and percent 0.05: 5/100 = 0.05 ≥ 0.05, so it notifies and returns 105.
     */
    public double sendNotificationChange(String type, double oldValue, double newValue, double percent) {
        double delta = 0.0;
        if(oldValue<=-98)
            delta = newValue;
        else {
            double diff = Math.abs(oldValue - newValue) / Math.abs(oldValue);
            if (diff >= percent) {
                showNotification(type + " = " + newValue + "=", fallDetectionMessages.getLastElementsAsString(10));
                delta = newValue;
            } else
                delta = oldValue;
        }
        return delta;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Appends the text to the CSV file exactly as given, with no separator added, then starts a
     * data layer send that completes asynchronously in onConnected.
     */
    public void sendDataItem(String text) {
        try {
            if(myOutWriter != null) {
                myOutWriter.write(text);
                myOutWriter.flush();
            }
            // A new client is built on every send and replaces the field; once connected it
            // disconnects the previous one, and onDestroy disconnects the newest.
            final GoogleApiClient previousClient = mGoogleApiClient;
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                            // Publishes under path /SensorService with key SensorService, using
                            // wearSendtext and mGoogleApiClient as they stand when the connection
                            // completes.
                            PutDataMapRequest dataMap = PutDataMapRequest.create("/SensorService");
                            dataMap.getDataMap().putString("SensorService", wearSendtext);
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
                        // Connection failures are ignored, so that batch never reaches the data
                        // layer, though it is already in the file.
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
            Log.e("FallRecognitionService error sendDataItem: ", e.getMessage());
        }

    }

}
