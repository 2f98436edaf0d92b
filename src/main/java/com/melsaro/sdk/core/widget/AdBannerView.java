/*
 * Abstract base for banner ad views. Subclasses must bind an AdModel through setAd, while this
 * class supplies default button text, no-op listener setters, a stored touch listener and a way to
 * stop running animations. The touch listener and animator are protected so subclasses can use
 * them.
 */
package com.melsaro.sdk.core.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.LinearLayout;

import com.solraren.sdk.basic.util.BYStringUtil;
import com.melsaro.sdk.core.BaseAdListener;
import com.melsaro.sdk.core.model.AdModel;
import com.melsaro.sdk.util.AnimationUtil;

public abstract class AdBannerView extends LinearLayout {
    protected OnTouchListener touchListener;
    protected ObjectAnimator animator;
    public abstract void setAd(AdModel model) ;

    public void setBaseAdListener(BaseAdListener listener ){}

    /**
     * Returns the model's slogan when it is not empty. Otherwise action 1 gives the learn-more
     * label, action 2 the download label, and any other action an empty string. A null model also
     * yields an empty string, and any thrown error is printed and the current value returned.
     */
    public String getButtonText(AdModel adModel  ){
        String sss ="" ;
        try{
            if(adModel != null ){
                sss = adModel.slogan  ;
                if(BYStringUtil.isEmpty(sss)){
                    sss = "";
                    if(adModel.action == 1){
                        sss = "了解更多";
                    }else if(adModel.action == 2){
                        sss = "立即下载" ;
                    }
                }
            }
        }catch( Throwable tt ){
            tt.printStackTrace();
        }
        return sss ;
    }

    public void setRichMediaActionListener( com.melsaro.sdk.listener.RichMediaActionListener actionListener ){

    }

    protected AdBannerView(Context context) {

        super(context);
    }

    /**
     * Stops the shared AnimationUtil animation first, then cancels this view's animator only if
     * one is set and running. Errors are printed, not thrown.
     */
    public void stopAnimation() {
        try{
            AnimationUtil.INSTANCE.stop() ;
            if(animator != null && animator.isRunning()){
                animator.cancel();
            }
        }catch ( Throwable tt ){
            tt.printStackTrace();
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
     * Only stored for subclasses; this class does not attach it to the view itself.
     */
    public void setADTouchListener( OnTouchListener onTouchListener ){

        touchListener = onTouchListener ;
    }
}
