// Missing part of the vendored Mercury ad SDK (com.melsaro.sdk), written from its caller: a banner
// picture enters with one entrance animation picked at random, played by AndroidViewAnimations
// (com.daimajia.androidanimations, the library the SDK shades under thirdParty.animator).
package com.melsaro.sdk.thirdParty.animator;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Random;

public class AnimatorUtil {
    private static final Techniques[] ENTRANCES = {
            Techniques.FadeIn, Techniques.ZoomIn, Techniques.SlideInLeft, Techniques.SlideInRight,
            Techniques.SlideInUp, Techniques.BounceIn, Techniques.FlipInX
    };
    private static final Random RANDOM = new Random();

    public static void randomAnim(View view) {
        if (view == null) {
            return;
        }
        YoYo.with(ENTRANCES[RANDOM.nextInt(ENTRANCES.length)]).duration(800).playOn(view);
    }
}
