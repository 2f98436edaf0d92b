// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its callers: where an
// ad's material is read from, through the SDK's CacheUtil (a cached copy when there is one).
package com.melsaro.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.melsaro.sdk.core.model.AdRequestParam;
import com.melsaro.sdk.thirdParty.videocache.HttpProxyCacheServer;

public class MaterialCacheUtil {
    /** The image url held in the request param, cached copy first. */
    public static String getImageUrl(Context context, AdRequestParam param) {
        return CacheUtil.checkOutPicCachedResource(context, param.adspotId);
    }

    /** The video url: the pre-cached or cached copy when there is one, else the url itself. */
    public static String getVideoUrl(Context context, String url) {
        HttpProxyCacheServer preCache = CacheUtil.getPreCacheProxy(context);
        if (preCache != null && preCache.isCached(url)) {
            return preCache.getProxyUrl(url);
        }
        HttpProxyCacheServer cache = CacheUtil.getVideoProxy(context);
        if (cache != null && cache.isCached(url)) {
            return cache.getProxyUrl(url);
        }
        return url;
    }

    /** The frame at timeUs, or null when it can't be read. */
    public static Bitmap getVideoFrame(String url, boolean isLocal, long timeUs) {
        try {
            return CacheUtil.getVideoPositionBitmap(url, isLocal, timeUs);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
