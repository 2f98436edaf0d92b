/*
 * Loads a list of ads for one placement. loadAD either waits for connectivity (dev debug only) or
 * starts at once. The request runs on ThreadPoolUtil, and every outcome is posted as a message to
 * one handler, whose callback stores the result and calls adRequestOk or adRequestError. Messages
 * carry AD_REQUEST_OK with an ADListModel, AD_REQUEST_ERROR with an ADError (204 for an empty
 * result, 212 for no network), or AD_REQUEST_EXCEPTION with no payload.
 */
package com.melsaro.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.melsaro.sdk.core.model.ADListModel;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.net.ConnectListener;
import com.melsaro.sdk.core.net.ConnectManger;
import com.melsaro.sdk.core.net.NetworkRequestUtil;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ThreadPoolUtil;
import com.melsaro.sdk.util.WeakRefHandler;

import java.util.ArrayList;

/**
 * 广告基基类，包含了一些公用属性和方法
 */
public abstract class BaseMultiAD extends BaseAd {
    /**
     * The last list delivered through AD_REQUEST_OK, replaced on each success.
     */
    public ADListModel adListModel;

    public BaseMultiAD(Activity context, String adspotId) {
        this(context, adspotId, null);
    }

    public BaseMultiAD(Activity context, String adspotId, @Nullable AttributeSet attrs) {
        super(context, adspotId, attrs);
    }

    /**
     * The single dispatch point for results. It writes adListModel or adError before calling the
     * subclass, so the callback can read them. Exceptions from subclass callbacks are printed and
     * swallowed, and the message is always reported as handled.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case AD_REQUEST_OK:
                        adListModel = (ADListModel) msg.obj;
                        adRequestOk(adListModel);
                        break;
                    case AD_REQUEST_ERROR:
                        adError = (ADError) msg.obj;
                        adRequestError(adError);
                        break;
                    // Builds error code 103 itself and lets AdController handle it before the
                    // subclass sees it, then falls through to default, which only breaks.
                    case AD_REQUEST_EXCEPTION://广告请求异常
                        adError = ADError.parseErr(103, "catch广告请求异常");
                        AdController.handleAdError(mActivity, adError);
                        adRequestError(adError);
                    default:
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     * handlerCallback is already initialized when this runs, because Java runs field initializers
     * in declaration order.
     */
    private Handler handler = new WeakRefHandler(handlerCallback);

    /**
     * 广告请求回调
     *
     * @param adListModel 广告模型
     */
    public abstract void adRequestOk(ADListModel adListModel);

    /**
     * 加载广告
     */
    public void loadAD(int loadFrom) {
        // Outside dev debug mode the connectivity check is skipped and the request starts right
        // away.
        if (isDevDebug()) {
            loadCheckNetAD(loadFrom);
        } else {
            startLoadAD(loadFrom);
        }
    }

    public void loadCheckNetAD(final int adIndex) {
        // If connectManger is null because the constructor failed partway, the load starts at
        // once. When offline, a listener is registered instead: each connected callback calls
        // loadAdNow, with no guard against repeats, and each unConnect callback reports error 212.
        if (connectManger != null && !connectManger.isNetworkConnected()) {
            try {
                connectManger.registerConnect(new ConnectListener() {
                    @Override
                    public void connected() {
                        loadAdNow(adIndex);
                    }

                    @Override
                    public void unConnect() {
                        sendNoNetworkError();
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
                sendLoadException();
            }
        } else {//已经连接网络，立即加载
            loadAdNow(adIndex);
        }
    }

    /**
     * 网络不可用，发送广告异常结果给开发者
     */
    private void sendNoNetworkError() {
        ADLog.e("当前无网络连接");
        // Error 212 goes through the same handler path as other failures, so subclasses receive it
        // in adRequestError.
        ADError adError = ADError.parseErr(212);
        Message msg = new Message();
        msg.obj = adError;
        msg.what = AD_REQUEST_ERROR;
        handler.sendMessage(msg);
    }

    private void loadAdNow(int adIndex) {

        startLoadAD(adIndex);
    }

    private void startLoadAD(final int adIndex) {
        try {
            // After destroy, no request starts and no callback fires.
            if (isADDestroyed) {
                ADLog.e("当前广告已经被回收，不再请求广告");
                return;
            }
            ThreadPoolUtil.execute(new Thread() {
                @Override
                public void run() {
                    try {
                        NetworkRequestUtil util = new NetworkRequestUtil();
                        // requestAd returns the list directly on the pool thread. Success needs a
                        // non-null, non-empty list whose first entry is non-null; otherwise error
                        // 204 is sent.
                        ArrayList<AdModel> list = util.requestAd(adspotId, adIndex, mActivity);
                        if (list != null && !list.isEmpty() && list.get(0) != null) {

                            ADListModel adListModel = new ADListModel();
                            adListModel.adList = list;
                            // Stamped on the pool thread just before the success message is
                            // posted.
                            responseTimeStamp = System.currentTimeMillis();
                            Message msg = new Message();
                            msg.obj = adListModel;
                            msg.what = AD_REQUEST_OK;
                            handler.sendMessage(msg);
                        } else {
                            //发送结果
                            ADError adError = ADError.parseErr(204);
                            Message msg = new Message();
                            msg.obj = adError;
                            msg.what = AD_REQUEST_ERROR;
                            handler.sendMessage(msg);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        sendLoadException();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            sendLoadException();
        }
    }

    /**
     * The exception message carries no object; the handler builds error 103 itself.
     */
    private void sendLoadException() {
        try {
            Message msg = new Message();
            msg.obj = null;
            msg.what = AD_REQUEST_EXCEPTION;
            handler.sendMessage(msg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 设置视频广告的播放策略
     *
     * @param playPolicy 视频播放策略
     */
    @Deprecated
    private void setVideoPlayPolicy(int playPolicy) {

    }

}
