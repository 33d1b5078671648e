/*
 * Reserves, and in mode 1 also paints, a gap between neighbouring list items. getItemOffsets
 * pushes every item after the first away by dividerHeight, and onDraw fills that gap with the
 * paint's colour. Both read the orientation through horizontal, so they agree on which side the
 * gap is.
 */
package com.netease.vstore.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of dividerHeight pixels between neighbouring items of a linear list, across the list's
 * direction. Mode 1 draws it; any other mode leaves the items apart by the same space, undrawn.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int mode;
    /**
     * Thickness in pixels; 1 unless it is set.
     */
    private int dividerHeight = 1;
    private final Paint paint = new Paint();

    public DividerDecoration(int mode) {
        this.mode = mode;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDividerColor(int color) {
        paint.setColor(color);
    }

    private boolean horizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager that is not a horizontal LinearLayoutManager is treated as vertical.
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Adapter position 0 gets no gap, and neither does an item with no adapter position (-1).
        if (parent.getChildAdapterPosition(view) > 0) {
            if (horizontal(parent)) {
                outRect.left = dividerHeight;
            } else {
                outRect.top = dividerHeight;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mode != 1) {
            return;
        }
        boolean horizontal = horizontal(parent);
        // Starts at child index 1, counting the attached views on screen rather than adapter
        // positions, and paints the gap before each one: with dividerHeight 2, a child whose top
        // is 100 gets a strip from 98 to 100.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                c.drawRect(child.getLeft() - dividerHeight, child.getTop(), child.getLeft(), child.getBottom(), paint);
            } else {
                c.drawRect(child.getLeft(), child.getTop() - dividerHeight, child.getRight(), child.getTop(), paint);
            }
        }
    }
}
