/*
 * Drives the VIP purchase and invite flows end to end through real activities, dialogs and clicks.
 * Each flow starts at the welcome screen, accepts its dialog, opens the main screen on the Me tab
 * and goes from there to the VIP page or a tool item. A purchase first meets the login sheet,
 * which the helpers complete with QQ, then pays through PayTask, the WeChat SDK's intents or
 * IapClient, whose answers the tests set through static fields. Those statics, the QQ account map
 * and the recorded shares are reset after every test, so one test's answers cannot leak into the
 * next.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.widget.CheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.alipay.sdk.app.PayTask;
import com.huawei.hms.iap.IapClient;
import com.obvaro.imgcompress.ui.login.LoginActivity;
import com.obvaro.imgcompress.ui.login.LoginDialogHelper;
import com.obvaro.imgcompress.ui.login.UserSession;
import com.obvaro.imgcompress.ui.me.MeFragment;
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity;
import com.obvaro.imgcompress.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import paymanager.PayManager;

/** Buying VIP from the Me tab (Alipay, WeChat Pay, Huawei restore; server-granted) and the invite share link. */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest extends AppTestBase {

    @Before
    public void startServer() throws Exception {
        // The QQ account that a QQ login in these tests resolves to; the Huawei test swaps it for
        // a second user.
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-openid-1");
        qq.put("name", "Tester");
        UMShareAPI.accounts.put(SHARE_MEDIA.QQ, qq);
    }

    @After
    public void stopServer() {
        // Resets every static answer and record a test may have changed, including the pay
        // manager's pending result handler.
        UMShareAPI.accounts.clear();
        PayTask.setNextResult(null);
        IapClient.setOwnedPurchase(null);
        PayManager.holder.resultHandler = null;
        ShareAction.boardChoice = null;
        ShareAction.shared.clear();
    }

    @Test
    public void buyVipWithAlipayFromMeTab() throws Exception {
        VipPayActivity page = openVipPage();
        RecyclerView prices = page.findViewById(R.id.rvPrice);
        RecyclerView payTypes = page.findViewById(R.id.rvPayMethod);
        // Prices and pay types load asynchronously, and the clicks below need all 4 prices and
        // both pay types bound.
        waitFor(() -> prices.getAdapter().getItemCount() == 4 && payTypes.getAdapter().getItemCount() == 2);

        // The default yearly subscription needs the agreement ticked: no order, no login sheet.
        payClick(page);
        // Nothing is ticked in this test; this toast is the one the default yearly price gets.
        assertEquals(page.getString(R.string.toast_pay_empty), latestToast());
        // No login sheet appears either, so the check that produced this toast runs before the
        // login check.
        assertNull(LoginDialogHelper.loginDialog);

        // Lifetime price and Alipay; logged out, paying opens the login sheet.
        layout(prices).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewBg).performClick();
        layout(payTypes).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Logged out, this click only opens the login sheet, which loginWithQq then completes.
        payClick(page);
        loginWithQq();

        // The billing stand-in left as it is answers unpaid: the user stays non-VIP.
        payClick(page);
        // String.valueOf turns a missing toast into "null", so the wait can compare before any
        // toast exists.
        waitFor(() -> "购买失败".equals(String.valueOf(latestToast())));
        assertFalse(UserSession.isVip2());
        assertFalse(page.isFinishing());

        // This payment goes through: the server marks the order paid and the refresh shows VIP.
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{}");
        // PayTask returns this map as the result of the next payment.
        PayTask.setNextResult(paid);
        payClick(page);
        waitFor(UserSession::isVip2);
        // A successful purchase closes the VIP page.
        assertTrue(page.isFinishing());
        assertEquals(100, UserSession.loadCachedUser().getVipType());
    }

    @Test
    public void weChatPayAnswerReachesTheServerCheck() throws Exception {
        VipPayActivity page = openVipPage();
        RecyclerView prices = page.findViewById(R.id.rvPrice);
        waitFor(() -> prices.getAdapter().getItemCount() == 4);
        // Lifetime price; WeChat Pay is the first pay type, chosen by default.
        layout(prices).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewBg).performClick();
        // Logged out, the first pay click only opens the login sheet.
        payClick(page);
        loginWithQq();

        // The order is made; with no WeChat app on the device the SDK sends nothing.
        payClick(page);
        waitFor(() -> "购买失败".equals(String.valueOf(latestToast())));

        // With WeChat installed the server's signed order goes to WeChat. Cancelled there: no VIP.
        installWeChat();
        // Toasts are cleared so that the check after the order is sent proves no failure toast
        // came before WeChat answered.
        ShadowToast.reset();
        payClick(page);
        // The prepay id in the request sent to WeChat must equal the trade number the pay
        // manager's handler holds for this order.
        String prepayId = sentToWeChat().prepayId;
        assertEquals(PayManager.holder.resultHandler.getTradeNo(), prepayId);
        assertNull(latestToast());
        // errCode -2 reaches WXPayEntryActivity, which finishes right away and reports a failed
        // purchase.
        assertTrue(weChatAnswers(-2).isFinishing());
        assertEquals("购买失败", latestToast());
        assertFalse(UserSession.isVip2());
        assertFalse(page.isFinishing());

        // A new order, paid: the app's handler reports it to the server, which grants VIP.
        payClick(page);
        // Takes the started intent off the queue and checks that it went to WeChat; the request
        // itself is not needed here.
        sentToWeChat();
        // errCode 0 reports the payment as made.
        weChatAnswers(0);
        waitFor(UserSession::isVip2);
        assertTrue(page.isFinishing());
        assertEquals(100, UserSession.loadCachedUser().getVipType());
    }

    @Test
    public void restoreHuaweiPurchasesFromVipPage() throws Exception {
        // The Huawei channel's build on a device with HMS Core.
        PackageInfo hmsCore = new PackageInfo();
        // With a package of this name installed, the app finds HMS Core on the device.
        hmsCore.packageName = "com.huawei.hwid";
        shadowOf(app.getPackageManager()).installPackage(hmsCore);
        // The metadata is edited in place, so the app reads the huawei channel from now on.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "huawei");
        VipPayActivity page = openVipPage();
        RecyclerView prices = page.findViewById(R.id.rvPrice);
        waitFor(() -> prices.getAdapter().getItemCount() == 4);

        // On this channel restoring asks for a login first; nothing owned, nothing restored.
        page.findViewById(R.id.tvRestore).performClick();
        // Lets the login sheet show before loginWithQq checks it.
        idle();
        loginWithQq();
        page.findViewById(R.id.tvRestore).performClick();
        waitFor(() -> "没有可恢复的购买".equals(String.valueOf(latestToast())));

        // Buying the lifetime product opens HMS Core's checkout; closed there, nothing is paid.
        layout(prices).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewBg).performClick();
        payClick(page);
        ShadowActivity.IntentForResult checkout = shadowOf(page).getNextStartedActivityForResult();
        // The checkout was started for a result with request code 4002, and cancelling it is
        // delivered back to the VIP page.
        assertEquals(4002, checkout.requestCode);
        shadowOf(page).receiveResult(checkout.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("订单已取消", latestToast());
        assertFalse(UserSession.isVip2());

        // One paid lifetime purchase owned: reported to the server, which grants VIP.
        IapClient.setOwnedPurchase("{\"productId\":\"vip_lifetime\",\"kind\":1,\"purchaseState\":0,"
                + "\"purchaseToken\":\"hw-token-1\",\"orderId\":\"hw-order-1\"}");
        // IapClient now reports one owned purchase: the lifetime product, paid, with its own token
        // and order id.
        page.findViewById(R.id.tvRestore).performClick();
        waitFor(UserSession::isVip2);
        assertEquals("恢复购买成功", latestToast());
        assertEquals(100, UserSession.loadCachedUser().getVipType());

        // Another user restores the same purchase: it belongs to the first, so nothing is restored.
        UserSession.logout(page, 1);
        // The first user is logged out before the QQ account is switched, so the next login binds
        // the second user.
        UMShareAPI.accounts.put(SHARE_MEDIA.QQ, Map.of("uid", "qq-openid-2", "name", "Other"));
        page.findViewById(R.id.tvRestore).performClick();
        idle();
        loginWithQq();
        page.findViewById(R.id.tvRestore).performClick();
        // Taken right after the click, so this is the progress dialog of this restore; the wait
        // also needs it closed, meaning the flow has ended.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing() && "华为帐号恢复冲突".equals(String.valueOf(latestToast())));
        assertFalse(UserSession.isVip2());
    }

    @Test
    public void inviteShareAfterLoginCarriesEncodedUserId() throws Exception {
        MainActivity main = openMeTab();
        RecyclerView tools = layout(meFragment(main).getBinding().toolsList);
        // Position 6 of the tools list opens the invite dialog; the list is laid out first so that
        // its holders exist.
        tools.findViewHolderForAdapterPosition(6).itemView.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.start_share).performClick();
        idle();
        // Logged out, the share asks for login first.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Builds the login screen from the intent the share started, as the system would.
        LoginActivity loginPage = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        PackageInfo qqApp = new PackageInfo();
        qqApp.packageName = "com.tencent.mobileqq";
        // A package under QQ's name makes QQ login available on this device.
        shadowOf(loginPage.getPackageManager()).installPackage(qqApp);
        ((CheckBox) loginPage.findViewById(R.id.cbAgree)).setChecked(true);
        // The share board picks WeChat when it opens.
        ShareAction.boardChoice = SHARE_MEDIA.WEIXIN;
        loginPage.findViewById(R.id.ivQq).performClick();
        // Logging in resumes the pending share, and the wait ends once the share is recorded.
        waitFor(() -> !ShareAction.shared.isEmpty());

        assertEquals(1, ShareAction.shared.size());
        // Each recorded share is the platform name, a space, then the link.
        String[] share = ShareAction.shared.get(0).split(" ");
        assertEquals("WEIXIN", share[0]);
        String userId = Uri.parse(share[1]).getQueryParameter("userId");
        // The link's userId parameter is the URL-safe Base64 of the logged-in user's cid.
        assertEquals(UserSession.loadCachedUser().getCid(), new String(Base64.decode(userId, Base64.URL_SAFE)));
    }

    private static MainActivity openMeTab() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Accepts the welcome dialog; the welcome screen then starts the main screen, which is
        // rebuilt here from that intent and switched to page 2, the Me tab.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPage)).setCurrentItem(2);
        idle();
        return main;
    }

    private static VipPayActivity openVipPage() {
        MainActivity main = openMeTab();
        // The VIP button starts the VIP page, which is built from that intent so it gets the same
        // extras.
        meFragment(main).getBinding().vipButton.performClick();
        idle();
        return Robolectric.buildActivity(VipPayActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    // The login sheet is up: agree and log in with QQ.
    private static void loginWithQq() throws InterruptedException {
        // Precondition: a click has already shown the login sheet, and the helper fails otherwise.
        Dialog sheet = LoginDialogHelper.loginDialog;
        assertTrue(sheet.isShowing());
        ((CheckBox) sheet.findViewById(R.id.check_box)).setChecked(true);
        // The agreement box must be ticked before the QQ button logs in.
        sheet.findViewById(R.id.ivQq).performClick();
        // Login completes asynchronously; it is done once the session is bound, and by then the
        // sheet has closed.
        waitFor(UserSession::isBound);
        assertFalse(sheet.isShowing());
    }

    // The device has WeChat: its package, signed as the WeChat SDK checks, with its pay entry.
    private void installWeChat() throws Exception {
        // The WeChat SDK compares the installed package's signature with its own constant; reading
        // that constant by reflection lets the check pass.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = weChat.packageName;
        weChat.applicationInfo.metaData = new Bundle();
        // This metadata names WeChat's pay entry class, which the SDK looks up before it starts a
        // payment.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }

    // The pay request the SDK started in WeChat.
    private PayReq sentToWeChat() throws InterruptedException {
        Intent[] sent = new Intent[1];
        // A one-element array lets the lambda keep the started intent; the request is sent
        // asynchronously, so the test waits for it.
        waitFor(() -> (sent[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        PayReq req = new PayReq();
        // Rebuilds the pay request from the intent's extras.
        req.fromBundle(sent[0].getExtras());
        return req;
    }

    // WeChat's pay answer to the app's latest order, sent to WXPayEntryActivity through the SDK's
    // channel as WeChat sends it.
    private WXPayEntryActivity weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The answer carries the latest order's trade number, so the app matches it to its pending
        // order.
        resp.prepayId = PayManager.holder.resultHandler.getTradeNo();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // A context that reports WeChat's package name, so the message looks as if WeChat had sent
        // it.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        assertTrue(MMessageActV2.send(weChat, args));
        // The SDK's send started an intent for WXPayEntryActivity, and the activity is built from
        // it as the system would do.
        Intent answer = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    private static MeFragment meFragment(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        // No Me fragment is attached, so the Me tab was never opened.
        throw new AssertionError("no Me tab");
    }

    private static RecyclerView layout(RecyclerView list) {
        // A forced 1080x1920 layout binds the visible rows, so their views can be found and
        // clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    // The pay button ignores clicks within 0.8 s of the last one.
    private static void payClick(VipPayActivity page) throws InterruptedException {
        // Waits 850 ms, just past the 0.8 s guard, so every click counts, then runs the main
        // looper.
        Thread.sleep(850);
        page.findViewById(R.id.btnPay).performClick();
        idle();
    }
}
