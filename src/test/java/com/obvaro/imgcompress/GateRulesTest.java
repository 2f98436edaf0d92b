/*
 * Drives the app's paywall rules through Robolectric: AppUtils' VIP popup choice from KvStore
 * counters, the result page's save control checked against the album that TestMedia records, and
 * PayUtils' refusal of bad prices. The save test is one chain whose steps depend on each other.
 * The consent dialog is accepted first. Each tool's free use of the day is spent before the login.
 * The use granted by the server only shows up after a later welcome screen has started.
 * UMShareAPI.accounts is a static map shared across tests, so tearDown empties it.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;
import app.storage.KvStore;
import com.obvaro.imgcompress.config.ToolsType;
import com.obvaro.imgcompress.net.NetApi;
import com.obvaro.imgcompress.net.PayPriceModel;
import com.obvaro.imgcompress.selectImage.ImageInfo;
import com.obvaro.imgcompress.tool.AppUtils;
import com.obvaro.imgcompress.ui.kt.SystemUtil;
import com.obvaro.imgcompress.ui.login.LoginActivity;
import com.obvaro.imgcompress.ui.login.LoginDialogHelper;
import com.obvaro.imgcompress.ui.login.UserSession;
import com.obvaro.imgcompress.ui.meinsidepage.SettingActivity;
import com.obvaro.imgcompress.ui.vip.PayUtils;
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity;
import com.obvaro.imgcompress.ui.zipresult.ResultActivity;
import com.obvaro.imgcompress.ui.zipresult.VipDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Gates the jobs rest on: the VIP popup schedule, the result page's save gate, the pay refusals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GateRulesTest extends AppTestBase {

    @After
    public void tearDown() {
        // The WEIXIN account put in by the save test would otherwise still be there for the next
        // test in the same process.
        UMShareAPI.accounts.clear();
    }

    @Test
    public void vipPopupFollowsTodaysOpenCountAndInstallDay() {
        // No install time yet counts as the install day: only the 3rd and 4th open show the limited offer.
        KvStore.INSTANCE.put(3L, "app_same_day_open_count");
        // Checked before first_download_time is ever written, so this is the result for a missing
        // install time.
        assertEquals(2, AppUtils.INSTANCE.getVipPopupType());
        // Expected types for open counts 1 to 5. On a later day the type goes 1, 2, 1, 2, and the
        // fifth open gives 3. On the install day it is -1 except on opens 3 and 4.
        int[] installDay = {-1, -1, 2, 2, -1};
        int[] laterDay = {1, 2, 1, 2, 3};
        for (int open = 1; open <= 5; open++) {
            KvStore.INSTANCE.put((long) open, "app_same_day_open_count");
            // The install time is rewritten on every pass, first to now and then two days back, so
            // each open count is checked on both kinds of day.
            KvStore.INSTANCE.put(System.currentTimeMillis(), "first_download_time");
            assertEquals("install day, open " + open, installDay[open - 1], AppUtils.INSTANCE.getVipPopupType());
            // 2 × 86,400,000 ms is two days, so the install time lands on an earlier calendar day
            // than today.
            KvStore.INSTANCE.put(System.currentTimeMillis() - 2 * 86_400_000L, "first_download_time");
            assertEquals("later day, open " + open, laterDay[open - 1], AppUtils.INSTANCE.getVipPopupType());
        }
    }

    @Test
    public void saveIsFreeOncePerToolAndDayOnlyWithoutRewardThenTakesAUse() throws Exception {
        // Accepting the consent dialog lets the welcome screen go on. This activity then launches
        // every page below.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        idle();
        // A small 64×48 JPEG, published as image/jpeg, so the result page has a real file to save
        // to the album.
        File photo = TestMedia.picture(new File(app.getFilesDir(), "DCIM/gate.jpg"), 64, 48, Bitmap.CompressFormat.JPEG);
        TestMedia.publish("image/jpeg", photo);

        // Compressed to a target size, the result page offers no free use: the VIP dialog at once.
        save(welcome, photo, ToolsType.TYPE_TOOL_ZIP1, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VipDialog && dialog.isShowing());
        // The save stops at the dialog, and nothing reaches the album.
        assertEquals(0, TestMedia.ALBUM.size());
        // By quality and for EXIF each tool has its own free use of the day.
        save(welcome, photo, ToolsType.TYPE_TOOL_ZIP1, false);
        // ZIP1 by quality now uses that tool's free save, because the target-size attempt spent
        // nothing.
        assertEquals(1, TestMedia.ALBUM.size());
        save(welcome, photo, ToolsType.TYPE_TOOL_EXIF, false);
        assertEquals(2, TestMedia.ALBUM.size());

        // Signed in, with one use the server granted for an invite: the next EXIF save spends it.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        // The package is now installed in the shadow package manager, so the login page sees that
        // app as present.
        shadowOf(app.getPackageManager()).installPackage(wx);
        UMShareAPI.accounts.put(SHARE_MEDIA.WEIXIN, Map.of("uid", "wx-gate", "name", "Gate"));
        LoginActivity.Companion.start(welcome, "我的", false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        // The agreement box is ticked before the WEIXIN button is tapped.
        login.findViewById(R.id.cbAgree).performClick();
        login.findViewById(R.id.ivWechat).performClick();
        // The login completes asynchronously, so the test polls until the session is bound.
        waitFor(UserSession::isBound);
        String cid = UserSession.loadCachedUser().getCid();
        // Logs another account in straight through the service, passing this user's cid as the
        // last argument. After this, this user's cached count of uses is expected to become 1.
        NetApi.INSTANCE.createService().userLogin("qq-invited", 1, 2, "Q", cid).execute();
        // The wait below follows a fresh welcome screen, which is when the cached user is expected
        // to pick up the new count.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> UserSession.loadCachedUser().getUsageCount() == 1);

        // EXIF's free save of the day was taken above, so this save can only go through on the
        // granted use.
        save(welcome, photo, ToolsType.TYPE_TOOL_EXIF, false);
        waitFor(() -> TestMedia.ALBUM.size() == 3);
        // The use is gone both from the cached user and on the server, and spending it does not
        // make the user a VIP.
        assertEquals(0, UserSession.loadCachedUser().getUsageCount());
        assertEquals(0, NetApi.INSTANCE.createService().getUserInfo(cid).execute().body().getResult()
                .getUserInfo().getUsage_count());
        assertFalse(UserSession.isVip2());

        // Settings shows a long user id masked to its first and last four characters.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // For example, a cid "abcd1234wxyz" shows as "abcd****wxyz".
        assertEquals(cid.substring(0, 4) + "****" + cid.substring(cid.length() - 4),
                ((TextView) settings.findViewById(R.id.tvUid)).getText().toString());
    }

    @Test
    public void payRefusesPriceNotAboveZeroBeforeLoginAndSendsDeviceInfo() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VipPayActivity.Companion.start(home, "规则");
        VipPayActivity page = Robolectric.buildActivity(VipPayActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // Cleared so that a non-null value after startPay would mean the refusal went on to the
        // login prompt.
        LoginDialogHelper.loginDialog = null;
        // A zero price and a price written with a decimal comma must both get the same refusal.
        for (String price : new String[]{"0", "12,00"}) {
            PayPriceModel model = new PayPriceModel();
            model.setPrice(price);
            // Reset on every pass so the toast being checked belongs to this price.
            ShadowToast.reset();
            PayUtils.INSTANCE.startPay(null, page, "", model, 1, "规则");
            // Three seconds of main-looper time let any posted or delayed work from startPay run
            // before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(page.getString(R.string.pay_price_tips), ShadowToast.getTextOfLatestToast());
            assertNull(LoginDialogHelper.loginDialog);
        }

        // buildPayInfo returns a JSON string, and its argument comes back as the "ip" field.
        JSONObject info = new JSONObject(PayUtils.INSTANCE.buildPayInfo("local"));
        assertEquals(SystemUtil.INSTANCE.getVersionName(), info.getString("app_version"));
        assertEquals("local", info.getString("ip"));
        assertEquals(Build.VERSION.RELEASE, info.getString("osv"));
        assertEquals(Build.MODEL, info.getString("model"));
        assertEquals(Build.MANUFACTURER, info.getString("make"));
        // The payload carries device and version fields but no sandbox flag.
        assertFalse(info.has("sandbox_test"));
    }

    /** Opens the result page the way the tool screens do and taps its save control. */
    private static void save(Activity from, File photo, ToolsType tool, boolean targetSize) {
        ImageInfo image = new ImageInfo();
        image.setPath(photo.getPath());
        ArrayList<ImageInfo> images = new ArrayList<>();
        images.add(image);
        // The result page gets the one-image list, the tool, and whether the job aimed at a target
        // size. The last argument is null here.
        ResultActivity.Companion.start(from, "规则", images, tool, targetSize, null);
        ResultActivity page = Robolectric.buildActivity(ResultActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        // The helper only taps save. Each caller then checks the dialog, the album or the count of
        // uses.
        page.findViewById(R.id.tv_ar_save).performClick();
        idle();
    }
}
