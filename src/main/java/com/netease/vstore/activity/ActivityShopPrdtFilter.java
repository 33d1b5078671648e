/*
 * Lets the user pick product filters for one shop and hands the choice back to the calling screen.
 * It reads the shop id, two preselected lists and the parallel "keys" and "values" lists from its
 * intent, rebuilds the pairs into filterMap, and fills a filter tab list and a category list.
 * Tapping a tab row rewrites selectedFilter1 and requests a filtered product list.
 * CategoryEventPayload events from the event bus edit selectedFilter2 and filterMap. initTitleBar
 * returns all of these under the same extra names it read, so the caller can pass them back in
 * next time.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.adapter.AdapterShopCategoryItem;
import com.netease.vstore.adapter.BrandTabAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.CategoryEventPayload;
import com.netease.vstore.helper.LoginActionBase;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * 店铺筛选页面
 */
public class ActivityShopPrdtFilter extends BaseToolbarActivity implements AdapterView.OnItemClickListener, IEventSubscriberMain {
    String shopId;
    ArrayList<CategoryExtendVO> categories;
    /**
     * Raw map from a filter key to its chosen value list; built from the intent, updated by
     * events, and split back into parallel lists in initTitleBar.
     */
    HashMap filterMap = new HashMap();
    private ArrayList<String> filterKeys;
    private ArrayList<ArrayList<String>> filterValues;
    int selectedIndex;
    ListView filterList;
    private RecyclerView categoryRecycler;
    AdapterShopCategoryItem categoryAdapter; //适配器
    BrandTabAdapter filterAdapter;
    String[] filterNames;
    PtrFrameLayout ptrLayout;
    TextView allCategoryView;  //全部分类
    ArrayList<CategoryExtendVO> subCategories;  //保存的分类数据


    /**
     * Set when the first row of the tab list, the "all" entry, is tapped.
     */
    boolean allSelected = false;
    int sortType;
    String defaultFilter;
    /**
     * Ids picked from the tab list; after onItemClick it holds at most one entry.
     */
    ArrayList<String> selectedFilter1;
    /**
     * Values collected from category events; emptied when the first tab row is chosen.
     */
    ArrayList<String> selectedFilter2;

    private View.OnClickListener allClickListener = new ShopFilterBackClickListener(this);
    private View.OnClickListener categoryClickListener = new ShopFilterResetClickListener(this);
    RequestCallback<PrdtListVO> filterCallback = new ShopFilterDataCallback(this);
    LoginActionBase filterHelper = new ShopFilterPageLoader(this);
    private RequestCallback<PrdtListVO> productCallback = new ShopFilterRefreshCallback(this);
    RequestCallback<PrdtListVO> secondCallback = new ShopFilterUpdateCallback(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity uses a pull-to-refresh shell layout. The real content is inflated
        // separately and installed with setupContentView below, so its views are looked up in
        // layout.
        setContentView(R.layout.fragment_homepage_layout);

        ptrLayout = (PtrFrameLayout) findViewById(R.id.ptr);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.activity_shop_prdt_layout, null, false);

        //注册事件
        EventBus.getDefault().register(this);
        setToolbarMode(3);
        setTitle(R.string.filter);

        setRightButtonVisible(true);

        setRightButtonClickListener(allClickListener);

        setRightTextRes(R.string.my_conform);

        setRightButtonBackground(0);

        filterList = (ListView) layout.findViewById(R.id.gridview);
        allCategoryView = (TextView) layout.findViewById(R.id.all_shop_category);
        categoryRecycler = (RecyclerView) layout.findViewById(R.id.recyclerView);

        //获得传递过来的商店id
        shopId = getIntent().getStringExtra("shop_id");


        selectedFilter1 = getIntent().getStringArrayListExtra("filterlist1");
        selectedFilter2 = getIntent().getStringArrayListExtra("filterlist2");

        if (selectedFilter1 == null) {
            selectedFilter1 = new ArrayList<>();
        }
        if (selectedFilter2 == null) {
            selectedFilter2 = new ArrayList<>();
        }
        if (selectedFilter1.size() > 0) {
            // The first preselected id is kept as defaultFilter.
            defaultFilter = selectedFilter1.get(0);
        }
        filterKeys = getIntent().getStringArrayListExtra("keys");
        filterValues = (ArrayList<ArrayList<String>>) getIntent().getSerializableExtra("values");
        // Keys and values are parallel lists: key i maps to values list i, so values needs at
        // least as many entries as keys.
        if (filterKeys != null && filterValues != null) {
            for (int i = 0; i < filterKeys.size(); i++) {
                filterMap.put(filterKeys.get(i), filterValues.get(i));
            }
        }

        filterList.setOnItemClickListener(this);
        allCategoryView.setOnClickListener(categoryClickListener);

        //设置适配器
        filterAdapter = new BrandTabAdapter(this);
        filterList.setAdapter(filterAdapter);


        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置适配器
        categoryAdapter = new AdapterShopCategoryItem(this);


