/*
 * Parses a cache-list response string into CacheUrlInfo entries that keep only each item's url. It
 * returns null when the JSON is invalid, when code is not 200 or when urls is missing. It returns
 * an empty list when urls is an empty array.
 */
package com.melsaro.sdk.core.model;

import androidx.annotation.NonNull;

import com.melsaro.sdk.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CacheUrlInfo implements Serializable {
    public String url;

    public static ArrayList<CacheUrlInfo> parseUrls(@NonNull String responseStr) {
        try {
            JSONObject object = new JSONObject(responseStr);
            int code = object.optInt("code");
            if (code != 200) {
                LogUtil.warn("" + code);
                return null;
            }
            JSONArray array = object.optJSONArray("urls");
            if (null == array) {
                LogUtil.info("" + code);
                return null;
            }
            ArrayList<CacheUrlInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // A non-object element throws here and makes the whole parse return null instead
                // of a partial list.
                JSONObject item = array.getJSONObject(i);
                CacheUrlInfo info = new CacheUrlInfo();
                info.url = item.optString("url");
                item.optString("file_type");
                item.optString("start_time");
                item.optString("end_time");
                list.add(info);
            }
            return list;
        } catch (Throwable t) {
            LogUtil.info("");
            t.printStackTrace();
        }
        return null;
    }
}
