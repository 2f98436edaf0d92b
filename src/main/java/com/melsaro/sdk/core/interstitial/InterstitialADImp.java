/*
 * Builds and shows an interstitial ad. When the base class delivers an ad model to adRequestOk, it
 * builds a RelativeLayout holding either a Glide-loaded image or a video player with a mute
 * toggle, plus source text and a close icon. show() then places that layout in a Dialog or a
 * PopupWindow. The layout field is the shared state: a load must come before show, and close()
 * discards the layout, so each load gives one showing. Size limits start at 80% of the screen and
 * are read by both adRequestOk and show, so setMaxSize only takes effect if called before them.
 */
package com.melsaro.sdk.core.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.BaseSingleAd;
import com.melsaro.sdk.core.config.BaseADImageRender;
import com.melsaro.sdk.core.config.LifeCallBack;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.widget.BaseVideoListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import cn.jzvd.Jzvd;
import com.melsaro.sdk.thirdParty.jzvideo.MyVideoPlayer;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.CacheUtil;

/**
 * 标准插屏广告实现类
 */
public class InterstitialADImp extends BaseSingleAd {
    /**
     * Receives receive, open, close and error events. destroy() sets it to null, so later
     * callbacks are skipped by their null checks.
     */
    public InterstitialADListener listener;
    public boolean popupMode = false;
    /**
     * Only one of popupWindow and dialog is created per show(), chosen by popupMode; close()
     * dismisses them but keeps the references until the next show() clears them.
     */
    public PopupWindow popupWindow;
    public Dialog dialog;
    /**
     * Maximum ad area in pixels, defaulting to 80% of the screen in each direction and clamped by
     * setMaxSize.
     */
    public int width;
    public int height;
    public int bottomBarHeight;
    public RelativeLayout layout;
    /**
     * Offsets used only by the API 24 popup paths: showAsDropDown and the popup update after the
     * image loads.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * Mute state, passed to the player when it is built and flipped by the volume icon; it stays
     * set for later loads on this instance.
     */
    public boolean muted = false;
    public MyVideoPlayer videoPlayer;
    public ImageView volumeIcon;
    /**
     * Set on every load, and tells show() whether to resize the layout with the video size or with
     * width and bottomBarHeight.
     */
    public boolean isVideo = false;
    public int videoWidth, videoHeight;
    public LifeCallBack lifeCallBack;

