/*
 * The first test drives real screens in order (WelcomeActivity, MainActivity, LoginActivity,
 * SettingActivity) and checks each step in both UserSession's cache and the server's user_info.
 * The second calls UserApi directly with no screens. WeChat sign-in is faked by installing its
 * package and filling UMShareAPI.accounts, which is cleared after each test.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import com.obvaro.imgcompress.net.HttpEntity;
import com.obvaro.imgcompress.net.NetApi;
import com.obvaro.imgcompress.net.UserApi;
import com.obvaro.imgcompress.net.UserPayResponseModel;
import com.obvaro.imgcompress.net.UserResponseModel;
import com.obvaro.imgcompress.ui.login.LoginActivity;
import com.obvaro.imgcompress.ui.login.UserInf;
import com.obvaro.imgcompress.ui.login.UserSession;
import com.obvaro.imgcompress.ui.meinsidepage.SettingActivity;
import com.obvaro.imgcompress.ui.vip.hw.MyPurchaseData;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Account: WeChat login, refresh at start, account closing in Settings, the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends AppTestBase {

    @After
    public void stopServer() {
        UMShareAPI.accounts.clear();
    }

    @Test
    public void loginRefreshAndCloseAccount() throws Exception {
        // consent through the dialog, then the home screen
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Confirming the consent dialog lets WelcomeActivity go on to the home screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        idle();
        // MainActivity is built from the intent Welcome actually started.
        Intent home = shadowOf(welcome).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();

        // WeChat installed, its sign-in answers with this account
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // Installing the package makes WeChat count as present on the login screen.
        shadowOf(main.getPackageManager()).installPackage(wx);
        Map<String, String> account = new HashMap<>();
        account.put("uid", "wx-openid-1");
        account.put("name", "Wei");
        // The faked sign-in answers with this map: uid and name are checked below as the stored
        // uid and the server-side nickname.
        UMShareAPI.accounts.put(SHARE_MEDIA.WEIXIN, account);

        LoginActivity.Companion.start(main, "我的", false);
        Intent loginIntent = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();

        // without the agreement ticked, the login is refused with the app's message
        login.findViewById(R.id.ivWechat).performClick();
        idle();
        // The agreement box starts unticked, so this first tap binds nothing.
        assertEquals(login.getString(R.string.login_please_agree), latestToast());
        assertFalse(UserSession.isBound());

        login.findViewById(R.id.cbAgree).performClick();
        login.findViewById(R.id.ivWechat).performClick();
        // Polls until the asynchronous login has stored the user.
        waitFor(UserSession::isBound);
        UserInf user = UserSession.loadCachedUser();
        assertEquals("wx-openid-1", user.getUid());
        assertEquals(2, user.getPlatform());
        assertFalse(UserSession.isVip2());
        assertEquals(0, user.getUsageCount());
        assertTrue(login.isFinishing());
        String cid = user.getCid();
        // Read back from the server, which shows the WeChat name was sent at login.
        assertEquals("Wei", userInfo(cid).getResult().getUserInfo().getNick_name());

        // server side change: a new user invited by this one earns it a use
        assertEquals(0, api().userLogin("qq-openid-2", 1, 2, "Q", cid).execute().body().getStatus());
        // A server-side change doesn't touch the cache, so the local count is still 0.
        assertEquals(0, UserSession.loadCachedUser().getUsageCount());

        // restart: the bound user is refreshed from user_info
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> UserSession.loadCachedUser().getUsageCount() == 1);
        assertEquals(cid, UserSession.loadCachedUser().getCid());

        // Settings: the account row -> confirm -> user_close, then the session is cleared
        Intent settings = new Intent(main, SettingActivity.class);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        // Opens the close-account confirmation.
        setting.findViewById(R.id.infoContainer).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.second_button).performClick();
        waitFor(() -> !UserSession.isBound());
        assertNull(UserSession.loadCachedUser().getUid());
        // A non-zero status shows the server no longer serves this cid.
        assertNotEquals(0, userInfo(cid).getStatus());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void serverRefusesWrongAmountForeignOrderAndMismatchedPurchase() throws Exception {
        // Two fresh accounts, whose user ids are passed straight into the calls below.
        String a = api().userLogin("wx-a", 2, 2, "A", "").execute().body().getResult().getUserInfo().getUser_id();
        String b = api().userLogin("wx-b", 2, 2, "B", "").execute().body().getResult().getUserInfo().getUser_id();

        // an amount other than the listed price (type 1 costs 18.00) makes no order
        assertNotEquals(0, api().userPay(a, 2, 1, 0.01, "").execute().body().getStatus());
        HttpEntity<UserPayResponseModel> order = api().userPay(a, 2, 1, 18.0, "").execute().body();
        assertEquals(0, order.getStatus());
        String tradeId = order.getResult().getOuterTradeId();

        // another user cannot report A's order as paid; unknown orders are refused too
        assertNotEquals(0, api().payCallback("1", b, "", tradeId).execute().body().getStatus());
        assertNotEquals(0, api().payCallback("1", a, "", "no-such-order").execute().body().getStatus());
        // Neither refusal may grant VIP to either user.
        assertEquals(0, userInfo(a).getResult().getUserInfo().is_vip());
        assertEquals(0, userInfo(b).getResult().getUserInfo().is_vip());

        // a Huawei purchase whose product is not the paid type, or that is not purchased, grants nothing
        MyPurchaseData purchase = new MyPurchaseData();
        purchase.setPurchaseToken("token-1");
        purchase.setProductId("vip_lifetime");
        // Purchase state is still unset here.
        assertNotEquals(0, api().huaweiPay(a, 1, "", purchase).execute().body().getStatus());
        purchase.setPurchaseState(1);
        // Now marked purchased, but type 100 is paired with the same product, and the server
        // refuses again.
        assertNotEquals(0, api().huaweiPay(a, 100, "", purchase).execute().body().getStatus());
        assertEquals(0, userInfo(a).getResult().getUserInfo().is_vip());
    }

    /**
     * Builds a fresh service for each call.
     */
    private static UserApi api() {
        return NetApi.INSTANCE.createService();
    }

    /**
     * Fetches user_info for cid synchronously.
     */
    private static HttpEntity<UserResponseModel> userInfo(String cid) throws IOException {
        return api().getUserInfo(cid).execute().body();
    }
}
