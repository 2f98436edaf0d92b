/*
 * Thin wrappers over the Context.registerReceiver overloads that take a flags argument (API level
 * 26 and later), always passing 2. The first registers no receiver and only returns the current
 * sticky broadcast that matches the filter, or null if there is none. The other two register the
 * given a_2 receiver, the last one also with a required sender permission and a Handler for the
 * thread that runs its callbacks.
 */
package com.solraren.sdk.basic.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public abstract class ReceiverUtil {

    /**
     * 不传接收器注册，获取当前匹配的粘性广播（flag 2 即 RECEIVER_EXPORTED）
     *
     * @param mContext          上下文
     * @param broadcastReceiver 广播过滤条件
     * @return intent
     */
    public static Intent registerReceiver(final Context mContext, IntentFilter broadcastReceiver) {
        // With a null receiver nothing stays registered, so there is nothing to unregister.
        Intent intent = mContext.registerReceiver(null, broadcastReceiver, 2);
        return intent;
    }
    /**
     * 注册广播（flag 2 即 RECEIVER_EXPORTED）
     *
     * @param mContext           上下文
     * @param mBroadcastReceiver 接收器
     * @param broadcastReceiver  广播过滤条件
     * @return intent
     */
    public static Intent registerPangleReceiver(final Context mContext,com.bytedance.pangle.receiver.a_2 mBroadcastReceiver,IntentFilter broadcastReceiver) {
        Intent intent = mContext.registerReceiver(mBroadcastReceiver, broadcastReceiver, 2);
        return intent;
    }
    /**
     * 注册广播（flag 2 即 RECEIVER_EXPORTED）
     *
     * @param mContext           上下文
     * @param mBroadcastReceiver 接收器
     * @param broadcastReceiver  广播过滤条件
     * @param pangleFlag         发送方所需的权限
     * @param handler            接收回调所在线程的Handler
     * @return intent
     */
    public static Intent registerPangleReceiverWithHandler(final Context mContext, com.bytedance.pangle.receiver.a_2 mBroadcastReceiver, IntentFilter broadcastReceiver, String pangleFlag, Handler handler) {
        Intent intent = mContext.registerReceiver(mBroadcastReceiver, broadcastReceiver,pangleFlag,handler, 2);
        return intent;
    }
}
