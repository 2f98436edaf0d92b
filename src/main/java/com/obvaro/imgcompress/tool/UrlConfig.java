/*
 * Static helpers with no state. The two policy getters and the two protocol getters each resolve
 * to one asset page, which assetPage builds from a string resource. getChannel passes on
 * ChannelUtils' value.
 */
package com.obvaro.imgcompress.tool;

import com.solraren.component.BasicApplication;
import com.solraren.component.R;

/**
 * Addresses the older screens open: the privacy policy and the user agreement are the app's own
 * asset pages (named by the component's string resources, as MeFragment opens them), and the
 * channel that the support page is told about.
 */
public class UrlConfig {

    public static String getPolicyUrl() {
        return assetPage(R.string.privacy_protocol);
    }

    public static String getPrivacyUrl() {
        // Same page as getPolicyUrl, just as getUserServiceUrl returns the same page as
        // getProtocolUrl.
        return getPolicyUrl();
    }

    public static String getProtocolUrl() {
        return assetPage(R.string.user_protocol);
    }

    public static String getUserServiceUrl() {
        return getProtocolUrl();
    }

    public static String getChannel() {
        return ChannelUtils.getChannel();
    }

    private static String assetPage(int nameRes) {
        String name = BasicApplication.Companion.getInstance().getString(nameRes);
        // The BasicApplication instance must exist before any call. A resource value of privacy,
        // for example, resolves to protocol/privacy.html among the app's assets.
        return "file:///android_asset/protocol/" + name + ".html";
    }
}
