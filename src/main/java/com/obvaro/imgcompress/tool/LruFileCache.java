package com.obvaro.imgcompress.tool;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Disk cache of files in one directory, bounded by total bytes (maxSize) and by file count
 * (maxCount); the least recently stamped file is evicted first.
 */
public final class LruFileCache {

    public final Map<File, Long> timestamps = Collections.synchronizedMap(new HashMap<>());

    /**
     * The length each file counted with in currentSize and fileCount when it was recorded.
     */
    public final Map<File, Long> sizes = Collections.synchronizedMap(new HashMap<>());

    public final File dir;

    public final long maxSize;

    public final int maxCount;

    public final AtomicLong currentSize;

    public final AtomicInteger fileCount;

    public LruFileCache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
        currentSize = new AtomicLong();
        fileCount = new AtomicInteger();
        // The constructor starts an eviction thread at once, so it can run before the caller has
        // used the cache.
        new Thread(new EvictionTask(0, this)).start();
    }

    /**
     * Makes room by count, then by size, before recording the file, so the limits hold once the
     * file is added.
     */
    public static void put(LruFileCache  cache,File file) {
        // A file recorded before (rewritten under its key) leaves the count and size first.
        cache.timestamps.remove(file);
        Long recordedLen = cache.sizes.remove(file);
        if (recordedLen != null) {
            cache.currentSize.addAndGet(-recordedLen);
            cache.fileCount.addAndGet(-1);
        }
        long currentCount;
        // 释放存量
        while ((currentCount = cache.fileCount.get()) + 1 > cache.maxCount) {
            // 循环删除最老的文件
            cache.currentSize.addAndGet(-cache.evictOldest());
            // 更新容量
            cache.fileCount.addAndGet(-1);
        }
        // The slot is reserved before the size loop runs.
        cache.fileCount.addAndGet(1);
        // 释放新增容量
        long fileLen = file.length();
        long currentSize;
        // Stops once nothing is left to evict, so a file bigger than maxSize is kept on its own.
        while ((currentSize = cache.currentSize.get()) + fileLen > cache.maxSize && !cache.timestamps.isEmpty()) {
            // 释放缓存
            int recordedCount = cache.sizes.size();
            cache.currentSize.addAndGet(-cache.evictOldest());
            // A touched entry that was never recorded leaves without taking from the count.
            cache.fileCount.addAndGet(cache.sizes.size() - recordedCount);
        }
        // 累加新的文件大小
        cache.currentSize.addAndGet(fileLen);
        // 添加文件
        Long time = System.currentTimeMillis();
        // The disk timestamp and the map entry get the same value, so both agree on age.
        file.setLastModified(time);
        cache.timestamps.put(file, time);
        cache.sizes.put(file, fileLen);
    }

    /**
     * 根据文件的URL地址来获取文件
     */
    public final File touchFile(String url) {
        // The file may not exist yet; this only stamps the entry as recently used.
        File file = fileFor(url);
        long newModifiedTime = System.currentTimeMillis();
        file.setLastModified(newModifiedTime);
        timestamps.put(file, newModifiedTime);
        return file;
    }

    public final File fileFor(String url) {
        // The name is the URL's hashCode, so two URLs with equal hashes share one file.
        String name = url.hashCode() + "";
        return new File(dir, name);
    }

    /**
     * Returns the bytes freed, or 0 when nothing is tracked. The entry is dropped even when the
     * delete fails (a touched file that was never written), and then frees nothing.
     */
    public final long evictOldest() {
        if (timestamps.isEmpty()) {
            return 0;
        }

        File oldestFile = null;
        Long oldestTime = null;
        Set<Map.Entry<File, Long>> entries = timestamps.entrySet();
        // Iterating a synchronizedMap view needs a manual lock on the map itself.
        synchronized (timestamps) {
            for (Map.Entry<File, Long> entry : entries) {
                if (oldestFile == null) {
                    oldestFile = entry.getKey();
                    oldestTime = entry.getValue();
                } else {
                    Long lastModifiedTime = entry.getValue();
                    if (lastModifiedTime < oldestTime) {
                        oldestTime = lastModifiedTime;
                        oldestFile = entry.getKey();
                    }
                }
            }
        }

        long fileSize = oldestFile.length();
        timestamps.remove(oldestFile);
        sizes.remove(oldestFile);
        return oldestFile.delete() ? fileSize : 0;
    }
}
