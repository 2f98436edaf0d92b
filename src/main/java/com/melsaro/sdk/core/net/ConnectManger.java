/*
 * Reports network availability for an Activity and forwards connectivity changes to a
 * ConnectListener. isNetworkConnected gives a one-off check of the active network. registerConnect
 * installs a receiver for connectivity broadcasts that calls connected or unConnect on each
 * change, and unregisterConnect removes it. The receiver field is the state these last two share,
 * so unregisterConnect only acts after registerConnect has set it.
 */
package com.melsaro.sdk.core.net;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melsaro.sdk.util.ADLog;

/**
 * 连接管理类
 */
public class ConnectManger {
    //上下文
    private Activity activity;
    private BroadcastReceiver receiver;
    //日志前缀
    public String logTag = "[ConnectManger] ";

    public ConnectManger(Activity activity) {
        this.activity = activity;
    }

    /**
     * 网络是否可用 true可用 false不可用
     *
     * @return
     */
    public boolean isNetworkConnected() {
        try {
            if (activity != null) {
                ConnectivityManager connMgr = (ConnectivityManager) activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                // The result is false when there is no Activity or no active network, or when the
                // lookup throws.
                return networkInfo != null && networkInfo.isAvailable();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * 注册连接监听
     *
     * @param connectionListener
     */
    public void registerConnect(final ConnectListener connectionListener) {
        // With a null Activity nothing is registered and receiver stays unset.
        if (activity != null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    ConnectivityManager manager = (ConnectivityManager) activity
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mobileNetwork = manager
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifiNetwork = manager
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // Only mobile and Wi-Fi are checked, so if the only link is some other network
                    // type, unConnect is reported.
                    if ((mobileNetwork != null && mobileNetwork.isConnected())
                            || (wifiNetwork != null && wifiNetwork.isConnected())) {
                        ADLog.high(logTag + "net connected");
                        if (connectionListener != null) {
                            //网络连接
                            connectionListener.connected();
                        }
                    } else {
                        ADLog.high(logTag + "net unConnect");
                        if (connectionListener != null) {
                            //网络断开
                            connectionListener.unConnect();
                        }
                    }
                }
            };
            IntentFilter connectionIntentFilter = new IntentFilter();
            connectionIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver is registered on the Activity context, so unregisterConnect should be
            // called before that Activity is destroyed.
            activity.registerReceiver(receiver, connectionIntentFilter);
            ADLog.dd("registerReceiver : connectionReceiver = "
                    + receiver.hashCode());
        }

    }

    /**
     * 取消注册
     */
    public void unregisterConnect() {
        try {
            if (receiver != null && activity != null) {
                activity.unregisterReceiver(receiver);
                ADLog.dd("unregisterReceiver : connectionReceiver = "
                        + receiver.hashCode());
                // Clearing the field makes a second call a no-op; an exception from
                // unregisterReceiver is caught and printed.
                receiver = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }
}
