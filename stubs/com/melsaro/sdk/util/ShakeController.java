// Stand-in for the shake-to-click controller of the vendored Mercury ad SDK (com.melsaro.sdk): the
// sensor is a device. Android's accelerometer is read while started; a jolt stronger than the ad's
// shake ratio (m/s² above gravity), at most once per shake gap, is handed to the click handler as a
// tap on the ad's content.
package com.melsaro.sdk.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melsaro.sdk.core.AdClickHandler;
import com.melsaro.sdk.core.model.AdModel;
import com.solraren.sdk.basic.itf.BYBaseCallBack;

import java.util.HashMap;

public class ShakeController implements SensorEventListener {
    public boolean paused = false;
    private final SensorManager sensorManager;
    private AdClickHandler clickHandler;
    private AdModel adModel;
    private View contentView;
    private BYBaseCallBack shakeCallback;
    private long lastShakeTime;
    private boolean started = false;

    public ShakeController(Activity activity) {
        sensorManager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Rocks the shake icon to and fro. */
    public static void animateShakeIcon(ImageView icon) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(icon, "rotation", 15, -15, 15);
        anim.setDuration(800);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.start();
    }

    public void start(AdClickHandler clickHandler, AdModel adModel, View contentView, View.OnTouchListener touchListener, BYBaseCallBack shakeCallback) {
        if (adModel == null || !adModel.isShakeType) {
            return;
        }
        this.clickHandler = clickHandler;
        this.adModel = adModel;
        this.contentView = contentView;
        this.shakeCallback = shakeCallback;
        started = true;
        resume();
    }

    public void pause() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void resume() {
        if (!started || paused || sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        started = false;
        pause();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double force = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        long now = SystemClock.uptimeMillis();
        if (paused || force < adModel.shakeRatio || now - lastShakeTime < adModel.shakeGap) {
            return;
        }
        lastShakeTime = now;
        if (adModel.shakeChanceOnce) {
            stop();
        }
        // a tap in the middle of the content, so the click report carries a position
        float cx = contentView.getWidth() / 2f, cy = contentView.getHeight() / 2f;
        HashMap<String, Integer> clickPos = new HashMap<>();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cx, cy, 0);
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cx, cy, 0);
        clickHandler.handleTouch(clickPos, down, adModel, contentView, shakeCallback);
        clickHandler.handleTouch(clickPos, up, adModel, contentView, shakeCallback);
        down.recycle();
        up.recycle();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
