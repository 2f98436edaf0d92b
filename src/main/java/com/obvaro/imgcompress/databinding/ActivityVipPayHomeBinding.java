/*
 * Binds the home-page VIP purchase layout by searching an already-inflated root, as the other
 * purchase binding does. It adds the lifetime-offer row with its two price texts and uses a plain
 * TextView for the tips. There is no inflate method: the caller inflates the layout and passes the
 * root to bind. bind returns the full binding or throws naming the first ID not found.
 */
package com.obvaro.imgcompress.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obvaro.imgcompress.R;

/**
 * The VIP purchase page opened from the home page: the lifetime offer, prices, pay methods,
 * the subscription agreement, the pay button and the bottom tips.
 */
public final class ActivityVipPayHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llLifeLong;

    /**
     * Filled from R.id.tvPayLifeLong; the field name and the layout ID differ.
     */
    @NonNull
    public final TextView tvTitlePrice;

    /**
     * Filled from R.id.tvPayLifeLongOri.
     */
    @NonNull
    public final TextView tvOriginalPrice;

    @NonNull
    public final RecyclerView rvPrice;

    /**
     * Filled from R.id.groupPayMethod, the same ID the other purchase binding uses for its field
     * of this name.
     */
    @NonNull
    public final LinearLayout layoutHuaweiPay;

    @NonNull
    public final RecyclerView rvPayMethod;

    @NonNull
    public final CheckProtocolBinding checkLayout;

    @NonNull
    public final TextView btnPay;

    /**
     * Filled from R.id.tvBuyTips.
     */
    @NonNull
    public final TextView tvBottomTips;

    /**
     * Public; building directly skips the null checks done in bind, so such callers must pass
     * non-null views themselves.
     */
    public ActivityVipPayHomeBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivClose,
                                     @NonNull LinearLayout llLifeLong,
                                     @NonNull TextView tvTitlePrice,
                                     @NonNull TextView tvOriginalPrice,
                                     @NonNull RecyclerView rvPrice,
                                     @NonNull LinearLayout layoutHuaweiPay,
                                     @NonNull RecyclerView rvPayMethod,
                                     @NonNull CheckProtocolBinding checkLayout,
                                     @NonNull TextView btnPay, @NonNull TextView tvBottomTips) {
        this.rootLayout = rootLayout;
        this.ivClose = ivClose;
        this.llLifeLong = llLifeLong;
        this.tvTitlePrice = tvTitlePrice;
        this.tvOriginalPrice = tvOriginalPrice;
        this.rvPrice = rvPrice;
        this.layoutHuaweiPay = layoutHuaweiPay;
        this.rvPayMethod = rvPayMethod;
        this.checkLayout = checkLayout;
        this.btnPay = btnPay;
        this.tvBottomTips = tvBottomTips;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityVipPayHomeBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first and breaks out of this block on null, so the exception after
        // it names exactly the missing view. For example, if llLifeLong is found but tvPayLifeLong
        // is not, the message ends with id/tvPayLifeLong and the later IDs are never searched.
        missingId:
        {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.llLifeLong;
            LinearLayout llLifeLong = ViewBindings.findChildViewById(rootView, id);
            if (llLifeLong == null) {
                break missingId;
            }

            id = R.id.tvPayLifeLong;
            TextView tvTitlePrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTitlePrice == null) {
                break missingId;
            }

            id = R.id.tvPayLifeLongOri;
            TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvOriginalPrice == null) {
                break missingId;
            }

            id = R.id.rvPrice;
            RecyclerView rvPrice = ViewBindings.findChildViewById(rootView, id);
            if (rvPrice == null) {
                break missingId;
            }

            id = R.id.groupPayMethod;
            LinearLayout layoutHuaweiPay = ViewBindings.findChildViewById(rootView, id);
            if (layoutHuaweiPay == null) {
                break missingId;
            }

            id = R.id.rvPayMethod;
            RecyclerView rvPayMethod = ViewBindings.findChildViewById(rootView, id);
            if (rvPayMethod == null) {
                break missingId;
            }

            // Once found, the protocol section is bound through CheckProtocolBinding.bind, before
            // btnPay is searched.
            id = R.id.layoutCheckProtocol;
            View checkLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (checkLayoutView == null) {
                break missingId;
            }
            CheckProtocolBinding checkLayout = CheckProtocolBinding.bind(checkLayoutView);

            id = R.id.btnPay;
            TextView btnPay = ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.tvBuyTips;
            TextView tvBottomTips = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomTips == null) {
                break missingId;
            }

            // rootView must be a LinearLayout for this cast; the eleven arguments follow the
            // constructor's parameter order.
            return new ActivityVipPayHomeBinding((LinearLayout) rootView, ivClose, llLifeLong,
                    tvTitlePrice, tvOriginalPrice, rvPrice, layoutHuaweiPay, rvPayMethod,
                    checkLayout, btnPay, tvBottomTips);
        }
        // getResourceName gives the ID as package:id/name for the message. The exception type is
        // NullPointerException even though the cause is a layout without that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
