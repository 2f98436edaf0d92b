/*
 * Walks the Me tab's grid into each of its pages. Every page is built from the intent the app
 * actually started, and next first checks that intent's target class. openMeTab accepts the
 * welcome screen's consent, switches to the third tab and drains stray launches. It also keeps
 * that consent dialog in firstConsent, so the second test can tell a newly shown dialog from it.
 * click relies on grid positions following MeToolsType's order. The second test takes settings
 * through cache clearing, the personal ads switch, About, and withdrawing consent, which must
 * bring back a new consent dialog.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.storage.KvStore;
import com.bumptech.glide.Glide;
import com.obvaro.imgcompress.config.MeToolsType;
import com.obvaro.imgcompress.tool.ImageTool;
import com.obvaro.imgcompress.ui.meinsidepage.AboutUsActivity;
import com.obvaro.imgcompress.ui.meinsidepage.ContactActivity;
import com.obvaro.imgcompress.ui.meinsidepage.QuestionActivity;
import com.obvaro.imgcompress.ui.meinsidepage.SettingActivity;
import com.obvaro.imgcompress.ui.meinsidepage.WebViewActivity;
import com.obvaro.imgcompress.ui.tab.SlidingTabLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The Me tab and its pages: agreements, contact, FAQ, settings (cache, ads switch, consent), about. */
@RunWith(RobolectricTestRunner.class)
public class MeJobTest extends AppTestBase {
    /**
     * Set by openMeTab and compared by identity after consent is withdrawn.
     */
    private Dialog firstConsent;

    @Test
    public void meTabOpensAgreementContactAndFaq() throws Exception {
        RecyclerView items = openMeTab();
        View me = (View) items.getParent();
        // With no login, the name field shows the bind prompt.
        assertEquals(app.getString(R.string.me_bind_tag), ((TextView) me.findViewById(R.id.nickname_text)).getText().toString());
        MeToolsType[] types = MeToolsType.values();
        assertEquals(8, items.getAdapter().getItemCount());
        // The title check ties each grid child to the enum constant at the same position, which
        // click relies on.
        for (int i = 0; i < types.length; i++) {
            TextView title = items.getChildAt(i).findViewById(R.id.tvImTitle);
            assertEquals(app.getString(types[i].getFunName()), title.getText().toString());
        }

        String url = "file:///android_asset/protocol/user_protocol.html";
        Intent web = click(items, MeToolsType.ME_TYPE_USER_INFO, WebViewActivity.class);
        assertEquals(url, web.getStringExtra("url"));
        WebView webView = Robolectric.buildActivity(WebViewActivity.class, web).setup().get().findViewById(R.id.web_view);
        // The WebView loaded exactly the URL passed in the "url" extra.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The asset itself must exist and hold HTML, so the page is not blank.
        try (InputStream page = app.getAssets().open("protocol/user_protocol.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<html"));
        }

        Activity contact = Robolectric.buildActivity(ContactActivity.class,
                click(items, MeToolsType.ME_TYPE_CONNECT_US, ContactActivity.class)).setup().get();
        assertEquals(ContactActivity.EMAIL, ((TextView) contact.findViewById(R.id.tvEmail)).getText().toString());

        Activity faq = Robolectric.buildActivity(QuestionActivity.class,
                click(items, MeToolsType.ME_TYPE_QUESTION, QuestionActivity.class)).setup().get();
        idle();
        RecyclerView questions = faq.findViewById(R.id.recycler_view);
        assertEquals(6, questions.getAdapter().getItemCount());
        View first = questions.getChildAt(0);
        assertEquals(app.getString(R.string.q0), ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        TextView answer = first.findViewById(R.id.tvContent);
        // The answer starts hidden, and tapping its row shows it.
        assertEquals(View.GONE, answer.getVisibility());
        first.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(app.getString(R.string.q0_detail), answer.getText().toString());
    }

