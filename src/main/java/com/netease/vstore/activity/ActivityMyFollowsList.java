/*
 * Shows the follow list for the id passed in the "FOLLOW" intent extra. The list sits inside a
 * pull-to-refresh layout and has a load-more footer. The ListView is built in code and wired to
 * helper listener classes, each given this activity, for refresh, load-more, item clicks and
 * back-to-top. Those classes share the paging and loading flags held here. A FollowChangedEvent
 * from EventBus marks the list for reload and sends a new request through followsCallback.
 */
package com.netease.vstore.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import de.greenrobot.event.EventBus;

import com.netease.service.protocol.meta.FollowListVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.LoadMoreHelper;
import com.netease.vstore.adapter.FollowListAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.FollowChangedEvent;
import com.netease.vstore.helper.StringLoginAction;
import com.netease.vstore.theme.ThemeImages;
import com.netease.vstore.view.LoadMoreState;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

public class ActivityMyFollowsList extends BaseToolbarActivity implements IEventSubscriberMain {
    ListView followsListView;
    ImageView backToTopButton;
    FollowListAdapter followsAdapter;
    PtrFrameLayout refreshLayout;
    DefaultStateViewFactory stateHelper;
    LoadMoreState footerView;
    /**
     * Read from the "FOLLOW" extra; it is passed to the adapter and to requests.
     */
    String followId;
    int pageIndex;
    String followType;

    /**
     * Flags for loading, reload, more pages and load-more state; this class itself only sets
     * needReload.
     */
    boolean isLoading = false;
    boolean needReload = false;
    boolean hasMore = false;
    boolean isLoadingMore = false;

    StringLoginAction loginAction = new FollowsLoginAction(this);

    RequestCallback<FollowListVO> followsCallback = new FollowsRequestCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscription_layout);
        setToolbarMode(2);
        setTitle("关注");

        followId = getIntent().getStringExtra("FOLLOW");
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);

        refreshLayout = (PtrFrameLayout) findViewById(R.id.pull_to_refresh);
        backToTopButton = (ImageView) findViewById(R.id.back_to_top);
        backToTopButton.setOnClickListener(new FollowsBackToTopClickListener(this));

        // The ListView is built in code and handed to refreshLayout through setupContentView.
        followsListView = new ListView(this);
        followsListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        followsAdapter = new FollowListAdapter(this, followId);

        footerView = ThemeImages.createLoadMoreView(this);
        followsListView.addFooterView(footerView);
        followsListView.setAdapter(followsAdapter);
        followsListView.setVerticalScrollBarEnabled(false);
        followsListView.setOnItemClickListener(new FollowItemClickListener(this));

        refreshLayout.setupContentView(followsListView);
        refreshLayout.setRefreshListener(new FollowsRefreshListener(this));
        // Triggers the first fetch through the login action before the loading state is shown.
        loginAction.onRetry();
        stateHelper = new DefaultStateViewFactory(this);
        refreshLayout.setStateHelper(stateHelper);
        refreshLayout.showLoading();

        // Attached last, so load-more requests only start once the list, footer and adapter are in
        // place.
        LoadMoreHelper.setLoadMoreListener(followsListView, new FollowsLoadMoreListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Object event) {
        if (event != null && event instanceof FollowChangedEvent) {
            FollowChangedEvent followChangedEvent = (FollowChangedEvent)event;

            if (followChangedEvent != null) {
                // Set before the request goes out, so the callback can tell this response comes
                // from a change event.
                needReload = true;
                RequestFactory.getInstance().sendRemoveRequest(followsCallback, followId, null);
            }
        }
    }
}
