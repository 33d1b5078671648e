/*
 * Lists the products of one sale in a pull-to-refresh RecyclerView, with a four-tab sort bar above
 * it. onCreate calls releaseCache, which reads the poId extra into productQuery.name, binds the
 * header views, builds the list, animators and listeners, and then starts the first load through
 * refreshData. Tab taps in onTabClick rewrite productQuery.typeFlag and call requestProducts,
 * whose response goes to poDetailCallback; the filter tab instead opens a sort popup over a dimmed
 * overlay. productQuery is the shared query state read by the adapter, the loader and each
 * request. EventBus keeps the favorite icon in step with favorite changes posted elsewhere.
 */
package com.netease.vstore.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.KeyPair;
import com.netease.service.protocol.meta.PoDetail;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.LoadMoreHelper;
import com.netease.util.countdown.CountdownTimer;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.common.ViewUtil;
import com.netease.vstore.adapter.PrdtListAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.FavoriteEvent;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.helper.ShareHelper;
import com.netease.vstore.helper.StringLoginAction;
import com.netease.vstore.filter.ProductUnitSearchList;
import com.netease.vstore.view.BrandGoodOrderTab;
import com.netease.vstore.view.BrandSortMenuView;
import com.netease.vstore.view.TabBar;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

import de.greenrobot.event.EventBus;

public class ActivityBrandPrdtList extends BaseToolbarActivity implements IEventSubscriberMain {
    /**
     * Intent keys written by start; releaseCache reads EXTRA_POID back.
     */
    private static final String EXTRA_POID = "poId";
    private static final String EXTRA_STATIS_TAG = "statis";

    /**
     * Request code handed to PrdtListAdapter; onActivityResult restores the list only for results
     * carrying this code.
     */
    private static final int REQ_DETAIL = 120;

    /**
     * Child indices of orderTab. onTabClick, resetOtherTabs and resetSortIndicators reach the tabs
     * by these positions, so the tab layout must keep this order and have at least four children.
     */
    private static final int TAB_POS_TOP = 0;
    private static final int TAB_POS_PRICE = 1;
    private static final int TAB_POS_DISC = 2;
    private static final int TAB_POS_FILTER = 3;

    /**
     * Values of productQuery.typeFlag: 0 for the default order, and plus or minus 1 or 3 for price
     * or discount, where updateSortState flips the sign on each tap; 2 is not used.
     */
    private static final int TYPE_TAG = 0;
    private static final int TYPE_PRICE = 1;
    private static final int TYPE_DISCOUNT = 3;

    private int itemWidth;
    /**
     * Index of the highlighted tab; onTabClick repaints tab 0 only when this is not already 0.
     */
    private int selectedTab = 0;
    PopupWindow sortWindow;
    private PopupWindow favorableWindow;
    private BrandSortMenuView sortMenuView;
    PrdtListAdapter adapter;
    ProductUnitSearchList productQuery;

    RelativeLayout topBar;
    LinearLayout topLayout;
    private View popupAnchor;
    private View layerView;
    LinearLayout activityInfoLayout;
    TextView activityInfoText;
    TextView surplusTimeText;
    private TextView notOnlineText;
    TextView promotionText;
    private CountdownTimer countDownHelper;

    ImageView backToTopView;
    PtrFrameLayout ptrLayout;

    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    BrandGoodOrderTab orderTab;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;

    /**
     * requestProducts sets isLoading, and refreshData and switchToEmptyState clear it;
     * isEmptyState stays true from switchToEmptyState until the next requestProducts.
     */
    boolean isLoading = false;
    boolean isEmptyState = false;
    boolean isFirstLoad = true;
    boolean hasMore = false;
    boolean isRefreshing;
    boolean isDirty = false;

    String statisTag;
    String currentPoId;
    KeyPair[] sortOptions;
    String[] favorableTexts;

    boolean isFavorite;
    ShareHelper shareHelper;
    /**
     * Records whether the overlay is dimmed, so toggleAnimation alternates between the show and
     * hide animators.
     */
    private boolean isAnimationShown = false;
    DefaultStateViewFactory stateHelper2;

