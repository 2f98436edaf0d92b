package com.obvaro.imgcompress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import app.storage.KvStore;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.obvaro.imgcompress.giftool.GifFrame;
import com.obvaro.imgcompress.net.ApiCallback;
import com.obvaro.imgcompress.net.HttpEntity;
import com.obvaro.imgcompress.net.NetApi;
import com.obvaro.imgcompress.net.UserResponseModel;
import com.obvaro.imgcompress.tool.ACache;
import com.obvaro.imgcompress.tool.ChannelUtils;
import com.obvaro.imgcompress.tool.ChannelUtils2;
import com.obvaro.imgcompress.tool.GIFCompress;
import com.obvaro.imgcompress.tool.ImageTool;
import com.obvaro.imgcompress.tool.LruFileCache;
import com.obvaro.imgcompress.ui.composition.CompositionUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import retrofit2.Call;
import retrofit2.Response;

/** Rules of the tools the jobs rest on: caches, file names and sizes, GIF encoding, API replies, channel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolRulesTest extends AppTestBase {

    @Test
    public void cacheEntriesLiveForTheirSecondsAndLoseTheirHeader() throws Exception {
        ACache cache = ACache.get(new File(app.getCacheDir(), "timed"));
        cache.put("day", "a b", ACache.TIME_DAY);
        cache.put("second", "kept", 1);
        cache.put("plain", "no header");
        ArrayList<String> list = new ArrayList<>(List.of("x y"));
        cache.put("object", list, 1);

        // Fresh entries come back without the "<13-digit ms>-<seconds> " header, spaces in the value kept.
        assertEquals("a b", cache.getAsString("day"));
        assertEquals("kept", cache.getAsString("second"));
        assertEquals("no header", cache.getAsString("plain"));
        assertEquals(list, cache.getAsObject("object"));

        // The number after the dash counts seconds: after one of them the short entries are gone, files too.
        Thread.sleep(1100);
        assertEquals("", cache.getAsString("second"));
        assertNull(cache.file("second"));
        assertNull(cache.getAsObject("object"));
        assertEquals("a b", cache.getAsString("day"));
        assertEquals("no header", cache.getAsString("plain"));
    }

    @Test
    public void fileCacheEvictsLeastRecentlyUsedBySizeAndByCount() throws Exception {
        // By size (100 bytes): a file that was already in the folder is the oldest; a touched entry outlives older puts.
        LruFileCache bySize = scanned(new File(app.getCacheDir(), "size"), 100, Integer.MAX_VALUE);
        File a = put(bySize, "a", 30);
        File b = put(bySize, "b", 30);
        assertEquals(100, bySize.currentSize.get());
        assertEquals(3, bySize.dir.list().length);
        Thread.sleep(5);
        bySize.touchFile("a");
        File c = put(bySize, "c", 30);
        assertEquals(3, bySize.dir.list().length);
        File d = put(bySize, "d", 30);
        assertFalse(b.exists());
        assertTrue(a.exists() && c.exists() && d.exists());
        assertEquals(90, bySize.currentSize.get());

        // By count (2 files): the third file pushes out the oldest one.
        LruFileCache byCount = scanned(new File(app.getCacheDir(), "count"), 1_000_000, 2);
        File x = put(byCount, "x", 10);
        File y = put(byCount, "y", 10);
        assertEquals(2, byCount.dir.list().length);
        assertTrue(x.exists() && y.exists());
    }

    @Test
    public void fileCacheRecordsARewriteOnceAndStopsWhenNothingIsLeftToEvict() throws Exception {
        // A rewritten file gives up its old count and size, so the file from before stays; the
        // next put that evicts by size takes the evicted file off the count.
        LruFileCache rewrite = scanned(new File(app.getCacheDir(), "rewrite"), 100, Integer.MAX_VALUE);
        put(rewrite, "a", 30);
        put(rewrite, "a", 50);
        assertTrue(new File(rewrite.dir, "old").exists());
        assertEquals(90, rewrite.currentSize.get());
        assertEquals(2, rewrite.fileCount.get());
        put(rewrite, "b", 30);
        assertFalse(new File(rewrite.dir, "old").exists());
        assertEquals(80, rewrite.currentSize.get());
        assertEquals(2, rewrite.fileCount.get());

        // A key that was read but never written is evicted without freeing or counting anything;
        // a file bigger than the cache pushes every other out and is then kept on its own.
        LruFileCache touched = scanned(new File(app.getCacheDir(), "touched"), 100, Integer.MAX_VALUE);
        touched.touchFile("never written");
        File x = put(touched, "x", 60);
        File y = put(touched, "y", 60);
        assertFalse(x.exists());
        assertEquals(60, touched.currentSize.get());
        assertEquals(1, touched.fileCount.get());
        File big = put(touched, "big", 500);
        assertFalse(y.exists());
        assertTrue(big.exists());
        assertEquals(500, touched.currentSize.get());
        assertEquals(1, touched.fileCount.get());
    }

    @Test
    public void uniqueNamesSizeTextAndImageType() throws Exception {
        File dir = new File(app.getFilesDir(), "names");
        dir.mkdirs();
        // PNG names turn into JPEG names only when asked; a taken name gets the next free "_n".
        assertEquals("a.png", ImageTool.generateUniqueFileName(dir.getPath(), "a.png", false));
        assertEquals("a.jpeg", ImageTool.generateUniqueFileName(dir.getPath(), "a.png", true));
        assertTrue(new File(dir, "a.jpeg").createNewFile());
        assertEquals("a_1.jpeg", ImageTool.generateUniqueFileName(dir.getPath(), "a.png", true));
        assertTrue(new File(dir, "a_1.jpeg").createNewFile());
        assertEquals("a_2.jpeg", ImageTool.generateUniqueFileName(dir.getPath(), "a.jpeg", false));
        assertTrue(ImageTool.generateUniqueFileName(dir.getPath(), "", false).matches("\\d{13}"));

        // Bytes below 1024, then kb and MB in thousands with two decimals; outside 0..1e9 nothing.
        assertEquals("0b", ImageTool.formatSize(0L));
        assertEquals("1023b", ImageTool.formatSize(1023L));
        assertEquals("1.54kb", ImageTool.formatSize(1536L));
        assertEquals("2.35MB", ImageTool.formatSize(2_345_678L));
        assertEquals("", ImageTool.formatSize(-1L));
        assertEquals("", ImageTool.formatSize(1_000_000_000L));

        File png = TestMedia.picture(new File(dir, "p.png"), 8, 8, Bitmap.CompressFormat.PNG);
        assertEquals("png", ImageTool.getImageType(png.getPath()));
        File text = new File(dir, "t.jpg");
        Files.write(text.toPath(), "not a picture".getBytes());
        assertEquals("未能识别的图片", ImageTool.getImageType(text.getPath()));
    }

    @Test
    public void gifQualityAndDelayOutOfRangeFallBackTo90AndScalingKeepsTenPixels() throws Exception {
        // The output name is unique in the works folder, where the result is saved later.
        assertTrue(new File(CompositionUtils.INSTANCE.getWorksDirectory(), "clip.gif").createNewFile());
        String path = GIFCompress.compressGif(frames(40, 30), 0, 0, "clip.gif");
        assertEquals(new File(app.getFilesDir(), "clip_1.gif").getPath(), path);
        byte[] fallback = Files.readAllBytes(new File(path).toPath());
        assertEquals(90, firstDelay(fallback));

        assertArrayEquals(fallback, gif(frames(40, 30), 90, 90));
        assertArrayEquals(fallback, gif(frames(40, 30), 100, 101));
        assertNotEquals(ByteBuffer.wrap(fallback), ByteBuffer.wrap(gif(frames(40, 30), 90, 1)));
        assertEquals(50, firstDelay(gif(frames(40, 30), 50, 90)));

        // Scaling keeps the factor unless a side would be 10 px or less: then 10 px wide, same aspect.
        GifFrame[] half = frames(100, 50);
        GIFCompress.scaleFrames(half, 100, 50, 0.5);
        assertEquals(50, half[1].bitmap.getWidth());
        assertEquals(25, half[1].bitmap.getHeight());
        GifFrame[] tiny = frames(100, 50);
        GIFCompress.scaleFrames(tiny, 100, 50, 0.05);
        assertEquals(10, tiny[0].bitmap.getWidth());
        assertEquals(5, tiny[0].bitmap.getHeight());
    }

    @Test
    public void apiRepliesRouteByStatusAndResult() {
        List<String> seen = new ArrayList<>();
        ApiCallback<UserResponseModel> callback = new ApiCallback<>(
                () -> add(seen, "conflict"), e -> add(seen, e), r -> add(seen, "ok"), false);
        Call<HttpEntity<UserResponseModel>> call = NetApi.INSTANCE.createService().getUserInfo("u");
        ShadowToast.reset();

        // 10000 (a purchase of another account) only calls the conflict handler.
        callback.onResponse(call, Response.success(new HttpEntity<>(10000, "taken", null)));
        assertEquals(List.of("conflict"), seen);
        assertNull(latestToast());
        // Any other non-zero status, or no body at all, is an error with the server's message shown.
        callback.onResponse(call, Response.success(new HttpEntity<>(3, "refused", null)));
        assertEquals("请求码不符合：3", seen.get(1));
        assertEquals(app.getString(R.string.net_request_error) + " refused", latestToast());
        callback.onResponse(call, Response.success((HttpEntity<UserResponseModel>) null));
        assertEquals("请求码不符合：null", seen.get(2));
        assertEquals(app.getString(R.string.net_request_error) + " null", settledToast());
        // Status 0 is success only with a result.
        callback.onResponse(call, Response.success(new HttpEntity<>(0, "", null)));
        assertEquals("接口返回实体数据是否为空", seen.get(3));
        callback.onResponse(call, Response.success(new HttpEntity<>(0, "", new UserResponseModel())));
        assertEquals("ok", seen.get(4));

        // A failed request: no toast when online unless asked for, the "no network" toast when offline.
        ShadowToast.reset();
        callback.onFailure(call, new IOException("reset"));
        assertEquals("接口调用失败:reset", seen.get(5));
        assertNull(settledToast());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        callback.onFailure(call, new IOException("down"));
        assertEquals("接口调用失败:down", seen.get(6));
        assertEquals(app.getString(R.string.net_disable), settledToast());
    }

    @Test
    public void channelMetaDataDecidesValidChannel() {
        assertEquals("official", ChannelUtils.getChannel());
        assertTrue(ChannelUtils2.INSTANCE.isValidChannel());
        assertEquals("official", KvStore.INSTANCE.getMmkv().decodeString("SP_UMENG_CHANNEL", ""));

        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        meta.putString("CHANNEL", "huawei");
        assertFalse(ChannelUtils2.INSTANCE.isValidChannel());
        meta.remove("CHANNEL");
        assertEquals("unKnow", ChannelUtils.getChannel());
        assertFalse(ChannelUtils2.INSTANCE.isValidChannel());
    }

    /** The latest toast once the app's toast queue (one per second at most) has shown all it holds. */
    private static String settledToast() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return ShadowToast.getTextOfLatestToast();
    }

    private static Unit add(List<String> seen, String what) {
        seen.add(what);
        return Unit.INSTANCE;
    }

    /** A cache over a folder that already holds one 40-byte file from a minute ago, once its start-up scan counted it. */
    private static LruFileCache scanned(File dir, long maxSize, int maxCount) throws Exception {
        File old = write(new File(dir, "old"), 40);
        old.setLastModified(System.currentTimeMillis() - 60_000);
        LruFileCache cache = new LruFileCache(dir, maxSize, maxCount);
        waitFor(() -> cache.fileCount.get() == 1 && cache.currentSize.get() == 40);
        return cache;
    }

    private static File put(LruFileCache cache, String key, int size) throws Exception {
        Thread.sleep(5);
        File file = write(cache.fileFor(key), size);
        // On a worker, so that a put that never ends fails the test instead of hanging it.
        Thread worker = new Thread(() -> LruFileCache.put(cache, file));
        worker.start();
        worker.join(5_000);
        assertFalse("put did not end", worker.isAlive());
        return file;
    }

    private static File write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Two noisy frames without a delay of their own. */
    private static GifFrame[] frames(int width, int height) {
        Random random = new Random(3);
        GifFrame[] frames = new GifFrame[2];
        for (int f = 0; f < frames.length; f++) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), x * 6, y * 8 + f * 40));
                }
            }
            frames[f] = new GifFrame(bitmap, 0);
        }
        return frames;
    }

    private static byte[] gif(GifFrame[] frames, int delay, int quality) throws IOException {
        return Files.readAllBytes(new File(GIFCompress.compressGif(frames, delay, quality, "q.gif")).toPath());
    }

    private static int firstDelay(byte[] gif) {
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()),
                new GifHeaderParser().setData(gif).parseHeader(), ByteBuffer.wrap(gif));
        return decoder.getDelay(0);
    }
}
