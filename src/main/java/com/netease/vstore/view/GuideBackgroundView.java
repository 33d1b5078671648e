/*
 * Guide-screen backdrop that draws a background bitmap cropped to the view's aspect ratio and
 * panned sideways by setStep, with a cloud bitmap drawn in two halves on top. A Handler on the
 * main looper runs a runnable 50 ms after construction that invalidates the view and reposts
 * itself every 200 ms until stopAnimation removes it. onSizeChanged must run before onDraw, since
 * it creates the destination and cloud rects.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.neteaseyx.paopao.R;

public class GuideBackgroundView extends View {
	private static final String TAG = GuideBackgroundView.class.getSimpleName();

    private Paint paint;
    private Bitmap bgBitmap, cloudBitmap;
    private Rect srcRect, dstRect, cloudSrcRect, cloudDstRect;
    private float scale;

    Handler handler;
    
    private int numSteps = 1;
    private float step = 0;
 
    public GuideBackgroundView(Context context) {
        super(context);
        init();
    }

    public GuideBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GuideBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        bgBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.person);
        cloudBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.cloud);
        paint = new Paint();

        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(animator, 50);
        
        // Each cloud half is half the bitmap width, so stretching it to the view width needs
        // height width * 2h / w; an 800 x 200 cloud gives scale 0.5, so a 1080 px wide view draws
        // it 540 px tall.
        scale = (float) (2 * cloudBitmap.getHeight()) / (float) cloudBitmap.getWidth();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateSrcRect();
        
        dstRect = new Rect(0, 0, this.getWidth(), this.getHeight());
        offsetX = 0;
        cloudOffset = w;
        
        cloudSrcRect = new Rect(0, 0, 0, cloudBitmap.getHeight());
        
        cloudDstRect = new Rect(0, 0, w, (int)(w * scale));
    }
    
    private void updateSrcRect() {
        // The crop keeps the view's aspect ratio at the bitmap's full height, and the leftover
        // width is spread over numSteps - 1 steps. Example: 2000 x 1000 bitmap, 1080 x 1920 view:
        // sizeX 562, offset 1438, and with numSteps 3 and step 1, x0 = 719.
        int sizeX = (int)(((float)getWidth() / (float)getHeight()) * bgBitmap.getHeight());
        int offset = bgBitmap.getWidth() - sizeX;
        int x0;
        if (numSteps > 1) {
        	x0 = (int) (offset * step) / (numSteps - 1);
        } else {
        	x0 = 0;
        }
        srcRect = new Rect(x0, 0, x0 + sizeX, bgBitmap.getHeight());
    }
    
    int offsetX = 0;
    int cloudOffset = 0;
    Runnable animator = new Runnable() {
        @Override
        public void run() {
            invalidate();
            // Re-generate the runnable.
            handler.postDelayed(animator, 200);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bgBitmap, srcRect, dstRect, paint);
        cloudSrcRect.left = 0;
        cloudSrcRect.right = cloudBitmap.getWidth() >> 1;
        cloudDstRect.left = offsetX;
        cloudDstRect.right = offsetX + getWidth();
        canvas.drawBitmap(cloudBitmap, cloudSrcRect, cloudDstRect, paint);
        cloudSrcRect.left = (cloudBitmap.getWidth() >> 1);
        cloudSrcRect.right = cloudBitmap.getWidth();
        
        int off = cloudOffset;
        if (off < -getWidth()) {
        	off = getWidth();
        }
        cloudDstRect.left = off;
        cloudDstRect.right = off + getWidth();
        canvas.drawBitmap(cloudBitmap, cloudSrcRect, cloudDstRect, paint);
    }
    
    public void stopAnimation() {
    	handler.removeCallbacks(animator);
    }
    
    /**
     * Only stored; the crop is recomputed on the next setStep or size change.
     */
    public void setNumSteps(int n) {
    	numSteps = n;
    }
    
    public void setStep(float s) {
    	step = s;
    	updateSrcRect();
    	invalidate();
    }
}
