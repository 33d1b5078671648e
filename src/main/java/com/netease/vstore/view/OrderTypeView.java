/*
 * Inflates an icon, title and counter layout into itself and fills the icon and title from the
 * custom styleable attributes. A fixed default resource is used when an attribute is missing.
 * setCounter shows the counter only for nonzero values.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

public class OrderTypeView extends RelativeLayout {
	private ImageView iconView;
	private TextView titleView;
	private TextView counterView;

	public OrderTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				2130903256, this, true);
		iconView = (ImageView) findViewById(R.id.icon);
		titleView = (TextView) findViewById(R.id.title);
		counterView = (TextView) findViewById(R.id.counter);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.custom, 0, 0);
		// Indexes 0 and 1 read the first two attributes of the custom styleable. The array is
		// recycled afterwards and must not be read again.
		iconView.setImageResource(array.getResourceId(0, 2130837614));
		titleView.setText(array.getResourceId(1, 2131099960));
		setCounter(0);
		array.recycle();
	}

	public void setCounter(int counter) {
		// Zero hides the counter; any other value, negatives included, is shown. The text is
		// updated in both cases.
		if (counter == 0) {
			counterView.setVisibility(View.GONE);
		} else {
			counterView.setVisibility(View.VISIBLE);
		}
		counterView.setText(Integer.toString(counter));
	}

}
