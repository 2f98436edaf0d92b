/*
 * One red-packet sprite that falls or rises. It holds its bitmap, size, speed, rotation and
 * position, which the owning view moves each frame and hit-tests on touch. x and y stay at -9999
 * until randomizePosition gives a starting point, and that happens only once.
 */
package com.melsaro.sdk.core.widget;

import android.graphics.Bitmap;

import com.solraren.sdk.basic.util.BYLog;

import java.util.Random;

public class RedPacketItem {
    public float startX ;
    public float endX;
    public float rotationSpeed;
    public float rotation;
    public float speed;
    public int width;
    public int height;
    public Bitmap bitmap;
    public boolean isFlipped;
    /**
     * y 是向下的，
     */
    public float x = -9999;
    public float y = -9999;
    public long lastFlipTime; // 上次反转的时间戳（毫秒）


    /**
     * Width is the bitmap width, and height works out to the bitmap height because width divided
     * by the bitmap width is 1. Speed is a random 500 to 799 px/s. A null bitmap throws inside the
     * try, so the fields keep their defaults.
     */
    public RedPacketItem(Bitmap bitmap ){
        try {
            width = bitmap.getWidth();
            height = bitmap.getHeight() * width / bitmap.getWidth();
            this.bitmap = bitmap ;
            speed = new Random().nextInt(300) + 500 ;
            rotationSpeed = 25 ;
            randomFlip();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true when a random number from 1 to 10 is even, so about half the time. It changes
     * no field itself.
     */
    public boolean randomFlip() {
        /**
         * 生成个随机数
         */
        int randomNum = new Random().nextInt(10) + 1 ;
        boolean isOK = randomNum % 2 == 0 ;
        return isOK;
    }
    /**
     * Chooses a start point only once. For direct 1 the item starts 30 px below the bottom with no
     * rotation, at a random x in [0, viewWidth). Otherwise it starts one height above the top, at
     * a random x in [0, viewWidth - width), with a tilt from -90 to 90 degrees. endX is a random x
     * the item drifts toward. If the nextInt bound is not positive, nextInt throws, the error is
     * caught and x stays unset.
     */
    public void randomizePosition(int viewWidth, int viewHeight,int direct) {
        try {
            //防止重复设置，值
            if (x == -9999 &&  y == -9999) {
            }else{
                BYLog.dev("randomXYPoint  ，已设置过xy信息 ");
                return;
            }
            Random random = new Random();

            int rx = 0 ;
            if(direct == 1){
                //向上，=======图片是从屏幕下面，从下往上飘,
                y= (viewHeight)+30 ;
                rx = random.nextInt(viewWidth);
                rotation = 0 ;
            }else{
                y = -this.height  ; //向下
                rx = random.nextInt(( viewWidth-width));
                rotation = (float) Math.random() * 180 - 90;
            }
            BYLog.dev("rx = "+rx+"， width = " + width+"， viewWidth = " + viewWidth);

            // Keeps the start x at 0 or more.
            x = Math.max(rx,0) ;
            startX = x ;
            endX = random.nextInt(viewWidth)  ;
            BYLog.dev("x = "+x+"， y = " + y+" ， endX = " + endX);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //检查点击是否在图片范围内
    public boolean hitTest(float touchX, float touchY) {
        float lateralExpansion = 30;
        float verticalExpansion = 30;
        return touchX > x - lateralExpansion
                && touchX < x + lateralExpansion + width
                && touchY > y - verticalExpansion
                && touchY < y + verticalExpansion + height;
    }

    /**
     * Recycles the bitmap unless it is already recycled. The same Bitmap object can be held by
     * several items and by the view's list, so this frees it for all of them.
     */
    public void recycleBitmap(){
        try{
            if (bitmap != null && bitmap.isRecycled() == false ){
                bitmap.recycle();
            }
        }catch ( Throwable tt ){
            tt.printStackTrace();
        }
    }
}
