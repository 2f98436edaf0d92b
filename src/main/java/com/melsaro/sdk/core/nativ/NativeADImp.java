/*
 * Requests native ads for one placement through BaseMultiAD, wraps each returned model in a
 * NativeADDataAdapter, and hands the list to the NativeADListener. Request failures and empty
 * results go through AdController.handleAdError. The constructor registers a lifecycle callback
 * that calls destroy when the base class's activity is destroyed. destroy tears down every adapter
 * built, drops the listener and unregisters that callback.
 */
package com.melsaro.sdk.core.nativ;

import android.app.Activity;

import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.BaseMultiAD;
import com.melsaro.sdk.core.config.LifeCallBack;
import com.melsaro.sdk.core.model.ADListModel;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;

import java.util.ArrayList;
import java.util.List;

public class NativeADImp extends BaseMultiAD {
    public NativeADListener adListener;
    public List<NativeADData> adDataList;
    /**
     * Holds the last adapter created in adRequestOk.
     */
    public NativeADDataAdapter currentAdapter;
    public LifeCallBack lifeCallBack;

    public NativeADImp(Activity activity, String adPlaceId, NativeADListener listener) {
        super(activity, adPlaceId);
        this.adListener = listener;
        try{
            //页面销毁时，销毁资源。
            if (lifeCallBack == null){
                lifeCallBack= new LifeCallBack()
                {
                    @Override
                    public void onActivityDestroyed(Activity destroyed)
                    {
                        super.onActivityDestroyed(destroyed);
                        // Compares by identity against the activity held by the base class, so
                        // other activities in the app are ignored.
                        if (destroyed == mActivity)
                            NativeADImp.this.destroy();
                    }

                };
            }
            // Unregistering first keeps this callback registered only once even if it was already
            // present.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
            activity.getApplication().registerActivityLifecycleCallbacks(lifeCallBack);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    @Override
    public void adRequestError(ADError error) {
        AdController.handleAdError(mActivity, error, adListener, false);
    }

    @Override
    public void adRequestOk(ADListModel rMessage) {
        try {
            // A null response, a missing list or an empty list is reported as error 204, and
            // nothing is loaded.
            if (rMessage == null || rMessage.adList == null || rMessage.adList.size() == 0) {
                ADLog.e("未获取到" + this.getClass().getSimpleName() + "广告信息，跳过展示。");
                AdController.handleAdError(mActivity, ADError.parseErr(204, "未获取到自渲染广告信息"), adListener, false);
                return;
            }
            adDataList = new ArrayList<>();
            for (AdModel adModel : rMessage.adList) {
                // The first model the controller reports as not ready ends the whole method. Later
                // models are not wrapped, onADLoaded is not called, and adapters already built
                // stay in adDataList for destroy.
                if (adController != null && adController.isADNotReady(this, adModel, 2, adListener)) {
                    return;
                }
                // Each adapter registers its own lifecycle callbacks in its constructor.
                currentAdapter = new NativeADDataAdapter(mActivity, adModel, this);
                adDataList.add(currentAdapter);
            }
            if (adDataList.size() == 0) {
                AdController.handleAdError(mActivity, ADError.parseErr(204, "获取到的自渲染广告列表为空"), adListener, false);
                return;
            }
            if (adListener != null) {
                adListener.onADLoaded(adDataList);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable is reported through the three-argument handleAdError overload.
            AdController.handleAdError(mActivity, e, adListener);
        }
    }


    @Override
    public void destroy() {
        try {
            if (adDataList != null) {
                if (adDataList.size() > 0) {
                    for (NativeADData it : adDataList) {
                        it.destroy();
                    }
                }
                adDataList.clear();
            }
            if (adListener != null) {
                adListener = null;
            }
            if (mActivity != null) {
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }finally {
            super.destroy();
        }
    }

    public boolean isDev() {
        // The adapter reads this to decide whether player initialization is posted or run inline.
        return super.isDevDebug();
    }

    public void setVideoADContainerRender(int flag) {
        if (flag != 1 && flag != 2) {
            ADLog.e("videoADContainerRender参数有误，只能是 VideoADContainerRender.SDK 或 VideoADContainerRender.DEV");
        }
    }

}
