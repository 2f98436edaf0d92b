/*
 * Parses a pre-cache response into a list of entries, each holding a URL, a file type, and
 * validity start and end times as strings.
 */
package com.melsaro.sdk.core.model;

import androidx.annotation.NonNull;

import com.melsaro.sdk.util.ADLog;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预缓存广告接口返回的数据
 */
public class PreCacheModel implements Serializable {
    public String url;//广告地址
    public String file_type;//地址是视频还是图片
    public String start_time;//广告有效开始时间
    public String end_time;//广告有效结束时间

    /**
     * 构建预缓存结果集
     */
    public static ArrayList<PreCacheModel> buildPreCacheModels(@NonNull String jsonString) {
        int code = -1;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optInt gives 0 when "code" is missing, so that case is logged as code 0, not -1.
            code = jsonObject.optInt("code");
            // Only code 200 is accepted; any other code returns null, not an empty list.
            if (code != 200) {
                ADLog.w("预缓存拉取广告失败，code:" + code);
                return null;
            }
            JSONArray urlList = jsonObject.optJSONArray("urls");
            // A missing or non-array "urls" returns null, while an empty array gives an empty
            // list.
            if (urlList == null) {
                ADLog.w("预缓存广告返回数量为空，code:" + code);
                return null;
            }
            ArrayList<PreCacheModel> adData = new ArrayList<>();
            PreCacheModel mPreCacheModel = null;
            for (int i = 0; i < urlList.length(); i++) {
                // A non-object element throws here, and the catch then discards the whole result.
                JSONObject j = urlList.getJSONObject(i);
                mPreCacheModel = new PreCacheModel();
                // optString fills missing keys with "", so {"code":200,"urls":[{"url":"a"}]}
                // yields one entry with url "a" and every other field empty.
                mPreCacheModel.url = j.optString("url");
                mPreCacheModel.file_type = j.optString("file_type");
                mPreCacheModel.start_time = j.optString("start_time");
                mPreCacheModel.end_time = j.optString("end_time");
                adData.add(mPreCacheModel);
            }
            return adData;
        } catch (Throwable e) {
            ADLog.w("解析预缓存返回值异常");
            e.printStackTrace();
            return null;
        }
    }
}
