/*
 * Shows a list of recommended products. onCreate puts a code-built ListView with a footer into a
 * pull-to-refresh layout, wires item clicks, a back-to-top button and a refresh handler, starts an
 * automatic refresh and requests data through createToggleFlagRequest with recmCallback. onScroll
 * shows the back-to-top button once the list has scrolled ten rows down.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.netease.service.protocol.meta.RecmPrdtGroupVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.adapter.RecmPrdtAdapter;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ActivityRecmPrdtList extends BaseToolbarActivity implements AbsListView.OnScrollListener {

    PtrFrameLayout ptrLayout;
    ListView listView;

    private View toTopButton;

    RecmPrdtAdapter adapter;

    boolean isLoading = false;
    boolean isEnd = false;

    /**
     * Only the first statisTag is put into the Intent.
     */
    public static void start(Context context, String... statisTag) {
        Intent intent = new Intent(context, ActivityRecmPrdtList.class);
        if(statisTag != null && statisTag.length > 0) {
            intent.putExtra("statis", statisTag[0]);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recm_prdt_list);
        setTitle(R.string.recm_prdt_list_title);
        ptrLayout = (PtrFrameLayout) findViewById(R.id.recm_ptr);


        listView = new ListView(this);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The ListView is built in code and given to the pull-to-refresh layout as its content.
        ptrLayout.setupContentView(listView);


        toTopButton = findViewById(R.id.recm_prdt_to_top);

        LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent with attach false inflates the footer on its own, and addFooterView then
        // places it.
        View footer = inflator.inflate(R.layout.recm_prdt_list_footer, null,false);
        listView.addFooterView(footer);

        toTopButton.setOnClickListener(new ActivityRecmPrdtListScrollTopListener(this));

        ptrLayout.setRefreshListener(new ActivityRecmPrdtListRefreshHandler(this));

        listView.setOnItemClickListener(new RecmPrdtClickListener(this));

        listView.setOnScrollListener(this);

        ptrLayout.autoRefresh();

        initTitleBar();
    }

    /**
     * Field initializers run at construction, before onCreate, so recmCallback is already set when
     * initTitleBar sends the request.
     */
    private RequestCallback<RecmPrdtGroupVO[]> recmCallback = new ActivityRecmPrdtListLoadCallback(this);

    private void initTitleBar() {
        // Sends the request with statisTag; releaseCache sends the same request without it.
        RequestFactory.getInstance().createToggleFlagRequest(recmCallback, false, statisTag);
    }

    final void releaseCache() {
        RequestFactory.getInstance().createToggleFlagRequest(recmCallback, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Uses the list's own first visible position. Position 9 keeps the button hidden and 10
        // shows it.
        if (listView.getFirstVisiblePosition() >= 10) {
            toTopButton.setVisibility(View.VISIBLE);
        } else {
            toTopButton.setVisibility(View.GONE);
        }

    }
}
