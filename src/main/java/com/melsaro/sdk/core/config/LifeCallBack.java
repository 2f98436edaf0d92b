/*
 * Application activity lifecycle callbacks that log each event with ADLog.dd, tagged with the
 * activity's local class name. Only onActivityDestroyed does more: it passes the destroyed
 * activity to an optional LifeDestroyListener. The other events are logged only.
 */
package com.melsaro.sdk.core.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melsaro.sdk.util.ADLog;

public class LifeCallBack implements Application.ActivityLifecycleCallbacks {

    /**
     * Public and possibly null. It can be set through the constructor or assigned later, and it is
     * read only on destroy.
     */
    public LifeDestroyListener listener;

    /**
     * With this constructor the listener stays null, so destroy events are just logged.
     */
    public LifeCallBack() {
    }

    public LifeCallBack(LifeDestroyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ADLog.dd("LifeCallBack---onActivityCreated   " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ADLog.dd("LifeCallBack---onActivityStarted   " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ADLog.dd("LifeCallBack---onActivityResumed   " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ADLog.dd("LifeCallBack---onActivityPaused   " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ADLog.dd("LifeCallBack---onActivityStopped   " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ADLog.dd("LifeCallBack---onActivitySaveInstanceState   " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ADLog.dd("LifeCallBack---onActivityDestroyed   " + activity.getLocalClassName());
        // 销毁时 回调
        if (listener != null) {
            listener.onDestroy(activity);
        }
    }
}
