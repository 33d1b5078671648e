/*
 * Shows the brands the user follows in a pull-to-load list and keeps it in step with unfollow
 * events. onCreate registers on EventBus and with ProtocolManager, and onDestroy unregisters both
 * before calling super. onCreateView inflates the list and attaches loading, reload and click
 * listeners, each built with this fragment, together with the empty-state icon and texts.
 * onEventMainThread removes an unfollowed brand from the adapter's items.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.BrandVO;
import com.netease.vstore.adapter.BrandFollowsAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.FavoriteEvent;
import com.netease.vstore.view.VsPullListView;

import java.util.List;

public class FragmentBrandFollows extends BaseFragment implements IEventSubscriberMain, RefreshCallback {
    private final String tag = FragmentBrandFollows.class.getSimpleName();
    VsPullListView listView;
    BrandFollowsAdapter adapter;

    /**
     * Paging starts from 0 here, and pendingRequestId is -1 while no request id has been stored.
     */
    int pageNumber = 0;
    boolean loading = false;
    int pendingRequestId = -1;

    String keyword;

    /**
     * Built at construction, so it already exists when onCreate registers it.
     */
    private ProtocolListener protocolListener = new BrandFollowsProtocolListener(this);

    public static FragmentBrandFollows newInstance() {
        FragmentBrandFollows fragment = new FragmentBrandFollows();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        de.greenrobot.event.EventBus.getDefault().register(this);
        ProtocolManager.getInstance().addListener(protocolListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (VsPullListView) inflater.inflate(2130903116, container, false);
        listView.setOnLoadingListener(new BrandLoadingListener(this));

        adapter = new BrandFollowsAdapter(FragmentBrandFollows.this);

        listView.setAdapter(adapter);

        BrandReloadListener reloadListener = new BrandReloadListener(this);
        listView.setReloadListener(reloadListener);
        listView.setNoContentIcon(2130837899);
        listView.setNoContentString(2131099938);
        listView.setNoContentSubString(2131099939);

        listView.setOnItemClickListener(new BrandItemClickListener(this));
        listView.c();

        return listView;
    }

    @Override
    public void onTabSelected() {

    }

    @Override
    public void onTabReselected() {

    }

    @Override
    public void onDestroy() {
        ProtocolManager.getInstance().removeListener(this.protocolListener);
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers onEventMainThread on the main thread, so the adapter and list view can be
     * changed here directly.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof FavoriteEvent) {
            FavoriteEvent followEvent = (FavoriteEvent) event;
            // type 1 is a brand; drop it from the list once it is unfollowed
            if (followEvent.type == 1 && followEvent.unfavorite) {
                String id = followEvent.poId;
                List<BrandVO> items = adapter.getItems();
                // The first item whose brandId equals poId is removed. Returning right after the
                // removal ends the for-each, which would throw ConcurrentModificationException if
                // it went on over the changed list.
                for (BrandVO item : items) {
                    if (id.equals(item.brandId)) {
                        items.remove(item);
                        adapter.setItems(items);
                        if (items.size() == 0) {
                            listView.f();
                        }
                        return;
                    }
                }
            }
        }
    }
}
