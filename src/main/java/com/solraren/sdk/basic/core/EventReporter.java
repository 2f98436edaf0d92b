/*
 * Reports SDK events by HTTP POST. sendEvent turns a BYEventModel into a JSON body with
 * buildEventBody, chooses the endpoint with getEventUrl, and relays the result to the caller's
 * callback. sendInitEvent sends the activation event at most once while a report is pending or has
 * succeeded: it passes the OAID readiness check to BYUtil.runLimitSchedule, then attaches
 * encrypted device identifiers in the callback and hands the event to sendEvent. The helper's
 * initReported flag and sdkInitTime from SingletonProvider are state shared with BYBasicSDK.
 */
package com.solraren.sdk.basic.core;

import com.solraren.sdk.basic.BYBasicSDK;
import com.solraren.sdk.basic.device.BYDevice;
import com.solraren.sdk.basic.itf.BYAbsCall;
import com.solraren.sdk.basic.itf.BYBaseCallBack;
import com.solraren.sdk.basic.model.BYEventModel;
import com.solraren.sdk.basic.net.BYNetRequest;
import com.solraren.sdk.basic.net.BYReqCallBack;
import com.solraren.sdk.basic.net.BYReqModel;
import com.solraren.sdk.basic.single.SingletonProvider;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYSecurityCore;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.basic.util.BYUtil;

import org.json.JSONObject;

//事件上报
public class EventReporter {

    /**
     * 获取上报链接
     */
    private static String getEventUrl() {
        boolean useHttps = SingletonProvider.getConfig().useHttps;
        String link = BYConstants.SDK_EVENT_URL;
        String url = SingletonProvider.getConfig().customEventUrl;
        // A configured customEventUrl wins over the useHttps choice; without one, HTTPS only
        // changes the scheme of the default endpoint.
        if (BYStringUtil.isNotEmpty(url)) {
            link = url;
            BYLog.d("[BYEventManger]  getSDKEventRequestUrl use customUrl");
        } else if (useHttps) {
            link = BYConstants.SDK_EVENT_URL_HTTPS;
        }
        BYLog.dev("[BYEventManger] getSDKEventRequestUrl :" + link);
        return link;
    }

