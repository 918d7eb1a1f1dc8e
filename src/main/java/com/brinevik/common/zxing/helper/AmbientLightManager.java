/*
 * Turns the camera torch on or off from ambient light readings. start reads the light mode from
 * the default shared preferences. Only in AUTO mode, and only on a device with a light sensor,
 * does it register this object as a listener. onSensorChanged then drives the CameraController
 * passed to start, and stop unregisters the listener and drops both references.
 */
package com.brinevik.common.zxing.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.brinevik.common.zxing.camera.CameraController;
import com.brinevik.common.zxing.camera.LightMode;

/**
 * 传感器环境光线
 *
 */
public final class AmbientLightManager implements SensorEventListener {


    private final Context context;
    /**
     * Set by start and cleared by stop; onSensorChanged checks it for null, so a reading delivered
     * after stop does nothing.
     */
    private CameraController torchController;
    /**
     * Non-null only while the listener is registered; stop treats it as the sign that there is
     * something to unregister.
     */
    private Sensor lightSensor;

    public AmbientLightManager(Context context) {
        this.context = context;
    }

    /**
     * 注册，传入CameraController
     */
    public void start(CameraController torchController) {
        this.torchController = torchController;
        LightMode mode = LightMode.fromPreferences(PreferenceManager.getDefaultSharedPreferences(context));
        if (mode == LightMode.AUTO) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if (lightSensor != null) {
                sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * 注销
     */
    public void stop() {
        if (lightSensor != null) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensorManager.unregisterListener(this);
            torchController = null;
            lightSensor = null;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The light sensor reports lux in the first element of values.
        float ambientLightLux = event.values[0];//得到环境光线
        // Readings between the two thresholds leave the torch as it is, so a dim reading followed
        // by 100 lux keeps it on rather than flickering around a single cutoff.
        if (torchController != null) {
        	//环境光线小于等于45时打开照明灯，大于等于450时关闭照明灯
            if (ambientLightLux <= 45.0f) {
            	//打开照明灯
                torchController.setTorch(true);
            } else if (ambientLightLux >= 450.0f) {
            	//关闭照明灯
                torchController.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        // do nothing
    }
}
