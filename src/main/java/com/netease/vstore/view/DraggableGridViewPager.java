/*
 * Lays out its adapter's views as fixed-height cells on a grid with gaps, and handles touches
 * itself. It intercepts every event and feeds them to a GestureDetector for taps and long presses;
 * once a long press has started a drag, it handles move and release directly. The data-set
 * observer keeps the child views in step with the adapter, and positionAt maps a touch point back
 * to a child index for both the tap and the drop.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.vstore.adapter.DraggableGridAdapter;

/**
 * Grid of the adapter's items, colCount to a row. A tap reports the item; a long press reports it
 * and then lets the finger drag it to another cell, where the adapter's items are reordered.
 */
public class DraggableGridViewPager extends ViewGroup {

    private DraggableGridAdapter<?> adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private AdapterView.OnItemLongClickListener itemLongClickListener;
    /**
     * Used only for the measured height; the layout places every child whatever its row.
     */
    private int rowCount = 1;
    private int colCount = 4;
    /**
     * 10dp here and 36dp for the item height, converted to pixels and truncated in the
     * constructor.
     */
    private final int gridGap;
    private final int gridItemHeight;
    private final GestureDetector gestureDetector;
    /**
     * -1 means no drag; otherwise it is the index of the child being moved.
     */
    private int dragPosition = -1;
    private float dragStartX;
    private float dragStartY;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The existing child at each index is passed back as the view to reuse, and a view is
            // added only when it has no parent.
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, getChildAt(i), DraggableGridViewPager.this);
                if (child.getParent() == null) {
                    addView(child, i);
                }
            }
            // Drops trailing children when the adapter has shrunk.
            while (getChildCount() > adapter.getCount()) {
                removeViewAt(getChildCount() - 1);
            }
            requestLayout();
        }
    };

    public DraggableGridViewPager(Context context) {
        this(context, null);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        gridGap = (int) (10 * density);
        gridItemHeight = (int) (36 * density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Accepting the down keeps the detector receiving the rest of the gesture, which
                // tap and long-press detection need.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int position = positionAt(e.getX(), e.getY());
                if (position >= 0 && itemClickListener != null) {
                    // The listener gets null as the AdapterView and the position as the id.
                    itemClickListener.onItemClick(null, getChildAt(position), position, position);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int position = positionAt(e.getX(), e.getY());
                // A drag starts only when the long-click listener returns true.
                if (position >= 0 && itemLongClickListener != null
                        && itemLongClickListener.onItemLongClick(null, getChildAt(position), position, position)) {
                    dragPosition = position;
                    dragStartX = e.getX();
                    dragStartY = e.getY();
                    // Keeps ancestors from taking the following moves, so a scrolling parent does
                    // not steal the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        });
    }

    /**
     * The adapter must be non-null; the observer runs once here so the children exist without
     * waiting for a change.
     */
    public void setAdapter(DraggableGridAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        observer.onChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        requestLayout();
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
        requestLayout();
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getGridGap() {
        return gridGap;
    }

    public int getGridItemHeight() {
        return gridItemHeight;
    }

    private int cellWidth() {
        // With width 450, gridGap 10 and four columns, each cell is (450 - 50) / 4 = 100 pixels
        // wide.
        return (getWidth() - gridGap * (colCount + 1)) / colCount;
    }

    int positionAt(float x, float y) {
        // With cells 100 wide and gaps of 10, x = 120 gives (120 - 5) / 110 = column 1; the
        // half-gap shift splits each gap between its neighbours.
        int col = (int) (x - gridGap / 2) / (cellWidth() + gridGap);
        int row = (int) (y - gridGap / 2) / (gridItemHeight + gridGap);
        // A column past the last one, from a touch near the right edge, is clamped to the last
        // column.
        int position = row * colCount + Math.min(col, colCount - 1);
        return x < 0 || y < 0 || position >= getChildCount() ? -1 : position;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event keeps child views from handling touches; all clicks come through the
        // gesture detector instead.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition >= 0) {
            View dragged = getChildAt(dragPosition);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                // The dragged cell follows the finger by its offset from the long-press point.
                dragged.setTranslationX(event.getX() - dragStartX);
                dragged.setTranslationY(event.getY() - dragStartY);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                dragged.setTranslationX(0);
                dragged.setTranslationY(0);
                int target = positionAt(event.getX(), event.getY());
                // Only a release over a different occupied cell reorders; a cancel, or a drop on
                // the same or an empty cell, just snaps the view back.
                if (action == MotionEvent.ACTION_UP && target >= 0 && target != dragPosition) {
                    String item = adapter.getItem(dragPosition);
                    adapter.setNotifyOnChange(false);
                    adapter.remove(item);
                    adapter.insert(item, target);
                    adapter.moveItem(2, dragPosition, target);
                }
                dragPosition = -1;
            }
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // getWidth is not set yet while measuring, so the cell width is worked out from the spec's
        // width.
        int cellWidth = (width - gridGap * (colCount + 1)) / colCount;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(gridItemHeight, MeasureSpec.EXACTLY));
        }
        // The height is rowCount rows plus gaps: two rows of 36 with gaps of 10 give 2 * 46 + 10 =
        // 102, before resolveSize fits it to the parent's limit.
        setMeasuredDimension(width, resolveSize(rowCount * (gridItemHeight + gridGap) + gridGap, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = cellWidth();
        for (int i = 0; i < getChildCount(); i++) {
            int left = gridGap + (i % colCount) * (cellWidth + gridGap);
            // Child i goes to column i % colCount and row i / colCount. With gridGap 10, cell
            // width 100 and height 36, child 5 of four columns sits at left 10 + 110 = 120 and top
            // 10 + 46 = 56.
            int top = gridGap + (i / colCount) * (gridItemHeight + gridGap);
            getChildAt(i).layout(left, top, left + cellWidth, top + gridItemHeight);
        }
    }
}
