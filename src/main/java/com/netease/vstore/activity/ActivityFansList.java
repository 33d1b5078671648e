/*
 * Shows a list of fans in a four-column grid inside a pull-to-refresh layout. onCreate builds the
 * RecyclerView in code, hands it to the PtrFrameLayout, and attaches refresh and load-more
 * listeners that each receive this activity. The first load is started through loadHelper.onRetry,
 * and the loading state is then shown. The activity is registered with the default EventBus while
 * it lives and reloads the same way whenever a FollowChangedEvent arrives; onDestroy unregisters
 * it.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.service.protocol.meta.FansListVO;
import com.netease.service.protocol.meta.FansVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.LoadMoreHelper;
import com.netease.vstore.adapter.FansAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.FollowChangedEvent;
import com.netease.vstore.helper.StringLoginAction;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivityFansList extends BaseToolbarActivity implements IEventSubscriberMain
{
    Context context;
    PtrFrameLayout ptrLayout;
    FansAdapter adapter;
    List<FansVO> fans = new ArrayList<FansVO>();
    boolean loadingMore;
    int hasNext;
    String nextId;
    int fansCount;
    String userId;
    String fansSource;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * Both the load helper and the request callback are built with this activity; onRetry on the
     * helper is the single entry point for loading here.
     */
    StringLoginAction loadHelper = new FansListHelperCallbacks(this);
    RequestCallback<FansListVO> fansCallback = new FansListCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_homepage_layout);

        ptrLayout = (PtrFrameLayout) findViewById(R.id.ptr);
        context = this;
        EventBus.getDefault().register(this);
        setToolbarMode(2);
        setTitle(R.string.my_fans);
        // Read once from the "FANS" string extra and kept for later use.
        fansSource = getIntent().getStringExtra("FANS");

        adapter = new FansAdapter(context);
        // Four columns, scrolling vertically and not reversed.
        layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL,false);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpaceDecoration(context));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.content_background));
        // The list has no layout entry of its own; it becomes the PtrFrameLayout's content view.
        ptrLayout.setupContentView(recyclerView);

        ptrLayout.setRefreshListener(new FansListRefreshHandler(this));

        LoadMoreHelper.setLoadMoreListener(recyclerView, new FansListLoadMoreListener(this));
        // The load is started before the state view factory is set and the loading state is shown.
        loadHelper.onRetry();

        ptrLayout.setStateHelper(new DefaultStateViewFactory(context));
        ptrLayout.showLoading();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clearing context and unregistering means no further events reach this activity after it
        // is destroyed.
        context = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers on the main thread; the parameter type is Object, so every posted event
     * arrives here and is filtered by type.
     */
    @SuppressWarnings({ "unused" })
    public void onEventMainThread(Object event)
    {
        if (event != null)
        {
            if (event instanceof FollowChangedEvent)
            {
                loadHelper.onRetry();
            }
        }
    }

    /**
     * Pads every side of each cell by the same amount, so two neighbouring cells are 2 × paddingPx
     * apart; with an 8 px dimension that gap is 16 px.
     */
    public class ItemSpaceDecoration extends RecyclerView.ItemDecoration
    {

        private int paddingPx;

        public ItemSpaceDecoration(Context context)
        {
            paddingPx = context.getResources().getDimensionPixelSize(R.dimen.action_bar_left_padding);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
        {
            outRect.set(paddingPx, paddingPx, paddingPx, paddingPx);
        }
    }

}
