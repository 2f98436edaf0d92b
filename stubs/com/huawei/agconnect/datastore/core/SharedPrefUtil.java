// Stand-in for AppGallery Connect's settings store (Huawei repository only); it keeps AGConnect's
// own switches, which no stand-in reads back, so put stores nothing.
package com.huawei.agconnect.datastore.core;

public class SharedPrefUtil {
    public void put(String fileName, String key, Class<?> type, Object value, Class<?> crypto) {
    }
}
