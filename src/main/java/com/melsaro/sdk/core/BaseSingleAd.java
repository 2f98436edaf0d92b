/*
 * Loads one ad for a placement and reports it through a handler, using flags to keep callbacks to
 * one outcome. loadCheckNetAD resets the flags and, when offline, waits on ConnectManger. The
 * first connected callback starts the load through loadAdNow, and the first unConnect callback
 * sends error 212; each blocks later repeats. startLoadAD runs the request on ThreadPoolUtil and,
 * with forceTimeOut set, races it against a main-looper timer, so only one of the response or a
 * 204 timeout failure is posted. The handler stores the model or error, calls the subclass and
 * updates adPending and adRequested.
 */
package com.melsaro.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.net.ConnectListener;
import com.melsaro.sdk.core.net.ConnectManger;
import com.melsaro.sdk.core.net.NetworkRequestUtil;
import com.melsaro.sdk.listener.MercuryCallBack;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ThreadPoolUtil;
import com.melsaro.sdk.util.WeakRefHandler;

import java.util.ArrayList;

/**
 * 单一广告的基类，包含了一些公用属性和方法
 */
public abstract class BaseSingleAd extends BaseAd {
    /**
     * 广告相关方法回调
     *
     * @param adModel 广告模型
     */
    public abstract void adRequestOk(AdModel adModel);

    /**
     * Log text used whenever a repeated network callback is ignored.
     */
    public String duplicateNetworkMessage = "网络变化监听结果重复或不参考，跳过";
    /**
     * Set by loadAdNow and onNoNetwork, so after the first network outcome later unConnect
     * callbacks send nothing.
     */
    public boolean networkErrorSent = false;
    /**
     * Set by the first loadAdNow call so later connected callbacks do not start a second request;
     * loadCheckNetAD resets it.
     */
    public boolean loading = false;
    /**
     * 是否已发起广告请求
     */
    public boolean adRequested = false;
    /**
     * 是否还需要加载广告，加载成功或请求异常后为false
     */
    public boolean adPending = false;
    /**
     * 是否强制超时，超时后按请求失败处理
     */
    public boolean forceTimeOut = false;

    public BaseSingleAd(Activity context, String adspotId) {
        this(context, adspotId, null);
    }

    public BaseSingleAd(Activity context, String adspotId, AttributeSet attrs) {
        super(context, adspotId, attrs);
    }


    /**
     * Results reach the subclass only here. On success, mAdModel is assigned before adRequestOk
     * runs, so the subclass can read it, and adPending is cleared afterwards.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case AD_REQUEST_OK:
                        adRequestOk(mAdModel = (AdModel) msg.obj);
                        adPending = false;
                        break;
                    case AD_REQUEST_ERROR:
                        adError = (ADError) msg.obj;
                        adRequestError(adError);
                        // Only the no-network error 212 clears adRequested. Any other code, such
                        // as 204, returns early and leaves adRequested and adPending as they are.
                        if (adError.code != 212) {
                            return true;
                        }
                        adRequested = false;
                        break;
                    // Builds error code 103, lets AdController handle it, then clears both
                    // adPending and adRequested before falling through to default, which only
                    // breaks.
                    case AD_REQUEST_EXCEPTION://广告请求异常
                        adError = ADError.parseErr(103, "catch广告请求异常");
                        AdController.handleAdError(mActivity, adError);
                        adRequestError(adError);
                        adPending = false;
                        adRequested = false;
                    default:
                        break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    private Handler handler = new WeakRefHandler(handlerCallback);

    /**
     * Loads with index 0.
     */
    public void loadAD() {
        loadAD(0);
    }

    /**
     * 加载广告
     */
    public void loadAD(int loadFrom) {
        // Only dev debug mode goes through the flag-setting network check. The direct path leaves
        // adPending, adRequested and the network flags unchanged.
        if (isDevDebug()) {
            loadCheckNetAD(loadFrom);
        } else {
            startLoadAD(loadFrom);
        }
    }