    @Test
    public void settingsClearsCacheStoresAdChoiceAndRevokesConsent() throws Exception {
        RecyclerView items = openMeTab();
        // 1 MB goes into the app's own cache and 512 KB into Glide's, so the total read back later
        // is 1.5 MB.
        File own = fill(new File(ImageTool.getCacheDir(app), "work.jpg"), 1024 * 1024);
        File glideDir = Glide.getPhotoCacheDir(app);
        File glide = fill(new File(glideDir, "entry.0"), 512 * 1024);
        SettingActivity settings = settings(items);

        // The dialog's first button reads "confirm" and clears; the other one leaves the cache alone.
        settings.getBinding().clearCacheContainer.performClick();
        // dialogButton also checks the label, so if the two buttons were swapped the test would
        // fail here instead of clearing the cache.
        dialogButton(R.id.second_button, R.string.cancel).performClick();
        idle();
        assertTrue(own.exists() && glide.exists());
        settings.getBinding().clearCacheContainer.performClick();
        dialogButton(R.id.first_button, R.string.confirm).performClick();
        // Clearing Glide's cache does not finish synchronously, so the test polls up to 100 × 100
        // ms, or 10 s, until the directory is empty.
        for (int i = 0; i < 100 && glideDir.list() != null && glideDir.list().length > 0; i++) {
            Thread.sleep(100);
            idle();
        }
        assertFalse(own.exists());
        assertTrue(glideDir.list() == null || glideDir.list().length == 0);
        // Once both caches are cleared, the size line shows zero.
        assertEquals("0kb", settings.getBinding().tvClearCacheSize.getText().toString());

        fill(own, 1024 * 1024);
        fill(glide, 512 * 1024);
        // A new settings page, because the size is read when the page opens. 1,048,576 + 524,288
        // bytes shows as "1.50MB".
        settings = settings(items);
        assertEquals("1.50MB", settings.getBinding().tvClearCacheSize.getText().toString());

        Switch ads = settings.getBinding().switchAdPersonal;
        // Personal ads start off, and each tap stores the new state under "sp_person_ad".
        assertFalse(ads.isChecked());
        ads.performClick();
        assertTrue(KvStore.INSTANCE.getMmkv().decodeBool("sp_person_ad"));
        // A new settings page reads the stored choice back into the switch.
        Switch again = settings(items).getBinding().switchAdPersonal;
        assertTrue(again.isChecked());
        again.performClick();
        assertFalse(KvStore.INSTANCE.getMmkv().decodeBool("sp_person_ad"));

        // This uses the page opened at the refill, whose About entry must start AboutUsActivity.
        settings.getBinding().llAboutUs.performClick();
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, next(AboutUsActivity.class)).setup().get();
        assertNotNull(((ImageView) about.findViewById(R.id.iv_logo)).getDrawable());
        assertTrue(((TextView) about.findViewById(R.id.tvVersion)).getText().toString().startsWith("V"));

        // Confirming the agreement dialog withdraws consent, finishes settings and starts the
        // welcome screen again.
        settings.getBinding().tvAgreement.performClick();
        dialogButton(R.id.first_button, R.string.confirm).performClick();
        idle();
        assertFalse(KvStore.INSTANCE.getMmkv().decodeBool("bf_sp_user_privacy"));
        assertTrue(settings.isFinishing());
        Robolectric.buildActivity(WelcomeActivity.class, next(WelcomeActivity.class)).setup();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotSame(firstConsent, consent);
        assertTrue(consent.isShowing());
        assertNotNull(consent.findViewById(R.id.confirmTv));
        // Until its new dialog is accepted, the welcome screen starts nothing else.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Consent on the welcome screen, home screen, then a tap on the third tab; returns the Me grid. */
    private RecyclerView openMeTab() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        firstConsent = ShadowDialog.getLatestDialog();
        firstConsent.findViewById(R.id.confirmTv).performClick();
        idle();
        // next takes the intent the welcome screen started, and the home screen is built from it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
        ((SlidingTabLayout) main.findViewById(R.id.tabLayout)).getTabsContainer().getChildAt(2).performClick();
        idle();
        assertEquals(2, main.<ViewPager>findViewById(R.id.viewPage).getCurrentItem());
        // Each call removes one intent, so the loop empties the queue and later next calls see
        // only what a tap started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drops what the home screen started on its own
        }
        return main.findViewById(R.id.point_list);
    }

    private Intent click(RecyclerView items, MeToolsType type, Class<?> screen) {
        // The grid child at the enum's ordinal is that entry's item.
        items.getChildAt(type.ordinal()).performClick();
        idle();
        return next(screen);
    }

    private SettingActivity settings(RecyclerView items) {
        return Robolectric.buildActivity(SettingActivity.class, click(items, MeToolsType.ME_TYPE_SETTING, SettingActivity.class))
                .setup().get();
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private TextView dialogButton(int id, int text) {
        TextView button = ShadowDialog.getLatestDialog().findViewById(id);
        assertEquals(app.getString(text), button.getText().toString());
        return button;
    }

    /**
     * Writes size zero bytes, creating the directory first, so the file's length is exactly size.
     */
    private static File fill(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }
}
