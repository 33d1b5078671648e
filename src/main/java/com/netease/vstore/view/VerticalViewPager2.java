/*
 * Shows a PagerAdapter's pages stacked vertically by placing each page at its own multiple of the
 * view height and moving this view's own scrollY. Touch input drags scrollY within 0 to (count -
 * 1) * height. On release, fling velocity or the fraction already scrolled picks a target page,
 * and a Scroller animates there through computeScroll. When that animation has finished while
 * still settling, endScrollRunnable is posted. currentItem is shared by populate, onLayout,
 * completeScroll and the saved state, and any adapter data change rebuilds every page through
 * populate.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A pager whose pages (from a PagerAdapter) are stacked vertically: a drag up or down moves one
 * page, and a fling or a drag past half a page settles on the next one. Dragging on up from the
 * last page reports an over-scroll.
 */
public class VerticalViewPager2 extends ViewGroup {

    /**
     * onPageScrolled gets the page at the top edge and how far past it the view is; state values
     * are the SCROLL_STATE_ constants, 0 idle, 1 dragging, 2 settling.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /**
     * Called from the default loadListener, which reads this field at call time, so a listener set
     * later is still used.
     */
    public interface OverScrollListener {
        void onOverScroll();
    }

    // told when the last page is dragged on past the threshold (ScrollGestureListener)
    interface LoadListener {
        void onLoadMore();
    }

    /**
     * Pairs an adapter page object with its position; onLayout uses the position to place the
     * matching child.
     */
    static class ItemInfo {
        Object object;
        int position;
    }

