/*
 * Drives the first launch through WelcomeActivity's consent dialog into MainActivity, then checks
 * that a second launch skips the dialog. The consent flag stored in KvStore's MMKV links the two
 * launches. AppTestBase resets only static fields, so the second WelcomeActivity sees the flag the
 * first one wrote.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.storage.KvStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: consent first, then the home screen with its three tabs and the tool icons. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void consentLeadsToHomeAndIsAskedOnce() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        // Nothing is started while the dialog is unanswered; the home screen may open only after
        // consent.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        consent.findViewById(R.id.confirmTv).performClick();
        // The confirm click's effects are posted to the main looper, so it is drained before the
        // stored flag and the started Intent are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KvStore.INSTANCE.getMmkv().decodeBool("bf_sp_user_privacy"));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPage);
        assertEquals(3, pager.getAdapter().getCount());
        RecyclerView tools = main.findViewById(R.id.toolbox_recycler_view);
        assertEquals(4, tools.getAdapter().getItemCount());

        // a second launch skips the dialog and goes straight on
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The latest dialog is still the one from the first launch, which shows that the second
        // launch created no new dialog.
        assertEquals(consent, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
