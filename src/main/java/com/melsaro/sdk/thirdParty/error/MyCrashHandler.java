/*
 * Catches uncaught exceptions process-wide so that SDK-related crashes can be saved before the app
 * dies. instance() returns a lazily created singleton whose init() remembers the previous default
 * handler and installs itself. On a crash, handleException saves the throwable via CrashReportUtil
 * on a helper thread and waits up to one second. Control then passes to the previous handler, or,
 * if there is none, the process sleeps a second and exits with status 10.
 */
package com.melsaro.sdk.thirdParty.error;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.melsaro.sdk.util.ADLog;

public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    private static MyCrashHandler sInstance = null;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private MyCrashHandler() {
    }

    /**
     * Always returns false, so uncaughtException delegates whenever a previous handler exists.
     */
    private boolean handleException(final Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        // The save runs on a new thread that prepares a Looper, so the crashing thread is not used
        // for the database write. The crashing thread waits briefly for the save to finish.
        final CountDownLatch saved = new CountDownLatch(1);
        new Thread() {
            public void run() {
                Looper.prepare();
                try {
                    ADLog.dd("程序出现异常,即将退出.");
                    CrashReportUtil.saveCrash(throwable);
                } finally {
                    saved.countDown();
                }
                // After signalling the latch, the helper thread keeps running its message loop.
                Looper.loop();
            }
        }.start();
        try {
            saved.await(1000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return false;
    }

    public static MyCrashHandler instance() {
        if (sInstance == null) {
            sInstance = new MyCrashHandler();
        }
        return sInstance;
    }

    public void init() {
        try {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (!handleException(throwable) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, throwable);
            return;
        }
        try {
            Thread.sleep(1000L);
        } catch (Throwable e) {
            ADLog.e("error : ", e);
        }
        System.exit(10);
    }
}
