package com.netease.vstore.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Measures each child itself and reports a height built from those sizes, instead of the default
 * measurement.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Reused scratch buffer: [0] is width and [1] is height. It keeps the previous child's size
     * when measureChild gets no view or throws.
     */
    private int[] measuredSizes = new int[2];

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        int height = 0;
        for (int i = 0; i < getItemCount(); i++)
        {
            // An IndexOutOfBoundsException is logged and the loop continues, so measuredSizes
            // still holds the last child that measured successfully.
            try {
                measureChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSizes);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Heights add up only for a vertical orientation; otherwise only the first child counts. For
            // example, children of 40, 50 and 60 px give 150 px in the first case and 40 px in the
            // second.
            if (getOrientation() != 0)
            {
                height += measuredSizes[1];
            } else
            {
                if (i == 0)
                {
                    height = measuredSizes[1];
                }
            }
        }
        // An EXACTLY spec replaces the computed height with the parent's size. Every other mode
        // keeps the computed value.
        switch (heightMode)
        {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.UNSPECIFIED:
            case View.MeasureSpec.AT_MOST:
            default:
        }
        setMeasuredDimension(widthSpec, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }


    /**
     * 测量 View 以统计 RecyclerView 的 width 和 height
     * @param position Adapter 的 item 位置
     * @param measuredDimension [0] width ；[1] height
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension)
    {
        final View view = recycler.getViewForPosition(position);
        if (view != null)
        {
            final RecyclerView.LayoutParams p =
                    (RecyclerView.LayoutParams) view.getLayoutParams();

            // The width spec passes through unchanged. Only the height spec is rebuilt, with the top
            // and bottom padding as the padding argument.
            final int childWidthSpec = widthSpec;

            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);

            view.measure(childWidthSpec, childHeightSpec);

            // Sizes include margins. A child 100 px tall with 8 px top and bottom margins records
            // 116.
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin +
                    p.topMargin;
            recycler.recycleView(view);
        }
    }
}
