/*
 * Keeps an in-memory cache of values keyed by an int index, each stored with the
 * `SystemClock.elapsedRealtime` time at which it was saved. `c` creates the shared map on first
 * use and saves a (timestamp, value) pair. `a` reads an entry and reports whether it is younger
 * than a given duration. `b` returns a fresh value that the validator accepts; otherwise it runs
 * the callable, either directly or on the pool with a timeout, saves the result through `c` and
 * returns it. When `b` is skipped on the main thread or fails, it passes the index to
 * `com.alipay.sdk.m.k.a_2` and returns null.
 */
package com.alipay.sdk.m.w;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class a_2 {
    /**
     * Stays null until the first `c` call, and `a` treats null as an empty cache. Keys are boxed
     * indexes and values are `Pair`s of a `Long` timestamp and the cached value.
     */
    public static ConcurrentHashMap a = null;
    /**
     * Used by `b` only when `useExecutor` is true. At most 16 loaders run at once, and further
     * submissions wait in the queue.
     */
    public static final ExecutorService b = Executors.newFixedThreadPool(16);

    // Returns (TRUE, value) if the entry for the index was stored within the given duration, else (FALSE, null).
    public static Pair a(int cachIdx, long duration, TimeUnit unit) {
        if (a == null) {
            return new Pair(Boolean.FALSE, null);
        }
        Pair pair = (Pair) a.get(cachIdx);
        if (pair == null) {
            return new Pair(Boolean.FALSE, null);
        }
        Long l = (Long) pair.first;
        Object obj = pair.second;
        // Compares the age in milliseconds with the duration converted to milliseconds. For
        // example, 5 SECONDS becomes 5000, so an entry stored 5000 ms ago is still fresh and one
        // stored 5001 ms ago is stale.
        if (l == null || SystemClock.elapsedRealtime() - l.longValue() > TimeUnit.MILLISECONDS.convert(duration, unit)) {
            return new Pair(Boolean.FALSE, null);
        }
        return new Pair(Boolean.TRUE, obj);
    }

    // Returns a fresh, accepted cached value or loads and stores a new one; returns null on failure or when skipped on the main thread.
    public static Object b(int cachIdx, long duration, TimeUnit unit, z.a_2 validator, Callable callable, boolean useExecutor, long timeout, TimeUnit unit2, com.alipay.sdk.m.s.a_2 packageValue, boolean skipOnMainThread) {
        try {
            Pair ifFresh = a(cachIdx, duration, unit);
            boolean booleanValue = ((Boolean) ifFresh.first).booleanValue();
            Object second = ifFresh.second;
            // A fresh value that the validator rejects is reloaded as if it had expired.
            if (booleanValue && validator.a(second)) {
                Objects.toString(second);
                return second;
            }
            // Loading goes ahead unless `skipOnMainThread` is set and the current thread is the
            // main looper's thread.
            if (!skipOnMainThread || Thread.currentThread() != Looper.getMainLooper().getThread()) {
                if (useExecutor) {
                    // Blocks the caller for up to `timeout`. A timeout throws into the catch below
                    // and returns null, while the submitted task is not cancelled.
                    second = b.submit(callable).get(timeout, unit2);
                } else {
                    second = callable.call();
                }
                // The loaded value is stored without going through the validator, even if it is
                // null.
                c(cachIdx, second);
                Objects.toString(second);
                return second;
            }
            com.alipay.sdk.m.k.a_2.f(packageValue, "biz", "ch_get_main", "" + cachIdx);
            return null;
        } catch (Throwable throwable) {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
            com.alipay.sdk.m.k.a_2.c(packageValue, "biz", "ch_get_e|" + cachIdx, throwable);
            return null;
        }
    }

    /**
     * The method and the block lock the same class monitor, so the nested lock re-enters and the
     * map is created at most once.
     */
    public static synchronized void c(int i, Object obj) {
        synchronized (a_2.class) {
            if (a == null) {
                a = new ConcurrentHashMap();
            }
            // Overwriting an entry resets its timestamp, which restarts the freshness window used
            // by `a`.
            a.put(i, new Pair(Long.valueOf(SystemClock.elapsedRealtime()), obj));
        }
    }
}
