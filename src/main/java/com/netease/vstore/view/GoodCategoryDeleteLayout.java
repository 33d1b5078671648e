/*
 * Flow layout of category chips built from KeyPair arrays, placed right to left and wrapped into
 * new rows. setKeyPairs replaces all children with one inflated chip per pair in array order,
 * createItemView estimates each chip's width from its text, and onLayout places the chips using
 * row state fields inherited from SingleSelectViewGroup. A chip's TextView sends clicks to a
 * CategoryDeleteClickListener, while onLayout makes this group the click listener of each chip
 * container.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.Utils.VsUtils;
import com.netease.service.protocol.meta.KeyPair;
import com.neteaseyx.paopao.R;

public class GoodCategoryDeleteLayout extends SingleSelectViewGroup {
	private int itemHeight = 48;
	private float paddingLeft = 12.0f, paddingRight = 12.0f, paddingTop = 8.0f, paddingBottom = 8.0f;
	private ViewGroup.LayoutParams itemLayoutParams;
	private int itemPadding, itemSidePadding;
	private Context context;
	private TextView curView;
	public GoodCategoryDeleteLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GoodCategoryDeleteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GoodCategoryDeleteLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
		this.setBackgroundColor(Color.parseColor("#ffffff"));
		paddingLeft = VsUtils.dpToPx(context, paddingLeft);
		paddingRight = VsUtils.dpToPx(context, paddingRight);
		paddingTop = VsUtils.dpToPx(context, paddingTop);
		paddingBottom = VsUtils.dpToPx(context, paddingBottom);
		this.setPadding((int)paddingLeft, (int)paddingTop, (int)paddingRight, (int)paddingBottom);
		itemHeight = VsUtils.dpToPx(context, itemHeight);
		itemPadding = VsUtils.dpToPx(this.context, 8);
		itemSidePadding = VsUtils.dpToPx(this.context, 6);
	}
	
	@Override
	public int getItemHeight() {
		return itemHeight;
	}
	
	public void setKeyPairs(KeyPair[] tabs) {
		this.removeAllViews();
		for(int i = 0; i < tabs.length; ++i) {
			this.addView(createItemView(tabs[i]));
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// With no children there is no first child to take the row height from, so layout stops
		// here.
		if (getChildCount() == 0)
			return;
		int xLeft = getPaddingLeft();
		int yTop = getPaddingTop();
		rowX = xLeft;
		// Every row uses the first child's measured height; chips are all given itemHeight, so
		// they share it.
		childHeight = getChildAt(0).getMeasuredHeight();
		if (rowIndex != 0) {
			measure(screenWidth, 0);
		}
		rowIndex = 0;
		// Chips are placed from the right: the first sits against screenWidth - xLeft and later
		// ones move left until the next would cross the left padding, then a new row starts at the
		// right. Example with screenWidth 1080, xLeft 36 and widths 300, 400, 400: the first spans
		// 744..1044, the second 344..744, the third wraps to row 1 at 744..1044.
		for(int i = 0; i < getChildCount(); ++i) {
			childWidth = getChildAt(i).getMeasuredWidth();
			if (rowX + childWidth <= screenWidth - xLeft) {
				getChildAt(i).layout(screenWidth - rowX - childWidth, rowIndex * childHeight + yTop, screenWidth - rowX, yTop + childHeight + rowIndex * childHeight);
			} else {
				rowX = xLeft;
				++rowIndex;
				getChildAt(i).layout(screenWidth - rowX - childWidth, rowIndex * childHeight + yTop, screenWidth - rowX, yTop + childHeight + rowIndex * childHeight);
				measure(screenWidth, 0);
			}
			rowX += childWidth;
			getChildAt(i).setOnClickListener(this);
		}
		requestLayout();
	}
	
	@SuppressWarnings("unused")
	private void removeItem(KeyPair category) {
		for(int i = 0; i < getChildCount(); ++i) {
			View child = getChildAt(i);
			if (child instanceof LinearLayout) {
				if (child.getTag() instanceof KeyPair) {
					KeyPair kPair = (KeyPair)child.getTag();
					if (category.id == kPair.id) {
						this.removeView(child);
					}
				}
			}
		}
	}
	
	private View createItemView(KeyPair item) {
		LinearLayout iconAndText = (LinearLayout) inflater.inflate(R.layout.discovery_grid_item_text, null);
		iconAndText.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
		iconAndText.setTag(item);
		TextView textView = (TextView) iconAndText.findViewById(R.id.textView);
		textView.setText(item.name);
		textView.setOnClickListener(itemClickListener);
		textView.setTag(item);
		int asciiCount = 0;
		// Characters whose default-charset encoding takes one byte per char count as narrow and
		// get half the text size in width; others get the full text size.
		for (int i = 0; i < item.name.length(); ++i) {
		    String word = item.name.substring(i, i + 1);
		    byte[] wordStrByte = word.getBytes();
		    if (wordStrByte.length == word.length()) {  
		    	++asciiCount;
		    } 
		}
		float v = textView.getTextSize();
		// Example with textSize 42, itemPadding 24, itemSidePadding 18 and 45 dp as 135 px: a
		// 4-char name with 2 narrow chars gives (4 - 1) * 42 + 48 + 36 + 135 = 345 px.
		int textLength = (int)((item.name.length() - 0.5f * asciiCount) * v) + itemPadding * 2 + itemSidePadding * 2 + VsUtils.dpToPx(context, 45);
		itemLayoutParams = new ViewGroup.LayoutParams(textLength, itemHeight);
		iconAndText.setLayoutParams(itemLayoutParams);
		// The chip whose name equals the R.string.all text starts pressed and becomes curView; if
		// several match, the last one wins.
		if (item.name.equals(context.getResources().getString(R.string.all))) {
			textView.setPressed(true);
			curView = textView;
		}
		return iconAndText;
	}
	private OnClickListener itemClickListener = new CategoryDeleteClickListener(this);
	public TextView getCurView() {
		return curView;
	}
	public OnKeyPairClickListener tabItemClickListener;
	public void setOnTabItemClickListener(OnKeyPairClickListener listener) {
		this.tabItemClickListener = listener;
	}
}
