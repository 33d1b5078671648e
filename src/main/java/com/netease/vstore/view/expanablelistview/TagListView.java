/*
 * Wraps an ExpandableTagListView in a FrameLayout and lays a pinned group header over it. The list
 * reports scrolling through onScrollChange, the GroupPinListener callback. This view then puts the
 * current group's header from the adapter into groupContainer and shifts it with top padding, so
 * the next header appears to push it off. An optional child-indicator mode, read from the
 * TagListView styleable, changes the visibility of the list's first two children. Most other
 * public methods forward straight to the inner list.
 */
package com.netease.vstore.view.expanablelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.vstore.view.pull.OnBrandPullListener;
import com.neteaseyx.paopao.R;

public class TagListView extends FrameLayout implements GroupPinListener {

	/**
	 * The group whose header is currently in groupContainer. The value -1 matches no group, so the
	 * first callback always builds a header.
	 */
	private int currentGroupPosition = -1;
	private ExpandableTagListView listView;
	private LinearLayout groupContainer;
	/**
	 * Set only from XML, when the attribute at index 0 equals 1.
	 */
	private boolean showChildIndicator = false;
	private Context context;

	public TagListView(Context context) {
		super(context);
		init(context);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Unlike the other two constructors, this one passes attrs on, so the indicator attribute
		// is read.
		initView(context, attrs);
	}

	public TagListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		initView(context, null);
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					R.styleable.TagListView);
			showChildIndicator = ta.getInt(
					0, 0) == 1 ? true
					: false;
			ta.recycle();
		}
		listView = new ExpandableTagListView(this.context);
		addView(listView);
		// Registers this view to receive onScrollChange callbacks from the list.
		listView.setOnScrollChangeListener(this);

		// The header container is added after the list, so it is drawn over it. It fills the
		// width, wraps its height and starts hidden.
		groupContainer = new LinearLayout(this.context);
		groupContainer.setOrientation(LinearLayout.VERTICAL);
		groupContainer.setVisibility(View.GONE);
		LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		addView(groupContainer, lp);
	}


	@Override
	public void onScrollChange(ExpandableListView view, int groupPosition,
			boolean showGroup, boolean expandFlag, boolean dragOutFlag,
			int currY, int groupHeight, int fixY, boolean isEmpty) {
		// With an empty list the pinned header is hidden, and in indicator mode the list's second
		// child is made visible.
		if (isEmpty) {
			groupContainer.setVisibility(View.GONE);
			if (showChildIndicator) {
				// 不要第一个孩子的Indicator，将第二个的Indicator显示
				View view1 = view.getChildAt(1);
				view1.setVisibility(View.VISIBLE);
			}
			return;
		} else {
			groupContainer.setVisibility(View.VISIBLE);
			if (showChildIndicator) {
				if (dragOutFlag) {
					View view1 = view.getChildAt(0);
					// INVISIBLE rather than GONE, so the first child keeps its space in the list.
					view1.setVisibility(View.INVISIBLE);
				}
				if (showGroup) {
					// 不要第一个孩子的Indicator，将第二个的Indicator显示
					View view1 = view.getChildAt(1);
					view1.setVisibility(View.VISIBLE);
				}
			}
			// When the header is being pushed, the top padding currY - fixY is zero or negative.
			// For example, currY 40 and fixY 60 give -20, which shifts the header 20 px up. The
			// header view is rebuilt only when the group changes.
			if (showGroup && currY <= fixY) {
				if (currentGroupPosition != groupPosition) {
					groupContainer.removeAllViews();
					// getGroupView gets null for both convertView and parent, so the adapter has
					// to create a new view; isExpanded is passed as true.
					View groupView = view.getExpandableListAdapter()
							.getGroupView(groupPosition, true, null, null);
					groupContainer.addView(groupView);
					currentGroupPosition = groupPosition;
				}
				groupContainer.setPadding(0,
						currY - fixY, 0, 0);
			} else {
				// Outside the push zone the padding goes back to 0, and the header is replaced
				// only if the group changed.
				if (currentGroupPosition == groupPosition) {
					groupContainer.setPadding(0, 0, 0, 0);
				} else {
					groupContainer.removeAllViews();
					groupContainer.setPadding(0, 0, 0, 0);
					View groupView = view.getExpandableListAdapter()
							.getGroupView(groupPosition, true, null, null);
					groupContainer.addView(groupView);
					currentGroupPosition = groupPosition;
				}
			}
		}
	}

	public void setExAdapter(BaseExpandableListAdapter adapter) {
		listView.setExAdapter(adapter);
	}

	public void setSelection(int position) {
		listView.setSelection(position);
	}

	public ExpandableTagListView getListView() {
		return listView;
	}

	public void setSelectedGroup(int groupPosition) {
		listView.setSelectedGroup(groupPosition);
	}

	public void setOnScrollToPosListener(OnScrollToPosListener listener) {
		listView.setOnScrollToPosListener(listener);
	}

	public void setOnShowAnimProcessListener(
			OnShowAnimProcessListener listener) {
		listView.setOnShowAnimProcessListener(listener);
	}

	public void setOnLastVisibleListener(OnLastVisibleListener listener) {
		listView.setOnLastVisibleListener(listener);
	}

	public void setShowView(boolean show) {
		listView.setShowView(show);
	}
	
	public boolean getShowView() {
		return listView.getShowView();
	}

	public int[] getChildrenPositions(int i) {
		return listView.getChildrenPositions(i);
	}

	public int getLastVisiPosition() {
		// Returns the list's getLastVisiblePosition under a shorter name.
		return listView.getLastVisiblePosition();
	}
	
	public int getFirstVisibleItem() {
		// Reads the inner list's firstVisibleItem field directly rather than calling a method.
		return listView.firstVisibleItem;
	}
	
	public int getCount() {
		return listView.getCount();
	}
	
	public void collapseAll() {
		listView.collapseAll();
	}
	
	public void setOnChildClickListener(OnChildClickListener listener) {
		listView.setOnChildClickListener(listener);
	}
	
	public void setOnPullListener(OnBrandPullListener listener) {
		listView.setOnPullListener(listener);
	}
	
	public void expandAll() {
		listView.expandAll();
	}
	
	public void setExpandOnFirst(boolean flag) {
		listView.setExpandOnFirst(flag);
	}
	
	public void setExpandFlag(boolean flag) {
		listView.setExpandFlag(flag);
	}
	
	public void setGroupIndicatorEnabled(boolean enable) {
		listView.setGroupIndicatorEnabled(enable);
	}

	public void expandAllGroups() {
		listView.expandAllGroups();
	}
	
	public void collapseAllGroups() {
		listView.collapseAllGroups();
	}

	public void refreshList() {
		listView.refreshList();
	}
	
	public void scrollToTop() {
		listView.scrollToTop();
	}
	
	public void loadMore() {
		listView.loadMore();
	}
	
	public void setPullLoadMoreEnable(boolean enable) {
		listView.setPullLoadMoreEnable(enable);
	}
	
}
