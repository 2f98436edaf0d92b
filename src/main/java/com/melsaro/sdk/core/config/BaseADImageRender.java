/*
 * Adapts Glide's RequestListener for ad images. A failed load is turned into an ad error report,
 * and a successful one is handed to the subclass's resourceLoaded. The activity and error listener
 * are fixed at construction and used only on the failure path.
 */
package com.melsaro.sdk.core.config;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.BaseAdErrorListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melsaro.sdk.util.ADError;

public abstract class BaseADImageRender implements RequestListener<Drawable> {

    private BaseAdErrorListener adErrorListener;
    private Activity activity;

    public BaseADImageRender(Activity activity, BaseAdErrorListener adErrorListener) {
        this.adErrorListener = adErrorListener;
        this.activity = activity;
    }

    @Override
    public boolean onLoadFailed(
            @Nullable GlideException e,
            Object model,
            Target<Drawable> target,
            boolean isFirstResource
    ) {
        // Every load failure is reported as ad error 301. The GlideException and model are
        // ignored, so the cause never reaches adErrorListener.
        AdController.handleAdError(activity, ADError.parseErr(301), adErrorListener);
        // Returning false lets Glide go on with its own failure handling on the target after the
        // ad error is reported.
        return false;
    }

    @Override
    public boolean onResourceReady(
            Drawable resource,
            Object model,
            Target<Drawable> target,
            DataSource dataSource,
            boolean isFirstResource
    ) {
        // The subclass's result goes straight back to Glide: true stops Glide from setting the
        // drawable on the target itself.
        return resourceLoaded(resource);
    }

    /**
     * Glide 图片加载完成的回调方法
     */
    public abstract boolean resourceLoaded(Drawable resource);
}
