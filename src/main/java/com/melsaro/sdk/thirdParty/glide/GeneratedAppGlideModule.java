/*
 * Abstract AppGlideModule subclass with a public no-argument constructor; subclasses must
 * implement a(), while b() returns null unless overridden.
 */
package com.melsaro.sdk.thirdParty.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.module.AppGlideModule;

import java.util.Set;

abstract class GeneratedAppGlideModule extends AppGlideModule {
    public GeneratedAppGlideModule() {
    }

    @NonNull
    public abstract Set<Class<?>> a();

    @Nullable
    public RequestManagerRetriever.RequestManagerFactory b() {
        return null;
    }
}
