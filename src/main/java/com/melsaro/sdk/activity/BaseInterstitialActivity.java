/*
 * Shows one interstitial ad full screen. initViews copies the ad state from the static
 * interstitialProvider and waits for the material. It then runs showAd on the main thread, which
 * attaches the adapter view, binds listeners, picks a render mode from the material's pixel size
 * and the orientation, sizes a centred content box, and renders the text area and either an image
 * or a video. Image load and video start both end in resizeLayout, which sizes the content to the
 * computed show box and wires shake, click areas, download elements and the root touch helper. The
 * expressRenderMode written into adModel is shared state: calculateRenderMode sets it, sizing,
 * corner, text-area and background choices read it, and it is recomputed when a real image or
 * video size arrives. Ad clicks from handleTouch, the shake callback and the red-packet path all
 * end in handleClick, and closing, error reports and allowed back presses end in finish, with
 * release running from onDestroy.
 */
package com.melsaro.sdk.activity;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM;
import static android.widget.RelativeLayout.ALIGN_PARENT_LEFT;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.advance.supplier.mry.R;
import com.solraren.sdk.basic.device.BYDisplay;
import com.solraren.sdk.basic.itf.BYAbsCallBack;
import com.solraren.sdk.basic.itf.BYBaseCallBack;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.solraren.sdk.basic.util.BYThreadPoolUtil;
import com.solraren.sdk.basic.util.BYThreadUtil;
import com.melsaro.sdk.core.AdCache;
import com.melsaro.sdk.core.AdClickHandler;
import com.melsaro.sdk.core.AdInfo;
import com.melsaro.sdk.core.AdRenderUtil;
import com.melsaro.sdk.core.TouchHelper;
import com.melsaro.sdk.core.config.ImageResourceListener;
import com.melsaro.sdk.core.interstitial.InterstitialADListener;
import com.melsaro.sdk.core.interstitial.InterstitialProvider;
import com.melsaro.sdk.core.model.AdContainerInfo;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.model.AdRequestParam;
import com.melsaro.sdk.core.nativ.NativeMaterialUtil;
import com.melsaro.sdk.core.splash.ViewSizeHelper;
import com.melsaro.sdk.core.widget.AdPlaybackListener;
import com.melsaro.sdk.core.widget.ClickableLinkMovementMethod;
import com.melsaro.sdk.core.widget.RedPacketView;
import com.melsaro.sdk.core.widget.RoundConorImageView;
import com.melsaro.sdk.downloads.DownloadElementHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import cn.jzvd.Jzvd;
import com.melsaro.sdk.thirdParty.jzvideo.MyVideoPlayer;
import com.melsaro.sdk.thirdParty.videocache.HttpProxyCacheServer;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.BackPressHelper;
import com.melsaro.sdk.util.CacheUtil;
import com.melsaro.sdk.util.CommonUtil;
import com.melsaro.sdk.util.LogUtil;
import com.melsaro.sdk.util.MaterialCacheUtil;
import com.melsaro.sdk.util.ResourceUtil;
import com.melsaro.sdk.util.ShakeController;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Most steps are wrapped in try/catch blocks that only print, so a failing step leaves the screen
 * partly built instead of crashing. Only paths that call reportError notify the listener and
 * finish.
 */
public class BaseInterstitialActivity extends Activity {
    /**
     * 广告信息
     */
    AdModel adModel;
    /**
     * Ad info taken from the provider. It is passed to AdRenderUtil to obtain the adapter and
     * action views, and to the impression and error notifications.
     */
    AdInfo adInfo;
    /**
     * Cache handle from the provider. It is combined with the first image URL in an AdRequestParam
     * to resolve the address that Glide loads.
     */
    AdCache adCache;
    /**
     * 广告点击处理器
     */
    private AdClickHandler clickManager;
    /**
     * 摇一摇控制器
     */
    private ShakeController shakeController;

    /**
     * Full-screen root. Once it has been laid out, its measured size replaces the screen size in
     * getRootWidthPx and getRootHeightPx, and touchHelper binds to it in resizeLayout.
     */
    RelativeLayout rootLayout;
    /**
     * 广告内容布局
     */
    RelativeLayout contentLayout;
    /**
     * 关闭按钮
     */
    ImageView closeView;
    /**
     * 等待进度条
     */
    ProgressBar waitProgress;
    /**
     * 下载6要素
     */
    RelativeLayout downSixLayout;
    /**
     * 广告内容相关
     */
    //是否静音开始；静音按钮变化
    boolean isMuted = true;
    //第一帧是否已经加载
    boolean firstFrameLoading = false;
    //视频长宽比是否已经请求
    boolean videoSizeRequested = false;
    //是否是竖屏
    boolean isPortrait = true;
    //视频view
    MyVideoPlayer videoPlayer;
    //视频结束布局
    RelativeLayout videoEndLayout;
    //视频结束布局-重播
    LinearLayout replayLayout;
    //视频结束布局-星布局
    LinearLayout endStarLayout;
    //视频结束布局-按钮
    Button endActionButton;
    //是否已经点击
    boolean clicked = false;

    /**
     * 广告event监听
     */
    InterstitialADListener adListener;

    /**
     * Optional helper from the provider. When present, resizeLayout binds it to rootLayout, and
     * its red-packet taps go through clickManager with fromAction set to 2.
     */
    TouchHelper touchHelper;
    /**
     * 素材父布局
     */
    RelativeLayout adapterParent;
    /**
     * Created in bindListeners and handed to the video player, the end button, the content layout
     * and the shake controller. Anything that reads it before bindListeners has run gets null.
     */
    private View.OnTouchListener touchListener;
    //已经渲染素材背景mark
    boolean adapterRendered = false;
    //已经渲染文描区mark
    boolean actionRendered = false;
    //素材区域布局
    RelativeLayout materialContainer;
    //广告素材布局
    View adapterView;
    //图片/视频-背景
    RoundConorImageView adapterBgView;
    //图片-大图
    RoundConorImageView adapterImgView;
    //文描区view
    View actionView;
    //文描区行动文本
    TextView actionTextView;
    /**
     * Found and shown only when the model has a non-empty title; actionDescView works the same way
     * for desc.
     */
    TextView actionTitleView;
    TextView actionDescView;
    //摇一摇标识
    ImageView shakeView;
    //文描区icon
    RoundConorImageView actionIconView;
    //文描区布局
    LinearLayout actionLayout;
    //资源释放时的回调
    BYBaseCallBack closeCallback;

    /**
     * Extra values sent with every handleTouch call. The red-packet path writes fromAction=2 into
     * this map, and release clears it.
     */
    protected HashMap<String, Integer> clickExtras = new HashMap<>();

    /**
     * Static handoff read by initAdState for the model, info, listener, close callback, cache and
     * touch helper, and by getCornerRadius for the radius. initViews reports error 320 and
     * finishes when it is null.
     */
    public static InterstitialProvider interstitialProvider;


