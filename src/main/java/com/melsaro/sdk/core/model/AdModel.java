/*
 * Turns an ad server JSON response into one AdModel per ad and holds the per-ad fields the SDK
 * reads: creative content, tracking URL lists, reward, interaction, layout and download settings.
 * parseAdResponse walks the response array and fills each model's top-level fields. It then reads
 * the optional extra-info object and the optional interaction object, each inside its own try
 * block, so a bad sub-object leaves later fields at their defaults instead of dropping the ad.
 * Failures come back as an ADError code inside AdResult rather than as exceptions. After parsing,
 * getSortPrice, getDownloadAdModel and isInteractive derive values from the stored fields.
 */
package com.melsaro.sdk.core.model;

import androidx.annotation.NonNull;

import com.solraren.sdk.basic.util.BYBase64;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.melsaro.sdk.thirdParty.error.ErrorUtil;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdModel extends BaseAdModel {
    /** 请求id */
    public String reqId;
    /** 素材id */
    public String materialId;
    /** 广告来源 */
    public String adSource;
    /** 广告来源logo */
    public String sourceLogo;
    public String adSourceId;
    public String impId;
    /** 广告类型 */
    public int adType;
    /** 广告创意类型 */
    public int creativeType;
    /** 广告图片 */
    public ArrayList<String> imageUrls;
    /** 行为类型 */
    public int action;
    public int price;
    /** 时长 */
    public int duration;
    /** 曝光地址 */
    public ArrayList<String> impTk;
    /** 点击地址 */
    public ArrayList<String> clickTk;
    /** 图标 */
    public String logo;
    /** 标题 */
    public String title;
    /** 描述 */
    public String desc;
    /** 视频预览图 */
    public String videoImage;
    /** 视频播放mute */
    public boolean videoMuted = true;
    /** 广告标语或slogan */
    public String slogan;
    /** deeplink */
    public String deeplink;
    /** 小程序信息 */
    public MiniProgramInfo miniProgram;
    /** 排序价格 */
    private int  sortPriceInt;
    /**
     * Raw sort_price text, decoded with URL-safe Base64; getSortPrice reads it only when a dealId
     * is present.
     */
    private String sortPrice;
    /** 获取排序价格，有dealId时优先使用解码后的排序价格 */
    public int getSortPrice(){
        // Falls back to sortPriceInt (from the price key) when there is no dealId, when sort_price
        // is empty, when the decoded number is not above zero, or when decoding or parsing throws.
        // Example: with a dealId and sort_price decoding to "850" the result is 850, while
        // decoding to "0" or "abc" returns sortPriceInt.
        try {
            if (!hasDealId()){
                return sortPriceInt;
            }
            String price="";
            if (!BYStringUtil.isEmpty(sortPrice)) {
                // Uses the URL-safe Base64 alphabet, and new String uses the platform default
                // charset.
                price = new String( BYBase64.getUrlDecoder().decode(sortPrice.getBytes()));

            }
            if (!BYStringUtil.isEmpty(price)){
                // Non-numeric text throws NumberFormatException, which is caught below, so the
                // method still returns sortPriceInt.
                int temp = Integer.parseInt(price);
                if (temp>0){
                    LogUtil.debug("使用排序价格："+temp);
                    return temp;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sortPriceInt;
    }
    /** 是否有dealid**/
    public boolean hasDealId(){
        // Any value BYStringUtil.isEmpty accepts as empty counts as no deal, and that makes
        // getSortPrice return sortPriceInt directly.
        return !BYStringUtil.isEmpty(dealId);
    }
    /** dealId */
    private String dealId;
    /** deeplink监测地址列表 */
    public ArrayList<String> deeplinkTk;
    public ArrayList<String> eventTkListFirst;
    public ArrayList<String> eventTkListSecond;
    public ArrayList<String> tendTk;
    /** 开始时上报地址列表 */
    public ArrayList<String> startTk;
    public ArrayList<String> eventTkListThird;
    public ArrayList<String> eventTkListFourth;
    public ArrayList<String> firstTk;
    public ArrayList<String> pendingTk;
    /** 跳过时间 */
    public int preClose = 5;
    /** 激励广告有效观看时长 */
    public int rewardAdDuration;
    /** 激励验证方式，默认 1 */
    public int rewardVerify = 1;
    /** 激励名称*/
    public String rewardName;
    /** 激励数量 */
    public int rewardAmount;
    /** 激励奖励地址*/
    public String rewardTk;
    /** 模板渲染类型*/
    public int expressTemplateType;
    public int expressTemplateFlag = -1;
    public float pricePrecision=0;
    /** app下载按钮 */
    public String downloadButton;
    /**
     * Set from the extra-info key click_close, and true only when that value is 1.
     */
    public boolean clickClose = false;
    public long shakeGapTime;
    /** 渲染高度 */
    public int renderHeight = 0;
    /** 广告位高度 */
    public int adspotHeight;
    /** 广告位宽度 */
    public int adspotWidth;

    public ServerSDKInf serverSdkInf;
    /** true: DP失败时，直接H5打开;  false:DP失败时，不打开 */
    public boolean dpFailedJumpH5=false;
    /** 红包动画配置 */
    public RedPacketInfo redPacketInfo;
    /**
     * Copied from the extra-info key need_record; it stays -1 when the key is absent or there is
     * no extra-info object.
     */
    public int needRecordFlag = -1;
    /** 提前加载素材 */
    public boolean cacheMaterialImmediately = true;
    public int materialCacheFlag = 0 ;
    public boolean cacheImmediately = true;

    public int needRecord = 0;
    public int reportStatus = -1;
    /** 竞价来源 */
    public String bidSource;
    /** <p>交互样式类型 0=默认交互, 1=点击交互</p>
     * <p>2=滑动交互，3=摇一摇交互，4=点击+摇一摇交互</p> */
    public int interactionType = 0;
    /** 是否摇一摇交互，默认false */
    public boolean isShakeType = false;
    /** 是否点击交互，默认false */
    public boolean isClickType = false;
    /**摇阈值，默认为12 */
    public double shakeRatio = 12;
    /***摇一摇时间*/
    public int shakeTime = 5;
    /** 摇一摇机会是否仅一次 */
    public boolean shakeChanceOnce = true;
    /***摇一摇时间间隔*/
    public long shakeGap = 1000;
    public boolean shakeTriggered = false;
    public boolean shakeOnlyOnce=false;
    /** 摇一摇灵敏度，default false*/
    public boolean shakeStrict = false;
    /** 摇一摇效果，default false*/
    public boolean shakeMode = false;
    /** 滑动距离，默认50 */
    public double swipeDistance = 50;
    /** 滑动方向，默认1 */
    public int swipeDirection = 1;
    /** 视频地址 */
    public String vurl;
    /** 落地页跳转状态：0 已打开，1 deeplink，2 失败 */
    public int linkStatus;
    /** 1: 广点通下载，需先取下载地址 */
    public int isgdt;
    /** 跳过、播放完成、播放一半、播放3/4上报地址 */
    public ArrayList<String> skiptk;
    public ArrayList<String> endtk;
    public ArrayList<String> midtk;
    public ArrayList<String> thirdtk;
    /** 开始下载上报地址 */
    public ArrayList<String> downloadtk;
    /** 行为、摇一摇、滑动上报地址 */
    public ArrayList<String> actiontk;
    public ArrayList<String> shakelefttk;
    public ArrayList<String> shakerighttk;
    public ArrayList<String> swipelefttk;
    public ArrayList<String> swiperighttk;
    /** 富媒体前景图、底图 */
    public String foregroundImage;
    public String normalBaseImage;
    /** 渲染超时(ms) */
    public int render_timeout;
    /** 开屏图片可全屏点击 */
    public boolean canFullScreenClick = true;
    /** 开屏铺满时拉伸的高宽比阈值，<=0 时为 1 */
    public double fullCutRatio;
    /** 素材像素宽高，未知时为 0 */
    public int materialPxWidth;
    public int materialPxHeight;
    /** 插屏渲染模式，-1 未知 */
    public int expressRenderMode = -1;
    /** 视频结束时总是展示行动按钮 */
    public boolean showEndButton = false;

    /**
     * Target filled from the extra-info keys appId, userName, path and miniprogramType.
     * parseAdResponse creates one whenever extra-info exists, so callers should test isValid
     * rather than null.
     */
    public static class MiniProgramInfo implements Serializable{
        public String appId;
        public String userName;
        public String path;
        public int type;

        /**
         * Requires both appId and userName to be non-empty; path and type are not checked.
         */
        public boolean isValid(){
            return !BYStringUtil.isEmpty(appId) && !BYStringUtil.isEmpty(userName);
        }
    }

    /**
     * Returns an AdResult with either adList or error set, and catches everything thrown while
     * parsing. A code other than 200 gives error 220 with the code and msg, and an absent or empty
     * array gives 217. Any exception during item parsing gives 210 and discards the items already
     * parsed, because adList is only assigned after the loop. reqId is copied into each model.
     */
    public static AdResult parseAdResponse(@NonNull JSONObject responseJson, String reqId) {
        AdResult adResult = new AdResult();
        try {
            // A missing code reads as 0 and is treated as a failure like any other non-200 value.
            int code = responseJson.optInt("code");
            String msg = responseJson.optString("msg");
            if (code != 200) {
                String errorMsg = "" + code + ",msg:" + msg;
                LogUtil.error(errorMsg);
                adResult.error = new ADError(220, errorMsg);
                return adResult;
            }

            JSONArray adspot = responseJson.optJSONArray("");
            if (adspot == null || adspot.length() == 0) {
                LogUtil.error("返回广告列表为空");
                adResult.error = new ADError(217, "返回广告列表为空");
                return adResult;
            }
            ArrayList<AdModel> adModelList = new ArrayList<>();
            for (int i = 0; i < adspot.length(); i++) {
                // getJSONObject throws if an element is not an object, which fails the whole
                // response with error 210 rather than skipping that item.
                JSONObject adItem = adspot.getJSONObject(i);
                AdModel adModel = new AdModel();
                adModel.reqId = reqId;
                adModel.impId = adItem.optString("impid");
                adModel.materialId = adItem.optString("material_id");
                adModel.adType = adItem.optInt("adtype");
                adModel.creativeType = adItem.optInt("creative_type");
                adModel.adSource = adItem.optString("adsource");
                adModel.sourceLogo = adItem.optString("source_logo");
                adModel.adSourceId = adItem.optString("");
                // parseStringList turns a missing array into an empty list, so the list fields
                // filled through it are not null after parsing.
                adModel.imageUrls = parseStringList(adItem.optJSONArray("image"));
                adModel.action = adItem.optInt("action");
                adModel.price = adItem.optInt("");
                adModel.duration = adItem.optInt("duration");
                adModel.link = adItem.optString("link");
                adModel.vurl = adItem.optString("vurl");
                adModel.impTk = parseStringList(adItem.optJSONArray("imptk"));
                adModel.clickTk = parseStringList(adItem.optJSONArray("clicktk"));
                adModel.logo = adItem.optString("logo");
                adModel.title = adItem.optString("title");
                adModel.desc = adItem.optString("desc");
                adModel.videoImage = adItem.optString("video_image");
                adModel.foregroundImage = adItem.optString("mask_img");
                adModel.normalBaseImage = adItem.optString("base_img");
                adModel.slogan = adItem.optString("slogan");
                adModel.deeplink = adItem.optString("deeplink");
                {
                    // price fills sortPriceInt, the fallback used by getSortPrice; sort_price and
                    // dealid are kept as raw strings for that method.
                    adModel.sortPriceInt = adItem.optInt("price");
                    adModel.sortPrice = adItem.optString("sort_price");
                    adModel.dealId = adItem.optString("dealid");
                }
                adModel.deeplinkTk = parseStringList(adItem.optJSONArray("deeplinktk"));
                adModel.eventTkListFirst = parseStringList(adItem.optJSONArray(""));
                adModel.eventTkListSecond = parseStringList(adItem.optJSONArray(""));
                adModel.tendTk = parseStringList(adItem.optJSONArray("tendtk"));
                adModel.startTk = parseStringList(adItem.optJSONArray("starttk"));
                adModel.eventTkListThird = parseStringList(adItem.optJSONArray(""));
                adModel.eventTkListFourth = parseStringList(adItem.optJSONArray(""));
                adModel.firstTk = parseStringList(adItem.optJSONArray("firsttk"));
                adModel.pendingTk = parseStringList(adItem.optJSONArray(""));
                adModel.actiontk = parseStringList(adItem.optJSONArray("actiontk"));
                adModel.rewardTk = adItem.optString("rewardtk");
                    adModel.shakelefttk = parseStringList(adItem.optJSONArray("shakelefttk"));
                    adModel.shakerighttk = parseStringList(adItem.optJSONArray("shakerighttk"));
                    adModel.swipelefttk = parseStringList(adItem.optJSONArray("swipelefttk"));
                    adModel.swiperighttk = parseStringList(adItem.optJSONArray("swiperighttk"));
                    // Fills the deprecated packageName, which getPackageName prefers over
                    // downloadInfo.bundle.
                    adModel.packageName=adItem.optString("package_name");
                    adModel.downloadedTkList = parseStringList(adItem.optJSONArray(""));
                    adModel.downloadedTk = parseStringList(adItem.optJSONArray("downloadedtk"));
                    adModel.installTk = parseStringList(adItem.optJSONArray("installtk"));
                    adModel.installedTk = parseStringList(adItem.optJSONArray("installedtk"));
                    {
                        adModel.adspotHeight = adItem.optInt("adspot_h");
                        adModel.render_timeout = adItem.optInt("render_timeout");
                        adModel.adspotWidth = adItem.optInt("adspot_w");
                        int defaultPreClose;
                        // The default skip time is 3 for adType 3 and 5 otherwise; a pre_close
                        // value in the response overrides either.
                        if (adModel.adType == 3) {
                            defaultPreClose = 3;
                        } else {
                            defaultPreClose = 5;
                            // Only adType 2 reads template_id, and creativeType 8 or a template_id
                            // of 5 both force expressTemplateType to 5. Example: template_id 7
                            // with creativeType 8 gives 5, while template_id 7 with creativeType 1
                            // keeps 7.
                            if (adModel.adType == 2) {
                                int templateId = adItem.optInt("template_id", 0);
                                adModel.expressTemplateType = templateId;
                                if (adModel.creativeType == 8 || adModel.expressTemplateType == 5) {
                                    adModel.expressTemplateType = 5;
                                }
                                LogUtil.debug("received  template_id = " + templateId + ", expressTemplateType = " + adModel.expressTemplateType);
                            }
                        }
                        adModel.preClose = adItem.optInt("pre_close", defaultPreClose);
                        // video_muted defaults to 1, so ads are muted unless the server sends
                        // another value.
                        adModel.videoMuted = adItem.optInt("video_muted", 1) == 1;
                    }
                    // parseDownloadInf returns null when download_app is absent, so downloadInfo
                    // may be null here.
                    adModel.downloadInfo = parseDownloadInf(adItem.optJSONObject("download_app"));
                // Extra-info is parsed in its own try block: a failure part way leaves the fields
                // not yet read at their defaults, and the ad is still added to the list.
                try {
                    JSONObject extraInfo = adItem.optJSONObject("");
                    if (null != extraInfo) {
                        JSONObject serverSdkInf = extraInfo.optJSONObject("");
                        if (null != serverSdkInf) {
                            ServerSDKInf serverSDKInf = new ServerSDKInf();
                            serverSDKInf.sdkId = serverSdkInf.optString("sdk_id");
                            serverSDKInf.sdkInf = serverSdkInf.optString("sdk_info");
                            adModel.serverSdkInf = serverSDKInf;
                        }
                        // bid_source is stored as decimal text, and is "0" when the key is absent.
                        adModel.bidSource = "" + extraInfo.optInt("bid_source", 0);
                        // An absent dp_failed_jump_h5 reads as -1, so only an explicit 1 enables
                        // the H5 fallback after a failed deeplink.
                        adModel.dpFailedJumpH5=extraInfo.optInt("dp_failed_jump_h5",-1)==1;
                        adModel.shakeChanceOnce = extraInfo.optInt("shake_chance_only_once", 1) == 1;
                        // Fills shakeGap with a default of 1000; the separate shakeGapTime field
                        // is not set by this parser.
                        adModel.shakeGap = extraInfo.optLong("shake_gap_time", 1000L);
                        adModel.cacheMaterialImmediately = extraInfo.optInt("cache_material_immediately", 1) == 1;
                        // Created even when the keys are missing, so miniProgram is non-null
                        // whenever extra-info exists; isValid tells whether it is usable.
                        adModel.miniProgram = new MiniProgramInfo();
                        adModel.miniProgram.appId = extraInfo.optString("appId");
                        adModel.miniProgram.userName = extraInfo.optString("userName");
                        adModel.miniProgram.path = extraInfo.optString("path");
                        adModel.miniProgram.type = extraInfo.optInt("miniprogramType");
                        // Both flags become true only for the value 1; absent keys read as -1 and
                        // give false.
                        int jump_market = extraInfo.optInt("jump_market", -1);
                        int download_confirm = extraInfo.optInt("download_confirm", -1);
                        adModel.jumpMarket = jump_market == 1;
                        adModel.downloadConfirm = download_confirm == 1;
                        adModel.downloadButton = extraInfo.optString("download_button");
                        adModel.clickClose = extraInfo.optInt("click_close", 0) == 1;
                        adModel.renderHeight = extraInfo.optInt("render_height", 0);
                        {
                            try {
                                adModel.needRecordFlag = extraInfo.optInt("need_record", -1);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            // reward_ad_duration defaults to 15000 here, whereas the field stays 0
                            // when there is no extra-info object.
                            adModel.rewardAdDuration = extraInfo.optInt("reward_ad_duration", 15000);
                            adModel.rewardAmount = extraInfo.optInt("reward_amount", 0);
                            adModel.rewardName = extraInfo.optString("reward_name");
                            adModel.rewardVerify = extraInfo.optInt("reward_verify", 1);
                            JSONObject animation = extraInfo.optJSONObject("animation");
                            // redPacketInfo stays null unless an animation object is present; its
                            // duration defaults to 5 and a missing images array becomes an empty
                            // list.
                            if (null != animation) {
                                RedPacketInfo redPacketInfo = new RedPacketInfo();
                                redPacketInfo.direction = animation.optInt("direction");
                                redPacketInfo.duration = animation.optDouble("duration", 5);
                                redPacketInfo.images = parseStringList(animation.optJSONArray("images"));
                                adModel.redPacketInfo = redPacketInfo;
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Interaction settings sit in a separate try block, so a bad value here cannot
                // undo the extra-info fields already read.
                try {
                    JSONObject interactionObj = adItem.optJSONObject("interaction");
                    if (null != interactionObj) {
                        int interactionType = interactionObj.optInt("type", 0);
                        adModel.interactionType = interactionType;
                        // Type 4 sets both flags. Example: type 3 gives isShakeType true and
                        // isClickType false, type 1 gives the reverse, and type 2 sets neither.
                        adModel.isShakeType = interactionType == 3 || interactionType == 4;
                        adModel.isClickType = interactionType == 1 || interactionType == 4;
                        adModel.shakeRatio = interactionObj.optDouble("shake_ratio", 12.0);
                        adModel.shakeTime = interactionObj.optInt("shake_time", 5);
                        adModel.shakeMode = 1 == interactionObj.optInt("shake_mode", 0);
                        adModel.shakeStrict = 1 == interactionObj.optInt("shake_strict", 0);
                        adModel.swipeDistance = interactionObj.optDouble("swipe_distance", 50);
                        adModel.swipeDirection = interactionObj.optInt("swipe_direction", 1);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // An item reaches the list even if its extra-info or interaction parsing failed.
                adModelList.add(adModel);
            }

            adResult.adList = adModelList;
            return adResult;
        } catch (Throwable t) {
            t.printStackTrace();

            try {
                String errorMsg = "buildAdModel catch err:" + ErrorUtil.getErrorMessage(t);
                adResult.error = new ADError(210, errorMsg);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }

        return adResult;
    }

    /**
     * Copies each element as text through optString, so non-string elements are stored in their
     * string form, and a null array yields an empty list rather than null.
     */
    private static ArrayList<String> parseStringList(JSONArray jsonArray) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.optString(i));
            }

        }
        return list;
    }

    /** 下载相关字段 */
    public DownloadAdModel getDownloadAdModel() {
        // Packs the download fields into a fresh DownloadAdModel. The list references are shared
        // with this model rather than copied, and package_name comes from getPackageName, so it
        // falls back to downloadInfo.bundle.
        DownloadAdModel model = new DownloadAdModel();
        model.link = link;
        model.package_name = getPackageName();
        model.jumpAppMarket = jumpMarket;
        model.downloadConfirm = downloadConfirm;
        model.downloadtk = downloadtk;
        model.downloadedtk = downloadedTk;
        model.installtk = installTk;
        model.installedtk = installedTk;
        return model;
    }

    /**广告是否可交互*/
    public boolean isInteractive() {
        // The checks run in order, so action 3 overrides every other rule. Example: adType 2 with
        // action 3 is not interactive, adType 2 with action 1 is, and interactionType 2 with
        // swipeDirection 1 is interactive through isShakeEnabled.
        if (action == 3) return false;
        if (isShakeEnabled()) return true;
        if (4 == interactionType) return true;
        if (5 == adType || 2 == adType) return true;
        return isShakeType;
    }

    /**交互类型为2且滑动方向可用*/
    public boolean isShakeEnabled() {
        // Tests interaction type 2 together with a positive swipeDirection; since swipeDirection
        // defaults to 1, type 2 alone is enough unless the server sends 0 or less.
        return swipeDirection > 0 && interactionType == 2;
    }

}
