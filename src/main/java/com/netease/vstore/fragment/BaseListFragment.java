/*
 * Abstract base for fragments that show a pull-to-refresh RecyclerView of units, loaded page by
 * page for the source type a subclass returns. A subclass must assign ptrFrame and backToTopButton
 * and then call initList. initList builds the RecyclerView, the adapter and the listeners, and it
 * starts the first load unless the source type is 6. Loads run through RefreshHelper, whose
 * execute sends the request with dataCallback. MutativeUnitListCallback then fills the adapter and
 * listData, and the helper's other hooks switch the frame between its loading, empty and error
 * states. The package's listeners and callback reach listData, adapter and refreshHelper directly
 * as package fields.
 */
package com.netease.vstore.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.netease.service.protocol.meta.MutativeUnitListReturn;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.LoadMoreHelper;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.adapter.UnitListAdapter;
import com.netease.vstore.helper.IntLoginAction;
import com.netease.vstore.filter.MutativeUnitListLoader;
import com.netease.vstore.vholder.CountDownController;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

public abstract class BaseListFragment extends BaseFragment {
    /**
     * Read by ListRefreshListener to choose the refresh tip; MutativeUnitListCallback sets this
     * and isSearchResult back to false after every successful load.
     */
    boolean isSearch = false;
    boolean isSearchResult = false;
    protected String pageTag;
    /**
     * Created at field initialisation, before onCreate runs. It reaches refreshHelper only through the
     * fragment.
     */
    protected RequestCallback<MutativeUnitListReturn> dataCallback = new MutativeUnitListCallback(this);
    protected PtrFrameLayout ptrFrame;
    protected ImageView backToTopButton;
    protected RecyclerView recyclerView;
    protected UnitListAdapter adapter;
    /**
     * Only the values 3 and 4 stop initList from setting headerOffset.
     */
    protected int layoutType;
    /**
     * Passed to adapter.loadUnits each time a reply replaces the whole list.
     */
    protected int headerOffset;
    private LinearLayoutManager layoutManager;
    /**
     * Created anew by each initList call; holds the cached pages and the paging values (hasNext,
     * groupOffset) that onActivityResult hands back to refreshHelper.
     */
    MutativeUnitListLoader listData;
    /**
     * Assigned in onCreate. initList, the listeners and the callbacks all use it, so onCreate must run
     * before initList.
     */
    RefreshHelper refreshHelper;

    public interface OnLoadedListener {
        void onLoaded();
    }

    /**
     * Links IntLoginAction's page-by-page loading to this fragment: execute sends the request for
     * one page index, and each state hook maps to a single ptrFrame view state.
     */
    class RefreshHelper extends IntLoginAction {
        private RefreshHelper() {
        }

        /**
         * Reports the inherited running flag; refreshIfNotLoading checks it so that a second
         * request is not started.
         */
        boolean isLoading() {
            return running;
        }

        @Override
        protected void execute(int pageIndex) {
            // The reply arrives at dataCallback, which is why that callback must exist before any
            // load starts; the trailing String array is empty.
            RequestFactory.getInstance().sendIntRequest(BaseListFragment.this.dataCallback, BaseListFragment.this.getSourceType(), pageIndex, new String[0]);
        }

        @Override
        public void onCancelled() {
            BaseListFragment.this.ptrFrame.showContent();
        }

        @Override
        public void onReset() {
            BaseListFragment.this.ptrFrame.hideLoading();
        }

        @Override
        public void onLoginStart() {
            BaseListFragment.this.ptrFrame.showEmpty();
        }

        @Override
        public void onLoginRequired() {
            BaseListFragment.this.ptrFrame.showNetworkError();
        }

        @Override
        public void onLoginFailed() {
            BaseListFragment.this.ptrFrame.showServerError();
        }
    }

