/*
 * Provides a shared fixed-size thread pool and a main-thread Handler, both created once in the
 * static initializer, with helpers that run work in the background or on the UI thread.
 */
package com.obvaro.admore.gm;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池工具类
 */
public class ThreadUtils {

    public static ThreadPoolExecutor executor;
    public static Handler mainHandler;

    static {
        int num = Runtime.getRuntime().availableProcessors();//获取cpu核数
        // Pool size is the core count but never below five: 4 cores give 5 threads, 8 cores give
        // 8.
        int maxTask = Math.max(num, 5);//最大的线程数量
        // Core and maximum sizes are equal, so the pool stays fixed; once 128 tasks are waiting
        // and all threads are busy, execute and submit throw RejectedExecutionException.
        executor = new ThreadPoolExecutor(maxTask, maxTask, 30
                , TimeUnit.SECONDS, new LinkedBlockingQueue<>(128));
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void runOnThreadPool(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void runOnUIThread(Runnable runnable) {
        // Runs inline when already on the main thread, so the runnable finishes before this
        // returns; otherwise it is queued on the main looper.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        return executor.submit(callable);
    }

    public static void runOnUIThreadByThreadPool(final Runnable runnable) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(runnable);
            }
        });
    }
}
