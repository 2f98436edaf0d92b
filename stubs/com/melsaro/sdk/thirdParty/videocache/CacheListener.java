// Stand-in for the video cache that the vendored Mercury SDK shades (AndroidVideoCache under
// com.melsaro.sdk.thirdParty.videocache): told how much of a url's file is cached.
package com.melsaro.sdk.thirdParty.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
