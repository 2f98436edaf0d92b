/*
 * An activity that receives WeChat pay callbacks through IWXAPI and forwards the outcome to the
 * PayResultHandler held by PayManager. onCreate builds the API and hands it the launching intent.
 * onNewIntent and onActivityResult pass later intents the same way, and the API calls back onResp.
 * A pay response with an error code from -6 to -1 reports false through resultCallback, and code 0
 * calls onPaySuccess. Both of these cases finish the activity.
 */
package com.obvaro.imgcompress.wxapi;

import pay.PayResultHandler;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import com.solraren.component.BayesLogger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import paymanager.PayManager;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so values read through these
        // resources use a default configuration rather than the device's current one.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // wxApi stays null if creating it in onCreate threw, and then returned intents are
        // ignored.
        if (this.wxApi != null) {
            this.wxApi.handleIntent(data, this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure creating or using the API is only printed. The activity stays open, and
            // wxApi may be null.
            this.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            this.wxApi.handleIntent(this.getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        if (this.wxApi != null) {
            this.wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public final void onReq(BaseReq baseReq) {
    }

    @Override
    public final void onResp(BaseResp baseResp) {
        PayResultHandler resultHandler = PayManager.holder.resultHandler;

        // Only pay responses are handled. Other types are ignored and do not finish the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayResp resp = (PayResp) baseResp;
            // Codes outside 0 and -6 to -1 match no case, so the activity stays open and no
            // callback runs.
            switch (baseResp.errCode) {
                case -5:
                case -4:
                case -3:
                case -2:
                case -1:
                case -6:
                    Log.e("onResp", "微信支付失败：" + resp.errCode);
                    finish();

                    if (resultHandler != null) {
                        // The callback is cast to a Kotlin Function1 and invoked with false. With
                        // a null handler the failure is only logged.
                        BayesLogger.debug("bayes_log", "alipay failed");
                        ((Function1<Object, Unit>) resultHandler.resultCallback).invoke(Boolean.FALSE);
                    }

                    break;

                case 0: {
                    // finish runs before the handler check, so the activity closes even when no
                    // handler is registered. Success passes an empty string to onPaySuccess.
                    finish();
                    if (resultHandler != null) {
                        resultHandler.onPaySuccess("");
                    }
                }
                break;
            }
        }
    }
}
