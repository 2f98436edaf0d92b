/*
 * Animation that moves a view from width to 0 along x in 3D camera space while turning it about
 * the Y axis from 0 to -50 degrees. The Camera and Matrix are created in initialize and reused
 * every frame.
 */
package com.melsaro.sdk.core.splash;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CubeRightInAnimation extends Animation {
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

            // Rotation grows linearly in the negative direction: t=0 gives 0, t=0.5 gives -25 and
            // t=1 gives -50. The camera x offset goes from width through width/2 to 0.
            float rotate = -50 * interpolatedTime;

            camera.save();
            camera.translate(width - width * interpolatedTime, 0, 0);
            camera.rotateY(rotate);
            camera.getMatrix(matrix);
            camera.restore();

            // preTranslate makes (width, height/2), the right edge's midpoint, the origin for the
            // camera transform, and postTranslate then places it at (0, height/2). height/2 uses
            // integer division.
            matrix.postTranslate(0, height / 2);
            matrix.preTranslate(-width, -height / 2);

            t.getMatrix().postConcat(matrix);
        }catch (Throwable ex){
            ex.printStackTrace();
        }

    }

}
