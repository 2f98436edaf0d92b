/*
 * Plain material record holding ids, advertiser, texts, icon, an image list and a video url, with
 * toString for logging; imageUrls starts as an empty list, not null.
 */
package com.melsaro.sdk.core.model;

import androidx.annotation.Keep;

import com.solraren.sdk.basic.model.BYBaseModel;

import java.util.ArrayList;

@Keep
public class MercuryAdMaterial extends BYBaseModel {
    /** 请求id*/
    public String reqId;
    public String materialId;
    public String advertiser;
    public String title;
    public String desc;
    public String iconUrl;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public String videoUrl;
    public String buttonText;

    @Override
    public String toString() {
        return "MercuryAdMaterial{" +
                "reqId='" + reqId +
                "', materialId='" + materialId +
                "', advertiser='" + advertiser +
                "', title='" + title +
                "', desc='" + desc +
                "', iconUrl='" + iconUrl +
                "', imageUrls=" + imageUrls +
                ", videoUrl='" + videoUrl +
                "', buttonText='" + buttonText +
                "'}";
    }
}
