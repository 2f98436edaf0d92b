/*
 * Base for rich-media ad views that run a shake-to-act interaction. startShakeAnimation rocks the
 * lottie image once, and when that animation starts it calls onSensor. onSensor forwards each
 * angle reported by ShakeUtil to the subclass's handleAngel on the main thread. Subclasses
 * implement init, which every constructor calls, and setAd. They use the stored listeners, the
 * wifi-gated allowImmCache check and getSlogan for call-to-action text. destroy releases
 * ShakeUtil, cancels a running animation and drops the activity.
 */
package com.melsaro.sdk.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.melsaro.sdk.core.BaseAdListener;
import com.melsaro.sdk.core.config.ADSetting;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.listener.RichMediaActionListener;
import com.melsaro.sdk.util.ADStringUtil;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.ShakeUtil;

/**
 * 描述        富媒体view的基类：将切面 插屏 开屏的基类都可以使用此类的实现
 */

public abstract class BaseRichMediaView extends LinearLayout {
    public View.OnTouchListener touchListener;//点击事件
    public ImageView lottie;//旋转动画角
    public boolean isAllPreCached = false;
    /**
     * These three values are copied from ADSetting when the view is constructed, so later setting
     * changes never reach an existing view.
     */
    public boolean isRichNeedPreCache = ADSetting.getInstance().isRichNeedPreCache;
    public boolean isForceNeedPreCache = ADSetting.getInstance().isRichForceNeedPreCache;
    public int cacheWaitTime = ADSetting.getInstance().richWaitPreCacheTime;
    public ObjectAnimator anim;
    public RichMediaActionListener actionListener;
    public BaseAdListener baseAdListener;
    public Activity activity;
    public boolean allWC = false;

    public BaseRichMediaView(Activity context) {
        super(context);
        this.activity = context;
        // init runs inside this constructor, after this class's fields are set but before any
        // subclass field initializers run, so subclass fields assigned at their declaration still
        // hold default values inside init; the same holds for every constructor.
        init();
    }

    public BaseRichMediaView(Activity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.activity = context;
        init();
    }

    public BaseRichMediaView(Activity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = context;
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BaseRichMediaView(Activity context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.activity = context;
        init();
    }

    public void onSensor() {
        try {
            ShakeUtil.INSTANCE.setAngelChangeListener(new ShakeUtil.AngelChangeListener() {
                @Override
                public void onshake(final int angel) {
                    // Posting to the main looper makes handleAngel always run on the UI thread,
                    // whatever thread ShakeUtil reports from.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleAngel(angel);
                        }
                    });

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void startShakeAnimation() {
        try {
            // One 800 ms linear swing of lottie's rotation from 15 to -15 degrees and back to 15,
            // played once.
            anim = ObjectAnimator.ofFloat(lottie, "rotation", 15, -15, 15);
            anim.setInterpolator(new LinearInterpolator());
            anim.setDuration(800);
            anim.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The end callback also fires after a cancel, so clearing anim here lets
                    // destroy skip an animator that has already finished or been stopped.
                    anim = null;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The angle listener is registered only when the first swing actually begins,
                    // not when startShakeAnimation is called.
                    onSensor();
                }

            });
            anim.start();
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /**
     * 获取广告标语
     */
    public String getSlogan(AdModel adModel) {
        try {
            if (adModel != null) {
                String slogan = adModel.slogan;
                // Example: with an empty slogan, action 1 returns the first fixed label and action
                // 2 the second; any other action, a null model or a thrown error falls through to
                // the empty string.
                if (!ADStringUtil.isEmpty(slogan)) {
                    return slogan;
                } else {
                    if (adModel.action == 1) {
                        return "了解更多";
                    } else if (adModel.action == 2) {
                        return "立即下载";
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }


    public boolean allowImmCache() {
        // When wifi is required and the view has been destroyed (activity null), caching is
        // refused; without the wifi requirement any network allows it.
        if (ADSetting.getInstance().isRichNeedWifi) {
            if (activity == null) {
                return false;

            }
            return BSUtil.isWIFI(activity);
        }

        return true;

    }

    /**
     * Called on the main thread through onSensor with each reported angle; what an angle triggers
     * is left to the subclass.
     */
    public abstract void handleAngel(int angel);//抖动角度的处理

    /***
     * 设置数据源
     */
    public abstract void setAd(AdModel adModel);

    /**
     * 初始化
     */
    public abstract void init();

    public void setBaseAdListener(BaseAdListener listener) {
        try {
            this.baseAdListener = listener;
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    public void setRichMediaActionListener(RichMediaActionListener richMediaActionListener) {
        try {
            this.actionListener = richMediaActionListener;
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    public void setADTouchListener(OnTouchListener onTouchListener) {
        try {
            touchListener = onTouchListener;
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * 销毁动画和解绑传感器，由各自的view决定
     */
    public void destroy( ) {
        try {
            ShakeUtil.INSTANCE.destroy();
            if (anim != null) {
                if (anim.isRunning()) {
                    anim.cancel();
                }
            }
            // Nulling activity last means allowImmCache returns false from now on whenever wifi is
            // required.
            activity = null;
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

}