    /**
     * Each helper is built with this activity. The network callbacks receive the responses of
     * requests sent from here, such as poDetailCallback for requestProducts. clickListener serves
     * both toolbar buttons and the activity info row.
     */
    RequestCallback<Integer> countCallback = new FavoriteCallback(this);
    RequestCallback<Object> eventCallback = new UnfavoriteCallback(this);
    RequestCallback<PoDetail> poDetailCallback = new PoDetailCallback(this);
    private View.OnClickListener clickListener = new BrandToolbarClickListener(this);
    private BrandSortMenuView.OnTabItemClickListener tabItemClickListener = new FilterSelectListener(this);
    private TabBar.OnTabSelectListener tabSelectListener = new BrandItemListener(this);
    StringLoginAction listLoader = new BrandPrdtListLoader(this);

    /**
     * Only the first statisTag, if any, is stored. A non-Activity context needs
     * FLAG_ACTIVITY_NEW_TASK for startActivity. FLAG_ACTIVITY_CLEAR_TOP closes any activities
     * above an existing instance in the task instead of stacking a second list on top of it.
     */
    public static void start(Context context, String poId, String... statisTag) {
        Intent intent = new Intent(context, ActivityBrandPrdtList.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_POID, poId);
        if (statisTag != null && statisTag.length > 0) {
            intent.putExtra(EXTRA_STATIS_TAG, statisTag[0]);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // releaseCache builds the views and sends the first request before initTitleBar sets up
        // the toolbar. The EventBus and shareHelper registrations here are paired with the
        // unregister calls in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_good_list);
        releaseCache();
        initTitleBar();
        shareHelper = new ShareHelper(this, "POShare");
        shareHelper.register();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code from the detail screen. The loader and footer are restored from
        // productQuery, and the loader is told whether startOffset equals 1. When data is present,
        // exit_position is scrolled back into view a quarter of the screen below the top, e.g. 480
        // px on a 1920 px tall screen. If that extra is absent, position 0 is used.
        if (REQ_DETAIL == requestCode) {
            listLoader.setResult(productQuery.startOffset == 1, productQuery.filterValue);
            adapter.setFooterMode(productQuery.startOffset);
            adapter.notifyDataSetChanged();
            if (data != null) {
                int position = data.getIntExtra("exit_position", 0);
                int offset = (DisplayUtils.getScreenHeight(this) / 4);
                layoutManager.scrollToPositionWithOffset(position, offset);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is paused and cancelled before the reference is dropped, so it stops writing
        // to surplusTimeText once the screen is gone.
        if (countDownHelper != null) {
            countDownHelper.pause();
            countDownHelper.cancel();
            countDownHelper = null;
        }
        shareHelper.unregister();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(Object event) {
        // Every event reaches this method. Only a FavoriteEvent with type 1 whose poId matches
        // currentPoId changes the icon, and TextUtils.equals also treats two null ids as equal. An
        // event with unfavorite true shows the unfavorite drawable.
        if (event instanceof FavoriteEvent) {
            FavoriteEvent favoriteEvent = (FavoriteEvent) event;
            if (favoriteEvent.type == 1 && TextUtils.equals(favoriteEvent.poId, currentPoId)) {
                updateFavoriteIcon(!favoriteEvent.unfavorite);
            }
        }
    }

    private void initTitleBar() {
        // Both buttons share clickListener and start hidden; updateTabView shows the left favorite
        // button only for tab type 2.
        setToolbarMode(4);
        setLeftButtonBackground(R.drawable.selector_icon_unfavorite);
        setRightButtonBackground(R.drawable.pdtlist_icon_share);
        setLeftButtonClickListener(clickListener);
        setRightButtonClickListener(clickListener);
        setLeftButtonVisible(false);
        setRightButtonVisible(false);
    }

    private void releaseCache() {
        // Finishes the activity when the poId extra is empty. Otherwise the poId becomes
        // productQuery.name, which requestProducts sends as its first query field.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        }
        if (TextUtils.isEmpty(intent.getStringExtra(ActivityBrandPrdtList.EXTRA_POID))) {
            finish();
        }
        productQuery = new ProductUnitSearchList();
        productQuery.typeFlag = TYPE_TAG;
        productQuery.name = intent.getStringExtra(ActivityBrandPrdtList.EXTRA_POID);
        promotionText = (TextView) findViewById(R.id.promotion_txt);
        // The promotion text, the whole header and its top bar start hidden.
        promotionText.setVisibility(View.GONE);
        topLayout = (LinearLayout) findViewById(R.id.list_top_layout);
        topLayout.setVisibility(View.GONE);
        topBar = (RelativeLayout) topLayout.findViewById(R.id.top_layout_top);
        topBar.setVisibility(View.GONE);
        orderTab = (BrandGoodOrderTab) topLayout.findViewById(R.id.good_list_tab);
        orderTab.setOnTabSelectListener(tabSelectListener);
        popupAnchor = topLayout.findViewById(R.id.popup_anchor);
        activityInfoLayout = (LinearLayout) topLayout.findViewById(R.id.activity_info_layout);
        activityInfoLayout.setOnClickListener(clickListener);
        activityInfoText = (TextView) topLayout.findViewById(R.id.activity_info);
        surplusTimeText = (TextView) topLayout.findViewById(R.id.surplus_time);
        notOnlineText = (TextView) topLayout.findViewById(R.id.not_online_txt);
        layerView = findViewById(R.id.layer_layout);
        backToTopView = (ImageView) findViewById(R.id.back_to_top);
        // initList must run before the listeners below are attached because it creates ptrLayout
        // and recyclerView. initAnimators must run before a popup toggles the overlay. refreshData
        // comes last, so the first load starts with everything bound.
        initList();
        initAnimators();
        backToTopView.setOnClickListener(new BrandTabClickListener(this));
        ptrLayout.setRefreshListener(new BrandPrdtRefreshHandler(this));
        LoadMoreHelper.setLoadMoreListener(recyclerView, new BrandPrdtScrollListener(this));
        refreshData();
    }

    private void refreshData() {
        // Clears the filter and the loading flag, then has listLoader retry the load; isFirstLoad
        // is cleared only after that call.
        showLoadingRes(R.string.common_waitting);
        isLoading = false;
        productQuery.filterValue = null;
        listLoader.onRetry();
        isFirstLoad = false;
    }

    void updateTabView(int tabType) {
        // Type 2 shows the activity info row, hides the not-online text, shows the favorite button
        // and enables the sort tabs. Any other type reverses these and disables the tabs. The
        // countdown text stays visible in both cases.
        switch (tabType) {
            case 2:
                activityInfoLayout.setVisibility(View.VISIBLE);
                surplusTimeText.setVisibility(View.VISIBLE);
                notOnlineText.setVisibility(View.GONE);
                setLeftButtonVisible(true);
                break;
            default:
                activityInfoLayout.setVisibility(View.GONE);
                surplusTimeText.setVisibility(View.VISIBLE);
                notOnlineText.setVisibility(View.VISIBLE);
                setLeftButtonVisible(false);
                break;
        }
        orderTab.setTabsEnabled(tabType == 2);
    }

    final void requestProducts() {
        // Starts a fresh query from the top. filterValue is cleared before the request, so it is
        // always sent as null, and the list scrolls to position 0. The current typeFlag, sortKey
        // and depth go with productQuery.name, and the reply arrives in poDetailCallback.
        showLoadingRes(R.string.common_waitting);
        isEmptyState = false;
        isLoading = true;
        productQuery.filterValue = null;
        adapter.setLoading(false);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        RequestFactory.getInstance().createPagedRequest(
                poDetailCallback,
                productQuery.name,
                productQuery.filterValue,
                productQuery.typeFlag,
                productQuery.sortKey,
                productQuery.depth
        );
    }

    final void switchToEmptyState() {
        // Mirrors requestProducts: isLoading goes off and isEmptyState on, and the adapter's
        // loading flag is set to true where requestProducts sets it to false. listLoader is then
        // resumed.
        isLoading = false;
        isEmptyState = true;
        adapter.setLoading(true);
        adapter.notifyDataSetChanged();
        listLoader.resume();
        isFirstLoad = false;
    }

    void startCountDown(PoDetail poDetail) {
        // Any earlier timer is stopped first, so two timers never write surplusTimeText at once. A
        // new one counts down from po.countDownTime only when that value is positive; for zero or
        // less, the text keeps what it last showed.
        if (countDownHelper != null) {
            countDownHelper.pause();
            countDownHelper.cancel();
        }
        if (poDetail.po.countDownTime > 0) {
            countDownHelper = CountdownTimer.createElapsedTimer(poDetail.po.countDownTime, surplusTimeText, R.string.new_activity_time_Purchase_down);
        }
    }

    void updateFavoriteIcon(boolean isFavorite) {
        // Stores the state and swaps the left button between the collected and unfavorite
        // drawables.
        this.isFavorite = isFavorite;
        if (this.isFavorite) {
            setLeftButtonBackground(R.drawable.selector_icon_collect);
        } else {
            setLeftButtonBackground(R.drawable.selector_icon_unfavorite);
        }
    }

    final void showFavorablePopup() {
        // 创建主体
        LinearLayout bubble = new LinearLayout(this);
        // Padding is 15 dp on the left, top and right and 11 dp at the bottom.
        ViewUtil.setBackgroundCompat(bubble, getResources().getDrawable(R.drawable.pdtlist_image_favorable));
        bubble.setPadding(DisplayUtils.dpToPx(this, 15.0F), DisplayUtils.dpToPx(this, 15.0F), DisplayUtils.dpToPx(this, 15.0F), DisplayUtils.dpToPx(this, 11.0F));

        // Nothing is shown when there are no texts or the first one is empty; later empty entries
        // are only skipped.
        if (favorableTexts == null || favorableTexts.length <= 0 || TextUtils.isEmpty(favorableTexts[0])) {
            return;
        }
        for (String favorableText : favorableTexts) {
            if (!TextUtils.isEmpty(favorableText)) {
                bubble.addView(createFavorableItem(favorableText));
            }
        }
        bubble.setOrientation(LinearLayout.VERTICAL);
        // The window is created once and reused. A background drawable together with focusable and
        // outside-touchable lets a tap outside close it. It drops down below the activity info
        // row.
        if (favorableWindow == null) {
            favorableWindow = new PopupWindow(bubble, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            favorableWindow.setBackgroundDrawable(new BitmapDrawable());
            favorableWindow.setFocusable(true);
            favorableWindow.setOutsideTouchable(true);
        }
        favorableWindow.showAsDropDown(activityInfoLayout);
    }

    private TextView createFavorableItem(String text) {

        TextView favorableItem = new TextView(this);
        // Each line is grey 14 sp text with 6 dp of padding above and below.
        favorableItem.setText(text);
        favorableItem.setTextColor(Color.parseColor("#cccccc"));
        favorableItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        favorableItem.setPadding(0, DisplayUtils.dpToPx(this, 6.0F), 0, DisplayUtils.dpToPx(this, 6.0F));
        return favorableItem;
    }

    private void initList() {
        ptrLayout = (PtrFrameLayout) findViewById(R.id.ptr);
        // Two columns share the screen width minus 38 dp. For example, a 1080 px screen where 38
        // dp comes to 114 px gives (1080 - 114) / 2 = 483 px.
        itemWidth = (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 38.0F)) / 2;
        recyclerView = new RecyclerView(this);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setBackgroundColor(Color.WHITE);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter shares productQuery and gets REQ_DETAIL, which matches the check in
        // onActivityResult; it is reset before being attached.
        adapter = new PrdtListAdapter(this, productQuery, productQuery.startOffset, REQ_DETAIL);
        adapter.reset();
        recyclerView.setAdapter(adapter);
        // The RecyclerView built in code becomes ptrLayout's content, and a
        // DefaultStateViewFactory supplies its state views.
        ptrLayout.setupContentView(recyclerView);
        stateHelper2 = new DefaultStateViewFactory(this);
        ptrLayout.setStateHelper(stateHelper2);
    }

    // 按分类排序
    private void showSortPopup(View anchor) {
        // The menu and the window are built on first use only, so sortOptions is read once and
        // later changes to the field do not reach an existing menu. Each showing marks the menu's
        // current item pressed, sets a new dismiss listener and starts the overlay animation.
        if (sortMenuView == null) {
            sortMenuView = new BrandSortMenuView(this);
            sortMenuView.setSortOptions(sortOptions);
            sortMenuView.setOnTabItemClickListener(tabItemClickListener);
        }
        if (sortWindow == null) {
            sortWindow = new PopupWindow(sortMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sortWindow.setBackgroundDrawable(new BitmapDrawable());
            sortWindow.setFocusable(true);
            sortWindow.setOutsideTouchable(true);
        }
        sortWindow.showAsDropDown(anchor);
        sortMenuView.getCurView().setPressed(true);
        sortWindow.setOnDismissListener(new FilterPopupDismissListener(this));
        toggleAnimation();
    }

    final void toggleAnimation() {
        // Plays the animator that matches the current state and flips the flag. Calls must
        // therefore alternate between showing and hiding for layerView to end up clear.
        if (!isAnimationShown) {
            showAnimator.start();
        } else {
            hideAnimator.start();
        }
        isAnimationShown = !isAnimationShown;
    }

    private void initAnimators() {
        // layerView fades between fully transparent black and black with alpha 0x7f over 250 ms.
        // ArgbEvaluator blends each colour channel; plain int interpolation of the packed colour
        // would pass through unrelated colours.
        showAnimator = ObjectAnimator.ofInt(layerView, "backgroundColor", 0x00000000, 0x7f000000);
        showAnimator.setDuration(250);
        showAnimator.setEvaluator(new ArgbEvaluator());
        hideAnimator = ObjectAnimator.ofInt(layerView, "backgroundColor", 0x7f000000, 0x00000000);
        hideAnimator.setDuration(250);
        hideAnimator.setEvaluator(new ArgbEvaluator());
    }

    void onTabClick(View childTab, int index) {
        // Tab 0 resets typeFlag to 0 and always reloads, repainting only if it was not already
        // selected. Tab 3 highlights itself, greys the others and opens the sort popup without
        // sending a request. Tabs 1 and 2 go through updateSortState, grey tab 0 and the remaining
        // tabs, then reload with the new typeFlag.
        TextView tab_tag = (TextView) childTab.findViewById(R.id.tag);
        ImageView tab_arrow = (ImageView) childTab.findViewById(R.id.indicator);
        if (index == TAB_POS_TOP) {// 综合排序
            productQuery.typeFlag = TYPE_TAG;
            requestProducts();
            if (this.selectedTab != index) {
                this.selectedTab = index;
                setTabTextSelected(tab_tag, true);
                resetSortIndicators();
            }
            return;
        } else if (index == TAB_POS_FILTER) {// 分类排序
            setTabTextSelected(tab_tag, true);
            this.selectedTab = index;
            resetOtherTabs(index);
            showSortPopup(popupAnchor);
            return;
        }
        updateSortState(tab_tag, tab_arrow, index);
        View child0 = orderTab.getChildAt(0);
        tab_tag = (TextView) child0.findViewById(R.id.tag);
        setTabTextSelected(tab_tag, false);
        this.selectedTab = index;
        resetOtherTabs(selectedTab);
        requestProducts();
    }

    void setTabTextSelected(TextView tab_tag, boolean isSelected) {
        if (isSelected) {
            tab_tag.setTextColor(getResources().getColor(R.color.prdt_sort_tab_selected));
        } else {
            tab_tag.setTextColor(getResources().getColor(R.color.prdt_sort_tab_not_selected));
        }
    }


    private void updateSortState(TextView cur_tab_tag, ImageView cur_tab_arrow, int index) {
        // Flips the sign of typeFlag and sets the arrow. From 0 or a positive value, the tapped
        // tab's type becomes negative, with the prs02 arrow and the sort_down_up tip. From a
        // negative value it becomes positive, with prs01 and sort_up_down. For example, 0 becomes
        // -1 on a price tap and 1 on a second price tap, and a discount tap then gives -3, since
        // the sign comes from the previous value even when the other tab set it. Any other
        // typeFlag leaves both the flag and the arrow unchanged.
        setTabTextSelected(cur_tab_tag, true);
        int otherTabIndex = 0;
        if (productQuery.typeFlag == TYPE_TAG) {
            cur_tab_arrow.setImageResource(R.drawable.pdtlist_icon_sort_prs02);
            if (index == TAB_POS_PRICE) {
                productQuery.typeFlag = -TYPE_PRICE;
                LoadingHelper.showTipWithAction("PoProductList", "PriceSort", getString(R.string.sort_down_up));
            } else if (index == TAB_POS_DISC) {
                productQuery.typeFlag = -TYPE_DISCOUNT;
                LoadingHelper.showTipWithAction("PoProductList", "DiscountsSort", getString(R.string.sort_down_up));
            }
        } else if (productQuery.typeFlag == TYPE_PRICE || productQuery.typeFlag == TYPE_DISCOUNT) {
            cur_tab_arrow.setImageResource(R.drawable.pdtlist_icon_sort_prs02);
            if (index == TAB_POS_PRICE) {
                productQuery.typeFlag = -TYPE_PRICE;
                LoadingHelper.showTipWithAction("PoProductList", "PriceSort", getString(R.string.sort_down_up));
            } else if (index == TAB_POS_DISC) {
                productQuery.typeFlag = -TYPE_DISCOUNT;
                LoadingHelper.showTipWithAction("PoProductList", "DiscountsSort", getString(R.string.sort_down_up));
            }
        } else if (productQuery.typeFlag == -TYPE_PRICE || productQuery.typeFlag == -TYPE_DISCOUNT) {
            cur_tab_arrow.setImageResource(R.drawable.pdtlist_icon_sort_prs01);
            if (index == TAB_POS_PRICE) {
                productQuery.typeFlag = TYPE_PRICE;
                LoadingHelper.showTipWithAction("PoProductList", "PriceSort", getString(R.string.sort_up_down));
            } else if (index == TAB_POS_DISC) {
                productQuery.typeFlag = TYPE_DISCOUNT;
                LoadingHelper.showTipWithAction("PoProductList", "DiscountsSort", getString(R.string.sort_up_down));
            }
        }
        // The sibling sort tab (2 for price, 1 for discount) loses its arrow and its highlight.
        if (index == TAB_POS_PRICE) {//点击价格引起其它tab变化
            otherTabIndex = 2;
        } else if (index == TAB_POS_DISC) {//折扣
            otherTabIndex = 1;
        }
        if (otherTabIndex != 0) {
            View otherTab = orderTab.getChildAt(otherTabIndex);
            ImageView tab_arrow = (ImageView) otherTab.findViewById(R.id.indicator);
            TextView tab_tag = (TextView) otherTab.findViewById(R.id.tag);

            tab_arrow.setImageResource(R.drawable.pdtlist_icon_sort);
            tab_tag.setTextColor(getResources().getColor(R.color.prdt_sort_tab_not_selected));
        }
    }


    private void resetOtherTabs(int tabIndex) {
        // Greys every tab except tabIndex and resets the arrows of tabs 1 and 2, the only
        // indicators changed here; orderTab must have four children.
        for (int i = 0; i < 4; i++) {
            if (i != tabIndex) {
                View otherTab = orderTab.getChildAt(i);
                TextView tab_tag = (TextView) otherTab.findViewById(R.id.tag);
                tab_tag.setTextColor(getResources().getColor(R.color.prdt_sort_tab_not_selected));
                if (i == 1 || i == 2) {
                    ImageView tab_arrow = (ImageView) otherTab.findViewById(R.id.indicator);
                    tab_arrow.setImageResource(R.drawable.pdtlist_icon_sort);
                }
            }
        }
    }

    private void resetSortIndicators() {

        // Restores the neutral arrow on tabs 1 and 2 and greys tabs 1 to 3; tab 0 is left for the
        // caller to highlight.
        View cur_tab = orderTab.getChildAt(1);
        ImageView cur_tab_arrow = (ImageView) cur_tab.findViewById(R.id.indicator);
        cur_tab = orderTab.getChildAt(2);
        ImageView cur_tab_arrow_2 = (ImageView) cur_tab.findViewById(R.id.indicator);
        cur_tab_arrow.setImageResource(R.drawable.pdtlist_icon_sort);
        cur_tab_arrow_2.setImageResource(R.drawable.pdtlist_icon_sort);
        //颜色
        TextView tab_tag = (TextView) orderTab.getChildAt(1).findViewById(R.id.tag);
        TextView tab_tag_2 = (TextView) orderTab.getChildAt(2).findViewById(R.id.tag);
        TextView tab_tag_3 = (TextView) orderTab.getChildAt(3).findViewById(R.id.tag);
        tab_tag.setTextColor(getResources().getColor(R.color.prdt_sort_tab_not_selected));
        tab_tag_2.setTextColor(getResources().getColor(R.color.prdt_sort_tab_not_selected));
        tab_tag_3.setTextColor(getResources().getColor(R.color.prdt_sort_tab_not_selected));
    }
}
