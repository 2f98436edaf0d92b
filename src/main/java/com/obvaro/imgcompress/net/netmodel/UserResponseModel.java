/*
 * Serializable wrapper around a single UserModel; the accessors are named getUserInf and
 * setUserInf while the field is userInfo.
 */
package com.obvaro.imgcompress.net.netmodel;

import java.io.Serializable;

public class UserResponseModel implements Serializable {
    private UserModel userInfo;

    public UserModel getUserInf() {
        return userInfo;
    }

    public void setUserInf(UserModel userInfo) {
        this.userInfo = userInfo;
    }
}
