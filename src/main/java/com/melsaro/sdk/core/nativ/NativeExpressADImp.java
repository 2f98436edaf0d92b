/*
 * Turns a template feed ad response into a list of NativeExpressADView objects and hands them to a
 * NativeExpressADListener, while tying the object's cleanup to its Activity. The constructor
 * stores the size and the listener and registers an application-wide lifecycle callback.
 * adRequestOk or adRequestError then reports the outcome, and every empty or failed case goes
 * through AdController.handleAdError. destroy tears down the views, drops the listener and removes
 * the callback, and it also runs when the hosting Activity is destroyed.
 */
package com.melsaro.sdk.core.nativ;

import android.app.Activity;

import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.BaseMultiAD;
import com.melsaro.sdk.core.config.ADSize;
import com.melsaro.sdk.core.config.LifeCallBack;
import com.melsaro.sdk.core.config.VideoOption;
import com.melsaro.sdk.core.model.ADListModel;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.BSUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：包含模板信息流广告列表的对象
 */
public class NativeExpressADImp extends BaseMultiAD {

    //广告尺寸
    public ADSize adSize;
    //广告事件监听
    public NativeExpressADListener listener;
    //广告视图列表
    public List<NativeExpressADView> adViews;
    //视频配置
    public VideoOption videoOption;
    //生命周期管理
    public LifeCallBack lifeCallBack;

    /**
     * 构造方法
     *
     * @param activity
     * @param posId
     * @param adSize
     * @param listener
     */
    public NativeExpressADImp(Activity activity, String posId, ADSize adSize, NativeExpressADListener listener) {
        super(activity, posId);
        this.adSize = adSize;
        this.listener = listener;
        try {
            if (lifeCallBack == null) {
                lifeCallBack = new LifeCallBack() {
                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        super.onActivityDestroyed(activity);
                        // The callback is registered on the Application, so it sees every
                        // Activity; this identity check means only the destruction of mActivity
                        // triggers destroy.
                        if (activity == NativeExpressADImp.this.mActivity) {
                            NativeExpressADImp.this.destroy();
                        }
                    }
                };
            }
            //非系统监听
            if (activity != null) {
                // Unregistering first keeps the same callback from being registered twice on the
                // Application.
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
                activity.getApplication().registerActivityLifecycleCallbacks(lifeCallBack);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void adRequestError(ADError err) {
        //广告获取失败处理
        AdController.handleAdError(mActivity,
                err,
                listener,
                false);
    }

    /**
     * 广告请求成功
     *
     * @param adList
     */
    @Override
    public void adRequestOk(ADListModel adList) {
        try {
            // A null response, a null inner list and an empty list all count as no fill. Each is
            // reported as error 204 instead of calling onADLoaded.
            if (adList == null || adList.adList == null || adList.adList.size() == 0) {
                ADLog.e("未获取到" + getClass().getSimpleName() + "广告信息，跳过展示。");
                //广告获取失败处理
                AdController.handleAdError(mActivity,
                        ADError.parseErr(204, "未获取到模板信息流广告信息"),
                        listener,
                        false);
                return;
            }
            // Each successful response builds a fresh list, which destroy later walks.
            adViews = new ArrayList<>();
            for (AdModel model : adList.adList) {
                //流程控制逻辑处理（判断当前广告模板是否在其它页面（子类）上开始展示了）
                if (null != adController
                        && adController.isADNotReady(NativeExpressADImp.this, model, 2, null)) {
                    // If the controller reports any model as not ready, the method stops here.
                    // Views already built stay in adViews, and the listener gets neither
                    // onADLoaded nor an error.
                    return;
                }
                //创建单个广告视图
                NativeExpressADView expressAD = new NativeExpressADView(mActivity,
                        model,
                        NativeExpressADImp.this,
                        listener);
                // Every view gets the same size that was passed to the constructor.
                expressAD.setAdSize(adSize);
                adViews.add(expressAD);
            }
            if (adViews.size() == 0) {
                //广告获取失败处理
                AdController.handleAdError(mActivity,
                        ADError.parseErr(204, "模板信息流广告列表为空"),
                        listener,
                        false);
            } else if (null != listener) {
                listener.onADLoaded(adViews);
            }
        } catch (Throwable t) {
            // Any exception while building views, including one thrown from the listener's
            // onADLoaded, is reported through handleAdError with the Throwable itself.
            t.printStackTrace();
            //广告获取失败处理
            AdController.handleAdError(mActivity,
                    t,
                    listener);
        }

    }

    @Override
    public void destroy() {
        try {
            if (null != adViews) {
                //销毁广告列表中对象广告
                if (adViews.size() > 0) {
                    // Each view is destroyed before the list is cleared and set to null, so a
                    // second destroy call skips this block.
                    for (NativeExpressADView view : adViews) {
                        view.destroy();
                    }
                }
                adViews.clear();
                adViews = null;
            }
            if (null != listener) {
                listener = null;
            }

            if (null != mActivity) {
                // Removing the callback stops the Application from keeping a reference to this
                // object after destroy.
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            // This sits in finally so the base class cleanup runs even if a view's destroy throws.
            super.destroy();
        }
    }

    public VideoOption getVideoOption() {
        // When no option has been set, a default from BSUtil is returned on each call and is not
        // stored in the field.
        return videoOption == null ? BSUtil.getDefaultVideoOption() : videoOption;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

}