    public void loadCheckNetAD(final int adIndex) {
        // Resets the per-load state. adPending must be true here, or loadAdNow would skip the
        // request.
        adPending = true;
        adRequested = true;
        networkErrorSent = false;
        loading = false;
        if (connectManger != null && !connectManger.isNetworkConnected()) {//没有网络，监听网络再加载
            try {
                connectManger.registerConnect(new ConnectListener() {
                    @Override
                    public void connected() {
                        loadAdNow(adIndex);
                    }

                    @Override
                    public void unConnect() {
                        onNoNetwork();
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


    public void startLoadAD(final int adIndex) {
        try {
            // After destroy, no request starts and no result is posted.
            if (isADDestroyed) {
                ADLog.e("当前广告已经被回收，不再请求广告");
                return;
            }
            ThreadPoolUtil.execute(new Thread() {
                @Override
                public void run() {
                    try {
                        final NetworkRequestUtil util = new NetworkRequestUtil();

                        // The timeout is the request's delay time for this index plus one second:
                        // if getDelayTime returns 3000, the timer fires at 4000 ms. If a response
                        // has already set hasResult, the timer does nothing. Otherwise it sets
                        // hasDelay, so a later response is dropped, and posts error 204.
                        if (forceTimeOut) {
                            final int delayMillis = util.getDelayTime(adIndex) + 1000;
                            Handler mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (util.hasResult) {
                                        return;
                                    }
                                    ADLog.high("net has delay after " + delayMillis + " ms");
                                    util.hasDelay = true;
                                    sendRequestFailed();
                                }
                            }, delayMillis);
                        }

                        // The listener is attached before requestAd is called, so it is in place
                        // when the result is delivered.
                        util.callBackListener = new MercuryCallBack<ArrayList<AdModel>>() {
                            @Override
                            public void call(ArrayList<AdModel> data) {
                                // A response arriving after the timeout is discarded. Otherwise
                                // hasResult is set so a pending timer does nothing.
                                if (util.hasDelay) {
                                    return;
                                }
                                util.hasResult = true;
                                if (data != null && !data.isEmpty() && data.get(0) != null) {
                                    responseTimeStamp = System.currentTimeMillis();
                                    Message msg = new Message();
                                    // Only the first ad of the returned list is delivered; a null
                                    // list, an empty list or a null first entry becomes error 204.
                                    msg.obj = data.get(0);
                                    msg.what = AD_REQUEST_OK;
                                    handler.sendMessage(msg);
                                } else {
                                    sendRequestFailed();
                                }

                            }
                        };
                        util.requestAd(adspotId, 1, mActivity, adIndex);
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
     * Shared failure path for empty results and timeouts, both reported as code 204.
     */
    private void sendRequestFailed() {
        try {
            ADError adError = ADError.parseErr(204);
            Message msg = new Message();
            msg.obj = adError;
            msg.what = AD_REQUEST_ERROR;
            handler.sendMessage(msg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void loadAdNow(int adIndex) {
        try {
            // The first call wins: loading blocks repeated connected callbacks, and
            // networkErrorSent is set so an unConnect arriving later sends no error.
            if (loading) {
                ADLog.dd(duplicateNetworkMessage);
                return;
            }
            loading = true;
            networkErrorSent = true;
            // If a result already cleared adPending, no new request starts.
            if (!adPending) {
                ADLog.dd("已消广告，不需重复加载");
                return;
            }
            startLoadAD(adIndex);
        } catch (Throwable e) {
            e.printStackTrace();
            sendLoadException();
        }


    }


    private void onNoNetwork() {
        // Reports at most one no-network error per loadCheckNetAD call, and none once loading has
        // started.
        if (networkErrorSent) {
            ADLog.dd(duplicateNetworkMessage);
            return;
        }
        ADLog.e("当前无网络连接");
        networkErrorSent = true;
        // No error is sent when no request was made.
        if (!adRequested) {
            ADLog.dd("未请求广告，不需要做异常结果回调");
            return;
        }
        ADError adError = ADError.parseErr(212);
        Message msg = new Message();
        msg.obj = adError;
        msg.what = AD_REQUEST_ERROR;
        handler.sendMessage(msg);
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
}
