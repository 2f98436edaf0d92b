/*
 * Builds and shows a native express ad inside a host ad view. render() checks that the ad is ready
 * and inflates a layout chosen by the model's template type. It fills in the texts and sizes the
 * containers from the configured ADSize and the screen or parent width. It then loads an image
 * through Glide or sets up the video player, depending on the creative type. Touches go through
 * the ad controller to report clicks, and any failure goes through handleRenderError, which
 * reports once and tears the view down. Activity lifecycle callbacks pause and resume video with
 * the host activity and destroy everything when that activity ends.
 */
package com.melsaro.sdk.core.nativ;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.config.ADSize;
import com.melsaro.sdk.core.config.AdConfigManager;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.widget.BaseVideoListener;
import com.melsaro.sdk.listener.BaseCallBackListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import cn.jzvd.Jzvd;
import com.melsaro.sdk.thirdParty.jzvideo.MyVideoPlayer;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ADStringUtil;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.CacheUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Registered as an application-wide lifecycle observer in the constructor and unregistered in
 * destroy(), so callbacks arrive for every activity of the app until destroy runs.
 */
public class NativeExpressADViewImp extends FrameLayout implements Application.ActivityLifecycleCallbacks {
    public Activity activity;
    public NativeExpressADView adView;
    public AdModel adModel;
    public NativeExpressADImp adImpl;
    public NativeExpressADListener adListener;
    public NativeExpressMediaListener mediaListener;
    public ADSize adSize;
    public LinearLayout parentLayout;
    /**
     * View references are looked up from the inflated template during render; iconView exists only
     * for template 4, and videoPlayer only for templates 0, 1 and 4.
     */
    public ImageView adImage, iconView, closeButton;
    public TextView titleView, detailView;
    public RelativeLayout textContainer, imageContainer;
    public MyVideoPlayer videoPlayer;

    /**
     * Evaluated once at construction; when true, the cached-image load and the video player setup
     * are posted to a Handler instead of running inline inside render.
     */
    private boolean debugMode = ADSetting.getInstance().isDev() && AdConfigManager.getInstance().getIsDebug();
    /**
     * Guards handleRenderError so the failure callback and error report happen at most once;
     * render also checks it before attaching the template to the host.
     */
    public boolean renderFailed = false;
    /**
     * Set by dismiss(); once true, isAdValid() returns false and suppresses click, close, render
     * and most video callbacks.
     */
    public boolean dismissed = false;
    public AdController adController;

    /**
     * Receives the "clickUrl" entry when a click is confirmed and is emptied by dismiss().
     */
    public Map<String, String> ext = new HashMap<>();
    /**
     * Pixel limits written by adjustLayout and applied to adImage; for templates 2 and 3,
     * maxImageWidth is also the width given to the image container.
     */
    public int maxImageWidth = 0;
    public int maxImageHeight = 0;
    /**
     * screenWidth starts as the device width but render replaces it with the host parent's width
     * once that parent has been laid out.
     */
    public int screenWidth, screenHeight, parentHeight;
    /**
     * adWidth and adHeight are the pixel forms of adSize, computed at the start of render;
     * parentPadding comes from a dimension resource in the constructor.
     */
    public int adWidth, adHeight, parentPadding;

    /**
     * Shared touch state handed to adController.handleTouchEvent on every event so it can relate
     * successive events of one gesture; cleared in dismiss().
     */
    public HashMap<String, Integer> touchInfo = new HashMap<>();
    public String logTag = "[NativeExpressADView] ";

