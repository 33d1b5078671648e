/*
 * Runs a product keyword search. It shows a stored list of recent queries and hosts a product list
 * fragment that reads its query, filters and paging from the shared searchParams object. The
 * fragment's adapter, pull-to-refresh layout and container are captured only when an ExitEvent
 * arrives on the event bus, so ptrLayout and prdtAdapter stay null until then. Submitting text or
 * tapping a history entry resets filters with releaseCache and sort fields with resetPaging,
 * records the word with saveHistory, hides the history panel and starts loading through
 * historyHelper.onRetry.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.HomeSearchResultVO;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.adapter.PrdtGridAdapter;
import com.netease.vstore.adapter.SearchHistoryAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.ExitEvent;
import com.netease.vstore.fragment.PrdtListFragment;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.IntLoginAction;
import com.netease.vstore.transfer.BundleBuilder;
import com.netease.vstore.filter.ProductFeedList;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.view.BackToTopController;
import com.netease.vstore.view.SortHeaderView1;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class ActivitySearchPrdtList2 extends BaseToolbarActivity implements View.OnClickListener, IEventSubscriberMain {

   
    /**
     * Query passed in the launching intent; it is shown as the input hint and used as the fallback
     * query when the box is submitted empty.
     */
    private String keyword;
    PrdtGridAdapter prdtAdapter;
    PrdtListFragment resultFragment;
    EditText inputView;
    FrameLayout historyContainer;
    SearchHistoryAdapter historyAdapter;
    PtrFrameLayout ptrLayout;
    private TextView cartView;
    /**
     * Gates SearchHandler: a tapped history entry runs a search only while this is true.
     */
    private boolean enabled = true;
    /**
     * Set back to true by releaseCache each time the filter state is wiped for a new query.
     */
    boolean needsReset = true;
    /**
     * Single filter and paging state object handed to the result fragment in onCreate and changed
     * in place by every search, so the fragment sees new values without the object being sent
     * again.
     */
    ProductFeedList searchParams;
    SortHeaderView1 sortHeader;


    private BackToTopController.LoadMoreListener stateListener = new SearchRetryCallback(this);

    RequestCallback<HomeSearchResultVO> searchCallback = new SearchResultCallback(this);
    /**
     * Both search paths call onRetry on this object after resetting searchParams, and
     * onActivityResult passes it the has-next flag and current page.
     */
    IntLoginAction historyHelper = new SearchPagingLoader(this);

    /**
     * An Activity context can start the screen directly; any other context needs
     * FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
     */
    public static void start(Context from, String searchKey) {
        Intent i = new Intent(from, ActivitySearchPrdtList2.class);
        if (!(from instanceof Activity))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("RECM_PRDT", searchKey);
        from.startActivity(i);
    }

    /**
     * Returns the live searchParams object itself, so callers change the same state the fragment
     * reads.
     */
    public ProductListState initTitleBar() {
        return searchParams;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_prdt_list_layout);


        //获得搜索栏的view
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent and passed to setCustomTitleBar; the input, clear, back and cart
        // views are then looked up inside it rather than through the activity's findViewById.
        RelativeLayout searchBar = (RelativeLayout) inflater.inflate(R.layout.title_bar_search_layout, null);

        //自定义titlbar
        setCustomTitleBar(searchBar);

        //注册事件bus
        EventBus.getDefault().register(this);
        //获得跳转到此页面传的搜索参数
        keyword = getIntent().getStringExtra("RECM_PRDT");

        //new 一个searchParam
        searchParams = new ProductFeedList();

        //获得购物车view
        cartView = (TextView) searchBar.findViewById(R.id.search_prdt_list_cart);
        //给购物车添加点击监听器
        cartView.setOnClickListener(new SearchCartClickListener(this));

        //获得分类栏View
        sortHeader = (SortHeaderView1) findViewById(R.id.search_sort_header);

        //给分类栏添加点击监听事件
        sortHeader.setDefaultClickListener(new SortDefaultClickListener(this));
        sortHeader.setPriceClickListener(new PriceSortClickListener(this));
        sortHeader.setFilterClickListener(new FilterOpenClickListener(this));

        //输入框清除按钮与返回按钮
        searchBar.findViewById(R.id.search_input_clear).setOnClickListener(new ClearSearchClickListener(this));
        searchBar.findViewById(R.id.search_prdt_list_back).setOnClickListener(this);

        historyContainer = (FrameLayout) findViewById(R.id.search_prdt_list_history_container);
        RecyclerView historyView = (RecyclerView) findViewById(R.id.search_prdt_list_history);

        historyView.setLayoutManager(new LinearLayoutManager(this));
        historyContainer.setVisibility(View.VISIBLE);
        historyView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter(this, new SearchHandler(this));
        historyView.setAdapter(historyAdapter);

        //获得搜索框
        inputView = (EditText) searchBar.findViewById(R.id.search_prdt_list_input);
        // Without a keyword the hint falls back to the generic search string resource.
        if (TextUtils.isEmpty(keyword)) {
            inputView.setHint(getResources().getString(R.string.search_key));
        } else {
            inputView.setHint(keyword);
        }


        inputView.setOnTouchListener(new SearchTouchListener(this));

        inputView.addTextChangedListener(new SearchTextWatcher(this));
        //获得历史记录
        historyAdapter.setHistory(loadHistory());


        //new 一个fragment
        resultFragment = new PrdtListFragment();
        //通过工具类传递参数
        BundleBuilder builder = new BundleBuilder(this);
        // The fragment receives the same searchParams instance that the activity later mutates.
        builder.putObject("prdtList", searchParams);
        builder.getBundle().putInt("load_more_type", 110);
        builder.applyToFragment(resultFragment);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.search_prdt_list_fragment_container, resultFragment);
        transaction.commit();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Acts only when hasMore is set. The flag is cleared first so the same result cannot
        // trigger a second reload; then loading is shown, the query re-run and the list scrolled
        // to the top.
        if (requestCode == 0 && searchParams.hasMore) {
            searchParams.hasMore = false;
            showLoading(true);
            historyHelper.onRetry();
            resultFragment.scrollToPosition(0);
        }else if (requestCode == 110) {
            // prdtAdapter is assigned only in onEventMainThread, so this branch expects an
            // ExitEvent to have been handled first. It redraws the items the detail screen paged in.
            prdtAdapter.notifyDataSetChanged();
            // Load more stays on only while startOffset (hasNext) is 1. The same flag and the current page
            // go to historyHelper.
            resultFragment.getContainer().setLoadMoreEnabled(searchParams.startOffset == 1);
            resultFragment.getContainer().onLoadComplete();
            historyHelper.setResultCode(searchParams.startOffset == 1, searchParams.page);

            // The "exit_position" extra restores the scroll position; with no data the list keeps
            // its place.
            if (data != null) {
                int resumePosition = data.getIntExtra("exit_position", 0);
                resultFragment.scrollToPosition(resumePosition);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge on every return to the screen, so counts changed on other
        // screens show up.
        CartManager.setCartCount(cartView, CartManager.getInstance().getPrdtCount());

    }

    /**
     * Receives every event on the main thread but reacts only to ExitEvent. It installs the
     * empty-result state view, attaches the refresh and load-more listeners, posts
     * SearchDelayedRunnable with a 500 ms delay, and binds the editor-action and key listeners on
     * the input box.
     */
    public void onEventMainThread(Object event) {
        if (event instanceof ExitEvent) {
            in.srain.cube.views.ptr.state.DefaultStateViewFactory stateHelper = new in.srain.cube.views.ptr.state.DefaultStateViewFactory(this);
            stateHelper.setCustomState(getResources().getDrawable(R.drawable.empty_icon_selection), "抱歉!没有找到匹配的商品~", null, null, null);
            // Captured here because onActivityResult, submitSearch and SearchHandler all use
            // prdtAdapter or ptrLayout.
            prdtAdapter = resultFragment.getAdapter();
            ptrLayout = resultFragment.getPtrFrameLayout();

            // When the fragment returns no layout or container, the matching listener is simply
            // not attached.
            if (ptrLayout != null) {
                ptrLayout.setStateHelper(stateHelper);
                ptrLayout.setRefreshListener(new SearchRefreshHandler(this));
            }

            BackToTopController container = resultFragment.getContainer();
            if (container != null) {
                container.setLoadMoreListener(stateListener);
            }

            new Handler().postDelayed(new SearchDelayedRunnable(this), 500L);


            inputView.setOnEditorActionListener(new SearchEditorActionListener(this));
            inputView.setOnKeyListener(new SearchKeyListener(this));

        }
    }

    //按钮回调方法
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_prdt_list_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs a new query from the text box. Example: with keyword "shoes" and an empty box, "shoes"
     * is written into the box with the cursor at the end, so searchParams.title becomes "shoes";
     * typed text is used as it is.
     */
    private void submitSearch(TextView source) {
        if (TextUtils.isEmpty(source.getText().toString())) {
            source.setText(keyword);
            Selection.setSelection((Spannable) source.getText(), source.length());
        }
        searchParams.title = source.getText().toString();

        if (sortHeader != null) {
            sortHeader.resetSort();
        }
        // Filters and paging are wiped before historyHelper.onRetry, so the new request does not
        // carry the previous query's categories, price range or page.
        releaseCache();
        saveHistory(searchParams.title);
        historyContainer.setVisibility(View.GONE);
        // Uses ptrLayout, which is set only once an ExitEvent has been handled.
        ptrLayout.showLoading();
        resetPaging();
        historyHelper.onRetry();
        hideKeyboard(this, inputView);
    }

    /**
     * Static entry point that lets listener classes holding the activity reach the private method.
     */
    static void submitSearch(ActivitySearchPrdtList2 activity, TextView source) {
        activity.submitSearch(source);
    }

    final void setSortBarVisible(boolean visible) {
        sortHeader.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the filter state to its unfiltered values: empty category and id lists, price bounds
     * of -1, page 0, loading and refreshing allowed, no selected index and hasMore off.
     */
    private void releaseCache() {
        searchParams.subCategories.clear();
        searchParams.categories.clear();
        searchParams.prdtIds.clear();
        searchParams.excludedIds.clear();
        searchParams.minValue = -1;
        searchParams.maxValue = -1;
        searchParams.page = 0;
        searchParams.loadable = true;
        searchParams.refreshable = true;
        searchParams.selectedIndex = -1;
        searchParams.hasMore = false;
        needsReset = true;
    }

    //处理点击搜索历史项后的搜索
    private static class SearchHandler extends Handler {
        /**
         * Held weakly so a message still queued after the activity is destroyed does not keep it
         * alive; handleMessage returns once the reference is cleared.
         */
        private WeakReference<ActivitySearchPrdtList2> activityRef;

        public SearchHandler(ActivitySearchPrdtList2 activity) {
            activityRef = new WeakReference<ActivitySearchPrdtList2>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivitySearchPrdtList2 activity = activityRef.get();
            if (activity == null)
                return;
            if (activity.enabled) {
                // The message object carries the tapped history word; it becomes both the query
                // and the box text, with the cursor placed after it.
                String selectedWord = (String) msg.obj;
                activity.saveHistory(selectedWord);
                activity.searchParams.title = selectedWord;
                activity.inputView.setText(selectedWord);
                activity.inputView.setSelection(selectedWord.length());
                activity.ptrLayout.showLoading();
                if (activity.sortHeader != null) {
                    activity.sortHeader.resetSort();
                }
                // Same reset as submitSearch: filters, then sort fields, then the request.
                activity.releaseCache();
                activity.resetPaging();
                activity.historyHelper.onRetry();
                activity.hideKeyboard(activity, activity.inputView);
                activity.historyContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Parses the stored JSON array into a list; with nothing stored it returns an empty
     * LinkedList, so the adapter shows no rows.
     */
    final List<String> loadHistory() {
        List<String> history = new LinkedList<String>();
        String serial = AppPrefs.getSearchKeys(this);
        if (!TextUtils.isEmpty(serial)) {
            Gson parser = new Gson();
            history = parser.fromJson(serial, history.getClass());
        }
        return history;
    }

    /**
     * Keeps recent queries most-recent-first, without duplicates and with at most six entries.
     * Example: stored [a,b,c,d,e,f] with key c gives [c,a,b,d,e,f]; key g gives seven entries,
     * diff is 1 and the last entry, f, is dropped.
     */
    private void saveHistory(String key) {
        String serial = AppPrefs.getSearchKeys(this);
        Gson parser = new Gson();
        List<String> history = new LinkedList<String>();
        if (!TextUtils.isEmpty(serial)) {
            history = parser.fromJson(serial, history.getClass());
            // A stored value that parses to null is replaced by an empty list so the steps below
            // can run.
            if (history == null) {
                history = new LinkedList<String>();
            }
        }
        if (!TextUtils.isEmpty(key)) {
            // Walks backwards so that removing an entry does not shift indices still to be
            // checked.
            for (int i = history.size() - 1; i >= 0; i--) {
                if (history.get(i).equals(key)) {
                    history.remove(i);
                }
            }
            history.add(0, key);
        }
        // Runs even for an empty key, so an over-long stored list is still trimmed before it is
        // written back.
        if (history.size() > 6) {
            int diff = history.size() - 6;
            history.subList(history.size() - diff, history.size()).clear();
        }
        AppPrefs.setSearchKeys(this, parser.toJson(history));
    }

    private void hideKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    final void showKeyboard(Context context, View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * Resets the sort fields: sortType to 0, filterId and sortOrder to -1.
     */
    private void resetPaging() {
        searchParams.sortType = 0;
        searchParams.filterId = -1;
        searchParams.sortOrder = -1;
    }


}
