/*
 * Shows a splash ad in a host container: it fetches the ad, builds a root layout holding the
 * creative, a skip control, an optional bottom logo and click or shake prompts, then counts down
 * and dismisses itself. Control runs loadAD, then adRequestOk, then showSplash (directly when a
 * show was requested, otherwise later through showAD). showSplash builds the views and starts a
 * render-timeout timer, and the creative's ready callback calls showResource, which sizes the ad
 * area, cancels that timer and starts the countdown. Three java.util.Timer instances post messages
 * 1, 2 and 3 to one Handler callback, which shares countdownSec, jumping and mAdModel.linkStatus
 * to decide when to close. closeAd and destroy stop sensors and timers and drop the listener,
 * while application lifecycle callbacks pause, resume or destroy playback with the host activity.
 */
package com.melsaro.sdk.core.splash;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.advance.supplier.mry.R;
import com.melsaro.sdk.activity.WebViewActivity;
import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.BaseSingleAd;
import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.config.AdConfigManager;
import com.melsaro.sdk.core.config.BaseADImageRender;
import com.melsaro.sdk.core.config.LargeADCutType;
import com.melsaro.sdk.core.config.LifeCallBack;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.net.NetworkRequestUtil;
import com.melsaro.sdk.core.widget.BaseRichMediaView;
import com.melsaro.sdk.core.widget.BaseVideoListener;
import com.melsaro.sdk.listener.BaseCallBackListener;
import com.melsaro.sdk.listener.RichMediaActionListener;
import com.melsaro.sdk.listener.VideoProgressListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.bumptech.glide.Glide;
import cn.jzvd.Jzvd;
import com.melsaro.sdk.thirdParty.jzvideo.MyVideoPlayer;
import com.melsaro.sdk.thirdParty.notch.INotchScreen;
import com.melsaro.sdk.thirdParty.notch.NotchScreenManager;
import com.melsaro.sdk.thirdParty.notch.utils.RomUtils;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.ADStringUtil;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.CacheUtil;
import com.melsaro.sdk.util.ShakeUtil;
import com.melsaro.sdk.util.ToastUtil;
import com.melsaro.sdk.util.WeakRefHandler;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SplashADImp extends BaseSingleAd {
    /**
     * Stores the caller's activity, optional custom skip TextView, load mode and listener; the
     * view tree and timers are created later, in initScreen and showSplash.
     */
    public SplashADImp(Activity a, String placementID, TextView textView, int loadWayCode, SplashADListener listener) {
        super(a, placementID);
        try {
            this.listener = listener;
            this.activity = a;
            this.customSkipView = textView;
            this.loadIndex = loadWayCode;
            // Resets the global forced logo height so showResource's forced-logo path (which needs
            // a value above 0) stays off unless it is set again after construction.
            ADSetting.getInstance().forceSplashLogoHeight = -1;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks how the image or video fills the area showResource computed, based on cutType; cut
     * types not matched here leave the current scale type unchanged.
     */
    private void scaleImage(int realWidth, int realHeight) {
        try {
            if (imageView != null) {
                ImageView.ScaleType ot = null;
                if (cutType == LargeADCutType.CUT_TO_CENTER) {
                    ot = ImageView.ScaleType.CENTER_CROP;
                } else if (cutType == LargeADCutType.CUT_BOTTOM) {
                    // CUT_BOTTOM scales uniformly to the available width with a top-left anchored
                    // matrix, so surplus height is cut at the bottom; e.g. realWidth 1080 and
                    // image width 720 give a factor of 1.5.
                    float scaleRatio = (float) realWidth * 1.0f / imageResWidth;
                    Matrix matrix = new Matrix();
                    matrix.setScale(scaleRatio, scaleRatio);
                    ot = ImageView.ScaleType.MATRIX;
                    imageView.setImageMatrix(matrix);
                } else if (cutType == LargeADCutType.FILL_PARENT) {
                    // FILL_PARENT compares the area's height/width ratio to the image's; e.g. area
                    // 2340x1080 gives 2.167, image 1920x1080 gives 1.778, ratio 1.219, and with
                    // fullCutRatio unset the bound is 1, so the image is stretched with FIT_XY; a
                    // ratio at or below the bound uses CENTER_CROP instead.
                    double rootHW = (double) realHeight / realWidth;
                    double ratio = rootHW / imgHWRatio;
                    // A fullCutRatio of zero or less falls back to a bound of 1, meaning the area
                    // must be relatively taller than the image before stretching is allowed.
                    double bound = adModel.fullCutRatio > 0 ? adModel.fullCutRatio : 1;
                    ADLog.high(logTag + " imgHWPoint: " + imgHWRatio + ", rootHW = " + rootHW + ", realHWRatio = " + ratio + ", fullCutRatio = " + bound);
                    if (ratio > bound) {
                        ot = ImageView.ScaleType.FIT_XY;
                    } else {
                        ot = ImageView.ScaleType.CENTER_CROP;
                    }
                } else if (cutType == LargeADCutType.AUTO_FILL_PARENT) {
                    ot = ImageView.ScaleType.FIT_XY;
                }
                if (ot != null) {
                    imageView.setScaleType(ot);
                }
            }
            // Video has no measured resource size here, so a 16:9 height/width ratio is assumed
            // and the same bound test picks Jzvd display type 1 or 2.
            if (videoPlayer != null) {
                if (cutType == LargeADCutType.FILL_PARENT) {
                    double rootHW = (double) realHeight / (double) realWidth;
                    double ratio = rootHW / (16d / 9);
                    double bound = adModel.fullCutRatio > 0 ? adModel.fullCutRatio : 1;
                    if (ratio > bound) {
                        Jzvd.setVideoImageDisplayType(1);
                    } else {
                        Jzvd.setVideoImageDisplayType(2);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes presentation once the creative is ready: the parameters are the width and height
     * the ad area may take, and logoSpace must already hold the height left under the creative.
     */
    private void showResource(int realWidth, int realHeight, final String adSource) {
        try {
            // One second after presentation, a skip control measured at no more than 3dp in both
            // directions is treated as hidden; the ad reports error 303 and destroys itself.
            if (skipView != null) {
                skipView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final int limit = 3;
                            final int w = BSUtil.dip2px(activity, limit);
                            int nw = skipView.getMeasuredWidth();
                            int nh = skipView.getMeasuredHeight();
                            ADLog.dd(logTag + "post: skipView " + nw + ", " + nh + "   dpValue:  " + BSUtil.px2dip(activity, nw) + ", " + BSUtil.px2dip(activity, nh));
                            if (nw <= w && nh <= w) {
                                AdController.handleAdError(activity, ADError.parseErr(303), listener);
                                destroy();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, 1000);
            }
            boolean applyForceLogo = ADSetting.getInstance().forceSplashLogoHeight > 0;
            int forceHeight = BSUtil.dip2px(activity, ADSetting.getInstance().forceSplashLogoHeight);

            SplashUtil.getDrawableHeight(logoDrawable);
            // When adjustNavigation set inaccurateHeight it added two navigation-bar heights to
            // realScreenHeight, so one navigation height is removed from the logo space here.
            int logoSpaceAccurate = logoSpace;
            if (inaccurateHeight) {
                logoSpaceAccurate -= BSUtil.getNavigationHeight(activity);
            }
            ADLog.dd(logTag + "inaccurateHeight == " + inaccurateHeight + "， logoSpace = " + logoSpace + "， logoSpaceAccurate = " + logoSpaceAccurate);
            int minLogoSpace = BSUtil.dip2px(activity, 54);
            int maxLogoSpace = BSUtil.dip2px(activity, 110);
            // The logo slot is 90% of the free space clamped to 54..110dp; at density 3 a 400px
            // space gives 360px, clamped to 330px, while a 150px space gives 135px, raised to
            // 162px.
            logoHeight = (int) (logoSpaceAccurate * 0.9f);
            if (logoHeight > maxLogoSpace) {
                logoHeight = maxLogoSpace;
            } else if (logoHeight < minLogoSpace) {
                logoHeight = minLogoSpace;
            }
            // A positive global forced height replaces the clamped value entirely, even when it
            // falls outside the 54..110dp range.
            if (applyForceLogo) {
                logoHeight = forceHeight;
            }
            // The logo goes into the natural gap only when that gap is at least the 54dp minimum,
            // and the drawn logo is again 90% of the slot so it has a margin.
            boolean canSuitLogo = logoSpaceAccurate >= minLogoSpace;
            int showLogoHeight = (int) (logoHeight * 0.9f);
            ADLog.dd(logTag + "logoHeight == " + logoHeight + "， showLogoHeight = " + showLogoHeight + "， canSuitLogo = " + canSuitLogo + "， minLogoSpace = " + minLogoSpace);
            if (canSuitLogo && logoDrawable != null) {
                ADLog.dd(logTag + "有足够空间放logo ");
                LinearLayout logoLayout = SplashUtil.createImageLayout(activity, logoDrawable, realWidth, showLogoHeight);
                rootLayout.addView(logoLayout, SplashUtil.createBottomLayoutParams(logoSpace));
            } else {
                // Fill cut types size the ad from the container height, not from the height passed
                // in, when the logo space is not usable.
                boolean scrollUpLogo = cutType == LargeADCutType.FILL_PARENT || cutType == LargeADCutType.AUTO_FILL_PARENT;
                // Forced logo: a bottom band of logoHeight (plus two navigation heights when the
                // height is inaccurate) is reserved even though the natural gap was too small.
                if (forceShowLogo) {
                    int realSpace = logoHeight;
                    if (inaccurateHeight) {
                        realSpace += BSUtil.getNavigationHeight(activity) * 2;
                    }
                    // A positive forced height loads the logo through Glide into a centered,
                    // unscaled ImageView; otherwise a center-inside image sized to the band is
                    // used.
                    if (applyForceLogo) {
                        ImageView forceView = new ImageView(activity);
                        forceView.setScaleType(ImageView.ScaleType.CENTER);
                        try {
                            Glide.with(activity).load(logoDrawable).into(forceView);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        LinearLayout llContainer = new LinearLayout(activity);
                        LinearLayout.LayoutParams llContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        llContainerParams.gravity = Gravity.CENTER;
                        llContainer.addView(forceView, llContainerParams);
                        rootLayout.addView(llContainer, SplashUtil.createBottomLayoutParams(realSpace));
                        ADLog.dd(logTag + "无足够空间强制展示自定义高度的logo ");

                    } else {
                        ImageView logoIV = SplashUtil.createCenterInsideImage(activity, logoDrawable, realWidth, realSpace);
                        rootLayout.addView(logoIV, SplashUtil.createBottomLayoutParams(realSpace));
                        ADLog.dd(logTag + "无足够空间强制展示实际高度的logo ");
                    }
                    // Shrinks the ad to make room for the band; for non-fill types e.g. realHeight
                    // 1800, logoSpace 100 and band 162 give 1800 + 100 − 162 = 1738.
                    realHeight = scrollUpLogo ? container.getHeight() - realSpace : realHeight + logoSpace - realSpace;
                } else {
                    // No logo at all: one navigation height is taken back when heights are
                    // inaccurate, and fill types take the whole container height.
                    if (inaccurateHeight) {
                        realHeight = realHeight - BSUtil.getNavigationHeight(activity);
                    }
                    realHeight = scrollUpLogo ? container.getHeight() : realHeight;
                    ADLog.simple(logTag + "无足够空间,且不强制展示logo ");
                }
            }
            double reSized_resourceHWPoint = (double) realHeight / (double) realWidth;
            ADLog.high(logTag + " reSized_resourceHWPonit: " + reSized_resourceHWPoint);
            // Scaling and resizing run before the text, button and shake overlays are added, so
            // those overlays sit inside the already resized adLayout.
            scaleImage(realWidth, realHeight);
            BSUtil.reSizeLayout(adLayout, realWidth, realHeight);
            addAdResourceText(adLayout);
            addClickButton(adLayout);
            addShakeView();
            if (skipView != null) {
                skipView.setVisibility(View.VISIBLE);
            }
            ADLog.high(logTag + "倒计时计时开始");
            // Only images and counted rich media use the timer countdown; video creatives drive
            // the skip text from playback progress through updateCountdown.
            if (mAdModel.creativeType == 1 || isRichCount()) {
                startCountdown();
            }
            // Reaching this point means the creative rendered, so the six-second render timeout
            // must not fire.
            cancelLinkTimer();
            rootLayout.setVisibility(View.VISIBLE);
            if (placeholderLayout != null) {
                placeholderLayout.removeAllViews();
                placeholderLayout.setVisibility(View.GONE);
            }
            // Marks the ad as shown so showAD refuses a second display of the same instance.
            presented = true;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the three timers' work on the handler's thread: what 1 is a countdown tick, what 2 a
     * render-timeout tick and what 3 a landing-page wait tick; any exception is swallowed and
     * every message is reported as handled.
     */
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1: {
                        // With the defaults (5s, 1s tick) the first tick fires 1s after start and
                        // yields 4, so the value reaches 0 on the fifth tick, about 5s after the
                        // countdown started.
                        countdownSec = countdownSec - tickSeconds;
                        int countdownMs = countdownSec * 1000;
                        if (listener != null) {
                            // The listener gets milliseconds, clamped so a negative count is
                            // reported as 0.
                            listener.onADTick(countdownMs < 0 ? 0 : countdownMs);
                            // A custom skip view gets its click listener attached again on each
                            // tick, but only while a listener is still set.
                            if (hasCustomSkip) {
                                skipView.setOnClickListener(skipClickListener);
                            }
                        }
                        if (countdownSec >= 0) {
                            if (!hasCustomSkip) {
                                skipView.setText(String.format(skipFormat, countdownSec));
                            }
                        }
                        // At zero the end is reported; while a landing page is opening the ad
                        // stays up and the timer keeps ticking, so later ticks return here until
                        // jumping clears or the jump timer closes the ad.
                        if (countdownSec <= 0) {
                            if (adController != null) {
                                adController.reportAdTend(mAdModel);
                            }
                            if (jumping) {
                                ADLog.high(logTag + "落地页跳转中，广告暂时无法关闭");
                                break;
                            }
                            closeAd();
                        }
                        break;
                    }
                    case 2: {
                        // Counts down the render deadline started by startLinkTimer; after six
                        // one-second ticks without showResource cancelling it, error 302 is
                        // reported and the ad destroyed.
                        renderTimeoutSec = renderTimeoutSec - tickSeconds;
                        if (renderTimeoutSec <= 0) {
                            ADLog.e(logTag + "开屏页面渲染超时（6s），跳过展示");
                            AdController.handleAdError(activity, ADError.parseErr(302, "开屏素材渲染超时"), listener);
                            destroy();
                        }
                        break;
                    }
                    case 3: {
                        // Each 50ms tick takes 50ms off the 3000ms wait, so the wait ends after 60
                        // ticks unless something stops it earlier.
                        jumpWaitMilSec = jumpWaitMilSec - jumpTickMs;
                        ADLog.dd(logTag + "跳转计时器工作中：linkStatus == " + mAdModel.linkStatus + " jumpWaitMilSec = " + jumpWaitMilSec + " waitSec = " + countdownSec + " jumping = " + jumping);
                        // A linkStatus of 2 ends the wait at once and lets the normal countdown
                        // decide when to close.
                        if (mAdModel.linkStatus == 2) {
                            ADLog.high(logTag + "落地页跳转失败");
                            jumping = false;
                            cancelJumpTimer();
                        }
                        // A linkStatus of 0 with the countdown already finished and no jump in
                        // progress closes the ad immediately.
                        if (mAdModel.linkStatus == 0 && countdownSec <= 0 && !jumping) {
                            ADLog.simple(logTag + "完成落地页跳转，且开屏读秒结束，关闭广告");
                            closeAd();
                        }

                        // When the wait runs out, jumping is cleared; the ad closes now only if
                        // the countdown is already over and linkStatus is 0, otherwise the timer
                        // just stops and the countdown closes the ad later.
                        if (jumpWaitMilSec <= 0) {
                            jumping = false;
                            if (countdownSec > 0 || mAdModel.linkStatus != 0) {
                                ADLog.dd(logTag + "落地页跳转计时器停止，当前设定时间：" + 3000 + "ms");
                                cancelJumpTimer();
                            } else {
                                ADLog.e(logTag + "落地页跳转超时（" + 3000 + "ms），且开屏页为读秒结束状态，sdk选择主动关闭广告展示");
                                closeAd();
                            }
                        }
                        break;
                    }
                    default: {

                    }
                }
            } catch (Throwable e) {


            }
            return true;
        }
    };

    /**
     * Drives the skip text and tick callbacks from playback position for video creatives,
     * replacing the timer countdown.
     */
    private void updateCountdown(long opPosition, long duration) {
        long remainMs = (duration) - (opPosition);
        // Adds half a second before rounding, so e.g. 2300ms left gives 2800/1000 = 2.8, rounded
        // to 3, and 0ms left gives 0.5, rounded to 1.
        long remainSec = Math.round((remainMs + 500) / 1000f);
        ADLog.dd(logTag + "剩余时间 == " + remainSec);
        if (remainSec >= 0) {
            if (!hasCustomSkip) {
                skipView.setText(String.format(skipFormat, remainSec));
            }
        }
        if (listener != null) {
            // Reports at most once per 500ms bucket: 2300ms and 2100ms both fall in bucket 4, so
            // only the first is sent, and 1900ms (bucket 3) is sent next; lastTickIndex starting
            // at -1 makes the first bucket always reported.
            long tickIndex = (remainMs / 500);
            if (tickIndex >= 0 && tickIndex != lastTickIndex) {
                lastTickIndex = tickIndex;
                listener.onADTick(remainMs < 0 ? 0 : remainMs);
            }
        }
    }

    /**
     * Sensor state is kept in fields so registerSensor and unregisterSensor can be called again
     * from lifecycle callbacks and destroy.
     */
    private SensorManager sensorManager;
    private Sensor shakeSensor;
    private SensorEventListener sensorListener;

    /**
     * Adds the shake prompt and accelerometer listener for shake-type ads; rich media, action 3
     * and ads that are not shake types get nothing.
     */
    private void addShakeView() {
        try {
            if (adModel == null) {
                return;
            }
            if (richMode) {
                return;
            }

            if (adModel.action == 3) {
                return;
            }
            if (!adModel.isShakeType) {
                return;
            }
            LinearLayout container = new LinearLayout(activity);
            LinearLayout shake_area = new LinearLayout(activity);
            ImageView view = new ImageView(activity);
            TextView title = new TextView(activity);
            TextView subTitle = new TextView(activity);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            title.setTextColor(ContextCompat.getColor(activity, R.color.mery_white));
            title.setGravity(Gravity.CENTER);
            String titleStr = "";
            // The global click type decides what besides shaking counts as a click: SHAKE_AREA
            // adds an invisible touch region, while ICON makes the animated icon area itself
            // touchable.
            switch (ADSetting.getInstance().splashShakeClickType) {
                case SHAKE_AREA: {
                    int width = ADSetting.getInstance().splashShakeAreaWidth;
                    int height = ADSetting.getInstance().splashShakeAreaHeight;
                    int w = BSUtil.dip2px(activity, width);
                    int h = BSUtil.dip2px(activity, height);
                    // A negative configured width or height means the click region matches its
                    // parent in that direction; otherwise the dp value is converted to pixels.
                    if (width < 0) {
                        w = RelativeLayout.LayoutParams.MATCH_PARENT;
                    }
                    if (height < 0) {
                        h = RelativeLayout.LayoutParams.MATCH_PARENT;
                    }
                    int lh = BSUtil.dip2px(activity, 300);
                    View clickArea = new View(activity);
                    clickArea.setClickable(true);
                    clickArea.setOnClickListener(null);
                    clickArea.setOnTouchListener(touchListener);
                    RelativeLayout r = new RelativeLayout(activity);
                    RelativeLayout.LayoutParams wrLP = new RelativeLayout.LayoutParams(w, h);
                    wrLP.addRule(RelativeLayout.CENTER_IN_PARENT);
                    r.addView(clickArea, wrLP);
                    // The click region is centered inside a 300dp band pinned to the bottom of the
                    // ad layout.
                    RelativeLayout.LayoutParams rLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, lh);
                    rLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    rLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    adLayout.addView(r, rLP);
                    titleStr = " 或 点击此区域";
                    break;
                }
                case ICON: {
                    shake_area.setClickable(true);
                    shake_area.setOnClickListener(null);
                    shake_area.setOnTouchListener(touchListener);
                    titleStr = " 或 点击图标";
                    break;
                }
            }
            title.setText("摇一摇" + titleStr);
            int dp10 = BSUtil.dip2px(activity, 10);
            title.setPadding(0, dp10, 0, 0);
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            subTitle.setTextColor(ContextCompat.getColor(activity, R.color.mery_white));
            subTitle.setGravity(Gravity.CENTER);
            String subTitleStr = "";
            // The deeplink prefix is only kept for actions 1, 2 and 4; any other action clears the
            // whole subtitle, prefix included.
            if (!TextUtils.isEmpty(adModel.deeplink)) {
                subTitleStr = "跳转第三方应用或";
            }
            switch (adModel.action) {
                case 1: {
                    subTitleStr += "跳转详情页";
                    break;
                }
                case 2: {
                    subTitleStr += "开始下载应用";
                    break;
                }
                case 4: {
                    subTitleStr += "跳转小程序";
                    break;
                }
                default: {
                    subTitleStr = "";
                    break;
                }
            }
            subTitle.setText(subTitleStr);
            subTitle.setPadding(0, dp10, 0, 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(shake_area, lp);
            container.addView(title, lp);
            container.addView(subTitle, lp);
            container.setOrientation(LinearLayout.VERTICAL);
            shake_area.setOrientation(LinearLayout.VERTICAL);
            float dpScreenWidth = BSUtil.getScreenWidthDp(activity);
            // The screen width in dp divided by 12 is passed as a pixel padding, e.g. 360dp gives
            // 30px on every side of the icon area.
            int padding = (int) (dpScreenWidth / 12);
            shake_area.setPadding(padding, padding, padding, padding);
            // The icon is a square one sixth of the screen width in pixels, e.g. 180px on a 1080px
            // wide screen.
            int iconWidth = screenWidth / 6;
            LinearLayout.LayoutParams ivLP = new LinearLayout.LayoutParams(iconWidth, iconWidth);
            view.setBackground(ContextCompat.getDrawable(activity, R.drawable.mery_shake_icon));
            shake_area.setBackground(ContextCompat.getDrawable(activity, R.drawable.mery_shake_bg));
            shake_area.addView(view, ivLP);
            container.setGravity(Gravity.CENTER_HORIZONTAL);
            int containerPadding = BSUtil.dip2px(activity, 40);
            container.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);
            RelativeLayout.LayoutParams rLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            int bMargin = BSUtil.dip2px(activity, 20);
            rLP.setMargins(0, 0, 0, bMargin);
            adLayout.addView(container, rLP);
            // Rocks the icon between +20 and −20 degrees once per second, repeating forever.
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 20, -20, 20);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(1000);
            animator.start();
            // Without a sensor service or an accelerometer the prompt stays visible but only the
            // tap targets can trigger the ad.
            sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return;
            }
            final int type = android.hardware.Sensor.TYPE_ACCELEROMETER;
            shakeSensor = sensorManager.getDefaultSensor(type);
            if (shakeSensor == null) {
                return;
            }

            sensorListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    try {
                        float x = event.values[0];
                        float y = event.values[1];
                        // Taking 9.8 off z removes gravity for a device lying flat, so speed
                        // measures shaking rather than gravity; e.g. x 6, y 2 and raw z 12.8 give
                        // sqrt(36 + 4 + 9) = 7.
                        float z = event.values[2] - 9.8f;
                        double speed;
                        speed = Math.sqrt(x * x + y * y + z * z);
                        // Movements above these per-axis thresholds are only logged; the click
                        // decision uses the combined speed alone.
                        if (Math.abs(z) > 1 || Math.abs(x) > 5 || Math.abs(y) > 3) {
                            ADLog.max((logTag + "x:" + x + "，y:" + y + "，z:" + z + ";  speed = " + speed));
                        }
                        double ratio = adModel.shakeRatio;
                        // Exceeding the model's shakeRatio triggers a single click: the sensor is
                        // unregistered first so one shake does not fire repeatedly.
                        if (speed > ratio) {
                            ADLog.high(logTag + "limit——shakeRatio：" + ratio + "， speed ： " + speed);
                            unregisterSensor();
                            if (adController != null) {
                                long actionDownTime = SystemClock.uptimeMillis();
                                long actionUpTime = SystemClock.uptimeMillis();
                                // The shake is turned into a synthetic ACTION_UP at (-999, -999),
                                // with the same coordinates stored as the down point, and passed
                                // to the controller's touch handling against the first child of
                                // adLayout, the creative view.
                                MotionEvent e = MotionEvent.obtain(actionDownTime, actionUpTime, MotionEvent.ACTION_UP, -999, -999, 0);
                                if (clickLocation == null) {
                                    clickLocation = new HashMap<>();
                                }
                                clickLocation.put("downX", -999);
                                clickLocation.put("downY", -999);
                                adController.handleTouchEvent(clickLocation, e, adModel, adLayout.getChildAt(0), new BaseCallBackListener() {
                                    @Override
                                    public void call() {
                                        onClickedInternal();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            registerSensor();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a pulsing call-to-action button for click-type ads; it is skipped for rich media,
     * action 3 and shake-type ads, so the shake prompt takes precedence when both flags are set.
     */
    private void addClickButton(RelativeLayout adLayout) {
        try {
            if (adModel == null) {
                return;
            }
            if (richMode) {
                return;
            }
            if (adModel.action == 3) {
                return;
            }
            if (!adModel.isClickType) {
                return;
            }
            if (adModel.isShakeType) {
                return;
            }
            Button button = new Button(activity);
            button.setTextColor(Color.WHITE);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            button.setGravity(Gravity.CENTER);
            String defaultText = "点击前往查看详情";
            if (adModel != null) {
                // A non-empty deeplink picks the app-jump text; without one, a valid miniProgram
                // with BSUtil.isWeixinAvailable true picks the mini-program text, and action 2
                // then overrides either with the download text.
                defaultText = "点击前往第三方应用";
                boolean flg = TextUtils.isEmpty(adModel.deeplink);
                if (flg) {
                    defaultText = "点击前往查看详情";
                    boolean weChatMiniFlg = adModel.miniProgram != null && adModel.miniProgram.isValid();
                    if (weChatMiniFlg) {
                        if (BSUtil.isWeixinAvailable(activity)) {
                            defaultText = "点击前往小程序";
                        }
                    }
                    if (adModel.action == 2) {
                        defaultText = "点击开始下载应用";
                    }
                }
            }
            button.setText(defaultText);
            // Gray pill with a 3px white stroke; a 900px corner radius rounds the ends fully for
            // any button under 1800px tall, and alpha 88 of 255 keeps the creative visible through
            // it.
            GradientDrawable gradientSolid = new GradientDrawable();
            gradientSolid.setColor(Color.GRAY);
            gradientSolid.setStroke(3, ContextCompat.getColor(activity, R.color.mery_white));
            gradientSolid.setCornerRadius(900);
            gradientSolid.setAlpha(88);
            // The pulse animation repeats indefinitely; padding and margins below are raw pixels,
            // not dp.
            YoYo.with(Techniques.Pulse).repeat(-1).interpolate(new AccelerateDecelerateInterpolator()).duration(1500).playOn(button);
            button.setBackground(gradientSolid);
            button.setPadding(30, 60, 30, 64);
            // Touches go through the shared touchListener, which returns false, so the button's
            // own press handling still runs.
            button.setOnTouchListener(touchListener);
            RelativeLayout.LayoutParams rLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rLP.setMargins(95, 0, 95, 120);
            adLayout.addView(button, rLP);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void registerSensor() {
        try {
            if (sensorManager != null) {
                // Requests samples every 50,000 microseconds (50ms) with the same maximum batching
                // latency, via the four-argument registerListener overload.
                sensorManager.registerListener(sensorListener, shakeSensor, 50 * 1000, 50 * 1000);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void unregisterSensor() {
        try {
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener, shakeSensor);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the rich-media creative; it is public and also read by destroy to release swipe video.
     */
    public BaseRichMediaView richView;

    /**
     * Configures a rich-media view before it is attached: it marks richMode, which suppresses the
     * click button and shake prompt, and routes touches, resource readiness and interaction
     * reports back to this ad.
     */
    private void initRichView() {
        if (adController != null) {
            // Returns without building anything when the controller reports the ad is not ready.
            if (adController.isADNotReady(this, adModel, 1, listener)) {
                return;
            }
        }
        if (richView == null) {
            return;
        }
        richMode = true;
        ShakeUtil.INSTANCE.initShakeListener(activity);
        richView.setADTouchListener(touchListener);
        richView.setBaseAdListener(listener);
        richView.setRichMediaActionListener(new RichMediaActionListener() {
            @Override
            public void onResourceErr() {
                ADLog.simple(logTag + "rich onResourceErr");
                AdController.handleAdError(activity, ADError.parseErr(301, "富媒体资源加载失败"), listener);
            }

            @Override
            public void onResourceReady(Drawable resource) {
                ADLog.simple(logTag + "rich onResourceReady");
                // Posted to the main looper so showResource's view sizing and insertion run on the
                // UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (adController != null) {
                            adController.onAdShow(SplashADImp.this, adModel, listener);
                        }
                        int realHeight = realScreenHeight;
                        int realWidth = screenWidth;
                        if (container != null) {
                            realHeight = richView.getHeight();
                            realWidth = richView.getWidth();
                        }
                        // Falls back to the screen height when the view has no height yet or is at
                        // least as tall as the screen.
                        if (realHeight <= 0 || realHeight >= screenHeight) {
                            realHeight = realScreenHeight;
                        }
                        // Zero logo space makes showResource's space test fail, so a logo appears
                        // only through the forced-logo path and otherwise the creative takes the
                        // full height.
                        logoSpace = 0;
                        showResource(screenWidth, realHeight, adModel.adSource);
                    }
                });
            }

            @Override
            public void onClicked(View v) {
                ADLog.simple(logTag + "rich onClicked");
            }

            @Override
            public void reportActive() {
                try {
                    // Each report callback sends the matching tracking URL list from mAdModel; a
                    // failure is printed and does not affect display.
                    NetworkRequestUtil.reportToUrls(mAdModel.actiontk, activity.getApplicationContext());
                    ADLog.high(logTag + "富媒体 Active 上报");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void reportLeftShake() {
                try {
                    NetworkRequestUtil.reportToUrls(mAdModel.shakelefttk, activity.getApplicationContext());
                    ADLog.high(logTag + "富媒体 LeftShake 上报");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void reportRightShake() {
                try {
                    NetworkRequestUtil.reportToUrls(mAdModel.shakerighttk, activity.getApplicationContext());
                    ADLog.high(logTag + "富媒体 RightShake 上报");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void reportLeftSwipe() {
                try {
                    NetworkRequestUtil.reportToUrls(mAdModel.swipelefttk, activity.getApplicationContext());
                    ADLog.high(logTag + "富媒体 LeftSwipe 上报");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void reportRightSwipe() {
                try {
                    NetworkRequestUtil.reportToUrls(mAdModel.swiperighttk, activity.getApplicationContext());
                    ADLog.high(logTag + "富媒体 RightSwipe 上报");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        // Swipe video drives the countdown from playback: progress updates the skip text,
        // completion ends the countdown, a user action cancels the timer, and a playback error
        // reports error 301.
        if (richView instanceof SplashSwipeVideoView) {
            SplashSwipeVideoView videoRichView = (SplashSwipeVideoView) richView;
            videoRichView.setADTouchEventListener(new BaseCallBackListener() {
                @Override
                public void call() {
                    onClickedInternal();
                }
            });
            videoRichView.setVideoPlayListener(new SplashSwipeVideoView.VideoPlayListener() {
                @Override
                public void opProgress(int percent, long opPosition, long duration) {
                    updateCountdown(opPosition, duration);
                }

                @Override
                public void complete() {
                    onCountdownEnd();
                }

                @Override
                public void action() {
                    cancelCountdown();
                }

                @Override
                public void error(ADError e) {
                    onVideoError();
                }
            });
            videoRichView.initVideo(adController, this, adModel);
        }
        // A render_timeout above 500 is written into the global ADSetting, so it also applies to
        // later ads that read richWaitPreCacheTime.
        if (adModel.render_timeout > 500) {
            ADSetting.getInstance().richWaitPreCacheTime = adModel.render_timeout;
        }
        // The model is set and the view attached to adLayout here, but showResource runs only
        // after onResourceReady.
        richView.setAd(adModel);
        adLayout.addView(richView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

    }

    /**
     * When true, the caller's TextView is used as is: its text is never changed by this class, and
     * it is not added to the root layout.
     */
    public boolean hasCustomSkip = false;
    private View.OnClickListener skipClickListener;

    public AdModel adModel;
    public LifeCallBack lifeCallBack;
    public double screenRatio;
    public boolean forceShowLogo;
    public boolean hasNotch = false;
    public boolean extendStatusAndNavi = false;
    /**
     * Set in initScreen when the height/width ratio is at least 1.79; resetHeight uses it for
     * ROM-specific corrections.
     */
    private boolean ratioTall = false;
    /**
     * True from a click until the landing page opens, fails, or the 3-second wait ends; while true
     * a finished countdown does not close the ad.
     */
    private boolean jumping = false;
    /**
     * When true, a click does not start the jump wait, so the countdown can close the ad even
     * right after a click.
     */
    private boolean forceClose = false;
    /**
     * Set by adjustNavigation after it adds two navigation-bar heights to realScreenHeight;
     * showResource removes them again when laying out.
     */
    private boolean inaccurateHeight = false;
    /**
     * Only set by the host activity's destroy callback; it gates releasing video players and
     * unregistering lifecycle callbacks in destroy.
     */
    private boolean activityDestroyed = false;
    private long lastTickIndex = -1;
    private String logTag = "[splash] ";

    /**
     * Prepares screen metrics, the skip view and lifecycle callbacks before the request; it runs
     * on every loadAD call.
     */
    private void initScreen() {
        try {
            if (this.isFullScreen && showInNotchFlag) {
                NotchScreenManager.getInstance().setDisplayInNotch(activity);
            }
            LinearLayout navigationLayout = new LinearLayout(activity);
            // Uses the height after any earlier correction; resetHeight then adjusts
            // realScreenHeight by adding or subtracting, so each run shifts it relative to its
            // current value rather than recomputing it.
            double screenRatio = (double) realScreenHeight / (double) screenWidth;
            this.screenRatio = screenRatio;
            ratioTall = screenRatio >= 1.79;
            // Height of a 720x1280 frame scaled to the screen width, e.g. 1080px wide gives
            // 1920px; video layouts use it as the creative height.
            videoOffset = (int) (((float) screenWidth / 720f) * 1280.0);
            if (!BSUtil.isNavigationBarExist(activity)) {
                ADLog.dd(logTag + "底部导航栏隐藏状态");
            } else {
                ADLog.dd(logTag + "底部导航栏显示（或存在）状态");
            }
            int vis = activity.getWindow().getDecorView().getSystemUiVisibility();
            // Content counts as extended only when the visibility flags equal exactly these three;
            // any extra flag makes this false.
            if (vis == (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) {
                ADLog.dd(logTag + "当前App 设置了 将App的内容延伸到状态栏/导航栏");
                extendStatusAndNavi = true;
            } else {
                ADLog.dd(logTag + "当前App 未设置 将App的内容延伸到状态栏/导航栏");
                extendStatusAndNavi = false;
            }
            // On API 28 and later the notch result arrives through a callback, so resetHeight may
            // run after initScreen returns; older versions get it synchronously.
            if (Build.VERSION.SDK_INT >= 28) {
                NotchScreenManager.getInstance().getNotchInfo(activity, new INotchScreen.NotchScreenCallback() {
                    @Override
                    public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                        hasNotch = notchScreenInfo.hasNotch;
                        resetHeight();
                    }
                });
            } else {
                hasNotch = NotchScreenManager.getInstance().hasNotch(activity);
                resetHeight();
            }
            TextView realSkipView;
            if (customSkipView != null) {
                realSkipView = customSkipView;
                hasCustomSkip = true;
            } else {
                hasCustomSkip = false;
                realSkipView = SplashUtil.getDefaultSkipView(activity);
            }
            skipView = realSkipView;
            // The callbacks are created once per instance and reused across repeated loads.
            if (lifeCallBack == null) {
                lifeCallBack = new LifeCallBack() {
                    @Override
                    public void onActivityResumed(@NonNull Activity activity) {
                        super.onActivityResumed(activity);
                        // Resume and pause only act for the host activity and only before destroy,
                        // resuming or pausing Jzvd playback and the shake sensor.
                        if (activity == SplashADImp.this.activity && !destroyedFlag) {
                            Jzvd.goOnPlayOnResume();
                            registerSensor();
                        }
                    }

                    @Override
                    public void onActivityPaused(@NonNull Activity activity) {
                        super.onActivityPaused(activity);
                        if (activity == SplashADImp.this.activity && !destroyedFlag) {
                            Jzvd.clearSavedProgress(activity, null);
                            Jzvd.goOnPlayOnPause();
                            unregisterSensor();
                        }
                    }

                    @Override
                    public void onActivityDestroyed(@NonNull Activity a) {
                        super.onActivityDestroyed(a);
                        // The host activity going away sets activityDestroyed first so destroy
                        // also releases the video players and unregisters these callbacks.
                        if (a == SplashADImp.this.activity) {
                            activityDestroyed = true;
                            destroy();
                        }
                    }

                    @Override
                    public void onActivityCreated(@NonNull Activity a, @Nullable Bundle savedInstanceState) {
                        super.onActivityCreated(a, savedInstanceState);
                        String achName = a.toString();
                        // The landing page is detected by its activity's toString containing the
                        // WebViewActivity class name; its creation ends the jump wait and logs the
                        // click-to-open time unless forceClose is set.
                        if (achName.contains(WebViewActivity.class.getName())) {
                            jumping = false;
                            if (!forceClose) {
                                long clickSpendTime = (System.currentTimeMillis() - clickTime);
                                ADLog.high(logTag + " 点击到跳转，共花费的时间（ms）：" + clickSpendTime);
                            }
                            String s = logTag + "落地页被打开了";
                            ADLog.high(s);
                            if (isDevDebug()) {
                                ToastUtil.showToast(a, s);
                            }
                        }
                    }
                };
            }
            if (skipView != null) {
                skipView.setVisibility(View.GONE);
            }
            // Unregistering before registering keeps a single registration when loadAD runs more
            // than once.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
            activity.getApplication().registerActivityLifecycleCallbacks(lifeCallBack);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Corrects realScreenHeight by status-bar or navigation-bar heights according to RomUtils
     * checks, notch, full-screen and extended-content state.
     */
    private void resetHeight() {
        ADLog.dd(logTag + " [resetHeight] isFullScreen = " + isFullScreen + "  extendStatusAndNavi = " + extendStatusAndNavi + "    hasNotch = " + hasNotch + " isShowInNotch = " + showInNotchFlag);
        adjustNavigation();
        if (isFullScreen) {
            resetHeightWhenFull();
        } else {
            // Outside full screen, content extended under the system bars gains the status bar
            // height.
            if (extendStatusAndNavi) {
                realScreenHeight = realScreenHeight + statusBarHeight;
            }
        }
        if (((RomUtils.isLenovo() || RomUtils.isNokia()) && ratioTall) || RomUtils.isXiaPu()) {
            realScreenHeight = realScreenHeight - BSUtil.getNavigationHeight(activity);
        }
        if (RomUtils.isOppo() && hasNotch) {
            realScreenHeight = realScreenHeight + statusBarHeight;
        }
    }

    /**
     * In full screen the status bar height is removed for certain ROMs with a notch or tall ratio,
     * and for any notched screen when the ad is not drawn into the notch.
     */
    private void resetHeightWhenFull() {
        if ((RomUtils.isVivo() || RomUtils.isLenovo()) && hasNotch) {
            realScreenHeight = realScreenHeight - statusBarHeight;
        } else if (RomUtils.isNokia() && ratioTall) {
            realScreenHeight = realScreenHeight - statusBarHeight;
        } else if (!showInNotchFlag && hasNotch) {
            realScreenHeight = realScreenHeight - statusBarHeight;
            ADLog.dd(logTag + " [resetHeightWhenFull] realScreenHeight = " + realScreenHeight);
        }
    }

    private void adjustNavigation() {
        if ((RomUtils.isXiaomi() || RomUtils.isSamsung() || RomUtils.isHuawei()) && BSUtil.isNavigationBarExist(activity) && hasNotch && showInNotchFlag) {
            realScreenHeight = realScreenHeight + statusBarHeight;
        }
        // The !hasNotch test binds only to the last ROM check because && groups before ||; when
        // this matches, two navigation heights are added and inaccurateHeight records it.
        if (BSUtil.isNavigationBarExist(activity) && extendStatusAndNavi && (RomUtils.isVivo() || RomUtils.isOppo() || RomUtils.isGoogle() || RomUtils.isMeiZu() || RomUtils.isHuawei() && !hasNotch) && isFullScreen) {
            inaccurateHeight = true;
            realScreenHeight = realScreenHeight + ((BSUtil.getNavigationHeight(activity) * 2));
        }
    }

    /**
     * Each Timer runs its tasks on its own background thread, and the tasks only post messages, so
     * all state changes happen in handleMessage.
     */
    private Timer countdownTimer;
    private Timer linkCheckTimer;
    private Timer jumpTimer;
    private TimerTask countdownTask;
    private TimerTask linkCheckTask;
    private TimerTask jumpTask;

    private void startCountdown() {
        try {
            // Cancel methods null the Timer because a cancelled java.util.Timer rejects new tasks,
            // so a fresh one is needed for the next start.
            if (countdownTimer == null) {
                countdownTimer = new Timer();
            }
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            };
            // The first tick comes after one second, then every tickSeconds seconds; the listener
            // gets the full duration immediately, e.g. 5000ms for a 5-second ad.
            countdownTimer.schedule(countdownTask, 1000, tickSeconds * 1000);
            if (listener != null) {
                listener.onADTick(countdownSec * 1000);
            }
            if (hasCustomSkip && skipView != null) {
                skipView.setOnClickListener(skipClickListener);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private long clickTime;

    // Notifies the click and, unless closing is forced, waits for the landing page to open
    private void onClickedInternal() {
        if (listener != null) {
            listener.onADClicked();
        }
        if (!forceClose) {
            startJumpTimer();
        }
    }

    private void startJumpTimer() {
        try {
            // Setting jumping blocks closing at the end of the countdown until the landing page
            // opens or the wait ends.
            jumping = true;
            clickTime = System.currentTimeMillis();
            if (jumpTimer == null) {
                jumpTimer = new Timer();
            }
            jumpTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            };
            // Ticks start after 1ms and repeat every 50ms, giving 60 ticks for the 3000ms wait.
            jumpTimer.schedule(jumpTask, 1, jumpTickMs);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void startLinkTimer() {
        try {
            if (linkCheckTimer == null) {
                linkCheckTimer = new Timer();
            }
            linkCheckTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            };
            // Render-timeout ticks: first after one second, then once per tickSeconds, until
            // showResource or destroy cancels them.
            linkCheckTimer.schedule(linkCheckTask, 1000, tickSeconds * 1000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    private void cancelJumpTimer() {
        try {
            if (jumpTimer != null) {
                jumpTimer.cancel();
                jumpTimer.purge();
                jumpTimer = null;
            }
            if (jumpTask != null) {
                jumpTask.cancel();
                jumpTask = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void cancelLinkTimer() {
        try {
            if (linkCheckTimer != null) {
                linkCheckTimer.cancel();
                linkCheckTimer.purge();
                linkCheckTimer = null;
            }
            if (linkCheckTask != null) {
                linkCheckTask.cancel();
                linkCheckTask = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void adRequestOk(AdModel model) {
        this.adModel = model;
        if (listener != null) {
            listener.onADPresent();
        }
        if (showRequested) {
            showSplash();
        }
    }

    @Override
    public void adRequestError(final ADError err) {
        AdController.handleAdError(activity, err, listener, false);
    }

    /**
     * Field initializers run in source order, so handlerCallback, declared earlier, is already set
     * when this handler is built.
     */
    private Handler handler = new WeakRefHandler(handlerCallback);

    /**
     * Used when video playback completes: zeroing countdownSec lets the jump timer close the ad if
     * a landing page is still opening.
     */
    private void onCountdownEnd() {
        countdownSec = 0;
        if (adController != null) {
            adController.reportAdTend(mAdModel);
        }
        if (jumping) {
            ADLog.high(logTag + "落地页跳转中，广告暂时无法关闭");
        } else {
            closeAd();
        }
    }

    private void onVideoError() {
        ADLog.e(logTag + "开屏广告视频播放出错");
        AdController.handleAdError(activity, ADError.parseErr(301, "videoErr"), listener);
    }

    private void setPreloadView(View view) {
        if (view != null) {
            view.getVisibility();
        }
    }

    private int loadIndex;

    @Override
    public void loadAD() {
        try {
            initScreen();
            forceTimeOut = true;
            // On API 29 and later with no OAID ready and none saved, the load is delayed once by
            // 150ms; it then proceeds whether or not the OAID has appeared.
            if (Build.VERSION.SDK_INT >= 29 && !ADSetting.getInstance().isOAIDReady()) { //进入等待OAid阶段
                ADLog.high(logTag + "oaid 获取等待中");
                String savedOaid = BSUtil.getOaidValue(activity);
                ADLog.high(logTag + "savedOaid = " + savedOaid);
                if (ADStringUtil.isEmpty(savedOaid)) {
                    // Handler() binds to the calling thread's looper, so this path needs loadAD to
                    // be called from a looper thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAD(loadIndex);
                        }
                    }, 150);
                } else {
                    loadAD(loadIndex);
                }
            } else {
                loadAD(loadIndex);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches without showing; adRequestOk then only notifies onADPresent and waits for showAD.
     */
    public void fetchOnly() {
        this.showRequested = false;
        loadAD();
    }

    /**
     * Sets the container before loading so the placeholder is visible during the request and
     * adRequestOk can show immediately.
     */
    public void fetchAndShowIn(ViewGroup h) {
        this.showRequested = true;
        initContainer(h);
        loadAD();

    }

    public void initContainer(ViewGroup h) {
        try {
            // A null container only gets an error callback when a controller exists; the container
            // stays unset either way.
            if (h == null) {
                ADLog.e(logTag + "SplashAD fetchAndShowIn params null ");
                if (adController != null) {
                    AdController.handleAdError(activity, ADError.parseErr(300), listener);
                }
            } else {
                this.container = h;
                // The placeholder covers the container until showResource removes it, so a holder
                // image must be set before this call to appear.
                if (this.splashHolderDrawable != null) {
                    placeholderLayout = SplashUtil.createBackgroundLayout(activity, splashHolderDrawable);
                    this.container.addView(placeholderLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                }
                // Outside full-screen mode the container keeps clear of the system bars through
                // fitsSystemWindows.
                if (!this.isFullScreen) {
                    this.container.setFitsSystemWindows(true);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private Activity activity;
    private SplashADListener listener;

    private Drawable splashHolderDrawable;
    public boolean showRequested = false;
    public boolean richMode = false;
    /**
     * Default countdown in seconds; showSplash replaces it with the configured or model duration
     * when either is positive.
     */
    private int countdownSec = 5;
    private int renderTimeoutSec = 6;
    private int jumpWaitMilSec = 3000;
    private int tickSeconds = 1;
    private int jumpTickMs = 50;
    /**
     * Skip text pattern: %d receives the remaining seconds.
     */
    private String skipFormat = "跳过 %d";
    private ViewGroup container;
    public TextView customSkipView;
    private TextView skipView;
    /**
     * Stays -1 until showSplash resolves the display duration.
     */
    private int countdownDuration = -1;
    public int videoOffset;
    /**
     * Intrinsic size of the loaded image, used by scaleImage and resourceLoaded; imgHWRatio is
     * their height/width ratio.
     */
    private int imageResWidth;
    private int imageResHeight;
    private double imgHWRatio;
    private boolean presented = false;

    private Drawable logoDrawable;
    private int logoSpace;
    private int logoHeight;
    private boolean destroyedFlag = false;
    private boolean showingFlag = false;
    private boolean showInNotchFlag = false;

    public void setSplashHolderImage(final Drawable drawable) {
        this.splashHolderDrawable = drawable;
    }

    /**
     * Resolves the resource through the inherited app context; a failed lookup is printed and
     * leaves the holder unchanged.
     */
    public void setSplashHolderImage(@DrawableRes int resId) {
        try {
            Drawable drawable = ContextCompat.getDrawable(app, resId);
            this.setSplashHolderImage(drawable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setForceClose(boolean forceClose) {
        this.forceClose = forceClose;
    }

    /**
     * Must be set before showResource runs; with no logo, the logo slot is never filled.
     */
    public void setLogoImage(Drawable logo) {
        logoDrawable = logo;
    }

    public void setLogoImage(@DrawableRes int resId) {
        try {
            Drawable drawable = ContextCompat.getDrawable(app, resId);
            this.setLogoImage(drawable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a previously fetched ad; it refuses with onNoAD (code 300) when destroyed, already
     * showing, or already presented.
     */
    public void showAD(final ViewGroup container) {
        try {
            if (destroyedFlag) {
                BSUtil.doErrorTips(activity, "当前广告已被销毁，无法展示。");
                ADLog.e("当前广告已被销毁，无法展示。");
                if (listener != null) {
                    listener.onNoAD(ADError.parseErr(300, "广告已被销毁"));
                }
                return;
            }
            if (showingFlag) {
                ADLog.e("当前广告正在展示中，无法重复展示");
                if (listener != null) {
                    listener.onNoAD(ADError.parseErr(300, "广告正在展示中"));
                }
                return;
            }
            if (presented) {
                ADLog.e("同一条广告不允许多次展示，请再次拉取后展示");
                if (listener != null) {
                    listener.onNoAD(ADError.parseErr(300, "不允许多次展示"));
                }
                return;
            }
            // The showing flag is set before the container and views are built, so a second call
            // during setup is also refused.
            showingFlag = true;
            initContainer(container);
            showSplash();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private RelativeLayout rootLayout;
    private RelativeLayout adLayout;
    private RelativeLayout placeholderLayout;
    private MyVideoPlayer videoPlayer;
    private View.OnTouchListener touchListener;
    private ImageView imageView;

    /**
     * Builds the creative for the model's type, adds skip handling, attaches everything to the
     * container and starts the render timeout; the creative's ready callback then continues in
     * showResource.
     */
    public void showSplash() {
        try {
            if (adController != null) {
                if (adController.isADNotReady(this, adModel, 1, listener)) {
                    return;
                }
            }
            isDevDebug();
            forceShowLogo = ADSetting.getInstance().getSplashForceShowLogo();
            rootLayout = new RelativeLayout(activity);
            adLayout = new RelativeLayout(activity);
            rootLayout.setBackgroundColor(ADSetting.getInstance().getSplashBgColor());
            // Every touch is forwarded to the controller, which calls onClickedInternal when it
            // counts as a click; returning false lets the touched view handle the event as well.
            touchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (adController != null) {

                        adController.handleTouchEvent(clickLocation, event, adModel, v, new BaseCallBackListener() {
                            @Override
                            public void call() {
                                onClickedInternal();
                            }
                        });
                    }

                    return false;
                }
            };
            // Duration priority: a positive global setting, then a positive model duration, then
            // the current countdownSec; e.g. setting 0, model 3 gives 3 seconds.
            int splashDuration = ADSetting.getInstance().splashCountDownDuration;
            if (splashDuration > 0) {
                countdownDuration = splashDuration;
            } else {
                countdownDuration = adModel.duration > 0 ? adModel.duration : countdownSec;
            }
            countdownSec = countdownDuration;
            this.cutType = AdConfigManager.getInstance().getLargeADCutType();
            boolean isOriginSize = (cutType == LargeADCutType.ORIGINAL);
            if (adModel.creativeType == 1) {
                // Images stay invisible until showResource has sized them and added the overlays.
                rootLayout.setVisibility(View.INVISIBLE);
                imageView = new ImageView(activity);
                ImageView.ScaleType iStype = ImageView.ScaleType.FIT_XY;
                // With a forced logo the image wraps its content so the space below it stays free;
                // FILL_PARENT always takes the full parent height.
                int resizeType = forceShowLogo ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
                if (cutType == LargeADCutType.FILL_PARENT) {
                    resizeType = ViewGroup.LayoutParams.MATCH_PARENT;
                }

                if (isOriginSize) {
                    imageView.setScaleType(iStype);
                    imageView.setAdjustViewBounds(true);
                    imageView.setMaxWidth(screenWidth);
                    imageView.setMaxHeight(realScreenHeight);
                }

                final BaseADImageRender imageRender = new BaseADImageRender(activity, listener) {
                    @Override
                    public boolean resourceLoaded(Drawable resource) {
                        if (adController != null) {
                            adController.onAdShow(SplashADImp.this, adModel, SplashADImp.this.listener);
                        }
                        // Despite the names, realWidth holds the container height and realHeight
                        // the container width, and they are passed on in that sense.
                        int realWidth = realScreenHeight;
                        int realHeight = screenWidth;
                        int resizeHeight = 0;
                        int adHeight = realScreenHeight;
                        int iv_width = 0;
                        int iv_height = 0;
                        try {
                            if (container != null) {
                                realWidth = container.getMeasuredHeight();
                                realHeight = container.getMeasuredWidth();
                                adHeight = container.getHeight();
                            }
                            imageResWidth = realHeight;
                            imageResHeight = realWidth;
                            Drawable drawable = resource;
                            if (drawable != null) {
                                imageResWidth = drawable.getIntrinsicWidth();
                                imageResHeight = drawable.getIntrinsicHeight();
                            }
                            imgHWRatio = (double) imageResHeight / (double) imageResWidth;
                            resizeHeight = imageResHeight;
                            // The image is scaled to the container width when it is narrower than
                            // the container or taller than it; e.g. image 720x1280 in a 1080 by
                            // 2000 container gives 1280 × 1080 / 720 = 1920.
                            if (imageResWidth < realHeight || imageResHeight > realWidth) {
                                resizeHeight = imageResHeight * realHeight / imageResWidth;
                            }
                            if (imageView != null) {
                                iv_width = imageView.getWidth();
                                iv_height = imageView.getHeight();
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        String s = "realWidth == " + realHeight + "  imageResourceWidth == " + imageResWidth + "    screenWidth == " + screenWidth + "   iv_width == " + iv_width;
                        ADLog.max(logTag + s);
                        s = "realHeight == " + realWidth + "  realScreenHeight == " + realScreenHeight + "  screenHeight == " + screenHeight + "  imageResourceHeight == " + imageResHeight + "  resizeHeight == " + resizeHeight + "  iv_height == " + iv_height;
                        ADLog.max(logTag + s);
                        String des = "广告载体高度为:" + BSUtil.px2dip(activity, realWidth) + " dp";
                        ADLog.high(logTag + des);

                        // A container under 400dp tall is only logged as invalid; display
                        // continues.
                        if (realWidth < BSUtil.dip2px(activity, 400)) {
                            ADLog.e(logTag + "广告载体高度不合法，载体高度不得小于 400dp");
                        }
                        // Gap left under the image, e.g. 2000 − 1920 = 80px, which showResource
                        // weighs against the logo minimum.
                        logoSpace = adHeight - resizeHeight;
                        ADLog.max(logTag + "logoSpace = " + logoSpace);
                        showResource(realHeight, resizeHeight, adModel.adSource);
                        return false;
                    }
                };
                // Uses the first image URL through the cache lookup; an empty list throws, and the
                // outer catch reports it as an ad error.
                final String picPath = CacheUtil.checkOutPicCachedResource(activity, adModel.imageUrls.get(0));
                // Only ads marked full-screen clickable take touches on the whole image; otherwise
                // only the button or shake prompt react.
                if (adModel.canFullScreenClick) {
                    imageView.setClickable(true);
                    imageView.setOnTouchListener(touchListener);
                }
                RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, resizeType);
                adLayout.addView(imageView, imageLP);
                // In debug mode the image load is posted to the handler instead of started
                // directly.
                if (isDevDebug()) {
                    final ImageView targetView = imageView;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(activity).load(picPath).listener(imageRender).into(targetView);
                        }
                    }, 0);
                } else {
                    try {
                        Glide.with(activity).load(picPath).listener(imageRender).into(imageView);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } else if (adModel.creativeType == 2) {
                videoPlayer = new MyVideoPlayer(activity);
                final BaseVideoListener videoListener = new BaseVideoListener() {
                    @Override
                    public void start() {
                        if (adController != null) {
                            adController.onAdShow(SplashADImp.this, adModel, listener);
                        }
                        // As in the image path, realWidth holds the height and realHeight the
                        // width of the container.
                        int realWidth = realScreenHeight;
                        int realHeight = screenWidth;
                        int resizeHeight = realScreenHeight;
                        if (container != null) {
                            realWidth = container.getHeight();
                            realHeight = container.getWidth();
                            resizeHeight = container.getHeight();
                        }
                        // A container height that is zero or not below the screen height falls
                        // back to realScreenHeight.
                        if (realWidth > 0 && realWidth < screenHeight) {
                        } else {
                            realWidth = realScreenHeight;
                        }
                        // Gap under a full-width 720x1280-ratio video, e.g. container 2000px and
                        // video 1920px leave 80px; FILL_PARENT instead gives the video the whole
                        // container height and no logo gap.
                        logoSpace = realWidth - videoOffset;
                        if (cutType == LargeADCutType.FILL_PARENT) {
                            logoSpace = 0;
                            videoOffset = resizeHeight;
                        }
                        showResource(realHeight, videoOffset, adModel.adSource);
                        videoPlayer.refreshLayout();
                    }

                    @Override
                    public void loading() {

                    }

                    @Override
                    public void loaded() {

                    }

                    @Override
                    public void ready(long duration) {

                    }

                    @Override
                    public void init() {

                    }

                    @Override
                    public void pause() {

                    }

                    @Override
                    public void complete() {
                        onCountdownEnd();
                    }

                    @Override
                    public void error(ADError error) {
                        onVideoError();
                    }
                };
                videoPlayer.initCache(activity);
                // Playback progress feeds updateCountdown, so video ads count down from the actual
                // position rather than the timer.
                videoPlayer.setVideoProgressListener(new VideoProgressListener() {
                    @Override
                    public void opProgress(int percent, long opPosition, long duration) {
                        updateCountdown(opPosition, duration);
                    }
                });
                if (isDevDebug()) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoPlayer.initSplashData(adController, SplashADImp.this, adModel, splashHolderDrawable, videoListener, touchListener);
                            videoPlayer.startVideo();
                        }
                    }, 0);
                    videoPlayer.setVisibility(View.GONE);
                    rootLayout.setBackgroundColor(Color.YELLOW);
                } else {
                    videoPlayer.initSplashData(adController, this, adModel, splashHolderDrawable, videoListener, touchListener);
                }

                adLayout.addView(videoPlayer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (adModel.creativeType == 101) {
                richView = new SplashGalleryView(activity);
                initRichView();
            } else if (adModel.creativeType == 102) {
                richView = new SplashSlidingView(activity);
                initRichView();
            } else if (adModel.creativeType == 103) {
                richView = new SplashCubeView(activity);
                initRichView();
            } else if (adModel.creativeType == 104) {
                richView = new SplashSwipeVideoView(activity);
                initRichView();
            } else {
                AdController.handleAdError(activity, ADError.parseErr(211), listener);
                return;
            }
            if (!hasCustomSkip) {
                // Counted rich media show the seconds from the start; other types show plain text
                // until the countdown or playback progress updates it.
                skipView.setText(isRichCount() ? String.format(skipFormat, countdownSec) : "跳过");
            }
            skipView.bringToFront();
            // Skipping reports the skip to the controller and then closes the ad; the same
            // listener is re-attached to custom skip views on each tick.
            skipClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adController != null) {
                        adController.reportAdSkip(adModel);
                    }
                    closeAd();
                }
            };
            skipView.setOnClickListener(skipClickListener);
            rootLayout.addView(adLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A custom skip view is never added here; the caller places it.
            if (!hasCustomSkip) {
                rootLayout.addView(skipView, SplashUtil.getDefaultSkipViewLP(activity));
            }
            RelativeLayout.LayoutParams vigLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            vigLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
            if (isDevDebug()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        container.addView(rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                }, -100);
            } else {
                container.addView(rootLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // The render deadline starts only after the views are attached.
            startLinkTimer();
        } catch (Throwable e) {
            e.printStackTrace();
            AdController.handleAdError(activity, e, listener);
        }
    }

    /**
     * Decides whether rich media use the timer countdown: true when the model is missing, or when
     * the global setting requires it for rich media.
     */
    public boolean isRichCount() {
        if (mAdModel == null) {
            return true;
        }
        if (ADSetting.getInstance().isSplashRichNeedCountDown && isRichMedia()) {
            return true;
        }
        return false;
    }


    /**
     * Rich media are the creative types 101 to 104, the ones showSplash maps to the gallery,
     * sliding, cube and swipe-video views.
     */
    public boolean isRichMedia() {
        if (adModel != null) {
            return mAdModel.creativeType == 101 || mAdModel.creativeType == 103 || mAdModel.creativeType == 102 || mAdModel.creativeType == 104;
        } else {
            ADLog.high(logTag + "未获取到广告信息，无法判断是否为富媒体广告。");
            return false;
        }
    }

    /**
     * Read in initScreen and resetHeight, so it must be set before loadAD to affect layout.
     */
    public void showInNotch(boolean showInNotch) {
        this.showInNotchFlag = showInNotch;
    }


    private LargeADCutType cutType;

    /**
     * Notifies dismissal before destroy, because destroy clears the listener.
     */
    public void closeAd() {
        if (listener != null) {
            listener.onADDismissed();
        }
        destroy();
    }

    @Override
    public void destroy() {
        try {
            unregisterSensor();
            cancelCountdown();
            cancelLinkTimer();
            cancelJumpTimer();
            if (videoPlayer != null && activityDestroyed) {
                videoPlayer.destroy();
                videoPlayer = null;
            }
            if (richView != null) {
                if (richView instanceof SplashSwipeVideoView) {
                    SplashSwipeVideoView videoRichView = (SplashSwipeVideoView) richView;
                    if (videoRichView != null && activityDestroyed) {
                        videoRichView.destroyVideo();
                    }
                }
                richView.destroy();
            }
            // Clearing the listener stops any later timer or media callback from reaching the
            // caller.
            if (listener != null) {
                listener = null;
            }
            // Lifecycle callbacks are unregistered only when the host activity is destroyed;
            // otherwise they stay registered but ignore resume and pause once destroyedFlag is
            // set.
            if (activity != null && activityDestroyed) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
            }
            if (lifeCallBack != null) {
                lifeCallBack.listener = null;
            }
            skipClickListener = null;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The finally block ensures the base cleanup runs and the instance counts as destroyed
            // even if releasing something failed.
            super.destroy();
            destroyedFlag = true;
        }

    }
}
