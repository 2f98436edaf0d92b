/*
 * Builds and shows a text-link ad. Once the base class delivers a loaded ad model, adRequestOk
 * lays out a RelativeLayout holding a title, an optional description, an ad label and a close
 * icon, styled from an optional LetterConfig or from built-in defaults. The layout is kept in
 * rootLayout. showAD later places it into the ViewGroup given by setADContainer. Load and build
 * errors go to the listener through AdController.handleAdError, and destroy empties the container.
 */
package com.melsaro.sdk.core.letter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.BaseSingleAd;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ADStringUtil;
import com.melsaro.sdk.util.Constants;

public class LetterChainADImp extends BaseSingleAd {

    //文字链广告事件监听器
    public LetterChainADListener listener;
    //文字链广告配置
    public LetterConfig letterConfig;
    //文字链广告容器
    public ViewGroup adContainer;
    //广告容器
    public RelativeLayout rootLayout;

    /**
     * 初始化文字链广告
     *
     * @param activity activity
     * @param adspotId 广告位ID
     * @param listener 文字链广告事件监听器
     */
    public LetterChainADImp(Activity activity, String adspotId, LetterChainADListener listener) {
        super(activity, adspotId);
        this.listener = listener;
    }

    @Override
    public void adRequestError(ADError error) {
        AdController.handleAdError(mActivity, error, listener, false);
    }


    @Override
    public void adRequestOk(AdModel adModel) {
        try {
            if (adController != null) {
                // When the controller judges the ad not ready, the method returns without building
                // any views.
                if (adController.isADNotReady(LetterChainADImp.this, adModel, 7, listener)) {
                    return;
                }
            }
            // Title and description come from the base class's mAdModel field, not from the
            // adModel parameter.
            String titleStr = mAdModel.title;
            String descStr = mAdModel.desc;
            TextView txtTitle = new TextView(mActivity);
            //加载配置信息
            int titleTxtSize = 14;
            int descTxtSize = 12;
            int defaultTextColor = Constants.RESOURCE_DEFAULT_TEXT_COLOR;
            int titleTxtColor = defaultTextColor;
            int descTxtColor = defaultTextColor;
            int backgroundColor = android.R.color.transparent;
            int titleMaxLines = 1;
            int descMaxLines = 2;
            // All seven values are taken from the config together, with no per-field fallback to
            // the defaults above.
            if (letterConfig != null) {
                titleTxtSize = letterConfig.titleTextSize;
                descTxtSize = letterConfig.descTextSize;
                titleTxtColor = letterConfig.titleTextColor;
                descTxtColor = letterConfig.descTextColor;
                backgroundColor = letterConfig.backgroundRes;
                titleMaxLines = letterConfig.titleMaxLines;
                descMaxLines = letterConfig.descMaxLines;
            }

            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTxtSize);
            // The colour values are resource ids resolved through ContextCompat.getColor; an
            // unknown id throws, which the catch below reports as error 301.
            txtTitle.setTextColor(ContextCompat.getColor(mActivity, titleTxtColor));

            rootLayout = new RelativeLayout(mActivity);
            // backgroundColor is a resource id, so a drawable or colour resource both work here.
            rootLayout.setBackgroundResource(backgroundColor);

            //创意类型 12:仅标题 13:标题加描述
            boolean titleOnly = mAdModel.creativeType == 12;
            //得到动态id_标识
            int titleId = R.id.mery_letter_title;
            //创建标题
            txtTitle.setId(titleId);
            txtTitle.setMaxLines(titleMaxLines);
            txtTitle.setEllipsize(TextUtils.TruncateAt.END);
            RelativeLayout.LayoutParams layoutParamsTxt = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels. The 10px bottom margin applies only in title-only mode; with
            // a description, that view's own 8px top margin sets the gap.
            layoutParamsTxt.setMargins(12, 10, 50, titleOnly ? 10 : 0);
            // rootLayout is already assigned here, so the early return below leaves it holding
            // only the title view.
            rootLayout.addView(txtTitle, layoutParamsTxt);
            // Any creativeType other than 12 or 13 skips both branches, and the title view gets no
            // text.
            if (titleOnly) {
                // A title-only ad with an empty title is reported as error 300, and onADReceived
                // is not called.
                if (ADStringUtil.isEmpty(titleStr)) {
                    AdController.handleAdError(mActivity, ADError.parseErr(300, "文字链内容为空"), listener, false);
                    return;
                }
                txtTitle.setText(titleStr);
            } else if (mAdModel.creativeType == 13) {
                if (ADStringUtil.isEmpty(titleStr)) {
                    txtTitle.setVisibility(View.GONE);
                } else {
                    txtTitle.setText(titleStr);
                }
                TextView txtDesc = new TextView(mActivity);
                // An empty description adds no view and leaves titleId pointing at the title.
                if (!ADStringUtil.isEmpty(descStr)) {
                    txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, descTxtSize);
                    txtDesc.setTextColor(ContextCompat.getColor(mActivity, descTxtColor));
                    txtDesc.setText(descStr);
                    txtDesc.setMaxLines(descMaxLines);
                    txtDesc.setEllipsize(TextUtils.TruncateAt.END);
                    layoutParamsTxt = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    layoutParamsTxt.setMargins(12, 8, 50, 0);
                    final int descId = R.id.mery_letter_desc;
                    txtDesc.setId(descId);
                    layoutParamsTxt.addRule(RelativeLayout.BELOW, titleId);
                    rootLayout.addView(txtDesc, layoutParamsTxt);
                    // titleId now tracks the lowest text view, so the label lines up with its
                    // bottom: the description when one is added, otherwise the title.
                    titleId = descId;
                }
            }

