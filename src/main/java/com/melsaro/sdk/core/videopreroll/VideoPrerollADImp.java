/*
 * Plays a sequence of pre-roll ads inside a caller-supplied container, with one shared countdown
 * driving the whole sequence. When the ad list loads, one view is built per ad and only the first
 * is prepared. render() then shows the first ad, works out each ad's end time and attaches the
 * skip label. startCountingTimer() ticks once per tickStep seconds; each tick renders the next ad
 * at its boundary, shows the skip label once enough time has passed, and closes everything at
 * zero. Activity lifecycle callbacks pause the countdown while the host activity is paused and
 * destroy the ads when it is destroyed.
 */
package com.melsaro.sdk.core.videopreroll;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsaro.sdk.core.AdController;
import com.melsaro.sdk.core.BaseMultiAD;
import com.melsaro.sdk.core.config.LifeCallBack;
import com.melsaro.sdk.core.model.ADListModel;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.core.splash.SplashUtil;
import com.melsaro.sdk.util.ADError;
import com.melsaro.sdk.util.ADLog;
import com.melsaro.sdk.util.BSUtil;
import com.melsaro.sdk.util.WeakRefHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPrerollADImp extends BaseMultiAD {
    public VideoPrerollADListener adListener;
    public List<VideoPrerollADView> adViews;

    public RelativeLayout rootLayout;
    public TextView skipView;

    public Timer countingTimer;
    public TimerTask countingTask;
    public ViewGroup container;
    /**
     * Skip label text; %d is filled with the remaining seconds of the whole sequence.
     */
    public String skipTextFormat = "跳过 %d";
    /**
     * Seconds each ad is shown, indexed like adViews; filled by render().
     */
    public int[] durations;
    /**
     * End time of each ad in seconds from the start, e.g. durations 5, 10, 15 give 5, 15, 30, and
     * the last entry is the total length.
     */
    public int[] cumulativeTimes;

    /**
     * Seconds removed from remainingTime per tick; the timer period is tickStep * 1000 ms.
     */
    public int tickStep = 1;
    /**
     * Elapsed seconds before the skip label appears; with the default, it stays hidden until 999
     * seconds have passed.
     */
    public int showSkipTime = 999;
    /**
     * Seconds left in the whole sequence; render() adds every duration to it and each unpaused
     * tick subtracts tickStep.
     */
    public int remainingTime = 0;
    public int renderingPos = 0;

    /**
     * Set by the lifecycle callbacks; while true, ticks still arrive but leave remainingTime
     * unchanged, so the countdown freezes.
     */
    public boolean paused = false;
    public VideoPrerollMediaListener mediaListener;
    public boolean preCacheVideoAd = true;

    public String logTag="[VideoPrerollAD] ";
	public LifeCallBack lifeCallBack;

    public VideoPrerollADImp(Activity activity,
                          String appID,
                          ViewGroup container,
                          VideoPrerollADListener adListener) {
        super(activity, appID);

        this.adListener = adListener;
        this.container = container;
        try {
            rootLayout = new RelativeLayout(activity);
            skipView = getDefaultSkipView(mActivity);
            if (skipView != null) {
                skipView.setVisibility(View.GONE);
            }
            if (lifeCallBack==null){
				lifeCallBack=new LifeCallBack() {
					@Override
					public void onActivityDestroyed(Activity activity) {
						super.onActivityDestroyed(activity);
						if (activity ==mActivity){
							destroy();
						}
					}
					@Override
					public void onActivityPaused(Activity activity) {
						super.onActivityPaused(activity);
						if (activity ==mActivity){
							paused=true;
						}
					}

					@Override
					public void onActivityResumed(Activity activity) {
						super.onActivityResumed(activity);
						if (activity ==mActivity){
							paused=false;
						}
					}
				};
			}
            // Unregistering first keeps the same callback object from being registered twice.
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
			activity.getApplication().registerActivityLifecycleCallbacks(lifeCallBack);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void adRequestError(ADError adError) {
        AdController.handleAdError(mActivity, adError, adListener, false);
    }

    @Override
    public void adRequestOk(ADListModel adListModel) {
        try {
            if (adListModel == null || adListModel.adList == null || adListModel.adList.size() == 0) {
                ADLog.e("未获取到" + this.getClass().getSimpleName() + "广告信息，跳过展示。");
                AdController.handleAdError(mActivity, ADError.parseErr(204, "贴片广告为空"), adListener, false);
                return;
            }

            adViews = new ArrayList<>();

            // If any model is reported not ready, the method returns here, before the error
            // callback, onADLoaded or prepare.
            for (AdModel model : adListModel.adList) {
                //判断广告是否忽略
                if (adController != null && adController.isADNotReady(this, model, 3, null)) {
                    return;
                }
                adViews.add(new VideoPrerollADView(mActivity, model, this, rootLayout, adListener));

                isDevDebug();
            }

            if (adViews.size() == 0) {
                AdController.handleAdError(mActivity,
                        ADError.parseErr(204, "贴片广告列表为空"), adListener, false);
                return;
            }

            //将监听回调对象传入子view
            for (VideoPrerollADView view : adViews) {
                if (view.isVideo()) {
                    view.setMediaListener(mediaListener);
                }
                view.setPreCacheVideoAd(preCacheVideoAd);
            }
            //调用监听回调
            if (adListener != null) {
                adListener.onADLoaded(adViews);
            }

            //准备第一个广告
            adViews.get(0).prepare();

        } catch (Throwable e) {
            e.printStackTrace();
            String errStr;
            if (e.getCause() != null) {
                errStr = e.getCause().toString();
            } else {
                errStr = "no cause";
            }
            AdController.handleAdError(mActivity,
                    ADError.parseErr(300, errStr), adListener);
        }
    }

    /**
     * 创建默认的跳过按钮
     */
    public static TextView getDefaultSkipView(Context context) {
        try {
            TextView textView = new TextView(context);
            // Padding is given in dp and converted to pixels, so the label keeps its size across
            // screen densities.
            int paddingHor = BSUtil.dip2px(context, 6);
            int paddingVer = BSUtil.dip2px(context, 3);
            textView.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.GRAY);
            drawable.setCornerRadius(90);
            // Alpha 100 of 255 makes the gray pill background translucent.
            drawable.setAlpha(100);
            textView.setBackground(drawable);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(14);
            textView.setGravity(Gravity.CENTER);
            return textView;
        } catch (Throwable e) {
            e.printStackTrace();
            // Callers check for null, so a failure here leaves the ads without a skip label
            // instead of failing.
            return null;
        }

    }

    /**
     * 关闭广告
     */
    public void closeAd() {
        // The listener is notified before destroy(), because destroy() clears adListener.
        if (adListener != null) {
            adListener.onADClosed();
        }
        destroy();
    }

    /**
     * 完全销毁广告链接、view、及自身
     */
    @Override
    public void destroy() {
        // The timer is stopped first so that no tick runs against views that are being destroyed.
        cancelCountingTask();
        try {
            if (adViews != null) {
                if (adViews.size() > 0) {
                    for (VideoPrerollADView view : adViews) {
                        view.destroy();
                    }
                }
                adViews.clear();
                adViews = null;
            }
            if (adListener != null) {
                adListener = null;
            }
            if (container != null) {
                container.removeAllViews();
            }
            removeAllViews();
            if (mActivity!=null){
            	mActivity.getApplication().unregisterActivityLifecycleCallbacks(lifeCallBack);
			}
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.destroy();
        }

    }

    /**
     * 广告展示方法
     */
    public void render() {
        try {
            if (adViews == null || adViews.size() == 0) {
                ADLog.e("未获取到广告信息，无法展示");
                return;
            }

            int size = adViews.size();

            ADLog.high(logTag+"共获取到" + size + "个前贴片广告");

            // Requires adRequestOk to have filled adViews and container to be non-null; the arrays
            // are sized to the ad count.
            durations = new int[size];
            cumulativeTimes = new int[size];

            for (int i = 0; i < size; i++) {
                VideoPrerollADView view = adViews.get(i);
                view.setPos(i);
                if (i == 0) {
                    // Only the first ad is rendered now; later ads are rendered by the countdown
                    // when their start time is reached.
                    view.render();
                }
                int duration = view.getDuration();
                // A video keeps its reported duration even if that is zero; any other ad without a
                // positive duration gets 5 seconds, e.g. an image reporting 0 gets 5.
                if (view.isVideo() || duration > 0) {
                    durations[i] = duration;
                } else {
                    durations[i] = 5;
                }
                remainingTime = remainingTime + durations[i];
                cumulativeTimes[i] = remainingTime;
            }
            container.addView(rootLayout, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (skipView != null) {
                skipView.setText(String.format(skipTextFormat, remainingTime));
                // The default label is attached only once; a label that already has a parent is
                // left where it is.
                if (skipView.getParent() == null) {
                    rootLayout.addView(skipView, SplashUtil.getDefaultSkipViewLP(mActivity));
                }
            }


        } catch (Throwable e) {
            e.printStackTrace();
            AdController.handleAdError(mActivity, ADError.parseErr(301), adListener);
        }

    }

    private void cancelCountingTask() {
        try {
            if (countingTimer != null) {
                // cancel and purge drop the scheduled work, and the fields are cleared because a
                // cancelled TimerTask cannot be scheduled again, so the next start builds new
                // ones.
                countingTimer.cancel();
                countingTimer.purge();
                countingTimer = null;
            }
            if (countingTask != null) {
                countingTask.cancel();
                countingTask = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void startCountingTimer() {
        try {
            if (countingTimer == null) {
                countingTimer = new Timer();
            }
            if (countingTask == null) {
                countingTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer thread, so it only posts a message and leaves all view
                        // and state changes to countdownHandler.
                        Message msg = new Message();
                        msg.what = 1;
                        countdownHandler.sendMessage(msg);
                    }
                };
            }
            // The first tick comes 1100 ms after start, then one every tickStep seconds.
            int firstDelayTime = 1100;

            countingTimer.schedule(countingTask, firstDelayTime, tickStep * 1000);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 倒计时回调，刷新skip控件
     */
    private Handler.Callback countdownCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    if (paused) {
                        ADLog.dd("用户离开当前页，倒计时同步暂停");
                        return true;
                    }
                    remainingTime = remainingTime - tickStep;
                    int remainingMillis = remainingTime * 1000;
                    ADLog.high(logTag + "remainingTime == " + remainingMillis + "; renderingPos = " + renderingPos);
                    if (adListener != null) {
                        adListener.onADTick(remainingMillis);
                    }
                    //显示跳过按钮
                    int passedTime = cumulativeTimes[cumulativeTimes.length - 1] - remainingTime;
                    if (passedTime >= showSkipTime) {
                        if (skipView != null) {
                            skipView.setText(String.format(skipTextFormat, remainingTime));
                            skipView.bringToFront();
                            skipView.setVisibility(View.VISIBLE);
                        }
                    }

                    // The last ad has no successor, so the loop stops one short; when elapsed time
                    // equals an ad's end time the next ad is rendered, e.g. at 5 seconds with ends
                    // 5, 15, 30 the second ad starts.
                    for (int i = 0; i < cumulativeTimes.length - 1; i++) {
                        int time = cumulativeTimes[i];
                        if (passedTime == time) {
                            adViews.get(i + 1).render();
                            if (skipView.getParent() != null) {
                                ((ViewGroup) (skipView.getParent())).removeView(skipView);
                            }
                            // The skip label is moved to the top of rootLayout so it stays above
                            // the newly rendered ad.
                            rootLayout.addView(skipView, SplashUtil.getDefaultSkipViewLP(mActivity));
                        }
                    }
                    if (remainingTime <= 0) {
                        closeAd();
                    }
                } else {
                    return true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;

        }
    };

    /**
     * Field initializers run in textual order, so countdownCallback is already assigned when this
     * handler is built.
     */
    private Handler countdownHandler = new WeakRefHandler(countdownCallback);


    /**
     * Called with the view whose ad failed; jumps the countdown to the end of that ad's slot so
     * the next ad starts at once.
     */
    public void skipCount(VideoPrerollADViewImp videoPrerollADViewImp) {
        try {
            if (remainingTime<=0){
                return;
            }
            int failedPos = videoPrerollADViewImp.pos;
            ADLog.dd("第"+(failedPos + 1)+"个广告加载失败");

            int failedCumulativeEndTime = cumulativeTimes[failedPos];
            // Seconds that belong to the ads after the failed one; e.g. ends 5, 15, 30 and a
            // failed second ad give 30 - 15 = 15.
            int newReferenceLength = cumulativeTimes[cumulativeTimes.length-1]-failedCumulativeEndTime;
            // remainingTime is already inside a later ad's slot, so nothing is skipped.
            if (remainingTime<=newReferenceLength){
                return;
            }

            // The failed ad is the last one, so there is nothing left to play.
            if (cumulativeTimes.length-1==failedPos){
                ADLog.dd("仅有1个广告且加载失败，关闭广告");
                closeAd();
                return;
            }

            // One extra tickStep means the next tick lands exactly on the failed ad's end time: 16
            // becomes 15, elapsed is 30 - 15 = 15, which equals cumulativeTimes[1], so the third
            // ad is rendered.
            remainingTime=newReferenceLength+tickStep;
            ADLog.dd("跳过第" + (failedPos + 1) + "个广告的倒计时");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * The custom label starts hidden and is shown later by the countdown like the default one;
     * render() attaches it only if it has no parent.
     */
    public void setCusSkipView(TextView skipView) {
        this.skipView = skipView;
        skipView.setVisibility(View.GONE);
    }

    /**
     * Value in seconds of elapsed sequence time, compared with passedTime on each tick.
     */
    public void setShowSkipTime(int showSkipTime) {
        this.showSkipTime = showSkipTime;
    }


    public void setMediaListener(VideoPrerollMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setPreCacheVideoAd(boolean preCacheVideoAd) {
        this.preCacheVideoAd = preCacheVideoAd;
    }
}
