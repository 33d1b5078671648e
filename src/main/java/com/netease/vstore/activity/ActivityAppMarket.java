/*
 * Shows a list of apps in a VsPullListView backed by an AppListAdapter. onCreate registers
 * AppMarketCallback with ProtocolManager before it wires the loading and reload handlers and calls
 * startLoading, so the callback is already in place for any request that loading starts. onDestroy
 * removes the callback before super.onDestroy.
 */
package com.netease.vstore.activity;

import android.os.Bundle;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.neteaseyx.paopao.R;
import com.netease.vstore.adapter.AppListAdapter;
import com.netease.vstore.view.VsPullListView;

public class ActivityAppMarket extends BaseToolbarActivity {

    VsPullListView listView;

    AppListAdapter adapter;

    /**
     * Built with this activity so that the callback can update the list, adapter and the
     * loadedPage and isRefreshing fields.
     */
    private ProtocolListener transactionCallback = new AppMarketCallback(this);
    int loadedPage;
    boolean isRefreshing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);

        ProtocolManager.getInstance().addListener(transactionCallback);

        setTitle(R.string.app_title);
        listView = (VsPullListView) findViewById(R.id.app_list);
        adapter = new AppListAdapter();
        listView.setOnLoadingListener(new LoadingHandler(this));
        listView.setAdapter(this.adapter);
        listView.setNoContentIcon(R.drawable.empty_icon);
        listView.setNoContentString(R.string.no_app);
        ReloadHandler reloadListener = new ReloadHandler(this);
        listView.setReloadListener(reloadListener);
        // Starts the first load; later loads go through LoadingHandler and ReloadHandler.
        listView.startLoading();
    }

    @Override
    protected void onDestroy() {
        ProtocolManager.getInstance().removeListener(transactionCallback);
        super.onDestroy();
    }
}
