/*
 * A pull-to-refresh header that draws one bitmap centred, grows it as the pull goes on, and spins
 * it during refresh. The PtrUIHandler callbacks set bitmapRect and rotation. During refresh a
 * Timer runs BitmapRotateTask every 20 ms, which raises rotation and posts to RedrawHandler, which
 * then calls invalidate on the looper of the thread that built the view. A measure pass must have
 * run before position changes, because the scaling reads bitmapTop and viewHeight.
 */
package in.srain.cube.views.ptr.a;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * The only constructor needs a Bitmap, so the standard View constructors the lint check looks for
 * are absent.
 */
@SuppressLint("ViewConstructor")
public class BitmapHeaderView extends in.srain.cube.views.ptr.a.RefreshHeaderView {

    /**
     * Instances of static inner classes do not hold an implicit
     * reference to their outer class.
     */
    private static class RedrawHandler extends Handler {
        /**
         * Weak so that a queued message does not keep a detached view alive; handleMessage skips a
         * cleared reference.
         */
        WeakReference<BitmapHeaderView> viewRef;

        public RedrawHandler(BitmapHeaderView view) {
            viewRef = new WeakReference<BitmapHeaderView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            BitmapHeaderView view = viewRef.get();

            if (view != null) {
                view.invalidate();
            }
        }
    }

    // for calculate top & bottom
    private int viewWidth, viewHeight; // view width, view height
    private boolean measured = false; // measured
    private int bitmapTop; // bitmap top offset
    /**
     * Degrees, raised by BitmapRotateTask on the Timer thread and read in onDraw; package-private
     * for that task.
     */
    float rotation = 0; // rotation

    private boolean rotating = false; // rotating
    private Timer timer;
    private Bitmap bitmap;
    private Rect bitmapRect; // destination rect of the bitmap
    private int bitmapHeight, bitmapWidth; // bitmap height, bitmap width
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BitmapHeaderView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;

        // Height is fixed at 23.5dp and width keeps the bitmap's aspect ratio, e.g. a 40x20 bitmap
        // at 47px height gives 94px.
        bitmapHeight = in.srain.cube.views.ptr.PtrLocalDisplay.dp2px(context, 23.5f);
        bitmapWidth = (int) (((float) this.bitmap.getWidth() / this.bitmap.getHeight()) * bitmapHeight);

        bitmapRect = new Rect();

        // Built before any timer can start, since BitmapRotateTask posts through this field.
        redrawHandler = new RedrawHandler(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Geometry is taken once from the first pass with a non-zero width; later size changes are
        // ignored.
        if (!measured) {
            int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (measureWidth != 0) {
                measured = true;
                viewWidth = measureWidth;
                viewHeight = MeasureSpec.getSize(heightMeasureSpec);

                // Centres the bitmap vertically, e.g. a 120px view and a 47px bitmap give top 36.
                bitmapTop = (viewHeight - bitmapHeight) / 2;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(rotation, viewWidth / 2.0f, viewHeight / 2.0f);
        // A null source draws the whole bitmap scaled into bitmapRect. bitmapRect stays empty until
        // the first position change.
        canvas.drawBitmap(bitmap, null, bitmapRect, bitmapPaint);
        canvas.restore();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Back to idle and unrotated; bitmapRect keeps its last size until the next position
        // change.
        rotation = 0;
        rotating = false;
        stopTimer();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // The old timer is cancelled first so two tasks never both advance rotation.
        stopTimer();
        // A fresh Timer each refresh, since a cancelled Timer cannot be scheduled again; 4 degrees
        // per 20 ms turns the bitmap 200 degrees a second.
        timer = new Timer();
        rotating = true;
        // start rotating animate
        timer.scheduleAtFixedRate(new BitmapRotateTask(this), 0, 20);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        float posY = ptrIndicator.getCurrentPosY();
        if (!rotating) {
            // Scale rises linearly from 0 at bitmapTop to full at viewHeight: with bitmapTop 36,
            // viewHeight 120 and posY 78, process is 0.5, so the rect is half size, centred
            // horizontally, with its top fixed at bitmapTop.
            if (posY >= bitmapTop && posY <= viewHeight) {
                float process = (posY - bitmapTop) / (viewHeight - bitmapTop);
                int scaledWidth = (int) (bitmapWidth * process);
                int scaledHeight = (int) (bitmapHeight * process);
                bitmapRect.set((viewWidth - scaledWidth) / 2, bitmapTop, scaledWidth + (viewWidth - scaledWidth) / 2, scaledHeight + bitmapTop);
                invalidate();
            } else if (posY - bitmapTop > bitmapHeight) {
                bitmapRect.set((viewWidth - bitmapWidth) / 2, bitmapTop, bitmapWidth + (viewWidth - bitmapWidth) / 2, bitmapHeight
                        + bitmapTop);
                invalidate();
            }
        } else {
            // rotating
            if (posY < bitmapTop && isUnderTouch) {
                stopTimer();
                rotating = false;
                rotation = 0;
                invalidate();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer on detach so its thread no longer posts redraws.
        stopTimer();
    }

    /**
     * Package-private so BitmapRotateTask can post to it from the Timer thread.
     */
    Handler redrawHandler;

    // stops the rotation timer
    private void stopTimer() {
        if (timer != null) {
            // Cancel then purge drops queued tasks; nulling makes later calls no-ops.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
