// Stand-in for HMS Account Kit's sign-in service (Huawei repository only, needs HMS Core on the
// device). The sign-in intent names the HMS sign-in action; no screen here answers it, so the
// result comes from the run (see AccountAuthManager.account).
package com.huawei.hms.support.account.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;

public class AccountAuthService {
    private final Context context;

    public AccountAuthService(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent("com.huawei.hms.account.signIn").setPackage(context.getPackageName());
    }

    // Nothing is stored outside the app, so there is nothing to revoke.
    public Task<Void> cancelAuthorization() {
        return Task.fromResult(null);
    }
}
