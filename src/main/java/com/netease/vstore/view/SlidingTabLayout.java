/*
 * Keeps a LinearLayout strip of tabs inside a horizontal scroll view and rebuilds it from the
 * pager's adapter whenever the pager or the global position is set. A page change listener passes
 * each scroll position and fraction to the strip. The strip redraws its underline between the
 * current tab and the next, and the view scrolls to keep the current tab near the left third. The
 * tabs are inflated from the ids given to setCustomTabView, so those ids are needed before the
 * strip is filled.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable strip of page titles over a ViewPager: one tab per page, made from the custom tab
 * layout; tapping a tab selects its page, and a line under the selected tab follows the pager.
 * The tab at the global item position (the global shopping page) has red text.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private int tabLayoutId;
    private int tabTextId;
    /**
     * -1 matches no tab index, so no title is red until a position is set.
     */
    private int globalItemPosition = -1;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least this view's width when the tabs together
        // are narrower.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used, because the strip paints the underline with one paint.
        tabStrip.paint.setColor(colors[0]);
        tabStrip.invalidate();
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabLayoutId = layoutResId;
        tabTextId = textViewId;
    }

    public void setGlobalItemPosition(int position) {
        globalItemPosition = position;
        populateTabStrip();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.onPageScrolled(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // Example: a tab with left 400 and width 200, offset 0.5 and a view width of
                    // 900 gives 400 + 100 - 300 = 200. The point halfway across that tab then sits
                    // 300 px from the left edge.
                    smoothScrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
                }
            }
        });
        populateTabStrip();
    }

    private void populateTabStrip() {
        // Old tabs are removed first, so calling this again does not duplicate them.
        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = inflater.inflate(tabLayoutId, tabStrip, false);
            TextView title = (TextView) tab.findViewById(tabTextId);
            title.setText(adapter.getPageTitle(i));
            if (i == globalItemPosition) {
                title.setTextColor(0xFFE4393C);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        // The underline is placed on the current page at once, because the page listener only
        // reports later scrolls.
        tabStrip.onPageScrolled(viewPager.getCurrentItem(), 0);
    }

    private static class TabStrip extends LinearLayout {
        final Paint paint = new Paint();
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default, and the underline is drawn only because this
            // is turned off.
            setWillNotDraw(false);
            paint.setColor(Color.BLACK);
        }

        void onPageScrolled(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(selectedPosition);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(selectedPosition + 1);
            // The underline slides between two tabs. For a tab spanning 0 to 100, a next tab
            // spanning 100 to 250 and an offset of 0.4, left = 40 and right = 100 + 0.4 × 150 =
            // 160.
            if (next != null && selectionOffset > 0) {
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
            }
            // The underline is 2 dp thick along the bottom edge, so density 3 gives 6 px.
            float thickness = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(left, getHeight() - thickness, right, getHeight(), paint);
        }
    }
}
