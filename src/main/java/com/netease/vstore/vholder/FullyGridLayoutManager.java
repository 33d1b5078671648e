/*
 * Grid layout manager that sizes the RecyclerView from its items instead of taking the parent's
 * spec. onMeasure calls measureChild once per item and adds the sizes along the scroll axis. The
 * cross axis takes the first item's size. An EXACTLY spec then overrides the sum, and the height
 * is padded by how many items sit in the last row. setSpanConfig supplies the padding and span
 * count this arithmetic uses, so it must run before the first measure pass.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrLocalDisplay;

public class FullyGridLayoutManager extends GridLayoutManager {

  private static final String TAG = FullyGridLayoutManager.class.getSimpleName();

  /**
   * Scratch buffer written by measureChild: index 0 is width and 1 is height, both including
   * margins or the configured padding.
   */
  private int[] measuredSize = new int[2];
  /**
   * Assigned only by the four-argument constructor, yet read by onMeasure and measureChild.
   */
  private Context context;
  private int padding; // 子项四周附加的间距
  /**
   * Separate from the superclass span count; onMeasure divides by it and takes its remainder, so
   * setSpanConfig must set it nonzero.
   */
  private int spanCount;

  public FullyGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  public FullyGridLayoutManager(Context context, int spanCount, int orientation,
      boolean reverseLayout) {
    super(context, spanCount, orientation, reverseLayout);
    this.context = context;
  }

  public FullyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  // 以第一个子项的尺寸估算整个列表的宽高
  @Override public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
      int widthSpec, int heightSpec) {

    final int widthMode = View.MeasureSpec.getMode(widthSpec);
    final int heightMode = View.MeasureSpec.getMode(heightSpec);
    final int widthSize = View.MeasureSpec.getSize(widthSpec);
    final int heightSize = View.MeasureSpec.getSize(heightSpec);
    int width = 0;
    int height = 0;

    for (int i = 0; i < getItemCount(); i++) {
      measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);
      if (getOrientation() == HORIZONTAL) {
        width = width + measuredSize[0];
        if (i == 0) {
          height = measuredSize[1];
        }
      } else {
        // Each item adds a 1/spanCount share of the row height: with spanCount 2 and items 100 px
        // tall, five items give 5 * 50 = 250.
        height = height + measuredSize[1] / spanCount;
        if (i == 0) {
          width = measuredSize[0];
        }
      }
    }
    // Only EXACTLY replaces the estimate; AT_MOST and UNSPECIFIED keep the summed value.
    switch (widthMode) {
      case View.MeasureSpec.EXACTLY:
        width = widthSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }

    switch (heightMode) {
      case View.MeasureSpec.EXACTLY:
        height = heightSize;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.UNSPECIFIED:
    }
    //高度补齐，根据个数对spanCount取余
    if ((getItemCount() % spanCount) == 2) {
      setMeasuredDimension(width, height + measuredSize[1] / 2);
    } else if (getItemCount() % spanCount == 1) {

      setMeasuredDimension(width, height
          + measuredSize[1]
          - context.getResources().getDimensionPixelSize(R.dimen.category_recycleview_padding));
    } else {
      setMeasuredDimension(width, height
          + context.getResources().getDimensionPixelSize(R.dimen.category_recycleview_padding));
    }
  }

  public void setSpanConfig(int padding, int spanCount) {
    this.padding = padding;
    this.spanCount = spanCount;
  }

  // 始终测量第0个位置的子项
  private void measureChild(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec,
      int[] dims) {
    try {
      // Exceptions are printed and swallowed, leaving dims as the previous call stored them, or
      // zeros.
      final View view = recycler.getViewForPosition(0);
      if (view != null) {
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec =
            ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
        int childHeightSpec =
            ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(),
                p.height);
        view.measure(childWidthSpec, childHeightSpec);
        if (padding != 0) {
          // When padding is set it replaces the layout margins; the value from dp2px is added once
          // per side.
          dims[0] = view.getMeasuredWidth() + PtrLocalDisplay.dp2px(context, padding) * 2;
          dims[1] = view.getMeasuredHeight() + PtrLocalDisplay.dp2px(context, padding) * 2;
        } else {
          dims[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
          dims[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
        }
        recycler.recycleView(view);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
    }
  }
}
