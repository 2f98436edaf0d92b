/*
 * Initializes the mediation SDK at most once per successful run, using the app id from the given
 * SdkSupplier and settings held in AdMoreConfig and AdvanceConfig, and reports the outcome through
 * InitCallBack. The shared AdMoreConfig.gmInitialized flag sends later calls straight to succ().
 * When AdvanceSetting holds a privacy controller, its answers are forwarded to the SDK through an
 * anonymous GMPrivacyConfig; otherwise the builder's default privacy setup is kept. Any exception
 * during setup is printed and turned into failed().
 */
package com.obvaro.admore.gm;

import android.content.Context;
import android.location.Location;

import com.advance.AdvanceConfig;
import com.advance.AdvanceSetting;
import com.advance.itf.AdvancePrivacyController;
import com.advance.model.SdkSupplier;
import com.obvaro.admore.core.AdMoreConfig;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMLocation;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;

import java.util.Arrays;
import java.util.List;

public class GMUtil {
    /**
     * Callbacks run synchronously on the calling thread; back may be null, in which case the
     * outcome shows only in gmInitialized.
     */
    public static void init(final Context context,final SdkSupplier supplier,final InitCallBack back){

        try {

            // Once an earlier call has set the flag, initialize is not called again and succ()
            // fires immediately, whatever supplier is passed now.
            if (AdMoreConfig.getInstance().gmInitialized){
                if (back != null){
                    back.succ();
                }
                return;
            }

            GMPrivacyConfig gmPrivacyConfig=null;
            // Each privacy getter below reads the controller at the moment the SDK asks, so later
            // changes in the controller are seen without initializing again.
            final AdvancePrivacyController privacyController = AdvanceSetting.getInstance().advPrivacyController;
            if (privacyController != null){
                gmPrivacyConfig= new GMPrivacyConfig() {

                    @Override
                    public String getDevImei() {
                        return privacyController.getDevImei();
                    }

                    @Override
                    public String getAndroidId() {
                        return privacyController.getDevAndroidID();
                    }

                    @Override
                    public String getDevOaid() {
                        return privacyController.getDevOaid();
                    }

                    @Override
                    public String getMacAddress() {
                        return privacyController.getDevMac();
                    }

                    @Override
                    public List<String> getAppList() {
                        return privacyController.getInstalledPackages();
                    }

                    @Override
                    public boolean appList() {
                        return privacyController.alist();
                    }

                    @Override
                    public Location getLocation() {
                        return privacyController.getLocation();
                    }

                    @Override
                    public GMLocation getTTLocation() {
                        // Builds the SDK's own location type from the Android Location's latitude
                        // and longitude; with no location, the GMPrivacyConfig default is
                        // returned.
                        if (privacyController.getLocation() != null){
                            return new GMLocation(privacyController.getLocation().getLatitude(), privacyController.getLocation().getLongitude());
                        }else{
                            return super.getTTLocation();
                        }
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return privacyController.isCanUseLocation();
                    }

                    @Override
                    public boolean isCanUseOaid() {
                        return privacyController.canUseOaid();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return privacyController.isCanUsePhoneState();
                    }

                    @Override
                    public boolean isCanUseMacAddress() {
                        return privacyController.canUseMacAddress();
                    }

                    @Override
                    public boolean isLimitPersonalAds() {
                        // isLimitPersonalAds and isProgrammaticRecommend are always opposites,
                        // both read live from AdvanceSetting.isADTrack: with tracking on, this
                        // returns false and the next returns true.
                        return !AdvanceSetting.getInstance().isADTrack;
                    }

                    @Override
                    public boolean isProgrammaticRecommend() {
                        return AdvanceSetting.getInstance().isADTrack;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return privacyController.isCanUseWifiState();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return privacyController.isCanUseWriteExternal();
                    }

                    @Override
                    public List<String> getDevImeis() {
                        return Arrays.asList(privacyController.getImeis());
                    }
                };
            }

            // supplier must be non-null; a null supplier throws here, which lands in the catch and
            // reports failed().
            GMAdConfig.Builder builder = new GMAdConfig.Builder().setAppId(supplier.mediaid);

            //如果有初始化需要的其他渠道参数配置，可以在此处完成配置
            if (AdMoreConfig.getInstance().customLocalConfig != null){
                builder.setCustomLocalConfig(AdMoreConfig.getInstance().customLocalConfig);
            }

             builder.setAppName(AdMoreConfig.getInstance().appName)
                    .setDebug(AdvanceConfig.getInstance().getDebug())//调试模式，可以通过日志排查问题
                    .setOpenAdnTest(false)//如果选择展示测试广告则改成true
                    .setPangleOption(new GMPangleOption.Builder()//穿山甲初始化配置
                            .setIsPaid(false) //应用是否是付费应用
                            .setAllowShowNotify(true) //是否允许sdk展示通知栏提示
                            .setAllowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                            // 设置下载类广告的网络弹窗方案
                            .setDirectDownloadNetworkType(4, 5)
                            .setIsUseTextureView(true) //使用TextureView控件播放视频
                            .setNeedClearTaskReset()
                            .setKeywords("") //设置个性化推荐关键词
                            .build());
            // The privacy config is attached only when one was built, so the builder default stays
            // in place when no controller exists.
            if (gmPrivacyConfig != null){
                builder.setPrivacyConfig(gmPrivacyConfig);
            }
            GMMediationAdSdk.initialize(context,builder.build());

            // Set only after initialize returns without throwing, so a failed attempt leaves the
            // flag false and a later call tries again.
            AdMoreConfig.getInstance().gmInitialized = true;

            if (back != null){
                back.succ();
            }

        }catch (Exception e){

            e.printStackTrace();

            if (back != null){
                back.failed();
            }

        }

    }

    /**
     * Outcome callback for init; succ() also fires on the already-initialized shortcut.
     */
    public interface InitCallBack{
        void succ();
        void failed();
    }

}
