/*
 * Shows the detail of one subject, identified by the "poId" extra, as a vertical list backed by a
 * single SubjectDetailVO. start() builds the launch intent. onCreate then calls releaseCache to
 * read the id and bind the views, adapter and share helper, shows the loading state and calls
 * loadData, which runs SubjectDetailTask. The adapter holds the same subjectDetail instance
 * created at field initialisation, so the list shows whatever is written into that object. The
 * cart badge is set in initTitleBar and again on every onResume, and the share helper registered
 * in releaseCache is unregistered in onDestroy.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.netease.service.protocol.meta.SubjectDetailVO;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.adapter.SubjectDetailAdapter;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.ShareHelper;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.state.StateLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

public class ActivitySubjectDetail extends BaseToolbarActivity{

    /**
     * Only the first statis value is forwarded, and an empty array adds no extra. NEW_TASK is
     * added when context is not an Activity, such as an application context, because starting an
     * activity from outside an activity requires it. CLEAR_TOP brings an existing instance in the
     * task to the top and drops the activities above it.
     */
    public static void start(Context context, String poId, String... statis) {
        Intent intent = new Intent(context, ActivitySubjectDetail.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("poId", poId);
        if (statis != null && statis.length > 0) {
            intent.putExtra("statis", statis[0]);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    String subjectId;
    /**
     * Created up front so the adapter built in releaseCache has a non-null object to render before
     * any data arrives.
     */
    SubjectDetailVO subjectDetail = new SubjectDetailVO();
    StateLayout stateLayout3;
    ShareHelper shareHelper;
    RecyclerView subjectListView;
    SubjectDetailAdapter subjectAdapter;

    /**
     * Attached to the toolbar's left button in initTitleBar.
     */
    private View.OnClickListener retryClickListener = new SubjectDetailClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_detail_layout);
        // releaseCache assigns stateLayout3 and the list views, so it has to run before
        // stateLayout3 is used below. Without a poId it finishes the screen and binds nothing.
        releaseCache();
        // releaseCache calls finish() when the poId extra is missing or empty. Returning here
        // keeps stateLayout3, which is still null in that case, from being used.
        if (isFinishing()) {
            return;
        }
        initTitleBar();
        stateLayout3.showLoading();
        stateLayout3.setVisibility(View.VISIBLE);
        loadData();
    }


    @Override
    protected void onResume() {
        // The count is read on each resume, so items added to the cart on other screens show on
        // the badge when the user returns.
        int prdtCount = CartManager.getInstance().getPrdtCount();
        setCartCount(prdtCount);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHelper !=null ){
            shareHelper.unregister();
        }
    }
    private void initTitleBar() {
        setToolbarMode(4);
        setCartButton();
        int prdtCount = CartManager.getInstance().getPrdtCount();
        setCartCount(prdtCount);
        setLeftButtonClickListener(retryClickListener);
    }
    RequestCallback<SubjectDetailVO> subjectCallback = new SubjectDetailCallback(this);
    private void releaseCache() {
        Intent intent = getIntent();
        // A null intent and a null or empty poId both end the screen here, before any view is
        // bound.
        if(intent == null || TextUtils.isEmpty(intent.getStringExtra("poId"))){
            finish();
            return;
        }
        subjectId =intent.getStringExtra("poId");
        stateLayout3 = (StateLayout) findViewById(R.id.get_subject_detail_state);

        DefaultStateViewFactory stateViewFactory = new DefaultStateViewFactory(this);
        // The state layout's retry action uses shareClickListener, a RetryClickListener2 declared
        // further down. Instance field initialisers run before onCreate, so it is already set
        // here.
        View.OnClickListener listener = shareClickListener;
        stateViewFactory.setRetryListener(listener);
        stateLayout3.setStateHelper(stateViewFactory);

        subjectListView = (RecyclerView) findViewById(R.id.subSubjectList);
        subjectAdapter = new SubjectDetailAdapter(subjectDetail,this);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        subjectListView.setLayoutManager(layoutManager);
        subjectListView.setAdapter(subjectAdapter);
        // Registered here and unregistered in onDestroy. onDestroy checks for null because this
        // line is not reached when poId is missing.
        shareHelper = new ShareHelper(this, "ProductTopics");
        shareHelper.register();
    }
    private void loadData() {
        // Each call starts a new SubjectDetailTask. onCreate calls it once, after the loading
        // state is shown.
        new SubjectDetailTask(this).execute();
    }
    private View.OnClickListener shareClickListener = new RetryClickListener2(this);


}
