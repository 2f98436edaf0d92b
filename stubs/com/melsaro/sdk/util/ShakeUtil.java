// Stand-in for the shake/tilt sensor helper of the vendored Mercury ad SDK (com.melsaro.sdk): the
// sensor is a device. It listens to Android's accelerometer and reports the device's left-right
// tilt in degrees to the one listener set (rich-media splash views compare it with SHAKE).
package com.melsaro.sdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeUtil implements SensorEventListener {
    public static final ShakeUtil INSTANCE = new ShakeUtil();
    /** Tilt in degrees, away from the first reading, that counts as a shake. */
    public static final int SHAKE = 20;

    public interface AngelChangeListener {
        void onshake(int angel);
    }

    private SensorManager sensorManager;
    private AngelChangeListener angelChangeListener;

    public void initShakeListener(Context context) {
        destroy();
        sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void setAngelChangeListener(AngelChangeListener listener) {
        angelChangeListener = listener;
    }

    public void destroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        angelChangeListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        AngelChangeListener listener = angelChangeListener;
        if (listener != null) {
            // rotation about the device's long axis, from the gravity components x and z
            listener.onshake((int) Math.toDegrees(Math.atan2(event.values[0], event.values[2])));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
