package com.melsaro.sdk.core.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告请求返回数据模型  负责下载的字段
 */
public class DownloadAdModel implements Serializable {

    /**
     * Defaults to true; nothing here sets it false.
     */
    public boolean needReportDownload = true;//是否上报下载相关地址   false 表示不需要上报
    public ArrayList<String> installtk;  //监测给安装链接
    public ArrayList<String> installedtk; //端监测给安装链接 安装成功
    public ArrayList<String> downloadedtk; //监测给下载完成链接
    public ArrayList<String> downloadtk; //监测给下载链接
    /**
     * Filled from the response's link field in AdModel parsing.
     */
    public String link;//广告动作地址

    public String package_name;
    public boolean jumpAppMarket = false; //是否拉起应用市场

    public boolean downloadConfirm = false; //是否需要提示用户下载
}