        //设置布局管理器
        LinearLayoutManager cateLayout = new LinearLayoutManager(this);
        categoryRecycler.setLayoutManager(cateLayout);
        //设置适配器
        categoryRecycler.setAdapter(categoryAdapter);

        // Starts loading the filter data; the shell then shows its loading state with pull-down
        // turned off, so the page cannot be refreshed by dragging.
        filterHelper.onRetry();


        ptrLayout.setupContentView(layout);
        ptrLayout.setStateHelper(new in.srain.cube.views.ptr.state.DefaultStateViewFactory(this));

        ptrLayout.showLoading();
        ptrLayout.setIsPullDisabled(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties both selection lists and removes this activity and the category adapter from
        // event delivery.
        if (selectedFilter1 != null) {
            selectedFilter1.clear();
        }
        if (selectedFilter2 != null) {
            selectedFilter2.clear();
        }
        EventBus.getDefault().unregister(this);
        categoryAdapter.unregisterEvents();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is marked selected, and the id list is rebuilt from scratch on each tap.
        filterAdapter.setSelected(position);

        selectedFilter1.clear();
        // Row 0 means all categories: the all-category view loses its selected look and every
        // category-event value is dropped.
        if (position == 0) {
            if (allCategoryView.isSelected()) {
                allCategoryView.setBackgroundResource(R.drawable.pdt_icon_all);
                allCategoryView.setTextColor(getResources().getColor(R.color.actionbar_title_text));
                allCategoryView.setSelected(false);
            }
            selectedFilter2.clear();
            allSelected = true;
        } else {
            // Other rows are offset by one because row 0 is the "all" entry. Example: position 3
            // picks categories.get(2).parent.id.
            selectedFilter1.add(categories.get(position - 1).parent.id);

            /*去重处理*/
            HashSet<String> set = new HashSet<>(selectedFilter1);
            selectedFilter1.clear();
            selectedFilter1.addAll(set);
        }

        // The result goes to productCallback; only selectedFilter1 is sent here, not
        // selectedFilter2.
        RequestFactory.getInstance().createFilteredListRequestSimple(
                productCallback,
                shopId,
                2,
                0,
                selectedFilter1,
                null,
                0,
                0,
                0
        );
    }

    /**
     * Applies a category selection change. With append set, each item not already present is
     * added. Otherwise "ALL" removes removedItems only when every one of them is present, "SINGLE"
     * does the same and then adds items, and any other action string is removed as a single value.
     * Example: [a,b] with SINGLE, removedItems [b] and items [c] ends as a and c in either order.
     */
    public void onEventMainThread(Object event) {
        if (event != null && event instanceof CategoryEventPayload) {
            CategoryEventPayload payload = (CategoryEventPayload) event;
            if (payload.append) {
                for (int i = 0; i < payload.items.size(); i++) {
                    boolean contains = selectedFilter2.contains(payload.items.get(i));
                    if (!contains) {
                        selectedFilter2.add(payload.items.get(i));
                    }
                }
            } else {
                if (TextUtils.equals(payload.action, "ALL")) {
                    boolean contains = selectedFilter2.containsAll(payload.removedItems);
                    if (contains) {
                        selectedFilter2.removeAll(payload.removedItems);
                    }
                } else if (TextUtils.equals(payload.action, "SINGLE")) {
                    boolean contains = selectedFilter2.containsAll(payload.removedItems);
                    if (contains) {
                        selectedFilter2.removeAll(payload.removedItems);
                    }
                    selectedFilter2.addAll(payload.items);
                } else {
                    selectedFilter2.remove(payload.action);
                }
            }

            /*去重处理*/
            HashSet<String> set = new HashSet<>(selectedFilter2);
            selectedFilter2.clear();
            selectedFilter2.addAll(set);



            // Stores this event's items under its key whatever the action was, replacing any
            // earlier list for that key.
            filterMap.put(payload.filterKey, payload.items);
            // Any category change clears the all-category view's selected look.
            if (allCategoryView.isSelected()) {
                allCategoryView.setBackgroundResource(R.drawable.pdt_screen_tab);
                allCategoryView.setTextColor(getResources().getColor(R.color.actionbar_title_text));
                allCategoryView.setSelected(false);
            }



        }
    }


    /**
     * Splits filterMap into two lists in one pass over its entries, so key i and values list i
     * stay paired; their order follows the HashMap and may differ from the order received.
     */
    final void initTitleBar (){
        Intent intent = new Intent();
        ArrayList<String> resultFilters = new ArrayList<>();
        ArrayList<ArrayList<String>> resultValues = new ArrayList<>();
        for (Object entryObj : filterMap.entrySet()) {
            Map.Entry entry = (Map.Entry) entryObj;
            resultFilters.add((String) entry.getKey());
            resultValues.add((ArrayList<String>) entry.getValue());
        }
        intent.putStringArrayListExtra("keys", resultFilters);
        intent.putStringArrayListExtra("filterlist1", selectedFilter1);
        intent.putStringArrayListExtra("filterlist2", selectedFilter2);
        intent.putExtra("values", resultValues);
        setResult(RESULT_OK, intent);
        finish();
    }

}
