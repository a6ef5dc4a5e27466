/*
 * Reads six motion and environment sensors on the device and shows their latest values. It also
 * passes those values to a paired wearable and starts or stops two background services. Sensor
 * events fill per-sensor display strings, ring buffers and low-pass state, but only while the
 * show-values checkbox is on. The notification, data-item and activity-toggle handlers read that
 * shared text state later. Each data-item handler replaces the shared mGoogleApiClient and does
 * its work in that client's onConnected callback. The data-layer client connects in onStart,
 * registers the data listener once connected, and is detached in onStop. Sensors are registered in
 * onCreate and onResume and unregistered in onPause.
 */
package com.evrevel.klemens.klemenswearsampleapp;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One object acts as sensor listener, data-layer listener and connection callback target, so every
 * registered sensor and the data-layer client report into the same instance. All its fields are
 * touched from callbacks as well as button handlers.
 */
public class KlemensActivity extends Activity
        implements SensorEventListener, DataApi.DataListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Scratch values for the current event only; every sensor branch in onSensorChanged overwrites
     * them, so after an event they hold whichever sensor fired last, and barometer, step and heart
     * branches set only ax.
     */
    private double ax = 0,ay = 0,az = 0;
    private TextView mTextView = null;
    private SensorManager sensorManager = null;
    private Sensor mAccelerometer = null;
    private Sensor mGyroscope = null;
    private Sensor mPressure = null;
    private Sensor mStepCounter = null;
    private Sensor mGeomagnetic = null;
    private Sensor mHeartRateSensor = null;
    private Button sendMessageButton = null;
    private Button sendDataButton = null;
    private Button getDataButton = null;
    private Button setActivity1 = null;
    private Button setActivity2 = null;

    /**
     * On/off state of the two activity toggles, flipped on each click and encoded as 0 or 1 in the
     * outgoing message.
     */
    private boolean bActivity1On = false;
    private boolean bActivity2On = false;

    /**
     * Click counters incremented before the message is built, so the first click on a toggle sends
     * count 1; they are never reset while the activity lives.
     */
    int iActivity1Clicked = 0;
    int iActivity2Clicked = 0;

    private Button startServiceButton = null;
    private Button serviceButton = null;
    private Button startDataLayerButton = null;

    private EditText editText;

    /**
     * Newline-prefixed list of every sensor name, built once in onCreate and shown by the
     * available-sensors checkbox.
     */
    private String sensorTexts = "";

    /**
     * Per-sensor display texts keep these defaults until that sensor reports with the show-values
     * checkbox on. runWearableNotification reads all of them, and sendDataItem reads only
     * accSensorText.
     */
    private String accSensorText    = "Acc Not active or not supported";
    private String gyroSensorText   = "Gyrometer  not active or not supported";
    private String baroSensorText   = "Barometer not active or not supported";
    private String lastBaroChange   = "";
    private String stepCounterSensorText = "Step not active or not supported";
    private String magSensorText = "Magnetic not active or not supported";
    private String heartCounterSensorText = "Heartrate not active or not supported";

    /**
     * Smoothing factor of lowPass and the barometer filter: each update moves the stored value a
     * quarter of the way toward the new reading, e.g. stored 10, reading 14 gives 10 + 0.25 * 4 =
     * 11.
     */
    final static float ALPHA = 0.25f;


    /**
     * A first element of -99 marks "no sample yet"; onSensorChanged tests for below -98 and seeds
     * the array with the first raw reading, so the filter does not start from an arbitrary value.
     */
    private float [] gravSensorVals = {-99,0,0};
    private float [] gyroSensorVals = {-99,0,0};
    private float [] magSensorVals = {-99,0,0};
    /**
     * Scalar state for the barometer, step counter and heart rate, using the same -99 "no sample
     * yet" marker.
     */
    private float baroSensorVals = -99;
    private float stepCounterVals = -99;
    private float heartCounterVals = -99;


    /**
     * Divisor for the barometer change figure: a difference of -0.26 gives m = 0.26 / 0.13 = 2.0.
     */
    final float baroMeterChange = 0.13f;

    /**
     * Raw pressure minus the smoothed value as it stood before the current reading; reset to 0
     * after a change line is produced.
     */
    private float baroDiff = 0;

    /**
     * One ring buffer of capacity 50 per sensor, fed in onSensorChanged with raw readings; the
     * three-axis buffers receive cloned arrays.
     */
    private RingBuffer<float[]> bufferGrav = new RingBuffer<float[]>(50);
    private RingBuffer<float[]> bufferGyro = new RingBuffer<float[]>(50);
    private RingBuffer<float[]> bufferMag = new RingBuffer<float[]>(50);
    private RingBuffer<Float> bufferBaro = new RingBuffer<Float>(50);
    private RingBuffer<Float> bufferStep = new RingBuffer<Float>(50);
    private RingBuffer<Float> bufferHeart = new RingBuffer<Float>(50);


    /**
     * Client for the one-shot data-layer operations; sendDataItem, getData and sendActivityMessage
     * each replace it, their callbacks read it on connect, and onDestroy disconnects whichever one
     * is current.
     */
    private GoogleApiClient mGoogleApiClient = null;
    /**
     * Bound fall-recognition service and its connection; both are set by startTracking, and the
     * connection is cleared by stopTracking.
     */
    private FallRecognitionService fallRecognitionService = null;
    private ServiceConnection fallRecognitionServiceConnection = null;

    /**
     * Non-null while tracking is considered on; startStopTracking uses it as the on/off flag and
     * onDestroy stops the service through it.
     */
    private Intent fallRecognitionServiceIntent;


    /**
     * Long-lived client for receiving data-layer events through onDataChanged, built in onCreate,
     * connected in onStart, disconnected in onStop and onDestroy.
     */
    private GoogleApiClient mDataLayerGoogleApiClient = null;


    /**
     * Bound data-listener service and its connection, set when the service binds and cleared on
     * disconnect or stop.
     */
    private DataLayerListenerService dataListenerRecognitionService = null;
    private ServiceConnection dataListenerRecognitionServiceConnection = null;

    /**
     * Non-null while the data-listener service is considered started; startStopDataListenerService
     * switches on it.
     */
    private Intent dataListenerRecognitionServiceIntent;


    /**
     * Checkbox states; the sensor-values flag gates all of onSensorChanged, so with it off no
     * display text, filter or buffer is updated.
     */
    boolean bOnShowSensorsValuesCheckboxClicked = false;
    boolean bOnShowAvailableSensorsCheckboxClicked = false;

    /**
     * Semicolon-separated activity message built by the toggle handlers and read by
     * sendActivityMessage only when its client connects, so a toggle clicked before that connect
     * changes what is sent.
     */
    private String message = "";

    public KlemensActivity ()
    {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every step sits in one try whose catch discards the exception, so a failure leaves all
        // fields after the failing step at null.
        try {
            setContentView(R.layout.activity_klemens);

            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // getDefaultSensor yields null for a type the device lacks; that sensor then never
            // reports and its display text keeps its default.
            mAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mGyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            mPressure = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            mStepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            mGeomagnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mHeartRateSensor = sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);

            // Pressure uses SENSOR_DELAY_UI, a faster rate than the others; onResume repeats these
            // registrations after onPause removed them.
            sensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, mGyroscope, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, mPressure, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, mStepCounter, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, mGeomagnetic, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, mHeartRateSensor, SensorManager.SENSOR_DELAY_NORMAL);
            mTextView = (TextView) findViewById(R.id.text);
            sendMessageButton = (Button)findViewById(R.id.button1);
            sendDataButton = (Button)findViewById(R.id.button2);
            getDataButton = (Button)findViewById(R.id.button3);
            startServiceButton = (Button)findViewById(R.id.startbutton);
            editText = (EditText)findViewById(R.id.textfield);

            startServiceButton.setBackgroundColor(Color.RED);
            startServiceButton.setEnabled(true);
            serviceButton = (Button)findViewById(R.id.servicebutton);
            serviceButton.setBackgroundColor(Color.RED);

            startDataLayerButton = (Button)findViewById(R.id.startDataLayerbutton);
            startDataLayerButton.setBackgroundColor(Color.RED);
            startDataLayerButton.setEnabled(true);


            setActivity1 = (Button)findViewById(R.id.setActivity1);
            setActivity1.setBackgroundColor(Color.RED);

            setActivity2 = (Button)findViewById(R.id.setActivity2);
            setActivity2.setBackgroundColor(Color.RED);


            // Lists every sensor on the device, including those beyond the six registered above,
            // and joins their names into sensorTexts.
            List sensorlist = sensorManager.getSensorList(Sensor.TYPE_ALL);
            Iterator sensorIterator = sensorlist.iterator();
            sensorTexts = "";
            while (sensorIterator.hasNext()) {
                sensorTexts = sensorTexts + "\n" + ((Sensor)sensorIterator.next()).getName();
            }

            // Lets the text view scroll, needed when the sensor list or data-item listing is
            // longer than the view.
            mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());


            // This activity is both the connection callback and failure listener, so onConnected
            // and onConnectionFailed below belong to this client only.
            mDataLayerGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }
        catch (Exception ex)
        {

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        boolean mResolvingError = false;
        if (!mResolvingError) {
            // The local flag is false here, so the client connects on every start, matching the
            // disconnect in onStop.
            mDataLayerGoogleApiClient.connect();
        }
    }

    /**
     * Adds the data listener only once connected, because DataApi calls need a connected client;
     * onStop removes it before disconnecting.
     */
    public void onConnected(Bundle connectionHint) {
        // Logs only if the "onConnected" tag is enabled at DEBUG level, even though the message is
        // written at INFO.
        if (Log.isLoggable("onConnected", Log.DEBUG)) {
            Log.i("onConnected", "Connected to Google Api Service");
        }
        Wearable.DataApi.addListener(mDataLayerGoogleApiClient, this);
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.i("onConnectionSuspended", "Connection suspended Google Api Service");
    }

    @Override
    protected void onStop() {
        // The null and connected checks keep removeListener from running on a client that never
        // connected or was already released.
        if (null != mDataLayerGoogleApiClient && mDataLayerGoogleApiClient.isConnected()) {
            Wearable.DataApi.removeListener(mDataLayerGoogleApiClient, this);
            mDataLayerGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register a listener for sensor updates.
        if (sensorManager != null) {
            sensorManager.registerListener(this, mAccelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, mGyroscope, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, mPressure, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(this, mStepCounter, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, mGeomagnetic, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(this, mHeartRateSensor, SensorManager.SENSOR_DELAY_NORMAL);

        }
    }
    /**
     * Tears down both clients and both service connections. The data-layer client's callbacks are
     * unregistered and its field nulled, so later callbacks cannot reach this activity. Only the
     * fall-recognition service is stopped; the data-listener service is only unbound.
     */
    protected void onDestroy() {
        if(mDataLayerGoogleApiClient.isConnected()){
            mDataLayerGoogleApiClient.disconnect();
        }
        mDataLayerGoogleApiClient.unregisterConnectionCallbacks(this);
        mDataLayerGoogleApiClient.unregisterConnectionFailedListener(this);

        if (mDataLayerGoogleApiClient.isConnected()) {
            mDataLayerGoogleApiClient.disconnect();
        }

        mDataLayerGoogleApiClient = null;
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        if (fallRecognitionServiceConnection != null)
            unbindService(fallRecognitionServiceConnection);
        if (dataListenerRecognitionServiceConnection != null)
            unbindService(dataListenerRecognitionServiceConnection);
        if (fallRecognitionServiceIntent != null)
            stopService(fallRecognitionServiceIntent);
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // No need for this
    }

    /**
     * Each sensor type has its own branch; all write ax/ay/az first and then the per-sensor text,
     * filter and buffer. The combined text is rebuilt after every event, so the view shows the
     * current event beside the last known values of the other sensors.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (bOnShowSensorsValuesCheckboxClicked ) {
            long time = System.currentTimeMillis();

            if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                try {
                    ax = sensorEvent.values[0];
                    ay = sensorEvent.values[1];
                    az = sensorEvent.values[2];
                    // First accelerometer event: seeding with the raw values makes the following
                    // lowPass call leave them unchanged, e.g. seed (0, 9.8, 0), then a reading (1,
                    // 9.8, 0) moves x to 0.25.
                    if (gravSensorVals[0] < -98) {
                        gravSensorVals[0] = (float) ax;
                        gravSensorVals[1] = (float) ay;
                        gravSensorVals[2] = (float) az;
                    }
                    // The ring buffer and the filter each get a clone, since the framework reuses
                    // the event array. Filtered state and buffered samples are therefore never the
                    // same array object.
                    bufferGrav.add(sensorEvent.values.clone());
                    // lowPass writes into gravSensorVals in place and returns that same array, so
                    // the assignment keeps the field pointing at one object.
                    gravSensorVals = lowPass(sensorEvent.values.clone(), gravSensorVals);

                    // Shows the raw reading, not the filtered gravSensorVals.
                    accSensorText = "Accel: " + String.format("%.2f", ax) + "/" + String.format("%.2f", ay) + "/" + String.format("%.2f", az);
                } catch (Exception ex) {
                    accSensorText = "Error accSensorText: " + ex.getMessage();
                }
            }
            if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                try {
                    ax = sensorEvent.values[0];
                    ay = sensorEvent.values[1];
                    az = sensorEvent.values[2];
                    if (gyroSensorVals[0] < -98) {
                        gyroSensorVals[0] = (float) ax;
                        gyroSensorVals[1] = (float) ay;
                        gyroSensorVals[2] = (float) az;
                    }
                    // Same seeding, cloning and filtering as the accelerometer branch.
                    bufferGyro.add(sensorEvent.values.clone());
                    gyroSensorVals = lowPass(sensorEvent.values.clone(), gyroSensorVals);

                    gyroSensorText = "Gyro: " + String.format("%.2f", ax) + "/" + String.format("%.2f", ay) + "/" + String.format("%.2f", az);
                } catch (Exception ex) {
                    gyroSensorText = "Error gyroSensorText: " + ex.getMessage();
                }

            }

            // Unlike the two branches above, the try here wraps the type test, so a failure
            // reports under the magnetometer text only when it happens inside this branch.
            try {
                if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    ax = sensorEvent.values[0];
                    ay = sensorEvent.values[1];
                    az = sensorEvent.values[2];
                    if (magSensorVals[0] < -98) {
                        magSensorVals[0] = (float) ax;
                        magSensorVals[1] = (float) ay;
                        magSensorVals[2] = (float) az;
                    }

                    bufferMag.add(sensorEvent.values.clone());
                    magSensorVals = lowPass(sensorEvent.values.clone(), magSensorVals);

                    magSensorText = "Mag: " + String.format("%.2f", ax) + "/" + String.format("%.2f", ay) + "/" + String.format("%.2f", az);
                }

            } catch (Exception ex) {
                magSensorText = "Error Magnetometer\n" + ex.getMessage();
            }

            try {
                // Barometer trace: with smoothed 1000.00 and a reading of 1000.20, diff is 0.20.
                // Above 0.1 this gives m = -0.20 / 0.13 ≈ -1.54, a new change line, and snaps the
                // smoothed value to 1000.20. A reading of 1000.05 instead gives diff 0.05,
                // smoothing to 1000.0125, and the old change line stays.
                if (sensorEvent.sensor.getType() == Sensor.TYPE_PRESSURE) {
                    ax = sensorEvent.values[0];
                    if (baroSensorVals < -98) {
                        baroSensorVals = (float) ax;
                        baroDiff = 0;
                    } else {
                        baroDiff = (float) ax - baroSensorVals;
                    }

                    // The raw reading is buffered before smoothing.
                    bufferBaro.add((float) ax);

                    // The smoothing step runs before the change test, but the test uses baroDiff,
                    // which was computed from the value before smoothing.
                    baroSensorVals = baroSensorVals + (ALPHA * ((float) ax - baroSensorVals));


                    baroSensorText = "Baro: " + String.format("%.3f", ax);
                    if (Math.abs(baroDiff) > 0.1) {
                        float m = -baroDiff / baroMeterChange;
                        lastBaroChange = "\nBar Change: " + baroDiff + " m: " + m;
                        baroDiff = 0;
                        // Resetting to the raw reading makes the next difference relative to this
                        // reading rather than to the slow-moving average.
                        baroSensorVals = (float) ax;
                    }
                    // lastBaroChange keeps its previous text until another change over 0.1 occurs,
                    // so the display can show an old change.
                    baroSensorText = baroSensorText + lastBaroChange;
                }
            } catch (Exception ex) {
                baroSensorText = "Error Barometer\n" + ex.getMessage();
            }

            try {
                if (sensorEvent.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                    ax = sensorEvent.values[0];
                    // The seed and the later assignment both set the raw value, so stepCounterVals
                    // simply tracks the latest count, which for this sensor type is cumulative
                    // since the device booted.
                    if (stepCounterVals < -98)
                        stepCounterVals = (float) ax;
                    stepCounterSensorText = "Step: " + String.format("%.2f", ax);
                    stepCounterVals = (float) ax;
                    bufferStep.add((float)ax);
                }
            } catch (Exception ex) {
                stepCounterSensorText = "Error Stepcounter\n" + ex.getMessage();
            }

            try {
                if (sensorEvent.sensor.getType() == Sensor.TYPE_HEART_RATE) {
                    ax = sensorEvent.values[0];
                    // Heart rate is stored unfiltered, like the step count.
                    if (heartCounterVals < -98)
                        heartCounterVals = (float) ax;
                    heartCounterSensorText = "Heartrate: " + String.format("%.2f", ax);
                    heartCounterVals = (float) ax;
                    bufferHeart.add((float)ax);
                }
            } catch (Exception ex) {
                heartCounterSensorText = "Error Heartrate\n" + ex.getMessage();
            }

            // building the string to display
            if (mTextView != null) {
                if (bOnShowSensorsValuesCheckboxClicked)
                    mTextView.setText("Time(ms): " + time + "\n" + accSensorText + "\n" + gyroSensorText + "\n" + magSensorText + "\n" + baroSensorText + "\n" + stepCounterSensorText + "\n" + heartCounterSensorText);
            }
        }

    }




    /**
     * unregisterListener with only the listener removes this activity from all sensors at once;
     * onResume re-registers each.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {
                sensorManager.unregisterListener(this);
        }
    }

    // low pass filter
    protected float[] lowPass( float[] input, float[] output) {
        if ( output == null ) return input;

        for ( int i=0; i<input.length; i++ ) {
            output[i] = output[i] + ALPHA * (input[i] - output[i]);
        }
        return output;
    }



    /**
     * Builds one notification with a page per sensor text, cancelling this app's earlier
     * notifications first so only the new set remains.
     */
    private void runWearableNotification() {

        // Get the manager and remove any existing notifications
        final int NOTIFICATION_ID1 = 1;

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.cancelAll();

        // strText and strTitle are parallel: the loop indexes strTitle with strText's length, so
        // entries must be added to both in the same position.
        String [] strText = {accSensorText, gyroSensorText, baroSensorText, lastBaroChange, stepCounterSensorText,magSensorText, heartCounterSensorText};
        String [] strTitle = {"Accelerometer", "Gyroskop", "Barometer", "Barometer Change", "Step Counter","Magnetometer", "Pulserate"};
        int count = 0;

        List<Notification> sensorNotification = new ArrayList<Notification>();


        for (int i=0; i< strText.length; i++ ) {

            // Each page is a notification of its own with a big-text style holding one title and
            // one sensor string; pages are attached to the main notification through
            // WearableExtender below.
            NotificationCompat.BigTextStyle returnedPageStyle =
                    new NotificationCompat.BigTextStyle();
            returnedPageStyle.setBigContentTitle(strTitle[i])
                    .bigText(strText[i]);

            Notification returnedPageNotification =
                    new NotificationCompat.Builder(this)
                            .setStyle(returnedPageStyle)
                            .build();

            sensorNotification.add(returnedPageNotification);
            count++;


        }

        // Intent that reopens this activity
        Intent viewIntent1 = new Intent(this, KlemensActivity.class);
        // Request code 1 with flags 0 reuses any matching PendingIntent, so its action reopens
        // this activity.
        PendingIntent viewPendingIntent1  =
                PendingIntent.getActivity(this, 1, viewIntent1, 0);

        // The action, content texts and small icon are set on this main notification only; the
        // pages carry just their text style.
        Notification notification1 = new NotificationCompat.Builder(this)
                .addAction(R.drawable.ic_action_done,
                        "Returned", viewPendingIntent1)
                .setContentTitle("S5 Sensor Values")
                .setContentText("Sensor values sent from S5")
                .setSmallIcon(R.drawable.ic_launcher)
                .extend(new NotificationCompat.WearableExtender().addPages(sensorNotification))
                .build();

        // Issue the notification
        notificationManager.notify(NOTIFICATION_ID1, notification1);
    }

    /** Called when the user clicks the Send button */
    public void sendMessage(View view) {
        // Snapshots the sensor texts at the moment of the click into a notification.
        runWearableNotification();
    }

    /**
     * This example will send a data item to the Wearable service.
     */
    public void sendDataItem(View view) {
        try {
            // A new client is built on every click and stored in the shared field. The callback
            // reads that field when it connects, so a quick second click changes which client it
            // uses. Once connected, it disconnects the previous click's client.
            final GoogleApiClient previousClient = mGoogleApiClient;
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                            // The accelerometer text is read at connect time, not at click time,
                            // and written under path /SensorText, key SensorText.
                            PutDataMapRequest dataMap = PutDataMapRequest.create("/SensorText");
                            dataMap.getDataMap().putString("SensorText", accSensorText);
                            PutDataRequest request = dataMap.asPutDataRequest();
                            // The PendingResult of putDataItem is not awaited, so success or
                            // failure of the write is not observed here.
                            Wearable.DataApi.putDataItem(mGoogleApiClient, request);
                            if (previousClient != null)
                                previousClient.disconnect();
                        }
                        @Override
                        public void onConnectionSuspended(int i) {
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                        }
                    })
                    .addApi(Wearable.API)
                    .build();
            mGoogleApiClient.connect();
        } catch (Exception ex) {

        }
    }

    /**
     * Uses the same client-replacement pattern as sendDataItem: a new client per click, stored in
     * the shared field, with the previous one disconnected once this one connects.
     */
    public void getData(View view) {
        try {
            final GoogleApiClient previousClient = mGoogleApiClient;
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                            // getDataItems returns every data item the data layer holds for this
                            // app, not only those written by this activity.
                            PendingResult<DataItemBuffer> results =
                                    Wearable.DataApi.getDataItems(mGoogleApiClient);
                            ResultCallback resultCallback = new ResultCallback<DataItemBuffer>() {
                                @Override
                                public void onResult(DataItemBuffer dataItems) {
                                    mTextView.setText("dataItems: " + dataItems.getCount());
                                    String strText = "";
                                    // Each item adds one line for the first key it has, checked in
                                    // the order SensorText, WearSensorText, WearSensorService.
                                    // Items written by sendActivityMessage carry key
                                    // SensorService, which matches none, so they add to the count
                                    // only.
                                    for (int i = 0;i < dataItems.getCount();i++) {
                                        DataItem data = dataItems.get(i);
                                        DataMapItem dataMapItem = DataMapItem.fromDataItem(data);
                                        if ( dataMapItem.getDataMap().containsKey("SensorText")) {
                                            strText = strText + "SensorText: " + dataMapItem.getDataMap().getString("SensorText") + "\n";
                                        } else if (dataMapItem.getDataMap().containsKey("WearSensorText")) {
                                            strText = strText + "WearSensorText: " + dataMapItem.getDataMap().getString("WearSensorText") + "\n";
                                        }
                                        else if (dataMapItem.getDataMap().containsKey("WearSensorService")) {
                                            strText = strText + "WearSensorService: " + dataMapItem.getDataMap().getString("WearSensorService") + "\n";
                                        }
                                    }
                                    mTextView.setText("dataItems: " + dataItems.getCount() + "\nText:\n" + strText);
                                    // The buffer holds data-layer resources and is released after
                                    // all items have been read, which must come after the loop.
                                    dataItems.release();
                                }
                            };
                            results.setResultCallback(resultCallback);
                            if (previousClient != null)
                                previousClient.disconnect();
                        }
                        @Override
                        public void onConnectionSuspended(int i) {
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                        }
                    })
                    .addApi(Wearable.API)
                    .build();
            mGoogleApiClient.connect();
        } catch (Exception ex) {
            // Only this handler shows a caught exception to the user; the other client handlers
            // discard or log theirs.
            mTextView.setText("getData: " + ex.getMessage());
        }
    }

    /**
     * A non-null fall-recognition intent means tracking is on, so this click stops it; otherwise
     * it starts it.
     */
    public void startStopTracking(View view) {

        try {
            if (fallRecognitionServiceIntent == null)
                startTracking(view);
            else {
                stopTracking(view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void startTracking(View view) {
        if ( fallRecognitionServiceIntent == null)
            fallRecognitionServiceIntent = new Intent(getBaseContext(), FallRecognitionService.class);

        // The service is started before binding, so it keeps running after unbindService until
        // stopTracking calls stopService.
        startService(fallRecognitionServiceIntent);
        fallRecognitionServiceIntent.putExtra("text", editText.getText().toString());

        // check if service is already bound (= running) and bounds to it
        fallRecognitionServiceConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service)
            {
                // The cast assumes the service's onBind returns FallRecognitionBinder. The edit
                // text is read again here, at connect time, and passed to startTracking.
                FallRecognitionService.FallRecognitionBinder binder =
                        (FallRecognitionService.FallRecognitionBinder) service;
                fallRecognitionService = binder.getService();
                if (fallRecognitionService != null) {
                    String strText = editText.getText().toString();
                    fallRecognitionService.startTracking(strText);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className)
            {
                // Called when the service process goes away, not on unbindService; it only resets
                // the button colour, leaving the intent set.
                fallRecognitionService = null;
                startServiceButton.setBackgroundColor(Color.RED);
            }
        };


        bindService(fallRecognitionServiceIntent, fallRecognitionServiceConnection, Context.BIND_AUTO_CREATE);
        // bindService and startService are asynchronous, so this logged check may run before the
        // service is listed.
        Log.i("isMyServiceRunning FallRecognitionService:", "" + isFallRecognitionServiceRunning());
        // The buttons turn green right after bindService returns, before onServiceConnected has
        // run.
        startServiceButton.setBackgroundColor(Color.GREEN);
        startServiceButton.setText(R.string.stopbutton);
        serviceButton.setEnabled(true);
        serviceButton.setBackgroundColor(Color.GREEN);
    }

    public void stopTracking(View view) {

        try {
            if (fallRecognitionServiceConnection != null)
                unbindService(fallRecognitionServiceConnection);
            fallRecognitionServiceConnection = null;
            // A fresh intent naming the same component is enough for stopService, which matches by
            // component.
            fallRecognitionServiceIntent = new Intent(getBaseContext(), FallRecognitionService.class);
            if ( fallRecognitionServiceIntent != null)
                 stopService(fallRecognitionServiceIntent);
            // fallRecognitionService keeps its last reference after unbinding, so stopTracking is
            // still called on the bound instance.
            if (fallRecognitionService != null)
                fallRecognitionService.stopTracking();
            fallRecognitionServiceIntent = null;
            fallRecognitionServiceConnection = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // These UI resets sit outside the try, so the buttons return to the stopped state even if
        // an unbind or stop call throws.
        serviceButton.setEnabled(false);
        serviceButton.setBackgroundColor(Color.RED);
        startServiceButton.setBackgroundColor(Color.RED);
        startServiceButton.setEnabled(true);
        startServiceButton.setText(R.string.startbutton);
    }

    /**
     * Shows a toast only while a bound service reports it is tracking; the text comes from the
     * string form of the last five elements of its location collection.
     */
    private void updateStatus() {
        // Make sure the service is not null before trying to use it!
        if (fallRecognitionService != null && fallRecognitionService.isTracking()) {
           Toast.makeText(this, fallRecognitionService.getLocations().getLastElementsAsString(5), Toast.LENGTH_LONG).show();
        }
    }

    public void getServiceValue(View view) {
        updateStatus();
    }

    /**
     * Walks all running services, logging each class name, and returns true at the first name
     * containing FallRecognitionService's full class name.
     */
    private boolean isFallRecognitionServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            Log.d("isFallRecognitionServiceRunning", service.service.getClassName());

            if (service.service.getClassName().contains(FallRecognitionService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isFallRecognitionServiceRunning, matching DataLayerListenerService instead.
     */
    private boolean isDataListenerRecognitionServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            Log.d("isDataListenerRecognitionServiceRunning", service.service.getClassName());

            if (service.service.getClassName().contains(DataLayerListenerService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives data-layer events only while the listener added in onConnected is registered.
     * Deleted items are skipped; changed items are turned into a DataMapItem and their
     * WearSensorService entry is read.
     */
    public void onDataChanged ( DataEventBuffer dataEvents ) {

        for (DataEvent event : dataEvents) {
            DataItem dataItem = event.getDataItem();

            if (event.getType() == DataEvent.TYPE_DELETED) {
                // deleted items are ignored
            } else if (event.getType() == DataEvent.TYPE_CHANGED) {

                DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                String strSensorServiceText = dataMapItem.getDataMap().getString("WearSensorService");
            }
        }

    }

    public void startStopDataListenerService(View view) {

        try {
            // A non-null intent means the data-listener service is on, so this click stops it.
            if (dataListenerRecognitionServiceIntent == null)
                startDataListenerService(view);
            else {
                stopDataListenerService(view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void startDataListenerService(View view) {


        if (dataListenerRecognitionServiceIntent == null)
            dataListenerRecognitionServiceIntent = new Intent(getBaseContext(), DataLayerListenerService.class);
        // Here the extra is put before startService, so the start request carries the text.
        dataListenerRecognitionServiceIntent.putExtra("text", editText.getText().toString());
        startService(dataListenerRecognitionServiceIntent);

        // The button is set to the running state at once and again in onServiceConnected;
        // onServiceDisconnected sets it back to the stopped state.
        startDataLayerButton.setBackgroundColor(Color.GREEN);
        startDataLayerButton.setText(R.string.stopDataLayerbutton);

        dataListenerRecognitionServiceConnection = new ServiceConnection()
        {
            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service)
            {
                // The cast assumes the service's onBind returns DataLayerListenerServiceBinder.
                DataLayerListenerService.DataLayerListenerServiceBinder binder =
                        (DataLayerListenerService.DataLayerListenerServiceBinder) service;
                dataListenerRecognitionService = binder.getService();
                startDataLayerButton.setBackgroundColor(Color.GREEN);
                startDataLayerButton.setText(R.string.stopDataLayerbutton);
            }

            @Override
            public void onServiceDisconnected(ComponentName className)
            {
                dataListenerRecognitionService = null;
                startDataLayerButton.setBackgroundColor(Color.RED);
                startDataLayerButton.setText(R.string.startDataLayerbutton);
            }
        };


        bindService(dataListenerRecognitionServiceIntent, dataListenerRecognitionServiceConnection, Context.BIND_AUTO_CREATE);
        Log.i("isDataListenerRecognitionServiceRunning DataListenerRecognitionService:", "" + isDataListenerRecognitionServiceRunning());
    }

    public void stopDataListenerService(View view) {
        try {
            if (dataListenerRecognitionServiceConnection != null)
                unbindService(dataListenerRecognitionServiceConnection);
            dataListenerRecognitionServiceConnection = null;
            // As in stopTracking, a new intent for the same component is used to stop the service;
            // unlike there, the button reset is inside the try.
            dataListenerRecognitionServiceIntent = new Intent(getBaseContext(), DataLayerListenerService.class);
            if ( dataListenerRecognitionServiceIntent != null)
                stopService(dataListenerRecognitionServiceIntent);
            startDataLayerButton.setBackgroundColor(Color.RED);
            startDataLayerButton.setText(R.string.startDataLayerbutton);

            dataListenerRecognitionServiceIntent = null;
            dataListenerRecognitionServiceConnection = null;
            dataListenerRecognitionService = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Unchecking freezes all sensor text, filter and buffer state, since onSensorChanged does
     * nothing while the flag is off, yet the sensors stay registered.
     */
    public void onShowSensorsValuesCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        bOnShowSensorsValuesCheckboxClicked = checked;
    }

    /**
     * Shares the text view with the sensor display, so while values are shown the next sensor
     * event overwrites this list.
     */
    public void onShowAvailableSensorsCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        bOnShowAvailableSensorsCheckboxClicked = checked;

        if (bOnShowAvailableSensorsCheckboxClicked)
            mTextView.setText("Sensors:" + sensorTexts);
        else
            mTextView.setText("");
    }

    /**
     * Message fields for toggle 1: "0;count;AC1;state;0;millis". The first click turns it on and
     * sends "0;1;AC1;1;0;<millis>\n".
     */
    public void setToogleActivity1(View view) {
        iActivity1Clicked++;
        if (bActivity1On == true) {
            bActivity1On = false;
            setActivity1.setBackgroundColor(Color.RED);
            setActivity1.setText(R.string.setStartActivity1on);
            message = "0;" + iActivity1Clicked + ";" + "AC1" + ";" +"0" + ";" + "0" + ";" + System.currentTimeMillis() + "\n";
        }
        else {
            bActivity1On = true;
            setActivity1.setBackgroundColor(Color.GREEN);
            setActivity1.setText(R.string.setStartActivity1off);
            message = "0;" + iActivity1Clicked + ";" + "AC1" + ";" +"1" + ";" + "0" + ";" + System.currentTimeMillis() + "\n";
        }
        sendActivityMessage();
    }

    /**
     * Toggle 2 orders its fields differently, "0;count;millis;AC2;state;0", so the timestamp is
     * third here rather than last.
     */
    public void setToogleActivity2(View view) {
        iActivity2Clicked++;
        if (bActivity2On == true) {
            bActivity2On = false;
            setActivity2.setBackgroundColor(Color.RED);
            setActivity2.setText(R.string.setStartActivity2on);
            message = "0;" + iActivity2Clicked + ";" + System.currentTimeMillis() + ";" + "AC2" + ";" +"0" + ";" + "0" + "\n";
        }
        else {
            bActivity2On = true;
            setActivity2.setBackgroundColor(Color.GREEN);
            setActivity2.setText(R.string.setStartActivity2off);
            message = "0;" + iActivity2Clicked + ";" + System.currentTimeMillis() + ";" + "AC2" + ";" +"1" + ";" + "0" + "\n";
        }
        sendActivityMessage();
    }

    /**
     * Writes the current message under path /SensorService, key SensorService. It uses the same
     * client-replacement pattern as sendDataItem, so the message field is read when the new client
     * connects.
     */
    public void sendActivityMessage()
    {
        try {
            final GoogleApiClient previousClient = mGoogleApiClient;
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle connectionHint) {
                            PutDataMapRequest dataMap = PutDataMapRequest.create("/SensorService");
                            dataMap.getDataMap().putString("SensorService", message);
                            PutDataRequest request = dataMap.asPutDataRequest();
                            Wearable.DataApi.putDataItem(mGoogleApiClient, request);
                            if (previousClient != null)
                                previousClient.disconnect();
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                        }
                    })
                    .addApi(Wearable.API)
                    .build();
            mGoogleApiClient.connect();
        }
        catch(Exception ex) {
            Log.e("KlemensActivity error sendDataItem: ",ex.getMessage());
        }

    }

}
