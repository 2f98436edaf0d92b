// Stand-in for the GroMore (CSJ mediation v2) SDK: no mediation SDK runs here; every ad load answers
// "no fill" through the load callback, init is accepted, custom-adapter callbacks report nothing.
package com.bytedance.msdk.api.v2.ad.custom;

public class GMCustomAdError {
    public final int code;
    public final String message;

    public GMCustomAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
