/*
 * Pairs a Presenter and a View for the picture selection screen. The presenter takes setup,
 * lifecycle and user actions, for example onInit with a ToolsType, readGallery, onResume,
 * goToPreview and onClear. It drives the screen through View setters that receive the layout
 * managers and adapters for the group title list and the picture list, plus title, next-button
 * text, colour and banner updates.
 */
package com.obvaro.imgcompress.selectImage;

import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solraren.component.activity.base.BaseView;
import com.obvaro.imgcompress.config.ToolsType;

public interface PicSelectContract {
    interface Presenter {
        void onInit(ToolsType toolType);
        void readGallery();
        void initRecycleView();
        void onResume();
        void goToPreview();
        void onClear();
        void checkVip(boolean vip);
        void showOrHide();
    }
    /**
     * Within this contract, the name View means this nested interface, not android.view.View.
     */
    interface View extends BaseView {
        //设置顶部的tips
        void showTopTips(boolean showHide);
        void setRvTitle(LinearLayoutManager layoutManager, ImgGroupAdapter imgGroupAdapter);
        void setRvTitleAnimation(int position, int currentPosition, TranslateAnimation translateAnimation);
        void setRvPic(LinearLayoutManager layoutManager, ImageTimeAdapter imageTimeAdapter);
        void setTvTitle(String title);
        void setTvNext(StringBuilder text);
        void setTvNextColor(int color);
        void setBanner();
        void clearView();
    }
}
