/*
 * Shows a single image banner ad inside a BannerAD container and can reload it on a timer. The
 * constructor registers application-wide activity callbacks that track whether the host activity
 * is in the foreground and destroy the ad when that activity is destroyed. showAD renders once and
 * starts the timer; each timer tick calls loadAD. adRequestOk redraws the banner only while
 * refreshing is set, and startLoadAD posts the next tick. The flags showing, shownOnce, refreshing
 * and refreshPending are shared across these paths, and only code on the main message loop mutates
 * them.
 */
package com.melsaro.sdk.core.banner;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.BaseSingleAd;
import com.melsaro.sdk.core.config.BaseADImageRender;
import com.melsaro.sdk.core.config.LifeCallBack;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.thirdParty.animator.AnimatorUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.CacheUtil;

import java.util.ArrayList;

public class BannerADImp extends BaseSingleAd {

    /**
     * Zero or below disables refreshing; positive values reach here already clamped to 30..120 by
     * setRefresh.
     */
    private int refreshSeconds = 0; //刷新间隔（秒），由设置传入
    /**
     * Written only by lifeCallBack. startLoadAD reads it to skip ad requests while the host
     * activity is paused.
     */
    private boolean activityShowing = true;
    /**
     * Set true by showAD and resumeRefresh, and false by pauseRefresh. adRequestOk redraws and
     * startLoadAD reschedules only while it is true.
     */
    public boolean refreshing = false; //是否处于刷新的状态
    /**
     * Set once the image has loaded. After that, showAD refuses to run on this object.
     */
    private boolean shownOnce = false; //是否展示过一次
    private boolean showing = false; //是否正在展示中
    /**
     * Guards against stacking several delayed refresh posts when startLoadAD and showAD both call
     * scheduleRefresh.
     */
    private boolean refreshPending = false; //是否已有待执行的定时刷新
    private BannerADListener listener;
    public BannerAD container;
    public RelativeLayout adLayout;


    public LifeCallBack lifeCallBack; //生命周期回调

    public String logPrefix = "[BannerAD] ";

