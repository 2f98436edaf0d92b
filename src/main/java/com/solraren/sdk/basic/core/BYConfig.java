/*
 * Fetches the package list configuration from the server and stores it in the local cache,
 * skipping repeat calls once the helper's hasPkgListUpdate flag is set. updatePKGConfig builds a
 * version-tagged URL through getPkgReqUrl and issues a GET. On success it compares the returned
 * version with the cached one and saves the new version, the bundle list and an update flag under
 * BYConstants cache keys, which other readers of those keys share.
 */
package com.solraren.sdk.basic.core;

import androidx.annotation.Keep;

import com.solraren.sdk.basic.net.BYNetRequest;
import com.solraren.sdk.basic.net.BYReqCallBack;
import com.solraren.sdk.basic.net.BYReqModel;
import com.solraren.sdk.basic.single.SingletonProvider;
import com.solraren.sdk.basic.util.BYCache;
import com.solraren.sdk.basic.util.BYCacheUtil;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYStringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SDK 相关公共配置
 *
 */
@Keep
public class BYConfig {

    public static String TAG = "【BYConfig】";

    /**
     * 更新下发的pkg列表
     */
    public synchronized static void updatePKGConfig() {
        try {
            // The method is synchronized and the flag is set inside it, so a concurrent caller
            // waits and then takes this skip.
            if (SingletonProvider.getHelper().hasPkgListUpdate) {
                BYLog.dev(TAG + "updatePKGConfig skip ,cause hasPkgListUpdate  ");
                return;
            }
            BYLog.dev(TAG + "updatePKGConfig start ");
            //请求参数
            BYReqModel model = new BYReqModel();
            model.reqUrl = getPkgReqUrl();
            model.timeoutMs = 20000;

            BYNetRequest.get(model, new BYReqCallBack() {
                @Override
                public void onSuccess(String response) {
                    BYLog.dev(TAG + "updatePKGConfig onSuccess ");
                    if (BYStringUtil.isEmpty(response)) {
                        BYLog.dev(TAG + "updatePKGConfig empty ");
                        return;
                    }
                    try {
                        BYCache cache = BYCacheUtil.byCache();
                        JSONObject pkgConfigObj = new JSONObject(response);
                        boolean needUpdate = false;
                        String newVersion = pkgConfigObj.optString("version");
                        // Without a non-empty version or a cache, needUpdate stays false and no
                        // version is stored.
                        if (!BYStringUtil.isEmpty(newVersion) && cache != null) {
                            String oldVersion = cache.getAsString(BYConstants.CACHE_KEY_PKG_VERSION);
                            if (BYStringUtil.isEmpty(oldVersion)) {
                                // With no cached version yet, the comparison uses the same fixed
                                // default that getPkgReqUrl sends, so a server version equal to it
                                // is not treated as an update.
                                oldVersion = "594c5c18be081090a100f305973d435c";
                            }
                            needUpdate = BYStringUtil.isNotEqual(newVersion, oldVersion);
                            // The version is saved even when bundle_list turns out empty: with a
                            // and then b returned alongside an empty list, b is stored without the
                            // flag, and a later response with b compares equal and never raises
                            // it.
                            cache.put(BYConstants.CACHE_KEY_PKG_VERSION, newVersion);//更新version
                        }
                        JSONArray pkgList = pkgConfigObj.optJSONArray("bundle_list");
                        // An absent or empty list leaves the cached detail and flag as they are;
                        // this code only ever writes "1" to the flag and never clears it.
                        if (pkgList != null && pkgList.length() > 0) {
                            BYLog.dev("pkgList = " + pkgList.toString());
                            if (cache != null) {
                                cache.put(BYConstants.CACHE_KEY_PKG_DETAIL, pkgList);
                                if (needUpdate) {
                                    cache.put(BYConstants.CACHE_KEY_PKG_NEED_UPDATE, "1");
                                }
                            }
                        }
                    } catch (Throwable tr3) {
                        tr3.printStackTrace();
                    }
                }

                @Override
                public void onFailed(int code, String reason) {
                    BYLog.dev(TAG + "updatePKGConfig onFailed ");
                }

            });
            // The flag is set as soon as the request is dispatched, not on success, so a failed or
            // empty response does not make a later call retry; if get throws, the flag stays
            // false.
            SingletonProvider.getHelper().hasPkgListUpdate = true;
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * 获取包名列表请求链接
     */
    private static String getPkgReqUrl() {
        String link = BYConstants.SDK_REQUEST_PKG_LIST;
        boolean useHttps = SingletonProvider.getConfig().useHttps;
        if (useHttps) {
            // HTTPS only changes the scheme; the host and path stay the same.
            link = BYConstants.SDK_REQUEST_PKG_LIST_HTTPS;
        }
        try {
            BYCache cache = BYCacheUtil.byCache();
            String cacheVersion = "";
            if (cache != null) {
                cacheVersion = cache.getAsString(BYConstants.CACHE_KEY_PKG_VERSION);
            }
            // After this default the version is never empty, so the query is always appended
            // unless reading the cache threw, in which case the link has no version parameter.
            if (BYStringUtil.isEmpty(cacheVersion)) {
                String defaultVersion = "594c5c18be081090a100f305973d435c";
                cacheVersion = defaultVersion;
            }
            if (BYStringUtil.isNotEmpty(cacheVersion)) {
                link = link + "?version=" + cacheVersion;
            }
        } catch (Throwable tr3) {
            tr3.printStackTrace();
        }
        BYLog.dev(TAG + "getPkgReqUrl link :" + link);
        return link;
    }

}
