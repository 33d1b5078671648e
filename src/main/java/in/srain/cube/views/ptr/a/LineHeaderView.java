/*
 * A pull-to-refresh header that draws one vertical line at the view's centre. The line lengthens
 * and thickens as the header is pulled, spins during refresh and fades when refresh completes.
 * Position callbacks set lineBottom and the stroke width. During refresh LineRotateTask runs on a
 * Timer, raises rotation and posts to RedrawHandler. The animator started by fadeOut ends in
 * LineFadeEndListener, which resets rotation and stops the timer. The inherited refreshing flag
 * blocks position handling from refresh begin until refresh complete.
 */
package in.srain.cube.views.ptr.a;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class LineHeaderView extends in.srain.cube.views.ptr.a.RefreshHeaderView {

    /**
     * Instances of static inner classes do not hold an implicit
     * reference to their outer class.
     */
    private static class RedrawHandler extends Handler {
        /**
         * Typed to the base class, since only invalidate is called.
         */
        WeakReference<in.srain.cube.views.ptr.a.RefreshHeaderView> viewRef;

        public RedrawHandler(in.srain.cube.views.ptr.a.RefreshHeaderView view) {
            viewRef = new WeakReference<in.srain.cube.views.ptr.a.RefreshHeaderView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            in.srain.cube.views.ptr.a.RefreshHeaderView view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    // for calculate top & bottom
    private int viewWidth, viewHeight; // view width, view height
    private boolean measured = false; // measured
    /**
     * Both start at the same y, so the line has zero length until it is pulled.
     */
    private int lineTop, lineBottom; // line top, line bottom
    float rotation = 0; // rotation

    /**
     * Package-private so LineFadeEndListener can clear it.
     */
    boolean rotating = false; // rotating
    private Timer timer;
    Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int lineWidth, lineLength; // line width, line length
    private int lineColor = Color.parseColor("#FF333333"); // line color

    public LineHeaderView(Context context) {
        super(context);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(0);

        // 3dp thick and 18.8dp long at full pull.
        lineWidth = in.srain.cube.views.ptr.PtrLocalDisplay.dp2px(context, 3);
        lineLength = in.srain.cube.views.ptr.PtrLocalDisplay.dp2px(context, 18.8f);

        redrawHandler = new RedrawHandler(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Reads the width from the previous measure pass, before super.onMeasure, and captures the
        // geometry once it is non-zero.
        if (!measured) {
            int measuredWidth = getMeasuredWidth();
            if (measuredWidth != 0) {
                measured = true;
                viewWidth = measuredWidth;
                viewHeight = getMeasuredHeight();

                // Centres the full-length line, e.g. viewHeight 120 and lineLength 38 give lineTop
                // 41.
                lineTop = lineBottom = (viewHeight - lineLength) / 2;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The pivot is the view's centre, so the line turns about its own middle only at full
        // length.
        int cx = viewWidth / 2;
        canvas.rotate(rotation, cx, viewHeight / 2f);

        canvas.drawLine(cx, lineTop, cx, lineBottom, linePaint);
        canvas.restore();
    }

    // fades the line out
    private void fadeOut() {
        // Alpha goes 255 to 0 over 500 ms. The spin timer keeps running until LineFadeEndListener
        // stops it at the end.
        ValueAnimator animator = ValueAnimator.ofInt(255, 0);
        animator.setDuration(500);
        animator.addUpdateListener(new LineFadeUpdateListener(this));
        animator.addListener(new LineFadeEndListener(this));
        animator.start();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Set before the timer starts so that position changes during refresh return early.
        refreshing = true;
        stopTimer();
        // A new Timer each time, since a cancelled one cannot be scheduled again; 4 degrees per 20
        // ms is 200 degrees a second.
        timer = new Timer();
        rotating = true;

        // start rotating animate
        timer.scheduleAtFixedRate(new LineRotateTask(this), 0, 20);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Position handling resumes at once, but rotating stays true until the fade ends, so
        // meanwhile only the drag-cancel branch applies.
        refreshing = false;
        fadeOut();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Pull feedback is frozen for the whole refresh, including the cancel branch.
        if (refreshing) {
            return;
        }

        float posY = ptrIndicator.getCurrentPosY();
        if (!rotating) {
            // Length and stroke grow linearly from lineTop to viewHeight: with lineTop 41,
            // viewHeight 120 and posY 80.5, process is 0.5, which gives a 19px line at half of
            // lineWidth.
            if (posY >= lineTop && posY <= viewHeight) {
                float process = (posY - lineTop) / (viewHeight - lineTop);
                int offset = (int) (lineLength * process);
                linePaint.setStrokeWidth(process * lineWidth);
                lineBottom = lineTop + offset;

                // setColor also sets alpha back to the colour's full alpha, undoing a fade.
                linePaint.setColor(lineColor);
                invalidate();
            } else if (posY - lineTop > lineLength) {
                lineBottom = lineTop + lineLength;
                linePaint.setStrokeWidth(lineWidth);
                linePaint.setColor(lineColor);

                invalidate();
            }
        } else {
            // rotating
            if (posY < lineTop && isUnderTouch) {
                stopTimer();
                rotating = false;
                rotation = 0;
                linePaint.setStrokeWidth(0);
                invalidate();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer stops on detach; a fade already running still ends through
        // LineFadeEndListener.
        stopTimer();
    }

    Handler redrawHandler;

    // stops the rotation timer
    final void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
