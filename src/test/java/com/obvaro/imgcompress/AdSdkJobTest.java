/*
 * Drives each mediation adapter class through a full ad life cycle against the local AdServer,
 * with anonymous subclasses playing the host: their overridden callbacks append event names to the
 * shared host list, and each test asserts the exact order of that list at the end. setUp starts
 * the server and a plain Activity before every test, and tearDown stops the server. show()
 * attaches ad views to that activity's content frame and lays them out at the 1080x1920 screen
 * size; the tests then find views, check for a loaded picture and tap with real touch events.
 * Tracking calls are checked as request lines the server records. Because loading, reporting and
 * clicks finish asynchronously, most steps wait on a condition rather than asserting at once.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.ad.custom.nativeAd.GMCustomNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.melsaro.sdk.activity.PortraitRewardActivity;
import com.melsaro.sdk.thirdParty.jzvideo.MyVideoPlayer;
import com.melsaro.sdk.util.CacheUtil;
import com.solraren.sdk.csjm.MercuryBannerAdapter;
import com.solraren.sdk.csjm.MercuryInterstitialAdapter;
import com.solraren.sdk.csjm.MercuryRewardAdapter;
import com.solraren.sdk.gm.MercuryNativeGMAdapter;
import com.solraren.sdk.tpon.MercuryNativeAdapter;
import com.solraren.sdk.tpon.MercurySplashAdapter;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import localserver.AdServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The vendored ad SDK through the mediation adapters, the host's part played by the test: the
 * SDK's own request goes to the local ad server, its own code renders the ad, reports the
 * impression and passes click and close back to the host.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdSdkJobTest extends AppTestBase {
    /**
     * Event names the host callbacks record, in call order. JUnit builds a new test instance per
     * test, so the list starts empty each time.
     */
    private final List<String> host = new ArrayList<>();
    private Activity activity;
    private File picture;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port. The reward test joins the returned base URL
        // directly with a relative material path, so it must end with a slash.
        System.setProperty("imgcompress.ad.base", AdServer.start(0));
        // A fully set-up plain Activity serves as the context for every adapter and as the parent
        // whose content frame show() fills.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 640x100 PNG written to the app's files directory, served by every image ad except the
        // splash, which gets its own.
        picture = TestMedia.picture(new File(app.getFilesDir(), "ad.png"), 640, 100, Bitmap.CompressFormat.PNG);
    }

    @After
    public void tearDown() {
        // Runs after every test, so each test gets a fresh server on a new port from setUp.
        AdServer.stop();
    }

    @Test
    public void bannerRendersReportsItsImpressionAndPassesClickAndClose() throws Exception {
        AdServer.registerImageAd("banner-1", 4, 3, picture);
        // Overrides only the callbacks the adapter calls toward the host, and each records one
        // name, so the final assertion checks both that each fired and their order.
        MercuryBannerAdapter banner = new MercuryBannerAdapter() {
            @Override public void callLoadSuccess() { host.add("loaded"); }
            @Override public void callBannerAdShow() { host.add("show"); }
            @Override public void callBannerAdClick() { host.add("click"); }
            @Override public void callBannerAdClosed() { host.add("close"); }
        };
        banner.load(activity, new AdSlot(), new MediationCustomServiceConfig("banner-1", "{}"));
        // Loading goes over the network and reports back asynchronously, so the test waits for the
        // load callback before asking for the view.
        waitFor(() -> host.contains("loaded"));
        // The show callback is awaited only after show() has attached and laid out the banner
        // view.
        View ad = show(banner.getAdView());
        waitFor(() -> host.contains("show"));
        assertTrue(hasPicture(ad));
        // The impression tracking request is checked on the server's side, separately from the
        // host callback.
        waitFor(() -> seen("GET /tk/imp?adspot=banner-1"));

        // The first child of the banner view receives the tap; the cast fails if getAdView does
        // not return a ViewGroup.
        tap(((ViewGroup) ad).getChildAt(0));
        waitFor(() -> seen("GET /tk/click?adspot=banner-1"));
        // performClick runs synchronously and the assertion follows with no wait, so the close
        // callback has to fire within this click.
        ad.findViewById(R.id.mery_base_close).performClick();
        assertEquals(List.of("loaded", "show", "click", "close"), host);
    }

    @Test
    public void interstitialShowsItsDialogReportsItsImpressionAndPassesClickAndClose() throws Exception {
        AdServer.registerImageAd("inter-1", 5, 4, picture);
        MercuryInterstitialAdapter interstitial = new MercuryInterstitialAdapter() {
            @Override public void callLoadSuccess() { host.add("loaded"); }
            @Override public void callInterstitialShow() { host.add("show"); }
            @Override public void callInterstitialAdClick() { host.add("click"); }
            @Override public void callInterstitialClosed() { host.add("close"); }
        };
        interstitial.load(activity, new AdSlot(), new MediationCustomServiceConfig("inter-1", "{}"));
        waitFor(() -> host.contains("loaded"));
        // showAd opens its dialog at once: the next line takes the latest dialog without idling
        // the looper first.
        interstitial.showAd(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> host.contains("show"));
        assertTrue(hasPicture(dialog.getWindow().getDecorView()));
        waitFor(() -> seen("GET /tk/imp?adspot=inter-1"));

        // Taps the first ImageView in the dialog's view tree, found depth-first from the decor
        // view.
        tap(find(dialog.getWindow().getDecorView(), ImageView.class::isInstance));
        waitFor(() -> seen("GET /tk/click?adspot=inter-1"));
        dialog.findViewById(R.id.mery_base_close).performClick();
        // Lets the posted dismissal run before isShowing is checked.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("loaded", "show", "click", "close"), host);
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp-xxhdpi")
    public void videoInterstitialOnATallScreenShowsItsVideoInABoxOfFullAdWidth() throws Exception {
        File video = new File(app.getFilesDir(), "ad.mp4");
        // 64 KiB of zero bytes: the test only looks at the player's layout, so the file is never
        // decoded.
        Files.write(video.toPath(), new byte[64 * 1024]);
        AdServer.registerVideoAd("inter-2", 5, 401, video, picture);
        MercuryInterstitialAdapter interstitial = new MercuryInterstitialAdapter() {
            @Override public void callLoadSuccess() { host.add("loaded"); }
        };
        interstitial.load(activity, new AdSlot(), new MediationCustomServiceConfig("inter-2", "{}"));
        waitFor(() -> host.contains("loaded"));
        interstitial.showAd(activity);
        // Runs pending main-thread work so the dialog and its player box are laid out before
        // widths are read.
        idle();
        View player = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), MyVideoPlayer.class::isInstance);
        // On a 1080x2280 screen the 9:16 box 864 wide (80% of the width) stays under the height limit.
        assertEquals(864, ((View) player.getParent()).getWidth());
    }

    @Test
    public void nativeExpressRendersReportsItsImpressionAndPassesClickAndClose() throws Exception {
        AdServer.registerImageAd("feed-1", 2, 7, picture);
        List<GMCustomNativeAd> ads = new ArrayList<>();
        MercuryNativeGMAdapter feed = new MercuryNativeGMAdapter() {
            @Override public void callLoadSuccess(List<GMCustomNativeAd> loaded) { ads.addAll(loaded); }
        };
        feed.load(activity, new GMAdSlotNative.Builder().build(), new GMCustomServiceConfig("feed-1", "{}"));
        waitFor(() -> !ads.isEmpty());
        GMCustomNativeAd ad = ads.get(0);
        // getExpressView is attached first and render() then fills it. The second show() only lays
        // it out again because the view already has a parent.
        View view = show(ad.getExpressView());
        ad.render();
        show(view);
        // This ad object keeps its own list of reported events, so progress is read from
        // getReported rather than from host.
        waitFor(() -> ad.getReported().contains("show"));
        assertTrue(hasPicture(view));
        waitFor(() -> seen("GET /tk/imp?adspot=feed-1"));

        // The tap goes to R.id.lin_parent inside the rendered layout, the same id the second half
        // taps in its express view.
        tap(view.findViewById(R.id.lin_parent));
        waitFor(() -> seen("GET /tk/click?adspot=feed-1"));
        view.findViewById(R.id.iv_native_close).performClick();
        // rendered comes first because render() is called before the view is shown; close comes
        // from the synchronous click just before.
        assertEquals(List.of("rendered", "show", "click", "close"), ad.getReported());

        // TopOn: the adapter renders on load; its host takes the express ad's view from the item.
        AdServer.registerImageAd("feed-2", 2, 7, picture);
        List<BaseAd> items = new ArrayList<>();
        MercuryNativeAdapter topOn = new MercuryNativeAdapter() {
            {
                // mLoadListener is a field the adapter reads. Setting it in an instance
                // initializer makes it ready before loadCustomNetworkAd is called.
                mLoadListener = new ATCustomLoadListener() {
                    @Override public void onAdLoadError(String code, String msg) { }
                    @Override public void onAdCacheLoaded(BaseAd... loaded) { items.addAll(Arrays.asList(loaded)); }
                };
            }
        };
        topOn.loadCustomNetworkAd(activity, ids("feed-2"), new HashMap<>());
        // Advances the main looper's clock by 200 ms so delayed main-thread tasks from the load
        // can run. The result may still arrive later, hence the wait after it.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor(() -> !items.isEmpty());
        CustomNativeAd item = (CustomNativeAd) items.get(0);
        // The item reports itself as express, so its media view is the whole rendered ad and is
        // attached as a ViewGroup.
        assertTrue(item.isNativeExpress());
        ViewGroup express = show((ViewGroup) item.getAdMediaView());
        // The picture arrives after attachment, so the test waits for it rather than asserting at
        // once.
        waitFor(() -> hasPicture(express));
        waitFor(() -> seen("GET /tk/imp?adspot=feed-2"));
        tap(express.findViewById(R.id.lin_parent));
        waitFor(() -> seen("GET /tk/click?adspot=feed-2"));
        express.findViewById(R.id.iv_native_close).performClick();
        // Closing removes every child from the express view, which is how this host sees the close
        // without a callback.
        assertEquals(0, express.getChildCount());
    }

    @Test
    public void rewardVideoPlaysFromTheCacheAndPassesClickCompleteRewardAndClose() throws Exception {
        File video = new File(app.getFilesDir(), "ad.mp4");
        Files.write(video.toPath(), new byte[64 * 1024]);
        AdServer.registerVideoAd("reward-1", 6, 10, video, picture);
        MercuryRewardAdapter reward = new MercuryRewardAdapter() {
            @Override public void callLoadSuccess() { host.add("loaded"); }
            @Override public void callRewardVideoAdShow() { host.add("show"); }
            @Override public void callRewardVideoAdClick() { host.add("click"); }
            @Override public void callRewardVideoComplete() { host.add("complete"); }
            // The reward item's rewardVerify() result is part of the recorded name, so the final
            // list reads "reward true" when it returns true.
            @Override public void callRewardVideoRewardVerify(MediationRewardItem item) { host.add("reward " + item.rewardVerify()); }
            @Override public void callRewardVideoAdClosed() { host.add("close"); }
        };
        reward.load(activity, new AdSlot(), new MediationCustomServiceConfig("reward-1", "{}"));
        waitFor(() -> host.contains("loaded"));
        // Material URL as the server publishes it, under the base URL from setUp.
        String vurl = System.getProperty("imgcompress.ad.base") + "material/reward-1-ad.mp4";
        // showAd is called only once the video proxy has the file cached, so the player below is
        // given the proxy URL checked at the assertion.
        waitFor(() -> CacheUtil.getVideoProxy(activity).isCached(vurl));

        reward.showAd(activity);
        // Robolectric records started activities but does not launch them, so the reward screen is
        // built from the intent showAd left on the host activity.
        ActivityController<PortraitRewardActivity> screen = Robolectric.buildActivity(PortraitRewardActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        waitFor(() -> host.contains("show"));
        waitFor(() -> seen("GET /tk/imp?adspot=reward-1"));
        VideoView view = (VideoView) find(screen.get().getWindow().getDecorView(), VideoView.class::isInstance);
        String playing = shadowOf(view).getVideoURIString();
        assertEquals(CacheUtil.getVideoProxy(activity).getProxyUrl(vurl), playing);
        // Registers the proxy URL with ShadowMediaPlayer as a 1000 ms clip with no preparation
        // delay, so the MediaPlayer below can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(playing), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The shadow VideoView does not play, so a separate MediaPlayer is wired to the view's own
        // prepared and completion listeners. prepare() and start() then fire those listeners as
        // playback would.
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(shadowOf(view).getOnPreparedListener());
        player.setOnCompletionListener(shadowOf(view).getOnCompletionListener());
        player.setDataSource(playing);
        player.prepare();
        player.start();
        tap(view);
        waitFor(() -> seen("GET /tk/click?adspot=reward-1"));
        // Advancing the main looper by a full second runs the 1000 ms clip to its end. That fires
        // the completion listener, and with it the complete and reward callbacks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The close callback is only expected once the screen has been paused, stopped and
        // destroyed.
        screen.pause().stop().destroy();
        assertEquals(List.of("loaded", "show", "click", "complete", "reward true", "close"), host);
    }

    @Test
    public void splashShowsInItsContainerReportsItsImpressionAndPassesClickAndSkip() throws Exception {
        // The splash gets its own 1080x1920 picture instead of the shared banner image.
        AdServer.registerImageAd("splash-1", 1, 1, TestMedia.picture(new File(app.getFilesDir(), "splash.png"),
                1080, 1920, Bitmap.CompressFormat.PNG));
        MercurySplashAdapter splash = new MercurySplashAdapter() {
            {
                mLoadListener = new ATCustomLoadListener() {
                    // A load error is recorded with its code, so the final list would show it in
                    // place of loaded.
                    @Override public void onAdLoadError(String code, String msg) { host.add("error " + code); }
                    @Override public void onAdCacheLoaded(BaseAd... loaded) { host.add("loaded"); }
                };
                mImpressionListener = new CustomSplashEventListener() {
                    @Override public void onSplashAdClicked() { host.add("click"); }
                    @Override public void onSplashAdDismiss() { host.add("dismiss"); }
                    @Override public void onSplashAdShow() { host.add("show"); }
                };
            }
        };
        splash.loadCustomNetworkAd(activity, ids("splash-1"), new HashMap<>());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        waitFor(() -> host.contains("loaded"));
        // The container is attached before the splash renders into it. show(container) afterwards
        // lays out what splash.show added.
        FrameLayout container = show(new FrameLayout(activity));
        splash.show(activity, container);
        show(container);
        waitFor(() -> host.contains("show"));
        assertTrue(hasPicture(container));
        waitFor(() -> seen("GET /tk/imp?adspot=splash-1"));

        tap(find(container, ImageView.class::isInstance));
        waitFor(() -> seen("GET /tk/click?adspot=splash-1"));
        // The skip control is found as the TextView whose text contains the skip label. Clicking
        // it produces dismiss synchronously, as the next assertion shows without waiting.
        find(container, v -> v instanceof TextView && ((TextView) v).getText().toString().contains("跳过")).performClick();
        assertEquals(List.of("loaded", "show", "click", "dismiss"), host);
    }

    @Test
    public void withNoAdEachHostGetsTheSdksOwnError() throws Exception {
        // Plain adapter with no callback overrides; its load failure is read back through
        // getLoadFail.
        MercuryRewardAdapter reward = new MercuryRewardAdapter();
        reward.load(activity, new AdSlot(), new MediationCustomServiceConfig("reward-none", "{}"));
        MercurySplashAdapter splash = new MercurySplashAdapter() {
            {
                mLoadListener = new ATCustomLoadListener() {
                    @Override public void onAdLoadError(String code, String msg) { host.add(code); }
                    @Override public void onAdCacheLoaded(BaseAd... loaded) { host.add("loaded"); }
                };
            }
        };
        // The empty parameter map has no app_id, app_key or slot_id. The second call passes them
        // for a slot the server has no ad for.
        splash.loadCustomNetworkAd(activity, new HashMap<>(), new HashMap<>());
        splash.loadCustomNetworkAd(activity, ids("splash-none"), new HashMap<>());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // Waits until both splash errors and the reward failure are in before asserting their
        // values.
        waitFor(() -> host.size() == 2 && reward.getLoadFail() != null);
        // Without its ids the TopOn adapter refuses (9001); with them the SDK's no-ad error comes back.
        assertEquals(List.of("9001", "204"), host);
        assertEquals("204 error 204", reward.getLoadFail());
        // At least one SDK event post reaches the server during this failed flow.
        assertTrue(seen("POST /sdkevent"));
    }

    /**
     * Builds the parameter map the tpon adapters take, with fixed app values and the given slot as
     * slot_id.
     */
    private static Map<String, Object> ids(String slot) {
        Map<String, Object> ids = new HashMap<>();
        ids.put("app_id", "app");
        ids.put("app_key", "key");
        ids.put("slot_id", slot);
        return ids;
    }

    /**
     * Adds the view to the activity's content frame unless it already has a parent. It then
     * measures and lays out the whole frame at exactly 1080x1920 px, the 360x640 dp screen times
     * xxhdpi's factor of 3, so calling it twice only repeats the layout. It returns its argument,
     * so loading and attaching fit in one expression.
     */
    private <T extends View> T show(T ad) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        if (ad.getParent() == null) {
            content.addView(ad);
        }
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        // Nothing is drawn in the test, so pre-draw listeners the ad views registered are fired
        // here by hand, as a frame would.
        content.getViewTreeObserver().dispatchOnPreDraw();
        return ad;
    }

    /**
     * Depth-first pre-order search that tests the view itself before its children and returns the
     * first match, or null. Callers use the result directly, so a missing view fails the test with
     * a NullPointerException.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * An ImageView counts only if its drawable has a positive intrinsic width. An empty ImageView,
     * or one holding a sizeless drawable such as a plain colour, is not a picture.
     */
    private static boolean hasPicture(View view) {
        return find(view, v -> v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && ((ImageView) v).getDrawable().getIntrinsicWidth() > 0) != null;
    }

    /**
     * Sends a down and an up at (10, 10) in the view's own coordinates, 50 ms apart, which the
     * view takes as a tap rather than a long press.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The view posts its click handling to the main looper, so the looper must be idled before
        // the caller checks for the click.
        idle();
    }

    /**
     * Checks the server's record of received requests for this method, path and query written as
     * one string.
     */
    private static boolean seen(String request) {
        return AdServer.seen().contains(request);
    }
}
