/*
 * Shows the products of one sale, whose id comes from the launching intent, in a two-column
 * pull-to-refresh grid with a header, a sort tab bar and a filter popup. loadProducts sends a
 * detail request built from the current sortType, sortKey and pageNumber and stores its id;
 * protocolListener accepts only the reply carrying that id. On page 1 the reply fills the title,
 * subtitle, share data, tab layout and countdown and empties the list; items are then appended to
 * the list the adapter shares. Tab taps and filter choices change sortType or sortKey and reload.
 * dispatchTouchEvent resizes the header and banner by hand only while isHeaderCollapsible is true,
 * and a favourite event on the EventBus updates the follow views.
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
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.ViewCompat;
import com.netease.service.Utils.VsUtils;
import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.CommonError;
import com.netease.service.protocol.meta.KeyPair;
import com.netease.service.protocol.meta.PoDetail;
import com.netease.service.protocol.meta.PrdtSummary;
import com.neteaseyx.paopao.R;
import com.netease.vstore.adapter.ProductGridAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.FavoriteEvent;
import com.netease.vstore.helper.ShareHelper;
import com.netease.vstore.helper.StatisticsHelper;
import com.netease.vstore.viewhelper.LoadingHelper;
import com.netease.vstore.view.BrandGoodOrderTab;
import com.netease.vstore.view.BrandSortMenuView;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.OnOrderTabSelectListener;
import com.netease.vstore.view.animator.ViewHeightAnimator;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ActivityBrandGoodList extends BaseToolbarActivity implements IEventSubscriberMain {

    private static final String TAG = ActivityBrandGoodList.class.getSimpleName();
    PullToRefreshGridView pullToRefreshGrid;
    ImageView topButton;
    LoadingHelper stateHelper;
    private GridView gridView;
    private TextView pullHintText;
    View bannerView;
    ImageView followIcon;
    TextView shareText;
    TextView followText;
    TextView headerTitle;
    ProductGridAdapter gridAdapter;
    RelativeLayout topTabLayout;
    RelativeLayout bottomTabLayout;
    LinearLayout tabContainer;
    BrandGoodOrderTab orderTab;
    /**
     * Read from the intent in initViews2 and sent with every detail request.
     */
    String poId;
    /**
     * The same list instance is handed to the adapter in initGrid, so it must exist before
     * initGrid runs; the listener clears and appends to it in place rather than replacing it.
     */
    List<PrdtSummary> products;
    /**
     * Filled by the page-1 reply, but passed to the filter view only when that view is first
     * built.
     */
    KeyPair[] filterOptions;
    /**
     * Lines shown in the dropdown from showMenu.
     */
    String[] tagLabels;
    /**
     * Only the follow views and the click toggle use this flag; setFollowState is the one place it
     * is written.
     */
    boolean isFollowing;
    TextView countDownLabel;
    TextView countDownText;
    /**
     * Set by the page-1 reply and compared against FavoriteEvent.poId; stays null until that reply
     * arrives.
     */
    String brandId;
    String listTitle;
    /**
     * Id of the last chosen filter option, null until one is picked; choosing the default tab
     * leaves it unchanged.
     */
    String sortKey;
    TextView headerSubtitle;
    TextView priceSortText;
    private TextView defaultSortText;
    private TextView followTextBottom;
    LinearLayout priceSortLayout;
    private LinearLayout defaultSortLayout;
    private View pullHeaderView;
    private View topBannerView;
    private RelativeLayout headerLayout;
    private RelativeLayout stickyLayout;
    private int itemWidth;
    /**
     * Holds a dp count until initGrid overwrites it in place with the pixel value.
     */
    private int gridPadding = 5;
    LoadingImageView bannerImage;
    private ImageView arrowIcon;
    private CountDownTimer countDownTimer;
    private PopupWindow menuPopup;
    private View tabBar;
    PopupWindow filterPopup;
    private View overlayView;
    private BrandSortMenuView filterView;
    boolean showPrices;
    /**
     * Sent unchanged with each detail request, together with the two fields below; loadProducts
     * sets cursorEnd back to 0 before every request.
     */
    int cursorStart = 60;
    long cursorStartTime = 0;
    long cursorEnd = 0;
    // 0 is the default order; 1/-1 sort by price and 3/-3 by discount, the sign giving the direction
    int sortType = 0;
    /**
     * At 1, a reply rebuilds the header and replaces the list; any other value only appends.
     */
    int pageNumber = 1;
    private int currentTab = 0;
    /**
     * Id of the latest detail request. Each loadProducts overwrites it, so replies to earlier
     * requests no longer match and are dropped.
     */
    int priceRequestId = -1;
    int discountRequestId = -1;
    int defaultRequestId = -1;
    boolean isLoading = false;
    ShareHelper shareHelper;
    private ValueAnimator showOverlayAnimator;
    private ValueAnimator hideOverlayAnimator;
    private float touchStartY;

    /**
     * All three callbacks act only when the id matches priceRequestId.
     */
    private ProtocolListener protocolListener = new ProtocolListener() {

        @Override
        public void onRequestTimeout(int requestId) {
            // A timeout is handled exactly like an error: the failure state is shown and a tap on
            // the grid note reloads.
            if (requestId == priceRequestId) {
                isLoading = false;
                showLoadFailure();
            }
        }

        @Override
        public void onRequestError(int requestId, CommonError error) {
            if (requestId == priceRequestId) {
                isLoading = false;
                showLoadFailure();
            }
        }

        @Override
        public void onRequestDone(int requestId, Object data) {
            // Both the id and the type must match before the reply is cast.
            if (requestId == priceRequestId && data instanceof PoDetail) {
                isLoading = false;
                dismissProgress();
                stateHelper.hideLoading();
                pullToRefreshGrid.onRefreshComplete();
                PoDetail poDetail = (PoDetail) data;
                if (pageNumber == 1) {
                    // 首页
                    listTitle = poDetail.po.brandName;
                    setTitle(listTitle);
                    headerSubtitle.setText(poDetail.po.discountDesc);
                    headerTitle.setText(listTitle);
                    tagLabels = poDetail.po.poInfo;
                    filterOptions = poDetail.filterList;
                    brandId = poDetail.po.brandId;
                    if (poDetail.po.shareTemplate != null) {
                        shareHelper.setShareData(poDetail.po.shareTemplate.shareTitle, poDetail.po.shareTemplate.shareTemplate, poDetail.po.shareTemplate.shareImage, poDetail.po.shareTemplate.shareURL);
                    }
                    // A positive countdown picks layout 2, with the price sort layout and enabled
                    // order tabs; any other value falls to the default layout.
                    switchTabLayout(poDetail.po.countDownTime > 0L ? 2 : 1);
                    // The tab bar stays hidden from initViews2 until this first page arrives.
                    tabContainer.setVisibility(View.VISIBLE);
                    updateCountDown(poDetail);
                    // The list is cleared only after the header is set, so a reload with a new
                    // sort replaces the old items instead of adding to them.
                    products.clear();
                }
                // A null list leaves the items as they are; the adapter is still notified.
                if (poDetail.list != null) {
                    for (int i = 0; i < poDetail.list.length; i++) {
                        products.add(poDetail.list[i]);
                    }
                }
                gridAdapter.notifyDataSetChanged();
            }
        }
    };

    /** The load failed: the loading dialog and cover go, and a tap on the grid's note loads again. */
    final void showLoadFailure() {
        dismissProgress();
        stateHelper.showFailure();
        pullToRefreshGrid.showLoadError();
    }

    /**
     * Entry point for other screens; the "poId" extra key must match the one initViews2 reads.
     */
    public static void launch(Context source, String poId) {
        Intent i = new Intent(source, ActivityBrandGoodList.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(source instanceof Activity)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
        i.putExtra("poId", poId);
        source.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent(false);
        setContentView(R.layout.vs_activity_brand_good_list);
        ProtocolManager.getInstance().addListener(protocolListener);
        initViews2();
        shareHelper = new ShareHelper(this, "POShare");
        shareHelper.register();
        EventBus.getDefault().register(this);
    }

    /**
     * Missing or empty poId finishes the activity and returns before any view is looked up,
     * leaving stateHelper null; onCreate still goes on to register the share helper and EventBus.
     */
    private void initViews2() {
        final Intent intent = getIntent();
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("poId"))) {
            this.finish();
            return;
        }
        poId = intent.getStringExtra("poId");

        products = new ArrayList<PrdtSummary>();

        // 初始化
        headerLayout = (RelativeLayout) findViewById(R.id.pull_header_layout);
        stickyLayout = (RelativeLayout) findViewById(R.id.layout_tab);
        bannerView = findViewById(R.id.layout_banner);

        //设置宽、高比例
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // Keeps the banner at 311:720 of the screen width, e.g. 720px wide gives 311px high and
        // 1080px gives 466px after truncation.
        params.height = (int) (params.width * 311.0 / 720.0);

        bannerImage = (LoadingImageView) findViewById(R.id.img_top_banner);
        //设置固定宽、高
        bannerImage.setImageSize(params.width,params.height);

        followTextBottom = (TextView) findViewById(R.id.lbl_follow_bottom);
        followTextBottom.setOnClickListener(clickListener);

        View shareBtnBottom = (View) findViewById(R.id.imgBtn_share_bottom);
        shareBtnBottom.setOnClickListener(clickListener);

        shareText = (TextView) findViewById(R.id.txt_share);
        shareText.setText(getString(R.string.share));
        shareText.setOnClickListener(clickListener);


        followIcon = (ImageView) findViewById(R.id.img_follow_condition);
        followIcon.setVisibility(View.GONE);

        followText = (TextView) findViewById(R.id.lbl_follow_right);
        arrowIcon = (ImageView) findViewById(R.id.img_arrow);
        followIcon.setOnClickListener(clickListener);
        arrowIcon.setOnClickListener(clickListener);
        followText.setOnClickListener(clickListener);
        headerTitle = (TextView) findViewById(R.id.text_title);
        headerTitle.setVisibility(View.GONE);
        headerSubtitle = (TextView) findViewById(R.id.lbl_remarks);
        headerSubtitle.setVisibility(View.GONE);
        countDownText = (TextView) findViewById(R.id.countDownText);

        stateHelper = new LoadingHelper(this, findViewById(R.id.layout_activity_content), 1);
        tabContainer = (LinearLayout) findViewById(R.id.tab_container);
        tabContainer.setVisibility(View.GONE);
        bottomTabLayout = (RelativeLayout) tabContainer.findViewById(R.id.layout_tab);
        topTabLayout = (RelativeLayout) tabContainer.findViewById(R.id.layout_tab_top);
        bottomTabLayout.setVisibility(View.GONE);
        topTabLayout.setVisibility(View.GONE);

        orderTab = (BrandGoodOrderTab) tabContainer.findViewById(R.id.tab_order);
        orderTab.setOnTabSelectListener(orderTabListener);
        tabBar = tabContainer.findViewById(R.id.tab_bar);
        priceSortLayout = (LinearLayout) tabContainer.findViewById(R.id.layout_pricesort);
        priceSortLayout.setOnClickListener(clickListener);
        defaultSortLayout = (LinearLayout) tabContainer.findViewById(R.id.layout_defaultsort);
        defaultSortLayout.setOnClickListener(clickListener);
        priceSortText = (TextView) tabContainer.findViewById(R.id.lblPriceOfProduct);
        defaultSortText = (TextView) tabContainer.findViewById(R.id.txt_defaultsort);

        countDownLabel = (TextView) tabContainer.findViewById(R.id.lvl_countdown);
        overlayView = findViewById(R.id.overlay_cover);
        topButton = (ImageView) findViewById(R.id.btn_to_top);

        initGrid();
        initAnimators();

        // Scrolling the grid removes the dim overlay if it is showing.
        pullToRefreshGrid.setOnScrollToPosListener(new PullToRefreshBase.OnScrollToPosListener() {

            @Override
            public void onScrollToPos(int y) {
                if (isOverlayShown) {
                    toggleOverlay();
                }
            }
        });

        pullToRefreshGrid.setNoContentIcon(R.drawable.no_content_grid);
        pullToRefreshGrid.setNoContentString(R.string.no_content_hint);
        pullToRefreshGrid.setNoContentSubString(R.string.no_content_due_hint);

        // Jumps to the first item and hides the button until something shows it again.
        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridView.setSelection(0);
                topButton.setVisibility(View.GONE);
            }
        });
        // Reloads with whatever sort and filter are current.
        pullToRefreshGrid.setOnLoadingListener(new PullToRefreshBase.OnLoadingListener() {
            @Override
            public void onLoading() {
                loadProducts();
            }
        });
        pullToRefreshGrid.c();
    }

    /**
     * All four follow views toggle the same flag, both share views open the share panel, and both
     * sort layouts open or close the tag menu.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lbl_follow_bottom:
                case R.id.img_follow_condition:
                case R.id.lbl_follow_right:
                case R.id.img_arrow:
                    setFollowState(!isFollowing);
                    break;
                case R.id.txt_share:
                    shareHelper.show(v);
                    break;
                case R.id.imgBtn_share_bottom:
                    shareHelper.show(v);
                    break;
                case R.id.layout_pricesort:
                case R.id.layout_defaultsort:
                    if (menuPopup == null || !menuPopup.isShowing()) {
                        showMenu();
                    } else {
                        menuPopup.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Both cases set the same views except which sort layout is visible; the order tabs are
     * enabled only for layout 2.
     */
    private void switchTabLayout(int tabType) {
        switch (tabType) {
            case 2:
                priceSortLayout.setVisibility(View.VISIBLE);
                defaultSortLayout.setVisibility(View.GONE);
                countDownLabel.setVisibility(View.VISIBLE);
                defaultSortText.setVisibility(View.GONE);
                bottomTabLayout.setVisibility(View.VISIBLE);
                topTabLayout.setVisibility(View.GONE);
                followTextBottom.setVisibility(View.VISIBLE);
                followText.setVisibility(View.GONE);
                followIcon.setVisibility(View.GONE);
                break;
            default:
                priceSortLayout.setVisibility(View.GONE);
                defaultSortLayout.setVisibility(View.VISIBLE);
                countDownLabel.setVisibility(View.VISIBLE);
                defaultSortText.setVisibility(View.GONE);
                bottomTabLayout.setVisibility(View.VISIBLE);
                topTabLayout.setVisibility(View.GONE);
                followTextBottom.setVisibility(View.VISIBLE);
                followText.setVisibility(View.GONE);
                followIcon.setVisibility(View.GONE);
                break;
        }
        orderTab.setTabsEnabled(tabType == 2);
    }

    /**
     * Shows the loading dialog, then sends the request; the returned id becomes the only one
     * protocolListener will accept.
     */
    final void loadProducts() {
        showLoadingDialog(R.string.loading);
        isLoading = true;
        cursorEnd = 0;
        priceRequestId = ProtocolManager.getInstance().requestPoDetail(poId, cursorStart, cursorStartTime, cursorEnd,
                sortType, sortKey, pageNumber);
    }

    /**
     * The old timer is cancelled first so two timers never write to countDownLabel; a new one
     * starts only for a positive time, otherwise the label keeps its last text.
     */
    private void updateCountDown(PoDetail poDetail) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (poDetail.po.countDownTime > 0) {
            countDownTimer = VsUtils.startCountDownText(poDetail.po.countDownTime, countDownLabel, R.string.text_countdown);
        }
    }

    /**
     * Keeps the icon, the right label and the bottom label in step; the bottom label's left
     * drawable switches between two arrow images.
     */
    private void setFollowState(boolean following) {
        isFollowing = following;
        if (isFollowing) {
            followIcon.setImageResource(R.drawable.icon_had_followed);
            followText.setText(R.string.followed);
            followText.setSelected(true);
            followTextBottom.setText(R.string.followed);
            followTextBottom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_small, 0, 0, 0);
        } else {
            followIcon.setImageResource(R.drawable.icon_follow_normal);
            followText.setText(R.string.follow);
            followText.setSelected(false);
            followTextBottom.setText(R.string.follow);
            followTextBottom.setCompoundDrawablesWithIntrinsicBounds(R.drawable.arrow_small1, 0, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows nothing unless tagLabels has a non-empty first entry; empty entries after it are
     * skipped. The dropdown hangs under whichever sort layout is visible.
     */
    final void showMenu() {
        LinearLayout menu = new LinearLayout(this);
        ViewCompat.setBackground(menu, getResources().getDrawable(R.drawable.img_menu_background));
        menu.setPadding(VsUtils.dpToPx(this, 15), VsUtils.dpToPx(this, 15), VsUtils.dpToPx(this, 15),
                VsUtils.dpToPx(this, 11));

        if(tagLabels != null && tagLabels.length > 0 && !TextUtils.isEmpty(tagLabels[0])){
            for (String tag : tagLabels) {
                if (!TextUtils.isEmpty(tag)) {
                    TextView tv = createTagView(tag);
                    menu.addView(tv);
                }
            }
            menu.setOrientation(LinearLayout.VERTICAL);
            if (menuPopup == null) {
                menuPopup = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // A background drawable together with outside-touchable lets a tap outside the
                // popup dismiss it.
                menuPopup.setBackgroundDrawable(new BitmapDrawable());
                menuPopup.setFocusable(true);
                menuPopup.setOutsideTouchable(true);
            }
            menuPopup.showAsDropDown(priceSortLayout.getVisibility() == View.VISIBLE ? priceSortLayout : defaultSortLayout);
        }
    }

    private TextView createTagView(String tag) {
        TextView tv = new TextView(this);
        tv.setText(tag);
        tv.setTextColor(Color.parseColor("#cccccc"));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 14sp.
        tv.setTextSize(2, 14);
        tv.setPadding(0, VsUtils.dpToPx(this, 6), 0, VsUtils.dpToPx(this, 6));
        return tv;
    }

    /**
     * Sets up the grid view, its padding and item width, and binds the adapter to the shared
     * products list.
     */
    private void initGrid(){
        topBannerView = findViewById(R.id.layout_top_banner);
        pullHeaderView = findViewById(R.id.layout_loading_front);
        pullHintText = (TextView) pullHeaderView.findViewById(R.id.lbl_loading_front);
        pullToRefreshGrid = (PullToRefreshGridView) findViewById(R.id.pullRefreshGrid);
        pullToRefreshGrid.b();
        gridView = pullToRefreshGrid.getRefreshableView();
        gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        gridView.setOnItemClickListener(itemClickListener);
        gridPadding = VsUtils.dpToPx(this, gridPadding);
        gridView.setPadding(gridPadding, 0, gridPadding, 0);
        int displayWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Leaves room for three gaps of twice the padding across two columns, e.g. padding 10px on
        // a 720px screen gives (720 - 60) / 2 = 330px per item.
        itemWidth = (displayWidth - 3 * (gridPadding * 2)) / 2;
        gridView.setNumColumns(2);
        gridAdapter = new ProductGridAdapter(this, products, itemWidth, showPrices);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * Taps are ignored while the overlay is shown; the position indexes products directly.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!isOverlayShown) {
                ActivityPrdtDetail.startWithPrdtId(ActivityBrandGoodList.this, products.get(position).prdtId);
            }
        }
    };

    /**
     * A chosen option sets sortKey, resets sortType to the default order and reloads, then marks
     * the filter tab active; dismissing the popup also hides the overlay through its dismiss
     * listener.
     */
    private BrandSortMenuView.OnTabItemClickListener filterItemClickListener = new BrandSortMenuView.OnTabItemClickListener() {

        @Override
        public void onTabItemClick(KeyPair option, boolean alreadySelected) {
            sortKey = option.id;
            sortType = 0;
            loadProducts();
            // Tab items are the children at indices 0 to 3, for positions 0 to 3. Index 3 is the
            // filter tab.
            TextView filterText = (TextView) orderTab.getChildAt(3).findViewById(R.id.tag);
            ImageView filterIcon = (ImageView) orderTab.getChildAt(3).findViewById(R.id.indicator);
            setOrderTabState(filterText, filterIcon, true);
            filterPopup.dismiss();
        }
    };
    /**
     * Flipped only by toggleOverlay and reflects which animator ran last; callers check it before
     * toggling when they only mean to hide.
     */
    private boolean isOverlayShown = false;


    /**
     * The filter view and popup are built once and reused, so the options shown are those present
     * on the first call. The overlay is toggled after the popup opens so it dims behind it.
     */
    private void showFilterPopup(View view) {
        if (filterView == null) {
            filterView = new BrandSortMenuView(this);
            filterView.setSortOptions(filterOptions);
            filterView.setOnTabItemClickListener(filterItemClickListener);
        }
        if (filterPopup == null) {
            filterPopup = new PopupWindow(filterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setBackgroundDrawable(new BitmapDrawable());
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
        }
        filterPopup.showAsDropDown(view);
        filterView.getCurView().setPressed(true);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isOverlayShown) {
                    toggleOverlay();
                }
            }
        });
        toggleOverlay();
    }


    /**
     * Starts the animator for the opposite state and then flips the flag.
     */
    final void toggleOverlay(){
        if (!isOverlayShown) {
            showOverlayAnimator.start();
        } else {
            hideOverlayAnimator.start();
        }
        isOverlayShown = !isOverlayShown;
    }

    /**
     * 250ms fades between transparent and about half-opaque black; ArgbEvaluator makes the
     * animator blend each colour channel instead of the packed int.
     */
    private void initAnimators() {
        showOverlayAnimator = ObjectAnimator.ofInt(overlayView, "backgroundColor", 0x00000000, 0x7f000000);
        showOverlayAnimator.setDuration(250);
        showOverlayAnimator.setEvaluator(new ArgbEvaluator());
        hideOverlayAnimator = ObjectAnimator.ofInt(overlayView, "backgroundColor", 0x7f000000, 0x00000000);
        hideOverlayAnimator.setDuration(250);
        hideOverlayAnimator.setEvaluator(new ArgbEvaluator());
    }

    private OnOrderTabSelectListener orderTabListener = new OnOrderTabSelectListener() {

        @Override
        public void onTabSelect(View view, int position) {
            onTabClick(view, position);
        }
    };

    /**
     * Position 0 reloads on every tap but restyles only when switching to it. Position 3 only
     * marks the tab and opens the filter popup; nothing loads until an option is picked. Positions
     * 1 and 2 flip the sort direction, clear the default and filter tab styles, and reload.
     */
    private void onTabClick(View view, int position) {
        TextView text = (TextView) view.findViewById(R.id.tag);
        ImageView icon = (ImageView) view.findViewById(R.id.indicator);
        if (position == 0) {
            sortType = 0;
            loadProducts();
            if (currentTab != position) {
                currentTab = position;
                setTabSelected(text, true);
                resetSortIcons();
            }
        } else if (position == 3) {
            StatisticsHelper.trackEvent("POPage", "SelectClick");
            setOrderTabState(text, icon, true);
            showFilterPopup(tabBar);
        } else {
            updateSortIcons(text, icon, position);
            TextView selectedText = (TextView) orderTab.getChildAt(0).findViewById(R.id.tag);
            setTabSelected(selectedText, false);
            TextView priceOffText = (TextView) orderTab.getChildAt(3).findViewById(R.id.tag);
            ImageView priceOffIcon = (ImageView) orderTab.getChildAt(3).findViewById(R.id.indicator);
            setOrderTabState(priceOffText, priceOffIcon, false);
            currentTab = position;
            loadProducts();
        }
    }

    private void setTabSelected(TextView label, boolean isSelected) {
        if (isSelected) {
            label.setTextColor(Color.parseColor("#f63760"));
        } else {
            label.setTextColor(Color.parseColor("#4d4d4d"));
        }
    }

    /**
     * Trace: from 0, tapping price gives -1 with the down arrow, again gives 1 with the up arrow,
     * again -1. Tapping discount while sortType is -1 falls into the middle branch and gives 3, so
     * the direction carries over from the other tab.
     */
    private void updateSortIcons(TextView text, ImageView icon, int position) {
        setTabSelected(text, true);
        if (sortType == 0) {
            icon.setImageResource(R.drawable.list_index_arrow_bottom);
            if (position == 1) {
                sortType = -1;
                StatisticsHelper.logEventWithValue("POPage", "PriceOrderClick", "1");
            } else if (position == 2) {
                sortType = -3;
                StatisticsHelper.logEventWithValue("POPage", "discountOrderClick", "1");
            }

        } else if (sortType == -1 || sortType == -3) {
            icon.setImageResource(R.drawable.list_index_arrow);
            if (position == 1) {
                sortType = 1;
                StatisticsHelper.logEventWithValue("POPage", "PriceOrderClick", "1");
            } else if (position == 2) {
                sortType = 3;
                StatisticsHelper.logEventWithValue("POPage", "discountOrderClick", "1");
            }
        } else if (sortType == 3 || sortType == 1) {
            icon.setImageResource(R.drawable.list_index_arrow_bottom);
            if (position == 1) {
                sortType = -1;
                StatisticsHelper.logEventWithValue("POPage", "PriceOrderClick", "0");
            } else if (position == 2) {
                sortType = -3;
                StatisticsHelper.logEventWithValue("POPage", "discountOrderClick", "0");
            }

        }
        // The other sort tab is reset. Position 1 is child 1, so it resets child 2, and position 2
        // resets child 1.
        int index = 0;
        if (position == 1) {
            index = 2;
        } else if (position == 2) {
            index = 1;
        }
        if (index != 0) {
            ImageView otherIcon = (ImageView) orderTab.getChildAt(index).findViewById(R.id.indicator);
            TextView otherText = (TextView) orderTab.getChildAt(index).findViewById(R.id.tag);
            otherIcon.setImageResource(R.drawable.filter_arrow);
            otherText.setTextColor(Color.parseColor("#4d4d4d"));
        }
    }

    /**
     * Checked or normal indicator plus the matching text colour.
     */
    private void setOrderTabState(TextView text, ImageView icon, boolean isActive) {
        if (isActive) {
            icon.setImageResource(R.drawable.filter_checked);
        } else {
            icon.setImageResource(R.drawable.filter_normal);
        }
        setTabSelected(text, isActive);
    }

    /**
     * Resets children 1 to 3 to their idle icons and grey text; child 0 is left for the caller to
     * colour.
     */
    private void resetSortIcons() {
        ImageView priceUpIcon = (ImageView) orderTab.getChildAt(1).findViewById(R.id.indicator);
        ImageView priceDownIcon = (ImageView) orderTab.getChildAt(2).findViewById(R.id.indicator);
        ImageView aroundIcon = (ImageView) orderTab.getChildAt(3).findViewById(R.id.indicator);
        priceUpIcon.setImageResource(R.drawable.filter_arrow);
        priceDownIcon.setImageResource(R.drawable.filter_arrow);
        aroundIcon.setImageResource(R.drawable.filter_normal);
        TextView priceUpText = (TextView) orderTab.getChildAt(1).findViewById(R.id.tag);
        TextView priceDownText = (TextView) orderTab.getChildAt(2).findViewById(R.id.tag);
        TextView aroundText = (TextView) orderTab.getChildAt(3).findViewById(R.id.tag);
        priceUpText.setTextColor(Color.parseColor("#4d4d4d"));
        priceDownText.setTextColor(Color.parseColor("#4d4d4d"));
        aroundText.setTextColor(Color.parseColor("#4d4d4d"));
    }

    /**
     * clearAnimation stops any running height animation on the view first, so two animators never
     * resize it together; each runs 200ms linearly.
     */
    private void animateHeight(View view, int from, int to) {
        view.clearAnimation();
        ViewHeightAnimator animator = new ViewHeightAnimator(view, from, to);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        view.startAnimation(animator);
    }

    /**
     * While false, dispatchTouchEvent hands every event straight to the base class.
     */
    boolean isHeaderCollapsible = false;
    private boolean isPulling = false;
    /**
     * Combined header and banner height taken at ACTION_DOWN; the drag and the snap on release are
     * measured from it.
     */
    private int totalHeaderHeight = 0;
    /**
     * Together with maxBannerHeight, measured once on the first ACTION_DOWN, so both views must be
     * fully open at that moment.
     */
    private int maxTopHeight = 0;
    private int maxBannerHeight = 0;

    // Collapses or expands the header and banner while dragging, and shows the pull hint at the top of the grid
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isHeaderCollapsible) {
            return super.dispatchTouchEvent(ev);
        }
        boolean isProcessed = false;
        float currentY = ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = currentY;
                isPulling = false;
                if (maxTopHeight == 0) {
                    maxTopHeight = headerLayout.getHeight();
                    maxBannerHeight = topBannerView.getHeight();
                }
                totalHeaderHeight = headerLayout.getHeight() + topBannerView.getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (currentY - touchStartY);
                View firstChild = gridView.getChildAt(0);
                int childTop = firstChild == null ? 0 : firstChild.getTop();
                // The pull hint needs the grid at its top (first child at 0, or no children), a
                // downward drag of at least 5dp and a fully open header. Its height follows the
                // drag up to 100dp and its text switches past 80dp.
                if (childTop == 0 && dy >= VsUtils.dpToPx(this, 5) && totalHeaderHeight == maxTopHeight + maxBannerHeight) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pullHeaderView.getLayoutParams();
                    layoutParams.height = Math.min(dy, VsUtils.dpToPx(this, 100));
                    pullHeaderView.requestLayout();
                    int hint = dy > VsUtils.dpToPx(this, 80) ? R.string.pull_to_release : R.string.pull_to_load_top;
                    pullHintText.setText(hint);
                    isPulling = true;
                    isProcessed = true;
                    break;
                }
                // Outside a pull, the first 5dp are a dead zone; e.g. if 5dp is 10px, a 50px
                // upward drag shrinks the total by 40px.
                if (!isPulling) {
                    float threshold = VsUtils.dpToPx(this, 5);
                    if (Math.abs(dy) >= threshold) {
                        float deltaY = Math.signum(dy);
                        deltaY *= Math.abs(dy) - threshold;
                        int newHeaderHeight =  totalHeaderHeight + (int) deltaY;
                        applyScrollOffset(newHeaderHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing a pull always animates the hint back to 0; d() is called only when the
                // drag passed 80dp.
                if (isPulling) {
                    animateHeight(pullHeaderView, pullHeaderView.getHeight(), 0);
                    isPulling = false;
                    int deltaY = (int) (currentY - touchStartY);
                    if (deltaY > VsUtils.dpToPx(this, 80)) {
                        pullToRefreshGrid.d();
                    }
                    isProcessed = true;
                }
                // The header snaps fully open if it grew during the drag and fully closed if it
                // shrank; if unchanged, the event goes to the base class.
                int newHeight = headerLayout.getHeight() + topBannerView.getHeight();
                if (newHeight > totalHeaderHeight) {
                    animateHeight(headerLayout, headerLayout.getHeight(), maxTopHeight);
                    animateHeight(topBannerView, topBannerView.getHeight(), maxBannerHeight);
                    isProcessed = true;
                } else if (newHeight < totalHeaderHeight) {
                    animateHeight(headerLayout, headerLayout.getHeight(), 0);
                    animateHeight(topBannerView, topBannerView.getHeight(), 0);
                    isProcessed = true;
                }
                if (isProcessed) {
                    break;
                }
                return super.dispatchTouchEvent(ev);
        }
        // Consumed events never reach the base class, so the grid does not scroll while the header
        // is being resized.
        return isProcessed ? true : super.dispatchTouchEvent(ev);
    }

    /**
     * The banner fills first and the header takes the remainder. E.g. with header 100 and banner
     * 200: 350 opens both, 250 gives banner 200 and header 50, 150 gives banner 150 and header 0,
     * and 0 or less closes both.
     */
    private void applyScrollOffset(int scrollOffset) {
        if (scrollOffset > maxTopHeight + maxBannerHeight) {
            if (headerLayout.getHeight() != maxTopHeight) {
                setTopHeight(maxTopHeight);
            }
            if (topBannerView.getHeight() != maxBannerHeight) {
                setStickyHeight(maxBannerHeight);
            }
        } else if (scrollOffset > maxBannerHeight) {
            setTopHeight(scrollOffset - maxBannerHeight);
            if (topBannerView.getHeight() != maxBannerHeight) {
                setStickyHeight(maxBannerHeight);
            }
        } else if (scrollOffset > 0) {
            if (headerLayout.getHeight() != 0) {
                setTopHeight(0);
            }
            setStickyHeight(scrollOffset);
        } else {
            if (headerLayout.getHeight() != 0) {
                setTopHeight(0);
            }
            if (topBannerView.getHeight() != 0) {
                setStickyHeight(0);
            }
        }
    }

    /**
     * Changes topBannerView's height, whose parent must give LinearLayout params.
     */
    private void setStickyHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topBannerView.getLayoutParams();
        lp.height = height;
        topBannerView.requestLayout();
    }

    /**
     * Changes headerLayout's height, whose parent must give RelativeLayout params.
     */
    private void setTopHeight(int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
        lp.height = height;
        headerLayout.requestLayout();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeListener(protocolListener);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        shareHelper.unregister();
        EventBus.getDefault().unregister(this);
        if (stateHelper != null) {
            stateHelper.release();
        }
    }

    /**
     * Acts only on FavoriteEvent of type 1 whose poId equals this sale's brandId, and only updates
     * the follow views.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof FavoriteEvent) {
            FavoriteEvent followEvent = (FavoriteEvent) event;
            if (followEvent.type == 1 && TextUtils.equals(followEvent.poId, this.brandId)) {
                setFollowState(!followEvent.unfavorite);
            }
        }
    }
}
