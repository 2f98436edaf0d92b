// Stand-in for HMS Account Kit (HUAWEI ID sign-in; Huawei repository only, needs HMS Core on the
// device): the sign-in answers with the account that the run sets in `account`, else it is
// cancelled (status 2012, as HMS reports a cancelled sign-in).
package com.huawei.hms.support.account;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public final class AccountAuthManager {
    public static volatile AuthAccount account;

    private AccountAuthManager() {
    }

    public static AccountAuthService getService(Context context, AccountAuthParams params) {
        return new AccountAuthService(context);
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent data) {
        AuthAccount signedIn = account;
        if (signedIn != null) {
            return Task.fromResult(signedIn);
        }
        return Task.fromException(new ApiException(new Status(2012, "sign-in cancelled")));
    }
}
