// Stand-in for HMS Account Kit's sign-in parameters (Huawei repository only, needs HMS Core on the device).
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams();
}
