/*
 * Serializable request holding a name, an openid string, an integer openid_type and an integer
 * platform code. There is no constructor logic or validation, so unset ints are 0 and unset
 * strings null.
 */
package com.obvaro.imgcompress.net.netmodel;

import java.io.Serializable;

public class UserRequestModel implements Serializable {
    private String name;
    private String openid;
    /**
     * openid_type and platform are plain ints, and no allowed range is enforced here.
     */
    private int openid_type;
    private int platform;

    public String getName() {
        return name;
    }

    public String getOpenid() {
        return openid;
    }

    public int getOpenid_type() {
        return openid_type;
    }

    public int getPlatform() {
        return platform;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOpenid_type(int openid_type) {
        this.openid_type = openid_type;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
