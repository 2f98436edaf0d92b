/*
 * Animation that, over its run, moves a view left in 3D camera space while turning it about the Y
 * axis from 50 degrees back to 0. The Camera and Matrix are created in initialize and reused every
 * frame.
 */
package com.melsaro.sdk.core.splash;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.melsaro.sdk.util.ADLog;

public class CubeLeftOutAnimation extends Animation {

    private int width;
    private int height;
    private Camera camera;
    private Matrix matrix;

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        matrix = new Matrix();

        this.width = width;
        this.height = height;
    }


    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
      try {
          super.applyTransformation(interpolatedTime, t);

          // Rotation falls linearly: t=0 gives 50, t=0.5 gives 25 and t=1 gives 0. Meanwhile the
          // camera x offset goes from 0 through -width/2 to -width.
          float rotate = 50 * (1 - interpolatedTime);

          camera.save();
          camera.translate(-width * interpolatedTime, 0, 0);
          camera.rotateY(rotate);
          camera.getMatrix(matrix);
          camera.restore();

          // preTranslate makes (0, height/2), the left edge's midpoint, the origin for the camera
          // transform, and postTranslate then places it at (width, height/2). height/2 is integer
          // division, so a height of 101 gives 50.
          matrix.postTranslate(width, height / 2);
          matrix.preTranslate(0, -height / 2);

          ADLog.high("[CubeLeftOutAnimation] rotate = " + rotate);


          // postConcat applies this matrix after any transformation already held in t.
          t.getMatrix().postConcat(matrix);
      }catch (Throwable ex){
          ex.printStackTrace();
      }

    }
}
