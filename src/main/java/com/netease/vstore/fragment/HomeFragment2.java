/*
 * Builds the home deals page: a pull-to-refresh ListView whose header holds the image banner, the
 * task icon, a recommended-products strip and some content text. initViews wires the views and the
 * helper listeners, shows the loading state and sends the banner and deals-list requests, whose
 * callbacks fill the header and the list. The banner auto-scrolls while the fragment is resumed or
 * shown, and stops on pause, hide and destroy. The helper classes keep a reference to the fragment
 * and read or set its package-private views and flags.
 */
package com.netease.vstore.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.netease.service.protocol.meta.BannerInfo;
import com.netease.service.protocol.meta.PoSummaryVO;
import com.netease.service.protocol.meta.PoVOList;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.LoadMoreHelper;
import com.netease.vstore.adapter.GoodListAdapter;
import com.netease.vstore.adapter.RecmPrdtAdapter;
import com.netease.vstore.helper.LoginActionBase;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.banner.FlashNowBannerView;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment implements CategoryPageLifecycle {

	private TextView recmTitle;
	private HorizontalListView promotionBanner;
	RecmPrdtAdapter promotionAdapter;
	/**
	 * Created in initViews and handed to GoodListAdapter as its data.
	 */
	List<PoSummaryVO> recmPrdts;
	PtrFrameLayout ptrLayout;
	in.srain.cube.views.ptr.state.DefaultStateViewFactory stateHelper;
	ListView listView;
	GoodListAdapter adapter;
	FlashNowBannerView bannerView;
	private List<String> tags;
	View headerView;
	private View recmLayout;
	TextView contentText;
	LoadingImageView taskIcon;
	ImageView backToTop;

	/**
	 * Set when the views are built and after each refresh triggered from onShow. While it is null,
	 * needsRefresh returns false.
	 */
	private Time lastRefreshTime;

	/**
	 * Only the first extra is kept, under "statis", and onCreate reads it back as pageTitle. With no
	 * extras, pageTitle is not assigned here.
	 */
	public static HomeFragment2 newInstance(Context ctx, String... extract) {
		HomeFragment2 frag;
		if (extract != null && extract.length > 0) {
			Bundle bundle = new Bundle();
			bundle.putString("statis", extract[0]);
			// instantiate stores the bundle as the fragment's arguments, so getArguments returns
			// it in onCreate, including after the fragment is re-created.
			frag = (HomeFragment2) android.support.v4.app.Fragment.instantiate(ctx, HomeFragment2.class.getName(), bundle);
		} else {
			frag = (HomeFragment2) android.support.v4.app.Fragment.instantiate(ctx, HomeFragment2.class.getName());
		}

		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			pageTitle = bundle.getString("statis");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home_new, container, false);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// bannerView is null if onCreateView never ran, so every lifecycle hook checks it first.
		if (bannerView != null) {
			bannerView.stopAutoScroll();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (bannerView != null) {
			bannerView.stopAutoScroll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerView != null) {
			bannerView.startAutoScroll();
		}
	}

	@Override
	public void onShow() {
		Time currentTime = new Time();
		currentTime.setToNow();

		// When the 10:00 boundary has passed since the last refresh, the data is reloaded and the timestamp is reset.
		// It is reset only once the list exists.
		if (needsRefresh(lastRefreshTime, currentTime)) {
			if (listView != null) {
				refreshData();
				lastRefreshTime.setToNow();
			}
		}

		if (bannerView != null) {
			bannerView.startAutoScroll();
		}
	}

	@Override
	public void onLoad() {
	}

	@Override
	public void onHide() {
		if (bannerView != null) {
			bannerView.stopAutoScroll();
		}
	}

	/**
	 * Runs once per view creation and must finish before any method that touches listView,
	 * ptrLayout or bannerView. It ends by showing the loading state, sending the first requests,
	 * starting the refresh clock and attaching the scroll listener.
	 */
	private void initViews(View rootView) {
		tags = new ArrayList<String>();
		recmPrdts = new ArrayList<PoSummaryVO>();

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because it becomes a list header rather than a child of a
		// layout.
		headerView = inflater.inflate(R.layout.view_header_new_good_list, null);
		headerView.findViewById(R.id.head_recm_prdt_more).setOnClickListener(clickListener);
		recmLayout = headerView.findViewById(R.id.head_recm_prdt_layout);
		recmTitle = (TextView) headerView.findViewById(R.id.head_recm_prdt_title);
		promotionBanner = (HorizontalListView) headerView.findViewById(R.id.promotion_banner);
		promotionBanner.setOnItemClickListener(new RecmItemClickListener(this));
		contentText = (TextView) headerView.findViewById(R.id.content);

		taskIcon = (LoadingImageView) headerView.findViewById(R.id.task_icon);
		taskIcon.setOnClickListener(clickListener);
		ptrLayout = (PtrFrameLayout) rootView.findViewById(R.id.ptr);

		stateHelper = new in.srain.cube.views.ptr.state.DefaultStateViewFactory(getActivity());
		ptrLayout.setStateHelper(stateHelper);
		// A color of 0 is fully transparent in ARGB.
		ptrLayout.setBackgroundColor(0);

		listView = new ListView(getActivity());
		listView.setDivider(null);
		ptrLayout.setupContentView(listView);
		listView.setOnItemClickListener(itemClickListener);

		ptrLayout.setRefreshListener(new HomeRefreshHandler2(this));

		bannerView = (FlashNowBannerView) headerView.findViewById(R.id.bannerview);
		bannerView.setPtrParent(ptrLayout);

		backToTop = (ImageView) rootView.findViewById(R.id.back_to_top);
		backToTop.setOnClickListener(clickListener);

		// The header is added before setAdapter, which older Android versions require, and it
		// starts out gone.
		listView.addHeaderView(headerView);
		headerView.setVisibility(View.GONE);

		adapter = new GoodListAdapter(getActivity(), recmPrdts);
		listView.setAdapter(adapter);

		ptrLayout.showLoading();

		loadData();

		// The refresh clock starts at first load, so onShow measures the 10:00 boundary from this
		// moment.
		lastRefreshTime = new Time();
		lastRefreshTime.setToNow();

		// BackToTopListener toggles backToTop from this list's scroll threshold.
		LoadMoreHelper.setLoadMoreListener(listView, new BackToTopListener(this));
	}

	/**
	 * Sends the banner request and the list request with pageTitle. Unlike refreshData, it leaves
	 * refreshing and loadingMore unchanged.
	 */
	private void loadData() {
		RequestFactory.getInstance().createIdsRequest(bannerCallback);
		RequestFactory.getInstance().createListRequest(poCallback, null, page, pageSize, pageTitle);
		firstLoad = false;
	}

	/**
	 * Called from onShow and from the pull handler. It marks a refresh rather than a load-more and
	 * resends both requests, but this list request omits pageTitle.
	 */
	final void refreshData() {
		refreshing = true;
		loadingMore = false;
		RequestFactory.getInstance().createIdsRequest(bannerCallback);
		RequestFactory.getInstance().createListRequest(poCallback, null, page, pageSize);
		firstLoad = false;
	}

	private AdapterView.OnItemClickListener itemClickListener = new PoItemClickListener(this);

	boolean refreshing = false;
	boolean loadingMore = false;
	/**
	 * page and pageSize are passed unchanged to every list request this class sends.
	 */
	private int page = 1;
	private int pageSize = -1;
	boolean firstLoad = true;
	boolean networkFailed = false;
	boolean noNetwork = false;
	boolean loadFailed = false;

	/**
	 * Field initializers run at construction, so these callbacks hold the fragment before its
	 * views exist.
	 */
	private RequestCallback<BannerInfo> bannerCallback = new BannerDataCallback(this);
	private RequestCallback<PoVOList> poCallback = new DealsDataCallback(this);

	LoginActionBase loginAction = new EmptyStateCallback(this);

	private View.OnClickListener clickListener = new HeaderClickListener(this);

	/**
	 * Returns true when the two times fall on different days of the month. It also returns true on
	 * the same day when the last refresh came before 10:00 and now is 10:00 or later. Example:
	 * last 09:30 and now 10:05 on the same day gives true. Last 10:30 and now 18:00 gives false,
	 * and so do last 08:00 and now 09:59.
	 */
	private boolean needsRefresh(Time lastRefreshTime, Time currentTime) {
		// A missing time means no refresh. lastRefreshTime is null until initViews runs.
		if (lastRefreshTime == null || currentTime == null) {
			return false;
		}

		if (lastRefreshTime.monthDay == currentTime.monthDay) {
			if (lastRefreshTime.hour >= 10 || currentTime.hour < 10) {
				return false;
			}
		}
		return true;
	}

}