    /**
     * Any error inside the try is only printed, which leaves fields such as adController null and
     * the screen size at zero; later calls then fail inside their own catch blocks.
     */
    public NativeExpressADViewImp(@NonNull Activity context, AdModel adModel, NativeExpressADImp adImpl, NativeExpressADView adView, NativeExpressADListener adListener) {
        super(context);
        AdConfigManager.getInstance().getIsDebug();
        this.activity = context;
        this.adModel = adModel;
        this.adListener = adListener;
        this.adImpl = adImpl;
        this.adView = adView;
        try {
            adController = new AdController(context);
            //注册当前的activity，对并生命周期进行监听
            context.getApplication().registerActivityLifecycleCallbacks(this);
            // Padding applied on each side of the ad; the width calculations below subtract it
            // twice.
            parentPadding = context.getApplication().getResources().getDimensionPixelSize(R.dimen.mery_express_parent_padding);
            screenWidth = BSUtil.getScreenSize(context).x;
            screenHeight = BSUtil.getScreenSize(context).y;
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    //按模板计算插图的最大宽高并调整文本间距
    private void adjustLayout() {
        try {
            // Share of the inner width given to the image in the side-by-side templates; 0.35 is
            // used when the resource cannot be read as a float.
            float imageWeight = 0.35f;
            try {
                //调整视频和文本框的权重
                TypedValue typeValue = new TypedValue();
                getResources().getValue(R.dimen.mery_express_image_weight, typeValue, true);
                imageWeight = typeValue.getFloat();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            int margin = BSUtil.dip2px(activity, 8);
            //宽度在屏幕内时按设置宽度，否则取屏幕宽度
            boolean flag = adSize.getWidth() <= BSUtil.px2dip(activity, screenWidth) && adSize.getWidth() != -1 && adSize.getWidth() != 0;
            int containerWidth = flag ? BSUtil.dip2px(activity, adSize.getWidth()) : screenWidth;
            // Inner width after removing the padding on both sides, clamped at zero so a large
            // padding cannot produce a negative limit.
            int max = containerWidth - 2 * parentPadding;
            if (max < 0) {
                max = 0;
            }
            //插图容器的最大宽度
            int imageMaxWidth = (int) (max * imageWeight);
            // Templates 0, 1 and 4 let the image span the whole container. Templates 2 and 3 limit
            // it to the weighted share and add an 8 dp margin to the texts, on the left for 2 and
            // on the right for 3. Any other value uses the screen width.
            switch (adModel.expressTemplateType) {
                case 0:
                case 1:
                case 4:
                    maxImageWidth = containerWidth;
                    break;
                case 2:
                    maxImageWidth = imageMaxWidth;
                    titleView.setPadding(margin, 0, titleView.getPaddingRight(), 0);
                    detailView.setPadding(margin, 0, detailView.getPaddingRight(), 0);
                    break;
                case 3:
                    maxImageWidth = imageMaxWidth;
                    titleView.setPadding(titleView.getPaddingLeft(), 0, margin, 0);
                    detailView.setPadding(detailView.getPaddingLeft(), 0, margin, 0);
                    break;
                default:
                    maxImageWidth = screenWidth;
                    break;
            }
            // Height is limited only by the screen height; the real height comes from the image
            // listeners later.
            maxImageHeight = screenHeight;

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Static forwarders such as this one let the anonymous listeners below reach the private
     * methods through an explicit instance.
     */
    public static void triggerRenderError(NativeExpressADViewImp adViewImp) {
        adViewImp.handleRenderError();
    }

    private void handleTouch(View view, MotionEvent event) {
        try {
            // The controller decides whether the events form a click. Only then does the callback
            // store the deeplink, or the plain link when the deeplink is empty, and notify
            // onADClicked while the ad is still valid.
            adController.handleTouchEvent(touchInfo, event, adModel, view, new BaseCallBackListener() {
                @Override
                public void call() {
                    if (ext != null) {
                        ext.put("clickUrl", ADStringUtil.isEmpty(adModel.deeplink) ? adModel.link : adModel.deeplink);
                    }
                    if (adListener != null && checkAdValid(NativeExpressADViewImp.this)) {
                        adListener.onADClicked(adView);
                    }
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void dispatchTouch(NativeExpressADViewImp adViewImp, View view, MotionEvent event) {
        adViewImp.handleTouch(view, event);
    }

    public static int settingHeightOf(NativeExpressADViewImp adViewImp) {
        return adViewImp.getSettingHeight();
    }

    /**
     * Returns null for any template type other than 0 to 4 (there is no default case) or when
     * inflation throws; render treats null as an unrecognised template.
     */
    private View inflateTemplate() {
        View templateView = null;
        try {
            //自定义模板
            switch (adModel.expressTemplateType) {
                case 1:
                    // Inflated without a root, so the layout's own root parameters are dropped;
                    // render later applies sizes to parentLayout itself.
                    templateView = activity.getLayoutInflater().inflate(R.layout.mery_nativie_express_view_02, null);
                    videoPlayer = templateView.findViewById(R.id.native_video);
                    break;
                case 0:
                    templateView = activity.getLayoutInflater().inflate(R.layout.mery_nativie_express_view_01, null);
                    videoPlayer = templateView.findViewById(R.id.native_video);
                    break;
                case 2:
                    templateView = activity.getLayoutInflater().inflate(R.layout.mery_nativie_express_view_03, null);

                    break;
                case 3:
                    templateView = activity.getLayoutInflater().inflate(R.layout.mery_nativie_express_view_04, null);

                    break;
                case 4:
                    templateView = activity.getLayoutInflater().inflate(R.layout.mery_nativie_express_view_05, null);
                    videoPlayer = templateView.findViewById(R.id.native_video);
                    iconView = templateView.findViewById(R.id.iv_native_ad_icon);
                    break;

            }

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

        return templateView;

    }

    private boolean isAdValid() {
        try {
            // Valid means the owning implementation exists and is not destroyed, the host view
            // exists, and dismiss() has not run.
            return adImpl != null && !adImpl.isADDestroyed && adView != null && !dismissed;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean checkAdValid(NativeExpressADViewImp adViewImp) {
        return adViewImp.isAdValid();
    }

    /**
     * The listener is copied before posting so the callback still reaches it even if destroy()
     * nulls adListener before the posted runnable runs on the host view's queue.
     */
    private void notifyRenderFail() {
        try {
            final NativeExpressADListener listener = adListener;
            if (isAdValid()) {
                adView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRenderFail(adView);
                        }
                    }
                });
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void handleRenderError() {
        try {
            ADLog.e("原生模板广告渲染失败");
            // Order matters: notifyRenderFail checks isAdValid, and dismiss() below sets
            // dismissed, so notifying after dismissing would drop the failure callback. Later
            // calls skip the notification and error report and only dismiss again.
            if (!renderFailed) {
                notifyRenderFail();
                renderFailed = true;
                AdController.handleAdError(activity, ADError.parseErr(301));
            }
            dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
            dismiss();
        }
    }

    /**
     * Width is MATCH_PARENT when the configured width is 0 or negative, and otherwise adWidth
     * capped at screenWidth. Only creativeType 9 uses the configured height here; other types
     * start at 2 px and the image listeners later set parentLayout's height through
     * settingHeightOf.
     */
    private ViewGroup.LayoutParams getADLayoutParams() {

        int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        try {
            ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Without a size, the ad falls back to full width and content height.
            if (adSize == null) {
                ADLog.e("广告大小未设置，采用默认设置");
                return defaultLayoutParams;
            }

            //矫正宽
            if (adSize.getWidth() <= 0) {
                //宽度全屏
                ADLog.dd("宽度全屏");
                layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (this.adWidth > screenWidth) {
                    //大于屏幕宽度,取屏幕宽度
                    ADLog.dd("宽度超出屏幕,取屏幕宽度");
                    layoutWidth = screenWidth;
                } else {
                    //自定义宽度
                    ADLog.dd("自定义宽度");
                    layoutWidth = this.adWidth;
                }
            }

            //矫正高
            if (adModel.creativeType == 9) {
                if (adSize.getHeight() <= 0) {
                    //高度自适应
                    ADLog.dd("高度自适应");
                    layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    if (this.adHeight > screenHeight) {
                        //大于屏幕高度,取屏幕高度
                        ADLog.dd("高度超出屏幕,取屏幕高度");
                        layoutHeight = screenHeight;
                    } else {
                        // Example: height 200 dp at density 3 becomes 600 px, used as long as
                        // adHeight does not exceed screenHeight.
                        layoutHeight = BSUtil.dip2px(activity, adSize.getHeight());
                        //自定义高度
                        ADLog.dd("自定义高度");
                    }
                }
            } else {
                layoutHeight = 2;
            }


        } catch (Throwable e) {
            e.printStackTrace();
        }

        // If an exception occurs midway, whatever width and height were chosen before it are still
        // returned.
        return new ViewGroup.LayoutParams(layoutWidth, layoutHeight);
    }

    /**
     * Same height rule as the creativeType 9 branch above, but unconditional and without a try, so
     * adSize must be set. Example: 0 dp gives WRAP_CONTENT; 200 dp at density 3 gives 600 px
     * unless the screen is shorter.
     */
    private int getSettingHeight() {


        int height;
        //矫正高
        if (adSize.getHeight() <= 0) {
            //高度自适应
            ADLog.dd("高度自适应");
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            if (this.adHeight > screenHeight) {
                //大于屏幕高度,取屏幕高度
                ADLog.dd("高度超出屏幕,取屏幕高度");
                height = screenHeight;
            } else {
                //自定义高度
                ADLog.dd("自定义高度");
                height = BSUtil.dip2px(activity, adSize.getHeight());

            }
        }
        return height;
    }

    /**
     * Unregisters from lifecycle callbacks, drops both listeners so no later event reaches the app
     * through them, and then dismisses the view.
     */
    public void destroy() {

        try {
            ADLog.dd("NativeExpressADViewImp destroy");
            if (activity != null) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
            if (adListener != null) {
                adListener = null;

            }

            if (mediaListener != null) {
                mediaListener = null;

            }
            dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Can run several times: handleRenderError, the close button and destroy() all call it. It
     * releases the player, empties the shared maps, removes the template from the host view and
     * from this layout, and finally marks the ad dismissed.
     */
    public void dismiss() {
        try {
            if (ext != null) {
                ext.clear();
            }
            if (videoPlayer != null) {
                videoPlayer.destroy();
            }
            if (touchInfo != null) {
                touchInfo.clear();

            }
            if (adView != null) {
                adView.removeAllViews();

            }
            removeAllViews();

            dismissed = true;

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * Diagnostic summary string; it calls the other getters, so it also reads video state when a
     * player exists.
     */
    public String getAdInfo() {

        return "title:" + getTitle() + ",desc:" + getDesc() + ",patternType:" + getAdPatternType() + ",duration:" + getVideoDuration() + ",position:" + getVideoCurrentPosition();
    }

    public int getAdPatternType() {
        return AdController.getAdPatternType(adModel);
    }

    public String getDesc() {
        // Returns an empty string instead of failing when there is no model; getTitle below does
        // the same.
        return adModel == null ? "" : adModel.desc;
    }

    public int getECPM() {
        return BSUtil.getEcpm(adModel);
    }

    public String getTitle() {
        return adModel == null ? "" : adModel.title;
    }

    /**
     * 注意：有可能返回0
     */
    public int getVideoCurrentPosition() {
        try {
            // The player is only queried when the controller reports a positive duration; its long
            // position is narrowed to int.
            if (getVideoDuration() > 0 && videoPlayer != null) {
                return (int) videoPlayer.getCurrentPositionWhenPlaying();
            } else {
                return 0;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0;
    }

    public long getVideoDuration() {
        // videoPlayer is null for templates 2 and 3, so the controller receives null in those
        // cases.
        return AdController.getVideoDuration(adModel, videoPlayer);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ADLog.dd("onActivityCreated :" + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        try {
            ADLog.dd("onActivityDestroyed :" + activity.getLocalClassName() + "  reg act = " + this.activity.getLocalClassName());
            // Lifecycle callbacks fire for every activity of the application, so only the activity
            // passed to the constructor triggers destroy().
            if (activity == this.activity) {
                destroy();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

        try {
            ADLog.dd("onActivityPaused :" + activity.getLocalClassName());
            if (activity == this.activity) {
                // Clears the video library's saved playback progress and pauses its current
                // playback while the host activity is paused; onActivityResumed resumes it.
                Jzvd.clearSavedProgress(activity, null);
                Jzvd.goOnPlayOnPause();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

        try {
            ADLog.dd("onActivityResumed :" + activity.getLocalClassName());
            if (activity == this.activity) {
                Jzvd.goOnPlayOnResume();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ADLog.dd("onActivitySaveInstanceState :" + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ADLog.dd("onActivityStarted :" + activity.getLocalClassName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ADLog.dd("onActivityStopped :" + activity.getLocalClassName());
    }

    /**
     * setAdSize must have been called first. Failures before the template is attached end in
     * handleRenderError. onRenderSuccess is sent synchronously once the template is attached,
     * while exposure is reported later by the image or video listeners.
     */
    public void render() {

        boolean valid = true;

        try {
            // Stops at once when the controller reports the ad is not ready, before any view is
            // inflated.
            if (adController.isADNotReady(this, adModel, 2, null)) {
                handleRenderError();
                return;
            }

            View templateView = inflateTemplate();
            if (templateView == null) {
                ADLog.e("无法识别的广告模板");
                handleRenderError();
                return;

            }
            //dp -->px
            adWidth = BSUtil.dip2px(activity, adSize.getWidth());
            adHeight = BSUtil.dip2px(activity, adSize.getHeight());
            //矫正宽高
            ViewGroup parent = (ViewGroup) this.adView.getParent();
            // A parent width of 0 means the parent has not been laid out yet, in which case the
            // device width is kept.
            if (parent != null && parent.getWidth() > 0) {
                screenWidth = parent.getWidth();
            }
            // Computed before the views are looked up, using the possibly updated screenWidth; the
            // image listener captures it for the text width.
            final ViewGroup.LayoutParams adParams = getADLayoutParams();
            parentLayout = templateView.findViewById(R.id.lin_parent);
            titleView = templateView.findViewById(R.id.tv_native_title);
            detailView = templateView.findViewById(R.id.tv_native_detail);
            adImage = templateView.findViewById(R.id.iv_native_ad);
            closeButton = templateView.findViewById(R.id.iv_native_close);
            imageContainer = templateView.findViewById(R.id.rel_image_container);
            textContainer = templateView.findViewById(R.id.rel_text_container);
            // With no description, templates 1 to 3 move the title into the detail view. Template
            // 1 also hides the title and adds a 7 dp bottom padding. Template 0 keeps the title,
            // hides the detail view and sets a 3 dp top padding on the text container. Template 4
            // keeps the texts as inflated.
            if (ADStringUtil.isEmpty(adModel.desc)) {
                //根据是否有description选择文本内容填充
                switch (adModel.expressTemplateType) {
                    case 3:
                    case 2:
                    case 1:
                        titleView.setText("");
                        detailView.setText(adModel.title);
                        if (adModel.expressTemplateType == 1) {
                            detailView.setPadding(detailView.getPaddingLeft(), detailView.getPaddingTop(), detailView.getPaddingRight(), BSUtil.dip2px(activity, 7));
                            titleView.setVisibility(GONE);
                        }
                        break;
                    case 0:
                        detailView.setText("");
                        titleView.setText(adModel.title);
                        detailView.setVisibility(GONE);
                        textContainer.setPadding(titleView.getPaddingLeft(), BSUtil.dip2px(activity, 3), titleView.getPaddingRight(), titleView.getPaddingBottom());
                        break;


                }


            } else {
                //分别填充标题和描述
                titleView.setText(adModel.title);
                detailView.setText(adModel.desc);
            }

            // Only template 4 has an icon view; it is shown only when a logo URL is present.
            if (iconView != null) {
                if (!ADStringUtil.isEmpty(adModel.logo)) {
                    iconView.setVisibility(VISIBLE);
                } else {
                    iconView.setVisibility(GONE);
                }
            }
            //添加文本
            adController.addAdResourceText(imageContainer, adModel);


            //调整间距
            adjustLayout();
            //设置最大宽度

            adImage.setMaxWidth(maxImageWidth);
            adImage.setMaxHeight(maxImageHeight);
            // ImageView only honours setMaxWidth and setMaxHeight when adjustViewBounds is true,
            // so the limits above depend on this call.
            adImage.setAdjustViewBounds(true);

            //根据素材类型填充
            switch (adModel.creativeType) {
                // Loads the first image URL. A load failure or an image that fails the
                // controller's size check ends in a render error; a good image reports exposure
                // and resizes the containers.
                case 7: {
                    final RequestListener imageListener = new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            triggerRenderError(NativeExpressADViewImp.this);
                            // Returning false lets Glide continue its normal handling of the
                            // failure or of the loaded drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            if (!AdController.checkImageSizeOK(adModel, resource)) {
                                triggerRenderError(NativeExpressADViewImp.this);
                                return false;
                            }
                            //展示回调
                            adController.onAdShow(adImpl, adModel, new BaseCallBackListener() {
                                @Override
                                public void call() {
                                    if (adListener != null) {

                                        adListener.onADExposure(adView);

                                    }
                                }
                            });

                            switch (adModel.expressTemplateType) {
                                case 4:
                                case 1:
                                case 0:
                                    // Full-width templates give the image container the drawable's
                                    // intrinsic size.
                                    BSUtil.reSizeRelOnLin(imageContainer, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                                    break;
                                case 2:
                                case 3:

                                    // Scales the height to the capped width, multiplying before
                                    // dividing to keep integer precision. Example: a 600x400 image
                                    // with maxImageWidth 294 gives 400 * 294 / 600 = 196.
                                    int reSizeHeight = resource.getIntrinsicHeight() * maxImageWidth / resource.getIntrinsicWidth();
                                    activity.getApplication().getResources().getDimensionPixelSize(R.dimen.mery_express_parent_min_height);
                                    //文本宽度 = 广告宽 - 外层padding - 图片容器宽
                                    int textWidth = (adParams.width > 0 ? adParams.width : screenWidth) - maxImageWidth - 2 * parentPadding;
                                    BSUtil.reSizeRelOnLin(imageContainer, maxImageWidth, reSizeHeight);
                                    // Reads the host parent's current height; it is only used when
                                    // no positive height is configured.
                                    parentHeight = ((ViewGroup) NativeExpressADViewImp.this.adView.getParent()).getHeight();
                                    int baseHeight = adSize.getHeight() > 0 ? adHeight : parentHeight;
                                    int marginVertical = ((baseHeight) - parentPadding * 2);
                                    // Caps the text container at the base height minus both
                                    // paddings. Example: base 300 and padding 30 give 240, so 196
                                    // stays but 260 would become 240. The image container above
                                    // keeps the uncapped height.
                                    if (marginVertical > 0 && reSizeHeight > marginVertical) {
                                        reSizeHeight = marginVertical;
                                    }
                                    BSUtil.reSizeRelOnLin(textContainer, textWidth, reSizeHeight);
                                    break;
                            }
                            // Replaces the 2 px starting height from getADLayoutParams with the
                            // configured or wrap-content height.
                            BSUtil.reSizeLayoutHeight(parentLayout, settingHeightOf(NativeExpressADViewImp.this));

                            return false;
                        }
                    };
                    // In dev mode the request is posted with zero delay to the current thread's
                    // looper, so it starts only after render has returned.
                    if (ADSetting.getInstance().isDev()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(NativeExpressADViewImp.this.activity).load(adModel.imageUrls.get(0)).listener(imageListener).into(adImage);
                            }
                        }, 0);
                    } else {
                        try {
                            Glide.with(activity).load(adModel.imageUrls.get(0)).listener(imageListener).into(adImage);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                }

                // These creative types are only marked invalid here; the check after the switch
                // reports the render failure.
                case 8:
                case 22:
                    ADLog.e("模板三小图功能暂不支持");
                    valid = false;
                    break;

                // Prefers a locally cached copy of the first image, then sizes the image container
                // to the drawable's intrinsic size for every template. It also loads the logo into
                // iconView, showing it on success and hiding it on failure.
                case 21: {
                    final RequestListener cachedImageListener = new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            triggerRenderError(NativeExpressADViewImp.this);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (!AdController.checkImageSizeOK(adModel, resource)) {
                                triggerRenderError(NativeExpressADViewImp.this);
                                return false;
                            }
                            //展示回调
                            adController.onAdShow(adImpl, adModel, new BaseCallBackListener() {
                                @Override
                                public void call() {
                                    if (adListener != null) {
                                        adListener.onADExposure(adView);
                                    }
                                }
                            });
                            BSUtil.reSizeRelOnLin(imageContainer, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            BSUtil.reSizeLayoutHeight(parentLayout, settingHeightOf(NativeExpressADViewImp.this));
                            return false;
                        }
                    };
                    //优先使用缓存的图片
                    final String cachedImage = CacheUtil.checkOutPicCachedResource(activity, adModel.imageUrls.get(0));
                    if (debugMode) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(NativeExpressADViewImp.this.activity).load(cachedImage).listener(cachedImageListener).into(adImage);
                            }
                        }, 0);
                    } else {
                        try {
                            Glide.with(activity).load(cachedImage).listener(cachedImageListener).into(adImage);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    //加载图标
                    try {
                        Glide.with(activity).load(adModel.logo).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                iconView.setVisibility(GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                iconView.setVisibility(VISIBLE);
                                return false;
                            }
                        }).into(iconView);
                    } catch (Throwable e) {
                        e.printStackTrace();

                    }
                    break;
                }

                // Loads the logo and then, with no break, falls through to the video setup of case
                // 9.
                case 23:
                    //加载图标
                    try {
                        Glide.with(activity).load(adModel.logo).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                iconView.setVisibility(GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                iconView.setVisibility(VISIBLE);
                                return false;
                            }
                        }).into(iconView);
                    } catch (Throwable e) {
                        e.printStackTrace();

                    }
                    //加载图标后继续按视频填充
                case 9: {
                    //宽度超出屏幕或未指定时取屏幕宽度
                    boolean fullWidth = adSize.getWidth() > BSUtil.px2dip(activity, screenWidth) || adSize.getWidth() == -1 || adSize.getWidth() == 0;
                    int containerWidth = fullWidth ? screenWidth : BSUtil.dip2px(activity, adSize.getWidth());
                    int width = containerWidth - 2 * parentPadding;
                    // The video area is 720/1280 of the inner width. Example: 840 px wide gives
                    // 840 / 1280 * 720 = 472.5, truncated to 472.
                    BSUtil.reSizeRelOnLin(imageContainer, width, (int) (width / (1280f) * 720.0));


                    final boolean autoPlayMuted = adImpl.getVideoOption().isAutoPlayMuted();
                    int policy = adImpl.getVideoOption().getPolicy();
                    // Whether to autoplay is decided by the controller from the activity and the
                    // video policy set on the implementation.
                    final boolean autoPlay = adController.isADAutoPlay(activity, policy);
                    // Video events go to mediaListener only while the ad is valid. An error also
                    // triggers the render failure path. ready() hides the cover image and reports
                    // exposure to adListener whenever it is non-null.
                    final BaseVideoListener listener = new BaseVideoListener() {
                        @Override
                        public void complete() {
                            ADLog.simple(logTag + "onVideoComplete");
                            if (mediaListener != null && checkAdValid(NativeExpressADViewImp.this)) {
                                mediaListener.onVideoComplete(adView);
                            }

                        }

                        @Override
                        public void error(ADError error) {
                            ADLog.simple(logTag + "onVideoError");
                            if (mediaListener != null && checkAdValid(NativeExpressADViewImp.this)) {
                                mediaListener.onVideoError(adView, error);
                            }

                            triggerRenderError(NativeExpressADViewImp.this);

                        }

                        @Override
                        public void init() {
                            ADLog.simple(logTag + "onVideoInit");
                            if (mediaListener != null && checkAdValid(NativeExpressADViewImp.this)) {
                                mediaListener.onVideoInit(adView);
                            }
                        }

                        @Override
                        public void loaded() {
                            ADLog.simple(logTag + "onVideoLoaded");
                        }

                        @Override
                        public void loading() {
                            ADLog.simple(logTag + "onVideoLoading");
                            if (mediaListener != null && checkAdValid(NativeExpressADViewImp.this)) {
                                mediaListener.onVideoLoading(adView);
                            }

                        }

                        @Override
                        public void pause() {
                            ADLog.simple(logTag + "onVideoPause");
                            if (mediaListener != null && checkAdValid(NativeExpressADViewImp.this)) {
                                mediaListener.onVideoPause(adView);
                            }

                        }

                        @Override
                        public void ready(long videoDuration) {
                            ADLog.max(logTag + "videoDuration =" + videoDuration + "  adModel.duration" + adModel.duration);
                            if (mediaListener != null && checkAdValid(NativeExpressADViewImp.this)) {
                                mediaListener.onVideoReady(adView, videoDuration);
                                ADLog.simple(logTag + "onVideoReady");
                            }

                            if (adImage != null) {
                                adImage.setVisibility(GONE);
                            }

                            //视频准备好后回调展示
                            if (adListener != null) {
                                adListener.onADExposure(adView);
                                ADLog.simple(logTag + "onADExposure");
                            }

                        }

                        @Override
                        public void start() {
                            ADLog.simple(logTag + "onVideoStart");
                            if (mediaListener != null && checkAdValid(NativeExpressADViewImp.this)) {
                                mediaListener.onVideoStart(adView);
                            }

                        }
                    };

                    // The player's cache is initialised before its feed data is set.
                    videoPlayer.initCache(activity);
                    if (debugMode) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Touches on the player are forwarded for click detection.
                                // Returning false leaves the event to the player's own handling.
                                videoPlayer.initFeedData(adController, adImpl, adModel, autoPlayMuted, autoPlay, listener, new OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        dispatchTouch(NativeExpressADViewImp.this, v, event);
                                        return false;

                                    }
                                });
                            }
                        }, 0);
                    } else {
                        videoPlayer.initFeedData(adController, adImpl, adModel, autoPlayMuted, autoPlay, listener, new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                dispatchTouch(NativeExpressADViewImp.this, v, event);
                                return false;

                            }
                        });
                    }


                    break;
                }
                default:
                    ADLog.e("无法识别的广告模板类型");
                    handleRenderError();
                    break;


            }
            // Set only by the creative types that are not supported; handleRenderError dismisses,
            // and the renderFailed check below then stops the template from being attached.
            if (!valid) {
                handleRenderError();

            }

            //设置广告触发区域
            parentLayout.setClickable(true);
            parentLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    dispatchTouch(NativeExpressADViewImp.this, v, event);
                    return false;
                }
            });

            //关闭事件
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The close callback is sent before dismiss(), since dismiss() makes isAdValid
                    // false.
                    if (adListener != null && checkAdValid(NativeExpressADViewImp.this)) {
                        adListener.onADClosed(NativeExpressADViewImp.this.adView);

                    }
                    dismiss();
                }
            });

            //父布局
            if (renderFailed) {
                return;
            }
            parentLayout.setLayoutParams(adParams);


            //add view
            if (this.adView.getChildCount() > 0) {
                this.adView.removeAllViews();
            }
            this.adView.addView(templateView);


            // Success is reported synchronously, before any image or video has finished loading.
            if (adListener != null && isAdValid()) {
                adListener.onRenderSuccess(this.adView);
            }


        } catch (Throwable e) {
            // Any unexpected exception during rendering is turned into the single render failure
            // report and a dismiss.
            e.printStackTrace();
            handleRenderError();

        }

    }


    /**
     * Must be called before render; render, getADLayoutParams and getSettingHeight read this size.
     */
    public void setAdSize(ADSize adSize) {
        this.adSize = adSize;
    }

    /**
     * The media listener is read at each video event, so setting it after render still takes
     * effect for later events.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }
}
