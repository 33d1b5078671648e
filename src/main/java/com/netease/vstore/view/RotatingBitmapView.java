/*
 * Load-more indicator that spins a bitmap centred in a 40 dp tall strip, or shows centred text
 * when there is no more data. startLoading runs a Timer whose RotateTimerTask adds 3 degrees every
 * 15 ms and messages InvalidateHandler, which redraws through a weak reference. The running,
 * showBitmap and showText flags choose what onDraw paints, and reset, showNoMoreData, stopLoading
 * and detaching each cancel the timer.
 */
package com.netease.vstore.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.netease.util.helper.DisplayUtils;
import in.srain.cube.views.ptr.PtrLocalDisplay;

import java.lang.ref.WeakReference;
import java.util.Timer;

@SuppressLint("ViewConstructor")
public class RotatingBitmapView extends LoadMoreState {

	private boolean running = false;
	Handler handler;
	private Bitmap bitmap;
	private int viewWidth = 0;
	private int viewHeight;
	private Timer timer;
	private boolean showBitmap = false;
	private boolean showText = false;
	private Paint bitmapPaint;
	private Paint textPaint;
	private Rect bitmapRect;
	private int iconWidth;
	private int iconSize;

	public RotatingBitmapView(Context context, Bitmap bitmap) {
		super(context);
		setBitmap(bitmap);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		if (mode == MeasureSpec.EXACTLY) {
			viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		} else {
			viewWidth = DisplayUtils.getScreenWidth(getContext());
		}
		// The icon rectangle is centred: a 92 by 46 icon in a 1080 by 120 pixel view spans x 494
		// to 586 and y 37 to 83.
		bitmapRect.set((viewWidth - iconWidth) / 2,
				(viewHeight - iconSize) / 2, (viewWidth + iconWidth) / 2,
				(viewHeight + iconSize) / 2);
		setMeasuredDimension(viewWidth, viewHeight);
	}

	float rotation = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		if (running) {
			if (showBitmap) {
				canvas.save();
				if (rotation != 0) {
					canvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
				}
				canvas.drawBitmap(bitmap, null, bitmapRect, bitmapPaint);
				canvas.restore();
			} else if (showText) {
				int x = canvas.getWidth() / 2;
				int y = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint
						.ascent()) / 2));
				canvas.drawText(text, x, y, textPaint);
			}
		} else {
			canvas.drawColor(Color.TRANSPARENT);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopLoading();
	}

	private void setBitmap(Bitmap bitmap) {
		viewHeight = DisplayUtils.dpToPx(getContext(), 40);
		handler = new InvalidateHandler(this);
		bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bitmapRect = new Rect();
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(DisplayUtils.dpToPx(getContext(), 10.5f));
		textPaint.setTextAlign(Paint.Align.CENTER);
		this.bitmap = bitmap;
		iconSize = PtrLocalDisplay.dp2px(getContext(), 23.0f);
		// Width keeps the bitmap's aspect ratio at a height of iconSize: a 200 by 100 bitmap with
		// iconSize 46 gives 92. The bitmap must not be null.
		iconWidth = (int) (((float) this.bitmap.getWidth())
				/ ((float) this.bitmap.getHeight()) * iconSize);
	}

	@Override
	public void startLoading() {
		cancelTimer();
		timer = new Timer();
		// First tick after 30 ms, then every 15 ms, about 200 degrees a second; rotation is never
		// reset, so a restart continues from the last angle.
		timer.scheduleAtFixedRate(new RotateTimerTask(this), 30, 15);
		running = true;
		showBitmap = true;
		showText = false;
	}

	@Override
	public void reset() {
		cancelTimer();
		running = false;
		showBitmap = false;
		showText = false;
		invalidate();
	}

	@Override
	public void showNoMoreData() {
		cancelTimer();
		running = true;
		showBitmap = false;
		showText = true;
		invalidate();
	}

	/**
	 * Only stops the timer; the flags stay, so later redraws still paint the bitmap at its last
	 * angle.
	 */
	@Override
	public void stopLoading() {
		cancelTimer();
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	// Redraws the view on the main thread for each timer tick
	private static class InvalidateHandler extends Handler {

		WeakReference<RotatingBitmapView> ref;

		public InvalidateHandler(RotatingBitmapView view) {
			ref = new WeakReference<RotatingBitmapView>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			RotatingBitmapView view = ref.get();
			if (view != null) {
				view.invalidate();
			}
		}
	}
}
