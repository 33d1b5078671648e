/*
 * Shows a filter screen that edits one shared ProductListBase in place: categories, brand
 * exclusions, a price range and an index that the code maps to two tabs and to two title-bar
 * buttons. onCreate copies the filter's current values into snapshot fields and sizes two
 * RecyclerViews in units of a quarter of the screen width. It also wires a draggable slider whose
 * offset moves the child views of both grids between one-column and three-column arrangements.
 * Picking a category posts to CategoryHandler, which resets brand exclusions and sends a request
 * through searchProducts, chosen by filterType. filterConfirm writes the price range and finishes
 * with success. The back paths finish with failure, which writes the snapshots back into the
 * filter.
 */
package com.netease.vstore.activity;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.service.protocol.meta.HomeSearchResultVO;
import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.adapter.CategoryGridAdapter2;
import com.netease.vstore.adapter.CategoryListAdapter;
import com.netease.vstore.filter.ProductFeedList;
import com.netease.vstore.filter.ProductListBase;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityPrdtFilter extends BaseToolbarActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Selects the request path in searchProducts and the tip labels: 1 is the filtered product
     * list, 2 is the paged search by title, and any other value sends no request. initData
     * overwrites it from the "filter_type" extra.
     */
    int filterType = 1;

    /**
     * Forwarded unchanged to the filtered list request, and only when filterType is 1.
     */
    String poId;
    int listType;

    /**
     * Shared mutable filter state. Both adapters receive this same instance, so their edits land
     * here directly. It must already be set by initViews when onCreate continues past
     * super.onCreate, because the next lines dereference it.
     */
    ProductListBase filterData;

    CategoryListAdapter categoryAdapter;
    CategoryGridAdapter2 brandAdapter;

    private RadioGroup titleSelector;

    /**
     *  0: "all products" tag selected
     *  1: "global shopping" tag selected
     */
    int selectedTab = 0;

    /**
     * Copy of filterData.selectedIndex taken when the screen opens, written back on cancel.
     */
    private int savedTab;

    private int selectedColor;
    private int unselectedColor;
    private View allBrandsIndicator;
    private View globalBrandsIndicator;

    /**
     * These saved* fields are copies, not aliases, taken in onCreate so that
     * finishWithResult(false) can undo every edit made on this screen. A price of -1 means that no
     * bound is set.
     */
    private List<String> savedCategoryNames = new ArrayList<>();
    private List<String> savedBrandNames = new ArrayList<>();
    private int savedMinPrice = -1;
    private int savedMaxPrice = -1;
    private List<CategoryExtendVO> savedCategoryVOs = new ArrayList<>();
    private List<CategoryExtendVO> savedSubCategoryVOs = new ArrayList<>();


    private EditText minPriceInput, maxPriceInput;
    View allBrandsTag, globalBrandsTag;
    /**
     * Holds filterData.refreshable as it was when the screen opened.
     */
    private boolean savedFlagI;
    /**
     * Holds filterData.loadable as it was when the screen opened.
     */
    private boolean savedFlagJ;
    /**
     * Set to true in onClick just before the tab swap animation starts.
     */
    boolean tabSwitchRequested = false;

    RelativeLayout sliderContainer;

    RecyclerView categoriesList;

    RecyclerView brandsList;
    RelativeLayout.LayoutParams brandsListParams;

    LinearLayout categoryContainer;
    RelativeLayout.LayoutParams categoryContainerParams;
    RelativeLayout.LayoutParams categoriesListParams;
    GridLayoutManager categoriesSingleColumnManager;
    GridLayoutManager categoriesTripleColumnManager;
    GridLayoutManager brandsSingleColumnManager;
    GridLayoutManager brandsTripleColumnManager;

    /**
     * A quarter of the screen width, using integer division. On a 1080 px screen it is 270, so the
     * narrow column is 270 px and a three-column list is 810 px wide.
     */
    private int itemWidth;
    private int itemHeight;

    /**
     * How far the slider can travel: two item widths, for example 540 px on a 1080 px screen.
     */
    int maxSlideOffset;

    /**
     * Current drag distance, kept within 0..maxSlideOffset. It starts at 0 in the default layout
     * and at maxSlideOffset in the reversed one.
     */
    float sliderOffset;
    /**
     * True when fewer than two subcategories exist. It swaps which list starts narrow and reverses
     * the interpolation fraction.
     */
    boolean reversedLayout;

    int spacingA;
    int spacingB;
    int spacingC;
    int spacingD;

    /**
     * Child positions captured on ACTION_DOWN, with their computed targets. ACTION_MOVE blends
     * between each start point and its end point.
     */
    List<Point> brandsStartPoints;
    List<Point> brandsEndPoints;
    List<Point> categoriesStartPoints;
    List<Point> categoriesEndPoints;

    /**
     * First visible adapter position and that child's top edge for each list, captured on
     * ACTION_DOWN so restoreScrollPositions can put them back.
     */
    private int brandsScrollPosition;
    private int categoriesScrollPosition;
    private int brandsScrollOffset;
    private int categoriesScrollOffset;

    /**
     * Raw X of the last touch event. It is updated on every move, so each dx is incremental rather
     * than measured from the press.
     */
    private float touchStartX;

    /**
     * Both callbacks hold this activity and receive the results of searchProducts.
     */
    private RequestCallback<HomeSearchResultVO> searchCallback = new HomeSearchFilterCallback(this);
    private RequestCallback<PrdtListVO> productListCallback = new PrdtListFilterCallback(this);

    @Override
    protected void initViews() {

        filterData = (ProductListBase) getExtraObject("prdtList");

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        poId = intent.getStringExtra("poId");
        listType = intent.getIntExtra("type", 1);
        filterType = intent.getIntExtra("filter_type", 1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prdts_filter_layout);
        setToolbarMode(3);
        setTitle("筛选");
        setRightText("确定");
        // The right toolbar button and the back button go to separate listener classes that
        // receive this activity.
        setRightButtonClickListener(new FilterShowClickListener(this));
        setBackClickListener(new FilterCloseClickListener(this));

        selectedColor = getResources().getColor(R.color.prdt_sort_tab_selected);
        unselectedColor = Color.parseColor("#cccccc");

        // Given to the category adapter, which posts messages carrying a category name (empty for
        // all) to trigger a reload.
        final CategoryHandler categoryHandler = new CategoryHandler(this);
        // Copies are taken with clear and addAll because the handler and the adapters later clear
        // and refill the live lists. Keeping references instead would lose the original values.
        savedCategoryNames.clear();
        savedCategoryNames.addAll(filterData.prdtIds);
        savedBrandNames.clear();
        savedBrandNames.addAll(filterData.excludedIds);
        savedMinPrice = filterData.minValue;
        savedMaxPrice = filterData.maxValue;
        savedFlagI = filterData.refreshable;
        savedFlagJ = filterData.loadable;

        savedCategoryVOs.clear();
        savedCategoryVOs.addAll(filterData.categories);
        savedSubCategoryVOs.clear();
        savedSubCategoryVOs.addAll(filterData.subCategories);

        savedTab = filterData.selectedIndex;

        // These are the live lists inside filterData, not the snapshots, so the adapters show and
        // edit the current state.
        final List<CategoryExtendVO> categories = filterData.categories;
        final List<CategoryExtendVO> subCategories = filterData.subCategories;

        allBrandsTag = findViewById(R.id.brands_filter_tag_all);
        globalBrandsTag = findViewById(R.id.brands_filter_tag_global);

        allBrandsIndicator = findViewById(R.id.brands_filter_tag_all_prdts_left);
        globalBrandsIndicator = findViewById(R.id.brands_filter_tag_global_left);

        minPriceInput = (EditText) findViewById(R.id.price_filter_minimum);
        maxPriceInput = (EditText) findViewById(R.id.price_filter_maximum);

        allBrandsTag.setOnClickListener(this);
        globalBrandsTag.setOnClickListener(this);

        categoryContainer = (LinearLayout) findViewById(R.id.brands_filter_categories_container);
        categoriesList = (RecyclerView) findViewById(R.id.brands_filter_categories_list);
        brandsList = (RecyclerView) findViewById(R.id.brands_filter_brands_list);
        ImageView slider = (ImageView) findViewById(R.id.brands_filter_slider);
        sliderContainer = (RelativeLayout) findViewById(R.id.brands_filter_slider_container);
        slider.setOnTouchListener(this);

        categoryContainerParams = (RelativeLayout.LayoutParams) categoryContainer.getLayoutParams();
        categoriesListParams = (RelativeLayout.LayoutParams) categoriesList.getLayoutParams();
        brandsListParams = (RelativeLayout.LayoutParams) brandsList.getLayoutParams();

        brandsSingleColumnManager = new GridLayoutManager(ActivityPrdtFilter.this, 1);
        brandsTripleColumnManager = new GridLayoutManager(ActivityPrdtFilter.this, 3);
        categoriesSingleColumnManager = new GridLayoutManager(ActivityPrdtFilter.this, 1);
        categoriesTripleColumnManager = new GridLayoutManager(ActivityPrdtFilter.this, 3);

        // The screen is treated as four columns: one for categories and three for brands in the
        // default layout.
        itemWidth = (DisplayUtils.getScreenWidth(this) / 4) ;
        itemHeight = DisplayUtils.dpToPx(this, 40.0F);

        maxSlideOffset = itemWidth * 2;

        TextView tvCategoryTag = (TextView)findViewById(R.id.prdts_filter_tag_all_text);
        ImageView ivCategoryTag = (ImageView)findViewById(R.id.prdts_filter_tag_global_icon);

        LinearLayout.LayoutParams tvCategoryTagParams = (LinearLayout.LayoutParams)tvCategoryTag.getLayoutParams();
        // Sets a left margin that centres a 55dp span within one item width. For example, with
        // itemWidth 270 and a density of 3, (270 - 165) / 2 gives 52 px.
        tvCategoryTagParams.setMargins((itemWidth - DisplayUtils.dpToPx(this, 55.0F)) / 2, 0, 0, 0);
        tvCategoryTag.setLayoutParams(tvCategoryTagParams);

        LinearLayout.LayoutParams ivCategoryTagParams = (LinearLayout.LayoutParams)ivCategoryTag.getLayoutParams();
        ivCategoryTagParams.setMargins((itemWidth - DisplayUtils.dpToPx(this, 62.0F)) / 2, 0, 0, 0);
        ivCategoryTag.setLayoutParams(ivCategoryTagParams);

        ViewGroup.LayoutParams allBrandsTagParams = allBrandsTag.getLayoutParams();
        // Each tab is half an item width tall, which is also the distance onClick and
        // initSelectedTab move the tabs when they swap.
        allBrandsTagParams.height = itemWidth / 2;

        ViewGroup.LayoutParams globalBrandsTagParams = globalBrandsTag.getLayoutParams();
        globalBrandsTagParams.height = itemWidth / 2;

        allBrandsTag.setLayoutParams(allBrandsTagParams);
        globalBrandsTag.setLayoutParams(globalBrandsTagParams);

        // Default layout: categories in a single column one item wide, brands in a list three
        // items wide.
        categoryContainerParams.width = itemWidth;
        categoryContainer.setLayoutParams(categoryContainerParams);

        brandsListParams.width = itemWidth * 3;
        brandsList.setLayoutParams(brandsListParams);

        categoriesListParams.width = itemWidth * 3;
        categoriesList.setLayoutParams(categoriesListParams);
        // Places the slider handle 30dp left of the boundary between the two lists.
        sliderContainer.setX(itemWidth - DisplayUtils.dpToPx(this, 30.0F));

        brandsList.setLayoutManager(brandsTripleColumnManager);
        brandAdapter = new CategoryGridAdapter2(this, itemWidth, filterData);
        brandsList.setAdapter(brandAdapter);

        categoriesList.setLayoutManager(categoriesSingleColumnManager);
        categoryAdapter = new CategoryListAdapter(this, itemWidth, itemHeight, categoryHandler, filterData);
        categoriesList.setAdapter(categoryAdapter);

        final int totalHeight = DisplayUtils.getScreenHeight(this);

        // These global-layout listeners are given the screen height and run after the lists and
        // tabs have been measured and laid out.
        categoriesList.getViewTreeObserver().addOnGlobalLayoutListener(
                new FilterTopLayoutListener(ActivityPrdtFilter.this, totalHeight));

        brandsList.getViewTreeObserver().addOnGlobalLayoutListener(
                new FilterBottomLayoutListener(ActivityPrdtFilter.this, totalHeight));

        allBrandsTag.getViewTreeObserver().addOnGlobalLayoutListener(
                new FilterReloadLayoutListener(this));

        brandAdapter.setCategories(subCategories);
        categoryAdapter.setCategories(categories);

        // With fewer than two subcategories, the layout starts reversed. The brands list is pushed
        // to x = 3 * itemWidth, so only about one column of it stays on screen. The categories
        // take three columns, and sliderOffset starts at its maximum so dragging left opens the
        // brands list.
        if (subCategories.size() < 2) {
            brandsList.setX(itemWidth * 3);
            sliderContainer.setX(itemWidth * 3 - DisplayUtils.dpToPx(this, 30.0F));
            categoryContainerParams.width = itemWidth * 3;

            categoriesList.setLayoutManager(categoriesTripleColumnManager);
            brandsList.setLayoutManager(brandsSingleColumnManager);

            reversedLayout = true;
            sliderOffset = itemWidth * 2;
        }

        // Inflates the custom title bar and checks the button that matches
        // filterData.selectedIndex.
        releaseCache();

        // Fills the price inputs from the snapshot taken above.
        initTitleBar();
    }



    @Override
    public void onBackPressed() {
        // Writes the snapshot back before the default handling closes the activity.
        finishWithResult(false);
        super.onBackPressed();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saved first so the lists can be scrolled back after the grids change their
                // column count.
                saveScrollPositions();

                touchStartX = event.getRawX();
                // Only attached children are captured, so the snapshot covers the visible items in
                // child-index order.
                brandsStartPoints = snapshotChildPoints(brandsList);
                categoriesStartPoints = snapshotChildPoints(categoriesList);

                // Default drag: brands go from 3 columns to 1 and categories from 1 to 3.
                // Reversed, the column counts swap. Brand cells are square (itemWidth tall), while
                // category rows are itemHeight (40dp) tall.
                if (reversedLayout == false) {
                    brandsEndPoints =
                            computeTargetPoints(brandsList, brandsStartPoints, itemWidth, itemWidth, 3, 1);
                    categoriesEndPoints =
                            computeTargetPoints(categoriesList, categoriesStartPoints, itemWidth, itemHeight, 1, 3);
                } else {
                    brandsEndPoints =
                            computeTargetPoints(brandsList, brandsStartPoints, itemWidth, itemWidth, 1, 3);
                    categoriesEndPoints =
                            computeTargetPoints(categoriesList, categoriesStartPoints, itemWidth, itemHeight, 3, 1);
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                final ValueAnimator va;
                boolean mode;
                // On release the slider snaps to the nearer end. For example, with a maximum of
                // 540 and an offset of 300 it animates to 540 and mode is false; at 200 it
                // animates to 0 and mode is true.
                if (sliderOffset > maxSlideOffset / 2) {
                    va = ValueAnimator.ofFloat(sliderOffset, maxSlideOffset);
                    mode = false;
                } else {
                    va = ValueAnimator.ofFloat(sliderOffset, 0);
                    mode = true;
                }

                va.setDuration(333);
                va.setEvaluator(new FloatEvaluator());
                va.setInterpolator(new AccelerateDecelerateInterpolator());
                // The update listener applies each animated value to the layout, and the toggle
                // listener receives mode when the animation ends.
                va.addUpdateListener(new ActivityPrdtFilterWidthUpdater(this));
                va.addListener(new ActivityPrdtFilterToggleListener(this, mode));
                va.start();

                break;

            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - touchStartX;
                touchStartX = event.getRawX();

                // Clamps dx so the offset stays within range. For example, an offset of 520, a
                // maximum of 540 and a dx of 40 would give 560, so dx becomes 20.
                float newOffset = sliderOffset + dx;
                if (newOffset < 0) {
                    dx = 0 - sliderOffset;
                } else if (newOffset > maxSlideOffset) {
                    dx = maxSlideOffset - sliderOffset;
                }

                if (sliderOffset >= 0 && sliderOffset <= maxSlideOffset) {
                    sliderOffset += dx;
                    // The brands list and the slider handle move together by the same dx.
                    brandsList.setX(brandsList.getX() + dx);
                    sliderContainer.setX(sliderContainer.getX() + dx);
                    interpolateChildPositions(brandsList, categoriesList,
                            brandsStartPoints, brandsEndPoints,
                            categoriesStartPoints, categoriesEndPoints,
                            maxSlideOffset);
                    // The category container is widened to the brands list's left edge, so it
                    // fills the space the brands list leaves behind.
                    categoryContainerParams.width = ((int) brandsList.getX());
                    categoryContainer.setLayoutParams(categoryContainerParams);
                }

                break;
            default:
                break;
        }

        // Every event is consumed so this view keeps receiving the move and up events after the
        // down.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing.
        if ((selectedTab == 0 && v == allBrandsTag) || (selectedTab == 1 && v == globalBrandsTag)) {
            return;
        }

        // Marks that more results can be loaded after the tab changes.
        filterData.hasMore = true;

        tabSwitchRequested = true;

        // Starting vertical positions of both tabs. The update listener offsets them from these
        // values.
        final float fromX1 = allBrandsTag.getY();
        final float fromX2 = globalBrandsTag.getY();

        // Animates 0 to itemWidth / 2, the height of one tab, over 300 ms, so the two tabs trade
        // places.
        ValueAnimator va = ValueAnimator.ofFloat(0, itemWidth / 2.0F);
        va.setDuration(300);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(new ActivityPrdtFilterOffsetUpdater(
                ActivityPrdtFilter.this, fromX1, fromX2));
        va.addListener(new ActivityPrdtFilterTransitionListener(
                ActivityPrdtFilter.this));
        va.start();
    }
    /**
     * Static, holding the activity through a WeakReference, so queued messages do not keep the
     * activity alive. Messages arriving after the activity has been collected are dropped.
     */
    private static class CategoryHandler extends Handler {
        private WeakReference<ActivityPrdtFilter> activityRef;

        public CategoryHandler(ActivityPrdtFilter activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivityPrdtFilter activity = this.activityRef.get();

            if (activity != null) {
                // msg.obj carries the chosen category name, and an empty or null name means all
                // categories.
                String categoryName = ((String)msg.obj);

                activity.hideLoading();
                // A category change resets paging and clears brand exclusions, because brands
                // chosen under the old category no longer apply.
                activity.filterData.hasMore = true;
                activity.filterData.loadable = true;
                activity.filterData.excludedIds.clear();

                if (TextUtils.isEmpty(categoryName)) {
                    final ProductListBase data = activity.filterData;
                    // For all categories the category list is emptied and sent empty.
                    data.prdtIds.clear();

                    switch (activity.filterType) {
                        case 1:
                            LoadingHelper.showTipWithAction("ProductList", "FilterCategory", "全部分类");
                            // The new category list is sent with no brand exclusions and -1 for
                            // both prices, so no price bounds apply. selectedIndex is passed as
                            // the global flag.
                            activity.searchProducts(data.prdtIds, new ArrayList<String>(),
                                    -1, -1, data.selectedIndex, activity.poId, activity.listType, null);
                            break;

                        case 2:
                            LoadingHelper.showTipWithAction("SearchResult", "FilterCategory", "全部分类");
                            // filterType 2 treats the filter as a ProductFeedList and uses its
                            // title as the search key, with an empty poId and type 0.
                            activity.searchProducts(data.prdtIds, new ArrayList<String>(),
                                    -1, -1, data.selectedIndex, "", 0,
                                    ((ProductFeedList)data).title);
                            break;
                    }
                } else {
                    final ProductListBase data = activity.filterData;
                    data.prdtIds.clear();
                    // The category list holds just the chosen name.
                    data.prdtIds.add(categoryName);

                    switch (activity.filterType) {
                        case 1:
                            LoadingHelper.showTipWithAction("ProductList", "FilterCategory", categoryName);
                            activity.searchProducts(data.prdtIds, new ArrayList<String>(),
                                    -1, -1, data.selectedIndex, activity.poId, activity.listType, null);
                            break;

                        case 2:
                            LoadingHelper.showTipWithAction("SearchResult", "FilterCategory", categoryName);
                            activity.searchProducts(data.prdtIds, new ArrayList<String>(),
                                    -1, -1, data.selectedIndex, "", 0,
                                    ((ProductFeedList)data).title);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Takes a View, matching the signature of a layout onClick handler, and does not read it. An
     * empty or blank input becomes -1 (no bound). Other text goes to Integer.parseInt, which
     * throws NumberFormatException for text that is not an int.
     */
    public void filterConfirm(View view) {
        if (TextUtils.isEmpty(minPriceInput.getText().toString().trim())) {
            filterData.minValue = -1;
        } else {
            filterData.minValue = Integer.parseInt(minPriceInput.getText().toString().trim());
        }

        if (TextUtils.isEmpty(maxPriceInput.getText().toString().trim())) {
            filterData.maxValue = -1;
        } else {
            filterData.maxValue = Integer.parseInt(maxPriceInput.getText().toString().trim());

            // The maximum is raised to meet the minimum only when a maximum was typed: a minimum
            // of 200 and a maximum of 100 give a maximum of 200. A minimum of -1 (empty) never
            // triggers this.
            if (filterData.minValue > filterData.maxValue) {
                filterData.maxValue = filterData.minValue;
            }
        }

        savedMinPrice = filterData.minValue;
        savedMaxPrice = filterData.maxValue;
        filterData.hasMore = true;

        // finish() does not stop this method, so the tips below still run.
        finishWithResult(true);

        if (filterType == 1) {
            if (!filterData.excludedIds.isEmpty()) {
                // Excluded ids are joined with "_", so ["a", "b"] is reported as "a_b".
                LoadingHelper.showTipWithAction("ProductList", "FilterBrand", StringUtils.join(filterData.excludedIds, "_"));
            } else {
                LoadingHelper.showTipWithAction("ProductList", "FilterBrand", "全部品牌");
            }
        } else if (filterType == 2) {
            if (!filterData.excludedIds.isEmpty()) {
                LoadingHelper.showTipWithAction("SearchResult", "FilterBrand", StringUtils.join(filterData.excludedIds, "_"));
            } else {
                LoadingHelper.showTipWithAction("SearchResult", "FilterBrand", "全部品牌");
            }
        }
    }

    public void filterLayout(View view) {



    }

    private void initTitleBar() {
        // Only bounds that are set are shown, so -1 leaves the input empty.
        if (savedMinPrice != -1)
            minPriceInput.setText(String.valueOf(savedMinPrice));
        if (savedMaxPrice != -1)
            maxPriceInput.setText(String.valueOf(savedMaxPrice));
    }

    private void releaseCache() {
        // Inflated without a parent and handed to setCustomTitleBar below.
        View titleBar = LayoutInflater.from(this).inflate(R.layout.view_custom_filter_title_bar_layout, null);

        titleSelector = (RadioGroup) titleBar.findViewById(R.id.filter_title_selector);

        // A selectedIndex of -1 checks the right button and any other value checks the left one.
        // initSelectedTab maps the same -1 to tab 0.
        if (filterData.selectedIndex == -1) {
            titleSelector.check(R.id.filter_title_rightButton);
        } else {
            titleSelector.check(R.id.filter_title_leftButton);
        }

        titleBar.findViewById(R.id.filter_title_back).setOnClickListener(new FilterHideClickListener(this));
        titleSelector.setOnCheckedChangeListener(new FilterCheckedListener(this));

        setCustomTitleBar(titleBar);
    }

    /**
     * Sends exactly one request based on filterType and does nothing for other values. The
     * isGlobal argument receives selectedIndex. Results arrive at productListCallback for type 1
     * and at searchCallback for type 2.
     */
    final void searchProducts(List<String> prdtIds, List<String> excludedIds, int minPrice, int maxPrice, int isGlobal, String poId, int type, String key) {
        switch (filterType) {
            case 1:
                RequestFactory.getInstance().createFilteredListRequest(productListCallback, poId, type,
                        0, prdtIds, excludedIds, minPrice, maxPrice, isGlobal, 0, 0, new String[0]);
                break;

            case 2:
                RequestFactory.getInstance().sendPagedListRequest(searchCallback, key, 0 , 0, prdtIds, excludedIds, minPrice, maxPrice, isGlobal, 0);
                break;

            default:
                break;
        }
    }

    /**
     * Records each attached child's x and y, truncated to int.
     */
    private List<Point> snapshotChildPoints(RecyclerView list) {
        int childrenCount = list.getChildCount();

        List<Point> result = new ArrayList<>();

        for (int i = 0; i < childrenCount; i++) {
            View v = list.getChildAt(i);

            result.add(new Point((int) v.getX(), (int) v.getY()));
        }

        return result;
    }

    // Maps each child's position in a grid of factorA columns to its position in a grid of factorB columns.
    private List<Point> computeTargetPoints(RecyclerView srcList, List<Point> startPoints, int averageXInt, int averageYInt, int factorA, int factorB) {
        List<Point> endPoints = new ArrayList<>();

        int count = startPoints.size();

        for (int i = 0; i < count; i++) {
            // bottom and left are the row and column of item i in the source grid, while top and
            // right are its row and column in the target grid. For example, with i = 4, 3 source
            // columns and 1 target column, item 4 moves from column 1, row 1 to column 0, row 4.
            // That is a shift of -1 item width in x and +3 rows in y.
            int bottom = i / factorA;
            int left = i % factorA;
            int top = i / factorB;
            int right = i % factorB;

            Point p = startPoints.get(i);
            Point currentEndPoint = new Point(p.x + (right - left) * averageXInt, p.y + (top - bottom) * averageYInt);

            endPoints.add(currentEndPoint);

            // The end point is also stored as the child's tag. The index is checked because
            // children can be detached between the snapshot and this call.
            if (i < srcList.getChildCount()) {
                srcList.getChildAt(i).setTag(currentEndPoint);
            }
        }

        return endPoints;
    }

    private void saveScrollPositions() {
        // An empty list records an offset of 0, taken from no child.
        brandsScrollPosition = ((GridLayoutManager) brandsList.getLayoutManager()).findFirstVisibleItemPosition();
        if (brandsList.getChildCount() != 0) {
            brandsScrollOffset = brandsList.getChildAt(0).getTop();
        } else {
            brandsScrollOffset = 0;
        }
        categoriesScrollPosition = ((GridLayoutManager) categoriesList.getLayoutManager()).findFirstVisibleItemPosition();
        if (categoriesList.getChildCount() != 0) {
            categoriesScrollOffset = categoriesList.getChildAt(0).getTop();
        } else {
            categoriesScrollOffset = 0;
        }
    }

    /**
     * Reapplies the saved positions to whatever layout manager each list now has, which may have a
     * different column count from when they were saved.
     */
    final void restoreScrollPositions() {
        ((GridLayoutManager) brandsList.getLayoutManager()).scrollToPositionWithOffset(brandsScrollPosition, brandsScrollOffset);
        ((GridLayoutManager) categoriesList.getLayoutManager()).scrollToPositionWithOffset(categoriesScrollPosition, categoriesScrollOffset);
    }

    /**
     * Moves each child linearly from its start point toward its end point by the fraction
     * sliderOffset / maxOffset. For example, a start x of 270, an end x of 0 and an offset of 270
     * of 540 give 135. In the reversed layout the fraction is (maxOffset - sliderOffset) /
     * maxOffset, so the drag begins at the start points when the offset is at its maximum.
     */
    final void interpolateChildPositions(RecyclerView srcListA, RecyclerView srcListB,
                                         List<Point> startPointsA, List<Point> endPointsA,
                                         List<Point> startPointsB, List<Point> endPointsB,
                                         int maxOffset) {
        int count = srcListA.getChildCount();

        for (int i = 0; i < count; i++) {
            View v = srcListA.getChildAt(i);
            if (endPointsA != null && startPointsA != null) {
                // Children without a recorded point, such as ones attached after the press, keep
                // their current position.
                if (endPointsA.size() <= i || startPointsA.size() <= i) {
                    continue;
                }

                int posX, posY;
                if (reversedLayout == false) {
                    posX = (int) ((endPointsA.get(i).x - startPointsA.get(i).x) * sliderOffset / maxOffset) + startPointsA.get(i).x;
                    posY = (int) ((endPointsA.get(i).y - startPointsA.get(i).y) * sliderOffset / maxOffset) + startPointsA.get(i).y;
                } else {
                    posX = (int) ((endPointsA.get(i).x - startPointsA.get(i).x) * (maxOffset - sliderOffset) / maxOffset) + startPointsA.get(i).x;
                    posY = (int) ((endPointsA.get(i).y - startPointsA.get(i).y) * (maxOffset - sliderOffset) / maxOffset) + startPointsA.get(i).y;
                }

                v.setX(posX);
                v.setY(posY);
            }
        }

        // The second list is moved the same way using its own points.
        count = srcListB.getChildCount();

        for (int i = 0; i < count; i++) {
            View v = srcListB.getChildAt(i);

            if (endPointsB.size() <= i || startPointsB.size() <= i) {
                continue;
            }

            int posX, posY;
            if (reversedLayout == false) {
                posX = (int) ((endPointsB.get(i).x - startPointsB.get(i).x) * sliderOffset / maxOffset) + startPointsB.get(i).x;
                posY = (int) ((endPointsB.get(i).y - startPointsB.get(i).y) * sliderOffset / maxOffset) + startPointsB.get(i).y;
            } else {
                posX = (int) ((endPointsB.get(i).x - startPointsB.get(i).x) * (maxOffset - sliderOffset) / maxOffset) + startPointsB.get(i).x;
                posY = (int) ((endPointsB.get(i).y - startPointsB.get(i).y) * (maxOffset - sliderOffset) / maxOffset) + startPointsB.get(i).y;
            }

            v.setX(posX);
            v.setY(posY);
        }
    }

    final void initSelectedTab() {
        // A selectedIndex of -1 selects tab 0 and leaves the tabs where they are. Any other value
        // selects tab 1 and swaps the tabs vertically by half an item width, the height of each
        // tab.
        if (filterData.selectedIndex == -1) {
            selectedTab = 0;
        } else {
            selectedTab = 1;
            globalBrandsTag.setY(globalBrandsTag.getY() + itemWidth / 2);
            allBrandsTag.setY(allBrandsTag.getY() - itemWidth / 2);
        }

        updateTabColors();
    }

    /**
     * Only the indicator strips change colour: the selected tab's strip gets the theme colour and
     * the other gets grey.
     */
    final void updateTabColors() {
        if (selectedTab == 0) {
            allBrandsIndicator.setBackgroundColor(selectedColor);
            globalBrandsIndicator.setBackgroundColor(unselectedColor);
        } else {
            allBrandsIndicator.setBackgroundColor(unselectedColor);
            globalBrandsIndicator.setBackgroundColor(selectedColor);
        }
    }

    /**
     * On failure, every field that was snapshotted in onCreate is written back and hasMore is
     * cleared. On success the edits are kept. Both paths close the activity.
     */
    void finishWithResult(boolean success) {
        if (!success) {
            filterData.hasMore = false;
            filterData.prdtIds.clear();
            filterData.prdtIds.addAll(savedCategoryNames);
            filterData.excludedIds.clear();
            filterData.excludedIds.addAll(savedBrandNames);
            filterData.minValue = savedMinPrice;
            filterData.maxValue = savedMaxPrice;
            filterData.categories.clear();
            filterData.categories.addAll(savedCategoryVOs);
            filterData.subCategories.clear();
            filterData.subCategories.addAll(savedSubCategoryVOs);
            filterData.loadable = savedFlagJ;
            filterData.refreshable = savedFlagI;
            filterData.selectedIndex = savedTab;
        }

        finish();
    }
}
