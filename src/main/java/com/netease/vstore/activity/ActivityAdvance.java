/*
 * Shows po groups in a TagListView through a PoGroupAdapter and plays a one-time ShowView
 * animation for each child entry when it first appears. Every PoSummaryVO has a showed flag that
 * records whether its animation has already run. markShown sets the flag for one position and
 * starts the animation, while markShownUpTo and markAllShown set flags without animating. The list
 * is refreshed again when the day of the month changes or the clock crosses 10:00 since the last
 * check. Click, pull, scroll, animation and protocol callbacks are handler objects that receive
 * this activity; the protocol callback is registered in onCreate and removed in onDestroy.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.PoGroupVO;
import com.netease.service.protocol.meta.PoSummaryVO;
import com.neteaseyx.paopao.R;
import com.netease.vstore.adapter.PoGroupAdapter;
import com.netease.vstore.view.ShowView;
import com.netease.vstore.view.expanablelistview.OnChildClickListener;
import com.netease.vstore.view.expanablelistview.OnLastVisibleListener;
import com.netease.vstore.view.expanablelistview.OnShowAnimProcessListener;
import com.netease.vstore.view.expanablelistview.TagListView;
import com.netease.vstore.view.pull.OnBrandPullListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdvance extends BaseToolbarActivity {

    TagListView tagListView;

    private ShowView showView;

    int defaultShowDelay = 200;

    /**
     * Filled from getChildrenPositions: index 0 selects a group in poGroups and index 1 selects a
     * child in its poList, with -1 at index 1 for a position that is not a child entry.
     */
    private int[] visiblePos;
    
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityAdvance.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.advance_login_title));
        setContentView(R.layout.activity_advance);
        initViews2();
        // onResumeRefresh runs after initViews2 because it reads poGroups, tagListView and
        // lastCheckTime, which initViews2 creates.
        onResumeRefresh();
        ProtocolManager.getInstance().addListener(this.transactionCallback);
    }
    
    PoGroupAdapter adapter;
    List<PoGroupVO> poGroups;
    
    ImageView imageView;
    private void initViews2() {
        tagListView = (TagListView) findViewById(R.id.list);
        tagListView.setOnChildClickListener(this.childClickHandler);
        tagListView.setOnPullListener(this.pullHandler);
        tagListView.setPullLoadMoreEnable(false);
        // The same list instance is handed to the adapter and later read by the markShown methods.
        poGroups = new ArrayList<PoGroupVO>();
        adapter = new PoGroupAdapter(this, poGroups);
        tagListView.setExAdapter(adapter);
        
        imageView = (ImageView) findViewById(R.id.image);
        imageView.setOnClickListener(new ImageClickListener(this));
        tagListView.setOnScrollToPosListener(new ScrollToPosListener(this));
        tagListView.setOnShowAnimProcessListener(this.showAnimListener);
        tagListView.setOnLastVisibleListener(this.lastVisibleListener);
        
        tagListView.refreshList();
        
        // Records when the list was last refreshed; onResumeRefresh compares the current time
        // against this.
        lastCheckTime = new Time();
        lastCheckTime.setToNow();
    }

    int firstShowPos = 0;
    int lastShowPos = 0;
    int pendingPos = -1;
    boolean hasScrolled = false;

    /**
     * Takes a list position i and a child-view index k in the list view. Nothing happens for a
     * position that is not a child entry or for an entry whose showed flag is already set.
     * Otherwise the flag is set and the animators of the item's show_view are started, if the item
     * view and that view exist.
     */
    void markShown(int i, int k) {
        visiblePos = tagListView.getChildrenPositions(i);
        if (visiblePos[1] == -1)
            return;
        if (!poGroups.get(visiblePos[0]).poList[visiblePos[1]].showed) {
            poGroups.get(visiblePos[0]).poList[visiblePos[1]].showed = true;
            // getChildAt returns null when k is outside the range of attached child views, so the
            // animation is skipped in that case while the flag stays set.
            View itemView = tagListView.getListView().getChildAt(k);
            if (itemView != null) {
                showView = (ShowView) itemView.findViewById(R.id.show_view);
                if (showView != null)
                    showView.startAnimators();
            }
        }
    }

    final void markAllShown() {
        for (PoGroupVO poGroup : this.poGroups) {
            for (PoSummaryVO po : poGroup.poList) {
                po.showed = true;
            }
        }
    }

    /**
     * Sets the showed flag for every child entry at positions 0 through pos inclusive, without
     * starting animations. It returns true only if at least one flag was false before. For
     * example, with pos = 2 it checks positions 0, 1 and 2 and skips any position that is a group
     * header.
     */
    boolean markShownUpTo(int pos) {
        boolean hasMarked = false;
        for (int i = 0; i <= pos; i++) {
            visiblePos = tagListView.getChildrenPositions(i);
            if (visiblePos[1] == -1)
                continue;
            if (!poGroups.get(visiblePos[0]).poList[visiblePos[1]].showed) {
                poGroups.get(visiblePos[0]).poList[visiblePos[1]].showed = true;
                hasMarked = true;
            }
        }
        return hasMarked;
    }

    boolean isResumed = false;
    boolean isLoaded = false;

    /**
     * Posts two runnables on a Handler bound to the calling thread's looper, one at 500 ms and one
     * at 900 ms.
     */
    final void postShowAnimation() {
        Handler handler = new Handler();

        handler.postDelayed(new EarlyShowRunnable(this), 500);

        handler.postDelayed(new LateShowRunnable(this), 900);
    }

    /**
     * Moves the list's show position back to 1 and turns the show-view mode off.
     */
    final void resetShowPosition() {
        tagListView.getListView().setCurShowPos(1);
        tagListView.setShowView(false);
    }

    long resumeTime;

    long pauseTime;

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeListener(this.transactionCallback);
    }

    public OnShowAnimProcessListener showAnimListener = new ShowAnimListener(this);

    public OnLastVisibleListener lastVisibleListener = new LastVisibleHandler(this);

    private Time lastCheckTime;

    /**
     * Posts the show animation only when groups are loaded and show-view mode is off. It refreshes
     * the list only when isTimeSlotChanged reports a new slot since lastCheckTime.
     */
    private void onResumeRefresh() {

        isResumed = true;

        if (poGroups.size() > 0 && !tagListView.getShowView()) {
            postShowAnimation();
        }

        Time curTime = new Time();
        curTime.setToNow();
        if (isTimeSlotChanged(lastCheckTime, curTime) && tagListView != null) {

            tagListView.refreshList();
            // The check time is updated only after a refresh, so the next comparison is made
            // against the last refresh.
            lastCheckTime.setToNow();
        }
    }

    /**
     * Returns true when the day of the month differs, or when the old time is before 10:00 and the
     * new time is at or after 10:00. Example: 09:59 then 10:00 on the same day gives true; 10:30
     * then 23:00 on the same day gives false. A null argument gives false.
     */
    private boolean isTimeSlotChanged(Time oldTime, Time newTime) {
        if (oldTime == null || newTime == null)
            return false;

        if (oldTime.monthDay != newTime.monthDay)
            return true;

        if (oldTime.hour < 10 && newTime.hour >= 10)
            return true;

        return false;
    }
    
    private OnChildClickListener childClickHandler = new ChildClickHandler(this);

    private OnBrandPullListener pullHandler = new PullHandler(this);

    private ProtocolListener transactionCallback = new TransactionHandler(this);
}
