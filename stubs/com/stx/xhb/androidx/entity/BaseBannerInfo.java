// Stand-in for the XBanner library's banner item (not served here): what to show and its title.
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
