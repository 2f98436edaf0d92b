// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: a Glide listener for an ad's image that hands a loaded image to the subclass and reports
// a failed load to the ad's listener as error 301.
package com.melsaro.sdk.core.config;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melsaro.sdk.core.BaseAdErrorListener;
import com.melsaro.sdk.util.ADError;

public abstract class ImageResourceListener implements RequestListener<Drawable> {
    private final BaseAdErrorListener adErrorListener;

    public ImageResourceListener(BaseAdErrorListener adErrorListener) {
        this.adErrorListener = adErrorListener;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        if (adErrorListener != null) {
            adErrorListener.onNoAD(ADError.parseErr(301));
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return resourceLoaded(resource);
    }

    public abstract boolean resourceLoaded(Drawable resource);
}
