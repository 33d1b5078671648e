/*
 * Multi-row category filter whose chips are TextViews tagged with KeyPair values and headed by a
 * synthetic "all" pair with id "-1". setCategories builds the chips with only "all" selected;
 * setKeyPairs takes the selection from a second array, and both record the tabs plus an allPairs
 * array that puts the synthetic pair first. Selection lives in each TextView's selected flag:
 * updateSelection resets it to "all" only, and getSelectedKeyPair reads it back. Both walkers
 * expect each chip container to be a LinearLayout whose first child is the tagged TextView, as
 * category_grid_item_text must provide.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.Utils.VsUtils;
import com.netease.service.protocol.meta.KeyPair;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;

public class GoodPopFilterCategoryLayout extends SingleSelectViewGroup {
	private int itemHeight = 48;
	private float paddingLeft = 12.0f, paddingRight = 12.0f, paddingTop = 15.0f, paddingBottom = 15.0f;
	private ViewGroup.LayoutParams itemLayoutParams;
	private int itemPadding, itemSidePadding;
	Context context;
	TextView curView;
	private KeyPair[] categories, allPairs;
	
	public GoodPopFilterCategoryLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public GoodPopFilterCategoryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GoodPopFilterCategoryLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		this.context = context;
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
	
	public void setKeyPairs(KeyPair[] tabs, KeyPair[] selectedPairs) {
		// Null tabs leave the current chips untouched; a null selection falls back to the default
		// build where only "all" is selected.
		if (tabs == null)
			return;
		if (selectedPairs == null) {
			setCategories(tabs);
			return;
		}
		this.removeAllViews();
		categories = tabs;
		KeyPair all = new KeyPair();
		all.id = "-1";	
		all.name = context.getResources().getString(R.string.all);
		boolean hasSelected = false;
		// The synthetic chip is selected only when some entry of selectedPairs has id "-1"; null
		// entries are skipped here and in the per-tab search.
		for (int i = 0; i < selectedPairs.length; ++i) {
			if (selectedPairs[i] != null && selectedPairs[i].id.equals(all.id)) {
				hasSelected = true;
				break;
			}
		}
		this.addView(createSelectableItemView(all, hasSelected));
		// Each tab is matched by id with a linear scan of the selection. Example: tabs A (id 5)
		// and B (id 7) with selection [B] give chips all, A, B with only B selected.
		for(int i = 0; i < tabs.length; ++i) {
			hasSelected = false;
			for (int j = 0; j < selectedPairs.length; ++j) {
				if (selectedPairs[j] != null && selectedPairs[j].id.equals(tabs[i].id)) {
					hasSelected = true;
					break;
				}
			}
			this.addView(createSelectableItemView(tabs[i], hasSelected));
		}
		// allPairs mirrors the child order: index 0 is the synthetic pair and index i holds tabs[i
		// - 1], so its length is tabs.length + 1.
		allPairs = new KeyPair[tabs.length + 1];
		allPairs[0] = all;
		for (int i = 1; i < allPairs.length; ++i) {
			allPairs[i] = tabs[i - 1];
		}
	}

	public void setCategories(KeyPair[] tabs) {
		this.removeAllViews();
		categories = tabs;
		KeyPair all = new KeyPair();
		all.id = "-1";	
		all.name = context.getResources().getString(R.string.all);
		this.addView(createItemView(all));
		for(int i = 0; i < tabs.length; ++i) {
			this.addView(createItemView(tabs[i]));
		}
		allPairs = new KeyPair[tabs.length + 1];
		allPairs[0] = all;
		for (int i = 1; i < allPairs.length; ++i) {
			allPairs[i] = tabs[i - 1];
		}
	}
	
	private View createItemView(KeyPair item) {
		LinearLayout iconAndText = (LinearLayout) inflater.inflate(R.layout.category_grid_item_text, null);
		iconAndText.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
		TextView textView = (TextView) iconAndText.findViewById(R.id.textView);
		textView.setText(item.name);
		textView.setOnClickListener(itemClickListener);
		textView.setTag(item);
		int asciiCount = 0;
		for (int i = 0; i < item.name.length(); ++i) {
		    String word = item.name.substring(i, i + 1);
		    byte[] wordStrByte = word.getBytes();
		    if (wordStrByte.length == word.length()) {  
		    	++asciiCount;
		    } 
		}
		float v = textView.getTextSize();
		// Width is the char count less half the one-byte chars, times the text size, plus padding;
		// e.g. 4 chars with 2 one-byte, size 42, paddings 24 and 18 gives 3 * 42 + 48 + 36 = 210
		// px.
		int textLength = (int)((item.name.length() - 0.5f * asciiCount) * v) + itemPadding * 2 + itemSidePadding * 2;
		itemLayoutParams = new ViewGroup.LayoutParams(textLength, itemHeight);
		iconAndText.setLayoutParams(itemLayoutParams);
		if (item.name.equals(context.getResources().getString(R.string.all))) {
			textView.setSelected(true);
			curView = textView;
		}
		return iconAndText;
	}
	
	private View createSelectableItemView(KeyPair item, boolean selected) {
		LinearLayout iconAndText = (LinearLayout) inflater.inflate(R.layout.category_grid_item_text, null);
		iconAndText.setPadding(itemPadding, itemPadding, itemPadding, itemPadding);
		TextView textView = (TextView) iconAndText.findViewById(R.id.textView);
		textView.setText(item.name);
		textView.setOnClickListener(itemClickListener);
		textView.setTag(item);
		int asciiCount = 0;
		for (int i = 0; i < item.name.length(); ++i) {
		    String word = item.name.substring(i, i + 1);
		    byte[] wordStrByte = word.getBytes();
		    if (wordStrByte.length == word.length()) {  
		    	++asciiCount;
		    } 
		}
		float v = textView.getTextSize();
		int textLength = (int)((item.name.length() - 0.5f * asciiCount) * v) + itemPadding * 2 + itemSidePadding * 2;
		itemLayoutParams = new ViewGroup.LayoutParams(textLength, itemHeight);
		iconAndText.setLayoutParams(itemLayoutParams);
		// The "all" chip is forced selected and recorded as curView, but the line after overwrites
		// the flag, so only the selected argument decides what is shown.
		if (item.name.equals(context.getResources().getString(R.string.all))) {
			textView.setSelected(true);
			curView = textView;
		}
		textView.setSelected(selected);
		return iconAndText;
	}
	
	public void updateSelection() {
		for (int i = 0; i < this.getChildCount(); ++i) {
			View v = getChildAt(i);
			if (!(v instanceof LinearLayout))
				continue;
			if (((LinearLayout)v).getChildCount() > 0) {
				View child = ((LinearLayout) v).getChildAt(0);
				if ((child instanceof TextView)) {
					if (child.getTag() != null && child.getTag() instanceof KeyPair) {
						// Chips are told apart by name text, so any tab whose name equals the
						// "all" string is selected here too.
						if (((KeyPair)child.getTag()).name.equals(context.getResources().getString(R.string.all))) {
							child.setSelected(true);
						} else {
							child.setSelected(false);
						}
					}
				}
			}
		}
	}
	private OnClickListener itemClickListener = new FilterCategoryClickListener(this);
	
	public TextView getCurView() {
		return curView;
	}
	/**
	 * Pairs come back in child order; an empty array is returned when nothing is selected.
	 */
	public KeyPair[] getSelectedKeyPair() {
		ArrayList<KeyPair> selectedPairs = new ArrayList<KeyPair>();
		for (int i = 0; i < this.getChildCount(); ++i) {
			View v = getChildAt(i);
			if (!(v instanceof LinearLayout))
				continue;
			if (((LinearLayout)v).getChildCount() > 0) {
				View child = ((LinearLayout) v).getChildAt(0);
				if ((child instanceof TextView)) {
					if (child.getTag() != null && child.getTag() instanceof KeyPair) {
						if (child.isSelected()) {
							selectedPairs.add((KeyPair)child.getTag());
						}
					}
				}
			}
		}
		KeyPair[] pairs = new KeyPair[selectedPairs.size()];
		for (int i = 0; i < selectedPairs.size(); ++i) {
			pairs[i] = selectedPairs.get(i);
		}
		return pairs;
	}
	public OnKeyPairClickListener tabItemClickListener;
	public void setOnTabItemClickListener(OnKeyPairClickListener listener) {
		this.tabItemClickListener = listener;
	}
}
