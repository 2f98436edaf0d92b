// Stand-in for HMS JOS's init parameters (Huawei repository only, needs HMS Core on the device).
package com.huawei.hms.jos;

import com.huawei.hms.support.account.request.AccountAuthParams;

public class AppParams {
    public AppParams(AccountAuthParams params) {
    }
}
