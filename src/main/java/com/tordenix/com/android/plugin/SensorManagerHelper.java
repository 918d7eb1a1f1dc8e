/*
 * Detects shakes with the accelerometer, registered at UI delay by the constructor. Each event at
 * least 60 ms after the last accepted one is compared with the previous reading, and the listener
 * fires when the computed speed reaches 5000. stop unregisters the listener and start registers it
 * again.
 */
package com.tordenix.com.android.plugin;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测工具类
 * 
 * 使用方法: SensorManagerHelper mSensorHelper = new
 * SensorManagerHelper(this); mSensorHelper .setOnShakeListener(new
 * OnShakeListener() { public void onShake() { ... } });
 * 
 */
public class SensorManagerHelper implements SensorEventListener {

	/**
	 * Speed is the change in the acceleration vector over the elapsed milliseconds, times 9000. A
	 * change of length 5 over 60 ms gives 5/60*9000 = 750, so about 33.3 over 60 ms is needed.
	 */
	private static final int SPEED_SHRESHOLD = 5000;
	private static final float UPTATE_INTERVAL_TIME = 60;

	private Context context;
	private SensorManager sensorManager;
	private Sensor sensor;

	private long lastUpdateTime;

	// 手机上一个位置时重力感应坐标
	private float lastX;
	private float lastY;
	private float lastZ;

	private OnShakeListener onShakeListener;

	public SensorManagerHelper(Context context) {
		this.context = context;
		start();
	}

	// 开始
	public void start() {
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		if (sensor != null) {
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_UI);
		}
	}

	// 停止检测
	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public interface OnShakeListener {
		public void onShake();
	}

	public void setOnShakeListener(OnShakeListener onShakeListener) {
		this.onShakeListener = onShakeListener;
	}

	/**
	 * Clears whichever listener is set; the argument is not compared.
	 */
	public void unregeistShakeListener(OnShakeListener listener) {
		onShakeListener = null;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// On the first event lastUpdateTime is 0, so the interval is huge and the speed is near
		// zero. That event only seeds lastX, lastY and lastZ.
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if (timeInterval < UPTATE_INTERVAL_TIME)
			return;
		lastUpdateTime = currentUpdateTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float devX = x - lastX;
		float devY = y - lastY;
		float devZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;
		

		double speed = Math.sqrt(devX * devX + devY * devY + devZ * devZ)
				/ timeInterval * 9000;
		if (speed >= SPEED_SHRESHOLD) {
			if (onShakeListener != null) {
				onShakeListener.onShake();
			}
		}
	}
}
