/*
 * Gives every app test a fresh-process start and shared steps for driving the picker. freshProcess
 * starts the local API server, hands its base to the app through a system property, resets static
 * state to its defaults and grants the media permissions. stopApiServer ends the server after each
 * test. pickFirstPicture and leavePicker take a test from the picker's start to the Intent the
 * next screen receives. idle, waitFor and latestToast run the posted main-looper work those steps
 * depend on.
 */
package com.obvaro.imgcompress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Parcel;
import androidx.recyclerview.widget.RecyclerView;
import com.obvaro.imgcompress.config.ToolsType;
import com.obvaro.imgcompress.selectImage.PicSelectActivity;
import android.os.Looper;
import click.ClickGuard;
import com.obvaro.imgcompress.selectImage.ImgSelectModel;
import com.obvaro.imgcompress.ui.kt.BaseApplication;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import localserver.ApiServer;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test runs like a fresh start of the app: the local API server is up and the app points at
 * it, the app's static state (which outlives a test in one JVM) is as a new process has it, and
 * the device has granted the media permissions.
 */
public abstract class AppTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshProcess() throws Exception {
        // Port 0 lets ApiServer pick a free port. The base it answers is set before any activity
        // of the test is built.
        System.setProperty("imgcompress.api.base", ApiServer.start(0));
        ImgSelectModel.getInstance().selectedImg.clear();
        BaseApplication.Companion.setStartedCount(0);
        BaseApplication.Companion.setStoppedCount(0);
        BaseApplication.Companion.setInForeground(false);
        ClickGuard.lastClickTime = 0L;
        // Moves the Robolectric clock a second forward, so the current time stands past the
        // last-click time just reset to zero.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    @After
    public void stopApiServer() {
        ApiServer.stop();
    }

    /**
     * The toolbox's start of the picker for a tool, its first picture tapped, then "next": answers
     * the Intent that the picker starts, parcelled as a device delivers it; the picker is destroyed.
     */
    protected static Intent pickFirstPicture(ToolsType tool, Class<?> next) throws InterruptedException {
        // A plain Activity is enough as the caller; only the Intent it is asked to start is used.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PicSelectActivity.Companion.start(home, "首页工具箱", tool);
        ActivityController<PicSelectActivity> page = Robolectric.buildActivity(PicSelectActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        RecyclerView days = page.get().findViewById(R.id.rvPhotos);
        // rvPhotos is filled in the background, so waitFor keeps the looper running until its
        // first row, which holds the nested rvPic list, exists.
        waitFor(() -> days.getChildCount() > 0);
        RecyclerView pictures = days.getChildAt(0).findViewById(R.id.rvPic);
        pictures.getChildAt(0).findViewById(R.id.background_iv).performClick();
        page.get().findViewById(R.id.tvNext).performClick();
        return leavePicker(page, next);
    }

    /** The picker closes once it opened the next screen, which gets the Intent parcelled; the picker is destroyed. */
    protected static Intent leavePicker(ActivityController<PicSelectActivity> page, Class<?> next) {
        idle();
        Intent sent = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(next.getName(), sent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        // A write to a Parcel and a read back sends the extras through the same serialization a
        // device uses. The next screen therefore gets new objects, not the picker's own.
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(page.get().isFinishing());
        // Finishes the picker's lifecycle so its teardown runs before the caller builds the next
        // screen.
        page.pause().stop().destroy();
        return delivered;
    }

    /** The text of the latest toast; the app's toasts go up 200 ms after they are asked for. */
    protected static String latestToast() {
        // Running 300 ms of looper time covers the 200 ms delay before a toast is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs what is due on the main looper. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (at most 20 s) for background work, running the main looper meanwhile. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        boolean met;
        // The condition is checked first on every round, so a condition that is already true costs
        // no sleep. Each round drains the looper and then sleeps 20 ms of real time, which allows
        // roughly 1000 rounds.
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // A final drain runs what the finished work posted. The assertion fails the test when the
        // 20 s ran out first.
        idle();
        assertTrue(met);
    }
}
