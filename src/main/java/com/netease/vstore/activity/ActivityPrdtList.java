/*
 * Runs a product list screen for one id and id type. start and startByShop put the id, the id type
 * and an optional tag into an Intent. onCreate builds a ProductSearchList query from them, wires
 * the sort header, and hands the query to a PrdtListFragment through a bundle. Results come back
 * through the static forwarders, which change that shared query and refresh the adapter. The
 * adapter, the pull-to-refresh layout and the load-more listener are only taken from the fragment
 * when an ExitEvent arrives, so onActivityResult and onPrdtsLoaded need that event to have come
 * first.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.netease.service.protocol.meta.FilterVO;
import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.protocol.meta.PrdtSummary;
import com.netease.service.protocol.meta.ShareVO;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.adapter.PrdtGridAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.ExitEvent;
import com.netease.vstore.fragment.PrdtListFragment;
import com.netease.vstore.helper.IntLoginAction;
import com.netease.vstore.transfer.BundleBuilder;
import com.netease.vstore.transfer.ProductListChangedEvent;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.filter.ProductSearchList;
import com.netease.vstore.view.BackToTopController;
import com.netease.vstore.view.SortHeaderView1;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

public class ActivityPrdtList extends BaseToolbarActivity implements IEventSubscriberMain {

	/**
	 * The fragment's bundle gets this same query in onCreate; sort resets, filters and loaded
	 * items all change it.
	 */
	ProductSearchList query;
	PrdtListFragment prdtListFragment;
	PrdtGridAdapter adapter;
	
	PtrFrameLayout ptrLayout;
	
	SortHeaderView1 sortHeader;

    String poId;
    int idType;

	boolean hasShopName = false;
	
	/**
	 * Becomes false after the first non-null filter or after a result with request code 0, so
	 * setCategories sees true only once.
	 */
	private boolean firstLoad = true;
	
	// 是否有分享信息，如果有时给分享按钮赋值时设为TRUE
	private boolean hasShare = false;
	private View.OnClickListener shareClickListener;
	private View.OnClickListener collectClickListener = new ActivityPrdtListFavoriteClickListener(this);
	
	private BackToTopController.LoadMoreListener stateListener = new ActivityPrdtListRetryListener(this);
	
	RequestCallback<PrdtListVO> prdtListCallback = new ActivityPrdtListLoadCallback(this);
	RequestCallback<Integer> collectStateCallback = new ActivityPrdtListUnfavoriteCallback(this);
	RequestCallback<Integer> collectCallback = new ActivityPrdtListFavoriteCallback(this);
	IntLoginAction pageHelper = new ActivityPrdtListPagingHelper(this);
	
	/**
	 * These static forwarders give other classes in the package a way to reach the private methods
	 * below.
	 */
	static void updateFilter(ActivityPrdtList list, FilterVO filter) {
		list.applyFilter(filter);
	}
	
	static void updateShare(ActivityPrdtList list, ShareVO share) {
		list.setShare(share);
	}
	
	static void showLoadedPrdts(ActivityPrdtList list, PrdtSummary[] prdts) {
		list.onPrdtsLoaded(prdts);
	}
	
	/**
	 * Only the first statisTag is used; the rest are ignored.
	 */
	public static void start(Context context, String poId, int idType, String... statisTag) {
		Intent intent = new Intent(context, ActivityPrdtList.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("poId", poId);
		intent.putExtra("PrdtListIdType", idType);

        if(statisTag != null && statisTag.length > 0) {
            intent.putExtra("statis", statisTag[0]);
        }

		context.startActivity(intent);
	}
	
	/**
	 * The id type is fixed at 4, which checkIdType accepts, and the shop name later becomes the
	 * title.
	 */
	public static void startByShop(Context context, String poId, String shopName, String... statisTag) {
		Intent intent = new Intent(context, ActivityPrdtList.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intent.putExtra("shopname", shopName);
		intent.putExtra("poId", poId);

        intent.putExtra("PrdtListIdType", 4);
        if(statisTag != null && statisTag.length > 0) {
            intent.putExtra("statis", statisTag[0]);
        }

		context.startActivity(intent);
	}
	
	/**
	 * Returns the shared query typed as ProductListState, so callers work on the same state as
	 * this screen.
	 */
	public ProductListState initTitleBar() {
		return query;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_prdt_list_layout);
		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		
		// Defaults to -1 when the extra is absent; -1 is not in checkIdType's list, so the screen
		// finishes.
		idType = intent.getIntExtra("PrdtListIdType", -1);
		poId = intent.getStringExtra("poId");
		String shopName = intent.getStringExtra("shopname");
		if (!TextUtils.isEmpty(shopName)) {
			setTitle(shopName);
			hasShopName = true;
		}
		
		
		query = new ProductSearchList();
		// minCount carries the id type and category carries the shop name, which is null for
		// start().
		query.query = poId;
        query.minCount = idType;
        query.category = shopName;

		// finish() only schedules the close, so the setup below still runs for unknown id types.
		checkIdType(idType);
		
		// Only id type 1 gets the collect button on the right; its icon and listener are set later
		// in releaseCache.
		if (idType == 1) {
			setRightButtonVisible(true);
			setRightButtonBackground(R.drawable.pdtlist_icon_collect);
		} else {
			setRightButtonVisible(false);
		}
		
		
		sortHeader = (SortHeaderView1)this.findViewById(R.id.prdt_list_sort_header);
        sortHeader.setDefaultClickListener(new ActivityPrdtListResetClickListener(this));
		sortHeader.setPriceClickListener(new ActivityPrdtListPriceSortClickListener(this));
		sortHeader.setFilterClickListener(new ActivityPrdtListFilterClickListener(this));
		prdtListFragment = new PrdtListFragment();
		
		BundleBuilder builder = new BundleBuilder(this);
		builder.putObject("prdtList", query);
		builder.getBundle().putInt("load_more_type", 100);
		builder.applyToFragment(prdtListFragment);
		
		// replace() swaps out any fragment already in the container instead of stacking a second
		// one.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.prdt_list_fragment_container, prdtListFragment);
		ft.commit();


	}
	
	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Code 0 with more pages pending clears hasMore, reloads through the paging helper and
	    // jumps to the top. Code 100 keeps the items: load-more stays on only while startOffset is
	    // 1, and the list scrolls to exit_position, or to 0 without data.
	    if (requestCode == 0 && query.hasMore) {
	        query.hasMore = false;
	        firstLoad = false;
	        showLoading(true);
	        pageHelper.onRetry();
	        prdtListFragment.scrollToPosition(0);
        } else if (requestCode == 100) {
	        adapter.notifyDataSetChanged();
            prdtListFragment.getContainer().setLoadMoreEnabled(query.startOffset == 1);
            prdtListFragment.getContainer().onLoadComplete();
            pageHelper.setResultCode(query.startOffset == 1, query.page);
            if(data != null) {
                int exitPosition = data.getIntExtra("exit_position", 0);
                prdtListFragment.scrollToPosition(exitPosition);
            }
	   }
	}
	
	/**
	 * Every posted event reaches this method, but only ExitEvent is handled. It fetches the views
	 * from the fragment, sets the empty-state text and starts an automatic refresh.
	 */
	public void onEventMainThread(Object event) {
		if (event != null && event instanceof ExitEvent) {
			adapter = prdtListFragment.getAdapter();
			DefaultStateViewFactory stateViewFactory = prdtListFragment.getStateHelper();
			if (stateViewFactory != null) {
				stateViewFactory.setCustomState(getResources().getDrawable(R.drawable.empty_icon_nogoods), "暂时还没有商品~", null, null, null);
			}
			ptrLayout = prdtListFragment.getPtrFrameLayout();
			if (ptrLayout != null) {
				ptrLayout.setRefreshListener(new ActivityPrdtListRefreshHandler(this));
				ptrLayout.autoRefresh();
			}
			
			BackToTopController backToTop = prdtListFragment.getContainer();
			if (backToTop != null) {
			    backToTop.setLoadMoreListener(stateListener);
			}
			
			// The sort goes back to its defaults before onRetry, so the reload uses the default
			// order.
			resetSort();
			pageHelper.onRetry();
		}
	}
	
	
	/**
	 * Accepted id types fall through to break; any other value, including -1, closes the screen.
	 */
	private void checkIdType(int idType) {
		switch (idType) {
        case 1:
        case 2:
        case 3:
            // 店铺
        case 4:
        case 22:
        case 23:
        case 20:
        case 21:
        case 30:
        case 31:
        case 32:
        case 33:
        case 40:
        case 41:
        case 42:
        case 43:
        case 50:
        case 51:
        case 52:
        case 53:
            break;
        default:
			finish();
		}
	}
	
	/**
	 * A null share only clears hasShare and keeps the old listener; releaseCache checks only
	 * hasShare.
	 */
	private void setShare(ShareVO share) {
		if (share != null) {
			hasShare = true;
			shareClickListener = new ActivityPrdtListShareClickListener(this, share);
		} else {
			hasShare = false;
		}
	}
	

	
	/**
	 * While the paging helper is pending, items are appended; otherwise they replace the list and
	 * the view jumps to the top. An empty or null page clears the list only when nothing is
	 * pending, so an empty next page keeps what is shown.
	 */
	private void onPrdtsLoaded(PrdtSummary[] prdts) {
		if (prdts != null && prdts.length != 0) {
			if (pageHelper.isPending()) {
				query.addItems(prdts);
			} else {
				query.setItems(null);
				query.setItems(prdts);
			}

			// The change event is posted before the adapter refresh, so subscribers see the new
			// items first.
			EventBus.getDefault().post(new ProductListChangedEvent());

			adapter.notifyDataSetChanged();
			
			if (!pageHelper.isPending()) {
				prdtListFragment.scrollToPosition(0);
			}
		} else if(!pageHelper.isPending()){
		    query.setItems(null);
            adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Sets up the toolbar. Any id type other than 1 uses mode 2, or 3 with a share button. Type 1
	 * always shows collect and uses mode 3, or 4 with share.
	 */
	final void releaseCache() {
				
        if (idType != 1) {
			if (hasShare) {
				this.setToolbarMode(3);
				this.setLeftButtonBackground(R.drawable.pdtlist_icon_share);
				this.setLeftButtonClickListener(shareClickListener);
			} else {
				this.setToolbarMode(2);
			}
		} else {

            // A limit of 0 shows the plain collect icon; any other value shows the pressed one.
            if(query.limit == 0) {
                setRightButtonBackground(R.drawable.pdtlist_icon_collect);
            } else {
                this.setRightButtonBackground(R.drawable.pdtlist_icon_collect_prs);
            }
            this.setRightButtonClickListener(this.collectClickListener);

			if (hasShare) {
				this.setToolbarMode(4);
				this.setLeftButtonBackground(R.drawable.pdtlist_icon_share);
				this.setLeftButtonClickListener(shareClickListener);
			
			} else {
				this.setToolbarMode(3);
			}
		}

	}
	
	
	/**
	 * A null filter leaves the categories unchanged and does not use up the firstLoad flag.
	 */
	private void applyFilter(FilterVO data) {
		if (data != null) {
			query.setCategories(data.filterList1, data.filterList2, firstLoad);
			firstLoad = false;
		}
	}
	
	/**
	 * Sets the same 0, -1, -1 defaults that ActivityPrdtsFilter uses for its sort snapshot.
	 */
	private void resetSort() {
		query.sortType = 0;
		query.filterId = -1;
		query.sortOrder = -1;
	}
	
}