    public abstract int getSourceType();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than when the field is declared, so any use of refreshHelper before
        // onCreate finds null.
        this.refreshHelper = new RefreshHelper();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdowns in the visible rows while the fragment is not in the foreground;
        // onResume starts them again.
        pauseVisibleHolders();
    }

    @Override
    public void onDestroy() {
        pauseVisibleHolders();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 150 restores the cached units and the scroll position reported by the closed page
        if (requestCode == 150 || resultCode == 150) {
            // Cached pages are appended again in list order; if listData, its unitLists or the
            // adapter is null, this step is skipped.
            if (!(this.listData == null || this.listData.unitLists == null || this.adapter == null)) {
                for (MutativeUnitListReturn unit : this.listData.unitLists) {
                    this.adapter.appendUnits(unit);
                }
            }
            if (!(data == null || this.layoutManager == null)) {
                // exit_position defaults to 0, and the row lands 1/3.5 of the screen height below
                // the top; for example, a 1960 px screen gives an offset of 560 px.
                this.layoutManager.scrollToPositionWithOffset(data.getIntExtra("exit_position", 0), (int) (DisplayUtils.getScreenHeight(getActivity()) / 3.5d));
            }
            // The cache is emptied after it is replayed, so a second result with code 150 appends
            // nothing more.
            if ((this.listData != null ? this.listData.unitLists : null) != null) {
                this.listData.unitLists.clear();
            }
            if (this.listData != null) {
                // hasNext equal to 1 means more pages exist; groupOffset is the next page index
                // that the last successful reply stored.
                this.refreshHelper.setResultCode(this.listData.hasNext == 1, this.listData.groupOffset);
            }
        }
    }

    /**
     * Subclasses may override this to return a listener. MutativeUnitListCallback asks for it
     * after each successful load and calls it only when the result is not null.
     */
    protected OnLoadedListener createOnLoadedListener() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVisibleHolders();
    }

    protected void initList() {
        this.listData = new MutativeUnitListLoader();
        // For example, layoutType 0 on a 1080 px wide screen gives a headerOffset of 1080.
        if (!(this.layoutType == 3 || this.layoutType == 4)) {
            this.headerOffset = DisplayUtils.getScreenWidth(getActivity());
        }
        this.recyclerView = new RecyclerView(getActivity());
        // Mode 2 is View.OVER_SCROLL_NEVER, so the list shows no edge effect.
        this.recyclerView.setOverScrollMode(2);
        this.recyclerView.setBackgroundColor(Color.parseColor("#ededed"));
        this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // When a row leaves the window, its countdown holder gets onRecycle.
        this.recyclerView.addOnChildAttachStateChangeListener(new ViewHolderRecycleListener(this));
        this.ptrFrame.setupContentView(this.recyclerView);
        this.ptrFrame.setStateHelper(new DefaultStateViewFactory(getActivity()));
        this.adapter = new UnitListAdapter(getActivity(), this.ptrFrame, this, this.listData);
        this.backToTopButton.setOnClickListener(new BackToTopClickListener(this));
        this.recyclerView.setAdapter(this.adapter);
        // Scroll-threshold events show or hide backToTopButton, and load-more events resume
        // refreshHelper.
        LoadMoreHelper.setLoadMoreListener(this.recyclerView, 2, new ListLoadStateListener(this));
        this.ptrFrame.setRefreshListener(new ListRefreshListener(this));
        // unitIndex takes the source type. Type 6 skips the automatic first load, so that list
        // stays empty until a refresh is started some other way.
        this.listData.unitIndex = getSourceType();
        if (this.listData.unitIndex != 6) {
            refreshList();
        }
    }

    /**
     * Unlike refreshList, this does nothing while a request is running.
     */
    protected void refreshIfNotLoading() {
        if (!this.refreshHelper.isLoading()) {
            this.ptrFrame.showLoading();
            this.refreshHelper.onRetry();
        }
    }

    protected void refreshList() {
        // Always shows the loading state and restarts the helper, even if a request is already
        // running.
        this.ptrFrame.showLoading();
        this.refreshHelper.onRetry();
    }

    /**
     * Walks the completely visible positions and skips positions with no view. Only view tags
     * that implement CountDownController are called.
     */
    protected void resumeVisibleHolders() {
        if (this.recyclerView != null) {
            LinearLayoutManager m = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            int startPosition = m.findFirstCompletelyVisibleItemPosition();
            // The end bound is read again on each pass. When no item is fully visible, both ends
            // are -1, findViewByPosition gives null, and nothing is resumed.
            for (int i = startPosition; i <= m.findLastCompletelyVisibleItemPosition(); i++) {
                View item = m.findViewByPosition(i);
                if (item != null) {
                    Object vHolder = item.getTag();
                    if (vHolder instanceof CountDownController) {
                        ((CountDownController) vHolder).onAttach();
                    }
                }
            }
        }
    }

    /**
     * Walks the visible positions and skips positions with no view. Only view tags
     * that implement CountDownController are called.
     */
    protected void pauseVisibleHolders() {
        if (this.recyclerView != null) {
            LinearLayoutManager m = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            int startPosition = m.findFirstVisibleItemPosition();
            // This uses the partly visible bounds, so it can reach rows that resumeVisibleHolders
            // skips, such as a row cut off at the bottom edge.
            for (int i = startPosition; i <= m.findLastVisibleItemPosition(); i++) {
                View item = m.findViewByPosition(i);
                if (item != null) {
                    Object vHolder = item.getTag();
                    if (vHolder instanceof CountDownController) {
                        ((CountDownController) vHolder).onDetach();
                    }
                }
            }
        }
    }
}