    public InterstitialADImp(final Activity activity, String appId, InterstitialADListener listener) {
        super(activity, appId);
        // Runs before width is computed below, so videoWidth starts at zero here. The video branch
        // of adRequestOk sets it from width, and recomputes it when the height limit is exceeded.
        this.videoWidth = width;
        this.listener = listener;
        try {
            // Example: a 1080x1920 screen gives width 864, height 1536 and offsetX 108.
            width = screenWidth*8/10;
            height = screenHeight*8/10;// 高度预设为屏幕高度的80%
            bottomBarHeight = BSUtil.dip2px(mActivity, 55);// 高度预设为55dp
            offsetX = (screenWidth - width) / 2;
            offsetY = (screenHeight - bottomBarHeight) / 2;
        // Callbacks act only on events for mActivity, so other activities in the same application
        // are ignored.
        if(lifeCallBack ==null)
        lifeCallBack = new LifeCallBack() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                if (activity == mActivity) {
                    InterstitialADImp.this.destroy();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                if (activity == mActivity) {
                    // Pausing the host clears saved Jzvd progress and pauses playback; resuming
                    // continues it, so video does not play while the activity is in the
                    // background.
                    Jzvd.clearSavedProgress(activity, null);
                    Jzvd.goOnPlayOnPause();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                super.onActivityResumed(activity);
                if (activity == mActivity) {
                    Jzvd.goOnPlayOnResume();
                }
            }

        };
        if (activity != null){
            // Unregistering first keeps this callback registered at most once with the
            // application.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
            activity.getApplication().registerActivityLifecycleCallbacks(lifeCallBack);
        }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        // Order matters: the listener is cleared first so no events reach the host, then callbacks
        // are unregistered, the views are closed and the player is released.
        try {
            if (listener != null)
                listener = null;
            if (mActivity != null){
                mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
            }
            close();
            if (lifeCallBack != null){
                lifeCallBack.listener = null;
            }
            if (videoPlayer != null){
                videoPlayer.destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so base-class cleanup happens even if an earlier step throws.
            super.destroy();
        }
    }

    /**
     * 插屏广告是否采用popup的弹出效果
     */
    public void isPopupWindow(boolean popupMode) {
        this.popupMode = popupMode;
    }

    /**
     * 设置广告具体大小
     *
     * @param width  最大width
     * @param height 最大height
     */
    public void setMaxSize(int width, int height) {
        // Clamps each side between one third of the screen and the full screen; for a 1080-wide
        // screen, 2000 becomes 1080 and 200 becomes 360. Only offsetX is recomputed, and offsetY
        // keeps its earlier value.
        int minWidth = screenWidth / 3;
        int minHeight = screenHeight / 3;
        if (width > screenWidth) {
            this.width = screenWidth;
        } else if (width < minWidth) {
            this.width = minWidth;
        } else {
            this.width = width;
        }
        if (height > screenHeight) {
            this.height = screenHeight;
        } else if (height < minHeight) {
            this.height = minHeight;
        } else {
            this.height = height;
        }
        offsetX = (screenWidth - this.width) / 2;
    }

    /**
     * 下面几个均为请求广告接口的回调
     */
    @Override
    public void adRequestError(ADError err) {
        AdController.handleAdError(mActivity, err, listener,false);
    }

    @Override
    public void adRequestOk(final AdModel adModel) {
        try {
            if (adController != null) {
                // Returns early when the controller reports the ad is not ready; that path passes
                // the listener, so any event sent to the host happens inside the controller.
                if (adController.isADNotReady(this, adModel, 5, listener)) {
                    return;
                }
            }
            // A new layout is built on each successful load and replaces any earlier one.
            layout = new RelativeLayout(mActivity);
            isVideo = adModel.creativeType == 401;
            if (adModel.creativeType == 4) {
                layout.setBackgroundColor(Color.LTGRAY);
                final ImageView imageView = new ImageView(mActivity);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setAdjustViewBounds(true);//根据图片的比例进行伸缩
                imageView.setMaxWidth(width);
                imageView.setMaxHeight(height);
                imageView.setClickable(true);
                // Returning false lets the touch continue to the click handling of the clickable
                // view after the controller has recorded it.
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (adController != null){
                            adController.handleTouchEvent(clickLocation,motionEvent,adModel,view,listener);
                        }
                        return false;
                    }
                });

                BaseADImageRender renderListener = new BaseADImageRender(mActivity, listener) {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed image load closes the ad, which removes the layout, so a later
                        // show() reports that nothing is loaded.
                        InterstitialADImp.this.close();
                        return super.onLoadFailed(e, model, target, isFirstResource);
                    }

                    @Override
                    public boolean resourceLoaded(Drawable drawable) {
                        if (adController != null) {
                            // The impression is reported only once the image resource is ready,
                            // not when the layout is built.
                            adController.onAdShow(InterstitialADImp.this, adModel, InterstitialADImp.this.listener);
                        }


                        layout.setBackgroundColor(Color.TRANSPARENT);
                        int width = drawable.getIntrinsicWidth();
                        int height = drawable.getIntrinsicHeight();
                        int configuration = InterstitialADImp.this.getResources().getConfiguration().orientation;
                        int layoutWidth;
                        int layoutHeight;
                        // Scales the image to fit inside width and height. Example with limits
                        // 864x1536: a 600x1000 image stays 600x1000. A 1200x2000 image gets height
                        // 1536, then width 1536*1200/2000=921, which is capped at 864.
                        if (height > InterstitialADImp.this.height) {
                            layoutHeight = InterstitialADImp.this.height;
                        } else {
                            layoutHeight = height;
                        }
                        layoutWidth = layoutHeight * width / height;
                        if (layoutWidth > InterstitialADImp.this.width) {
                            layoutWidth = InterstitialADImp.this.width;
                        }
                        BSUtil.reSizeLayoutOnFrame(layout, layoutWidth, layoutHeight, true);
                        ADLog.dd("layoutWidth == " + layoutWidth + "  layoutHeight == " + layoutHeight + "  width == " + width + "  height == " + height);
                        if (InterstitialADImp.this.popupMode && popupWindow != null && popupWindow.isShowing()) {
                            // Only on API 24, a popup that is already showing is moved so it stays
                            // centered once the image size is known. For example, screenHeight
                            // 1920 and layoutHeight 900 give offsetY 960-600=360.
                            if (Build.VERSION.SDK_INT == 24) {
                                offsetY = InterstitialADImp.this.screenHeight / 2 - layoutHeight * 2 / 3;
                                ADLog.dd("popOffY == " + offsetY + "  width == " + width + "  height == " + height);
                                popupWindow.update(layout, InterstitialADImp.this.offsetX, InterstitialADImp.this.offsetY, -1, -1);
                            }
                        }
                        return false;
                    }
                };

                boolean isDebug = isDevDebug();
                // The first image URL is passed through the cache lookup, so a cached copy can be
                // loaded instead of the remote resource.
                final String imageUrl = CacheUtil.checkOutPicCachedResource(mActivity, adModel.imageUrls.get(0));
                if (isDebug) {
                    // Posting with zero delay runs the Glide load on a later pass of this thread's
                    // looper, after the image view has been added to the layout below.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(mActivity).load(imageUrl)
                                    .listener(renderListener)
                                    .into(imageView);
                        }
                    }, 0);
                } else {
                    try {
                        Glide.with(mActivity).load(imageUrl).listener(renderListener).into(imageView);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                if (layout != null) {
                    layout.removeAllViews();
                    layout.addView(imageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
            } else if (adModel.creativeType == 401) {
                layout.setBackgroundColor(Color.BLACK);
                // Keeps a 720:1280 frame in portrait and 1280:720 in landscape, then shrinks the
                // width if the height limit is exceeded. Example, landscape with limits 1536x800:
                // the height would be 864, so it becomes 800 and the width becomes
                // 800/720*1280=1422.
                boolean vertical = (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                videoWidth = width;
                if (vertical) {
                    //竖屏
                    videoHeight = (int) (width / 720.0f * 1280.0);
                    if (videoHeight > height) {
                        videoHeight = height;
                        videoWidth = (int) (height / 1280.0f * 720.0);
                    }

                } else {
                    //横屏
                    videoHeight = (int) (width / 1280.0f * 720.0);
                    if (videoHeight > height) {
                        videoHeight = height;
                        videoWidth = (int) (height / 720.0f * 1280);
                    }
                }

                ADLog.high("video layout size, vw = " + width + ", vh = " + videoHeight);
                BSUtil.reSizeLayoutOnFrame(layout, videoWidth, videoHeight, true);
                videoPlayer = new MyVideoPlayer(mActivity);
                videoPlayer.initCache(mActivity);
                BaseVideoListener videoListener = new BaseVideoListener() {
                    @Override
                    public void ready(long videoDuration) {

                    }

                    @Override
                    public void init() {
                    }

                    @Override
                    public void loading() {

                    }

                    @Override
                    public void loaded() {

                    }

                    @Override
                    public void start() {
                        // The volume icon is added hidden in initVolumeIcon and shown only when
                        // playback starts.
                        volumeIcon.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void pause() {

                    }

                    @Override
                    public void complete() {

                    }

                    @Override
                    public void error(ADError err) {

                    }
                };
                View.OnTouchListener videoTouchListener = new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (adController != null){
                            adController.handleTouchEvent(clickLocation,motionEvent,adModel,view,listener);
                        }
                        return false;
                    }
                };

                videoPlayer.initInterstitialData(adController, this, mAdModel, muted,videoListener,videoTouchListener);
                layout.addView(videoPlayer, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                initVolumeIcon();
            } else {
                // Any creative type other than 4 or 401 is reported as an error, and no layout
                // contents or receive event follow.
                AdController.handleAdError(mActivity, ADError.parseErr(211), listener);
                return;
            }
            // Source text and close icon are added for both creative types, after the main content
            // so they sit above it.
            addAdResourceText(layout);
            if (adController != null) {
                adController.addCloseIcon(layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the close icon first tells the host the ad closed, then removes
                        // the views.
                        if (listener != null)
                            listener.onADClosed();
                        close();
                    }
                },2);
            }
            // Sent once the layout is built; for images this can come before Glide finishes,
            // because the load runs asynchronously.
            if (listener != null)
                listener.onADReceive();
        } catch (Throwable e) {
            e.printStackTrace();
            AdController.handleAdError(mActivity, e, listener);
        }
    }

    /**
     * 展示广告
     */
    public void show() {
        try {
            // The layout is null before any load and after close(), so the ad must be loaded again
            // after each close.
            if (layout == null) {
                ADLog.e("插屏布局初始化失败");
                BSUtil.doErrorTips(mActivity, "请先加载插屏广告");
                return;
            }
            if ((dialog != null && dialog.isShowing()) || (popupWindow != null && popupWindow.isShowing())) {
                BSUtil.doErrorTips(mActivity, "当前广告正在展示中");
                return;
            }
            BSUtil.HideKeyboard(mActivity);
            try {
                // Drops any dismissed dialog or popup left from an earlier showing so a fresh
                // window holds the layout.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (popupMode) {
                showPopUpWindow();
            } else {
                showDialog();
            }
            // Resizing after the window is shown sets the final frame: videos use the size from
            // adRequestOk, and images use width and bottomBarHeight.
            if (!isVideo){
                BSUtil.reSizeLayoutOnFrame(layout, width, bottomBarHeight);
            }else {
                BSUtil.reSizeLayoutOnFrame(layout, videoWidth, videoHeight, true);
            }
            if (listener != null)
                listener.onADOpened();
        } catch (Throwable e) {
            e.printStackTrace();
            // If showing fails, the ad is closed so a half-shown window is not left on screen.
            close();
        }
    }

    /**
     * 展示Dialog形式的对话框
     */
    private void showDialog() {
        try {
            dialog = new Dialog(mActivity, R.style.FullScreenDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Neither the back key nor outside taps dismiss the dialog, so it closes through the
            // close icon, close() or destroy().
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(layout);
            dialog.show();
            // Window attributes are applied after show(), making the window transparent, centered,
            // width pixels wide and as tall as its content.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams attrs = window.getAttributes();
                attrs.gravity = Gravity.CENTER;
                attrs.width = width;
                attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setAttributes(attrs);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 以PopupWindow形式居中展示广告
     */
    private void showPopUpWindow() {
        try {
            popupWindow = new PopupWindow(layout, width, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // API 24 anchors the popup to the decor view with the stored offsets. Other versions
            // center it and shift it down by half the status bar height.
            if (Build.VERSION.SDK_INT == 24) {
                popupWindow.showAsDropDown(mActivity.getWindow().getDecorView(), offsetX, offsetY, Gravity.CENTER);
            } else {
                popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, BSUtil.getStatusBarHeight(mActivity) / 2);
            }
            popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
            // Focus is turned off after the popup is shown, so update() is called to apply it;
            // without focus, key input stays with the activity.
            popupWindow.setFocusable(false);
            popupWindow.update();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭广告展示
     */
    public void close() {
        try {
            closePopupWindow();
            closeDialog();
            // The layout is emptied, hidden and cleared, so a closed ad cannot be shown again
            // without a new load.
            if (layout != null) {
                layout.removeAllViews();
                layout.setVisibility(View.GONE);
                layout = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭dialog
     */
    public void closeDialog() {
        try {
            // Dismisses only a showing dialog and keeps the reference, which show() clears before
            // it creates the next window.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭popupWindow
     */
    public void closePopupWindow() {
        try {
            // Same as closeDialog but for the popup; calling either one when nothing is showing
            // does nothing.
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void initVolumeIcon() {
        try {
            volumeIcon = new ImageView(mActivity);
            initiateIcon();
            // The icon is a 20dp square in the top-left corner with a 23px margin, and stays
            // hidden until the video listener's start() makes it visible.
            int padding = BSUtil.dip2px(mActivity, 20);
            layout.removeView(volumeIcon);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(padding, padding);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.setMargins(23, 23, 0, 0);
            layout.addView(volumeIcon, lp);
            volumeIcon.setVisibility(View.GONE);
            volumeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the stored mute state, applies it to the player and swaps the
                    // icon to match.
                    muted = !muted;
                    videoPlayer.muteVideo(muted);
                    initiateIcon();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initiateIcon() {
        try {
            // Chooses the icon from the current muted value, so it must run after each change to
            // stay in step with the player.
            volumeIcon.setBackgroundResource(muted ? R.drawable.mery_ic_express_volume_off : R.drawable.mery_ic_express_volume_on);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
