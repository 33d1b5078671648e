/*
 * Base for a wrapping row layout in which at most one child is selected at a time. onLayout places
 * children left to right and counts rows in rowIndex, which onMeasure then uses to size the
 * height. Each laid-out child gets this group as its click listener. A click goes through
 * setCurrentTab, which moves the selected state and reports the old and new indices. Subclasses
 * supply only the row height.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.util.helper.DisplayUtils;

public abstract class SingleSelectViewGroup extends ViewGroup implements View.OnClickListener {
    protected int childHeight;
    protected int childWidth;
    protected Context context;
    protected LayoutInflater inflater;
    private OnItemSelectedListener itemSelectedListener;
    /**
     * Zero-based index of the last row used by onLayout; onMeasure reads it.
     */
    protected int rowIndex;
    protected int rowX;
    protected int screenWidth;
    protected View selectedView;

    public interface OnItemSelectedListener {
        void onItemSelected(int oldIndex, int newIndex);
    }

    public abstract int getItemHeight();

    public SingleSelectViewGroup(Context context) {
        super(context);
        initContext(context);
    }

    public SingleSelectViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public SingleSelectViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
        // Captured once here; onLayout wraps rows against this width, not against the view's own
        // width.
        this.screenWidth = DisplayUtils.getScreenWidth(this.context);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is (rowIndex + 1) rows plus vertical padding, using the row count from the
        // previous layout pass; for example, rowIndex 2, item height 40 and padding 10 + 10 give
        // 140. Before any layout, rowIndex is 0, so one row is reserved.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), ((this.rowIndex + 1) * getItemHeight()) + (getPaddingTop() + getPaddingBottom()));
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
    }

    // Lays the children out left to right, wrapping to a new row when the screen width is reached.
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() != 0) {
            int marginX = getPaddingLeft();
            int marginY = getPaddingTop();
            this.rowX = marginX;
            // Every row is spaced by the first child's measured height.
            this.childHeight = getChildAt(0).getMeasuredHeight();
            this.rowIndex = 0;
            for (int i = 0; i < getChildCount(); i++) {
                this.childWidth = getChildAt(i).getMeasuredWidth();
                // A child stays on the row while its right edge is within screenWidth minus the
                // left padding. For example, width 1080, padding 20, rowX 900 and a 200-wide child
                // give 1100 > 1060, so the child moves to the next row at x = 20.
                if (this.rowX + this.childWidth <= this.screenWidth - marginX) {
                    getChildAt(i).layout(this.rowX, (this.childHeight * this.rowIndex) + marginY, this.rowX + this.childWidth, (((this.rowIndex * this.childHeight) + marginY) + this.childHeight) + 0);
                } else {
                    this.rowX = marginX;
                    this.rowIndex++;
                    getChildAt(i).layout(this.rowX, (this.childHeight * this.rowIndex) + marginY, this.rowX + this.childWidth, (((this.rowIndex * this.childHeight) + marginY) + this.childHeight) + 0);
                }
                this.rowX += this.childWidth;
                getChildAt(i).setOnClickListener(this);
            }
            // Requests another pass so onMeasure can use the row count computed here.
            requestLayout();
        }
    }

    protected void setCurrentTab(View view) {
        if (this.selectedView != view) {
            if (this.selectedView != null) {
                this.selectedView.setSelected(false);
            }
            // Read before selectedView changes, so the listener gets the previous index, or -1 if
            // nothing was selected.
            int oldIndex = getCurIndex();
            this.selectedView = view;
            this.selectedView.setSelected(true);
            if (this.itemSelectedListener != null) {
                this.itemSelectedListener.onItemSelected(oldIndex, getCurIndex());
            }
        }
    }

    public void onClick(View v) {
        setCurrentTab(v);
    }

    protected View getSelectedView() {
        return this.selectedView;
    }

    /**
     * Scans the children in order; returns -1 when nothing is selected or the selected view is no
     * longer a child.
     */
    public int getCurIndex() {
        if (this.selectedView == null) {
            return -1;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (this.selectedView == getChildAt(i)) {
                return i;
            }
        }
        return -1;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }
}
