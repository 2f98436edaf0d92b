/*
 * Holds the list of ad models returned by one request.
 */
package com.melsaro.sdk.core.model;

import java.util.ArrayList;

/**
 * 广告请求返回数据模型  集合
 */
public class ADListModel {
    public ArrayList<AdModel> adList;
}
