package com.obvaro.imgcompress.tool;

import java.io.File;

/**
 * Background task of an LruFileCache. Kind 0, the only one used, reads what the cache folder
 * already holds: each file's last-modified time, the total size and the file count.
 */
public final class EvictionTask implements Runnable {
    public final int kind;
    public final LruFileCache cache;

    public EvictionTask(int kind, LruFileCache cache) {
        this.kind = kind;
        this.cache = cache;
    }

    @Override
    public void run() {
        File[] files = cache.dir.listFiles();
        if (files == null) {
            return;
        }
        long totalSize = 0;
        int count = 0;
        for (File file : files) {
            long length = file.length();
            totalSize += length;
            count++;
            cache.timestamps.put(file, file.lastModified());
            cache.sizes.put(file, length);
        }
        cache.currentSize.set(totalSize);
        cache.fileCount.set(count);
    }
}
