/*
 * Shows a post with its product categories and comments in one vertical list, with horizontal
 * category strips pinned above and below it. Both strips share one CategoryAdapter, and
 * ScrollHandler keeps them aligned with the list while the user drags it. onCreate measures item
 * sizes, wires the many listener classes, each given this activity and reading or changing its
 * package-private fields, then requests the post with postDetailCallback while the state layout
 * shows loading. Favorite and share taps arrive as ActionHandler messages that send favorite
 * requests or open the share panel. Comment paging uses pageIndex and hasMoreComments, and the
 * comment box slides in and out through YoYo animations.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.netease.service.protocol.meta.CategoryItemVO;
import com.netease.service.protocol.meta.CommentVO;
import com.netease.service.protocol.meta.NextCommentsVO;
import com.netease.service.protocol.meta.PostDetailVO;
import com.netease.service.protocol.meta.ShareVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.adapter.CategoryAdapter;
import com.netease.vstore.adapter.PostDetailAdapter;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.helper.ShareHelper;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.state.DefaultStateViewFactory;
import in.srain.cube.views.ptr.state.StateLayout;

import java.lang.ref.WeakReference;

public class ActivityPostDetail extends BaseToolbarActivity implements
		CategoryAdapter.OnCategorySelectedListener {
	String postId;

	String statisticTag;

	CategoryAdapter categoryAdapter;

	RecyclerView detailRecyclerView;

	LinearLayout commentInputContainer;

	EditText commentInput;

	TextView commentSendView;

	RelativeLayout commentTopLayout;

	TextView commentCountText;

	LinearLayoutManager layoutManager;

	FrameLayout topCategories;

	FrameLayout bottomCategories;

	StateLayout stateLayout;

	DefaultStateViewFactory stateHelper4;

	PostDetailAdapter postAdapter;

	private ShareHelper shareHelper;

	ScrollCallback scrollListener;

	LinearLayoutManager bottomCategoryLayoutManager;

	LinearLayoutManager topCategoryLayoutManager;

	/**
	 * Comment paging starts at page 1; the load-more listener and NextCommentsCallback advance it.
	 */
	int pageIndex = 1;

	/**
	 * Holds the server's more-comments flag, starting at 0 until a response updates it.
	 */
	int hasMoreComments = 0;

	/**
	 * Position that ScrollHandler last received through msg.arg2.
	 */
	int lastScrollPos = 0;

	/**
	 * Pixel offset from computeOffset that is applied, negated, to both category strips.
	 */
	int scrollOffset = 0;

	/**
	 * Running sum of vertical scroll deltas; ScrollHandler adds msg.arg1 to it.
	 */
	int totalScroll = 0;

	/**
	 * Height of the list header above the first item, in pixels; set in onCreate and used by
	 * computeOffset.
	 */
	private int headerHeight;

	private int gapHeight;

	/**
	 * ScrollHandler moves the strips only while this equals SCROLL_STATE_DRAGGING.
	 */
	int scrollState = RecyclerView.SCROLL_STATE_IDLE;

	PostDetailVO postDetail = new PostDetailVO();

	boolean isFirstLoad = true;

	boolean isLoading = false;

	boolean isCategoryChosen = false;

	boolean isLoadingMore = false;

	boolean isFromDiscover = false;

	RequestCallback<PostDetailVO> postDetailCallback = new PostDetailLoadCallback(
			this);

	RequestCallback<NextCommentsVO> nextCommentsCallback = new NextCommentsCallback(
			this);

	RequestCallback<CommentVO> commentCallback = new CommentSubmitCallback(
			this);

    private RequestCallback<Integer> favoriteCallback = new FavoriteAddCallback(
            this);

	RequestCallback<Object> unfavoriteCallback = new FavoriteRemoveCallback(
			this);

	/**
	 * Only the first statistic tag is stored. FLAG_ACTIVITY_CLEAR_TOP makes an instance already in
	 * the task come to the top, closing the activities above it.
	 */
	public static void start(Context context, String id,
			boolean isFromDiscover, String... statisticTags) {
		Intent intent = new Intent(context, ActivityPostDetail.class);
		intent.putExtra("id", id);
		intent.putExtra("isFromDiscover", isFromDiscover);
		if (statisticTags != null && statisticTags.length > 0) {
			intent.putExtra("statis", statisticTags[0]);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_detail_layout);
		setToolbarMode(3);
		setCartButton();
		setBackClickListener(onClickListener);
		stateLayout = (StateLayout) findViewById(R.id.post_detail_state);
		stateHelper4 = new DefaultStateViewFactory(this);
		stateHelper4.setCustomState(getResources().getDrawable(R.drawable.empty_icon_nogoods),
				"暂时没有内容~", null, null, null);
		stateLayout.setStateHelper(stateHelper4);
		stateLayout.showLoading();

		ActionHandler handler = new ActionHandler(this);
		shareHelper = new ShareHelper(this, "PostDetail");

		final ImageView backToTopButton = (ImageView) findViewById(R.id.post_detail_back_to_top);
		assert backToTopButton != null;
		backToTopButton.setVisibility(View.GONE);

		commentInputContainer = (LinearLayout) findViewById(R.id.post_detail_comment_input_container);
		commentInput = (EditText) findViewById(R.id.post_detail_comment_input);
		commentSendView = (TextView) findViewById(R.id.post_detail_comment_send);
		commentTopLayout = (RelativeLayout) findViewById(R.id.post_detail_comment_top_layout);
		commentCountText = (TextView) findViewById(R.id.post_detail_comment_count_text);

		// Fits 4.5 items across after 56dp of padding: with a 1080px screen at density 3, (1080 -
		// 168) / 4.5 truncates to 202, so maxItemHeight is 277, headerHeight 271 and gapHeight
		// 235. A non-positive width falls back to 67dp.
		int screenWidth = DisplayUtils.getScreenWidth(this);
		int itemWidth = screenWidth > 0 ? (int) ((screenWidth - DisplayUtils
				.dpToPx(this, 56)) / 4.5) : DisplayUtils.dpToPx(this, 67);
		int maxItemHeight = itemWidth + DisplayUtils.dpToPx(this, 25);
		headerHeight = itemWidth + DisplayUtils.dpToPx(this, 23);
		gapHeight = itemWidth + DisplayUtils.dpToPx(this, 11);
		// The threshold is 120dp minus 15 raw pixels and is passed to the keyboard scroll
		// listener.
		int dis = DisplayUtils.dpToPx(this, 120) - 15;
		Intent intent = getIntent();

		postId = intent.getStringExtra("id");
		isFromDiscover = intent.getBooleanExtra("isFromDiscover", false);
		categoryAdapter = new CategoryAdapter(this, itemWidth, this);
		postAdapter = new PostDetailAdapter(this, categoryAdapter,
				new ScrollHandler(this), maxItemHeight, handler, stateLayout);
		// The adapter doubles as the ScrollCallback, so scroll updates are sent to the adapter
		// that draws the list.
		scrollListener = postAdapter;
		bottomCategoryLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		topCategoryLayoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);

		RecyclerView bottomRecyclerView = (RecyclerView) findViewById(R.id.post_detail_bottom_categories_recyclerView);
		assert bottomRecyclerView != null;
		bottomRecyclerView.setLayoutManager(bottomCategoryLayoutManager);
		// The bottom and top strips share this adapter, so a change of selection or data shows in
		// both.
		bottomRecyclerView.setAdapter(categoryAdapter);
		bottomRecyclerView.addOnScrollListener(new PostDetailTopScrollListener(this));

		RecyclerView topRecyclerView = (RecyclerView) findViewById(R.id.post_detail_top_categories_recyclerView);
		assert topRecyclerView != null;
		topRecyclerView.setLayoutManager(topCategoryLayoutManager);
		topRecyclerView.setAdapter(categoryAdapter);
		topRecyclerView.addOnScrollListener(new PostDetailBottomScrollListener(this));

		bottomCategories = (FrameLayout) findViewById(R.id.post_detail_bottom_categories);
		assert bottomCategories != null;

		// Both strip containers are given maxItemHeight. The top strip stays hidden until a scroll
		// listener shows it.
		ViewGroup.LayoutParams params = bottomCategories.getLayoutParams();
		params.height = maxItemHeight;
		bottomCategories.setLayoutParams(params);
		topCategories = (FrameLayout) findViewById(R.id.post_detail_top_categories);
		assert topCategories != null;
		topCategories.setVisibility(View.GONE);
		ViewGroup.LayoutParams topParams = topCategories.getLayoutParams();
		topParams.height = maxItemHeight;
		topCategories.setLayoutParams(topParams);
		detailRecyclerView = (RecyclerView) findViewById(R.id.post_detail_recyclerView);
		layoutManager = new LinearLayoutManager(this);
		detailRecyclerView.setLayoutManager(layoutManager);
		detailRecyclerView.setAdapter(postAdapter);
		detailRecyclerView.setOnTouchListener(new PostDetailTouchListener(this));
		detailRecyclerView.addOnScrollListener(new CommentsLoadMoreListener(this));
		detailRecyclerView.addOnScrollListener(new PostDetailKeyboardScrollListener(this, dis));
		detailRecyclerView.addOnScrollListener(new PostDetailScrollIndicatorListener(this));
		detailRecyclerView.addOnScrollListener(new PostDetailLoadMoreListener(this));

		commentSendView
			.setOnClickListener(new CommentSubmitClickListener(this));

		detailRecyclerView.addOnScrollListener(new BackToTopVisibilityListener(this, backToTopButton));
		backToTopButton.setOnClickListener(new BackToTopClickListener(this, backToTopButton));
		// Starts the post detail load; postDetailCallback fills in postDetail and replaces the
		// loading state.
		RequestFactory.getInstance().sendRemoveAllRequest(postDetailCallback,
				postId, new String[]{statisTag});
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ActivityPostDetail.this.onBackPressed();
		}
	};

	@Override
	protected void onResume() {
		// Refreshes the cart badge each time the screen returns, since the cart may have changed
		// elsewhere.
		setCartCount(CartManager.getInstance().getPrdtCount());
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the adapter before super.onDestroy so its resources are freed while the
		// activity is still valid.
		if (postAdapter != null) {
			postAdapter.setActivity(this);
			postAdapter.release();
		}
		super.onDestroy();
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LoadingHelper.showTip("PostDetail", "Back");
    }

    @Override
	public void onCategorySelected(final CategoryItemVO category) {
		postAdapter.showCategory(category);
        LoadingHelper.showTipWithAction("PostDetail", "ChooseProductCategory", category.id);
		final int count = categoryAdapter.getItemCount();
		if (count > 2) {
			isCategoryChosen = true;
			layoutManager.scrollToPositionWithOffset(2, 0);
			topCategories.setVisibility(View.GONE);
			bottomCategories.setVisibility(View.GONE);
		}
	}

	/**
	 * Both views use the same 350 ms FadeInUp so the input row and send button move together; the
	 * start listeners make them visible.
	 */
	public void showCommentInput() {
		YoYo
				.with(Techniques.FadeInUp)
				.duration(350L).interpolate(new DecelerateInterpolator()).withListener(new ShowCommentInputOnStartListener(this))
				.playOn(commentInputContainer);
		YoYo
				.with(Techniques.FadeInUp)
				.duration(350L).interpolate(new DecelerateInterpolator()).withListener(new ShowInputOverlayOnStartListener(this))
				.playOn(commentSendView);

	}

	/**
	 * Mirrors showCommentInput with FadeOutDown; the end listeners hide the views after the
	 * animation.
	 */
	public void hideCommentInput() {
		YoYo
				.with(Techniques.FadeOutDown)
				.duration(350L).interpolate(new DecelerateInterpolator()).withListener(new HideCommentInputOnEndListener(this))
				.playOn(commentInputContainer);
		YoYo
				.with(Techniques.FadeOutDown)
				.duration(350L).interpolate(new DecelerateInterpolator())
				.withListener(new HideInputOverlayOnEndListener(this)).playOn(commentSendView);
	}

	/**
	 * Holds the activity weakly so queued messages do not keep a destroyed activity alive;
	 * messages that arrive after it is collected are dropped.
	 */
	private static class ActionHandler extends Handler {
		WeakReference<ActivityPostDetail> detailRef;

		public ActionHandler(ActivityPostDetail detail) {
			detailRef = new WeakReference<ActivityPostDetail>(detail);
		}

		@Override
		public void handleMessage(Message msg) {
			ActivityPostDetail detail = detailRef.get();
			if (detail != null) {
				// Message 0 toggles the favorite based on postDetail.isFavorite, message 1 opens
				// sharing, and any other value is ignored.
				switch (msg.what) {
				case 0:
					if (detail.postDetail.isFavorite == 0) {
                        LoadingHelper.showTip("PostDetail", "SelecetPost");
						RequestFactory.getInstance().createExpiringRequest(
								detail.favoriteCallback, 4, detail.postId);
					} else {
						RequestFactory.getInstance()
								.createUncachedExpiringRequest(
										detail.unfavoriteCallback, 4,
										detail.postId);
					}
					break;
				case 1:
					// Reads shareInfo from the loaded post, so a share message is only meaningful
					// after the detail request has filled postDetail.
					ShareVO shareInfo = detail.postDetail.shareInfo;
					detail.shareHelper.setShareData(
							shareInfo.shareTitle,
							shareInfo.shareTemplate,
							shareInfo.shareImage,
							shareInfo.shareURL);
					detail.shareHelper.show(detail.detailRecyclerView);
					break;
				}

			}
		}
	}

    /**
     * Implemented by PostDetailAdapter, as the assignment in onCreate shows.
     */
    public interface ScrollCallback {
        void onScroll(int dx, int dy);
    }

	/**
	 * Expects msg.arg1 to be a vertical delta and msg.arg2 the first visible position; both strips
	 * are moved to the same position and offset so they stay in step.
	 */
	private static class ScrollHandler extends Handler {
		WeakReference<ActivityPostDetail> detailRef;

		public ScrollHandler(ActivityPostDetail detail) {
			detailRef = new WeakReference<ActivityPostDetail>(detail);
		}

		@Override
		public void handleMessage(Message msg) {
			ActivityPostDetail detail = detailRef.get();
			if (detail != null && detail.scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                detail.totalScroll += msg.arg1;
				detail.lastScrollPos = msg.arg2;
				detail.scrollOffset = detail.computeOffset(detail.lastScrollPos, detail.totalScroll);
                    detail.bottomCategoryLayoutManager.scrollToPositionWithOffset(detail.lastScrollPos, -detail.scrollOffset);
                    detail.topCategoryLayoutManager.scrollToPositionWithOffset(detail.lastScrollPos, -detail.scrollOffset);

			}
		}
	}

	/**
	 * Subtracts the header and one gap per item before the first visible one from the accumulated
	 * scroll: with headerHeight 271 and gapHeight 235, position 3 and a total of 1000 give 1000 -
	 * 271 - 470 = 259, while position 0 returns the total unchanged.
	 */
	final int computeOffset(int firstVisiblePos, int firstVisibleTop) {
		if (firstVisiblePos > 0) {
			firstVisibleTop -= headerHeight;
			firstVisibleTop -= (firstVisiblePos - 1) * gapHeight;
		}
		return firstVisibleTop;
	}
}
