/*
 * Holds the download-related part of an ad that AdModel extends: click link, package name, market
 * and confirmation flags, download and install tracking lists, and app details. parseDownloadInf
 * turns a download_app JSON object into a MercuryDownloadInfModel. getPackageName resolves the
 * package name from the deprecated field or, failing that, from the parsed info.
 */
package com.melsaro.sdk.core.model;

import com.solraren.sdk.basic.model.BYBaseModel;
import com.solraren.sdk.basic.util.BYStringUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class BaseAdModel extends BYBaseModel {
    public boolean enabled = true;
    /** 广告点击跳转链接 */
    public String link;

    /**应用包名 */
    @Deprecated
    public String packageName;
    /** 是否跳转应用市场 */
    public boolean jumpMarket = false;
    /** app下载时是否需要确认 */
    public boolean downloadConfirm = false;
    public ArrayList<String> downloadedTkList;
    /** 下载完成上报地址 */
    public ArrayList<String> downloadedTk;
    /** 安装时上报地址 */
    public ArrayList<String> installTk;
    /** 安装完成后上报地址 */
    public ArrayList<String> installedTk;
    /** 应用信息 */
    public MercuryDownloadInfModel downloadInfo = null;
    public boolean eggGenerated = false;

    /**
     * Returns null only for a null input; otherwise it returns a model whose fields keep their
     * empty defaults for missing keys. Each permissions_desc key becomes a permission title, with
     * its value as the description, in the iterator's order. A failure inside that loop is caught
     * separately, so developer, size and the later fields are still read.
     */
    public static MercuryDownloadInfModel parseDownloadInf(JSONObject json) {
        MercuryDownloadInfModel downloadInfModel = null;
        if (json == null) return downloadInfModel;
        downloadInfModel = new MercuryDownloadInfModel();
        try {
            downloadInfModel.name = json.optString("name");
            downloadInfModel.privacy_url = json.optString("privacy_url");
            downloadInfModel.permission_url = json.optString("permission_url");
            try {
                JSONObject permissions_desc_model = json.optJSONObject("permissions_desc");
                if (permissions_desc_model != null) {
                    Iterator<String> iterator = permissions_desc_model.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = permissions_desc_model.optString(key);
                        MercuryDownloadInfModel.DownloadPermissionModel downloadPermissionModel =
                                new MercuryDownloadInfModel.DownloadPermissionModel();
                        downloadPermissionModel.title = key;
                        downloadPermissionModel.desc = value;
                        downloadInfModel.permissionList.add(downloadPermissionModel);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            downloadInfModel.developer = json.optString("developer");
            downloadInfModel.size = json.optInt("size", 0);
            downloadInfModel.appver = json.optString("appver");
            downloadInfModel.bundle = json.optString("bundle");
            downloadInfModel.desc = json.optString("desc");
            downloadInfModel.desc_url = json.optString("desc_url");
            downloadInfModel.icon = json.optString("icon");

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return downloadInfModel;
    }
    /** 获取包名 */
    public String getPackageName() {
        // Prefers packageName, then downloadInfo.bundle, and returns an empty string instead of
        // null when neither is set. Example: an empty packageName with a bundle set gives the
        // bundle.
        try {
            if (!BYStringUtil.isEmpty(packageName)) return packageName;
            if (null != downloadInfo) {
                if (!BYStringUtil.isEmpty(downloadInfo.bundle))
                    return downloadInfo.bundle;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }
}
