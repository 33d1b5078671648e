/*
 * Builds the brand page: a pull-to-refresh layout around a RecyclerView of brands with sticky
 * headers, plus a side letter index. The views and index state are package-private so the helper
 * classes can share them. BrandListCallback fills the adapter and the index, BrandsLayoutListener
 * records the index height, and BrandsIndexTouchListener turns touches into scrolls.
 * BrandsRefreshHandler and BrandsStateHelper drive reloading, and the first request starts only
 * after every view these helpers use has been assigned.
 */
package com.netease.vstore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.BrandListInfo;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.adapter.BrandIndexAdapter;
import com.netease.vstore.helper.OneTimeLoginAction;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表页
 */
public class FragmentBrands extends BaseFragment {

    private RecyclerView recyclerView;
    BrandIndexAdapter brandAdapter;
    PtrFrameLayout ptrLayout;
    LinearLayoutManager layoutManager;

    LinearLayout indexContainer;
    FrameLayout currentIndexView;
    FrameLayout indexerView;
    TextView currentLetterText;
    ImageView currentStarIcon;

    /**
     * Height of the index container in pixels, updated on each layout pass; it is zero until the
     * first pass.
     */
    int indexHeight = 0;
    /**
     * Space above the letters in pixels; touches at or above it select the recommended section.
     */
    int indexTop = 0;
    /**
     * Pixel height of one letter slot, recomputed on touch while needsLayout is set; zero turns
     * the index off.
     */
    int letterHeight = 0;
    /**
     * Letter labels in index order; entry i pairs with letterPositions entry i.
     */
    List<String> letters = new ArrayList<>();
    /**
     * Set after each successful load so the next touch recomputes letterHeight from the new letter
     * count.
     */
    boolean needsLayout = false;

    /**
     * Set by BrandListCallback and read by BrandsRefreshHandler to pick the tip on the next pull.
     */
    boolean loadFailed = false;
    boolean refreshFailed = false;

    /**
     * Adapter position of the first brand in each letter group.
     */
    List<Integer> letterPositions = new ArrayList<>();

    RequestCallback<BrandListInfo> brandCallback = new BrandListCallback(this);

    OneTimeLoginAction ptrStateHandler = new BrandsStateHelper(this);

    public static FragmentBrands newInstance() {
        return new FragmentBrands();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brands_layout, container, false);

        ptrLayout = (PtrFrameLayout) view.findViewById(R.id.brands_ptr);
        // 16 dp reserved above the letters; the touch math subtracts this before dividing the rest
        // into slots.
        indexTop = DisplayUtils.dpToPx(getActivity(), 16);

        indexerView = (FrameLayout) view.findViewById(R.id.brands_indexer);

        recyclerView = new RecyclerView(getActivity());
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setBackgroundColor(Color.WHITE);

        ptrLayout.setRefreshListener(new BrandsRefreshHandler(this));
        ptrLayout.setupContentView(recyclerView);
        ptrLayout.setStateHelper(new in.srain.cube.views.ptr.state.DefaultStateViewFactory(getActivity()));

        indexContainer = (LinearLayout) view.findViewById(R.id.brands_index_container);
        currentIndexView = (FrameLayout) view.findViewById(R.id.brands_current_index);
        currentLetterText = (TextView) view.findViewById(R.id.brands_current_text);
        currentStarIcon = (ImageView) view.findViewById(R.id.brands_current_star);

        brandAdapter = new BrandIndexAdapter(getActivity());
        recyclerView.setAdapter(brandAdapter);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);

        // The same adapter supplies the sticky header views as well as the rows.
        recyclerView.addItemDecoration(new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(brandAdapter));

        // Keeps indexHeight current each time the container is laid out again, for example after
        // letters are added.
        indexContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BrandsLayoutListener(this));
        indexContainer.setOnTouchListener(new BrandsIndexTouchListener(this));

        // Starts the first load. A pull calls the same onRetry() through BrandsRefreshHandler.
        ptrStateHandler.onRetry();
        // The loading view shows while the request runs; the state handler's callbacks later
        // switch the layout to another view.
        ptrLayout.showLoading();

        return view;
    }
}
