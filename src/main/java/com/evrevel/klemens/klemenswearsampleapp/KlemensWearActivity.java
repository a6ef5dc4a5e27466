/*
 * Shows live readings from the watch's sensors and moves data over the Wearable Data Layer.
 * onCreate looks up six sensors and registers this activity for them. onSensorChanged keeps a text
 * line and a smoothed value per sensor and, once the layout has inflated, joins the lines into
 * storeText and shows it. The button handlers each build a fresh GoogleApiClient that, once
 * connected, puts or reads data items and then disconnects the client it replaced, so
 * mGoogleApiClient is shared across them. startTracking starts and binds
 * WearFallRecognitionService; stopTracking unbinds and stops it and sends its recorded file to the
 * phone as an asset.
 */
package com.evrevel.klemens.klemenswearsampleapp;

import android.app.Activity;
import android.app.ActivityManager;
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
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class KlemensWearActivity extends Activity implements SensorEventListener,
		DataApi.DataListener, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	private TextView mTextView = null;
	private TextView mTextView1 = null;
	private Button button1 = null;
	private Button button2 = null;
	private Button startServiceButton = null;
	private Button stopServiceButton = null;
	private Button serviceButton = null;
	private SensorManager sensorManager=null;

	private Sensor mAccelerometer=null;
	private Sensor mGyroscope=null;
	private Sensor mPressure=null;
	private Sensor mStepCounter=null;
	private Sensor mGeomagnetic=null;
	private Sensor mHeartRateSensor=null;


	/**
	 * Newline-separated names of every sensor the device reports, rebuilt each time the layout
	 * inflates.
	 */
	private String sensorTexts="";

	/**
	 * Each of these six lines starts as a placeholder. onSensorChanged replaces it with the latest
	 * reading's text, or with an error text, and joins all six into storeText.
	 */
	private String accSensorText = "Acc not active/supp";
	private String gyroSensorText = "Gyro  not active/supp";
	private String baroSensorText = "Baro not active/supp";
	private String stepCounterSensorText = "Step not active/supp";
	private String magSensorText = "Magn not active/supp";
	private String heartCounterSensorText = "Heartrate not active/supp";

	// Low-Pass filter time constant
	final static float  ALPHA = 0.25f;
	/**
	 * -99 marks filter state that has no reading yet. Any value below -98 counts as unset, and the
	 * first event copies its raw values in before filtering.
	 */
	private float[] gravSensorVals = {-99.0f, 0.0f, 0.0f};
	private float[] gyroSensorVals = {-99.0f, 0.0f, 0.0f};
	private float baroSensorVals = -99.0f;
	private float[] magSensorVals = {-99.0f, 0.0f, 0.0f};
	private float stepCounterVals = -99.0f;
	private float heartCounterVals = -99.0f;
	/**
	 * Last text shown on screen, sent by sendDataItem. It stays empty until a sensor event arrives
	 * after the layout has inflated.
	 */
	private String storeText="";
	/**
	 * ax, ay and az are scratch fields shared by every sensor branch, so they hold whatever the
	 * most recent event wrote.
	 */
	double ax=0; // sensor value x-axis
	double ay=0; // sensor value y-axis
	double az=0; // sensor value z-axis

	private GoogleApiClient mGoogleApiClient = null;
	/**
	 * Set when the bind completes and cleared in onServiceDisconnected; null before any bind.
	 */
	private WearFallRecognitionService fallRecognitionService = null;
	private Intent fallRecognitionServiceIntent;
	private ServiceConnection fallRecognitionServiceConnection;
	private static final String WEAR_SENSOR_SERVICE_FILE = "/WearSensorServiceFile";
	/**
	 * wearfilename, asset and fileToSend hold what sendWearFile needs, so its connection callback
	 * can read them after connect returns.
	 */
	private String wearfilename=null;
	private Asset  asset=null;
	private String fileToSend="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_klemens_wear);
		// WatchViewStub inflates the layout later, so every view field stays null until this
		// callback runs; onSensorChanged checks mTextView for that reason.
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				mTextView = (TextView) stub.findViewById(R.id.gearlivetext);
				mTextView1 = (TextView) stub.findViewById(R.id.text1);
				button1 = (Button) stub.findViewById(R.id.button1);
				button2 = (Button) stub.findViewById(R.id.button2);
				startServiceButton = (Button) stub.findViewById(R.id.startbutton);
				stopServiceButton = (Button) stub.findViewById(R.id.stopbutton);
				serviceButton = (Button) stub.findViewById(R.id.servicebutton);
				sensorTexts="";
				// sensorManager is assigned further down in onCreate; this callback reads it only
				// once the layout has inflated.
				List<Sensor> listSensor = sensorManager.getSensorList(Sensor.TYPE_ALL);
				for (Sensor aListSensor : listSensor) {
					sensorTexts = sensorTexts + "\n" + aListSensor.getName();
				}
				mTextView.setText(sensorTexts);
				// The start button begins red and enabled and the stop button green and disabled.
				// startTracking and stopTracking flip this pair.
				startServiceButton.setBackgroundColor(Color.RED);
				stopServiceButton.setBackgroundColor(Color.GREEN);
				startServiceButton.setEnabled(true);
				stopServiceButton.setEnabled(false);
			}
		});
		// getDefaultSensor returns null for a type the device lacks. Any exception here is
		// swallowed, which leaves the remaining lookups and registrations undone.
		try { // sensorManager
			// Access the sensor manager
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			mAccelerometer = sensorManager.getDefaultSensor(
					Sensor.TYPE_ACCELEROMETER);
			mGyroscope = sensorManager.getDefaultSensor(
					Sensor.TYPE_GYROSCOPE);
			mPressure = sensorManager.getDefaultSensor(
					Sensor.TYPE_PRESSURE);
			mStepCounter = sensorManager.getDefaultSensor(
					Sensor.TYPE_STEP_COUNTER);
			mGeomagnetic = sensorManager.getDefaultSensor(
					Sensor.TYPE_MAGNETIC_FIELD);
			mHeartRateSensor = sensorManager.getDefaultSensor(
					Sensor.TYPE_HEART_RATE);
			sensorManager.registerListener(this, mAccelerometer,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mGyroscope,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mPressure,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mStepCounter,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mGeomagnetic,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mHeartRateSensor,
					SensorManager.SENSOR_DELAY_NORMAL);

		}
		catch (Exception ignored) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers again after onPause unregistered everything. The null check covers a failed
		// setup in onCreate.
		if (sensorManager != null) {
			sensorManager.registerListener(this, mAccelerometer,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mGyroscope,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mPressure,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mStepCounter,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mGeomagnetic,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mHeartRateSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onDestroy() {
		// Disconnects only the latest client. It unbinds only while a connection is held:
		// startTracking sets the connection, and stopTracking clears it so it is not unbound
		// twice.
		if (mGoogleApiClient != null)
			mGoogleApiClient.disconnect();
		if (fallRecognitionServiceConnection != null)
			unbindService(fallRecognitionServiceConnection);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		// Registers before the base call. The pressure sensor is not in this list; onResume, which
		// follows onStart, adds it.
		if (sensorManager != null) {
			sensorManager.registerListener(this, mAccelerometer,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mGyroscope,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mStepCounter,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mGeomagnetic,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mHeartRateSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		super.onStart();
	}

	@Override
	protected void onRestart() {
		if (sensorManager != null) {
			sensorManager.registerListener(this, mAccelerometer,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mGyroscope,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mStepCounter,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mGeomagnetic,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, mHeartRateSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}
		super.onRestart();
	}

	@Override
	protected void onStop() {
		if (sensorManager != null) {
			// Removes this listener from every sensor at once.
			sensorManager.unregisterListener(this);
		}
		super.onStop();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Compute average acceleration with Wear sensors
	 * Store and represent results
	 */
	public void onSensorChanged(SensorEvent event) {
		// Wall-clock time when the event is handled, shown at the top of the text; the event's own
		// timestamp is not read.
		long time = System.currentTimeMillis();
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			ax=event.values[0];
			ay=event.values[1];
			az=event.values[2];
			// First accelerometer event: seeding the filter with the raw values means that with
			// ALPHA 0.25 the first lowPass pass leaves them unchanged.
			if (gravSensorVals[0]<-98.0f) {
				gravSensorVals[0]=(float)ax;
				gravSensorVals[1]=(float)ay;
				gravSensorVals[2]=(float)az;
			}
			gravSensorVals=lowPass(event.values.clone(), gravSensorVals);
			// The text shows the raw reading held in ax, ay and az, not the filtered values.
			accSensorText="Accel: "+ String.format("%.2f", ax)+"/"+
					String.format("%.2f", ay)+"/"+String.format("%.2f", az);
		}
		if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
			ax=event.values[0];
			ay=event.values[1];
			az=event.values[2];
			if (gyroSensorVals[0]<-98.0f) {
				gyroSensorVals[0]=(float)ax;
				gyroSensorVals[1]=(float)ay;
				gyroSensorVals[2]=(float)az;
			}
			gyroSensorVals=lowPass(event.values.clone(), gyroSensorVals);
			gyroSensorText="Gyro: "+ String.format("%.2f", ax)+"/"+
					String.format("%.2f", ay)+"/"+String.format("%.2f", az);
		}
		// Only the magnetometer, barometer, step and heart-rate branches are wrapped. An exception
		// in one of them replaces that sensor's line with an error text and the message.
		try {
			if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
				ax=event.values[0];
				ay=event.values[1];
				az=event.values[2];
				if (magSensorVals[0]<-98.0f) {
					magSensorVals[0]=(float)ax;
					magSensorVals[1]=(float)ay;
					magSensorVals[2]=(float)az;
				}
				magSensorVals=lowPass(event.values.clone(), magSensorVals);
				magSensorText="Mag: "+ String.format("%.2f", ax)+"/"+
						String.format("%.2f", ay)+"/"+String.format("%.2f", az);
			}
		}
		catch (Exception e) {
			magSensorText="Error Magnetometer\n"+e.getMessage();
		}
		try {
			if (event.sensor.getType() == Sensor.TYPE_PRESSURE) {
				ax=event.values[0];
				if (baroSensorVals<-98.0f) {
					baroSensorVals=(float)ax;
				}
				// The same smoothing as lowPass, for a single value. For example, state 1000 and
				// reading 1004 give 1000 + 0.25*4 = 1001.
				baroSensorVals=baroSensorVals+ALPHA*((float)ax-baroSensorVals);
				baroSensorText="Baro: "+ String.format("%.3f", ax);
			}
		}
		catch (Exception e) {
			baroSensorText="Error Barometer\n"+e.getMessage();
		}
		try {
			if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
				ax=event.values[0];
				// Step count and heart rate are stored unfiltered. The seed check has no lasting
				// effect because the assignment below overwrites the value with the same reading.
				if (stepCounterVals<-98.0f) {
					stepCounterVals=(float)ax;
				}
				stepCounterSensorText="Step: "+ String.format("%.2f", ax);
				stepCounterVals=(float)ax;
			}
		}
		catch (Exception e) {
			stepCounterSensorText="Error Stepcounter\n"+e.getMessage();
		}
		try {
			if (event.sensor.getType() == Sensor.TYPE_HEART_RATE) {
				ax=event.values[0];
				if (heartCounterVals<-98.0f) {
					heartCounterVals=(float)ax;
				}
				heartCounterSensorText="Heartrate: "+ String.format("%.2f", ax);
				heartCounterVals=(float)ax;
			}
		}
		catch (Exception e) {
			heartCounterSensorText="Error Heartrate\n"+e.getMessage();
		}

		// mTextView is null until the layout inflates. Events that arrive before then only update
		// the per-sensor texts.
		if (mTextView != null) {
			storeText="Time(ms)"+time+"\n"+
					  accSensorText+"\n"+gyroSensorText+"\n"+
					  magSensorText+"\n"+baroSensorText+"\n"+stepCounterSensorText+"\n"+
					  heartCounterSensorText;
			mTextView.setText(storeText);
		}
	}

	/**
	 * When the activity is on pause sensors are unregistered
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	/**
	 * Simple low pass filter
	 */
	protected float[] lowPass(float[] input, float[] output) {
		// Exponential smoothing in place: each output element moves a quarter of the way towards
		// its input. For example, output 10 and input 14 give 11. output must be at least as long
		// as input; it is changed and returned. A null output returns the input array itself.
		if (output == null)
			return input;
		for (int i = 0; i < input.length; i++) {
			output[i] = output[i] + ALPHA * (input[i] - output[i]);
		}
		return  output;
	}




	/**
	 * These activity-level callbacks are empty. Each handler below registers its own callbacks on
	 * the client it builds.
	 */
	@Override
	public void onConnected(Bundle bundle) {

	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onDataChanged(DataEventBuffer dataEvents) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	/**
	 * Send sensorText to smartphone
	 */
	public void sendDataItem(View view) {
		try {
			// Once the new client connects, the previous one has done its work.
			final GoogleApiClient previousClient = mGoogleApiClient;
			// Each call builds a new client. The old client is disconnected only after the new one
			// connects, and the replaced client is kept only in previousClient.
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
						@Override
						public void onConnected(Bundle connectionHint) {
							mTextView1.setText("WS onConnected: " + connectionHint);
							// Now you can use the Data Layer API
							PutDataMapRequest dataMap = PutDataMapRequest.create("/WearSensorText");
							// storeText is read at connect time, so the item carries the latest
							// sensor text at that moment, not the text from when the call was
							// made.
							dataMap.getDataMap().putString("WearSensorText", storeText);
							PutDataRequest request = dataMap.asPutDataRequest();
							// The put result is not awaited; the "sent" text below only echoes the
							// local map.
							Wearable.DataApi.putDataItem(mGoogleApiClient, request);
							mTextView1.setText("WS sent: " +
												dataMap.getDataMap().getString("WearSensorText"));
							if (previousClient != null)
								previousClient.disconnect();
						}
						@Override
						public void onConnectionSuspended(int cause) {
							mTextView1.setText("WS onConnectionSuspended: " + cause);
						}
					} )
					.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
						@Override
						public void onConnectionFailed(ConnectionResult result) {
							mTextView1.setText("WS onConnectionFailed: " + result);
						}
					} )
					.addApi(Wearable.API)
					.build();
			mGoogleApiClient.connect();
		}
		catch (Exception e) {
			mTextView1.setText("WS sendDataItem: " + e.getMessage());
		}
	}



	/**
	 * Get data item
	 */
	public void getData(View view) {
		try {
			final GoogleApiClient previousClient = mGoogleApiClient;
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
						@Override
						public void onConnected(Bundle connectionHint) {
							mTextView1.setText("onConnected: " + connectionHint);
							// Now you can use the Data Layer API
							PendingResult<DataItemBuffer> results =
									Wearable.DataApi.getDataItems(mGoogleApiClient);
							// Each item adds at most one line, taken from the first key it holds
							// in this order: SensorText, WearSensorText, WearSensorService,
							// SensorService. An item with both SensorText and WearSensorText shows
							// only SensorText; an item with none of them adds nothing.
							results.setResultCallback(new ResultCallback<DataItemBuffer>() {
								@Override
								public void onResult(final DataItemBuffer dataItems) {
									mTextView1.setText("dataItems: " + dataItems.getCount());
									String tempString="";
									for (int iii=0;iii<dataItems.getCount();iii++) {
												DataMapItem dataMapItem =
														DataMapItem.fromDataItem(dataItems.get(iii));
												if (dataMapItem.getDataMap().
														containsKey( "SensorText")) {
													tempString = tempString+ "SensorText: " +
															dataMapItem.getDataMap().
																getString("SensorText")+"\n";
												}
												else
												if (dataMapItem.getDataMap().
														containsKey("WearSensorText")) {
													tempString = tempString+ "WearSensorText: " +
															dataMapItem.getDataMap().
																getString("WearSensorText")+"\n";
												}
												else
												if (dataMapItem.getDataMap().
														containsKey("WearSensorService")) {
													tempString = tempString+ "WearSensorService: " +
														dataMapItem.getDataMap().
																	getString("WearSensorService")+"\n";
												}
												else
												if (dataMapItem.getDataMap().
														containsKey("SensorService")) {
													tempString = tempString+ "SensorService: " +
														dataMapItem.getDataMap().
																	getString("SensorService")+"\n";
												}
									}
									mTextView1.setText("dataItems: " +
														dataItems.getCount()+"\n"+
														tempString);
									// The buffer is released only after all reads from it are
									// done.
									dataItems.release();
								}
							});
							// Runs right after the query is issued, so the old client is
							// disconnected while the new client's results are still pending.
							if (previousClient != null)
								previousClient.disconnect();
						}
						@Override
						public void onConnectionSuspended(int cause) {
							mTextView1.setText("WS onConnectionSuspended: " + cause);
						}
					} )
					.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
						@Override
						public void onConnectionFailed(ConnectionResult result) {
							mTextView1.setText("WS onConnectionFailed: " + result);
						}
					} )
					.addApi(Wearable.API)
					.build();
			mGoogleApiClient.connect();
		}
		catch (Exception e) {
			mTextView1.setText("WS sendDataItem: " + e.getMessage());
		}
	}

	/**
	 * Start Service for Wear sensoring
	 */
	public void startTracking(View view) {
		// The intent is reused if present; stopTracking sets it back to null.
		if(fallRecognitionServiceIntent == null)
			fallRecognitionServiceIntent = new Intent(getBaseContext(), WearFallRecognitionService.class);
		// Starting as well as binding keeps the service running after unbind, until stopTracking
		// calls stopService.
		startService(fallRecognitionServiceIntent);

		// Each call replaces any earlier connection object. When the bind completes, the binder
		// yields the service instance and tracking starts on it.
		fallRecognitionServiceConnection = new ServiceConnection() {
			public void onServiceConnected(ComponentName className, IBinder service) {
				fallRecognitionService = ((WearFallRecognitionService.FallRecognitionBinder) service).getService();
				if (fallRecognitionService != null)
					fallRecognitionService.startTracking();
			}

			public void onServiceDisconnected(ComponentName className) {
				fallRecognitionService = null;
			}
		};
		bindService(fallRecognitionServiceIntent, fallRecognitionServiceConnection, Context.BIND_AUTO_CREATE);

		Log.i("isMyServiceRunning FallRecognitionService:", "" + isMyServiceRunning());
		// The buttons flip so that only stop is enabled.
		startServiceButton.setBackgroundColor(Color.GREEN);
		stopServiceButton.setBackgroundColor(Color.RED);
		startServiceButton.setEnabled(false);
		stopServiceButton.setEnabled(true);
	}

	/**
	 * Stop Service for Wear sensoring
	 */
	public void stopTracking(View view) {
		try {
			// Unbinding first and then nulling the connection keeps onDestroy from unbinding a
			// second time.
			if (fallRecognitionServiceConnection != null) {
				unbindService(fallRecognitionServiceConnection);
			}
			fallRecognitionServiceConnection = null;
			fallRecognitionServiceIntent = new Intent(getBaseContext(), WearFallRecognitionService.class);
			if (fallRecognitionServiceIntent != null)
				stopService(fallRecognitionServiceIntent);
			// fallRecognitionService is not cleared here, so the service instance can still be
			// asked for its file name, which is then sent.
			if (fallRecognitionService != null) {
				fallRecognitionService.stopTracking();
				wearfilename = fallRecognitionService.getWearfilename();
				sendWearFile(wearfilename);
			}
			fallRecognitionServiceIntent = null;
			fallRecognitionServiceConnection = null;
		} catch (Exception e1) {
			// Any failure is only printed; the buttons reset below either way.
			e1.printStackTrace();
		}

		startServiceButton.setBackgroundColor(Color.RED);
		stopServiceButton.setBackgroundColor(Color.GREEN);
		startServiceButton.setEnabled(true);
		stopServiceButton.setEnabled(false);
	}

	/**
	 * Get data from Wear service
	 */
	public void getServiceValue(View view) {
		updateStatus();
	}

	/**
	 * Check if Wear sensor service is running
	 */
	private boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Scans every running service and matches on the fully qualified class name, logging each
		// name it checks.
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			Log.d("isMyServiceRunning", service.service.getClassName());

			if (WearFallRecognitionService.class.getName().
					equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Show the last tracked locations of the Wear service
	 */
	private void updateStatus() {
		// Shows the last five tracked entries as a long toast. Nothing shows when the service is
		// unbound or not tracking.
		if (fallRecognitionService != null) {
			if (fallRecognitionService.isTracking()) {
					Toast.makeText(this,	fallRecognitionService.
									getLocations().getLastElementsAsString(5),
									Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Send Wear sensor values of fallAlgoFile to the smartphone
	 */
	private void sendWearFile(String filename) {
		// Reads the whole file into memory and wraps it as an Asset. The data item is put under
		// WEAR_SENSOR_SERVICE_FILE once a new client connects. fileToSend and asset are fields
		// because that connection callback reads them later.
		File file = new File(filename);
		fileToSend=filename;
		Toast.makeText(this, "WearSensorService transferring file ..."+filename, Toast.LENGTH_LONG).show();
		try {
			FileInputStream fin = new FileInputStream(file);
			byte fileContent[] = new byte[(int) file.length()];
			fin.read(fileContent);
			fin.close();
			asset = Asset.createFromBytes(fileContent);
			final GoogleApiClient previousClient = mGoogleApiClient;
			mGoogleApiClient = new GoogleApiClient.Builder(this)
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
						@Override
						public void onConnected(Bundle connectionHint) {
							// Now you can use the Data Layer API
							PutDataMapRequest dataMap = PutDataMapRequest.create(WEAR_SENSOR_SERVICE_FILE);
							dataMap.getDataMap().putString("WearSensorServiceFile", fileToSend);
							dataMap.getDataMap().putAsset("WearSensorServiceFile", asset);
							PutDataRequest request = dataMap.asPutDataRequest();
							Wearable.DataApi.putDataItem(mGoogleApiClient, request);
							// The replaced client is disconnected only once the put has been
							// issued on the new one.
							if (previousClient != null)
								previousClient.disconnect();
						}

						@Override
						public void onConnectionSuspended(int i) {
						}
					})
					.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
						@Override
						public void onConnectionFailed(ConnectionResult result) {
						}
					})
					.addApi(Wearable.API)
					.build();
			if (mGoogleApiClient != null)
				mGoogleApiClient.connect();
		}
		catch(Exception e) { // File not found or IO error, catch necessary
			// If the file cannot be opened or read, a toast shows and no data item is put.
			Toast.makeText(this, "WearSensorService asset not created..."+filename+"\n"+
					e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
