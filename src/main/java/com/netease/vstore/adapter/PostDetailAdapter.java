/*
 * Lays out a post detail screen as one RecyclerView list. The rows are a web view of the post, an
 * action row, a category strip, product rows two items wide, a comment count header, the comments,
 * a load-more footer and a blank end row. setData fills the state from server objects.
 * showCategory swaps the products when a category is picked, and addComments, setFavourState and
 * setLiked change the lower rows. While the page has not loaded, binding the web row starts an 18
 * second timer and a PostDetailWebViewClient, and either one can hide the shared stateLayout.
 * release cancels the timer and clears both handlers.
 */
package com.netease.vstore.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.netease.service.protocol.meta.CategoryItemVO;
import com.netease.service.protocol.meta.CommentVO;
import com.netease.service.protocol.meta.PostPrdtGroupVO;
import com.netease.service.protocol.meta.PrdtSummary;
import com.netease.service.protocol.meta.ShareVO;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.common.ViewUtil;
import com.netease.vstore.activity.ActivityPostDetail;
import com.netease.vstore.activity.BaseToolbarActivity;
import com.netease.vstore.filter.ProductPlainList;
import com.netease.vstore.theme.ThemeImages;
import com.netease.vstore.vholder.PrdtListViewHolder;
import com.netease.vstore.view.ArcLoadingView;
import com.netease.vstore.view.LoadMoreState;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.state.StateLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

public class PostDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        ActivityPostDetail.ScrollCallback {
    
    BaseToolbarActivity activity;
	private LayoutInflater inflater;
	private int screenWidth;
	private int categoryHeight;
	StateLayout stateLayout;
	/**
	 * Product rows reserved for the largest group, so the list length stays fixed when categories
	 * switch. Rows beyond currentRowCount are drawn with zero height.
	 */
	private int categoryRowCount = 0;
	private boolean liked = false;
	/**
	 * 0 shows the plain like icon; any other value shows the pressed icon.
	 */
	private int favourState = 0;
	/**
	 * commentCount is the server total shown in the header. commentSize is how many comments are
	 * held, and it sets the number of comment rows.
	 */
	private int commentCount = 0;
	private int commentSize = 0;
	/**
	 * Web row height of 500dp in pixels. PostDetailWebViewClient also reads it, and it only marks
	 * the page loaded when this value is non-zero.
	 */
	int defaultWebHeight;
	/**
	 * Created by CategoriesViewHolder for the category strip. It is null until that row is built,
	 * which onScroll checks.
	 */
	LinearLayoutManager layoutManager;
	private CategoryAdapter categoryAdapter;
	private List<CommentVO> comments = new ArrayList<>();
	private List<PrdtSummary> prdts = new ArrayList<>();
	/**
	 * Products of each category, filled by setData and read by showCategory. It is a HashMap keyed
	 * by CategoryItemVO, so lookups use that class's equals and hashCode.
	 */
	private Map<CategoryItemVO, PrdtSummary[]> categoryPrdts = new HashMap<>();
	private ProductPlainList prdtData;
	/**
	 * Rows that actually hold products for the shown category, computed as ceil(products / 2).
	 */
	private int currentRowCount = 0;
	private ShareVO share;
	Handler handler;
	private String url;
	/**
	 * Set by PostDetailWebViewClient after the page finishes. Once true, rebinding the web row
	 * starts no new timer or client.
	 */
	boolean webLoaded = false;
	private Timer timer;
	Handler actionHandler;
	
	public PostDetailAdapter(BaseToolbarActivity activity, CategoryAdapter categoryAdapter, Handler handler, int categoryHeight, Handler actionHandler, StateLayout stateLayout) {
		this.activity = activity;
		prdtData = new ProductPlainList();
		this.stateLayout = stateLayout;
		this.categoryAdapter = categoryAdapter;
		this.handler = handler;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.categoryHeight = categoryHeight;
		this.actionHandler = actionHandler;
		screenWidth = ViewUtil.getItemWidth(this.activity);
		defaultWebHeight = DisplayUtils.dpToPx(activity, 500.0F);
	}
	
