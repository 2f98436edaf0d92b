/*
 * Follows an invite from start to finish. The inviter logs in with QQ and shares from the Me tab.
 * The link in the share text is handed back to MainActivity as a VIEW intent, and a second account
 * then logs in with WEIXIN. The server's count of uses for the inviter's cid must then be 1. login
 * runs twice on the same MainActivity, so it waits for the cid to change, not just for a bound
 * session. The static UMShareAPI and ShareAction fields are reset after each test.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.CheckBox;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.obvaro.imgcompress.net.NetApi;
import com.obvaro.imgcompress.ui.login.LoginActivity;
import com.obvaro.imgcompress.ui.login.UserSession;
import com.obvaro.imgcompress.ui.me.MeFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Invite: a friend who opens a user's share link and then logs in earns that user a use. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest extends AppTestBase {

    @After
    public void clearAccounts() {
        // These fields are static, so a leftover account, board choice or recorded share would
        // carry into the next test.
        UMShareAPI.accounts.clear();
        ShareAction.boardChoice = null;
        ShareAction.shared.clear();
    }

    @Test
    public void openedShareLinkCreditsTheInviter() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmTv).performClick();
        idle();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
        idle();

        // No link opened: the login would send no inviter.
        assertEquals("", app.getSharedPreferences("local_data", Context.MODE_PRIVATE).getString("invite_user_id", ""));

        // The inviter logs in and shares from the Me tab.
        String inviter = login(main.get(), "com.tencent.mobileqq", SHARE_MEDIA.QQ, R.id.ivQq, "qq-inviter");
        ((ViewPager) main.get().findViewById(R.id.viewPage)).setCurrentItem(2);
        idle();
        RecyclerView tools = meTab(main.get()).getBinding().toolsList;
        // Measured and laid out by hand so that findViewHolderForAdapterPosition finds view
        // holders.
        tools.measure(0, 0);
        tools.layout(0, 0, 1080, 1920);
        // Sets the platform the share board picks when it opens.
        ShareAction.boardChoice = SHARE_MEDIA.WEIXIN;
        // The item at adapter position 6 opens the share dialog.
        tools.findViewHolderForAdapterPosition(6).itemView.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.start_share).performClick();
        waitFor(() -> !ShareAction.shared.isEmpty());
        // The first recorded share is split on spaces, and its second piece is taken as the link.
        String link = ShareAction.shared.get(0).split(" ")[1];

        // A friend's app gets the link, then the friend logs in for the first time.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        idle();
        // The friend's login is what credits the inviter. The cid it returns is not needed.
        login(main.get(), "com.tencent.mm", SHARE_MEDIA.WEIXIN, R.id.ivWechat, "wx-friend");
        assertEquals(1, NetApi.INSTANCE.createService().getUserInfo(inviter).execute().body()
                .getResult().getUserInfo().getUsage_count());
    }

    /** Logs in through the login page with the given app's account; answers the new cid. */
    private static String login(MainActivity main, String appPackage, SHARE_MEDIA media, int button, String openid)
            throws InterruptedException {
        String before = UserSession.loadCachedUser().getCid();
        LoginActivity.Companion.start(main, "我的", false);
        LoginActivity page = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        PackageInfo installed = new PackageInfo();
        installed.packageName = appPackage;
        shadowOf(page.getPackageManager()).installPackage(installed);
        UMShareAPI.accounts.put(media, Map.of("uid", openid, "name", openid));
        ((CheckBox) page.findViewById(R.id.cbAgree)).setChecked(true);
        page.findViewById(button).performClick();
        // On the second login, waiting for a bound session alone would pass at once, because the
        // first user is still bound. The cid changing marks the new login.
        waitFor(() -> UserSession.isBound() && !UserSession.loadCachedUser().getCid().equals(before));
        return UserSession.loadCachedUser().getCid();
    }

    private static MeFragment meTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return (MeFragment) f;
            }
        }
        // Fails the test if no fragment of the activity is a MeFragment.
        throw new AssertionError("no Me tab");
    }
}
