/*
 * Shows the user's followed products in a two-column pull-to-refresh grid and drops entries that
 * are unfavorited elsewhere. onCreate registers a protocol listener and this fragment on the
 * default EventBus, and onDestroy unregisters both, so the two must stay paired. onCreateView
 * creates the product list and hands that same list object to ProductGridAdapter, so edits to
 * prdts followed by notifyDataSetChanged are what the grid shows.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.PrdtSummary;
import com.neteaseyx.paopao.R;
import com.netease.vstore.adapter.ProductGridAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.FavoriteEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Grid of followed products. An unfavorite FavoriteEvent of type 3 removes the matching product from
 * the grid.
 */
public class FragmentPrdtFollows extends BaseFragment 
	implements IEventSubscriberMain, PullRefreshCallback {
	private static final String TAG = FragmentPrdtFollows.class.getSimpleName();

    String title;
    PullToRefreshGridView gridView;
    List<PrdtSummary> prdts;
    ProductGridAdapter adapter;
    int pageIndex;
    boolean hasMore;
    int pendingRequestId = -1;

    public static Fragment newInstance() {
    	return new FragmentPrdtFollows();
    }

    public FragmentPrdtFollows() {
    	
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// protocolListener is a field initializer, so it already exists here; the same instance
    	// must reach removeListener in onDestroy.
    	ProtocolManager.getInstance().addListener(protocolListener);
    	de.greenrobot.event.EventBus.getDefault().register(this);
    }
    
    @Override
    public void onDestroy() {
    	ProtocolManager.getInstance().removeListener(protocolListener);
    	de.greenrobot.event.EventBus.getDefault().unregister(this);
    	super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pulltogrid, container, false);
        gridView = (PullToRefreshGridView) v.findViewById(R.id.gridView);
        gridView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
        // Each column gets half the screen after 30 px are taken off, e.g. a 1080 px screen gives
        // (1080 - 30) / 2 = 525 px.
        int contentWidth = (getResources().getDisplayMetrics().widthPixels - 30) / 2;
        ((GridView) gridView.getRefreshableView()).setNumColumns(2);
        prdts = new ArrayList<PrdtSummary>();
        adapter = new ProductGridAdapter(getActivity(), prdts, contentWidth, false);
        ((GridView) gridView.getRefreshableView()).setAdapter(adapter);
        ((GridView) gridView.getRefreshableView()).setOnItemClickListener(itemClickListener);
        gridView.setNoContentIcon(R.drawable.icon_follow);
        gridView.setNoContentString(R.string.discovery_no_follow);    
        gridView.setOnLoadingListener(new FollowsLoadingListener(this));
        gridView.c();
        return v;
    }

    private ProtocolListener protocolListener = new FollowsProtocolListener(this);

    @Override
    public void onPullDownRefresh() {
        
    }

    @Override
    public void onLoadMore() {
        
    }

    private AdapterView.OnItemClickListener itemClickListener = new FollowsItemClickListener(this);

	/**
	 * greenrobot EventBus delivers onEventMainThread calls on the main thread, so the list and
	 * adapter are only touched from the UI thread; every posted type arrives here and is filtered
	 * with instanceof.
	 */
	public void onEventMainThread(Object event) {
		if (event instanceof FavoriteEvent) {
			FavoriteEvent followEvent = (FavoriteEvent) event;
			if (followEvent.type == 3 &&
					followEvent.unfavorite) {
				String prdtId = followEvent.poId;
				Iterator<PrdtSummary> iter = prdts.iterator();
				while (iter.hasNext()) {
					PrdtSummary curr = iter.next();
					// poId is the receiver of equals, so it must be non-null; a summary with a
					// null prdtId just never matches.
					if (prdtId.equals(curr.prdtId)) {
						// Removing through the list instead of the iterator works only because the
						// loop breaks at once, before the iterator advances; only the first
						// matching product is removed.
						prdts.remove(curr);
						adapter.notifyDataSetChanged();
						break;
					}
				}
				// This runs whether or not a product matched, so an already empty list also
				// reaches gridView.f().
				if (prdts.size() == 0) {
					gridView.f();
				}
			}
		}
	}
}