            if (adController != null) {
                // These controller fields are set just before getResourceRoot builds the label.
                adController.resourceTextSize = 5;
                adController.isSmallSize = true;
                LinearLayout mAdvertisingLabelContainer = adController.getResourceRoot(mAdModel);
                // A missing label is only logged; the ad is still built and reported as received.
                if (mAdvertisingLabelContainer == null) {
                    ADLog.e("广告标识创建失败");
                } else {
                    RelativeLayout.LayoutParams mAdvertisingLabelContainerLayoutParams = new RelativeLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    mAdvertisingLabelContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The label sits at the right edge, in the space left by the text views' 50px
                    // right margin.
                    mAdvertisingLabelContainerLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, titleId);
                    mAdvertisingLabelContainerLayoutParams.setMargins(5, 0, 0, 0);
                    rootLayout.addView(mAdvertisingLabelContainer, mAdvertisingLabelContainerLayoutParams);
                }
                //创建关闭按钮
                adController.addCloseIcon(rootLayout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //移除广告
                        if (adContainer != null) {
                            // Closing empties the whole container and sends no listener callback
                            // from here.
                            adContainer.removeAllViews();
                        }
                    }
                }, 3);

            }

            // Setting any click listener makes the root clickable, so it consumes taps instead of
            // passing them to views beneath it.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接拦截
                }
            });

            rootLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (adController != null) {
                        // Each touch goes to the controller with the base class's clickLocation;
                        // returning false lets the view's normal touch handling, and with it the
                        // click listener, still run.
                        adController.handleTouchEvent(clickLocation, event, mAdModel, v, listener);
                    }
                    return false;
                }
            });

            // Reached only when every step above succeeded; any throw is printed and reported to
            // the listener as an error.
            if (listener != null) {
                listener.onADReceived();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any exception during building becomes error 301 for the listener.
            AdController.handleAdError(mActivity, ADError.parseErr(301, "广告页面未正常加载"), listener, false);
        }
    }


    /**
     * 销毁文字链广告
     */
    @Override
    public void destroy() {
        try {
            // super.destroy and the clearing share one try, so an exception in super.destroy skips
            // clearing the container.
            super.destroy();
            if (adContainer != null) {
                adContainer.removeAllViews();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置文字链广告容器
     *
     * @param adContainer 包含文字链广告的容器
     */
    public void setADContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }


    /**
     * 设置文字链广告配置
     *
     * @param letterConfig 文字链广告配置
     */
    public void setLetterConfig(LetterConfig letterConfig) {
        // Read only in adRequestOk, so a config set after the ad has loaded does not change the
        // built layout.
        this.letterConfig = letterConfig;
    }

    /**
     * 显示广告
     */
    public void showAD() {
        try {
            if (rootLayout == null) {
                AdController.handleAdError(mActivity, ADError.parseErr(301, "广告页面未正常加载"), listener, false);
                return;
            }
            // Without a container the ad is not attached, yet show and exposure are still
            // reported.
            if (adContainer != null) {
                // Old children are removed so the container holds only this ad.
                if (adContainer.getChildCount() > 0) {
                    adContainer.removeAllViews();
                }
                LinearLayout.LayoutParams layoutParamsTxt = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                adContainer.addView(rootLayout, layoutParamsTxt);
            }
            if (adController != null) {
                adController.onAdShow(LetterChainADImp.this, mAdModel, listener);
            }
            if (listener != null) {
                listener.onADExposure();
            }
        } catch (Throwable e) {
            // Here exceptions are only printed; unlike loading, no error reaches the listener.
            e.printStackTrace();
        }
    }
}
