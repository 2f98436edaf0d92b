// Stand-in for HMS Account Kit's signed-in account (Huawei repository only, needs HMS Core on the device).
package com.huawei.hms.support.feature.result;

/**
 * Only id, name and avatar here; HMS's class also gives email and tokens.
 */
public abstract class AbstractAuthAccount {
    private final String openId;
    private final String displayName;
    private final String avatarUriString;

    protected AbstractAuthAccount(String openId, String displayName, String avatarUriString) {
        this.openId = openId;
        this.displayName = displayName;
        this.avatarUriString = avatarUriString;
    }

    public String getOpenId() {
        return openId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }
}
