/*
 * Wraps an ExpandableListView that is its own scroll, group-click and child-click listener. Each
 * onScroll records the first visible row and passes it to the position listener. It also passes a
 * visible range to the animation listener, and at the list's end it fires the last-visible
 * listener and loadMore. Last, it works out the group of the top row and whether the next row is a
 * group header, and passes both to the pin listener. Pull refresh and load more go to an
 * OnBrandPullListener with the parent cast to TagListView.
 */
package com.netease.vstore.view.expanablelistview;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.netease.service.protocol.meta.BrandVO;
import com.netease.vstore.view.pull.OnBrandPullListener;

/**
 * The list inside TagListView: an expandable list that tells its owner which group header to pin
 * on each scroll, hands tapped brands to its child listener, and asks for the next page when its
 * end comes into view.
 */
public class ExpandableTagListView extends ExpandableListView implements AbsListView.OnScrollListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    /**
     * Updated on every onScroll call.
     */
    public int firstVisibleItem;
    private GroupPinListener pinListener;
    private OnScrollToPosListener scrollToPosListener;
    private OnShowAnimProcessListener showAnimListener;
    private OnLastVisibleListener lastVisibleListener;
    private com.netease.vstore.view.expanablelistview.OnChildClickListener childListener;
    private OnBrandPullListener pullListener;
    /**
     * While true, onScroll feeds showAnimListener a range that starts no earlier than curShowPos.
     */
    private boolean showView;
    private boolean expandOnFirst = true;
    private boolean expandFlag = true;
    private boolean pullLoadMoreEnable = true;
    private int curShowPos;

    public ExpandableTagListView(Context context) {
        super(context);
        setOnScrollListener(this);
        // Registers with the framework so onChildClick below runs; the same-named method of this
        // class only stores childListener.
        super.setOnChildClickListener(this);
        setOnGroupClickListener(this);
    }

    public void setOnScrollChangeListener(GroupPinListener listener) {
        pinListener = listener;
    }

    /**
     * All groups open at once unless expandOnFirst was switched off before this call.
     */
    public void setExAdapter(BaseExpandableListAdapter adapter) {
        setAdapter(adapter);
        if (expandOnFirst) {
            expandAllGroups();
        }
    }

    public void setOnScrollToPosListener(OnScrollToPosListener listener) {
        scrollToPosListener = listener;
    }

    public void setOnShowAnimProcessListener(OnShowAnimProcessListener listener) {
        showAnimListener = listener;
    }

    public void setOnLastVisibleListener(OnLastVisibleListener listener) {
        lastVisibleListener = listener;
    }

    public void setOnChildClickListener(com.netease.vstore.view.expanablelistview.OnChildClickListener listener) {
        childListener = listener;
    }

    public void setOnPullListener(OnBrandPullListener listener) {
        pullListener = listener;
    }

    public void setShowView(boolean show) {
        showView = show;
    }

    public boolean getShowView() {
        return showView;
    }

    public void setCurShowPos(int pos) {
        curShowPos = pos;
    }

    /** The [group, child] of flat position i; child is -1 on a group row. */
    public int[] getChildrenPositions(int i) {
        long packed = getExpandableListPosition(i);
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD) {
            return new int[]{getPackedPositionGroup(packed), getPackedPositionChild(packed)};
        }
        return new int[]{getPackedPositionGroup(packed), -1};
    }

    public void expandAll() {
        expandAllGroups();
    }

    public void collapseAll() {
        collapseAllGroups();
    }

    /**
     * Does nothing until an adapter is set.
     */
    public void expandAllGroups() {
        if (getExpandableListAdapter() == null) {
            return;
        }
        for (int i = 0; i < getExpandableListAdapter().getGroupCount(); i++) {
            expandGroup(i);
        }
    }

    public void collapseAllGroups() {
        if (getExpandableListAdapter() == null) {
            return;
        }
        for (int i = 0; i < getExpandableListAdapter().getGroupCount(); i++) {
            collapseGroup(i);
        }
    }

    public void setExpandOnFirst(boolean flag) {
        expandOnFirst = flag;
    }

    /** With the flag on, a tapped group header folds and unfolds its group; off, headers stay put. */
    public void setExpandFlag(boolean flag) {
        expandFlag = flag;
    }

    /**
     * Only disables; passing true leaves whatever indicator is currently set.
     */
    public void setGroupIndicatorEnabled(boolean enable) {
        if (!enable) {
            setGroupIndicator(null);
        }
    }

    public void setPullLoadMoreEnable(boolean enable) {
        pullLoadMoreEnable = enable;
    }

    public void refreshList() {
        if (pullListener != null) {
            // The parent must be a TagListView whenever a pull listener is set, or the cast
            // throws.
            pullListener.onPullDownToRefresh((TagListView) getParent());
        }
    }

    public void loadMore() {
        // Runs on every onScroll call that shows the list's end, unless disabled by
        // setPullLoadMoreEnable.
        if (pullLoadMoreEnable && pullListener != null) {
            pullListener.onPullUpToRefresh((TagListView) getParent());
        }
    }

    public void scrollToTop() {
        setSelection(0);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the click, so the framework does not fold or unfold the group.
        return !expandFlag;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Only BrandVO children with a listener set are consumed; any other child click falls
        // through to the default handling.
        Object child = getExpandableListAdapter().getChild(groupPosition, childPosition);
        if (childListener != null && child instanceof BrandVO) {
            childListener.onChildClick((BrandVO) child);
            return true;
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
        firstVisibleItem = first;
        if (scrollToPosListener != null) {
            scrollToPosListener.onScrollToPos(first);
        }
        if (showView && showAnimListener != null) {
            // For example, first 3, curShowPos 5 and 6 visible rows give the range 5 to 8.
            showAnimListener.onShowAnimProcess(Math.max(first, curShowPos), first + visibleCount - 1);
        }
        // True whenever the last row is on screen, for example first 10 with 5 visible of 15, so
        // it fires again on each scroll callback while the end stays visible.
        if (totalCount > 0 && first + visibleCount >= totalCount) {
            if (lastVisibleListener != null) {
                lastVisibleListener.onLastVisible(totalCount - 1);
            }
            loadMore();
        }
        if (pinListener == null) {
            return;
        }
        // An empty list tells the pin listener group -1 with the last flag true.
        if (totalCount == 0 || getChildCount() == 0) {
            pinListener.onScrollChange(this, -1, false, expandFlag, false, 0, 0, 0, true);
            return;
        }
        int group = getChildrenPositions(first)[0];
        View top = getChildAt(0);
        // nextIsGroup is true when the second visible row is a group header; only then is its top
        // passed as currY, otherwise 0.
        boolean nextIsGroup = getChildCount() > 1 && first + 1 < totalCount && getChildrenPositions(first + 1)[1] == -1;
        int currY = nextIsGroup ? getChildAt(1).getTop() : 0;
        // The fifth argument is true when the top row is partly scrolled off; the top row's height
        // is passed twice.
        pinListener.onScrollChange(this, group, nextIsGroup, expandFlag, top.getTop() < 0, currY, top.getHeight(),
                top.getHeight(), false);
    }
}
