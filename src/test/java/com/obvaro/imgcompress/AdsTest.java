/*
 * Checks, across the app's screens, which adspots are requested and that nothing breaks when none
 * fills. Every AdvanceBaseAdspot created is recorded in the static AdvanceBaseAdspot.requests
 * list, which setUp clears, and the tests look ads up there by adspot id. The splash test changes
 * the reported network between opens, and the page test walks the home, picker, EXIF and result
 * screens. The VIP test buys membership through the Me tab, then repeats start and picker
 * expecting no request. Robolectric only records started activities, so each next screen is built
 * by hand from the intent the previous one left.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.advance.AdvanceBanner;
import com.advance.AdvanceBaseAdspot;
import com.advance.AdvanceInterstitial;
import com.advance.AdvanceNativeExpress;
import com.advance.AdvanceSplash;
import com.alipay.sdk.app.PayTask;
import com.obvaro.imgcompress.selectImage.PicSelectActivity;
import com.obvaro.imgcompress.ui.exif.ExifActivity;
import com.obvaro.imgcompress.ui.home.ToolBoxFragment;
import com.obvaro.imgcompress.ui.login.LoginDialogHelper;
import com.obvaro.imgcompress.ui.login.UserSession;
import com.obvaro.imgcompress.ui.me.MeFragment;
import com.obvaro.imgcompress.ui.vip.activity.VipPayActivity;
import com.obvaro.imgcompress.ui.zipresult.ResultActivity;
import com.solraren.component.widget.TitleBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Ads through AdvanceAD for non-VIP users only; the aggregator answers "no fill" and every page goes on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdsTest extends AppTestBase {

    @Before
    public void setUp() throws Exception {
        // The request list is static and survives between tests, so it is emptied before each one.
        AdvanceBaseAdspot.requests.clear();
    }

    @After
    public void tearDown() {
        // The social login accounts and the queued payment result are static too. Clearing them
        // keeps one test's login or payment from leaking into the next.
        UMShareAPI.accounts.clear();
        PayTask.setNextResult(null);
    }

    @Test
    public void splashOnlyFromSecondOpenOnFastNetworkThenMainOnNoFill() {
        // First open of the day: consent, no ad, straight on.
        ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        idle();
        assertStarted(MainActivity.class, first.get());
        // Second open on EDGE (score 2): the splash is skipped.
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertStarted(MainActivity.class, Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertTrue(AdvanceBaseAdspot.requests.isEmpty());

        // Third open on Wi-Fi: the splash is asked for; on "no fill" the app goes on to MainActivity.
        network(ConnectivityManager.TYPE_WIFI, 0);
        // Wi-Fi on this third open leads to exactly one request, the splash.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(1, AdvanceBaseAdspot.requests.size());
        AdvanceSplash splash = (AdvanceSplash) AdvanceBaseAdspot.requests.get(0);
        assertEquals("10006450", splash.getAdspotId());
        // The welcome page still starts MainActivity and finishes, since the splash came back
        // without an ad.
        assertStarted(MainActivity.class, welcome);
        // After no fill the splash container is left visible but empty.
        assertEquals(View.VISIBLE, splash.getAdContainer().getVisibility());
        assertEquals(0, splash.getAdContainer().getChildCount());
    }

    @Test
    public void pageAdAreasAskAndStayEmptyOnNoFill() throws Exception {
        // A 64x48 JPEG published as a device photo gives the picker something to list later in
        // this test.
        File photo = TestMedia.picture(new File(app.getFilesDir(), "DCIM/ad.jpg"), 64, 48, Bitmap.CompressFormat.JPEG);
        TestMedia.publish("image/jpeg", photo);
        ActivityController<MainActivity> home = startHome();
        MainActivity main = home.get();
        // only() fails if the home native was asked for zero times or more than once.
        AdvanceNativeExpress homeAd = (AdvanceNativeExpress) only("10006451");
        assertEquals(0, homeAd.getExpressViewHeight());

        // Back from the background: under 5 s no interstitial, after 5 s one is asked for.
        home.pause().stop();
        home.restart().resume();
        idle();
        // The quick return added no request: the home native is still the only entry.
        assertEquals(1, AdvanceBaseAdspot.requests.size());
        home.pause().stop();
        // Real waiting of at least five seconds, so this test always takes at least that long.
        Thread.sleep(5000);
        home.restart().resume();
        idle();
        assertTrue(only("10009937") instanceof AdvanceInterstitial);
        // The interstitial request must not finish the home screen when nothing fills.
        assertFalse(main.isFinishing());

        // Select-photo banner: (w - 20) x rh * w / 640 with w = 360 dp, rh = 95.
        PicSelectActivity picker = openPicker(main);
        AdvanceBanner selectAd = (AdvanceBanner) only("10008006");
        // 360 - 20 = 340 dp wide; 95 * 360 / 640 = 53.4, accepted as 53.
        assertEquals(340, selectAd.getAcceptedWidth());
        assertEquals(53, selectAd.getAcceptedHeight());

        // Function banner on the EXIF page, then the preview native on the result page.
        RecyclerView days = picker.findViewById(R.id.rvPhotos);
        // Photo rows fill in asynchronously, so the first row is waited for before its first
        // picture is tapped.
        waitFor(() -> days.getChildCount() > 0);
        ((RecyclerView) days.getChildAt(0).findViewById(R.id.rvPic)).getChildAt(0)
                .findViewById(R.id.background_iv).performClick();
        // With one photo chosen, next leads to ExifActivity, which next() confirms.
        picker.findViewById(R.id.tvNext).performClick();
        idle();
        ExifActivity exif = Robolectric.buildActivity(ExifActivity.class, next(picker, ExifActivity.class)).setup().get();
        idle();
        AdvanceBanner funAd = (AdvanceBanner) only("10009939");
        // The EXIF function banner uses the same 340x53 size as the select-photo banner.
        assertEquals(340, funAd.getAcceptedWidth());
        assertEquals(53, funAd.getAcceptedHeight());
        ((TitleBar) exif.findViewById(R.id.titleBar)).getRightTextView().performClick();
        idle();
        // The right title button opens a dialog, and its R.id.all option is what leads to
        // ResultActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.all).performClick();
        idle();
        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, next(exif, ResultActivity.class)).setup().get();
        idle();
        AdvanceNativeExpress previewAd = (AdvanceNativeExpress) only("10006452");
        assertEquals(0, previewAd.getExpressViewWidth());

        // Checks every recorded request: banners and natives must have left their containers
        // empty, and any request without a container must be the interstitial. The adspot id is
        // the failure message.
        for (AdvanceBaseAdspot ad : AdvanceBaseAdspot.requests) {
            ViewGroup area = ad instanceof AdvanceBanner ? ((AdvanceBanner) ad).getAdContainer()
                    : ad instanceof AdvanceNativeExpress ? ((AdvanceNativeExpress) ad).getAdContainer() : null;
            assertTrue(ad.getAdspotId(), area == null ? ad instanceof AdvanceInterstitial : area.getChildCount() == 0);
        }
        // The result page stays open after its native gets no fill.
        assertFalse(result.isFinishing());
    }

    @Test
    public void vipUserStartAsksForNoAd() throws Exception {
        MainActivity main = startHome().get();
        becomeVipThroughPaidOrder(main);
        // Requests made while buying VIP are dropped, so only those made after becoming VIP count.
        AdvanceBaseAdspot.requests.clear();

        // Wi-Fi on this second open is the case where a non-VIP user gets a splash request, as the
        // splash test shows.
        network(ConnectivityManager.TYPE_WIFI, 0);
        Intent next = shadowOf(Robolectric.buildActivity(WelcomeActivity.class).setup().get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity vipMain = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        openPicker(vipMain);
        // Neither the start nor the picker may have asked for any ad.
        assertEquals(Collections.emptyList(), AdvanceBaseAdspot.requests);
    }

    /** First open: consent, then the home screen as the welcome page starts it. */
    private static ActivityController<MainActivity> startHome() {
        // A first open, so the consent dialog is shown and accepted before the home screen starts.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        idle();
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The welcome screen is taken through destroy once the home screen is set up.
        welcome.pause().stop().destroy();
        idle();
        return home;
    }

    /** Buys lifetime VIP from the Me tab: QQ login, then one Alipay payment the billing stand-in lets through. */
    private static void becomeVipThroughPaidOrder(MainActivity main) throws Exception {
        Map<String, String> qq = new HashMap<>();
        qq.put("uid", "qq-openid-ads");
        qq.put("name", "Tester");
        // The account is registered under SHARE_MEDIA.QQ with uid and name, for the login tapped
        // below.
        UMShareAPI.accounts.put(SHARE_MEDIA.QQ, qq);
        ((ViewPager) main.findViewById(R.id.viewPage)).setCurrentItem(2);
        idle();
        ((MeFragment) fragment(main, MeFragment.class)).getBinding().vipButton.performClick();
        idle();
        // The VIP button on the Me tab starts VipPayActivity, built here from that intent.
        VipPayActivity page = Robolectric.buildActivity(VipPayActivity.class, next(main, VipPayActivity.class)).setup().get();
        RecyclerView prices = page.findViewById(R.id.rvPrice);
        RecyclerView payTypes = page.findViewById(R.id.rvPayMethod);
        // Both lists load asynchronously, and the test needs all four prices and both payment
        // methods before choosing.
        waitFor(() -> prices.getAdapter().getItemCount() == 4 && payTypes.getAdapter().getItemCount() == 2);
        // layout() gives the lists a size so view holders exist for these positions; price 2 and
        // payment method 1 are then selected by tapping.
        layout(prices).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewBg).performClick();
        layout(payTypes).findViewHolderForAdapterPosition(1).itemView.performClick();
        Thread.sleep(900);
        // This first pay tap comes before any login and is followed by the login dialog the next
        // lines use.
        page.findViewById(R.id.btnPay).performClick();
        idle();
        ((CheckBox) LoginDialogHelper.loginDialog.findViewById(R.id.check_box)).setChecked(true);
        LoginDialogHelper.loginDialog.findViewById(R.id.ivQq).performClick();
        // Login completes asynchronously, and the session must be bound before the second pay tap.
        waitFor(UserSession::isBound);
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{}");
        // Queues a result with resultStatus 9000 and an empty JSON result for the next payment
        // call.
        PayTask.setNextResult(paid);
        Thread.sleep(900);
        page.findViewById(R.id.btnPay).performClick();
        // Membership is granted asynchronously after the paid order, so the test waits on the
        // session's isVip2 flag.
        waitFor(UserSession::isVip2);
    }

    /** The toolbox's EXIF tool, as tapped on the home screen. */
    private static PicSelectActivity openPicker(MainActivity main) {
        // Finds the toolbox fragment among those currently attached to the home screen.
        ToolBoxFragment toolbox = (ToolBoxFragment) fragment(main, ToolBoxFragment.class);
        // The list is laid out first so the holder at position 3 exists to tap.
        layout(toolbox.getBinding().recyclerView).findViewHolderForAdapterPosition(3).itemView.performClick();
        idle();
        PicSelectActivity picker = Robolectric.buildActivity(PicSelectActivity.class,
                next(main, PicSelectActivity.class)).setup().get();
        idle();
        return picker;
    }

    /**
     * Scans all recorded requests for the id and fails on a second match or on none, so each
     * adspot is proven asked exactly once.
     */
    private static AdvanceBaseAdspot only(String adspotId) {
        AdvanceBaseAdspot found = null;
        for (AdvanceBaseAdspot ad : AdvanceBaseAdspot.requests) {
            if (ad.getAdspotId().equals(adspotId)) {
                assertNull("asked twice: " + adspotId, found);
                found = ad;
            }
        }
        assertNotNull("not asked: " + adspotId, found);
        return found;
    }

    /**
     * Replaces the active network the app sees with a connected one of the given type; the Wi-Fi
     * calls pass subtype 0.
     */
    private void network(int type, int subtype) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started activity can be read
     * only once. The class name is checked before the intent is handed on.
     */
    private static Intent next(android.app.Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * A page counts as having moved on only if it both started the expected activity and is
     * finishing.
     */
    private static void assertStarted(Class<?> expected, android.app.Activity from) {
        next(from, expected);
        assertTrue(from.isFinishing());
    }

    /**
     * Returns the first attached fragment of the type, and fails with an AssertionError if none is
     * attached yet.
     */
    private static Fragment fragment(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView layout(RecyclerView list) {
        // Measure specs of 0 are UNSPECIFIED, so the list measures at its wanted size. layout then
        // gives it the full 1080x1920 area so adapter positions get view holders.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }
}
