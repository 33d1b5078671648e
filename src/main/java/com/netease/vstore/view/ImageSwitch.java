/*
 * Two-state switch drawn from the thumb and track drawables named in its XML attributes, toggled
 * by clicking the view itself. Checked sets state_checked on the track and moves the thumb to the
 * right edge; unchecked clears the track state and puts the thumb at the left. onClick notifies
 * the OnSwitchChangeListener, while setChecked changes state without notifying it.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class ImageSwitch extends View implements View.OnClickListener {
	private boolean checked;
	private Drawable thumbDrawable, trackDrawable;
	/**
	 * This constructor skips init, so such a switch has no drawables and no click listener.
	 */
	public ImageSwitch(Context context) {
		super(context);
	}

	public ImageSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ImageSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs) {
		TypedArray a =
				context.obtainStyledAttributes(attrs,
						new int[]{android.R.attr.thumb, android.R.attr.track},
						0, 0);
		// Indices 0 and 1 follow the order of the attribute array above; a missing attribute
		// yields 0 and leaves that drawable null.
		int thumbId = a.getResourceId(0, 0);
		if (thumbId != 0) {
			thumbDrawable = context.getResources().getDrawable(thumbId);
		}
		int trackId = a.getResourceId(1, 0);
		if (trackId != 0) {
			trackDrawable = context.getResources().getDrawable(trackId);
		}
		a.recycle();
		setOnClickListener(this);
	}
	
	public boolean isChecked() {
		return checked;
	}
	
	public void setChecked(boolean b) {
		checked = b;
		refreshState();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (trackDrawable != null) {
			trackDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
		}
		layoutThumb();
	}
	
	/**
	 * Uses the last measured size, so a call before the first measure places the thumb from a
	 * width of 0. Example: a 120 x 60 view with a 60 x 60 thumb gives left 60, top 0 when checked.
	 */
	private void layoutThumb() {
		if (thumbDrawable != null) {
			int width = thumbDrawable.getIntrinsicWidth();
			int height = thumbDrawable.getIntrinsicHeight();
			int left = 0;
			if (checked) {
				left += getMeasuredWidth() - width;
			} else {
				left -= 0;
			}
			int top = (getMeasuredHeight() - height) / 2;
			thumbDrawable.setBounds(left, top, left + width, top + height);
		}
	}
	
	private void setTrackState(int state) {
		if (trackDrawable != null) {
			// State 0 stands for no state and is passed as an empty array.
			if (state == 0) {
				trackDrawable.setState(new int[0]);
			} else {
				trackDrawable.setState(new int[]{state});
			}
		}
	}
	
	private void setThumbState(int state) {
		if (thumbDrawable != null) {
			if (state == 0) {
				thumbDrawable.setState(new int[0]);
			} else {
				thumbDrawable.setState(new int[]{state});
			}
		}
	}

	@Override
	public void onClick(View v) {
		checked = !checked;
		refreshState();
		if (listener != null) {
			listener.onSwitchChanged(this);
		}
	}
	
	private void refreshState() {
		if (checked) {
			setTrackState(android.R.attr.state_checked);
		} else {
			setTrackState(0);
		}
		layoutThumb();
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (trackDrawable != null) {
			trackDrawable.draw(canvas);
		}
		if (thumbDrawable != null) {
			thumbDrawable.draw(canvas);
		}
	}
	
	private OnSwitchChangeListener listener;
	public void setOnChangeListener(OnSwitchChangeListener listener) {
		this.listener = listener;
	}
}
