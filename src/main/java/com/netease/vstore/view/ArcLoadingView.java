/*
 * Draws a load-more indicator: a short stroke that spins about the middle of the view and fades
 * in, or, once finished, a centred text saying there is no more. startLoading starts a Timer whose
 * ArcTimerTask adds 5 degrees to rotation every 220 ms and posts a redraw. reset, stopLoading,
 * showNoMoreData and detaching from the window cancel that timer. The rotation field is written on
 * the timer thread and read by onDraw.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.netease.util.helper.DisplayUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ArcLoadingView extends LoadMoreState {
	private int arcColor;
	private int armLength;
	private int viewWidth;
	private Paint arcPaint;
	private Paint textPaint;
	private float startX;
	private float startY;
	private float endX;
	private float endY;
	private Timer timer;
	private boolean finished = false;
	private boolean showNoMore = true;

	public ArcLoadingView(Context context) {
		super(context);
		initPaints(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The stroke is vertical, armLength long and centred on (viewWidth/2, 60); the height is
		// fixed at 120 pixels, so 60 is its middle.
		startX = endX = viewWidth / 2f;
		startY = 60 - armLength / 2f;
		endY = 60 + armLength / 2f;
		setMeasuredDimension(viewWidth, 120);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		reset();
	}

	float rotation = 0;

	@Override
	protected void onDraw(Canvas canvas) {
		if (!finished) {
			canvas.save();
			canvas.rotate(rotation, viewWidth / 2f, 60);
			// Alpha follows rotation: at 45 degrees it is 45/90*255 = 127, and from 90 on it stays
			// 255, so starting from 0 the stroke fades in over 18 ticks.
			updateAlpha();
			canvas.drawLine(startX, startY, endX, endY, arcPaint);
			canvas.restore();
		} else {
			if (showNoMore) {
				int x = canvas.getWidth() / 2;
				// Ascent is negative, so subtracting half of descent plus ascent lowers the
				// baseline to centre the glyphs: ascent -20 and descent 5 give y = height/2 + 7.5,
				// cut to an int.
				int y = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint
						.ascent()) / 2));
				canvas.drawText("没有更多了", x, y, textPaint);
			}
		}
	}

	@Override
	public void startLoading() {
		finished = false;
		showNoMore = false;
		arcPaint.setColor(arcColor);
		cancelTimer();
		timer = new Timer();
		timer.scheduleAtFixedRate(getTimerTask(), 0, 220);
	}

	@Override
	public void reset() {
		finished = false;
		showNoMore = false;
		arcPaint.setColor(Color.TRANSPARENT);
		cancelTimer();
		rotation = 0;
		invalidate();
	}

	@Override
	public void showNoMoreData() {
		finished = true;
		showNoMore = true;
		rotation = 0;
		resetRotation();
	}

	@Override
	public void stopLoading() {
		rotation = 0;
		cancelTimer();
	}

	public void resetRotation() {
		rotation = 0;
		cancelTimer();
	}

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}

	private TimerTask getTimerTask() {
		return new ArcTimerTask(this);
	}

	private void initPaints(Context context) {
		armLength = DisplayUtils.dpToPx(context, 16);
		arcColor = Color.parseColor("#1d1d1d");
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setColor(Color.TRANSPARENT);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 3));

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(DisplayUtils.dpToPx(context, 10.5f));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	private void updateAlpha() {
		int alpha = rotation < 90 ? (int) (rotation / 90f * 255) : 255;
		arcPaint.setAlpha(alpha);
	}
}
