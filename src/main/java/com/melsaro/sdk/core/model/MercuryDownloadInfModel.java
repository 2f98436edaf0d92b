/*
 * Holds app details for a download ad as filled by BaseAdModel.parseDownloadInf. String fields
 * start empty, size starts at 0 and the permission list starts empty, so a fresh model holds no
 * null strings.
 */
package com.melsaro.sdk.core.model;

import androidx.annotation.Keep;

import com.solraren.sdk.basic.model.BYBaseModel;

import java.util.ArrayList;

@Keep
public class MercuryDownloadInfModel extends BYBaseModel {
    public String name = "";
    public String bundle = "";
    public String developer = "";
    public String appver = "";
    public String privacy_url = "";
    public String permission_url = "";
    /**
     * parseDownloadInf appends one entry per permissions_desc key.
     */
    public ArrayList<DownloadPermissionModel> permissionList = new ArrayList<>();
    public String desc = "";
    public String desc_url = "";
    public String icon = "";
    public int size = 0;

    /**
     * When built by parseDownloadInf, title holds the permission key and desc its text.
     */
    @Keep
    public static class DownloadPermissionModel extends BYBaseModel{
        public String title;
        public String desc;
    }

    /**
     * Each permission entry prints through its own toString.
     */
    @Override
    public String toString() {
        return "MercuryDownloadInfModel{" +
                "name='" + name + "'" +
                ", bundle='" + bundle + "'" +
                ", developer='" + developer + "'" +
                ", appver='" + appver + "'" +
                ", privacy_url='" + privacy_url + "'" +
                ", permission_url='" + permission_url + "'" +
                ", permissionList=" + permissionList +
                ", desc='" + desc + "'" +
                ", desc_url='" + desc_url + "'" +
                ", icon='" + icon + "'" +
                ", size=" + size +
                '}';
    }
}
