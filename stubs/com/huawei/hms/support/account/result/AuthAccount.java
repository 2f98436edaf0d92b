// Stand-in for HMS Account Kit's signed-in account (Huawei repository only, needs HMS Core on the
// device); a run makes one to set on AccountAuthManager.account.
package com.huawei.hms.support.account.result;

import com.huawei.hms.support.feature.result.AbstractAuthAccount;

public class AuthAccount extends AbstractAuthAccount {
    public AuthAccount(String openId, String displayName, String avatarUriString) {
        super(openId, displayName, avatarUriString);
    }
}
