/*
 * Requests the device OAID through the MSA SDK, registering this object as its identifier
 * listener, and reports failures to the callback as an empty string. fetchOaid checks by
 * reflection that the SDK is present, initialises it with the shared context, and logs a
 * description of the result code; only the asynchronous code leaves the callback to the SDK.
 */
package com.solraren.sdk.basic.device;

import android.content.Context;

import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.util.BYLog;
import com.solraren.sdk.basic.util.BYUtil;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * OAID 获取类
 */
public class MsaOaidHelper implements IIdentifierListener {

    /**
     * Receives the OAID outcome; each call made from fetchOaid passes an empty string.
     */
    private final BYAbsCallBack<String> callback;

    private int initSdk(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    public void fetchOaid() {
        // Cleared only for the asynchronous result code, so every other code, and any thrown
        // error, ends in one empty-string callback.
        boolean executeCb = true;
        try {
            System.currentTimeMillis();
            {
                //check if exist a lib
                try {
                    Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                } catch (ClassNotFoundException e) {
                    // Without the library, the empty result is delivered here and the method
                    // returns before the later callback, so it runs once.
                    callback.invoke("");
                    BYLog.e("[BYMsaOAIDHelper] com.bun.miitmdid.core.MdidSdkHelper " + " class not found");
                    return;
                }
            }

            int initRet = initSdk(BYUtil.getCtx());

            System.currentTimeMillis();
            // MSA SDK init result codes
            String meaning = "";
            if (initRet == 1008614) {
                meaning = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
                executeCb = false;
            } else if (initRet == 1008612) {
                meaning = "不支持的设备";
            } else if (initRet == 1008613) {
                meaning = "加载配置文件出错";
                BYLog.e("请检查 assets文件夹下的 supplierconfig.json是否未配置或配置参数异常");
            } else if (initRet == 1008611) {
                meaning = "不支持的设备厂商";
            } else if (initRet == 1008615) {
                meaning = "反射调用出错";
            }

            BYLog.d("[BYMsaOAIDHelper] return value: " + initRet + " meaning：" + meaning);
        } catch (Throwable e) {
            e.printStackTrace();
            BYLog.e("[BYMsaOAIDHelper] getDeviceIds error");
        }
        if (executeCb) {
            if (callback != null) {
                callback.invoke("");
            }
        }
    }

    /**
     * 构造函数
     *
     * @param cb 回调
     */
    public MsaOaidHelper(BYAbsCallBack<String> cb) {
        callback = cb;
    }
}
