/*
 * Runs a native express ad slot through an AdvanceNativeExpress strategy and, when the base
 * class's useGM flag is set, through the mediation SDK's GMUnifiedNativeAd instead. The
 * constructor creates and caches the Advance object and clears the shared cache when the activity
 * is destroyed. loadOnly installs the Advance listener, works out the requested ad size and starts
 * loadStrategy; loadGmAd requests one mediated ad of that size and routes its show, click, render
 * and dislike events into the base handle methods and the slot listener. show then renders the
 * mediated ad, whose view lands in adContainer on render success, or shows the Advance ad.
 */
package com.obvaro.admore.nativ;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.advance.AdvanceNativeExpress;
import com.advance.AdvanceNativeExpressAdItem;
import com.advance.AdvanceNativeExpressListener;
import com.advance.itf.AdvanceLifecycleCallback;
import com.advance.model.AdvanceError;
import com.advance.utils.LogUtil;
import com.obvaro.admore.core.AMError;
import com.obvaro.admore.core.AdMoreConfig;
import com.obvaro.admore.core.BaseAdMoreSlot;
import com.obvaro.admore.util.AdMoreUtil;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.List;

public class AdMoreNativeExpress extends BaseAdMoreSlot {

    /**
     * Created in the constructor; it stays null only if construction threw, in which case loadOnly
     * logs an error and returns early.
     */
    public AdvanceNativeExpress advanceExpress;
    /**
     * Created anew on every loadGmAd call to carry the mediated load request.
     */
    public GMUnifiedNativeAd unifiedAd;
    /**
     * First ad from the latest successful mediated load; show() renders it, and its render
     * callback places the view into adContainer.
     */
    public GMNativeAd nativeAd;
    /**
     * Requested ad width and height passed to setImageAdSize. loadOnly overwrites them:
     * imageHeight takes getExpressViewHeight() as-is, which may be 0, unless the container later
     * reports a positive height.
     */
    public int imageWidth=360;
    public int imageHeight=0;
    public AdMoreNativeExpressListener listener;
    public ViewGroup adContainer;

