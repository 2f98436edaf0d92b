// Stand-in for the video cache proxy that the vendored Mercury SDK shades (AndroidVideoCache under
// com.melsaro.sdk.thirdParty.videocache): only named as a type by ADSetting here; no proxy is built,
// ad videos are never cached.
package com.melsaro.sdk.thirdParty.videocache;

public class HttpProxyCacheServer {
}