    /**
     * 创建事件请求Body
     */
    private static JSONObject buildEventBody(BYEventModel eventModel) {
        JSONObject jsonObject = new JSONObject();
        JSONObject extObject;
        try {
            // putOpt skips null values, so null fields of the model are left out of the body
            // rather than sent as JSON null.
            jsonObject.putOpt("os", 2);
            jsonObject.putOpt("sdktag", eventModel.sdktag);
            jsonObject.putOpt("sdkver", eventModel.sdkver);
            // The app version comes from the device helper, not from the model.
            jsonObject.putOpt("appver", BYDevice.getAppVersionValue());
            jsonObject.putOpt("appid", eventModel.appid);
            jsonObject.putOpt("adspotid", eventModel.adspotid);
            jsonObject.putOpt("sdkadspotid", eventModel.sdkadspotid);
            jsonObject.putOpt("reqid", eventModel.reqid);
            jsonObject.putOpt("eventid", eventModel.eventid);
            //上报事件
            extObject = new JSONObject();
            try {
                // The model's own ext object is used, so sdk_init_time is added to the caller's
                // object as well; if ext is null the exception is caught here, and putOpt with
                // null then leaves "ext" out of the body.
                extObject = eventModel.ext;
                //SDK init 时间戳
                extObject.putOpt("sdk_init_time", SingletonProvider.getHelper().sdkInitTime);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            jsonObject.putOpt("ext", extObject);
        } catch (Throwable tr) {
            // Any other failure still returns the partly filled body, which sendEvent then posts.
            tr.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 上报
     */
    public static void sendEvent(final BYEventModel eventModel, final BYReqCallBack callBack) {
        try {
            // A null model returns before any request is made, and the callback is never invoked.
            if (eventModel == null) {
                BYLog.e("[BYEventManger] eventModel null");
                return;
            }
            BYReqModel reqModel = new BYReqModel();
            //链接
            reqModel.reqUrl = getEventUrl();
            //Body
            reqModel.reqBody = buildEventBody(eventModel);
            // A 30 second timeout, longer than the 20 seconds used for the package list fetch.
            reqModel.timeoutMs = 30000;
            //发送请求事件上报
            BYNetRequest.post(reqModel, new BYReqCallBack() {
                @Override
                public void onSuccess(String response) {
                    if (callBack != null) {
                        callBack.onSuccess(response);
                    }
                }

                @Override
                public void onFailed(int code, String reason) {
                    if (callBack != null) {
                        callBack.onFailed(code, reason);
                    }
                }
            });
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    /**
     * 发送激活
     */
    public synchronized static void sendInitEvent(String appId) {
        try {
            // The method is synchronized and the flag is raised before the delayed send, so a
            // second call made while a report is still waiting or in flight is skipped.
            if (SingletonProvider.getHelper().initReported) {
                BYLog.d("[BYEventManger]  initReported ，skip sendInitEvent");
                return;
            }
            SingletonProvider.getHelper().initReported = true;
            final BYEventModel eventModel = new BYEventModel();
            eventModel.sdktag = BYConstants.BY_SDK_TAG_BASIC;
            eventModel.sdkver = BYBasicSDK.getVersion();
            eventModel.appid = appId;
            // Both eventid and the ext "code" use BY_SDK_EVENT_CODE_DAU.
            eventModel.eventid = BYConstants.BY_SDK_EVENT_CODE_DAU;

            //事件ext
            final JSONObject extObject = new JSONObject();
            try {
                extObject.putOpt("code", BYConstants.BY_SDK_EVENT_CODE_DAU);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
            //等异步OAID拿到后，再执行上报
            BYUtil.runLimitSchedule(20L, 3 * 1000L,
                    new BYAbsCall<Boolean>() {
                        @Override
                        public Boolean getValue() {
                            // This is the readiness check given to runLimitSchedule; the send
                            // below runs from its callback.
                            return BYUtil.isOAIDReady();
                        }
                    }, new BYBaseCallBack() {
                        @Override
                        public void call() {
                            //device ext
                            JSONObject deviceObject = new JSONObject();
                            // Identifiers go into a separate object that is serialized and
                            // encrypted with BYSecurityCore, so the body carries them only as one
                            // encrypted "device" string; if a getter or the encryption throws,
                            // "device" is left out but the event is still sent with its code.
                            try {
                                String imei = BYDevice.getImeiValue();
                                String mac = BYDevice.getMacValue();
                                String oaid = BYDevice.getOaidValue();
                                String androidId = BYDevice.getAndroidIdValue();
                                String gaid = BYDevice.getGAIDValue();
                                String updateStatus = BYDevice.getUpdateValue();
                                String bootStatus = BYDevice.getBootValue();
                                deviceObject.putOpt("imei", imei);
                                deviceObject.putOpt("mac", mac);
                                deviceObject.putOpt("oaid", oaid);
                                deviceObject.putOpt("androidid", androidId);
                                deviceObject.putOpt("gaid", gaid);
                                deviceObject.putOpt("update_mark", updateStatus);
                                deviceObject.putOpt("boot_mark", bootStatus);
                                BYLog.dev("[BYEventManger] sendInitEvent , secretObject built");
                                String deviceValue = BYSecurityCore.getInstance().encrypt(deviceObject.toString());
                                extObject.putOpt("device", deviceValue);
                            } catch (Throwable tr) {
                                tr.printStackTrace();
                            }
                            // ext is assigned only here, after the device string is added, and
                            // buildEventBody then adds sdk_init_time to this same object.
                            eventModel.ext = extObject;
                            BYLog.dev("[BYEventManger]  SDK初始化上报发起");
                            sendEvent(eventModel, new BYReqCallBack() {
                                @Override
                                public void onSuccess(String response) {
                                    BYLog.d("[BYEventManger] sendInitEvent onSuccess");
                                }

                                @Override
                                public void onFailed(int code, String reason) {
                                    BYLog.w("[BYEventManger] sendInitEvent onFailed , reason = " + reason);
                                    // Only a failure reported through onFailed clears the flag, so
                                    // a later sendInitEvent call can try again; success, or an
                                    // exception caught inside sendEvent, leaves the flag set.
                                    SingletonProvider.getHelper().initReported = false;
                                }
                            });
                        }
                    }
            );
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

}
