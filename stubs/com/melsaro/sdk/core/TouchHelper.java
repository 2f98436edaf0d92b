// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller: an ad
// with a red-packet animation gets the SDK's RedPacketView over its root layout; a tap on a packet
// goes to the listener.
package com.melsaro.sdk.core;

import android.view.ViewGroup;

import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.widget.RedPacketView;

public class TouchHelper {
    public void bind(AdInfo adInfo, ViewGroup root, RedPacketView.OnRedPacketClickListener listener) {
        AdModel model = adInfo == null ? null : adInfo.adModel;
        if (root == null || model == null || model.redPacketInfo == null
                || model.redPacketInfo.images == null || model.redPacketInfo.images.isEmpty()) {
            return;
        }
        RedPacketView redPacketView = new RedPacketView(root.getContext());
        redPacketView.setAnimTime((int) (model.redPacketInfo.duration * 1000));
        redPacketView.setOnRedPacketClickListener(listener);
        root.addView(redPacketView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        redPacketView.playWithMaterials(model.redPacketInfo.images);
    }
}
