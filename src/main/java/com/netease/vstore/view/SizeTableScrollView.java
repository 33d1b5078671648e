/*
 * Scroll view whose height never exceeds 150dp. Whatever height the parent offers is replaced by
 * an AT_MOST spec of that size, so short content wraps and longer content scrolls.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.netease.util.helper.DisplayUtils;

public class SizeTableScrollView extends ScrollView {
  public SizeTableScrollView(Context context) {
    super(context);

  }

  public SizeTableScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SizeTableScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int height = DisplayUtils.dpToPx(getContext(), 150);
    // Replaces even an EXACTLY spec or a larger parent spec, so layout XML cannot make it taller.
    int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
  }
}
