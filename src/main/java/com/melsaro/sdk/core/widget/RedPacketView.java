/*
 * Plays a red-packet rain of bitmap sprites that fall from the top, or rise from the bottom when
 * animType is 1, and that can be tapped. playWithMaterials clears old sprites, decodes the image
 * files into square bitmaps and creates redPacketCount items that reuse them in turn. It then
 * starts an endlessly repeating ValueAnimator whose update callback moves every item and redraws.
 * Items get start points in onMeasure. The run ends animTime ms after playback starts, when
 * stopAnimation recycles all bitmaps and cancels the animator.
 */
package com.melsaro.sdk.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.solraren.sdk.basic.device.BYDevice;
import com.solraren.sdk.basic.util.BYStringUtil;
import com.melsaro.sdk.util.LogUtil;
import com.melsaro.sdk.util.ScreenUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * 红包飘雨,
 */
public class RedPacketView extends View {

    private OnRedPacketClickListener clickListener;
    /**
     * Sprites in draw order. The last one is drawn on top and is hit-tested first.
     */
    private final ArrayList<RedPacketItem> items = new ArrayList<RedPacketItem>();
    private ValueAnimator animator;
    private Paint paint;
    /**
     * Time of the previous frame, used to work out how far each item moves per frame.
     */
    private long startTime;
    /**
     * Set when playback starts and not changed by frames, so it measures total run time and
     * staggers item starts.
     */
    private long lastUpdateTime;
    /**
     * Run length in milliseconds, 5000 by default.
     */
    public int animTime = 5 * 1000;
    /**
     * Number of sprites playWithMaterials creates; it has to be set before that call.
     */
    public int redPacketCount;
    /** 正常红包图片的大小 */
    private int bitmapSize = 260;
    /** 飘落动画类型，
     * 1 为向上飘
     */
    public int animType;
    /**
     * Decoded, scaled source images. Items hold references to these same objects.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * 视图高度，宽度
     */
    private int viewHeight;
    private int viewWidth;

    /**
     * Recycles every bitmap through the items and then through the source list, and empties both
     * lists. The isRecycled checks let a shared bitmap be met twice.
     */
    private void recycleBitmaps() {
        try {
            for (RedPacketItem item : items) {
                item.recycleBitmap();
            }
            for (Bitmap bitmap : bitmaps) {
                if(bitmap != null && bitmap.isRecycled() == false ){
                    bitmap.recycle();
                }
            }
            bitmaps.clear();
            items.clear();
        }catch(Throwable tt ){
            tt.printStackTrace();
        }
    }
    public RedPacketView(Context context) {
        super(context);
        initView();
    }

    /**
     * Sets up paint for smooth scaled drawing, a 0-to-1 animator and a hardware layer. The
     * starting width and height come from BYDevice.getSWValue and getSHValue, swapped when not in
     * portrait, until onMeasure supplies the real size.
     */
    private void initView() {

        paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setDither(true);
        paint.setAntiAlias(true);
        animator = ValueAnimator.ofFloat(0, 1);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (ScreenUtil.isPortrait(getContext())) {
            viewWidth = BYDevice.getSWValue();
            viewHeight = BYDevice.getSHValue();
        }else{
            viewWidth = BYDevice.getSHValue();
            viewHeight = BYDevice.getSWValue();
        }
        setupAnimator();
    }


