/*
 * Serves ad material through a local HTTP caching proxy. It lazily builds two shared proxy
 * servers, one for pre-cached material and one for video, and keeps both on the ADSetting
 * singleton. It reports whether URLs are already cached and starts downloads by reading a proxy
 * URL to the end on a pool thread. Callers register a CacheListener for a URL before calling
 * preCache, and the listener reacts once that URL reaches 100 percent. The file also grabs video
 * frames and recursively empties directories.
 */
package com.melsaro.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.config.AdConfigManager;
import com.melsaro.sdk.core.model.PreCacheModel;
import com.melsaro.sdk.core.net.NetworkRequestUtil;
import com.melsaro.sdk.listener.RichForceCacheListener;
import com.melsaro.sdk.thirdParty.videocache.CacheListener;
import com.melsaro.sdk.thirdParty.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CacheUtil {
    /**
     * Prefix added to every cache log message so these entries can be picked out of the SDK log.
     */
    public final static String TAG = "[Cache] ";



    /**
     * 获取广告素材资源地址(提前缓存模式) 图片地址
     * @param context Context
     * @param url url
     * @return 提前缓存的本地地址/远程地址
     */
    public static String checkOutPicCachedResource(final Context context, final String url) {
        // Passes isPreCache as false, so a URL that is not cached comes back unchanged and no
        // background download is scheduled.
        return checkOutPicCachedResource(context, url, false);
    }

    /**
     * 获取广告素材资源地址(提前缓存模式) 图片地址
     * @param context Context
     * @param url url
     * @param isPreCache 是否预缓存
     * @return 提前缓存的本地地址/远程地址
     */
    public static String checkOutPicCachedResource(final Context context, final String url, boolean isPreCache) {
        // Returns the proxy's URL when the resource is cached, and otherwise the original URL. A
        // thrown error also falls through to the final return of the original URL.
        try {
            // The same stored proxy instance is reused on every call; it is only created the first
            // time.
            final HttpProxyCacheServer proxy = getPreCacheProxy(context.getApplicationContext());
            if (proxy.isCached(url)) {
                ADLog.high(TAG + "广告素材资源已提前缓存，使用预缓存的资源");
                return proxy.getProxyUrl(url);
            } else {
                ADLog.max(TAG + "预缓存中无该广告素材资源，使用原始广告素材");
                if (isPreCache) {
                    ADLog.high(TAG + "准备预缓存当前资源，10000s后开始");
                    // The delay is 1000 * 10 = 10000 ms on the main looper. isCached is checked
                    // again when the task fires, because another caller may have finished the same
                    // URL in the meantime.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (proxy.isCached(url)) {
                                ADLog.high(TAG + "等待期间已完成预缓存");
                            } else {//如果未缓存，开始缓存
                                ADLog.high(TAG + "开始预缓存当前资源");
                                // The listener is registered before preCache starts reading, so
                                // the 100 percent event for this URL cannot be missed. It removes
                                // itself once complete, and smaller percentages are ignored.
                                proxy.registerCacheListener(new CacheListener() {
                                    @Override
                                    public void onCacheAvailable(File file, String s, int percentsAvailable) {
                                        if (percentsAvailable == 100) {
                                            try {
                                                ADLog.dd(TAG + "资源 " + s + " 预缓存完成，本地地址：" + file.getPath());
                                                ADLog.high(TAG + "资源 预缓存完成");
                                                proxy.unregisterCacheListener(this, s);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        }
                                    }
                                }, url);
                                // Reading the proxy stream to its end is what makes the proxy
                                // write the file into its cache directory.
                                preCache(proxy, url);
                            }
                        }
                    }, 1000 * 10);
                } else {
                    ADLog.max(TAG + "实时加载素材，不同步缓存素材");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 递归删除指定目录
     * @param path 文件或者文件夹
     */
    public static void deleteFile(File path) {
        // Deletes only the contents of path: every child is removed, but path itself is left in
        // place.
        try {
            if (path == null) {
                ADLog.e("not a path");
                return;
            }

            // listFiles gives null for a plain file or an unreadable directory, so passing a file
            // logs an error and deletes nothing.
            File[] files = path.listFiles();
            if (files == null) {
                ADLog.e("not a readable directory: " + path);
                return;
            }
            for (File file : files) {
                // A directory is emptied first because File.delete fails on a directory that still
                // has entries.
                if (file.isDirectory()) {
                    deleteFile(file);
                }
                if(!file.delete()) {
                    ADLog.e("failed to delete file: " + file);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits up to richWaitPreCacheTime ms for all URLs. It calls onAllCached once every URL is
     * cached, or onTimeOut if the timer fires while any URL is still uncached. With a time of zero
     * or less, or a null or empty list, it returns without calling the listener.
     */
    public static void doForceAllCached(final Context context, final ArrayList<String> urls, final RichForceCacheListener forceListener) {
        try {
            final int time = ADSetting.getInstance().richWaitPreCacheTime;//最长等待预加载时间
            if(time>0 && urls!=null && urls.size()>0){
                ADLog.high(TAG + "开始实时下载富媒体资源，"+time+" ms后若未下载完成，则降级为单图展示");
                // cachedList is index-aligned with urls. isTimeOut is a one-element array so that
                // the anonymous Runnable and listeners, which can only capture final locals, can
                // still change it.
                final boolean[] cachedList = new boolean[urls.size()];
                final boolean []isTimeOut = new boolean[1];
                final HttpProxyCacheServer proxy = getPreCacheProxy(context.getApplicationContext());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The timeout check asks the proxy through isResourcePreCached rather than
                        // reading cachedList, so empty URL strings are skipped there.
                        if(!isResourcePreCached(context,urls)){//超时但是没下载完成，则降级
                            if(forceListener!=null){
                                forceListener.onTimeOut();
                            }
                            isTimeOut[0] = true;
                            ADLog.high(TAG + "实时下载富媒体资源");
                        }
                    }
                },time);
                // Fast path: when everything is already cached, onAllCached fires at once. The
                // timer is still posted, but finds nothing to report.
                if(isResourcePreCached(context,urls)){//都已经缓存好了
                    if(forceListener!=null){
                        forceListener.onAllCached();
                    }
                }else{//没有完全缓存就单独缓存
                    for (int i =0;i<urls.size();i++) {
                        String url = urls.get(i);
                        if (proxy.isCached(url)) {//已经缓存好
                            cachedList[i] = true;
                            // The completeness check is recomputed after each URL is marked. For
                            // example, with three URLs where only indexes 0 and 2 are true, j = 1
                            // turns allCached false.
                            boolean allCached = true;
                            for(int j=0;j<urls.size();j++){
                                if(!allCached || !cachedList[j]){
                                    allCached = false;
                                }
                            }
                            // The isTimeOut guard stops onAllCached from following an onTimeOut
                            // that has already been delivered.
                            if(allCached && !isTimeOut[0]){
                                if(forceListener!=null){
                                    forceListener.onAllCached();
                                }
                                ADLog.high(TAG + "实时下载富媒体资源,全部完成");
                            }
                        } else {//未缓存好
                            // The index is copied into a final local because the loop variable i
                            // cannot be captured by the listener.
                            final int index = i;
                            proxy.registerCacheListener(new CacheListener() {
                                @Override
                                public void onCacheAvailable(File file, String s, int percentsAvailable) {
                                    if (percentsAvailable == 100) {
                                        try {
                                            ADLog.dd(TAG + "[doForceAllCached] 资源 " + s + " 预缓存完成，本地地址：" + file.getPath());
                                            ADLog.high(TAG + "[doForceAllCached] 资源 预缓存完成");
                                            cachedList[index] = true;
                                            boolean allCached = true;
                                            for(int j=0;j<urls.size();j++){
                                                if(!allCached || !cachedList[j]){
                                                    allCached = false;
                                                }
                                            }
                                            if(allCached && !isTimeOut[0]){
                                                if(forceListener!=null){
                                                    forceListener.onAllCached();
                                                }
                                                ADLog.high(TAG + "实时下载富媒体资源,全部完成");
                                            }
                                            // The listener is removed only after the URL reaches
                                            // 100 percent; it stays registered while downloads are
                                            // partial.
                                            proxy.unregisterCacheListener(this, s);
                                        } catch (Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    }
                                }
                            }, url);
                            preCache(proxy, url);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any error is reported as a timeout, so the caller takes the same degraded path as
            // when the wait expires.
            if(forceListener!=null){
                forceListener.onTimeOut();
            }
        }
    }

    /**
     * 获取预缓存服务
     * @param context Context
     * @return 预缓存服务
     */
    public static HttpProxyCacheServer getPreCacheProxy(Context context) {
        // Returns the proxy stored on ADSetting, building and storing one on first use so later
        // calls share the same server and directory. If building throws, the stored value is
        // returned, which is null when no proxy was ever stored.
        HttpProxyCacheServer proxy = ADSetting.getInstance().getPreCacheProxy();
        try {
            Context app = context.getApplicationContext();
            if (proxy == null) {
                proxy = new HttpProxyCacheServer.Builder(app)
                        .cacheDirectory(BSUtil.getPreCacheDir(app))
                        .build();
                ADSetting.getInstance().setPreCacheProxy(proxy);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return proxy;
    }

    /**
     * 获取网络视频文件的第一帧
     * @param videoUrl 资源地址
     * @return 对应的帧 Bitmap
     * @throws IOException IOException
     */
    public static Bitmap getVideoFirstBitmap(String videoUrl, boolean emptyProxy) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // When emptyProxy is true, the single-argument setDataSource is used. Otherwise the
            // URI form is used, with an empty header map.
            if (emptyProxy) {
                retriever.setDataSource(videoUrl);
            } else {
                retriever.setDataSource(videoUrl, new HashMap<String, String>());
            }
            // getFrameAtTime with one argument uses the default option, which picks a sync frame
            // near time 0.
            bitmap = retriever.getFrameAtTime(0);
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // release runs on both success and failure to free the native retriever. Errors are
            // printed and give a null result rather than a thrown IOException.
            retriever.release();
        }
        return null;
    }

    /**
     * 以微秒为单位，获取要显示的网络视频文件的某一帧
     * @param videoPath 资源地址
     * @param timeUs    时间
     * @return 对应的帧 Bitmap
     * @throws IOException IOException
     */
    public static Bitmap getVideoPositionBitmap(String videoPath, boolean emptyProxy, long timeUs) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (emptyProxy) {
                retriever.setDataSource(videoPath);
            } else {
                retriever.setDataSource(videoPath, new HashMap<String, String>());
            }
            // OPTION_CLOSEST returns the frame nearest timeUs, which need not be a key frame.
            // timeUs is in microseconds, so 2 seconds is 2000000.
            bitmap = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return null;
    }

    /**
     * 获取视频缓存服务
     * @param context Context
     * @return 视频缓存服务
     */
    public static HttpProxyCacheServer getVideoProxy(Context context) {
        // Same lazy pattern as getPreCacheProxy, but this separate instance uses the video cache
        // directory and is stored in its own slot on ADSetting.
        HttpProxyCacheServer proxy = ADSetting.getInstance().getProxy();
        try {
            Context app = context.getApplicationContext();
            if (proxy == null) {
                proxy = new HttpProxyCacheServer.Builder(app)
                        .cacheDirectory(BSUtil.getVideoCacheDir(app))
                        .build();
                ADSetting.getInstance().setProxy(proxy);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return proxy;
    }

    /**
     * 判断资源是否被预缓存
     * @param cxt Context
     * @param urls 地址
     * @return true已经被缓存，false未缓存
     */
    public static boolean isResourcePreCached(Context cxt, ArrayList<String> urls) {
        // Returns true only when every non-empty URL is cached and at least one URL is non-empty.
        // With ["", "a"] and "a" cached, count is 1 and size is 2, so the result is true. With
        // ["", ""], count is 2 and equals size, so the result is false. An empty list also gives 0
        // == 0, so the result is false.
        boolean cached = true;
        if(urls == null){
            return false;
        }
        try {
            int count = 0;
            for (String url : urls) {
                if (ADStringUtil.isEmpty(url)) {
                    count++;
                    continue;
                }
                if (!getPreCacheProxy(cxt).isCached(url)) {
                    cached = false;
                    // Stops at the first uncached URL. count may then be below size, but cached is
                    // already false.
                    break;
                }
            }
            if (count == urls.size()) {//都没有缓存地址，肯定不是预缓存成功的
                cached = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return cached;
    }

    /**
     * 判断资源是否被预缓存
     * @param cxt Context
     * @param urls 地址
     * @return true已经被缓存，false未缓存
     */
    public static boolean isResourcePreCached(Context cxt, String... urls) {
        // Same rules as the list version. A call with no arguments gives length 0 and count 0, so
        // the result is false.
        boolean cached = true;
        if(urls == null){
            return false;
        }
        try {
            int count = 0;
            for (String url : urls) {
                if (ADStringUtil.isEmpty(url)) {
                    count++;
                    continue;
                }
                if (!getPreCacheProxy(cxt).isCached(url)) {
                    cached = false;
                    break;
                }
            }
            if (count == urls.length) {//都没有缓存地址，肯定不是预缓存成功的
                cached = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return cached;
    }

    /**
     * 预缓存
     * @param proxy 缓存服务
     * @param url   地址
     */
    public static void preCache(final HttpProxyCacheServer proxy, final String url) {
        // Submits a task to the thread pool and returns immediately. Progress and completion are
        // seen only through listeners registered on the proxy.
        try {
            ThreadPoolUtil.execute(new Thread() {
                @Override
                public void run() {
                    try {
                        URL newUrl = new URL(proxy.getProxyUrl(url));
                        InputStream inputStream = newUrl.openStream();
                        // The 1024-byte buffer is overwritten on every read and its contents are
                        // discarded; only the act of reading matters.
                        byte[] bytes = new byte[1024];
                        while (inputStream.read(bytes) != -1) {
                            //空读取
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 请求预缓存数据,请求成功后，自动去下载缓存
     * @param context Context
     */
    public static void requestPreCache(final Context context) {
        try {
            // Two gates come before any network work: the pre-load config flag and a non-empty
            // media id.
            if (!AdConfigManager.getInstance().isNeedPreLoadMaterial()) {
                ADLog.high(TAG + "根据设置，不加载资源预缓存请求");
                return;
            }

            if(ADStringUtil.isEmpty(AdConfigManager.getInstance().getMediaId())){
                ADLog.simple(TAG + "未配置媒体id，不加载资源预缓存请求");
                return;
            }

            ADLog.high(TAG + "发起预缓存请求");
            //线程池执行
            ThreadPoolUtil.execute(new Thread() {
                @Override
                public void run() {
                    try {

                        //请求广告平台接口，获取需要预缓存数据
                        ArrayList<PreCacheModel> preCacheModels = NetworkRequestUtil.requestPreCacheData(context);
                        // A null or empty answer from the server ends the background task with
                        // nothing cached.
                        if (preCacheModels == null || preCacheModels.size() == 0) {//未请求到预缓存数据
                            ADLog.simple("接口未返回需要预缓存的资源。");
                            return;
                        }

                        //执行预缓存
                        ADLog.simple(TAG + "共" + preCacheModels.size() + "个资源需要预缓存");
                        // Every model in the list shares the single pre-cache proxy.
                        final HttpProxyCacheServer proxy = getPreCacheProxy(context);
                        for (int i = 0; i < preCacheModels.size(); i++) {
                            PreCacheModel model = preCacheModels.get(i);
                            final String url = model.url;
                            final String label = "第" + (i + 1) + "个";
                            //开始缓存
                            if (proxy.isCached(url)) {//已经缓存
                                ADLog.high(TAG + label + "资源已在预缓存目录中 ");
                                ADLog.dd(TAG + label + "资源地址：" + url + "目录地址：" + proxy.getProxyUrl(url));
                                // For a cached resource, the proxy URL is turned into a file
                                // system path by removing each "file:" occurrence, so it can be
                                // checked as an archive.
                                String localPath = proxy.getProxyUrl(url).replace("file:", "");
                                if (ZipUtil.isArchiveFile(localPath)) { //判断并执行解压缩
                                    ADLog.simple(TAG + label + "预缓存资源 为压缩文件，开始解压缩");
                                    boolean unzipFileSuccess = ZipUtil.unzipFile(localPath);
                                    ADLog.simple(unzipFileSuccess ? TAG + "解压缩成功" : TAG + "解压缩失败");
                                }
                            } else {//没有缓存
                                // Returning here ends the whole background task. This model and
                                // all later ones are skipped, while earlier models that were
                                // already cached have been handled.
                                if (!BSUtil.isWIFI(context)) {
                                    ADLog.simple(TAG + "当前非WIFI环境，不去预缓存资源");
                                    return;
                                }
                                ADLog.simple(TAG + label + "开始预缓存");
                                ADLog.dd(TAG + label + "资源地址：" + url + " 开始预缓存");
                                //缓存完成
                                proxy.registerCacheListener(new CacheListener() {
                                    @Override
                                    public void onCacheAvailable(final File file, String url, int percentsAvailable) {
                                        if (percentsAvailable == 100) {
                                            try {
                                                String proxyUrl = proxy.getProxyUrl(url);
                                                ADLog.dd(label + "资源 " + url + " 预缓存完成，本地地址：" + proxyUrl);
                                                ADLog.simple(TAG + label + "资源 预缓存完成");
                                                proxy.unregisterCacheListener(this, url);
                                                // Handler() binds to the looper of the thread
                                                // delivering the callback. Unzipping runs 100 ms
                                                // later, from a path derived from the file passed to
                                                // the listener.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            // For example, a 30-character name keeps its first
                                                            // 21 characters.
                                                            String fullName = file.getPath();
                                                            // 去掉临时文件的 9 个字符后缀，得到正式文件路径
                                                            String filePath = fullName.substring(0, fullName.length() - 9);
                                                            if (ZipUtil.isArchiveFile(filePath)) { //判断并执行解压缩
                                                                ADLog.high(TAG + label + "资源 为压缩文件，开始解压缩");
                                                                boolean unzipFileSuccess = ZipUtil.unzipFile(filePath);
                                                                ADLog.high(unzipFileSuccess ? TAG + "解压缩成功" : TAG + "解压缩失败");
                                                            }
                                                        } catch (Throwable throwable) {
                                                            throwable.printStackTrace();
                                                        }
                                                    }
                                                }, 100);
                                            } catch (Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        }
                                    }
                                }, url);
                                // Downloads are started one after another in list order, but each
                                // runs on its own pool task, so completions may arrive in any
                                // order.
                                preCache(proxy, url);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
