// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller: loads an
// ad's background picture and reads a video's size.
package com.melsaro.sdk.core.nativ;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.melsaro.sdk.core.AdRenderUtil;
import com.melsaro.sdk.core.model.AdModel;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.basic.util.BYThreadPoolUtil;

import java.util.HashMap;

public class NativeMaterialUtil {
    public interface VideoSizeCallback {
        void onSize(int pxWidth, int pxHeight);
    }

    public static void loadBackground(Activity activity, String url, ImageView view, RequestListener<Drawable> listener, AdModel adModel) {
        Glide.with(activity).load(url)
                .apply(RequestOptions.bitmapTransform(AdRenderUtil.getBackgroundTransform(adModel)))
                .listener(listener)
                .into(view);
    }

    /** Reads the video's size off the main thread, from the cached copy when there is one. */
    public static void getVideoSize(final String cachedUrl, final String remoteUrl, final VideoSizeCallback callback) {
        BYThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (BYStringUtil.isNotEmpty(cachedUrl)) {
                        retriever.setDataSource(cachedUrl);
                    } else {
                        retriever.setDataSource(remoteUrl, new HashMap<String, String>());
                    }
                    int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    callback.onSize(width, height);
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    try {
                        retriever.release();
                    } catch (Throwable ignored) {
                    }
                }
            }
        });
    }
}
