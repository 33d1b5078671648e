/*
 * Shows one shop's home page: a pull-to-refresh RecyclerView backed by ShopPageAdapter over a
 * ProductSearchList, with a sort strip (default, sales, filter) that the click listeners or
 * ShopPageHandler messages can drive. Sorting by default or by sales sets listData.count, resets
 * the page to 0 and asks for the filtered list again through prdtListCallback using
 * shopInfo.shopId, so a new request waits for shopInfo. Filtering opens ActivityShopPrdtFilter for
 * request code 110, and onActivityResult replaces the include and exclude id lists before
 * reloading. The cart badges start from CartManager and follow CartInfoEvent, while
 * FollowChangedEvent patches the cached shopInfo.
 */
package com.netease.vstore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.HomeShopVO;
import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.LoadMoreHelper;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.activity.ActivityShopPrdtFilter;
import com.netease.vstore.adapter.ShopPageAdapter;
import com.netease.vstore.filter.ProductSearchList;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.CartInfoEvent;
import com.netease.vstore.eventbus.events.FollowChangedEvent;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.IntLoginAction;
import com.netease.vstore.helper.OneTimeLoginAction;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class FragmentShopHomePage extends BaseFragment implements IEventSubscriberMain {

    private int unselectedColor;
    private int selectedColor;

    /**
     * Keeps only a WeakReference to the fragment and drops messages once it is gone. Each code
     * does the same three steps as the matching strip click: mark the tab, tell the adapter, then
     * reload or open the filter.
     */
    private static class ShopPageHandler extends Handler {
        WeakReference<FragmentShopHomePage> pageRef;

        public ShopPageHandler(FragmentShopHomePage activity) {
            pageRef = new WeakReference<FragmentShopHomePage>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentShopHomePage page = pageRef.get();
            if (page != null) {
                switch (msg.what) {
                    case 1901:
                        page.selectSortTab(1901);
                        page.adapter.setSortType(1901);
                        page.sortByDefault();
                        break;
                    case 1902:
                        page.selectSortTab(1902);
                        page.adapter.setSortType(1902);
                        page.sortBySale();
                        break;
                    case 1903:
                        page.selectSortTab(1903);
                        page.adapter.setSortType(1903);
                        page.openFilter();
                        break;
                }
            }
        }
    }

    /**
     * Null until it is assigned. openFilter, sortByDefault and sortBySale check it before using
     * shopInfo.shopId, and the follow event handler checks it too.
     */
    HomeShopVO shopInfo;
    PtrFrameLayout refreshLayout;
    RecyclerView recyclerView;
    ShopPageAdapter adapter;
    int extraCount;
    LinearLayoutManager layoutManager;
    boolean loadingFlag;
    View toolbar, sortOutside;
    ImageView toolbarBack, backToTop;
    TextView cartEntrance, cartEntrance1, shopNameText;
    String shopId, userId;
    /**
     * Starts at 1901, matching the selectSortTab(1901) call in onCreateView.
     */
    public int currentSort = 1901;

    private int userIdType = 0;

    float headerAlpha = 1.0f;

    public static FragmentShopHomePage newInstance() {
        return new FragmentShopHomePage();
    }

    /**
     * Sets minCount on listData at construction, before any request is made.
     */
    public FragmentShopHomePage() {
        super();
        listData.minCount = 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userIdType, userId, shopId and the "statis" value used as pageTitle are read only when
        // getArguments() is non-null.
        if (getArguments() != null) {
            this.userIdType = getArguments().getInt("userIdType");
            this.userId = getArguments().getString("userId");
            this.shopId = getArguments().getString("shopId");
            String statis = getArguments().getString("statis");
            this.pageTitle = statis;
        }

        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * One listener instance is shared by the back button and both cart entrances.
     */
    private final View.OnClickListener toolbarClickListener = new ShopToolbarClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_homepage_layout2, parent, false);
        refreshLayout = (PtrFrameLayout) v.findViewById(R.id.ptr);
        refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        toolbar = v.findViewById(R.id.toolbar_shop1);
        sortOutside = v.findViewById(R.id.prdt_sort_outside);
        toolbarBack = (ImageView) v.findViewById(R.id.toolbar_back1);
        // Two cart entrances exist. updateCartCount gives cartEntrance the white badge style and
        // cartEntrance1 the normal one, and always sets both to the same count.
        cartEntrance1 = (TextView) v.findViewById(R.id.title_cart_entrance1);
        cartEntrance = (TextView) v.findViewById(R.id.title_cart_entrance);
        shopNameText = (TextView) v.findViewById(R.id.tollbar_shop_name);
        backToTop = (ImageView) v.findViewById(R.id.back_to_top);
        toolbarBack.setOnClickListener(toolbarClickListener);
        cartEntrance1.setOnClickListener(toolbarClickListener);
        cartEntrance.setOnClickListener(toolbarClickListener);

        selectedColor = getActivity().getResources().getColor(R.color.prdt_sort_tab_selected);
        unselectedColor = getActivity().getResources().getColor(R.color.prdt_sort_tab_not_selected);

        sortDefaultContainer = (LinearLayout) v.findViewById(R.id.item_shop_sort_default_container);
        sortSaleContainer = (LinearLayout) v.findViewById(R.id.item_shop_sort_sale_container);
        sortFilterContainer = (LinearLayout) v.findViewById(R.id.item_shop_sort_filter_container);

        sortDefaultText = (TextView) v.findViewById(R.id.item_shop_sort_default_text);
        sortSaleText = (TextView) v.findViewById(R.id.item_shop_sort_sale_text);
        sortFilterText = (TextView) v.findViewById(R.id.item_shop_sort_filter_text);

        sortDefaultLine = v.findViewById(R.id.item_shop_sort_default_line);
        sortSaleLine = v.findViewById(R.id.item_shop_sort_sale_line);
        sortFilterLine = v.findViewById(R.id.item_shop_sort_filter_line);


        // Marks the default tab as selected before any listener exists, in step with the initial
        // currentSort value.
        selectSortTab(1901);
        // The order is: update the strip, update the adapter's sort type, then send the request.
        // The request step does nothing while shopInfo is null, so only the highlight changes.
        sortDefaultContainer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                selectSortTab(1901);
                                                adapter.setSortType(1901);
                                                sortByDefault();
                                            }
                                        }
        );
        sortSaleContainer.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 selectSortTab(1902);
                                                 adapter.setSortType(1902);
                                                 sortBySale();
                                             }
                                         }
        );
        sortFilterContainer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                selectSortTab(1903);
                                                adapter.setSortType(1903);
                                                openFilter();
                                            }
                                        }
        );

        // Hidden at start. Each sort or filter reload hides it again and scrolls back to the top.
        sortOutside.setVisibility(View.INVISIBLE);

        recyclerView = new RecyclerView(getActivity());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShopPageAdapter(listData, this, getActivity(),
                new ShopPageHandler(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setupContentView(recyclerView);
        refreshLayout.setRefreshListener(new ShopHeaderRefreshHandler(this));
        // Sets the starting badge count from CartManager. Later changes arrive as CartInfoEvent.
        updateCartCount(CartManager.getInstance().getPrdtCount());
        recyclerView.addOnScrollListener(new ShopScrollListener(this));
        LoadMoreHelper.setLoadMoreListener(recyclerView, new ShopLoadMoreListener(this));
        recyclerView.addOnScrollListener(new ShopCartBadgeScrollListener(this));
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null)
                    recyclerView.scrollToPosition(0);
            }
        });
        refreshLayout.setStateHelper(new DefaultStateViewFactory(getActivity()));
        refreshLayout.showLoading();
        // The first data load is started here, after the loading state is already on screen.
        pullHelper.onRetry();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        // Only a successful filter result is handled. The returned include and exclude lists
        // replace the contents of listData.prdtIds and excludedIds. The keys and values are also
        // stored so that the next openFilter shows the same selection.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            filterList1 = data.getStringArrayListExtra("filterlist1");
            filterList2 = data.getStringArrayListExtra("filterlist2");
            listData.prdtIds.clear();
            listData.prdtIds.addAll(filterList1);
            listData.excludedIds.clear();
            listData.excludedIds.addAll(filterList2);
            filterKeys = data.getStringArrayListExtra("keys");
            filterValues = (ArrayList<ArrayList<String>>)data.getSerializableExtra("values");
            // The filtered list restarts at page 0. The sort slot uses listData.count, so
            // later pages keep the same order.
            listData.page = 0;
            showLoading();
            RequestFactory.getInstance().createFilteredListRequestSimple(prdtListCallback, shopInfo.shopId, 2, listData.count, listData.prdtIds, listData.excludedIds, 0, listData.page, 1);

            sortOutside.setVisibility(View.INVISIBLE);
            recyclerView.scrollToPosition(0);
        } else if (requestCode == LOGIN_INT_SHOP_FOLLOW) {
            sortHelper.setResultCode(listData.startOffset == 1, listData.page);
            adapter.notifyDataSetChanged();
            if (data != null) {
                int position = data.getIntExtra("exit_position", 0);
                layoutManager.scrollToPositionWithOffset(position + 2, DisplayUtils.getScreenHeight(getActivity())/3);
            }
            // When startOffset is 0, the adapter is also put into its loading state.
            if (listData.startOffset == 0) {
                adapter.setLoading(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * A CartInfoEvent without cartInfo is ignored. A FollowChangedEvent is applied only if
     * shopInfo is set and fansChanged is true. The fans count is always copied then, while isFavor
     * changes only for followState 1 or 0.
     */
    public void onEventMainThread(Object event) {
        if (event != null) {
            if (event instanceof CartInfoEvent) {
                CartInfoEvent cartInfoEvent = (CartInfoEvent) event;
                if (cartInfoEvent.cartInfo != null) {
                    updateCartCount(cartInfoEvent.cartInfo.prdtCount);
                }
            }
            if (event instanceof FollowChangedEvent) {
                FollowChangedEvent followEvent = (FollowChangedEvent) event;
                if (followEvent != null && shopInfo != null) {
                    if (followEvent.fansChanged) {
                        shopInfo.fansCount = followEvent.fansCount;
                        if (followEvent.followState == 1) {
                            shopInfo.isFavor = 1;
                        } else if (followEvent.followState == 0){
                            shopInfo.isFavor = 0;
                        }
                        adapter.setShopInfo(shopInfo);
                    }

                }
            }

        }
    }


    /**
     * ============ sort ===========================
     */

    private ArrayList<String> filterList1;
    /**
     * Filter state kept between openings of the filter screen. All four fields are null until the
     * first successful filter result.
     */
    private ArrayList<String> filterList2;
    private ArrayList<String> filterKeys;
    private ArrayList<ArrayList<String>> filterValues;

    private TextView sortDefaultText;
    private TextView sortSaleText;
    private TextView sortFilterText;
    private View sortDefaultLine;
    private View sortSaleLine;
    private View sortFilterLine;
    private LinearLayout sortDefaultContainer;
    private LinearLayout sortSaleContainer;
    private LinearLayout sortFilterContainer;

    /**
     * Its count field holds the sort choice (0 for default, 2 for sales). prdtIds and excludedIds
     * hold the filter ids. All of these are sent with each list request.
     */
    ProductSearchList listData = new ProductSearchList();


    // sort codes: 1901 default, 1902 sales, 1903 filter
    void selectSortTab(int sortType) {
        // Each case gives one tab the selected colour and a visible underline, and the other two
        // the unselected colour and a hidden underline. An unknown code changes no view but is
        // still stored in currentSort.
        switch (sortType) {
            case 1901:
            {

                sortDefaultText.setTextColor(selectedColor);
                sortDefaultLine.setVisibility(View.VISIBLE);

                sortSaleText.setTextColor(unselectedColor);
                sortSaleLine.setVisibility(View.INVISIBLE);

                sortFilterText.setTextColor(unselectedColor);
                sortFilterLine.setVisibility(View.INVISIBLE);
            }
            break;
            case 1902:
            {
                sortDefaultText.setTextColor(unselectedColor);
                sortDefaultLine.setVisibility(View.INVISIBLE);

                sortSaleText.setTextColor(selectedColor);
                sortSaleLine.setVisibility(View.VISIBLE);

                sortFilterText.setTextColor(unselectedColor);
                sortFilterLine.setVisibility(View.INVISIBLE);
            }
            break;
            case 1903:
            {
                sortDefaultText.setTextColor(unselectedColor);
                sortDefaultLine.setVisibility(View.INVISIBLE);

                sortSaleText.setTextColor(unselectedColor);
                sortSaleLine.setVisibility(View.INVISIBLE);

                sortFilterText.setTextColor(selectedColor);
                sortFilterLine.setVisibility(View.VISIBLE);
            }
            break;
        }
        currentSort = sortType;
    }

    /**
     * The badge style comes from which helper is called: setWhiteCartCount for cartEntrance and
     * setCartCount for cartEntrance1.
     */
    private void updateCartCount(int cartCount) {
        CartManager.setWhiteCartCount(cartEntrance, cartCount);
        CartManager.setCartCount(cartEntrance1, cartCount);
    }


    /**
     * listData.count is set even when shopInfo is null, so the next request made, such as a filter
     * reload, uses the default sort. The page goes back to 0 only when a request is actually sent.
     */
    final void sortByDefault() {
        listData.count = 0;
        if (shopInfo != null) {
        listData.page = 0;
        showLoadingDialog(true);
        RequestFactory.getInstance().createFilteredListRequestSimple(prdtListCallback, shopInfo.shopId, 2, listData.count, listData.prdtIds, listData.excludedIds, 0, listData.page, 1);
            sortOutside.setVisibility(View.INVISIBLE);
            recyclerView.scrollToPosition(0);
        }
    }

    final void sortBySale() {
        // Same flow as sortByDefault, but it stores sort value 2.
        listData.count = 2;
        if (shopInfo != null) {
            listData.page = 0;
            showLoadingDialog(true);
            RequestFactory.getInstance().createFilteredListRequestSimple(prdtListCallback, shopInfo.shopId, 2, listData.count, listData.prdtIds, listData.excludedIds, 0, listData.page, 1);
            sortOutside.setVisibility(View.INVISIBLE);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Does nothing until shopInfo has loaded. The filter lists may still be null on the first
     * open. The result comes back to onActivityResult with code 110.
     */
    final void openFilter() {
        if (shopInfo == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ActivityShopPrdtFilter.class);
        intent.putExtra("shop_id", shopInfo.shopId);
        intent.putStringArrayListExtra("filterlist1", filterList1);
        intent.putStringArrayListExtra("filterlist2", filterList2);
        intent.putStringArrayListExtra("keys", filterKeys);
        intent.putExtra("values", filterValues);
        startActivityForResult(intent, 110);
    }



    /**
     * Its onRetry() starts the first load at the end of onCreateView.
     */
    OneTimeLoginAction pullHelper = new ShopLoadHandler(this);

    /**
     * Used after the login return with code LOGIN_INT_SHOP_FOLLOW. It receives whether startOffset
     * is 1, and the current page.
     */
    private IntLoginAction sortHelper = new ShopStateHandler(this);
    /**
     * Must stay distinct from 110, the filter request code. onActivityResult tells the two
     * apart by request code.
     */
    private static final int LOGIN_INT_SHOP_FOLLOW = 170;

    RequestCallback<HomeShopVO> shopCallback = new ShopInfoCallback2(this);

    RequestCallback<PrdtListVO> prdtListCallback = new ShopProductListCallback(this);

}
