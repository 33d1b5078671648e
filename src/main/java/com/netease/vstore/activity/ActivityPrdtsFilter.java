/*
 * Edits the filters of a product list held in a ProductListBase, which comes from the "prdtList"
 * extra or from the list state kept in VstoreApp. onCreate copies the selections, the price range,
 * two flags and the sort into private fields, then builds the category list and the brand grid and
 * fills in the price boxes. Picking a subcategory changes filterData at once and sends a request;
 * the request type depends on filterType, 1 for product lists and 2 for search. Back, or
 * finishFilter(false), writes the copy back and undoes the edits. Confirm parses the prices, sets
 * hasMore and keeps the edits, restoring only the sort.
 */
package com.netease.vstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.service.protocol.meta.HomeSearchResultVO;
import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.adapter.BrandFilterAdapter;
import com.netease.vstore.adapter.ExpandableCategoryAdapter;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.filter.ProductFeedList;
import com.netease.vstore.filter.ProductListBase;
import com.netease.vstore.view.expandable.FilterItemAdapter;
import com.netease.vstore.view.expandable.animator.FilterItemAnimator;
import com.netease.vstore.view.expandable.animator.ItemAnimatorBase;
import com.netease.vstore.view.category.CategoryExpandableAdapter;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityPrdtsFilter extends BaseToolbarActivity {
    

    /**
     * Edited in place; finishFilter either restores its fields from the snapshot or leaves the
     * edits.
     */
    ProductListBase filterData;
    /**
     * Selects the request in requestPrdts and the tip labels: 1 for "ProductList", 2 for
     * "SearchResult".
     */
    int filterType = 1;
	String poId;
	int listType;

	
    /**
     * Snapshot of filterData.selectedIndex; finishFilter(false) writes it back.
     */
    private int filterMode;
    private EditText minPriceEdit;
    private EditText maxPriceEdit;
    
    View maskView;

    CategoryExpandableAdapter categoryModel;
    ExpandableCategoryAdapter categoryAdapter;
    BrandFilterAdapter brandAdapter;
    
    /**
     * These fields snapshot filterData in onCreate so that finishFilter(false) can undo every edit
     * made on this screen.
     */
    private List<String> selectedCategories = new ArrayList<>();
    private List<String> selectedBrands = new ArrayList<>();
    /**
     * -1 means no bound; releaseCache leaves the box empty for it, and filterConfirm stores -1 for
     * an empty box.
     */
    private int minPrice = -1;
    private int maxPrice = -1;
    private boolean inStockOnly;
    private boolean discountOnly;
    private List<CategoryExtendVO> categoryExtends = new ArrayList<>();
    private List<CategoryExtendVO> brandExtends = new ArrayList<>();
    

	
	
	boolean hasChanges = false;
    int selectedIndex = 0;

	// 存取商品列表页原始排序
	int initialSortType = 0;
	int initialSortField = -1;
	int initialSortOrder = -1;
	
	// 存取筛选页原始排序
	private int originalSortType = 0;
    /**
     * Both sort snapshots are set from the same filterData values in onCreate, so they start
     * equal.
     */
    private int originalSortField = -1;
    private int originalSortOrder = -1;
	
    private RecyclerView categoryList;
    private FilterItemAdapter.FilterItemListener itemListener = new ActivityPrdtsFilterCategoryListener(this);
    
    private FilterItemAdapter.FilterItemSelectListener itemSelectListener = new ActivityPrdtsFilterSubCategoryListener(this);

	private RequestCallback<HomeSearchResultVO> homeSearchCallback = new ActivityPrdtsFilterSearchCallback(this);
	private RequestCallback<PrdtListVO> prdtListCallback = new ActivityPrdtsFilterListCallback(this);

    /**
     * These static forwarders give other classes in the package a way to reach the private methods
     * below.
     */
    static void selectCategory(ActivityPrdtsFilter filter, String childCategory) {
        filter.onCategorySelected(childCategory);
    }

    static void closeFilter(ActivityPrdtsFilter filter, boolean requestRefresh) {
        filter.finishFilter(requestRefresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prdts_filter_layout2);
        
        // If filterData is already set here, it becomes the app's list state; otherwise the stored
        // state is used. With neither, the screen closes before any view is touched.
        if (filterData != null) {
            VstoreApp.getInstance().setListState(filterData);
        } else {
            filterData = (ProductListBase) VstoreApp.getInstance().getListState();
        }
        
        if (filterData == null) {
            finish();
            return;
        }
        
        originalSortType = filterData.sortType;
        originalSortField = filterData.filterId;
        originalSortOrder = filterData.sortOrder;
        initialSortType = filterData.sortType;
        initialSortField = filterData.filterId;
        initialSortOrder = filterData.sortOrder;
        
        
        // The snapshot copies elements into separate lists, so the later clear() and add() calls
        // on filterData's lists do not change it.
        selectedCategories.clear();
        selectedCategories.addAll(filterData.prdtIds);
        selectedBrands.clear();
        selectedBrands.addAll(filterData.excludedIds);
        minPrice = filterData.minValue;
        maxPrice = filterData.maxValue;
        // refreshable is saved as inStockOnly and loadable as discountOnly, and finishFilter
        // writes them back the same way.
        inStockOnly = filterData.refreshable;
        discountOnly = filterData.loadable;
        categoryExtends.clear();
        categoryExtends.addAll(filterData.categories);
        brandExtends.clear();
        brandExtends.addAll(filterData.subCategories);
        filterMode = filterData.selectedIndex;
        

        minPriceEdit = (EditText) findViewById(R.id.price_filter_minimum);
        maxPriceEdit = (EditText) findViewById(R.id.price_filter_maximum);
        
        final View.OnFocusChangeListener focusListener = new ActivityPrdtsFilterFocusListener(this);
      
        View.OnClickListener showListener = new ActivityPrdtsFilterShowClickListener(this);
          
        minPriceEdit.setOnFocusChangeListener(focusListener);
        maxPriceEdit.setOnFocusChangeListener(focusListener);
        minPriceEdit.setOnClickListener(showListener);
        maxPriceEdit.setOnClickListener(showListener);

         
        maskView = findViewById(R.id.mask_view);
        maskView.setOnClickListener(new ActivityPrdtsFilterHideKeyboardClickListener(this));
         
        
        // 子大类的List
        this.categoryList = (RecyclerView) this.findViewById(R.id.brands_filter_categories_list);
        // 子品牌的Grid
        RecyclerView brandsList = (RecyclerView) this.findViewById(R.id.brands_filter_brands_list);
        
        // The screen width is split into 21 parts: 6 for the category list and 5 for each of the 3
        // brand columns. For a 1080 px screen that gives 6480/21 = 308 and 5400/21 = 257, and 308
        // + 3×257 = 1079.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) categoryList.getLayoutParams();
        GridLayoutManager glm = new GridLayoutManager(this, 3);
        
        List<CategoryExtendVO> subCategories = filterData.subCategories;
        int screenWidth = DisplayUtils.getScreenWidth(this);
        int deltaWidth = screenWidth * 5/21;
        
        p.width = screenWidth * 6 / 21;
        categoryList.setLayoutParams(p);
        
        // Grid设置适配器
        brandsList.setLayoutManager(glm);
        brandAdapter = new BrandFilterAdapter(filterData, this, deltaWidth);
        brandsList.setAdapter(brandAdapter);
        
        // The brand grid is filled from filterData.subCategories, the same list that is
        // snapshotted as brandExtends.
        brandAdapter.replaceCategories(subCategories);
        

        // setupList needs filterData and savedInstanceState; releaseCache runs last because it
        // needs the price boxes found above.
        setupList(savedInstanceState);

        initTitleBar();
        
        releaseCache();
	}
    
    @Override
    protected void readExtraObjects() {
        // Reads the object stored under "prdtList", the key ActivityPrdtList also uses for its
        // fragment bundle.
        filterData = (ProductListBase) getExtraObject("prdtList");
    }
    
    
    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        poId = intent.getStringExtra("poId");
        // Both the list type and the filter type default to 1 when their extras are missing.
        listType = intent.getIntExtra("type", 1);
        filterType = intent.getIntExtra("filter_type", 1);
    }
    
    
    @Override
	public void onBackPressed() {
    	// Restores the snapshot before the default back handling also closes the screen.
    	finishFilter(false);
		super.onBackPressed();
	}
	
	
	/**
	 * An empty box stores -1 for that bound; Integer.parseInt throws NumberFormatException on text
	 * it cannot parse.
	 */
	public void filterConfirm(View btn) {
        String minPriceStr = minPriceEdit.getText().toString().trim();
        String maxPriceStr = maxPriceEdit.getText().toString().trim();
        
        if (TextUtils.isEmpty(minPriceStr)) {
            filterData.minValue = -1;
        } else {
            filterData.minValue = Integer.parseInt(minPriceStr);
        }
        
        if (TextUtils.isEmpty(maxPriceStr)) {
            filterData.maxValue = -1;
        } else {
            filterData.maxValue = Integer.parseInt(maxPriceStr);
            // The clamp runs only when a maximum is given. For example, min 200 and max 100 become
            // 200 to 200, while min 200 with no max stays open.
            if (filterData.minValue > filterData.maxValue) {
                filterData.maxValue = filterData.minValue;
            }
        }
        

        minPrice = filterData.minValue;
        maxPrice = filterData.maxValue;

        filterData.hasMore = true;
        // finish() does not stop this method, so the tip below is still shown. Brand ids are
        // joined with "_", or "全部品牌" is used when none are chosen, and it shows only for filter
        // types 1 and 2.
        finishFilter(true);
        if (filterType == 1) {
            if(!filterData.excludedIds.isEmpty()) {
                LoadingHelper.showTipWithAction("ProductList", "FilterBrand", StringUtils.join(filterData.excludedIds, "_"));
            } else {
                LoadingHelper.showTipWithAction("ProductList", "FilterBrand", "全部品牌");
            }
        }
        else if (filterType == 2) {
            if(!filterData.excludedIds.isEmpty()) {
                LoadingHelper.showTipWithAction("SearchResult", "FilterBrand", StringUtils.join(filterData.excludedIds, "_"));
            } else {
                LoadingHelper.showTipWithAction("SearchResult", "FilterBrand", "全部品牌");
            }
        }
	}

    
    private void setupList(Bundle savedInstanceState) {
        LinearLayoutManager llm = new LinearLayoutManager(this);

        Parcelable states = null;
        if (savedInstanceState != null) {
            // Expansion state saved under "ActivityPrdtsFilter" is handed back to the new
            // FilterItemAdapter; on a fresh start it is null.
            states = savedInstanceState.getParcelable("ActivityPrdtsFilter");
        }
        FilterItemAdapter adapter = new FilterItemAdapter(states);
        adapter.setItemListener(itemListener);
        adapter.setItemSelectListener(itemSelectListener);

        // Both category adapters read filterData directly, so they show its current selections,
        // not the snapshot.
        categoryModel = new CategoryExpandableAdapter(filterData);
        categoryAdapter = new ExpandableCategoryAdapter(categoryModel, this);

        RecyclerView.Adapter expandableAdapter = adapter.wrapAdapter(categoryAdapter);
        
        ItemAnimatorBase animator = new FilterItemAnimator();
        // Change animations are turned off; only the other item animations of FilterItemAnimator
        // are used.
        animator.setChangeAnimationsEnabled(false);

        /**
         * 1. declares a layout manager and it's associated behaviour; 2. mounts
         * an adapter; 3. declares the item animations etc; 4. tells the
         * aggregate adapter which list view to manipulate upon state.
         */
        this.categoryList.setLayoutManager(llm);
        this.categoryList.setAdapter(expandableAdapter);
        this.categoryList.setItemAnimator(animator);
        
        this.categoryList.setHasFixedSize(false);
        adapter.attachTo(this.categoryList);

    }

    private void initTitleBar() {
        LayoutInflater inflater = LayoutInflater.from(this);
        android.view.View view = inflater.inflate(R.layout.view_custom_filter_title_bar_layout, null);
        RadioGroup typeSelector = (RadioGroup) view.findViewById(R.id.filter_title_selector);
        // -1 checks the right button and any other index checks the left. The listener is added
        // afterwards, so this first check does not fire it.
        if (filterData.selectedIndex == -1) {
            typeSelector.check(R.id.filter_title_rightButton); 
        } else {
            typeSelector.check(R.id.filter_title_leftButton);
        }
        
        view.findViewById(R.id.filter_title_back).setOnClickListener(new ActivityPrdtsFilterResetClickListener(this));

        typeSelector.setOnCheckedChangeListener(new ActivityPrdtsFilterTypeCheckedListener(this));

        setCustomTitleBar(view);
    }
	
    /**
     * Puts the saved bounds back into the price boxes, skipping -1 so an unset bound stays blank.
     */
    private void releaseCache() {
    	// 恢复Filter控件值
        if(minPrice != -1) {
            minPriceEdit.setText(String.valueOf(minPrice));
        }
        if(maxPrice != -1) {
            maxPriceEdit.setText(String.valueOf(maxPrice));
        }
    }
    
    /**
     * With false, every snapshotted field and the original sort go back into filterData and
     * hasMore is cleared. With true, the edits stay and only the sort goes back to its initial
     * values.
     */
    private void finishFilter(boolean requestRefresh) {
        if (!requestRefresh) {

            filterData.hasMore = false;
            filterData.prdtIds.clear();
            filterData.prdtIds.addAll(selectedCategories);
            filterData.excludedIds.clear();
            filterData.excludedIds.addAll(selectedBrands);
            filterData.minValue = minPrice;
            filterData.maxValue = maxPrice;
            filterData.categories.clear();
            filterData.categories.addAll(categoryExtends);
            filterData.subCategories.clear();
            filterData.subCategories.addAll(brandExtends);
            filterData.loadable =  discountOnly;
            filterData.refreshable = inStockOnly;
            filterData.selectedIndex = filterMode;
            
            filterData.sortType = originalSortType;
            filterData.filterId = originalSortField;
            filterData.sortOrder = originalSortOrder;
        } else {
        	filterData.sortType = initialSortType;
            filterData.filterId = initialSortField;
            filterData.sortOrder = initialSortOrder;
        }
        finish();
    }
    
    /**
     * The switch reads the field this.filterType. The parameter of the same name is only forwarded
     * to the request, and callers pass selectedIndex into it. Values other than 1 and 2 send
     * nothing.
     */
    final void requestPrdts(List<String> categories, List<String> attrs, int minValue, int maxValue, int filterType, String poId, int listType, String searchKeyword) {
    	
	      switch (this.filterType) {
	          case 1:
	              RequestFactory.getInstance().createFilteredListRequest(prdtListCallback, poId, listType, 
	                      0, categories, attrs, minValue, maxValue, filterType, 0, 0);
	              break;
	          
	          /**
	           * 来自搜索页的情况
	           */
	          case 2:
	              RequestFactory.getInstance().sendPagedListRequest(homeSearchCallback, searchKeyword, 0, 0, categories, attrs, minValue, maxValue, filterType, 0);
	              break;

	          default:
	              break;
	      }
    }
    
    /**
     * Every pick clears the chosen brands and sets hasMore and loadable. An empty child id clears
     * the category ids, and any other value makes it the only one. Both branches request with no
     * attributes and open prices (-1, -1).
     */
    private void onCategorySelected(String childCategory) {
        hideLoading();
        
        filterData.hasMore = true;
        filterData.loadable = true;
        filterData.excludedIds.clear();
        // 选择全部子类时
        if(TextUtils.isEmpty(childCategory)) {
            filterData.prdtIds.clear();
            
            ProductListBase data = filterData;
            switch (filterType) {
            case 1:
                LoadingHelper.showTipWithAction("ProductList", "FilterCategory", "全部分类");
                requestPrdts(data.prdtIds, new ArrayList<String>(), -1, -1, data.selectedIndex, 
                        poId, listType, null);
                break;

            case 2:
                LoadingHelper.showTipWithAction("SearchResult", "FilterCategory", "全部分类");
                // For search, filterData must be a ProductFeedList, since its title is used as the
                // keyword; any other type throws ClassCastException here.
                requestPrdts(data.prdtIds, new ArrayList<String>(), -1, -1, data.selectedIndex, 
                        "", 0, ((ProductFeedList) data).title);
                break;
            }
            
        } else {
            filterData.prdtIds.clear();
            filterData.prdtIds.add(childCategory);
            ProductListBase data = filterData;
            
            switch (filterType) {
            case 1:
                LoadingHelper.showTipWithAction("ProductList", "FilterCategory", childCategory);
                requestPrdts(data.prdtIds, new ArrayList<String>(), -1, -1, data.selectedIndex, 
                        poId, listType, null);
                break;
            case 2:
                LoadingHelper.showTipWithAction("SearchResult", "FilterCategory", childCategory);
                requestPrdts(data.prdtIds, new ArrayList<String>(), -1, -1, data.selectedIndex, 
                        "", 0, ((ProductFeedList) data).title);
                break;
            }
        }
    }
}
