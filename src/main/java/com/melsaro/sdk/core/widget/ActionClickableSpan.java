/*
 * A clickable text span that opens a screen for one field of a download info model, chosen by its
 * type. Types 1 and 4 open the permission or privacy link in a web view. Type 3 opens the
 * description either as a web page or as a text screen. Type 2 shows the permission list on a text
 * screen. Every screen is started from the shared context with a new-task flag, and the callback,
 * if set, then receives the type. Errors thrown while clicking or drawing are caught and printed.
 */
package com.melsaro.sdk.core.widget;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.advance.supplier.mry.R;
import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.basic.util.BYUtil;
import com.melsaro.sdk.activity.TextInfActivity;
import com.melsaro.sdk.activity.WebViewActivity;
import com.melsaro.sdk.core.model.MercuryDownloadInfModel;
import com.melsaro.sdk.util.LogUtil;

public class ActionClickableSpan extends ClickableSpan {

		BYAbsCallBack<Integer>callback;
		MercuryDownloadInfModel info;
		/**
		 * Selects the click action; a value outside 1 to 4 matches no case, so a click only logs.
		 */
		int type;

		public ActionClickableSpan(MercuryDownloadInfModel info,
								   //1=权限链接 2=权限详情 3=功能介绍 4=隐私链接
								   int type,BYAbsCallBack<Integer> callback) {
			this.info = info;
			this.type = type;
			this.callback = callback;
		}

		/**
		 * The callback sits in the same try as startActivity, so it runs only if starting the
		 * screen did not throw.
		 */
		private void openWebView(String link,String title){
			try {
			Intent intent = new Intent(BYUtil.getCtx(), WebViewActivity.class);
			intent.putExtra("link", link);
			intent.putExtra("title", title);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BYUtil.getCtx().startActivity(intent);
			if (callback != null) {
				callback.invoke(type);
			}}catch (Throwable i){
				i.printStackTrace();
			}
		}

		@Override
		public void onClick(@NonNull View widget) {
			try{
				LogUtil.log("点击了超链接文字");
			switch (type) {
				case 1:
					openWebView(info.permission_url, info.name);
					break;
				case 3:
					// Type 3 prefers desc_url; when both desc and desc_url are empty the click
					// does nothing and no callback fires.
					if (BYStringUtil.isEmpty(info.desc) && BYStringUtil.isEmpty(info.desc_url)) {
						return;
					}
					if (!BYStringUtil.isEmpty(info.desc_url)) {
						openWebView(info.desc_url, info.name);
						return;
					}
					// A desc starting with http, which also matches https, is opened as a web link
					// rather than shown as text.
					if (info.desc.startsWith("http")) {
						openWebView(info.desc, info.name);
						return;
					}
					Intent intent = new Intent(BYUtil.getCtx(), TextInfActivity.class);
					intent.putExtra("desc", info.desc);
					intent.putExtra("title", info.name);
					intent.putExtra("titleSecond", "功能介绍");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					BYUtil.getCtx().startActivity(intent);
					if (callback != null) {
						callback.invoke(type);
					}
					break;
				case 4:
					openWebView(info.privacy_url, info.name);
					break;
				case 2:
					// The permission list goes to the text screen as an extra, labelled with the
					// name and a fixed second title.
					Intent intenta = new Intent(BYUtil.getCtx(), TextInfActivity.class);
					intenta.putExtra("pList", info.permissionList);
					intenta.putExtra("title", info.name);
					intenta.putExtra("titleSecond", "权限详情");
					intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					BYUtil.getCtx().startActivity(intenta);
					if (callback != null) {
						callback.invoke(type);
					}
					break;
			}}catch (Throwable i){
				i.printStackTrace();
			}
		}

		@Override
		public void updateDrawState(@NonNull TextPaint ds) {
			try{
			// Colors the link from a resource and underlines it; a failure here is printed and
			// leaves the paint as it was.
			ds.linkColor = ContextCompat.getColor(BYUtil.getCtx(), R.color
							.mery_white);     //设置超链接文本的颜色
			ds.setUnderlineText(true);
			}catch (Throwable i){
				i.printStackTrace();
			}
		}
	}
