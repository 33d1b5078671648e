/*
 * Shows the second-level categories of one first-level category in a pull-to-refresh RecyclerView.
 * The category id comes from the category2ndid argument that FragmentCategory sets. onCreateView
 * builds the list, connects the refresh listener and the state view factory, then starts the first
 * load through ptrStateHandler. listCallback, ptrStateHandler and the refresh listener are built
 * with this fragment and can reach its package-private fields.
 */
package com.netease.vstore.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.service.protocol.meta.SecondCategoryListResult;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.adapter.CategoryAdapter2;
import com.netease.vstore.helper.OneTimeLoginAction;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 二级分类列表页
 */
public class FragmentSecondCategory extends BaseFragment {

    CategoryAdapter2 secondAdapter;
    PtrFrameLayout ptrLayout;
    /**
     * Id of the parent category; it stays null when the argument is missing.
     */
    String categoryId;

    private RecyclerView recyclerView;
    /**
     * Package-private so the helpers built with this fragment can set them; both start false.
     */
    boolean listLoaded = false;
    boolean loadFailed = false;

    RequestCallback<SecondCategoryListResult> listCallback = new SecondCategoryCallback(this);

    OneTimeLoginAction ptrStateHandler = new ListActionHandler(this);

    public static FragmentSecondCategory newInstance() {
        return new FragmentSecondCategory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("category2ndid")) {
            categoryId = getArguments().getString("category2ndid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_classification_viewpage_layout, container, false);

        ptrLayout = (PtrFrameLayout) v.findViewById(R.id.ptr);
        recyclerView = new RecyclerView(getActivity());

        recyclerView.addItemDecoration(new PaddingItemDecoration(getActivity()));
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setBackgroundColor(Color.WHITE);

        secondAdapter = new CategoryAdapter2(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(secondAdapter);

        ptrLayout.setupContentView(recyclerView);
        ptrLayout.setStateHelper(new in.srain.cube.views.ptr.state.DefaultStateViewFactory(getActivity()));
        ptrLayout.setRefreshListener(new ListRefreshHandler(this));

        // The first load starts once every view is connected; the loading view shows until the
        // state handler switches it.
        ptrStateHandler.onRetry();
        ptrLayout.showLoading();

        return v;
    }

    public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

        private int padding;

        public PaddingItemDecoration(Context context) {
            // Reads the dimension resource as a pixel size.
            padding = context.getResources().getDimensionPixelSize(R.dimen.action_bar_left_padding);
        }

        // items get no extra offsets
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, 0);
        }
    }
}
