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
 * Header showing a bitmap 23.5 dp high that grows with the pull and spins while refreshing.
 */
@SuppressLint("ViewConstructor")
public class BitmapHeaderView extends in.srain.cube.views.ptr.a.RefreshHeaderView {

    /**
     * Instances of static inner classes do not hold an implicit
     * reference to their outer class.
     */
    private static class a_2 extends Handler {
        WeakReference<BitmapHeaderView> a;

        public a_2(BitmapHeaderView view) {
            a = new WeakReference<BitmapHeaderView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            BitmapHeaderView view = a.get();

            if (view != null) {
                view.invalidate();
            }
        }
    }

    // for calculate top & bottom
    private int c, d; // view width, view height
    private boolean b = false; // measured
    private int g; // bitmap top offset
    float l = 0; // rotation

    private boolean n = false; // rotating
    private Timer k;
    private Bitmap i;
    private Rect j; // destination rect of the bitmap
    private int f, e; // bitmap height, bitmap width
    private Paint h = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BitmapHeaderView(Context context, Bitmap bitmap) {
        super(context);
        this.i = bitmap;

        f = in.srain.cube.views.ptr.PtrLocalDisplay.dp2px(context, 23.5f);
        // Width keeps the aspect ratio. E.g. a 200x100 bitmap at height 47 px gives width 94.
        e = (int) (((float) this.i.getWidth() / this.i.getHeight()) * f);

        j = new Rect();

        m = new a_2(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes come from the measure specs, once, on the first pass with a non-zero width.
        if (!b) {
            int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            if (measureWidth != 0) {
                b = true;
                c = measureWidth;
                d = MeasureSpec.getSize(heightMeasureSpec);

                // Bitmap top offset that centres the full-size bitmap vertically.
                g = (d - f) / 2;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(l, c / 2.0f, d / 2.0f);
        // A null source draws the whole bitmap scaled into j. j stays empty until the first
        // position change.
        canvas.drawBitmap(i, null, j, h);
        canvas.restore();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Resets the spin and stops the timer.
        l = 0;
        n = false;
        a();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Cancel any earlier timer so only one task advances the rotation.
        a();
        k = new Timer();
        n = true;
        // start rotating animate
        k.scheduleAtFixedRate(new BitmapRotateTask(this), 0, 20);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        float p = ptrIndicator.getCurrentPosY();
        if (!n) {
            // process runs from 0 to 1 as the pull goes from the bitmap top to the view height,
            // scaling width and height together.
            if (p >= g && p <= d) {
                float process = (p - g) / (d - g);
                int w = (int) (e * process);
                int ht = (int) (f * process);
                j.set((c - w) / 2, g, w + (c - w) / 2, ht + g);
                invalidate();
            } else if (p - g > f) {
                j.set((c - e) / 2, g, e + (c - e) / 2, f
                        + g);
                invalidate();
            }
        } else {
            // rotating
            if (p < g && isUnderTouch) {
                a();
                n = false;
                l = 0;
                invalidate();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stop the timer so it no longer posts redraws after detach.
        a();
    }

    Handler m;

    // stops the rotation timer
    private void a() {
        if (k != null) {
            k.cancel();
            k.purge();
            k = null;
        }
    }
}