    /**
     * Carries only currentItem beyond the superclass state.
     */
    public static class SavedState extends BaseSavedState {
        int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: superclass state first, then the position int.
         */
        SavedState(Parcel in, ClassLoader loader) {
            super(in);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    /**
     * populate adds one entry per position in increasing order, and later lookups use the list
     * index as the page position.
     */
    private final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    private final ItemInfoComparator comparator = new ItemInfoComparator();
    private final Runnable endScrollRunnable = new ScrollSettleRunnable(this);
    private PagerAdapter adapter;
    private int currentItem;
    private int scrollState = SCROLL_STATE_IDLE;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private GestureDetector gestureDetector;
    private int touchSlop;
    private int minFlingVelocity;
    private float downY;
    private float lastY;
    private boolean dragging;
    private OnPageChangeListener pageChangeListener;
    private OverScrollListener overScrollListener;

    /**
     * Both are reset, to 0 and true, on every ACTION_DOWN in onInterceptTouchEvent and in
     * onTouchEvent.
     */
    int accumulatedScroll;
    boolean loadPending;
    LoadListener loadListener = new LoadListener() {
        @Override
        public void onLoadMore() {
            if (overScrollListener != null) {
                overScrollListener.onOverScroll();
            }
        }
    };

    /**
     * Any notifyDataSetChanged on the adapter destroys and remakes every page.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public VerticalViewPager2(Context context) {
        this(context, null);
    }

    public VerticalViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        // The gesture listener gets this pager and four times the touch slop, for example 32 px
        // for a slop of 8 px.
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this, touchSlop * 4));
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        // Must run before adapter is reassigned, because removePages destroys the old pages
        // through the current adapter.
        removePages();
        adapter = newAdapter;
        currentItem = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOverScrolledListener(OverScrollListener listener) {
        overScrollListener = listener;
    }

    /**
     * Does nothing without an adapter; otherwise destroys every instantiated page inside one
     * startUpdate/finishUpdate pair.
     */
    private void removePages() {
        if (adapter == null) {
            return;
        }
        adapter.startUpdate(this);
        for (ItemInfo ii : items) {
            adapter.destroyItem(this, ii.position, ii.object);
        }
        adapter.finishUpdate(this);
        items.clear();
    }

    // every page is made at once; a data change makes them all again
    void populate() {
        // Needs a non-null adapter; it is only reached from setAdapter after the null check, or
        // from the observer registered there.
        removePages();
        int count = adapter.getCount();
        // Clamps a stale page, for example currentItem 5 with 3 pages becomes 2, and with 0 pages
        // becomes 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        adapter.startUpdate(this);
        for (int i = 0; i < count; i++) {
            ItemInfo ii = new ItemInfo();
            ii.position = i;
            ii.object = adapter.instantiateItem(this, i);
            items.add(ii);
        }
        Collections.sort(items, comparator);
        // With no pages there is no item to mark as primary.
        if (count > 0) {
            adapter.setPrimaryItem(this, currentItem, items.get(currentItem).object);
        }
        adapter.finishUpdate(this);
        // Before the first layout getHeight() is 0, so this scrolls to 0 and onLayout repeats the
        // snap once the height is known.
        scrollTo(0, currentItem * getHeight());
        requestLayout();
    }

    /**
     * Linear search over all pages; it returns null for a child the adapter does not recognize,
     * and onLayout then leaves that child where it is.
     */
    private ItemInfo infoForChild(View child) {
        for (ItemInfo ii : items) {
            if (adapter.isViewFromObject(child, ii.object)) {
                return ii;
            }
        }
        return null;
    }

    /**
     * Every child is measured at exactly the pager's own size, so each page fills one screen of
     * the pager.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo ii = infoForChild(child);
            if (ii != null) {
                // Page i spans from i * height to (i + 1) * height; with a height of 800, page 2
                // sits from 1600 to 2400.
                child.layout(0, ii.position * height, width, (ii.position + 1) * height);
            }
        }
        // The snap happens only when idle, so a relayout during a drag or a settle animation does
        // not jump the content; it also applies a restored currentItem.
        if (scrollState == SCROLL_STATE_IDLE) {
            scrollTo(0, currentItem * height);
        }
    }

    /**
     * For example, 4 pages at a height of 800 give 2400; no adapter or no pages give 0.
     */
    private int maxScroll() {
        return adapter == null ? 0 : Math.max(0, (adapter.getCount() - 1) * getHeight());
    }

    /**
     * Returning dragging takes over the gesture once vertical movement passes the slop, or at once
     * when the down lands while a settle animation is still running.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = !scroller.isFinished();
                accumulatedScroll = 0;
                loadPending = true;
                // The down goes to the detector here so it sees the start of a gesture even when a
                // child handles the down.
                gestureDetector.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    // Restarting lastY here means the slop distance is not applied as a sudden
                    // jump on the first move.
                    lastY = ev.getY();
                    setScrollState(SCROLL_STATE_DRAGGING);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages the pager declines the events.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        gestureDetector.onTouchEvent(ev);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                downY = lastY = ev.getY();
                accumulatedScroll = 0;
                loadPending = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setScrollState(SCROLL_STATE_DRAGGING);
                    // Moving the finger up raises scrollY; for example, scrollY 800, lastY 500 and
                    // y 450 give 850, then clamped to 0..maxScroll().
                    int target = (int) (getScrollY() + lastY - ev.getY());
                    scrollTo(0, Math.max(0, Math.min(maxScroll(), target)));
                    lastY = ev.getY();
                    reportScrolled();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity is in pixels per second, and a negative value means the finger moved
                // up.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // At least 1, so the division below cannot divide by zero before layout.
                int height = Math.max(1, getHeight());
                // Example with height 800 and scrollY 1300: page 1, offset 0.625, so a slow
                // release goes to page 2, an upward fling goes to page 2 and a downward fling
                // stays on 1.
                int page = getScrollY() / height;
                float offset = (getScrollY() - page * height) / (float) height;
                if (Math.abs(velocity) > minFlingVelocity && dragging) {
                    page = velocity < 0 ? page + 1 : page;
                } else if (offset > 0.5f) {
                    page++;
                }
                dragging = false;
                // Clamped so a fling from the last page cannot target past it.
                smoothScrollToPage(Math.max(0, Math.min(adapter.getCount() - 1, page)));
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * For example, scrollY 1300 at height 800 reports position 1, offset 0.625 and 500 pixels.
     */
    private void reportScrolled() {
        if (pageChangeListener != null && getHeight() > 0) {
            int position = getScrollY() / getHeight();
            int pixels = getScrollY() - position * getHeight();
            pageChangeListener.onPageScrolled(position, pixels / (float) getHeight(), pixels);
        }
    }

    /**
     * When already on the target it goes idle and settles at once; otherwise it starts a 300 ms
     * animation, and invalidate leads to computeScroll running.
     */
    private void smoothScrollToPage(int page) {
        int dy = page * getHeight() - getScrollY();
        if (dy == 0) {
            setScrollState(SCROLL_STATE_IDLE);
            completeScroll();
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        scroller.startScroll(0, getScrollY(), 0, dy, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's current value, reports it and asks for another frame.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            reportScrolled();
            postInvalidate();
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            post(endScrollRunnable);
        }
    }

    /**
     * Listeners hear only real changes of state.
     */
    void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    // settles on the page the scroll ended at and reports it when it changed
    void completeScroll() {
        scroller.abortAnimation();
        if (adapter == null || getHeight() == 0) {
            return;
        }
        // Rounds to the nearest page, for example 1590 / 800 = 1.99 gives page 2, then clamps it
        // to a valid page.
        int page = Math.round(getScrollY() / (float) getHeight());
        page = Math.max(0, Math.min(adapter.getCount() - 1, page));
        scrollTo(0, page * getHeight());
        if (page != currentItem) {
            currentItem = page;
            // The primary item is set only when that page has been instantiated.
            if (page < items.size()) {
                adapter.setPrimaryItem(this, page, items.get(page).object);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(page);
            }
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = currentItem;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        // The page is applied by the idle snap in onLayout after the requested layout.
        currentItem = saved.position;
        requestLayout();
    }
}