	/**
	 * Maps positions to eight view types. With categoryRowCount 2 and commentSize 3 there are 11
	 * items: 0 web, 1 action, 2 categories, 3-4 products, 5 comment header, 6-8 comments, 9
	 * loading footer and 10 blank.
	 */
	@Override
	public int getItemViewType(int position) {
		int actualType;
		if (position == 0 || position == 1 || position == 2) {
			actualType = position;
		} else if (position > 2 && position < 3 + categoryRowCount) {
			actualType = 3;
		} else if (position == 3 + categoryRowCount) {
			actualType = 4;
		} else if (position > 3 + categoryRowCount && position < 4 + categoryRowCount + commentSize) {
			actualType = 5;
		} else if (position == getItemCount() - 2) {
			actualType = 6;
		} else {
			actualType = 7;
		}
		return actualType;
	}

	@Override
	public int getItemCount() {
		// Three fixed rows, then the product rows, the comment header, the comment rows, the
		// footer and the blank row.
		return 3 + categoryRowCount + 1 + (commentSize) + 2;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
		case 0:
			viewHolder = new WebViewHolder(inflater.inflate(R.layout.item_post_detail_webview_layout, parent, false));
			break;
		case 1:
			viewHolder = new ActionViewHolder(inflater.inflate(R.layout.item_post_detail_action_layout, parent, false));
			break;
		case 2:
			viewHolder = new CategoriesViewHolder(inflater.inflate(R.layout.item_post_detail_categories_layout, parent, false));
			break;
		case 3:
			View view = LayoutInflater.from(activity).inflate(R.layout.item_prdt_list_layout, parent, false);
			viewHolder = new PrdtListViewHolder(view, activity, screenWidth, prdtData, 3, 160);
			break;
		case 4:
			viewHolder = new CommentCountViewHolder(inflater.inflate(R.layout.item_post_detail_comment_count_layout, parent, false));
			break;
		case 5:
			viewHolder = new CommentViewHolder(inflater.inflate(R.layout.item_post_detail_comment_layout, parent, false));
			break;
		case 6:
			viewHolder = new LoadingViewHolder(ThemeImages.createLoadMoreView(activity));
			break;
		default:
			viewHolder = new BlankViewHolder(inflater.inflate(R.layout.item_post_detail_blank_layout, parent, false));
			break;
		}
		return viewHolder;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
    @Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		switch (getItemViewType(position)) {
		case 0:
			WebViewHolder webViewHolder = (WebViewHolder) holder;
			WebView webView = webViewHolder.webView;
			View view = holder.itemView;
			ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
			// Each bind resets the row to the default height before loading.
			layoutParams.height = defaultWebHeight;
			view.setLayoutParams(layoutParams);
			
			//set webView's cache component
	        String appCachePath = activity.getDir("cache", Context.MODE_PRIVATE).getPath();
	      
	        // Pages are cached in the app's private "cache" dir, which clearCache empties.
	        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one.
	        webView.getSettings().setAppCachePath(appCachePath);
	        webView.getSettings().setAppCacheEnabled(true);
	        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	      
	        //set essential settings
	        webView.getSettings().setJavaScriptEnabled(true);
	        // HTMLOUT is the name that the script run by PostDetailWebViewClient calls as
	        // window.HTMLOUT.
	        webView.addJavascriptInterface(new HtmlOutBridge(), "HTMLOUT");
			// The URL is loaded again on every bind, including rebinds after notifyDataSetChanged.
			webView.loadUrl(url);
			
			// Until the page has finished, each bind replaces the timer. Any earlier timer is
			// cancelled, so only the newest 18000 ms timeout can hide the loading layout.
			if (!webLoaded) {
    			if (timer != null) {
    				timer.cancel();
    				timer.purge();
    			}
    			timer = new Timer();
    			timer.schedule(new WebLoadTimeoutTask(this), 18000);
    			webView.setWebViewClient(new PostDetailWebViewClient(this, view));
    		}
			break;
		case 1:
			ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
			if (favourState == 0) {
				actionViewHolder.favourIcon.setImageResource(R.drawable.pdt_icon_like);
			} else {
				actionViewHolder.favourIcon.setImageResource(R.drawable.pdt_icon_like_prs);
			}
			if (share == null) {
				actionViewHolder.shareIcon.setVisibility(View.GONE);
			} else {
				actionViewHolder.shareIcon.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			break;
		case 3:
			PrdtListViewHolder prdtViewHolder = (PrdtListViewHolder) holder;
			// Product rows start at position 3. Row r shows items 2r and 2r+1, with null for a
			// missing second item. For example, with 5 products row 2 gets item 4 and null.
			int prdtPosition = position - 3;
			if (prdtPosition < currentRowCount) {
				ViewGroup.LayoutParams prdtViewParams = prdtViewHolder.itemView.getLayoutParams();
				prdtViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				prdtViewHolder.itemView.setLayoutParams(prdtViewParams);
				prdtViewHolder.bindData(prdtPosition * 2 < prdtData.items.size() ? prdtData.items.get(prdtPosition * 2) : null, 
						prdtPosition * 2 + 1 < prdtData.items.size() ? prdtData.items.get(prdtPosition * 2 + 1) : null);
			} else {
				// Rows past the current category's products collapse to zero height rather than
				// being removed, because the item count is based on categoryRowCount.
				ViewGroup.LayoutParams prdtViewParams = prdtViewHolder.itemView.getLayoutParams();
				prdtViewParams.height = 0;
				prdtViewHolder.itemView.setLayoutParams(prdtViewParams);
			}
			
			break;
		case 4:
			CommentCountViewHolder countViewHolder = (CommentCountViewHolder) holder;
			// Shows the server total, not the number of comments loaded.
			String commentInfo = "评论(" + commentCount + ")";
			countViewHolder.countText.setText(commentInfo);
			break;
		case 5:
			// Comments begin after the header at 3 + categoryRowCount, so subtracting 4 +
			// categoryRowCount gives the list index.
			int commentPosition = position - 4 - categoryRowCount;
			CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
			CommentVO comment = comments.get(commentPosition);
			// userAttr 0 gets the user placeholder and any other value the official one, shown
			// until the avatar image loads.
			if (comment.userAttr == 0) {
				commentViewHolder.avatar.setPlaceholderImage(R.drawable.user_bg_userdefaulthead);
			} else {
				commentViewHolder.avatar.setPlaceholderImage(R.drawable.user_bg_officialdefaulthead);
			}
			commentViewHolder.avatar.setLoadingImage(comment.avatar);
			commentViewHolder.userName.setText(comment.name);
			commentViewHolder.content.setText(comment.content);
			Date date = new Date(comment.time);
			// A new formatter is made for each bind. The replace drops a zero right after a dot,
			// so a month or day of 03 shows as 3.
			SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd  HH:mm", Locale.CHINA);
			commentViewHolder.time.setText(format.format(date).replace(".0", "."));
			// One listener serves both the avatar and the name.
			AuthorClickListener listener = new AuthorClickListener(this, comment);
			commentViewHolder.avatar.setOnClickListener(listener);
			commentViewHolder.userName.setOnClickListener(listener);
			break;
		case 6:
			LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
			LoadMoreState loadMoreState = (LoadMoreState) loadingViewHolder.itemView;
			// While liked is true the footer shows loading. Otherwise it resets, and it shows no
			// more data once the held comments equal the server total.
			if (liked) {
				loadMoreState.startLoading();
			} else {
				if (!liked) {
					loadMoreState.reset();
					if (commentCount == commentSize) {
						loadMoreState.showNoMoreData();
					} else {
						loadMoreState.reset();
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Scrolls the category strip to position x with offset y. It does nothing before
	 * CategoriesViewHolder has created the layout manager.
	 */
	@Override
	public void onScroll(int x, int y) {
		if (layoutManager != null) {
			layoutManager.scrollToPositionWithOffset(x, y);
		}
	}
	
	public class WebViewHolder extends RecyclerView.ViewHolder {
		
		WebView webView;
		public WebViewHolder(View itemView) {
			super(itemView);
			this.webView = (WebView) itemView.findViewById(R.id.item_post_detail_webView);
		}
	}
	
	/**
	 * Registered with the web view under the name HTMLOUT.
	 */
	public class HtmlOutBridge {
	}
	
	public class ActionViewHolder extends RecyclerView.ViewHolder {
		
		private ImageView favourIcon;
		private ImageView shareIcon;
		
		public ActionViewHolder(View itemView) {
			super(itemView);
			favourIcon = (ImageView) itemView.findViewById(R.id.item_post_detail_action_favour);
			shareIcon = (ImageView) itemView.findViewById(R.id.item_post_detail_action_share);
			// Both icons forward taps to actionHandler, favour as message 0 and share as message
			// 1.
			favourIcon.setOnClickListener(new FavourClickListener(this, PostDetailAdapter.this));
			shareIcon.setOnClickListener(new ShareClickListener(this, PostDetailAdapter.this));
		}
	}
	
	public class CategoriesViewHolder extends RecyclerView.ViewHolder {
		
		/**
		 * Sets the strip row height to categoryHeight and also creates the adapter's
		 * layoutManager, so each new holder replaces the one onScroll uses.
		 */
		public CategoriesViewHolder(View v) {
			super(v);
			ViewGroup.LayoutParams params = v.getLayoutParams();
			params.height = categoryHeight;
			v.setLayoutParams(params);
			
			RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.item_post_detail_categories_recyclerView);
			layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(categoryAdapter);
			// CategoryScrollListener forwards scrolls of this strip to handler.
			recyclerView.addOnScrollListener(new CategoryScrollListener(this, PostDetailAdapter.this));
		}
	}
	
	public class CommentCountViewHolder extends RecyclerView.ViewHolder {
		
		TextView countText;
		
		public CommentCountViewHolder(View v) {
			super(v);
			countText = (TextView) v.findViewById(R.id.post_detail_comment_count_text);
		}
	}
	
	public class LoadingViewHolder extends RecyclerView.ViewHolder {
		
		public LoadingViewHolder(View v) {
			super(v);
		}
	}
	
	public class CommentViewHolder extends RecyclerView.ViewHolder {
		
		LoadingImageView avatar;
		TextView userName;
		TextView content;
		TextView time;
		
		public CommentViewHolder(View v) {
			super(v);
			avatar = (LoadingImageView) v.findViewById(R.id.item_post_detail_comment_avatar);
			// Avatars are drawn as circles with a light grey border of width 1.0.
			avatar.setIsCircle(true);
			RoundingParams roundingParams = avatar.getRoundingParams();
			roundingParams.setBorder(Color.parseColor("#dedede"), 1.0F);
			avatar.setRoundingParams(roundingParams);
			userName = (TextView) v.findViewById(R.id.item_post_detail_comment_user_name);
			time = (TextView) v.findViewById(R.id.item_post_detail_comment_time);
			content = (TextView) v.findViewById(R.id.item_post_detail_comment_content);
		}
	}
	
	public class BlankViewHolder extends RecyclerView.ViewHolder {
		
		public BlankViewHolder(View v) {
			super(v);
		}
	}
	
	/**
	 * Deletes everything under the private "cache" dir that the web view uses, leaving the dir
	 * itself.
	 */
	public void clearCache(Context context) {
        File file = new File(context.getDir("cache", Context.MODE_PRIVATE).getPath());
        deleteRecursively(file);
    }
	
	/**
	 * Works depth first, emptying subdirectories before deleting them. A null or non-directory
	 * argument does nothing, and any exception ends the walk and is printed.
	 */
	private void deleteRecursively(File file) {
        if (file == null || !file.isDirectory()) {
            return;
        }
          
        try {
            File[] subs = file.listFiles();
            for (File f : subs) {
                if (f.isDirectory()) {
                    deleteRecursively(f);
                }
                f.delete();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } 
    }	
	
	public void setActivity(BaseToolbarActivity activity) {
		this.activity = activity;
	}

	/**
	 * Cancels a pending load timeout and removes every queued message and callback from both
	 * handlers.
	 */
	public void release () {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (actionHandler != null) {
			actionHandler.removeCallbacksAndMessages(null);
		}
	}
	
	/**
	 * Sets the url, counts and products that later binds use, and sends no notify.
	 * categoryRowCount comes from the largest group and currentRowCount from the first. For groups
	 * of 3 and 6 products, that gives 3 rows and 2 rows. A null groups array throws, and a null
	 * comments array keeps the old comments.
	 */
	public void setData(String url, PostPrdtGroupVO[] groups, int commentCount, CommentVO[] comments, int favourState, ShareVO share) {
        this.url = url;
		this.favourState = favourState;
		this.share = share;
		int prdtGroupCount = 0;
		for (PostPrdtGroupVO group : groups) {
			categoryPrdts.put(group.category, group.prdtList);
			prdtGroupCount = Math.max(prdtGroupCount, group.prdtList.length);
		}
		if (groups.length != 0) {
			prdts.clear();
			currentRowCount = (int) Math.ceil(groups[0].prdtList.length / 2.0);
			Collections.addAll(prdts, groups[0].prdtList);
			prdtData.setItems(groups[0].prdtList);
		}
		categoryRowCount = (int) Math.ceil(prdtGroupCount / 2.0);
		this.commentCount = commentCount;
		if (comments != null) {
			commentSize = comments.length;
			this.comments.clear();
			Collections.addAll(this.comments, comments);
		}
	}
	
	/**
	 * Replaces the shown products with the chosen category's. The category must be a key from
	 * setData, because a missing key gives null and the copy throws. The row count stays the same
	 * and only currentRowCount changes, so extra rows collapse.
	 */
	public void showCategory(CategoryItemVO category) {
		prdts.clear();
		prdtData.items.clear();
		Collections.addAll(prdts, categoryPrdts.get(category));
		for (PrdtSummary prdt : categoryPrdts.get(category)) {
			prdtData.items.add(new PrdtSummaryIdentifiable(this, prdt));
		}
		prdtData.clear();
		prdtData.setItems(categoryPrdts.get(category));
		currentRowCount = (int) Math.ceil(prdts.size() / 2.0);
		// Notifies starting at position 3, with an item count of 3 + categoryRowCount.
		notifyItemRangeChanged(3, 3 + categoryRowCount);
	}
	
	/**
	 * With reset, the old comments and the total are replaced; otherwise comments are appended and
	 * the total is kept. commentSize follows the held list, but no notify is sent, so the rows
	 * change only on a later refresh.
	 */
	public void addComments(CommentVO[] comments, int commentCount, boolean reset) {
		if (reset) {
			this.comments.clear();
			this.commentCount = commentCount;
		}
		Collections.addAll(this.comments, comments);
		commentSize = this.comments.size();
	}
	
	/**
	 * Position of the comment count row, for example 5 when categoryRowCount is 2.
	 */
	public int getCommentHeaderPosition() {
		return 3 + categoryRowCount;
	}
	
	/**
	 * Only a real change rebinds, and only the action row at position 1.
	 */
	public void setFavourState(int favourState) {
		if (this.favourState != favourState) {
			this.favourState = favourState;
			notifyItemChanged(1);
		}
	}
	
	/**
	 * Redraws the whole list, because liked controls the footer's loading state.
	 */
	public void setLiked(boolean liked) {
		this.liked = liked;
		notifyDataSetChanged();
	}
}
