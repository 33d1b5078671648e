/*
 * Displays a two-column, pageable product grid for one category id passed as "poId", with sort
 * tabs and a filter popup. Every load calls requestCategoryGoods with the current sortType,
 * selectedFilterIds and offsets, and stores the returned requestId. dataListener accepts only the
 * response with that id, then clears prdtList for a first page or appends for later pages. Sort
 * tabs change sortType and confirming the popup rebuilds selectedFilterIds, and both then reload
 * from offset 0. The loading flag keeps scroll-triggered page loads from overlapping.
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.service.Utils.VsUtils;
import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.FilterGroup;
import com.netease.service.protocol.meta.KeyPair;
import com.netease.service.protocol.meta.PrdtSummary;
import com.netease.service.protocol.meta.PrdtSummaryList;
import com.neteaseyx.paopao.R;
import com.netease.vstore.adapter.ProductGridAdapter;
import com.netease.vstore.helper.StatisticsHelper;
import com.netease.vstore.viewhelper.LoadingHelper;
import com.netease.vstore.view.BrandGoodOrderTab;
import com.netease.vstore.view.GoodCategoryDeleteLayout;
import com.netease.vstore.view.GoodPopFilterCategoryLayout;
import com.netease.vstore.view.OnKeyPairClickListener;
import com.netease.vstore.view.OnOrderTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityCategoryGoodList extends BaseToolbarActivity {

	/**
	 * Holds 5 dp until initGrid converts it to pixels in place, so the conversion must happen only
	 * once.
	 */
	private int gridPadding = 5;
	private RelativeLayout popupContent;
	private int columnWidth;
	int pageSize = 60;
	/**
	 * Offset of the page being requested; 0 tells dataListener to replace the list instead of
	 * appending to it.
	 */
	long pageOffset = 0;
	/**
	 * Offset returned by the last successful response, used as the start of the next page.
	 */
	long nextOffset = 0;
	/**
	 * 0 is the default order; -1 and 1 belong to sort tab 1, -3 and 3 to sort tab 2, and the sign
	 * flips on repeated taps in updateSortOrder.
	 */
	int sortType = 0;
	private int selectedTab = 0;
	/**
	 * Id of the latest request, -1 before the first one. Responses with any other id are dropped,
	 * so an older request that finishes late cannot overwrite newer results.
	 */
	int requestId = -1;
	boolean loading = false;
	GoodCategoryDeleteLayout deleteLayout;
	private TextView filterNameView;
	GoodPopFilterCategoryLayout filterLayout;

	private TextView resetButton;
	private TextView confirmButton;
	LinearLayout tabContainer;
	BrandGoodOrderTab orderTab;
	FilterGroup[] filterGroups;
	PopupWindow popupWindow;
	private View filterMask;
	private ValueAnimator showAnimator;
	private ValueAnimator hideAnimator;
	ImageView backButton;
	private GridView gridView;
	PullToRefreshGridView pullRefreshGrid;
	ProductGridAdapter goodAdapter;
	List<PrdtSummary> prdtList;
	boolean needRefresh;
	LoadingHelper loadingHelper;
	String poId;
	/**
	 * Selected filter ids joined with "_", or null when no filter applies.
	 */
	String selectedFilterIds;
	/**
	 * Last confirmed selection, used to restore the popup's checked items when it is reopened.
	 */
	KeyPair selectedKeyPairs[];

	private ProtocolListener dataListener = new ProtocolListener() {
		@Override
		public void onProductListRequestFinish(int id, final int error, final Object response) {
			if(id == requestId) {
				// The list, adapter and views are only changed on the UI thread, because this
				// callback is not assumed to run there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(error == 0) {
							if(pageOffset == 0) {
								prdtList.clear();
							}
							PrdtSummaryList list = (PrdtSummaryList) response;
							if(list.data != null) {
								for(PrdtSummary prdtSummary : list.data) {
									prdtList.add(prdtSummary);
								}
							}
							if(list.filterList != null) {
								// Filter groups are only replaced when a response carries them, so
								// a page without filters keeps the groups the popup already uses.
								filterGroups = list.filterList;
							}
							nextOffset = list.nextOffset;
							goodAdapter.setHasMore(list.hasMore);
							goodAdapter.notifyDataSetChanged();
							// An empty first page shows the failure view; an empty later page just
							// completes the refresh.
							if(pageOffset == 0 && list.data == null) {
								loadingHelper.showFailure();
								pullRefreshGrid.f();
							} else {
								loadingHelper.hideLoading();
								pullRefreshGrid.onRefreshComplete();
							}
						} else {
							// A failed first page shows the failure view; a failed later page
							// keeps the loaded items and only shows the grid's load error.
							if(pageOffset == 0) {
								loadingHelper.showFailure();
							}
							pullRefreshGrid.showLoadError();
						}
						// Cleared after success and failure alike, so the next scroll can request
						// again.
						loading = false;
					}
				});
			}
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes prdtList directly, so grid positions must match list order.
			ActivityPrdtDetail.startWithPrdtId(ActivityCategoryGoodList.this, prdtList.get(position).prdtId);
		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.category_filter_confrim) {
				onFilterConfirmed();
				// Dismissing fires the popup's dismiss listener, which hides the filter mask.
				popupWindow.dismiss();
			} else if(v.getId() == R.id.category_filter_reset) {
				filterLayout.updateSelection();
			}
		}
	};

	private OnKeyPairClickListener tabItemListener = new OnKeyPairClickListener() {
		@Override
		public void onKeyPairClick(View view, int position, KeyPair keyPair) {
			// Id "-1" acts as the clear entry and drops the filter before the reload.
			if(keyPair.id.equals("-1")) {
				selectedFilterIds = null;
				deleteLayout.setVisibility(View.GONE);
			}
			if(keyPair == null) {
				deleteLayout.setVisibility(View.GONE);
			}
			loadProducts();
		}
	};

	private boolean popupVisible = false;
	private OnOrderTabSelectListener tabSelectListener = new OnOrderTabSelectListener() {
		@Override
		public void onOrderTabSelect(View view, int position) {
			onSortTabClick(view, position);
		}
	};

	public static void start(Context context, String id, String name) {
		Intent intent = new Intent(context, ActivityCategoryGoodList.class);
		// A context that is not an activity has no task to join, so the new-task flag is needed to
		// start the activity from it.
		if(!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("poId", id);
		intent.putExtra("poName", name);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_goods);
		// Registered before any request is issued and removed again in onDestroy.
		ProtocolManager.getInstance().addListener(dataListener);

		initViews2();
	}

	private void initViews2() {
		Intent intent = getIntent();
		if(!TextUtils.isEmpty(intent.getStringExtra("poName"))) {
			setTitle(intent.getStringExtra("poName"));
		}
		// Without a category id nothing can be requested, so the screen closes at once.
		if(intent == null || TextUtils.isEmpty(intent.getStringExtra("poId"))) {
			finish();
			return;
		}
		poId = intent.getStringExtra("poId");

		prdtList = new ArrayList<PrdtSummary>();
		tabContainer = (LinearLayout) findViewById(R.id.vs_good_bar);
		View goodGrid = findViewById(R.id.br_grid);

		loadingHelper = new LoadingHelper(this, goodGrid, 1);
		orderTab = (BrandGoodOrderTab) tabContainer.findViewById(R.id.vs_good_order_bar);
		orderTab.setOnTabSelectListener(tabSelectListener);
		orderTab.setTabsEnabled(true);
		filterMask = findViewById(R.id.category_filter_mask);
		backButton = (ImageView) findViewById(R.id.vs_title_bar_back_button);
		deleteLayout = (GoodCategoryDeleteLayout) findViewById(R.id.category_filter_delete_layout);
		deleteLayout.setOnTabItemClickListener(tabItemListener);

		initGrid();
		initAnimators();

		pullRefreshGrid.setOnScrollToPosListener(new VsGridViewListener() {
			@Override
			public void scrollToPos(int pos) {
				// Loads the next page once the scrolled position passes half of the loaded items,
				// unless a load is already running. For example, with 60 items position 31
				// triggers it, because 62 > 60.
				if(pos * 2 > prdtList.size() && !loading) {
					loadMoreProducts();
				}
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityCategoryGoodList.this.finish();
			}
		});

		pullRefreshGrid.setNoContentIcon(R.drawable.vs_common_empty_good_category);
		pullRefreshGrid.setNoContentString(R.string.vs_no_good_category);
		pullRefreshGrid.setNoContentSubString(R.string.vs_no_good_category_random_recommend);
		pullRefreshGrid.setOnLoadingListener(new PopPullToRefreshListener() {
			@Override
			public void onScroll(String time) {
				// Pull-to-refresh restarts from the first page, so the response replaces the list.
				pageOffset = 0;
				loadProducts();
			}
		});

		pullRefreshGrid.c();

	}

	private void updateTabHighlight(int position) {
		orderTab.setDiscountTabChecked(position == 2 ? true : false);
	}

	/**
	 * Both offsets are zeroed so the response clears prdtList; refreshes, sort changes and filter
	 * changes all reload through here.
	 */
	final void loadProducts() {
		showProgress(R.string.vs_partpage_pregress_info);
		loading = true;
		pageOffset = 0;
		nextOffset = 0;
		requestId = ProtocolManager.getInstance().requestCategoryGoods(pageSize, (int)pageOffset, (int)nextOffset, sortType, selectedFilterIds, poId);
	}

	private void loadMoreProducts() {
		showProgress(R.string.vs_partpage_pregress_info);
		loading = true;
		// Continues from the offset the last response returned; if that offset was 0, the listener
		// treats the result as a first page and clears the list.
		pageOffset = nextOffset;
		requestId = ProtocolManager.getInstance().requestCategoryGoods(pageSize, (int)pageOffset, (int)nextOffset, sortType, selectedFilterIds, poId);
	}

	private void initGrid() {
		pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.category_good_pull_grid);
		gridView = pullRefreshGrid.getRefreshableView();
		gridView.setOnItemClickListener(itemClickListener);
		gridPadding = VsUtils.dpToPx(this, gridPadding);

		gridView.setPadding(gridPadding, 0, gridPadding, 0);
		// The two columns share the screen width minus six paddings. For example, at 1080 px width
		// and 15 px padding each column is (1080 - 90) / 2 = 495 px.
		columnWidth = (getResources().getDisplayMetrics().widthPixels - gridPadding * 6) / 2;
		gridView.setNumColumns(2);
		goodAdapter = new ProductGridAdapter(this, prdtList, columnWidth, needRefresh);
		gridView.setAdapter(goodAdapter);
	}

	private void showFilterPopup(View anchor) {
		deleteLayout.setVisibility(View.GONE);
		// The popup content is inflated once and kept; later openings reload the first filter
		// group together with the last confirmed selection.
		if(popupContent == null) {
			LayoutInflater inflater = LayoutInflater.from(anchor.getContext());
			popupContent = (RelativeLayout) inflater.inflate(R.layout.vs_activity_category_filter, null, false);
			filterNameView = (TextView) popupContent.findViewById(R.id.category_filter_fixed_title);
			filterLayout = (GoodPopFilterCategoryLayout) popupContent.findViewById(R.id.category_dynamic_filter_layout);
			resetButton = (TextView) popupContent.findViewById(R.id.category_filter_reset);
			confirmButton = (TextView) popupContent.findViewById(R.id.category_filter_confrim);
			resetButton.setOnClickListener(clickListener);
			confirmButton.setOnClickListener(clickListener);

			// Only the first filter group is shown, and only after a response has supplied one.
			if(filterGroups != null && filterGroups.length > 0) {
				filterNameView.setText(filterGroups[0].name);
				filterLayout.setCategories(filterGroups[0].list);
			}
		}else{
			if(filterGroups != null && filterGroups.length > 0) {
				filterNameView.setText(filterGroups[0].name);
				filterLayout.setKeyPairs(filterGroups[0].list,selectedKeyPairs);
			}
		}

		if(popupWindow == null) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			int windowHeight = dm.heightPixels;
			// The popup fills the width and stops 70 dp short of the screen height.
			popupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT, windowHeight - VsUtils.dpToPx(this, 70.0F));
			// The background drawable, together with the focusable and outside-touchable settings,
			// lets a tap outside the popup dismiss it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
		}
		// The popup is shifted up 40 dp so it starts over the lower part of the tab container.
		popupWindow.showAsDropDown(tabContainer, 0, -VsUtils.dpToPx(this, 40.0F));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				toggleFilterMask();
			}
		});
		// Shows the mask now; the dismiss listener toggles it back, so each show is paired with
		// one hide.
		toggleFilterMask();
	}

	final void onFilterConfirmed() {
		KeyPair[] pairs = filterLayout.getSelectedKeyPair();
		StringBuilder stringBuilder = new StringBuilder();
		// Ids are joined with "_", so selected ids 12 and 34 give "12_34".
		for(int i = 0; i < pairs.length; i++) {
			KeyPair pair = pairs[i];
			// A "-1" entry stops the loop, and when it is the first entry the filter is cleared.
			if(pair.id.equals("-1")) {
				selectedFilterIds = null;
				break;
			}
			stringBuilder.append(pair.id);
			if(i != pairs.length - 1) {
				stringBuilder.append("_");
			}
		}
		if(stringBuilder.length() > 0) {
			selectedFilterIds = stringBuilder.toString();
		}
		selectedKeyPairs = pairs;
		deleteLayout.setKeyPairs(selectedKeyPairs);
		deleteLayout.setVisibility(View.VISIBLE);
		// The bar that lists the chosen filters is visible only while a filter applies.
		if(selectedFilterIds == null) {
			deleteLayout.setVisibility(View.GONE);
		} else {
			deleteLayout.setVisibility(View.VISIBLE);
		}
		loadProducts();
	}

	final void toggleFilterMask() {
		// popupVisible flips on every call, so it stays in step only while calls come in show and
		// dismiss pairs.
		if(!popupVisible)
			showAnimator.start();
		else
			hideAnimator.start();
		popupVisible = !popupVisible;
	}

	private void initAnimators() {
		// ArgbEvaluator blends each colour channel separately, whereas plain int interpolation of
		// packed ARGB values would pass through unrelated colours. The mask fades from transparent
		// to black at alpha 0x7f, about half opacity, over 250 ms.
		showAnimator = ObjectAnimator.ofInt(filterMask, "backgroundColor", 0, 0x7f000000);
		showAnimator.setDuration(250);
		showAnimator.setEvaluator(new ArgbEvaluator());

		hideAnimator = ObjectAnimator.ofInt(filterMask, "backgroundColor", 0x7f000000, 0);
		hideAnimator.setDuration(250);
		hideAnimator.setEvaluator(new ArgbEvaluator());
	}

	/**
	 * Tab position n is child n of orderTab: 0 is the default order, 1 and 2 are the sort tabs,
	 * and 3 is the filter tab.
	 */
	private void onSortTabClick(View view, int position) {

		TextView categoryText = (TextView) view.findViewById(R.id.tag);
		ImageView categoryImage = (ImageView) view.findViewById(R.id.indicator);

		if(position == 0) {
			sortType = 0;
			loadProducts();
			// Re-tapping the default tab still reloads but skips the highlight reset.
			if(selectedTab != position) {
				selectedTab = position;
				setTabTextHighlight(categoryText, true);
				resetTabs();
			}
		} else if(position == 3) {
			StatisticsHelper.logEvent("POPage", "SelectClick");
			setTabHighlight(categoryText, categoryImage, true);
			//展开抽屉所有动画
			showFilterPopup(orderTab);
		} else {
			// After the sort update, the default and filter tabs lose their highlight.
			updateSortOrder(categoryText, categoryImage, position);
			setTabTextHighlight((TextView) orderTab.getChildAt(0).findViewById(R.id.tag), false);
			setTabHighlight((TextView) orderTab.getChildAt(3).findViewById(R.id.tag),
			                    (ImageView) orderTab.getChildAt(3).findViewById(R.id.indicator), false);
			selectedTab = position;
			loadProducts();
		}
	}

	private void setTabTextHighlight(TextView categoryText, boolean highlight) {
		if(highlight) {
			categoryText.setTextColor(Color.parseColor("#f63760"));
		} else {
			categoryText.setTextColor(Color.parseColor("#4d4d4d"));
		}
	}

	private void updateSortOrder(TextView categoryText, ImageView categoryImage, int position) {
		setTabTextHighlight(categoryText, true);
		// From 0 or a positive code, a sort tab sets its negative code and the down arrow; from a
		// negative code it sets the positive one. For example, repeated tab 1 taps give 0 → -1 → 1
		// → -1, and tapping tab 2 while at -1 gives 3.
		if(sortType == 0) {
			categoryImage.setImageResource(R.drawable.vs_down_low_arrow);
			if(position == 1) {
				sortType = -1;
				StatisticsHelper.logEventWithValue("POPage", "PriceOrderClick", "1");
			} else if(position == 2) {
				sortType = -3;
				StatisticsHelper.logEventWithValue("POPage", "discountOrderClick", "1");
			}
		} else if(sortType == 1 || sortType == 3) {
			categoryImage.setImageResource(R.drawable.vs_down_low_arrow);
			if(position == 1) {
				sortType = -1;
				StatisticsHelper.logEventWithValue("POPage", "PriceOrderClick", "0");
			} else if(position == 2) {
				sortType = -3;
				StatisticsHelper.logEventWithValue("POPage", "discountOrderClick", "0");
			}
		} else if(sortType == -1 || sortType == -3) {
			categoryImage.setImageResource(2130837877);
			if(position == 1) {
				sortType = 1;
				StatisticsHelper.logEventWithValue("POPage", "PriceOrderClick", "1");
			} else if(position == 2) {
				sortType = 3;
				StatisticsHelper.logEventWithValue("POPage", "discountOrderClick", "1");
			}
		}
		// Resets the arrow and colour of the other sort tab: position 1 resets child 2 and
		// position 2 resets child 1.
		int otherTabIndex = 0;
		if(position == 1) {
			otherTabIndex = 2;
		} else if(position == 2) {
			otherTabIndex = 1;
		}
		if(otherTabIndex != 0) {
			ImageView image = (ImageView) orderTab.getChildAt(otherTabIndex).findViewById(R.id.indicator);
			TextView title = (TextView) orderTab.getChildAt(otherTabIndex).findViewById(R.id.tag);
			image.setImageResource(R.drawable.vs_good_order_bar_tab_arror);
			title.setTextColor(Color.parseColor("#4d4d4d"));
		}
	}

	private void setTabHighlight(TextView categoryText, ImageView categoryImage, boolean highlight) {
		if(highlight) {
			categoryImage.setImageResource(R.drawable.vs_good_order_bar_tab_high);
		} else {
			categoryImage.setImageResource(R.drawable.vs_filter_tab_arror);
		}
		setTabTextHighlight(categoryText, highlight);
	}

	private void resetTabs() {
		// Returns tabs 1 to 3 to their default arrows and grey text, matching a return to default
		// order.
		ImageView categorySale = (ImageView) orderTab.getChildAt(1).findViewById(R.id.indicator);
		ImageView categoryPrice = (ImageView) orderTab.getChildAt(2).findViewById(R.id.indicator);
		ImageView categorySelect = (ImageView) orderTab.getChildAt(3).findViewById(R.id.indicator);
		categorySale.setImageResource(R.drawable.vs_good_order_bar_tab_arror);
		categoryPrice.setImageResource(R.drawable.vs_good_order_bar_tab_arror);
		categorySelect.setImageResource(R.drawable.vs_filter_tab_arror);
		TextView categorySaleTv = (TextView) orderTab.getChildAt(1).findViewById(R.id.tag);
		TextView categoryPriceTv = (TextView) orderTab.getChildAt(2).findViewById(R.id.tag);
		TextView categorySelectTv = (TextView) orderTab.getChildAt(3).findViewById(R.id.tag);
		categorySaleTv.setTextColor(Color.parseColor("#4d4d4d"));
		categoryPriceTv.setTextColor(Color.parseColor("#4d4d4d"));
		categorySelectTv.setTextColor(Color.parseColor("#4d4d4d"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering keeps later responses from reaching this destroyed activity.
		ProtocolManager.getInstance().removeListener(dataListener);
		if(loadingHelper != null) {
			loadingHelper.release();
		}
	}
}
