/*
 * Binds the VIP purchase layout by searching an already-inflated root for its views. There is no
 * inflate method, so callers inflate the layout themselves and pass the root to bind. bind checks
 * the IDs in order and wraps the protocol section in a CheckProtocolBinding. It either returns the
 * complete binding or throws naming the first ID it did not find.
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
import com.obvaro.imgcompress.ui.vip.widget.VipBottomTipsView;

/**
 * The VIP purchase page: prices, pay methods, the subscription agreement, pay and restore
 * buttons and the bottom tips.
 */
public final class ActivityVipPayBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView ivVipClose;

    @NonNull
    public final RecyclerView rvPrice;

    /**
     * Holds the view found under R.id.groupPayMethod, so a missing-view error for this field names
     * groupPayMethod, not layoutHuaweiPay.
     */
    @NonNull
    public final LinearLayout layoutHuaweiPay;

    @NonNull
    public final RecyclerView rvPayMethod;

    @NonNull
    public final CheckProtocolBinding checkLayout;

    @NonNull
    public final TextView btnPay;

    @NonNull
    public final TextView tvRestore;

    @NonNull
    public final VipBottomTipsView bottomTipsView;

    /**
     * Public, so a binding can also be built directly from views the caller already holds, without
     * the lookups in bind.
     */
    public ActivityVipPayBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView ivVipClose,
                                 @NonNull RecyclerView rvPrice,
                                 @NonNull LinearLayout layoutHuaweiPay,
                                 @NonNull RecyclerView rvPayMethod,
                                 @NonNull CheckProtocolBinding checkLayout,
                                 @NonNull TextView btnPay, @NonNull TextView tvRestore,
                                 @NonNull VipBottomTipsView bottomTipsView) {
        this.rootLayout = rootLayout;
        this.ivVipClose = ivVipClose;
        this.rvPrice = rvPrice;
        this.layoutHuaweiPay = layoutHuaweiPay;
        this.rvPayMethod = rvPayMethod;
        this.checkLayout = checkLayout;
        this.btnPay = btnPay;
        this.tvRestore = tvRestore;
        this.bottomTipsView = bottomTipsView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityVipPayBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block and reaches the exception with id set to the ID
        // searched last; the return is reached only if every lookup succeeds.
        missingId:
        {
            id = R.id.ivVipClose;
            ImageView ivVipClose = ViewBindings.findChildViewById(rootView, id);
            if (ivVipClose == null) {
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

            // The protocol section is found as a plain View and then given to
            // CheckProtocolBinding.bind, so its inner binding is made before btnPay is searched.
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

            id = R.id.tvRestore;
            TextView tvRestore = ViewBindings.findChildViewById(rootView, id);
            if (tvRestore == null) {
                break missingId;
            }

            // The view under R.id.vbpvTips must be a VipBottomTipsView, since the lookup result is
            // cast to the variable's type.
            id = R.id.vbpvTips;
            VipBottomTipsView bottomTipsView = ViewBindings.findChildViewById(rootView, id);
            if (bottomTipsView == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so the inflated root must be one.
            return new ActivityVipPayBinding((LinearLayout) rootView, ivVipClose, rvPrice,
                    layoutHuaweiPay, rvPayMethod, checkLayout, btnPay, tvRestore, bottomTipsView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
