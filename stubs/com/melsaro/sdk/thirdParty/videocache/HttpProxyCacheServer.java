// Stand-in for the video cache proxy that the vendored Mercury SDK shades (AndroidVideoCache under
// com.melsaro.sdk.thirdParty.videocache): no local proxy runs; a file is cached in the cache
// directory (named by the MD5 of its url, written as "<name>.download" and then renamed), a cached
// url is handed out as its file: url, and asking for an uncached one starts its download and hands
// back the url itself. Listeners hear 100 percent when a file is complete.
package com.melsaro.sdk.thirdParty.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final List<String> loading = new ArrayList<>();

    private HttpProxyCacheServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
        cacheRoot.mkdirs();
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, ProxyCacheUtils.computeMD5(url));
    }

    /**
     * A null url gives false in this stub, unlike AndroidVideoCache, which rejects a null url with
     * a NullPointerException.
     */
    public boolean isCached(String url) {
        return url != null && cacheFile(url).exists();
    }

    public String getProxyUrl(String url) {
        if (isCached(url)) {
            return Uri.fromFile(cacheFile(url)).toString();
        }
        startCaching(url);
        return url;
    }

    /**
     * A null listener or url is stored here without complaint, whereas AndroidVideoCache checks
     * both and throws a NullPointerException.
     */
    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    public synchronized void unregisterCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list != null) {
            list.remove(listener);
        }
    }

    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    private synchronized void startCaching(final String url) {
        if (url == null || loading.contains(url)) {
            return;
        }
        loading.add(url);
        new Thread() {
            @Override
            public void run() {
                File target = cacheFile(url);
                File temp = new File(target.getPath() + ".download");
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    temp.delete();
                }
                boolean done = temp.exists() && temp.renameTo(target);
                List<CacheListener> toTell;
                synchronized (HttpProxyCacheServer.this) {
                    loading.remove(url);
                    List<CacheListener> list = listeners.get(url);
                    toTell = list == null ? new ArrayList<CacheListener>() : new ArrayList<>(list);
                }
                // Listeners hear nothing while the download runs and nothing at all if it fails,
                // then only 100 at the end; AndroidVideoCache reports rising percentages as the
                // file is streamed.
                if (done) {
                    // told with the download file's name, as the real proxy does at 100 percent
                    for (CacheListener listener : toTell) {
                        listener.onCacheAvailable(temp, url, 100);
                    }
                }
            }
        }.start();
    }

    public static class Builder {
        private File cacheRoot;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheRoot);
        }
    }
}
