/*
 * Wraps a CustomViewPager whose adapter is backed by a list of page views, with a dot row laid
 * over it. setData builds one creator per item through the subclass's newItemCreator, keeps
 * creators and pages in matching order and notifies the adapter. Page selection drives which dot
 * is highlighted. When auto scroll is on, a self-reposting task moves to the next page every 3000
 * ms and wraps to the first.
 */
package com.netease.vstore.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.vstore.vholder.CountDownController;
import com.netease.vstore.view.CustomViewPager;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged banner: one page per item, each made and bound by its own item creator, a row of
 * indicator dots over the bottom edge, and an automatic turn to the next page every 3 s.
 */
public abstract class BannerPager<T> extends FrameLayout {

    /**
     * Makes one banner page: createView once, then bind with the page's item.
     */
    public interface BannerItemCreator<T> {
        View createView();

        void bind(T data, int position);
    }

    private final CustomViewPager pager;
    private final LinearLayout indicator;
    private final List<View> pages = new ArrayList<>();
    /**
     * Index i holds the creator that made pages.get(i); clearPages empties both together.
     */
    final List<BannerItemCreator<T>> creators = new ArrayList<>();
    private int normalDot;
    private int highlightDot;
    private boolean autoScroll;

    /**
     * Moves one page forward and wraps, for example from 2 of 3 pages to 0; it reposts itself even
     * with one page, so it keeps running until removeCallbacks.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            }
            postDelayed(this, 3000);
        }
    };

    public BannerPager(Context context) {
        this(context, null);
    }

    public BannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new CustomViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The adapter only shows views from pages; it never makes views itself.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes each notifyDataSetChanged drop and re-add every page, so
                // swapping the pages list takes effect.
                return POSITION_NONE;
            }
        });
        // Keeps the highlighted dot on the selected page, including turns made by scrollTask.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    protected abstract BannerItemCreator<T> newItemCreator();

    public void setPtrParent(PtrFrameLayout parent) {
        pager.setPtrParent(parent);
    }

    /**
     * count dots of width x height pixels, margin pixels apart.
     */
    protected void setupDots(int normalRes, int highlightRes, int count, int width, int height, int margin) {
        normalDot = normalRes;
        highlightDot = highlightRes;
        indicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.setMargins(margin, margin, margin, margin);
            indicator.addView(dot, params);
        }
        selectDot(pager.getCurrentItem());
    }

    /**
     * A position with no matching dot leaves every dot in the normal image.
     */
    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == position ? highlightDot : normalDot);
        }
    }

    public void setData(List<T> data) {
        clearPages();
        // Each item gets a fresh creator; its view is made before bind is called.
        for (int i = 0; i < data.size(); i++) {
            BannerItemCreator<T> creator = newItemCreator();
            View page = creator.createView();
            creator.bind(data.get(i), i);
            creators.add(creator);
            pages.add(page);
        }
        // The adapter is told only after both lists are filled, so it sees matching counts.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        selectDot(0);
        // Restarting the timer means the first turn after new data comes 3000 ms later.
        if (autoScroll) {
            startAutoScroll();
        }
    }

    /**
     * Creators that are CountDownControllers get onRecycle before they are dropped.
     */
    void clearPages() {
        for (BannerItemCreator<T> creator : creators) {
            if (creator instanceof CountDownController) {
                ((CountDownController) creator).onRecycle();
            }
        }
        creators.clear();
        pages.clear();
        pager.getAdapter().notifyDataSetChanged();
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps at most one pending task, however often this is called.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, 3000);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(scrollTask);
    }
}
