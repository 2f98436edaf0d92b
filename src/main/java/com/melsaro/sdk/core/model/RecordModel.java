/*
 * Collects per-request metrics for reporting: fetch and render results, error code and text, stage
 * timings, timestamps, material and cache status, location status and oaid flags. Most string
 * fields start empty and counters start at zero, while oaidSource starts at -1. hasReported starts
 * false.
 */
package com.melsaro.sdk.core.model;

import java.io.Serializable;

public class RecordModel implements Serializable {
    /** 请求id */
    public String reqId;
    /** 是否已上报数据 */
    public boolean hasReported = false;
    /** 网络 */
    public int network = 0;
    /**mercury_api 成功获取到广告内容*/
    public int adSuccess = 0;
    /**广告渲染结果*/
    public int adRenderSuccess;
    /** 错误码 */
    public String errCode="";
    /**错误异常信息	 */
    public String errMsg="";
    /**异常信息扩展	 */
    public String errMsgExtra = "";
    /**ua耗时*/
    public long uaCost = 0;
    /**获取deviceCost耗时*/
    public long deviceCost = 0;
    /**准备环节总耗时*/
    public long prepareCost=0;
    /**广告请求总耗时*/
    public long reqCost=0;
    /**缓存耗时*/
    public long cacheCost = 0;
    /**总渲染耗时*/
    public long renderCost=0;
    /**广告展示可见耗时*/
    public long checkShowCost;
    /** 起始时间 */
    public long initTime=0;
    /** 加载广告结束时间 */
    public long loadTime = 0;
    /** 曝光时间 */
    public long showTime = 0;
    /**
     * Has no initializer, so it is null until set, unlike errCode, errMsg, errMsgExtra and
     * materialUrl.
     */
    public String materialId;
    /** 返回素材url */
    public String materialUrl="";
    /** 素材是否命中缓存 */
    public int hasMaterialCached=0;
    /** 缓存状态 */
    public int cacheStatus=0;
    /** 素材是否是视频类型 */
    public int  isMaterialVideo=0;
    /**获取位置耗时*/
    public long locationCost=0;
    /**是否获取到位置信息*/
    public int  locationStatus=0;
    /**oaid返回码 */
    public int  oaidSupport = 0;
    /**oaid来源*/
    public int oaidSource = -1;

    /**
     * Labels itself MercuryRecordModel, joins reqId with materialId and errMsg with errMsgExtra
     * without separators, and prints checkShowCost last.
     */
    @Override
    public String toString() {
        return "MercuryRecordModel{" +
                "reqID='" + reqId + "" +
                materialId +
                "', hasReported=" + hasReported +
                ", network=" + network +
                ", adSuccess=" + adSuccess +
                ", adRenderSuccess=" + adRenderSuccess +
                ", errCode='" + errCode +
                "', errMsg='" + errMsg + "" +
                errMsgExtra +
                "', uaCost=" + uaCost +
                ", deviceCost=" + deviceCost +
                ", prepareCost=" + prepareCost +
                ", reqCost=" + reqCost +
                ", cacheCost=" + cacheCost +
                ", renderCost=" + renderCost +
                ", initTime=" + initTime +
                ", loadTime=" + loadTime +
                ", showTime=" + showTime +
                ", materialUrl='" + materialUrl +
                "', hasMaterialCached=" + hasMaterialCached +
                ", cacheStatus=" + cacheStatus +
                ", isMaterialVideo=" + isMaterialVideo +
                ", locationCost=" + locationCost +
                ", locationStatus=" + locationStatus +
                ", oaidSupport=" + oaidSupport+
                ", oaidSource=" + oaidSource+
                ", checkShowCost=" + checkShowCost +
                '}';
    }
}
