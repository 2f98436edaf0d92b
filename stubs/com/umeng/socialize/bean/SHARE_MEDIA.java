// Stand-in for UMeng Share's platforms (UMeng share is not on the Maven registry).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
