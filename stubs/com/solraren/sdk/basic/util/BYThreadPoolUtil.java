// Stand-in for a missing part of the vendored Bayes basic SDK (com.solraren.sdk.basic), written from its
// callers: a small helper doing its plain job.
package com.solraren.sdk.basic.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BYThreadPoolUtil {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