    /**
     * 绑定点击区域
     */
    private void bindClickArea() {
        try {
            // Runs from resizeLayout after contentLayout has its final size. A failure here is
            // only printed, so the ad keeps showing without these click areas.
            AdClickHandler.initClickArea(this, adModel, adapterParent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 单独下载区域布局初始化
     */
    private void initDownloadView() {
        try {
            // The download elements get a wrap-content size at the bottom of their container, with
            // a 6dp margin on every side.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            int margin = BYDisplay.dp2px(6);
            params.setMargins(margin, margin, margin, margin);
            params.addRule(ALIGN_PARENT_BOTTOM);
            AdContainerInfo info = new AdContainerInfo();
            info.container = downSixLayout;
            info.layoutParams = params;
            info.callback = new BYAbsCallBack<Integer>() {
                @Override
                public void invoke(Integer status) {
                    LogUtil.debug("【BaseInterstitialActivity】 点击了下载六要素");
                }
            };
            // The touch callback is empty and isEnabled is false. DownloadElementHelper.render
            // receives this container description together with adModel and does the drawing.
            info.adWidget = new ClickableLinkMovementMethod.OnLinkTouchListener() {
                @Override
                public void onTouch(View view, MotionEvent motionEvent) {

                }
            };
            info.isEnabled = false;
            DownloadElementHelper.render(adModel, info);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * @description: 广告初始化
     */
    private void showAd() {
        // The order below matters. The adapter view must be attached before the listeners bind to
        // adapterParent. bindListeners creates the touchListener that renderImage and renderVideo
        // pass on. calculateRenderMode must set expressRenderMode before resizeRoot and
        // renderAction read it through getTextAreaHeight and isLandscapeSingleLine.
        try {
            // prepareAdapterView has already reported the error, which finishes the activity, so
            // this only stops further rendering.
            if (!prepareAdapterView()) {
                return;
            }

            //点击监听
            bindListeners();
            //渲染模式计算
            calculateRenderMode();
            //调整中轴布局大小
            resizeRoot();
            //渲染文描区
            renderAction();
            //图片素材渲染
            renderImage();
            //视频素材渲染
            renderVideo();

            // onADOpened fires once rendering has been started, before the image or video has
            // loaded. The impression is reported later through clickManager.onAdShow.
            if (adListener != null) {
                adListener.onADOpened();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
            // Any unexpected throw while rendering reports error 316 with the crash log, and
            // reportError then finishes the activity.
            reportError(new ADError(316, "try catch Throwable:" + com.melsaro.sdk.thirdParty.error.CrashReportUtil.getLog(ex)));
        }
    }

    /**
     * 音量按钮初始化
     */
    private void initVolumeButton() {
        // Called from the video start callback, so every start resets isMuted from
        // adModel.videoMuted and shows the volume control again. The click handler flips the flag,
        // mutes the player to match and redraws the icon.
        try {
            //静音开始
            isMuted = adModel.videoMuted;

            // 声音控制按钮
            final RelativeLayout volumeView = (RelativeLayout) adapterView.findViewById(R.id.rl_adapter_v_volume);
            // Adapter layouts without a volume container get no mute control, and the click
            // handler is never attached.
            if (volumeView == null) {
                return;
            }

            volumeView.setVisibility(View.VISIBLE);
            updateVolumeIcon();

            volumeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The flag is flipped before muteVideo and updateVolumeIcon, so the player
                        // and the icon both follow the new state.
                        isMuted = !isMuted;
                        videoPlayer.muteVideo(isMuted);
                        updateVolumeIcon();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 启动摇一摇
     */
    private void startShakeAnimation() {
        try {
            // Shake only starts when a controller exists. Its trigger callback goes into
            // handleClick, the same path a tap takes.
            if (shakeController != null) {
                shakeController.start(clickManager, adModel, contentLayout, touchListener, new BYBaseCallBack() {
                    @Override
                    public void call() {
                        handleClick();
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 渲染模式计算
     */
    private void calculateRenderMode() {
        // Writes adModel.expressRenderMode. It is -1 when the material size is unknown, 1 when the
        // material fits its box at its own ratio, and otherwise a value picked from
        // AdRenderUtil.calRatioGap against the clamped box. Portrait fixes the width at 86% of the
        // screen and fits the height under 80% of the screen minus the text area. Landscape fixes
        // the height at 80% of the screen minus a text area and fits the width between 30% and 70%
        // of the screen.
        try {
            // A zero or negative size means not known yet. The image load and fetchVideoSize fill
            // it in later and call this method again.
            if (adModel == null || adModel.materialPxWidth <= 0 || adModel.materialPxHeight <= 0) {
                if (adModel != null) {
                    adModel.expressRenderMode = -1;
                }
                LogUtil.info("【BaseInterstitialActivity】calRenderMode skip , cause no Material px inf");
                return;
            }
            int textAreaHeight = getTextAreaHeight();
            // The float cast keeps the ratio fractional; integer division would turn 1000/1500
            // into 0.
            float materialWH = (float) adModel.materialPxWidth / adModel.materialPxHeight;
            int maxHeight;
            int maxWidth;
            boolean needCalRatioGap = false;

            if (isPortrait) {
                // 竖屏
                maxWidth = (int) (BYDisplay.getScreenWPx() * 0.86f);
                maxHeight = (int) (BYDisplay.getScreenHPx() * 0.8f - textAreaHeight);

                // Portrait example with a 1080x1920 screen, no text area and a 1000x500 material:
                // maxWidth is 928, maxHeight is 1536, and calculateH is 928/2.0 = 464. That fits,
                // so the mode is 1 and no gap check runs.
                int calculateH = (int) (maxWidth / materialWH);
                if (calculateH <= maxHeight) {
                    maxHeight = calculateH;
                    LogUtil.debug("【BaseInterstitialActivity】calRenderMode 竖屏高度自适应展示");
                } else {
                    LogUtil.debug("【BaseInterstitialActivity】calRenderMode 竖屏超过最大 可展示高度");
                    needCalRatioGap = true;
                }
            } else {
                //取横屏最小高度
                int actionHeightB = getDefaultActionHeight();
                // Landscape reserves the smaller of the real text area and the single-line action
                // height. With no title or desc the text area is 0, so nothing is reserved.
                int landMinActionH = Math.min(textAreaHeight, actionHeightB);
                LogUtil.debug("【BaseInterstitialActivity】calRenderMode； compare actionHeight , landMinActionH = " + landMinActionH + " , actionHeightB = " + actionHeightB);
                // 横屏
                maxWidth = (int) (BYDisplay.getScreenWPx() * 0.7f);
                int minWidth = (int) (BYDisplay.getScreenWPx() * 0.3f);
                maxHeight = (int) (BYDisplay.getScreenHPx() * 0.8f - landMinActionH);

                // Landscape example with a 1920x1080 screen and nothing reserved: maxHeight is 864
                // and the width band is roughly 576 to 1344. A 1000x500 material gives 1728, which
                // is too wide. A 500x1000 material gives 432, which is too narrow and is widened
                // to 576. Both go to the gap check, while a 1000x1000 material gives 864 and mode
                // 1.
                int calculateW = (int) (maxHeight * materialWH);
                if (calculateW <= maxWidth) {
                    if (calculateW < minWidth) {
                        maxWidth = minWidth;
                        LogUtil.debug("【BaseInterstitialActivity】calRenderMode 横屏小于最小 可展示宽度");
                        needCalRatioGap = true;
                    } else {
                        maxWidth = calculateW;
                        LogUtil.debug("【BaseInterstitialActivity】calRenderMode 横屏宽度自适应展示 ");
                    }
                } else {
                    LogUtil.debug("【BaseInterstitialActivity】calRenderMode 横屏超过最大 可展示宽度");
                    needCalRatioGap = true;
                }
            }

            // In the gap check, the sign and size of the ratio gap pick the mode. -99 maps to -1,
            // above 0.2 gives 3, below -0.2 gives 2, from -0.2 up to but not including 0 gives 4,
            // and 0 to 0.2 inclusive gives 1. For example, 0.5 gives 3, -0.1 gives 4 and 0.1 gives
            // 1.
            if (needCalRatioGap) {
                //调整模式--固定容器宽高
                float matchRatio = AdRenderUtil.calRatioGap(adModel, maxWidth, maxHeight);
                try {
                    if (matchRatio == -99f) {
                        adModel.expressRenderMode = -1;
                    } else {
                        if (matchRatio > 0.2f) {
                            adModel.expressRenderMode = 3;
                        } else if (matchRatio < -0.2f) {
                            adModel.expressRenderMode = 2;
                        } else if (matchRatio < 0) {
                            adModel.expressRenderMode = 4;
                        } else {
                            adModel.expressRenderMode = 1;
                        }
                    }
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            } else {
                adModel.expressRenderMode = 1;
            }
            LogUtil.debug("【BaseInterstitialActivity】 calRenderMode : " + adModel.expressRenderMode + " , needCalRatioGap = " + needCalRatioGap);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击消费--统一处理
     */
    private void handleClick() {
        // Shared end point for taps, shake and red-packet touches. It notifies the listener, stops
        // shake, sets clicked, restores the default prompt and closes when the model asks for
        // that. Setting clicked later keeps the video end button visible for shake ads.
        try {
            if (adListener != null) {
                adListener.onADClicked();
            }
            if (shakeController != null) {
                shakeController.stop();
            }
            clicked = true;
            resetActionText();

            // With clickClose set, the ad closes straight after the click is reported. It goes
            // through closeAd, so onADClosed still fires.
            if (adModel.clickClose) {
                closeAd();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 广告关闭
     */
    public void closeAd() {
        // Notifies onADClosed and then finishes. Resource cleanup happens afterwards in onDestroy
        // through release, not here.
        try {
            if (adListener != null) {
                adListener.onADClosed();
            }
            finish();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @description: 布局初始化
     */
    public void initViews() {
        // Must run after the content view holding these ids has been set, otherwise every lookup
        // returns null.
        try {
            rootLayout = findViewById(R.id.rl_itr_root);
            contentLayout = findViewById(R.id.rl_itr_content);
            closeView = findViewById(R.id.iv_itr_close);
            waitProgress = findViewById(R.id.pb_itr_wait);
            downSixLayout = findViewById(R.id.rl_itr_down_six);

            // 获取屏幕方向
            isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            LogUtil.debug("【BaseInterstitialActivity】 try refresh isOrientationPortrait : " + isPortrait);
            if (null == interstitialProvider) {
                ADError tipError = new ADError(320, "interstitialProvider null");
                reportError(tipError);
                return;
            }
            // initAdState copies the ad state from the provider before anything reads adModel.
            initAdState();

            // The material wait is capped at 3 s, or 8 s in original-size mode, before showAd runs
            // anyway.
            long maxWaitTime = 3000L;
            if (CommonUtil.isOriginalSizeMode(adModel)) {
                maxWaitTime = 8000L;
            }

            AdRenderUtil.waitForMaterial(adModel, maxWaitTime, new BYBaseCallBack() {
                @Override
                public void call() {
                    // The callback is moved onto the main thread because showAd creates, adds and
                    // resizes views.
                    BYThreadUtil.switchMainThread(new BYBaseCallBack() {
                        @Override
                        public void call() {
                            showAd();
                        }
                    });
                }
            });

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 资源释放
     */
    public void release() {
        // Stops playback, clears the click extras, runs the provider's close callback, stops shake
        // and clears the shared ClickableLinkMovementMethod listener. The close callback field is
        // nulled after its call, so a second release does not run it again.
        try {
            if (videoPlayer != null) {
                videoPlayer.stopVideo();
            }
            if (clickExtras != null) {
                clickExtras.clear();
            }

            if (closeCallback != null) {
                closeCallback.call();
                closeCallback = null;
            }
            if (shakeController != null) {
                shakeController.stop();
            }
            ClickableLinkMovementMethod.getInstance().clearListener();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 错误上报
     */
    private void reportError(ADError ADError) {
        // Every error path ends here. The error goes to AdClickHandler.notifyError with adInfo and
        // adListener, then the activity finishes, so callers return right after calling this.
        try {
            AdClickHandler.notifyError(adInfo, adListener, ADError);
            finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 广告素材背景区域渲染
     */
    private synchronized void renderAdapterBackground(String imgUrl) {
        // Draws the material as a background behind the adapter, but only in adaptive modes, where
        // the material is centred smaller than its box. The synchronized modifier and
        // adapterRendered let the first qualifying call win. renderImage calls this once right
        // after starting the load and again after the real size has updated the mode.
        try {
            LogUtil.debug("【BaseInterstitialActivity】renderAdapterBG，start  ");
            if (!isAdapterRenderMode()) {
                LogUtil.debug("【BaseInterstitialActivity】renderAdapterBG，" + " not adapterRenderMode " + " ，skip  ");
                return;
            }
            if (adapterRendered) {
                LogUtil.debug("【BaseInterstitialActivity】renderAdapterBG，" + " repeat call，skip  ");
                return;
            }

            adapterBgView = adapterView.findViewById(R.id.iv_adapter_bg);
            // Corners are reset first. Then only the top is rounded when a text area sits below,
            // otherwise all four corners, using the radius from getCornerRadius.
            adapterBgView.setConorRadius(0);
            int conorRadius = getCornerRadius();
            if (needTextArea()) {
                adapterBgView.setTopRadius(conorRadius);
            } else {
                adapterBgView.setConorRadius(conorRadius);
            }

            //展示背景
            NativeMaterialUtil.loadBackground(this, imgUrl, adapterBgView, null, adModel);
            adapterRendered = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 广告素材view 判空 赋值
     */
    private boolean prepareAdapterView() {
        // Returns false after reporting error 321 when AdRenderUtil supplies no adapter view, or
        // error 316 on any throw, so showAd stops rendering.
        try {
            adapterView = AdRenderUtil.getAdapterView(adInfo);
            if (adapterView == null) {
                ADError error = new ADError(321, "自构图布局为空");
                reportError(error);
                return false;
            }

            adapterParent = adapterView.findViewById(R.id.rl_adapter_parent);
            materialContainer = adapterView.findViewById(R.id.rel_adapter_material_container);

            // adapterParent and materialContainer are looked up inside adapterView, and they are
            // sized only after this view is attached to contentLayout.
            contentLayout.addView(adapterView);
            return true;
        } catch (Throwable tr) {
            tr.printStackTrace();
            ADError error = new ADError(316, "preparedAdapterView 异常");
            reportError(error);
            return false;
        }
    }

    /**
     * 基于中轴布局调整--素材布局大小
     */
    private void resizeMaterialLayout() {
        // Runs once the render mode is known, from the image load or from resizeVideoView.
        // renderAction is retried first because in landscape it is skipped while the mode is -1.
        // actionRendered stops it from adding a second view.
        try {
            LogUtil.debug("【BaseInterstitialActivity】 " + "resizeMaterialLayout , start");
            renderAction();
            int maxWidth = getShowWidthPx();
            // The material box is the show size minus the text area. adapterParent always gets
            // exactly this size, while materialContainer may end up narrower or shorter inside it.
            int maxHeight = getShowHeightPx() - getTextAreaHeight();

            int resizeWidth = maxWidth;
            int resizeHeight = maxHeight;
            int materialRule = RelativeLayout.ALIGN_PARENT_TOP;

            //按原素材比例进行展示
            try {
                if (adModel != null) {
                    float imgWH = (float) adModel.materialPxWidth / adModel.materialPxHeight;
                    if (isPortrait) {
                        // Portrait mode 3 keeps the full height, narrows the width to the material
                        // ratio and centres the result. For example, maxHeight 900 with ratio 0.75
                        // gives a width of 675.
                        if (adModel.expressRenderMode == 3) {
                            LogUtil.debug("【BaseInterstitialActivity】 竖插屏 自适应构图-l");
                            resizeWidth = (int) (imgWH * maxHeight);
                            materialRule = RelativeLayout.CENTER_IN_PARENT;

                        } else {
                            materialRule = RelativeLayout.ALIGN_PARENT_TOP;
                        }
                    } else {
                        // Landscape mode 2 keeps the width and derives the height, so maxWidth
                        // 1000 with ratio 2.5 gives a centred height of 400. Mode 3 keeps the
                        // height and derives the width. Every other mode fills the box from the
                        // top.
                        switch (adModel.expressRenderMode) {
                            case 2:
                                LogUtil.debug("【BaseInterstitialActivity】 横插屏 自适应构图-p");
                                resizeHeight = (int) (resizeWidth / imgWH);
                                materialRule = RelativeLayout.CENTER_IN_PARENT;
                                break;
                            case 3:
                                LogUtil.debug("【BaseInterstitialActivity】 横插屏 自适应构图-l");
                                resizeWidth = (int) (imgWH * maxHeight);
                                materialRule = RelativeLayout.CENTER_IN_PARENT;
                                break;
                            default:
                                materialRule = RelativeLayout.ALIGN_PARENT_TOP;
                                break;
                        }
                    }
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }

            LogUtil.debug("【BaseInterstitialActivity】 " + "resizeMaterialLayout ,resizeW = " + resizeWidth + "， resizeH = " + resizeHeight);
            //单独适配
            if (null != adapterImgView) {
                // When an image view exists, it gets the same target size as materialContainer.
                ViewSizeHelper.resizeImage(adapterImgView, resizeWidth, resizeHeight);
            }
            //布局适配
            BSUtil.reSizeLayout(materialContainer, resizeWidth, resizeHeight, materialRule);
            //广告布局适配--大小一致
            BSUtil.reSizeLayout(adapterParent, maxWidth, maxHeight, ALIGN_PARENT_LEFT);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 文描区渲染
     */
    private synchronized void renderAction() {
        // Builds the text area once. It is skipped when there is no title or desc, when it is
        // already rendered, or in landscape while the mode is still -1. Landscape modes 2 and 4
        // use the single-line action view. The result is added across the full width at the bottom
        // of contentLayout.
        try {
            boolean needTextArea = this.needTextArea();
            if (!needTextArea) {
                LogUtil.info("【BaseInterstitialActivity】 no need textArea， skip renderAction");
                return;
            }

            if (actionRendered) {
                LogUtil.verbose("【BaseInterstitialActivity】 renderAction jump ," + "cause alreadyRenderAction");
                return;
            }
            //横屏且渲染模式未知时跳过
            if (!isPortrait) {
                if (adModel != null && adModel.expressRenderMode == -1) {
                    LogUtil.verbose("【BaseInterstitialActivity】 renderAction jump ," + "cause unknown render mode");
                    return;
                }
            }
            if (isLandscapeSingleLine()) {
                actionView = AdRenderUtil.getSingleLineActionView(adInfo);
            } else {
                actionView = AdRenderUtil.getActionView(adInfo);
            }
            actionTextView = actionView.findViewById(R.id.tv_common_action_txt);
            actionLayout = actionView.findViewById(R.id.ll_common_action_root);

            // Action 3 hides the prompt row. Otherwise the prompt reads as a click or shake call
            // plus the details text, and shake ads also show the animated shake icon.
            if (adModel.action == 3) {
                actionLayout.setVisibility(View.GONE);
            } else {
                actionLayout.setVisibility(View.VISIBLE);
                String txtActionStr = "点击";
                if (adModel.isShakeType) {
                    shakeView = actionView.findViewById(R.id.iv_common_action_shake);
                    shakeView.setVisibility(View.VISIBLE);
                    ShakeController.animateShakeIcon(shakeView);
                    txtActionStr = "摇一摇";
                }
                actionTextView.setText(txtActionStr + "查看详情");
            }

            //标题内容
            if (BYStringUtil.isNotEmpty(adModel.title)) {
                actionTitleView = actionView.findViewById(R.id.tv_common_action_title);
                actionTitleView.setVisibility(View.VISIBLE);
                actionTitleView.setText(adModel.title);
            }
            //描述内容
            if (BYStringUtil.isNotEmpty(adModel.desc)) {
                actionDescView = actionView.findViewById(R.id.tv_common_action_desc);
                actionDescView.setVisibility(View.VISIBLE);
                actionDescView.setText(adModel.desc);
            }

            if (BYStringUtil.isNotEmpty(adModel.logo)) {
                actionIconView = actionView.findViewById(R.id.riv_common_action_icon);
                actionIconView.setConorRadius(BYDisplay.dp2px(8));
                actionIconView.setVisibility(View.VISIBLE);

                // The icon is made visible before loading and hidden again if Glide fails.
                // Returning false in both callbacks lets Glide still deliver the result to the
                // view.
                Glide.with(this).load(adModel.logo).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (actionIconView != null) {
                            actionIconView.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException loadFailTip, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (actionIconView != null) {
                            actionIconView.setVisibility(View.GONE);
                        }
                        return false;
                    }
                }).into(actionIconView);
            }


            AdRenderUtil.setActionCorner(actionView, getCornerRadius());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            contentLayout.addView(actionView, layoutParams);
            // The flag is set only after the view is added, so a throw earlier in this method lets
            // a later call try again.
            actionRendered = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 图片素材渲染
     */
    private void renderImage() {
        try {
            // Only creative type 4 is handled here. A missing list, an empty list or a null first
            // URL reports error 301 and finishes.
            if (adModel == null || adModel.creativeType != 4) {
                LogUtil.info("【BaseInterstitialActivity】 renderImg skip, unfit type");
                return;
            }
            ArrayList<String> imgUrls = adModel.imageUrls;
            if (imgUrls == null || imgUrls.size() == 0 || imgUrls.get(0) == null) {
                LogUtil.error("【BaseInterstitialActivity】广告图片内容不存在");
                reportError(new ADError(301, "img ad is mull"));
                return;
            }
            adapterImgView = adapterView.findViewById(R.id.iv_adapter_img);

            // In adaptive mode the image has no corners, because the background view behind it
            // carries the rounding. Otherwise it gets top-only or full rounding, decided the same
            // way as in renderAdapterBackground.
            if (isAdapterRenderMode()) {
                adapterImgView.setConorRadius(0);
            } else {
                int conorRadius = getCornerRadius();
                if (needTextArea()) {
                    adapterImgView.setTopRadius(conorRadius);
                } else {
                    adapterImgView.setConorRadius(conorRadius);
                }
            }


            ImageResourceListener resourceListener = new ImageResourceListener(adListener) {
                @Override
                public boolean resourceLoaded(Drawable resource) {
                    // The load can finish after the activity is gone. In that case it reports
                    // error 314 and makes no view changes.
                    if (CommonUtil.isActivityDestroyed(BaseInterstitialActivity.this)) {
                        LogUtil.error("resourceLoaded 检测到activity已被销毁，跳过展示。");
                        ADError error = new ADError(314, "resourceLoaded 检测到activity已被销毁，跳过展示。");
                        reportError(error);
                        return false;
                    }
                    // The impression is reported only when the image has actually loaded, through
                    // clickManager.onAdShow.
                    if (clickManager != null) {
                        clickManager.onAdShow(adInfo, adModel, adListener, null);
                    }
                    try {
                        if (resource != null) {
                            //图片宽高
                            int imageWidth = resource.getIntrinsicWidth();
                            int imageHeight = resource.getIntrinsicHeight();

                            // The drawable's intrinsic size only fills in a missing material size,
                            // and a known size is kept. For example, a stored width of 0 and a
                            // 640px drawable store 640.
                            if (imageWidth > 0) {
                                if (BaseInterstitialActivity.this.adModel != null && BaseInterstitialActivity.this.adModel.materialPxWidth <= 0) {
                                    LogUtil.debug("【BaseInterstitialActivity】resourceLoaded , update adMaterialPxWidth : " + imageWidth);
                                    BaseInterstitialActivity.this.adModel.materialPxWidth = imageWidth;
                                }
                            }

                            if (imageHeight > 0) {
                                if (BaseInterstitialActivity.this.adModel != null && BaseInterstitialActivity.this.adModel.materialPxHeight <= 0) {
                                    LogUtil.debug("【BaseInterstitialActivity】resourceLoaded , update adMaterialPxHeight : " + imageHeight);
                                    BaseInterstitialActivity.this.adModel.materialPxHeight = imageHeight;
                                }
                            }
                        }

                        // With a size now known, the mode is recomputed and the material resized.
                        // The background attempt is then repeated under the new mode.
                        calculateRenderMode();
                        resizeMaterialLayout();

                        //图片大小适配背景布局
                        String imgUrl = MaterialCacheUtil.getImageUrl(BaseInterstitialActivity.this, new AdRequestParam(adModel.imageUrls.get(0), adCache));
                        renderAdapterBackground(imgUrl);

                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                    // resizeLayout runs even when the block above threw, so the progress bar still
                    // hides and clicks still get wired.
                    resizeLayout();
                    // Returning false lets Glide still place the drawable into adapterImgView.
                    return false;
                }

                @Override
                public boolean onLoadFailed(@Nullable GlideException loadFailTip, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // A failed load reports error 301 with Glide's message, or an empty detail
                    // when there is no exception, and finishes.
                    try {
                        String glideExcStr = "";
                        if (loadFailTip != null) {
                            glideExcStr = loadFailTip.getMessage();
                        }
                        ADError error = new ADError(301, "glide err , detail :" + glideExcStr);
                        reportError(error);
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                    return false;
                }
            };

            // The same resolved URL feeds both the Glide load and the first background attempt.
            String glideUrl = MaterialCacheUtil.getImageUrl(BaseInterstitialActivity.this, new AdRequestParam(adModel.imageUrls.get(0), adCache));
            Glide.with(BaseInterstitialActivity.this)
                    .load(glideUrl)
                    .listener(resourceListener)
                    .into(adapterImgView);
            // This first attempt only draws when the mode was already adaptive from a known size.
            // Otherwise the call in resourceLoaded draws it.
            renderAdapterBackground(glideUrl);
        } catch (Throwable ex) {
            ex.printStackTrace();
            reportError(new ADError(316, "renderImage try catch Throwable:" + com.melsaro.sdk.thirdParty.error.CrashReportUtil.getLog(ex)));
        }
    }


    /**
     * @description: 视频素材渲染
     */
    private void renderVideo() {
        try {
            // Only creative type 15 is handled here. An empty vurl reports error 301 and finishes.
            if (adModel == null || adModel.creativeType != 15) {
                LogUtil.info("【BaseInterstitialActivity】 renderVideo skip, unfit type");
                return;
            }
            if (BYStringUtil.isEmpty(adModel.vurl)) {
                LogUtil.error("【BaseInterstitialActivity】广告视频链接不存在");
                reportError(new ADError(301, "video ad is mull"));
                return;
            }

            // The content area stays black until playback start calls resizeLayout, which makes it
            // transparent.
            contentLayout.setBackgroundColor(Color.BLACK);

            videoPlayer = adapterView.findViewById(R.id.adapter_video);
            AdPlaybackListener playbackListener = new AdPlaybackListener() {
                @Override
                public void start() {
                    // Each playback start sets up the volume control, reports the impression and
                    // runs resizeLayout.
                    try {
                        initVolumeButton();
                        if (clickManager != null) {
                            clickManager.onAdShow(adInfo, adModel, adListener, null);
                        }
                        resizeLayout();
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }


                @Override
                public void onAdReady() {
                    // Shows the end card: playback stops, the thumbnail shows without a start
                    // button, and the end and replay layers appear.
                    try {
                        if (videoPlayer != null) {
                            videoPlayer.stopVideo();
                            videoPlayer.thumbImageView.setVisibility(View.VISIBLE);
                            videoPlayer.startButton.setVisibility(View.GONE);
                        }

                        if (videoEndLayout != null) {
                            videoEndLayout.setVisibility(View.VISIBLE);
                        }
                        if (replayLayout != null) {
                            replayLayout.setVisibility(View.VISIBLE);
                        }

                        //结束位行动类型按钮
                        if (endActionButton != null) {
                            if (adModel.action != 3) {
                                // The end button is hidden only for a shake ad with no text area
                                // that has not been clicked and whose model does not force the
                                // button. It is set INVISIBLE so it keeps its space. Any click
                                // sets clicked, so the button shows the next time this runs.
                                boolean needHideEndBtn = !clicked && !adModel.showEndButton && adModel.isShakeType && !needTextArea();
                                LogUtil.debug("【BaseInterstitialActivity】endButtonAction hide, cause has shake view , needHideEndBtn= " + needHideEndBtn);
                                if (needHideEndBtn) {
                                    endActionButton.setVisibility(View.INVISIBLE);
                                } else {
                                    endActionButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdSkipped() {
                }

                @Override
                public void onAdComplete() {
                }

                @Override
                public void onError(ADError error) {
                    // Player errors go straight to reportError, which finishes the activity.
                    reportError(error);
                }

                @Override
                public void onProgress(long millis) {
                }
            };

            // Cache setup and player data must come before startVideo. The touchListener passed
            // here is the one created in bindListeners.
            videoPlayer.initCache(this);
            videoPlayer.initInterstitialData(clickManager, adInfo, adModel, isMuted, playbackListener, touchListener);
            videoPlayer.startVideo();

            // The end card, the first frame and the sizing are set up after start is requested.
            initVideoEndView();
            renderVideoFirstFrame();
            resizeVideoView();
        } catch (Throwable ex) {
            ex.printStackTrace();
            reportError(new ADError(316, "renderImage try catch Throwable:" + com.melsaro.sdk.thirdParty.error.CrashReportUtil.getLog(ex)));
        }
    }

    /**
     * @description: 渲染视频第一帧
     */
    private synchronized void renderVideoFirstFrame() {
        // Extracts the frame at time 0 on a pool thread and applies it on the main thread. It
        // becomes the adapter background through AdRenderUtil's transform, and also the player
        // thumbnail when the model has no videoImage.
        try {
            if (firstFrameLoading) {
                LogUtil.debug("【BaseInterstitialActivity】skip renderVideoFirstFrame " + " ,cause firstVideoFrameImgLoading ");
                return;
            }

            adapterBgView = adapterView.findViewById(R.id.iv_adapter_bg);
            if (adapterBgView == null) {
                LogUtil.warn("skip renderVideoFirstFrame, adapterPicBG null");
                return;
            }

            String videoUrl = MaterialCacheUtil.getVideoUrl(BaseInterstitialActivity.this, adModel.vurl);
            if (BYStringUtil.isEmpty(videoUrl)) {
                LogUtil.warn("skip renderVideoFirstFrame, videoUrl empty");
                return;
            }

            // When MaterialCacheUtil returns a URL other than vurl, videoIsLocal is true, and the
            // frame is read from that URL with that flag.
            final boolean videoIsLocal = BYStringUtil.isNotEqual(videoUrl, adModel.vurl);
            if (videoIsLocal) {
                LogUtil.debug("【BaseInterstitialActivity】renderVideoFirstFrame , 本地缓存");
            }

            final long startTime = System.currentTimeMillis();
            BYThreadPoolUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap frameBitmap = MaterialCacheUtil.getVideoFrame(videoUrl, videoIsLocal, 0L);
                    BYThreadUtil.switchMainThread(new BYBaseCallBack() {
                        @Override
                        public void call() {
                            // The extraction may finish after the activity is destroyed, so
                            // nothing is loaded into views then.
                            if (CommonUtil.isActivityDestroyed(BaseInterstitialActivity.this)) {
                                return;
                            }
                            long firstFrameEndTime = System.currentTimeMillis();
                            LogUtil.debug("【BaseInterstitialActivity】" + "renderVideoFirstFrame" + " , cost = " + (firstFrameEndTime - startTime) + " ， IsLocal = " + videoIsLocal);
                            if (adModel != null && BYStringUtil.isEmpty(adModel.videoImage) && videoPlayer != null) {
                                LogUtil.debug("【BaseInterstitialActivity】renderVideoFirstFrame , 渲染首帧至视频占位图");
                                Glide.with(BaseInterstitialActivity.this).load(frameBitmap).into(videoPlayer.thumbImageView);
                            }
                            //展示首帧
                            Glide.with(BaseInterstitialActivity.this).load(frameBitmap)
                                    .apply(RequestOptions.bitmapTransform(AdRenderUtil.getBackgroundTransform(adModel))).into(adapterBgView);
                            firstFrameLoading = true;
                        }
                    });
                }
            });
            // The flag is set right after scheduling, not when the frame arrives, so a second call
            // during extraction does not start another one.
            firstFrameLoading = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 复原文描区初始状态
     */
    private void resetActionText() {
        // Restores the plain click prompt and hides the shake icon after a click, but only when a
        // text area exists. The text change is posted through switchMainThread, so it runs on the
        // main thread whatever thread the click callback used.
        try {
            if (needTextArea()) {
                if (actionTextView != null) {
                    //切换至主线程设置文本
                    BYThreadUtil.switchMainThread(new BYBaseCallBack() {
                        @Override
                        public void call() {
                            actionTextView.setText("点击查看详情");
                        }
                    });
                }
                if (shakeView != null) {
                    shakeView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @description: 中轴尺寸调整--固定调整
     */
    private void resizeRoot() {
        // First sizing of contentLayout, done before any material has loaded. A side that is not
        // positive falls back to 200dp wide or 55dp high, for example when a show-size method
        // caught a throw and returned 0.
        try {
            int actionSqrH = getShowHeightPx();
            int actionSqrW = getShowWidthPx();
            try {
                if (actionSqrH <= 0) {
                    actionSqrH = BYDisplay.dp2px(55);
                }

                if (actionSqrW <= 0) {
                    actionSqrW = BYDisplay.dp2px(200);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            LogUtil.debug("【BaseInterstitialActivity】 resizeRoot , showW = " + actionSqrW + " , showH = " + actionSqrH);
            BSUtil.reSizeLayout(contentLayout, actionSqrW, actionSqrH, RelativeLayout.CENTER_IN_PARENT);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 播放器布局调整
     */
    private void resizeVideoView() {
        try {
            // With a known mode, it sets the player's image display type (0 for modes 2 and 3, 1
            // otherwise) and resizes the material. With mode -1 it requests the real video size,
            // and that callback recomputes the mode and comes back here.
            LogUtil.debug("【BaseInterstitialActivity】" + " resizeVideoView start " + "  , mAdModel.expressRenderMode =  " + adModel.expressRenderMode);
            int expressRenderMode = adModel.expressRenderMode;

            if (expressRenderMode != -1) {
                int imgDisplayType;
                if (expressRenderMode == 2 || expressRenderMode == 3) {
                    imgDisplayType = 0;
                } else {
                    imgDisplayType = 1;
                }
                Jzvd.setVideoImageDisplayType(imgDisplayType);
                resizeMaterialLayout();
            } else {
                LogUtil.info("【BaseInterstitialActivity】 视频渲染模式-未知 ");
                //尝试获取并重新适配播放区域
                fetchVideoSize();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description: 恢复播放
     */
    private void resumeVideo() {
        try {
            // Resumes the player when the activity resumes, matching pauseVideo in onPause.
            Jzvd.goOnPlayOnResume();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新声音的图标
     */
    private void updateVolumeIcon() {
        try {
            // Shows the muted or unmuted drawable according to isMuted. Layouts without the icon
            // view are left unchanged.
            final ImageView volumeView = (ImageView) adapterView.findViewById(R.id.iv_adapter_v_volume);
            if (volumeView == null) {
                return;
            }
            volumeView.setVisibility(View.VISIBLE);
            int resourceIdFirst = isMuted ? R.drawable.mery_ic_express_volume_off : R.drawable.mery_ic_express_volume_on;
            volumeView.setBackgroundResource(resourceIdFirst);
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 是否为横屏单行样式
     */
    private boolean isLandscapeSingleLine() {
        // Only landscape modes 2 and 4 use the single-line text area; portrait always gives false.
        boolean isLandSingleLine = false;
        try {
            if (!isPortrait && adModel != null) {
                if (adModel.expressRenderMode == 2 || adModel.expressRenderMode == 4) {
                    isLandSingleLine = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isLandSingleLine;
    }

    /**
     * 获取视频宽高
     */
    private synchronized void fetchVideoSize() {
        // Runs at most once per activity because videoSizeRequested is set after the request is
        // issued. So when the callback returns to resizeVideoView with the mode still -1, no new
        // request is made.
        try {
            if (videoSizeRequested) {
                LogUtil.debug("【BaseInterstitialActivity】finalGetVideoSize repeat, skip");
                return;
            }
            LogUtil.debug("【BaseInterstitialActivity】finalGetVideoSize start");
            final String remoteUrl = adModel.vurl;
            HttpProxyCacheServer preCache = CacheUtil.getPreCacheProxy(BaseInterstitialActivity.this);
            HttpProxyCacheServer cache = CacheUtil.getVideoProxy(BaseInterstitialActivity.this);
            final HttpProxyCacheServer cacheChoice;
            // The pre-cache proxy is preferred, then the playback proxy. When neither has the URL
            // cached, cacheChoice stays null and cachedUrl stays empty.
            if (preCache.isCached(remoteUrl)) {
                cacheChoice = preCache;
                LogUtil.warn("【BaseInterstitialActivity】 finalGetVideoSize" + " preCached");
            } else if (cache.isCached(remoteUrl)) {
                cacheChoice = cache;
                LogUtil.warn("【BaseInterstitialActivity】 finalGetVideoSize " + " onVideoCached");
            } else {
                cacheChoice = null;
            }

            String cachedUrl = "";
            if (cacheChoice != null) {
                cachedUrl = cacheChoice.getProxyUrl(remoteUrl);
                // A proxy URL equal to the remote URL is not a separate cached copy, so it is
                // dropped, and getVideoSize gets only the remote URL.
                if (BYStringUtil.isNotEmpty(cachedUrl) && BYStringUtil.isEqual(cachedUrl, remoteUrl)) {
                    cachedUrl = "";
                }
            }
            NativeMaterialUtil.getVideoSize(cachedUrl, remoteUrl, new NativeMaterialUtil.VideoSizeCallback() {
                @Override
                public void onSize(final int px_w, final int px_h) {
                    // Overwrites the material size with the real video size and recomputes the
                    // mode. The player is then resized on the main thread, since that step changes
                    // views.
                    try {
                        LogUtil.debug("【BaseInterstitialActivity】finalGetVideoSize receivedPx");
                        if (adModel != null) {
                            adModel.materialPxWidth = px_w;
                            adModel.materialPxHeight = px_h;
                            calculateRenderMode();
                            LogUtil.debug("【BaseInterstitialActivity】 需要重新进行播放器resize");
                            BYThreadUtil.switchMainThread(new BYBaseCallBack() {
                                @Override
                                public void call() {
                                    resizeVideoView();
                                }
                            });
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                }
            });
            videoSizeRequested = true;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取文描区高度
     */
    private int getActionHeight() {
        // Full text-area height from the dimension resource, with 111dp as the fallback. It is
        // 50dp less when action is 3, because renderAction hides the prompt row in that case.
        int areaHeight = ResourceUtil.getDimensionPx(this, R.dimen.mery_common_action_a_height, BYDisplay.dp2px(111));
        try {
            if (adModel != null) {
                if (adModel.action == 3) {
                    areaHeight = areaHeight - BYDisplay.dp2px(50);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return areaHeight;
    }

    /**
     * 获取单行文描区高度
     */
    private int getDefaultActionHeight() {
        // Single-line text-area height from the dimension resource, with 55dp as the fallback.
        // Landscape uses it both for single-line modes and as the reserve cap in
        // calculateRenderMode.
        int areaHeight = ResourceUtil.getDimensionPx(this, R.dimen.mery_common_action_b_height, BYDisplay.dp2px(55));
        return areaHeight;
    }

    /**
     * 获取圆角
     */
    private int getCornerRadius() {
        // The default is 15dp. The provider's value replaces it when it is zero or more, so a
        // negative value keeps the default. Original-size mode forces 0.
        int radius = 0;
        try {
            radius = BYDisplay.dp2px(15);
            if (interstitialProvider != null) {
                int serviceRadius = interstitialProvider.getCornerRadius();
                //兼容服务值
                if (serviceRadius >= 0) {
                    radius = serviceRadius;
                }
            }
            //无圆角
            if (CommonUtil.isOriginalSizeMode(adModel)) {
                radius = 0;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return radius;
    }

    /**
     * 获取根布局高度
     */
    private int getRootHeightPx() {
        // The 1920/1080 defaults remain only if reading the screen height throws. Normally the
        // screen height is used, and the laid-out root height wins once it is positive.
        int rootPxH = 1920;
        if (!isPortrait) {
            rootPxH = 1080;
        }
        try {
            rootPxH = BYDisplay.getScreenHPx();
            if (rootLayout != null) {
                int actualH = rootLayout.getHeight();
                if (actualH > 0) {
                    rootPxH = actualH;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogUtil.debug("【BaseInterstitialActivity】 getRootPxH ,result = " + rootPxH);
        return rootPxH;
    }

    /**
     * 获取根布局宽度
     */
    private int getRootWidthPx() {
        // Same scheme as getRootHeightPx for width, with defaults of 1080 in portrait and 1920 in
        // landscape.
        int rootPxW = 1080;
        if (!isPortrait) {
            rootPxW = 1920;
        }
        try {
            rootPxW = BYDisplay.getScreenWPx();
            if (rootLayout != null) {
                int actualW = rootLayout.getWidth();
                if (actualW > 0) {
                    rootPxW = actualW;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        LogUtil.debug("【BaseInterstitialActivity】 getRootPxW ,result = " + rootPxW);
        return rootPxW;
    }

    /**
     * 调用素材--高度
     */
    private synchronized int getShowHeightPx() {
        // Height of the whole content box. In portrait it is the material height at 86% of the
        // root width, capped at 80% of the root height minus the text area, plus the text area. In
        // landscape it is simply 80% of the root height.
        int calculateShowPxH = 0;
        try {
            int rootW = getRootWidthPx();
            int rootH = getRootHeightPx();
            //竖屏
            if (isPortrait) {
                //竖屏-- 视频基准宽度
                int realShowMaxW = (int) (rootW * 0.86f);
                //最大高度
                int realShowMaxH = (int) (rootH * 0.8f);
                //文描高度
                int textAreaH = getTextAreaHeight();
                int realShowAreaMaxH = realShowMaxH - textAreaH;
                // box容器计算
                if (adModel != null && adModel.materialPxWidth > 0 && adModel.materialPxHeight > 0) {
                    // Example with a 1080x1920 root, a 300px text area and a 1000x500 material:
                    // the cap is 1536 - 300 = 1236, the computed height is 928/2.0 = 464, and the
                    // result is 464 + 300 = 764.
                    float materialWH = (float) adModel.materialPxWidth / adModel.materialPxHeight;

                    //按照宽计算展示高
                    int calShowH = (int) (realShowMaxW / materialWH);
                    //与最大展示高比较
                    if (calShowH > realShowAreaMaxH) {
                        calculateShowPxH = realShowAreaMaxH;
                        LogUtil.debug("【BaseInterstitialActivity】 getShowPxH , 超过最大展示高度");
                    } else {
                        calculateShowPxH = calShowH;
                        LogUtil.debug("【BaseInterstitialActivity】 getShowPxH ,  展示计算高度");
                    }
                    //展示高度+文描高度
                    calculateShowPxH += textAreaH;
                    LogUtil.debug("【BaseInterstitialActivity】 materialPxW = " + adModel.materialPxWidth + " , materialPxH = " + adModel.materialPxHeight + " , materialWH = " + materialWH + " , calShowH = " + calShowH + " , realShowMaxH = " + realShowMaxH + " , realShowAreaMaxH = " + realShowAreaMaxH + " , textAreaH = " + textAreaH + " , realShowAreaW = " + realShowMaxW);
                }
                // 未获取到图片大小
                else {
                    //按照16：9计算视频高度
                    int calShowH = realShowMaxW * 9 / 16;
                    // With no known size, a 16:9 shape is assumed: 928 * 9 / 16 = 522, so a 300px
                    // text area gives 822.
                    calculateShowPxH = calShowH + textAreaH;
                    LogUtil.debug("【BaseInterstitialActivity】 getShowPxH , 未获取到素材宽高，使用默认高度 ");
                }
            } else {
                calculateShowPxH = (int) (rootH * 0.8f);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        LogUtil.debug("【BaseInterstitialActivity】getShowPxH  " + " , isOrientationPortrait = " + isPortrait + " , result = " + calculateShowPxH);
        return calculateShowPxH;
    }

    /**
     * 调用素材--宽度
     */
    private synchronized int getShowWidthPx() {
        // Width of the whole content box. In portrait it is 86% of the root width. In landscape it
        // is the material width at 80% of the root height minus the text area, clamped to 30–70%
        // of the root width, or 70% when the size is unknown.
        int calculateShowPxW = 0;
        try {
            int rootW = getRootWidthPx();
            int rootH = getRootHeightPx();

            //竖屏
            if (isPortrait) {
                calculateShowPxW = (int) (rootW * 0.86f);
            }
            //横屏
            else {
                //横屏-- 视频基准高度
                int realShowMaxH = (int) (rootH * 0.8f);
                //最大宽度
                int realShowMaxW = (int) (rootW * 0.7f);
                //最小宽度
                int realShowMinW = (int) (rootW * 0.3f);

                // box容器计算
                if (adModel != null && adModel.materialPxWidth > 0 && adModel.materialPxHeight > 0) {
                    float materialWH = (float) adModel.materialPxWidth / adModel.materialPxHeight;
                    //按照高计算展示宽--留出文描领域
                    int materialAreaH = realShowMaxH - getTextAreaHeight();
                    // Example with a 1920x1080 root, a 200px text area and a 4:3 material: the
                    // area height is 864 - 200 = 664 and the width is 885. That lies within
                    // roughly 576 to 1344, so it is kept.
                    int calShowW = (int) (materialAreaH * materialWH);
                    //与最大展示宽比较
                    if (calShowW > realShowMaxW) {
                        calculateShowPxW = realShowMaxW;
                        LogUtil.debug("【BaseInterstitialActivity】 getShowPxW , 超过最大展示宽度");
                    } else if (calShowW < realShowMinW) {
                        calculateShowPxW = realShowMinW;
                        LogUtil.debug("【BaseInterstitialActivity】 getShowPxW , 小于最小展示宽度");
                    } else {
                        calculateShowPxW = calShowW;
                        LogUtil.debug("【BaseInterstitialActivity】 getShowPxW , 宽度在可展示范围内");
                    }
                    LogUtil.debug("【BaseInterstitialActivity】 materialPxW = " + adModel.materialPxWidth + " , materialPxH = " + adModel.materialPxHeight + " , materialWH = " + materialWH + " , calShowW = " + calShowW + " , realShowMaxW = " + realShowMaxW + " , realShowMinW = " + realShowMinW + " , textAreaH = " + getTextAreaHeight() + " , materialAreaH = " + materialAreaH);
                } else {
                    //default
                    calculateShowPxW = realShowMaxW;
                    LogUtil.debug("【BaseInterstitialActivity】 getShowPxW , 未获取到素材宽高，使用realShowMaxW ");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtil.debug("【BaseInterstitialActivity】getShowPxW  " + " , isOrientationPortrait = " + isPortrait + " , result = " + calculateShowPxW);
        return calculateShowPxW;
    }

    /**
     * 获取文描区高度
     */
    private int getTextAreaHeight() {
        // Returns 0 without a title or desc. Otherwise it gives the single-line height in
        // landscape modes 2 and 4, or the full action height, and the action view's measured
        // height replaces either once the view has been laid out.
        int textAreaH = 0;
        try {
            boolean needTextArea = needTextArea();
            if (needTextArea) {
                int actionHeight = getActionHeight();
                textAreaH = getDefaultActionHeight();
                if (isLandscapeSingleLine()) {
                    LogUtil.debug("【BaseInterstitialActivity】[getTextAreaHeight] 命中横屏单行action");
                } else {
                    textAreaH = actionHeight;
                }
                if (actionView != null && actionView.getHeight() > 0) {
                    LogUtil.debug("【BaseInterstitialActivity】[getTextAreaHeight] 使用actionView实际高度");
                    textAreaH = actionView.getHeight();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        LogUtil.debug("【BaseInterstitialActivity】 getTextAreaHeight = " + textAreaH);
        return textAreaH;
    }


    /**
     * 参数初始化
     */
    private void initAdState() {
        // The click handler and shake controller are created only once, while the ad state is
        // copied from the provider on every call. isMuted then follows the model's videoMuted
        // setting.
        try {
            if (clickManager == null) {
                clickManager = new AdClickHandler(this);
            }
            if (shakeController == null) {
                shakeController = new ShakeController(this);
            }

            if (interstitialProvider != null) {
                adModel = interstitialProvider.getAdModel();
                adInfo = interstitialProvider.getAdInfo();
                adListener = interstitialProvider.getAdListener();
                closeCallback = interstitialProvider.getCloseCallback();
                adCache = interstitialProvider.getAdCache();
                touchHelper = interstitialProvider.getTouchHelper();
            }
            //是否静音开始
            isMuted = adModel.videoMuted;

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频结束布局初始化
     */
    private void initVideoEndView() {
        try {
            LogUtil.debug("【BaseInterstitialActivity】initVideoEndView start ");
            // Looks up the end-card views inside adapterView. These fields are later read by
            // onAdReady and by the replay handler.
            videoEndLayout = (RelativeLayout) adapterView.findViewById(R.id.rl_adapter_v_end);
            replayLayout = (LinearLayout) adapterView.findViewById(R.id.ll_adapter_v_replay);
            endStarLayout = (LinearLayout) adapterView.findViewById(R.id.ll_adapter_v_end_star);
            TextView endTitle = (TextView) adapterView.findViewById(R.id.tv_adapter_v_end_title);
            endActionButton = (Button) adapterView.findViewById(R.id.btn_adapter_v_action);

            boolean needShow = false;
            if (endActionButton != null) {
                // Action 3 hides the end button. Otherwise it is shown, and its touches go through
                // touchListener like any other ad tap.
                if (adModel.action == 3) {
                    endActionButton.setVisibility(View.GONE);
                } else {
                    endActionButton.setVisibility(View.VISIBLE);
                    endActionButton.setOnTouchListener(touchListener);

                }
            }

            RoundConorImageView endIconView = (RoundConorImageView) adapterView.findViewById(R.id.iv_adapter_v_end_icon);

            //文字标题
            String titleStr = adModel.title;
            if (BYStringUtil.isNotEmpty(titleStr)) {
                endTitle.setVisibility(View.VISIBLE);
                endTitle.setText(titleStr);
            } else {
                endTitle.setVisibility(View.GONE);
            }

            //icon
            String iconUrl = adModel.logo;
            if (BYStringUtil.isNotEmpty(iconUrl)) {
                endIconView.setVisibility(View.VISIBLE);
                Glide.with(this).load(iconUrl).into(endIconView);
            } else {
                endIconView.setVisibility(View.GONE);
            }

            //星星布局展示
            if (BYStringUtil.isEmpty(titleStr)
                    && BYStringUtil.isEmpty(iconUrl)) {
                // The star row fills the end card only when there is neither a title nor an icon
                // URL.
                needShow = true;
            } else {
                needShow = false;
            }
            endStarLayout.setVisibility(needShow ? View.VISIBLE : View.GONE);

            //重播点击
            replayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replay restarts the same player and hides the end and replay layers again.
                    try {
                        if (videoPlayer != null) {
                            videoPlayer.startVideo();
                        }
                        if (videoEndLayout != null) {
                            videoEndLayout.setVisibility(View.GONE);
                        }
                        if (replayLayout != null) {
                            replayLayout.setVisibility(View.GONE);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 调用素材--是否为自适应渲染
     */
    private boolean isAdapterRenderMode() {
        // Adaptive means the material is centred smaller than its box: portrait mode 3, and
        // landscape modes 2 and 3. Image corners and the background fill depend on this check.
        boolean isAdaptive = false;
        try {
            if (isPortrait) {
                if (adModel.expressRenderMode == 3) {
                    isAdaptive = true;
                }
            } else {
                switch (adModel.expressRenderMode) {
                    case 2:
                    case 3:
                        isAdaptive = true;
                        break;
                    default:
                        break;
                }
            }

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        LogUtil.debug("【BaseInterstitialActivity】isAdapterRenderMode :" + isAdaptive);
        return isAdaptive;
    }

    /**
     * 文描区展示需要
     */
    private boolean needTextArea() {
        // True when the title or desc is non-empty, false for a null model. It drives the
        // text-area height, corner rounding, the prompt reset and end-button hiding.
        try {
            if (adModel != null) {
                LogUtil.debug("【BaseInterstitialActivity】needTextArea ---mAdModel.title = " + adModel.title + "  , mAdModel.desc = " + adModel.desc);
                return BYStringUtil.isNotEmpty(adModel.title) || BYStringUtil.isNotEmpty(adModel.desc);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * 总大小调整
     */
    private void resizeLayout() {
        // Final sizing once the material is showing, either because the image loaded or the video
        // started. It hides the progress bar, makes the content transparent and touchable, and
        // sizes it to the show box. It then starts shake, binds the click area, renders the
        // download elements and binds the root touch helper.
        try {
            if (waitProgress != null) {
                waitProgress.setVisibility(View.GONE);
            }
            contentLayout.setBackgroundColor(Color.TRANSPARENT);
            contentLayout.setClickable(true);
            // Touches on the content go to touchListener. It returns false, so they still reach
            // the content layout's own handling.
            contentLayout.setOnTouchListener(touchListener);

            int contentPxW = getShowWidthPx();
            int contentPxH = getShowHeightPx();
            BSUtil.reSizeLayout(contentLayout, contentPxW, contentPxH, RelativeLayout.CENTER_IN_PARENT);

            LogUtil.debug("【BaseInterstitialActivity】" + "reSizeLayout " + " adRoot, " + " showW == " + contentPxW + "  showH == " + contentPxH);

            //摇一摇
            startShakeAnimation();
            //点击区域
            bindClickArea();
            //下载区渲染
            initDownloadView();
            //根布局区域点击
            if (touchHelper != null) {
                touchHelper.bind(adInfo, rootLayout, new RedPacketView.OnRedPacketClickListener() {
                    @Override
                    public void onRedPacketClick(View redPacketView, MotionEvent event) {
                        try {
                            if (clickExtras != null) {
                                // The red-packet tap adds fromAction=2 to the shared extras before
                                // handing the event to clickManager.
                                clickExtras.put("fromAction", 2);
                            }
                            clickManager.handleTouch(clickExtras, event, adModel, redPacketView, new BYBaseCallBack() {
                                @Override
                                public void call() {
                                    handleClick();
                                }
                            });
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频暂停
     */
    private void pauseVideo() {
        try {
            // Saved playback progress is cleared before the player pauses.
            Jzvd.clearSavedProgress(BaseInterstitialActivity.this, null);
            Jzvd.goOnPlayOnPause();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定点击相关监听
     */
    private void bindListeners() {
        // The close button calls closeAd directly and does not count as an ad click. touchListener
        // hands each touch to clickManager.handleTouch, which calls back into handleClick, and it
        // returns false so the touch is not consumed.
        try {
            //关闭按钮监听
            if (closeView != null) {
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeAd();
                    }
                });
            }

            //扩展点击监听
            touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (clickManager != null) {
                        clickManager.handleTouch(clickExtras, event, adModel, view, new BYBaseCallBack() {
                            @Override
                            public void call() {
                                handleClick();
                            }
                        });
                    }
                    return false;
                }
            };

            //标准点击处理
            if (clickManager != null) {
                // Standard click binding on the adapter parent and the content container. It is
                // skipped when no click handler exists.
                clickManager.bindAdView(adapterParent, adModel);
                clickManager.bindContainer(contentLayout);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Back only closes when BackPressHelper allows it. super is not called, so otherwise
            // the back press is ignored and the ad stays.
            if (BackPressHelper.isBackAllowed()) {
                closeAd();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The finally block makes sure super.onDestroy runs even if release throws.
        try {
            release();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Video pauses with the activity. Shake is paused only for shake ads, with its paused flag
        // set before pause() is called.
        pauseVideo();

        try {
            if (adModel != null && adModel.isShakeType) {
                if (shakeController != null) {
                    shakeController.paused = true;
                    shakeController.pause();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: the video resumes, and for shake ads the paused flag is cleared before
        // resume() is called.
        resumeVideo();
        try {
            if (adModel != null && adModel.isShakeType) {
                if (shakeController != null) {
                    shakeController.paused = false;
                    shakeController.resume();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