    /**
     * The callbacks fire for every activity in the application, so each handler acts only when the
     * activity is the same instance as mActivity.
     */
    public BannerADImp(Activity activity, String positionId, BannerAD container, BannerADListener listener){
        super(activity, positionId);
        this.container = container;
        this.listener = listener;

        try {
            if(lifeCallBack == null){
                lifeCallBack = new LifeCallBack(){
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        super.onActivityCreated(activity, savedInstanceState);
                        if(activity == BannerADImp.this.mActivity){
                            activityShowing = true;
                        }
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        super.onActivityResumed(activity);
                        if(activity == BannerADImp.this.mActivity){
                            activityShowing = true;
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        super.onActivityPaused(activity);
                        if(activity == BannerADImp.this.mActivity){
                            activityShowing = false;
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        super.onActivityDestroyed(activity);
                        if(activity == BannerADImp.this.mActivity){
                            //广告页面被销毁时，同时销毁广告
                            BannerADImp.this.destroy();
                        }
                    }
                };
            }
            // Unregistering before registering keeps the same callback object from being
            // registered twice.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
            activity.getApplication().registerActivityLifecycleCallbacks(lifeCallBack);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }


    //自动刷新时，调用此方法重新展示
    private void renderBanner(){
        try{
            if(this.adController != null){
                //重新展示前，先判断此广告资源是否未渲染完毕，未展示过
                boolean notReady = this.adController.isADNotReady(this, mAdModel, 4, listener);
                if(notReady){
                    return;
                }
            }

            //清除广告容器中的旧view
            if(container != null){
                container.removeAllViews();
            }

            adLayout = new RelativeLayout(mActivity);

            final ImageView imageView = new ImageView(mActivity);
            // A width cap of the screen with a very large height cap, plus adjustViewBounds, lets
            // the height follow the image's aspect ratio.
            imageView.setMaxWidth(screenWidth);
            imageView.setMaxHeight(999999);
            imageView.setAdjustViewBounds(true); //自动调整view尺寸
            imageView.setScaleType(ImageView.ScaleType.FIT_XY); //图片拉伸填满
            isDevDebug();
            ArrayList<String> imageList = mAdModel.imageUrls;
            if(imageList == null || imageList.size() == 0){
                ADLog.e("\u672a\u83b7\u53d6\u5230Banner\u5e7f\u544a\u7684\u56fe\u7247\u4fe1\u606f\uff0c\u65e0\u6cd5\u5c55\u793a\u56fe\u7247\u3002");
            }

            final BaseADImageRender imageLister = new BaseADImageRender(mActivity, listener){
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    //当资源加载失败时，直接从广告容器中清除掉，不显示其它东西
                    if(container != null){
                        container.removeAllViews();
                    }
                    // Delegates to the base class so its failure handling and return value still
                    // apply.
                    return super.onLoadFailed(e, model, target, isFirstResource);
                }
                @Override
                public boolean resourceLoaded(Drawable resource) {
                    //至此广告即已展示出来，进行上报等操作
                    if(adController != null){
                        adController.onAdShow(BannerADImp.this, mAdModel, BannerADImp.this.listener);
                    }

                    //调整图片大小，并回传
                    int dWidth = resource.getIntrinsicWidth();
                    int dHeight = resource.getIntrinsicHeight();
                    // Before the layout has been measured, getWidth returns 0, which triggers the
                    // screen-width fallback.
                    int lWidth = adLayout.getWidth();
                    if(lWidth <= 0){ //当没有父容器或者父容器无尺寸信息时，默认使用整个屏幕的宽度
                        lWidth = screenWidth;
                    }
                    // Example: a 640x100 image with lWidth 1080 gives 1080*100/640 = 168, since
                    // integer division drops the .75.
                    int scaledHeight = lWidth * dHeight / dWidth;

                    //父容器先动态控制宽高
                    BSUtil.reSizeLayoutOnFrame(adLayout, lWidth, scaledHeight, true);

                    //添加logo和广告文字
                    addAdResourceText(adLayout);
                    //添加关闭按钮
                    if(adController != null){
                        // Closing notifies the listener before destroy runs, because destroy
                        // clears the listener field.
                        adController.addCloseIcon(adLayout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(BannerADImp.this.listener != null){
                                    BannerADImp.this.listener.onADClosed();
                                }
                                BannerADImp.this.destroy();
                            }
                        }, 1);
                    }

                    //添加一个随机动画
                    AnimatorUtil.randomAnim(imageView);

                    // 记录已展示过一次的标志
                    shownOnce = true;
                    return false;
                }
            };

            String image = mAdModel.imageUrls.get(0);
            //硬盘读图开始
            final String imagePath = CacheUtil.checkOutPicCachedResource(mActivity, image);
            if(isDevDebug()){ //开发者调试版，延迟到下一个消息循环再加载
                // A no-argument Handler posts to the looper of the calling thread, so the load
                // runs after the current message finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(mActivity).load(imagePath).listener(imageLister).into(imageView);
                    }
                }, 0);
            }else{
                try{
                    Glide.with(mActivity).load(imagePath).listener(imageLister).into(imageView);

                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            adLayout.addView(imageView, rlp);

            //加入区域点击事件
            adLayout.setClickable(true);
            // Returning false leaves the touch unconsumed, so normal click handling still sees it
            // after the controller has processed the event.
            adLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    if(adController != null){
                        adController.handleTouchEvent(clickLocation, motionEvent, mAdModel, v, listener);
                    }
                    return false;
                }
            });

            if(container != null){
                container.addView(adLayout);
            }
        }catch (Throwable e){
            e.printStackTrace();
            if(adController != null){
                AdController.handleAdError(mActivity, e, listener);
            }
            if(container != null){
                container.removeAllViews();
            }
        }
    }

    @Override
    public void adRequestError(ADError errCode) {
        if(adController != null){
            AdController.handleAdError(mActivity, errCode, listener, false);
        }
    }

    @Override
    public void adRequestOk(AdModel adModel) {
        if(listener != null){
            listener.onADReceived();
        }
        if(refreshing){
            renderBanner();
        }
    }

    /**
     * 从功效上将根据上下文判断是否允许加载广告的逻辑包裹起来
     *
     * */
    @Override
    public void startLoadAD(int loadType){
        // Scheduling happens even when the request was skipped for a background activity, so the
        // refresh chain keeps retrying once per interval until the activity resumes.
        try{
            ADLog.high(logPrefix+"isActivityShowing = "+activityShowing);
            if(activityShowing){
                super.startLoadAD(loadType);
            }else{
                ADLog.high(logPrefix+"\u9875\u9762\u540e\u53f0\u8fd0\u884c\u4e2d\uff0c\u4e0d\u518d\u8bf7\u6c42\u5e7f\u544a");
            }
            // No refresh interval, or a destroyed ad, ends the refresh chain here.
            if(refreshSeconds <= 0 || isADDestroyed){ //不刷新，或者已销毁，则不做后续的任何动作
            }else{
                if(refreshing){ //真正刷新
                    scheduleRefresh();
                }else{ //只加载，不刷新
                    ADLog.high(logPrefix+"loadOnly");
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    //调整刷新间隔
    public void setRefresh(int refreshSeconds){
        if(refreshSeconds > 0 && refreshSeconds < 30){
            refreshSeconds = 30;
        }else if(refreshSeconds > 120){
            refreshSeconds = 120;
        }
        this.refreshSeconds = refreshSeconds;
    }

    //展示广告，并根据刷新间隔自动刷新（重新请求广告）
    public void showAD(){
        // Each of the three guards reports onNoAD with code 300 and returns without touching the
        // views.
        try{
            if(isADDestroyed){   //已销毁后，减少继续错误操作
                BSUtil.doErrorTips(mActivity, "\u5f53\u524d\u5e7f\u544a\u5df2\u88ab\u9500\u6bc1\uff0c\u65e0\u6cd5\u5c55\u793a\u3002");
                ADLog.e("\u5f53\u524d\u5e7f\u544a\u5df2\u88ab\u9500\u6bc1\uff0c\u65e0\u6cd5\u5c55\u793a\u3002");
                if(listener != null){
                    listener.onNoAD(ADError.parseErr(300, "\u5e7f\u544a\u5df2\u88ab\u9500\u6bc1"));
                }
                return;
            }
            if(this.showing){
                //如果正在展示中，不可再调用此方法
                ADLog.e("\u5f53\u524d\u5e7f\u544a\u6b63\u5728\u5c55\u793a\u4e2d\uff0c\u65e0\u6cd5\u91cd\u590d\u5c55\u793a");
                if(listener != null){
                    listener.onNoAD(ADError.parseErr(300, "\u5e7f\u544a\u6b63\u5728\u5c55\u793a\u4e2d"));
                }
                return;
            }
            if(this.shownOnce){ //如果已经渲染过一次，则本对象不再用于展示
                ADLog.e("\u540c\u4e00\u6761\u5e7f\u544a\u4e0d\u5141\u8bb8\u591a\u6b21\u5c55\u793a\uff0c\u8bf7\u518d\u6b21\u62c9\u53d6\u540e\u5c55\u793a");
                if(listener != null){
                    listener.onNoAD(ADError.parseErr(300, "\u4e0d\u5141\u8bb8\u591a\u6b21\u5c55\u793a"));
                }
                return;
            }

            // showing is set before rendering so a repeated call is rejected even if rendering
            // fails. refreshing is set afterwards so that later ad responses redraw.
            this.showing = true;
            this.renderBanner();
            refreshing = true;
            if(refreshSeconds > 0){
                scheduleRefresh();
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Posts one delayed tick of refreshSeconds*1000 milliseconds (30 seconds gives 30000) unless a
     * tick is already pending.
     */
    private void scheduleRefresh(){
        try{
            if(refreshPending){
                return;
            }
            ADLog.high(logPrefix+"\u5b9a\u65f6\u5237\u65b0\u751f\u6548\uff0c\u5237\u65b0\u65f6\u95f4\u95f4\u9694\u4e3a\uff1a"+refreshSeconds+"\u79d2");
            refreshPending = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Cleared first so the startLoadAD triggered by this tick can post the next
                    // one.
                    refreshPending = false;
                    String tips;
                    if(activityShowing){
                        // A fresh controller is created only while the activity is in the
                        // foreground; otherwise the existing one is kept.
                        adController = new AdController(mActivity);

                    }else{
                        tips = "\u5b9a\u65f6\u5237\u65b0\u4e2d\uff0c\u56e0\u4e3a\u5e7f\u544a\u9875\u9762\u672a\u5728\u5c55\u793a\u4e2d\uff0c\u7b49\u5f85\u6062\u590d\u9875\u9762\u518d\u8bf7\u6c42\u5e7f\u544a";
                        ADLog.high(logPrefix+tips);
                    }
                    // loadAD runs in both branches; startLoadAD repeats the foreground check
                    // before requesting.
                    loadAD();
                }
            }, refreshSeconds * 1000);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 暂停自动刷新
     *
     * */
    public void pauseRefresh(){
        // With refreshing false, later responses no longer redraw and startLoadAD stops posting
        // ticks, so the chain ends after this load.
        refreshing = false;
        loadAD();
    }

    /**
     * 恢复自动刷新
     *
     * */
    public void resumeRefresh(){
        // Setting refreshing before loading lets the resulting startLoadAD post a new tick and
        // lets the response redraw.
        refreshing = true;
        loadAD();
    }

    @Override
    public void destroy() {
        try {
            //尽可能释放相关对象
            if(listener != null){
                listener = null;
            }
            if(container != null){
                container.removeAllViews();
            }
            if(mActivity != null){
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
            }
            if(lifeCallBack != null){
                // Also clears the callback's own listener field, since the callback object can
                // outlive this unregistering.
                lifeCallBack.listener = null;
            }

        }catch (Throwable e){
            e.printStackTrace();
        }finally {
            super.destroy();
        }
    }
}
