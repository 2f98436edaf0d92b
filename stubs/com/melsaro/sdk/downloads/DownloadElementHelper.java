// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller: the
// download facts of an app ad (name, version, developer; permission, privacy and feature links
// through the SDK's ActionClickableSpan) shown as one line of text in the given container.
package com.melsaro.sdk.downloads;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.widget.TextView;

import com.melsaro.sdk.core.model.AdContainerInfo;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.model.MercuryDownloadInfModel;
import com.melsaro.sdk.core.widget.ActionClickableSpan;
import com.melsaro.sdk.core.widget.ClickableLinkMovementMethod;
import com.solraren.sdk.basic.util.BYStringUtil;

public class DownloadElementHelper {
    public static void render(AdModel adModel, AdContainerInfo info) {
        if (adModel == null || adModel.downloadInfo == null || info == null || info.container == null) {
            return;
        }
        MercuryDownloadInfModel inf = adModel.downloadInfo;
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("应用名称：").append(inf.name);
        if (BYStringUtil.isNotEmpty(inf.appver)) {
            text.append(" | 版本：").append(inf.appver);
        }
        if (BYStringUtil.isNotEmpty(inf.developer)) {
            text.append(" | 开发者：").append(inf.developer);
        }
        text.append("\n");
        appendLink(text, "权限详情", new ActionClickableSpan(inf, 2, info.callback));
        if (BYStringUtil.isNotEmpty(inf.privacy_url)) {
            text.append(" | ");
            appendLink(text, "隐私协议", new ActionClickableSpan(inf, 4, info.callback));
        }
        if (BYStringUtil.isNotEmpty(inf.desc) || BYStringUtil.isNotEmpty(inf.desc_url)) {
            text.append(" | ");
            appendLink(text, "功能介绍", new ActionClickableSpan(inf, 3, info.callback));
        }
        TextView view = new TextView(info.container.getContext());
        view.setTextColor(Color.WHITE);
        view.setTextSize(10);
        view.setText(text);
        if (info.isEnabled) {
            ClickableLinkMovementMethod movementMethod = ClickableLinkMovementMethod.getInstance();
            movementMethod.setListener(info.adWidget);
            view.setMovementMethod(movementMethod);
        }
        info.container.removeAllViews();
        if (info.layoutParams != null) {
            info.container.addView(view, info.layoutParams);
        } else {
            info.container.addView(view);
        }
        info.isShown = true;
    }

    private static void appendLink(SpannableStringBuilder text, String label, ActionClickableSpan span) {
        int start = text.length();
        text.append(label);
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
