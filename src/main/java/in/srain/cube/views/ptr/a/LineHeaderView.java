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

/**
 * Header drawing a vertical line that grows with the pull, spins while refreshing and fades out
 * when refresh completes.
 */
public class LineHeaderView extends in.srain.cube.views.ptr.a.RefreshHeaderView {

    /**
     * Instances of static inner classes do not hold an implicit
     * reference to their outer class.
     */
    private static class a_2 extends Handler {
        /**
         * Held weakly so pending timer messages do not keep a detached view alive.
         */
        WeakReference<in.srain.cube.views.ptr.a.RefreshHeaderView> a;

        public a_2(in.srain.cube.views.ptr.a.RefreshHeaderView view) {
            a = new WeakReference<in.srain.cube.views.ptr.a.RefreshHeaderView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            in.srain.cube.views.ptr.a.RefreshHeaderView view = a.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    // for calculate top & bottom
    private int c, d; // view width, view height
    private boolean b = false; // measured
    private int f, l; // line top, line bottom
    float i = 0; // rotation

    boolean k = false; // rotating
    private Timer h;
    Paint g = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int m, e; // line width, line length
    private int n = Color.parseColor("#FF333333"); // line color

    public LineHeaderView(Context context) {
        super(context);
        g.setColor(n);
        g.setStyle(Paint.Style.STROKE);
        g.setStrokeWidth(0);

        m = in.srain.cube.views.ptr.PtrLocalDisplay.dp2px(context, 3);
        e = in.srain.cube.views.ptr.PtrLocalDisplay.dp2px(context, 18.8f);

        j = new a_2(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Geometry is taken once, from the first non-zero width. It is read before
        // super.onMeasure, so it comes from the previous pass. Later size changes are ignored.
        if (!b) {
            int measuredWidth = getMeasuredWidth();
            if (measuredWidth != 0) {
                b = true;
                c = measuredWidth;
                d = getMeasuredHeight();

                // The line starts collapsed (top == bottom) at the vertical centre. E.g. height
                // 100 and length 40 put both ends at 30.
                f = l = (d - e) / 2;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        int cx = c / 2;
        canvas.rotate(i, cx, d / 2f);

        canvas.drawLine(cx, f, cx, l, g);
        canvas.restore();
    }

    // fades the line out
    private void a() {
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
        refreshing = true;
        // Cancel any earlier timer first so only one task advances the rotation.
        b();
        h = new Timer();
        k = true;

        // start rotating animate
        h.scheduleAtFixedRate(new LineRotateTask(this), 0, 20);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshing = false;
        a();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // While refreshing, pull changes must not resize the spinning line.
        if (refreshing) {
            return;
        }

        float p = ptrIndicator.getCurrentPosY();
        if (!k) {
            // process runs from 0 to 1 as the pull goes from the line top to the view height. E.g.
            // top 30, height 100 and pull 65 give 0.5: half length, half stroke.
            if (p >= f && p <= d) {
                float process = (p - f) / (d - f);
                int offset = (int) (e * process);
                g.setStrokeWidth(process * m);
                l = f + offset;

                g.setColor(n);
                invalidate();
            } else if (p - f > e) {
                l = f + e;
                g.setStrokeWidth(m);
                g.setColor(n);

                invalidate();
            }
        } else {
            // rotating
            if (p < f && isUnderTouch) {
                b();
                k = false;
                i = 0;
                g.setStrokeWidth(0);
                invalidate();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stop the timer so it no longer posts redraws after detach.
        b();
    }

    Handler j;

    // stops the rotation timer
    final void b() {
        if (h != null) {
            h.cancel();
            h.purge();
            h = null;
        }
    }
}