    public AdMoreNativeExpress(Activity activity, String adspotid, AdMoreNativeExpressListener listener) {
        super(activity, adspotid, listener);
        try{
            this.listener=listener;
            advanceExpress=new AdvanceNativeExpress(activity,adspotid);

            AdMoreConfig.getInstance().adspotCache.put(slotKey, advanceExpress);

            registerLifecycle(advanceExpress, new AdvanceLifecycleCallback() {
                @Override
                public void onActivityResumed() {
                }

                @Override
                public void onActivityPaused() {
                }

                @Override
                public void onActivityDestroyed() {
                    // On destroy, the entire shared cache is cleared, not just the entry under
                    // this slot's slotKey, so entries stored by other slots are dropped too.
                    if (AdMoreConfig.getInstance().adspotCache != null){
                        AdMoreConfig.getInstance().adspotCache.clear();
                    }
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public void loadOnly() {
        if (advanceExpress == null){
            LogUtil.e(tag+" "+"未初始化广告类");
            return;
        }
        try{

            // initAdspot runs before the listener is set and before loadStrategy; if this block
            // throws, the exception is printed and loading still goes ahead below.
            initAdspot(advanceExpress);

            advanceExpress.setAdListener(new AdvanceNativeExpressListener() {
                @Override
                public void onAdLoaded(List<AdvanceNativeExpressAdItem> advanceExpressItems) {
                    // With useGM set, the Advance result goes to the base
                    // onAdvanceLoaded/onAdvanceFailed instead of being reported as this slot's own
                    // success or failure.
                    if (useGM){//GM
                        onAdvanceLoaded(advanceExpress);
                    }else {//负责adn
                        handleSucceed();
                    }
                }

                @Override
                public void onAdFailed(AdvanceError advanceError) {
                    if (useGM){//GM
                        onAdvanceFailed(advanceExpress);
                    }else {//负责adn
                        amError = AdMoreUtil.formatAdvErrToAM(advanceError);
                        handleFailed(amError);
                    }
                }


                @Override
                public void onAdClicked(View view) {
                    // While useGM is set, Advance click, show, render and close events are ignored
                    // because the GMNativeExpressAdListener in loadGmAd reports those instead.
                    if (useGM) return;
                    handleClick();
                }

                @Override
                public void onAdShow(View view) {
                    if (useGM) return;
                    handleShow();
                }

                @Override
                public void onAdRenderSuccess(View view) {
                    if (useGM) return;
                    if (listener!=null)listener.onRenderSuccess();
                }

                @Override
                public void onAdRenderFailed(View view) {
                    if (useGM) return;
                    if (listener!=null)listener.onRenderFailed();
                }

                @Override
                public void onSdkSelected(String name) {
                }

                @Override
                public void onAdClose(View view) {
                    if (useGM) return;
                    if (listener!=null)listener.onClose();
                }
            });
        }catch (Throwable e){
            e.printStackTrace();
        }

        try{
            // Width falls back in layers: the screen width from AdMoreUtil, then a positive
            // configured express width, then a positive converted container width; for example, a
            // configured width of 300 replaces the screen value.
            imageWidth = (int) AdMoreUtil.getScreenWidthDp(activity);
            if (advanceExpress != null){
                if (advanceExpress.getExpressViewWidth()>0){
                    imageWidth = advanceExpress.getExpressViewWidth();
                }
                imageHeight = advanceExpress.getExpressViewHeight();
            }
            if (adContainer != null){
                // post defers the measurement until the container's queue runs, which is after
                // loadStrategy has started, so the container size reaches setImageAdSize only if
                // loadGmAd runs after this runnable.
                adContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            int bodyWidthPx = AdMoreUtil.px2dip(activity,adContainer.getWidth());
                            int bodyHeightPx = AdMoreUtil.px2dip(activity,adContainer.getHeight());
                            if (bodyWidthPx>0){
                                imageWidth = bodyWidthPx;
                            }
                            if (bodyHeightPx>0){
                                imageHeight = bodyHeightPx;
                            }
                            LogUtil.high(tag+" 广告位宽高配置："+"宽 "+imageWidth+"，高 "+imageHeight);
                        }catch (Throwable e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        // Runs even when the listener or size step threw, since those failures are only printed.
        advanceExpress.loadStrategy();
    }

    @Override
    public void show() {
        try{
            if (adContainer == null){
                LogUtil.e(tag+"adContainer 为空");
            }
            if (advanceExpress != null){
                advanceExpress.setAdContainer(adContainer);
            }

            LogUtil.devDebug(tag+", show useGM = "+useGM);

            // With useGM, render() only starts rendering; the view is placed into the container in
            // onRenderSuccess. Nothing happens if no mediated ad has loaded.
            if (useGM) {//GM
                if (nativeAd!=null) {
                    nativeAd.render();
                }

            } else {//负责adn
                if (advanceExpress!=null) {
                    advanceExpress.show();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * 重要重要重要
     * loadAd时会回调 onAdLoaded，render()成功才会回调 onRenderSuccess
     * 所以当 render()成功时，要把渲染成功的广告View添加进去。（包括adContainer.removeAllViews()和width,height的配置）
     * ***/
    @Override
    public final void loadGmAd() {
        try{
            // Reports the mediated load attempt, then requests an ad for supplier.adspotid, where
            // supplier comes from the base class.
            reportGmLoad(advanceExpress);

            unifiedAd = new GMUnifiedNativeAd(activity, supplier.adspotid);

            //GDT平台的广告配置
            GMAdSlotGDTOption.Builder builder = GMAdOptionUtil.getGMAdSlotGDTOption();

            // Requests a single ad sized by imageWidth and imageHeight as they stand at this
            // moment.
            GMAdSlotNative adSlotNative = new GMAdSlotNative.Builder()
                    .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                    .setGMAdSlotGDTOption(builder.build())
                    .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                    .setBidNotify(true) //true表示参与竞价
                    .setAdStyleType(1)
                    .setImageAdSize(imageWidth, imageHeight) //模板广告期望的大小，单位dp
                    .setAdCount(1)
                    .build();

            GMNativeAdLoadCallback mLoadAdCallback = new GMNativeAdLoadCallback() {

                @Override
                public void onAdLoaded(@NonNull List<GMNativeAd> ads) {
                    // Only the first ad is used; a null or empty list, or a null first element,
                    // becomes AMError code "102" and is reported as a failed mediated load.
                    if (ads != null && ads.size() != 0) {
                        nativeAd = ads.get(0);
                        if (nativeAd!=null) {
                            //设置广告互动回调
                            nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {

                                @Override
                                public void onAdShow() {
                                    // The show eCPM is reported first, then the mediated show,
                                    // then the base show handler.
                                    if (nativeAd!=null) {
                                        reportEcpm(nativeAd.getShowEcpm());
                                    }
                                    reportGmShow(advanceExpress);
                                    handleShow();
                                }

                                @Override
                                public void onAdClick() {
                                    reportGmClick(advanceExpress);
                                    handleClick();
                                }

                                @Override
                                public void onRenderSuccess(float width, float height) {
                                    LogUtil.high(tag+" GMNativeExpressAdListener onRenderSuccess  ");
                                    try{
                                        View expressView;
                                        expressView = nativeAd.getExpressView();

                                        int widthDp,heightDp;
                                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so those
                                        // layout sizes are reused; otherwise the height keeps the
                                        // reported aspect ratio at the width from
                                        // AdMoreUtil.getScreenWidth, e.g. width 360 and height 200
                                        // with a returned width of 1080 give 1080 * 200 / 360 =
                                        // 600. FrameLayout.LayoutParams takes both as pixels.
                                        if (width == -1 && height == -2){
                                            widthDp = ViewGroup.LayoutParams.MATCH_PARENT;
                                            heightDp = ViewGroup.LayoutParams.WRAP_CONTENT;
                                        }else{
                                            widthDp = AdMoreUtil.getScreenWidth(activity);
                                            heightDp = (int) (widthDp * height / width);
                                        }

                                        if (expressView != null) {
                                            // The view is detached from any earlier parent first,
                                            // since addView throws if it already has one, and the
                                            // container is emptied so only this ad remains. A null
                                            // adContainer throws here; the exception is printed
                                            // and onRenderSuccess is still forwarded.
                                            AdMoreUtil.removeFromParent(expressView);
                                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthDp, heightDp);
                                            adContainer.removeAllViews();
                                            adContainer.addView(expressView,params);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                    if (listener!=null)listener.onRenderSuccess();
                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                    LogUtil.high(tag+" GMNativeExpressAdListener onRenderFail  ");
                                    if (listener!=null)listener.onRenderFailed();
                                }
                            });

                            reportGmSucceed(advanceExpress);
                            handleSucceed();

                            // The dislike callback is attached only when the ad supports it;
                            // choosing a reason clears the container and reports onClose, while
                            // cancel, refuse and show do nothing.
                            if (nativeAd.hasDislike()) {
                                //设置dislike弹窗
                                nativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
                                    @Override
                                    public void onSelected(int position, String value) {
                                        if (adContainer != null){
                                            adContainer.removeAllViews();
                                        }
                                        LogUtil.high(tag+"GMDislikeCallback value = "+value);
                                        if (listener!=null)listener.onClose();
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onRefuse() {
                                    }

                                    @Override
                                    public void onShow() {
                                    }
                                });

                            }
                        }else{
                            amError = AMError.parseErr("102");
                            reportGmFailed(advanceExpress);

                            handleFailed(amError);
                        }
                    }else{
                        amError = AMError.parseErr("102");
                        reportGmFailed(advanceExpress);

                        handleFailed(amError);
                    }
                }

                @Override
                public void onAdLoadedFail(@NonNull AdError adError) {
                    try{
                        // Load errors are converted with formatCSJErrToAM, reported as a failed
                        // mediated load, then passed to handleFailed; any exception here is
                        // printed and swallowed.
                        amError = AdMoreUtil.formatCSJErrToAM(adError);
                        reportGmFailed(advanceExpress);
                        handleFailed(amError);
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                }
            };

            //调用广告加载接口加载广告
            unifiedAd.loadAd(adSlotNative,mLoadAdCallback);

        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadAndShow() {
        // Marks the request as load-and-show for the base class, then follows the same path as
        // loadOnly.
        isLoadAndShow = true;
        loadOnly();
    }

    public AdvanceNativeExpress getAdvanceNativeExpress() {
        return advanceExpress;
    }

    /**
     * Must be set before loadOnly for the container's size to be measured, and before show for the
     * ad to be placed.
     */
    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

}
