// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller
// (BaseInterstitialActivity): the interstitial's material and text-area views, the fit of the
// material in its box, and the wait for pre-cached material.
package com.melsaro.sdk.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;

import com.advance.supplier.mry.R;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.thirdParty.videocache.HttpProxyCacheServer;
import com.solraren.sdk.basic.itf.BYBaseCallBack;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.basic.util.BYThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;

public class AdRenderUtil {
    /**
     * How far the material's width/height ratio is from the box's, relative to the box: above 0 the
     * material is narrower than the box, below 0 wider; -99 when a size is unknown.
     */
    public static float calRatioGap(AdModel adModel, int boxWidth, int boxHeight) {
        if (adModel == null || adModel.materialPxWidth <= 0 || adModel.materialPxHeight <= 0 || boxWidth <= 0 || boxHeight <= 0) {
            return -99f;
        }
        float boxRatio = (float) boxWidth / boxHeight;
        float materialRatio = (float) adModel.materialPxWidth / adModel.materialPxHeight;
        return (boxRatio - materialRatio) / boxRatio;
    }

    /** Calls back once the ad's material is in the pre-cache, or when maxWaitMs has passed. */
    public static void waitForMaterial(final AdModel adModel, final long maxWaitMs, final BYBaseCallBack callBack) {
        final List<String> urls = new ArrayList<>();
        if (adModel != null) {
            if (adModel.imageUrls != null) {
                urls.addAll(adModel.imageUrls);
            }
            if (BYStringUtil.isNotEmpty(adModel.vurl)) {
                urls.add(adModel.vurl);
            }
        }
        BYThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                long end = SystemClock.uptimeMillis() + maxWaitMs;
                while (!allCached(urls) && SystemClock.uptimeMillis() < end) {
                    SystemClock.sleep(100);
                }
                callBack.call();
            }
        });
    }

    private static boolean allCached(List<String> urls) {
        HttpProxyCacheServer proxy = ADSetting.getInstance().getPreCacheProxy();
        if (proxy == null) {
            return true;
        }
        for (String url : urls) {
            if (BYStringUtil.isNotEmpty(url) && !proxy.isCached(url)) {
                return false;
            }
        }
        return true;
    }

    /** The material area: image, video and the video's end card. */
    public static View getAdapterView(AdInfo adInfo) {
        return LayoutInflater.from(adInfo.activity).inflate(R.layout.mery_interstitial_adapter, null);
    }

    /** The text area with title, description, icon and action row. */
    public static View getActionView(AdInfo adInfo) {
        return LayoutInflater.from(adInfo.activity).inflate(R.layout.mery_common_action_a, null);
    }

    /** The one-line text area used beside wide material in landscape. */
    public static View getSingleLineActionView(AdInfo adInfo) {
        return LayoutInflater.from(adInfo.activity).inflate(R.layout.mery_common_action_b, null);
    }

    /** A background with the bottom corners rounded, to sit under the material's rounded top. */
    public static void setActionCorner(View actionView, int radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});
        actionView.setBackground(background);
    }

    /** The background behind material that doesn't fill its box: the material stretched over it. */
    public static Transformation<Bitmap> getBackgroundTransform(AdModel adModel) {
        return new CenterCrop();
    }
}
