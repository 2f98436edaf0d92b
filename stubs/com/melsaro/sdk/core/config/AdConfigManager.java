// Stand-in for a missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its
// callers: the SDK-wide settings that MercuryAD's init calls store and the SDK's own code reads.
package com.melsaro.sdk.core.config;

/** The SDK-wide switches set at init. */
public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private boolean isDebug = false;
    private String mediaId;
    private String mediaKey;
    private boolean needPreLoadMaterial = false;
    /** Not set unless the host sets it; the splash then keeps its own image fitting. */
    private LargeADCutType largeADCutType;

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean getIsDebug() {
        return isDebug;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public void setMediaKey(String mediaKey) {
        this.mediaKey = mediaKey;
    }

    public boolean isNeedPreLoadMaterial() {
        return needPreLoadMaterial;
    }

    public void setNeedPreLoadMaterial(boolean needPreLoadMaterial) {
        this.needPreLoadMaterial = needPreLoadMaterial;
    }

    public LargeADCutType getLargeADCutType() {
        return largeADCutType;
    }
}
