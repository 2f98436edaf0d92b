/*
 * Bundles a host ViewGroup and its layout parameters with a link-touch listener, an Integer
 * callback and two flags; isShown starts false and isEnabled starts true.
 */
package com.melsaro.sdk.core.model;

import android.view.ViewGroup;

import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.model.BYBaseModel;
import com.melsaro.sdk.core.widget.ClickableLinkMovementMethod.OnLinkTouchListener;

public class AdContainerInfo extends BYBaseModel {
    public ViewGroup container;
    public ViewGroup.LayoutParams layoutParams;
    public OnLinkTouchListener adWidget;
    public boolean isShown = false;
    public boolean isEnabled = true;
    public BYAbsCallBack<Integer> callback;
}
