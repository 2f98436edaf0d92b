/*
 * Runs background tasks on one static ThreadPoolExecutor created at class load. The pool keeps 8
 * core threads, grows to at most 64, lets idle extra threads live 10 seconds, and queues up to 64
 * tasks.
 */
package com.melsaro.sdk.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {

    //核心线程数 8
    private static int corePoolSize = 8;
    //最大线程池数量
    private static int maxPoolSize = 64;
    //存活时间 10秒
    private static int keepAliveSeconds = 10;
    //阻塞队列
    private static BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<Runnable>(maxPoolSize);

    //线程池对象
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            keepAliveSeconds,
            TimeUnit.SECONDS,
            workQueue,
            Executors.defaultThreadFactory(),
            new ThreadPoolExecutor.DiscardOldestPolicy()
    );

    //私有构造方法，使指只能通过调工具类的方法使用
    private ThreadPoolUtil() {
    }

    //添加线程任务
    public static void execute(Runnable runnable) {
        // Under ThreadPoolExecutor rules, threads beyond 8 start only once the 64-slot queue is
        // full. With 64 threads busy and the queue full, DiscardOldestPolicy silently drops the
        // oldest queued task to make room.
        executor.execute(runnable);
    }
}
