/*
 * Shows a paged list of PoSummaryVO items for the category passed in the launching intent.
 * onCreate registers a protocol listener with the ProtocolManager singleton and then builds the
 * views, and onDestroy removes that listener and releases the loading helper. Scroll, loading,
 * item-click and protocol callbacks are separate listener objects, each built with this activity.
 * The paging fields are package-private, so those listener classes in the same package can reach
 * them.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.PoSummaryVO;
import com.neteaseyx.paopao.R;
import com.netease.vstore.adapter.PoSummaryAdapter;
import com.netease.vstore.viewhelper.LoadingHelper;
import com.netease.vstore.view.VsPullListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityNewList extends BaseToolbarActivity {
    LoadingHelper loadingHelper;
    VsPullListView pullListView;
    PoSummaryAdapter adapter;
    List<PoSummaryVO> summaries;
    ImageView topButton;

    long lastRefreshTime;
    long lastLoadTime;

    boolean loading = false;
    boolean noMore = false;

    int pendingIndex = -1;

    /**
     * Pages hold 20 items, and numbering starts at 1.
     */
    int pageSize = 20;
    int pageNumber = 1;

    /**
     * Replaced in initViews2 by the "category_id" extra, and stays -1 when the intent lacks it.
     */
    int categoryId = -1;

    public static void start(Context context, String name, int id) {
        Intent it = new Intent(context, ActivityNewList.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android throws at startActivity.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        it.putExtra("category_name", name);
        it.putExtra("category_id", id);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903096);
        // Paired with removeListener in onDestroy, so the singleton stops calling back into this
        // activity once it is gone.
        ProtocolManager.getInstance().addListener(protocolListener);
        initViews2();
    }

    private void initViews2() {
        Intent it = getIntent();
        categoryId = it.getIntExtra("category_id", -1);
        String title = it.getStringExtra("category_name");
        // A missing or empty name keeps the activity's default title.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        summaries = new ArrayList<PoSummaryVO>();
        loadingHelper = new LoadingHelper(this, findViewById(R.id.loading_layout), 3);

        topButton = (ImageView) findViewById(R.id.top_btn);
        pullListView = ((VsPullListView) findViewById(R.id.pull_list_view));
        pullListView.setOnLoadingListener(loadingListener);
        pullListView.setOnItemClickListener(itemClickListener);
        pullListView.setOnScrollToPosListener(scrollListener);

        adapter = new PoSummaryAdapter(this, summaries);
        pullListView.setAdapter(adapter);
        // Jumps the inner ListView back to its first row.
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) pullListView.getRefreshableView()).setSelection(0);
            }
        });

        pullListView.c();
    }

    /**
     * These listener fields are created during construction, before onCreate runs, and each gets
     * this activity as its argument.
     */
    private PullToRefreshBase.OnScrollToPosListener scrollListener = new ScrollToPosListener(this);

    private PullToRefreshBase.OnLoadingListener loadingListener = new LoadingListener(this);

    private ProtocolListener protocolListener = new NewListProtocolListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeListener(protocolListener);
        loadingHelper.release();
    }
}