    private void setupAnimator() {
        try {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Frame step. It stops everything once more than animTime ms have passed since
                    // playback began.
                    long now = System.currentTimeMillis();
                    if (now - lastUpdateTime > animTime) {
                        LogUtil.info("【BYRedPacketView】 红包雨到达持续时间，结束动画");
                        stopAnimation();
                        return;
                    }
                    // Seconds since the previous frame, for example 16 ms gives 0.016. startTime
                    // then moves to now, so the next frame measures only its own gap.
                    float elapsedTime = (now - startTime) / 1000f;
                    // Falls back to the laid-out height when no height is known.
                    if(viewHeight <= 0){
                        viewHeight = getHeight();
                    }
                    startTime = now;
                    for (int i = 0, len = items.size(); i < len; i++) {
                        // Staggers entry: item i starts moving only after (i + 1) × 460 ms, so
                        // item 0 waits 460 ms and item 3 waits 1840 ms.
                        if (now - lastUpdateTime >= (i + 1) * 460L) {
                            RedPacketItem item = items.get(i);
                            long flippingElapsedTime = 0;
                            // The first moving frame records the sway start time; later frames
                            // measure time since then.
                            if(item.lastFlipTime <= 0 ){
                                item.lastFlipTime = System.currentTimeMillis() ;
                            }else{
                                flippingElapsedTime = System.currentTimeMillis() - item.lastFlipTime;
                            }
                            // The vertical step is speed times frame time, for example 600 px/s
                            // over 0.016 s gives 9.6 px. ratio is that step as a fraction of the
                            // view height and scales the drift toward endX.
                            float dy = item.speed * elapsedTime;
                            // 比例
                            float ratio = dy / viewHeight;
                            float dx = (item.endX - item.x) * ratio;
                            // Rising items replace the endX drift with a sideways sway on a 4.2 s
                            // cycle. The cycle fraction picks a phase value, and x moves by 1% of
                            // bitmapSize times that value each frame. For example, bitmapSize 260
                            // and phase 0.5 move x by 1.3 px.
                            if(animType == 1){
                                //向上状态，
                                item.y -= dy ;
                                float percentage = (float) (flippingElapsedTime % 4200) / 4200;
                                float  yPhases = 0 ;
                                if(percentage < 0.25 && percentage > 0){
                                    yPhases = -4.0f * percentage ;
                                }else if( percentage  < 0.50  || percentage  < 0.75){
                                    yPhases = (float) (4.0 * (percentage-0.50) ) ;
                                }else {
                                    yPhases =1 - percentage  ;
                                    yPhases = 4.0f * yPhases ;
                                }

                                dx = bitmapSize * 0.01f * yPhases + 0;
                                item.x = dx + item.x ;
                                // Once fully above the top, the item restarts below the bottom at
                                // its start x and its sway clock restarts.
                                if(item.y < -item.height){
                                    item.x = item.startX ;
                                    item.y = viewHeight + item.height ;
                                    item.isFlipped = item.randomFlip();
                                    item.lastFlipTime = System.currentTimeMillis() ;
                                }
                            }else{
                                // Falling items move down, drift toward endX and spin at
                                // rotationSpeed degrees per second. Past the bottom they restart
                                // one height above the top, keeping their current x.
                                item.y += dy;
                                item.x += dx;
                                item.rotation += item.rotationSpeed * elapsedTime;
                                if (item.y > viewHeight) {
                                    item.y = -item.height;
                                    item.isFlipped = item.randomFlip();
                                }
                            }
                        }
                    }
                    // Redraws once per frame after all items have moved.
                    invalidate();
                }
            });

            // Repeats forever with a 30 ms period. Run length is enforced by the time check in the
            // update callback, not by the animator.
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(30);
        }catch(Throwable tt){
            tt.printStackTrace();
        }
    }

    /**
     * Accepts only 1 to 5000 ms; any other value is ignored and the current one kept.
     */
    public void setAnimTime(int animTime) {
        if (animTime <= 5000 && animTime > 0) {
            this.animTime = animTime;
        }
    }

    /**
     * Takes the measured size as the play area, then sizes and places the items present at this
     * point.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        updateBitmapSize();
        LogUtil.debug("【BYRedPacketView】 onMeasure , mWidth = " + viewWidth + " , mHeight = " + viewHeight);
    }

    /**
     * Falls back to the screen width when the view width is unknown. bitmapSize becomes viewWidth
     * / 3.7 when that is over 100, for example 1080 gives 291; otherwise it stays as it was. Items
     * that are already placed keep their position, because randomizePosition acts only once per
     * item.
     */
    private void updateBitmapSize() {
        try {
            if(viewWidth <= 0){
                int vw = (ScreenUtil.isPortrait(getContext()) ? BYDevice.getSWValue() : BYDevice.getSHValue() );
                if(vw > 0 ){
                    viewWidth = vw ;
                }
            }
            if(viewWidth > 0 ){
                int ts = (int) (viewWidth / 3.7 ) ;
                if(ts > 100 ){
                    bitmapSize = ts ;
                }
            }
            for (RedPacketItem item : items) {
                if (item != null) {
                    item.randomizePosition(viewWidth, viewHeight,animType);
                }
            }
        }catch ( Throwable tt ){
            tt.printStackTrace();
        }
    }

    /**
     * Each item is moved to its position and rotated about its own centre. Later items paint over
     * earlier ones.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            for (int i = 0; i < items.size(); i++) {
                RedPacketItem item = items.get(i);
                Matrix matrix = new Matrix();
                matrix.postTranslate(item.x, item.y);
                matrix.postRotate(item.rotation,
                        item.x + (item.width / 2.0f),
                        item.y + (item.height / 2.0f));
                canvas.drawBitmap(item.bitmap,
                        matrix, paint);
            }
        }catch(Throwable tt){
            tt.printStackTrace();
        }
    }

    public interface OnRedPacketClickListener {
        void onRedPacketClick(View view, MotionEvent event);
    }

    public void setOnRedPacketClickListener(OnRedPacketClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Consumes the event only when it lands on an item, so touches elsewhere reach views below.
     * Every action on a hit, not only a tap, is passed to the listener.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            float touchX = motionEvent.getX();
            float touchY = motionEvent.getY();
            RedPacketItem touchedPacket = findTouchedPacket(touchX, touchY);
            if (touchedPacket != null) {
                touchedPacket.isFlipped = touchedPacket.randomFlip();
                if (clickListener != null) {
                    clickListener.onRedPacketClick(this, motionEvent);
                }
                LogUtil.info("【BYRedPacketView】 redPacket onTouchEvent ， motionEvent.getAction() = " + motionEvent.getAction() );
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
    //检查点击是否在任何一张图片范围内,用于红包点击事件判断
    private RedPacketItem findTouchedPacket(float touchX, float touchY) {
        try {
            // Searches from the last, topmost-drawn item, so overlapping items resolve to the one
            // on top.
            for (int i = items.size() - 1; i >= 0; i--) {
                RedPacketItem item = items.get(i);
                if (item.hitTest(touchX, touchY)) {
                    return item;
                }
            }
        }catch ( Throwable tt ){
            tt.printStackTrace();
        }
        return null;
    }

    /**
     * Frees all bitmaps and empties the lists before cancelling, so the last redraw draws nothing.
     * Replaying needs new materials.
     */
    public void stopAnimation() {
        try {
            recycleBitmaps();
            invalidate();
            animator.cancel();
        }catch(Throwable tt ){
            tt.printStackTrace();
        }
    }

    /**
     * Decodes each non-empty path and scales it to a bitmapSize square; paths that fail to decode
     * are skipped. It then builds redPacketCount items that cycle through the decoded bitmaps, for
     * example 3 bitmaps and 7 items use 0,1,2,0,1,2,0. If no file decodes, the modulo by zero
     * throws, the error is caught and no items are added.
     */
    public void addRedPackets(int redPacketCount,ArrayList<String> materialList ) {
        try {
            if (materialList != null && materialList.size() != 0) {
                int bitmapCount = materialList.size();
                LogUtil.debug("【BYRedPacketView】 setRedpacketCount ,materialList size =  " + bitmapCount + " ， count = " + redPacketCount);
                for (int i = 0; i < bitmapCount; i++) {
                    try {
                        if(BYStringUtil.isNotEmpty(materialList.get(i))){
                            Bitmap bitmap1 = BitmapFactory.decodeFile(materialList.get(i));
                            Bitmap bitmap = Bitmap.createScaledBitmap(bitmap1, bitmapSize, bitmapSize, true);
                            bitmaps.add(bitmap);
                        }
                    }catch ( Throwable tt ){
                        tt.printStackTrace();
                    }
                }

                for (int i = 0; i < redPacketCount; i++) {
                    bitmapCount = bitmaps.size();
                    int bitPos = i % (bitmapCount);
                    if(bitPos >= bitmapCount){
                        Random random = new Random();
                        bitPos = random.nextInt(bitmapCount-1);
                    }
                    LogUtil.debug("【BYRedPacketView】 setRedpacketCount ,bitPos =  " + bitPos );
                    RedPacketItem item = new RedPacketItem(bitmaps.get(bitPos));
                    items.add(item);
                }
            }
        }catch ( Throwable tt ){
            tt.printStackTrace();
        }
    }

    /**
     * Replaces any previous run: recycles old bitmaps, loads new ones, resets both clocks and
     * starts the animator.
     */
    public void playWithMaterials(ArrayList<String> materialList) {
        try {
            recycleBitmaps();
            addRedPackets(redPacketCount, materialList );
            startTime = System.currentTimeMillis();
            lastUpdateTime = System.currentTimeMillis();
            animator.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
