/*
 * Lists the top-level categories returned by requestCategoryList and tracks which one is selected.
 * Pull-to-refresh registers dataListener again and asks for the list. A successful response
 * replaces the categories and clears the selection. A tap marks the tapped category selected,
 * clears isKeyPairSelected on every category, unmarks the previous one and redraws the list from
 * the shared categories list.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.CategoryList;
import com.netease.service.protocol.meta.CategoryLists;
import com.neteaseyx.paopao.R;
import com.netease.vstore.adapter.ChannelListAdapter;
import com.netease.vstore.helper.StatisticsHelper;
import com.netease.vstore.view.VsPullListView;

import java.util.ArrayList;
import java.util.List;

public class ActivityChannel extends BaseToolbarActivity {

	VsPullListView channelList;
	private ChannelListAdapter channelAdapter;
	List<CategoryList> categories;
	/**
	 * Index into categories of the selected row, or -1 when none is selected.
	 */
	int selectedPosition = -1;
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The row id, not the position, is range-checked against the header count and the
			// category count; taps outside that range do nothing.
			int headerViewsCount = (int) id;
			ActivityLayoutItem1 item1 = (ActivityLayoutItem1) view;
            if (!(headerViewsCount < categories.size() && headerViewsCount >= ((ListView) parent).getHeaderViewsCount())) {
                return;
            }
            // Header rows are subtracted so the index lines up with categories.
            int subPosition = position - ((ListView) parent).getHeaderViewsCount();
            // Tapping the already selected row changes no state but still redraws.
            if (subPosition != selectedPosition) {
            	categories.get(subPosition).isSelected = true;
            	for (CategoryList category : categories) {
					category.isKeyPairSelected = false;
				}
            	categories.get(subPosition).isKeyPairSelected = false;
            	// The old row is unmarked only when a selection exists and lies within the list's
            	// item count.
            	if (selectedPosition != -1 && selectedPosition < parent.getCount()) {
            		categories.get(selectedPosition).isSelected = false;
				}
            	selectedPosition = subPosition;
            	StatisticsHelper.logEventWithValue("CategoryListPage", "TopClassificationClick", item1.getCategoryName());
			}
            channelAdapter.notifyDataSetChanged();
		}
	};

	public static void start(Context context) {
		context.startActivity(new Intent(context, ActivityChannel.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProtocolManager.getInstance().addListener(dataListener);
		setContentView(R.layout.vs_activity_channel);
		
		initViews2();
	}

	private void initViews2() {
		setTitle(R.string.vs_title_bar_goods);
		channelList = (VsPullListView) findViewById(R.id.vs_channel_list);
		channelList.setOnItemClickListener(itemClickListener);
		channelList.setOnLoadingListener(new PopPullToRefreshListener() {
			@Override
			public void onScroll(String time) {
				ProtocolManager.getInstance().removeListener(dataListener);
				ProtocolManager.getInstance().addListener(dataListener);
				ProtocolManager.getInstance().requestCategoryList();
			}
		});
		
		categories = new ArrayList<CategoryList>();
		channelAdapter = new ChannelListAdapter(this, categories);
		channelList.setAdapter(channelAdapter);
		channelList.startLoading();
	}

	private ProtocolListener dataListener = new ProtocolListener() {
		@Override
		public void onCategoryListRequestFinish(final int id, final int error, final Object response) {
			// There is no request-id check, so any category list response updates this screen.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (error == 0) {
						List<CategoryList> categoryItems = ((CategoryLists) response).categoryList;
						// A successful response without a list leaves the current categories and
						// selection as they were.
						if (categoryItems != null) {
							categories.clear();
							// The old selection index refers to the old list, so it is cleared
							// along with it.
							selectedPosition = -1;
							categories.addAll(categoryItems);
							channelAdapter.notifyDataSetChanged();
						}
					} else {
						channelList.showLoadError(); 
					}
				}
			});

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		ProtocolManager.getInstance().removeListener(dataListener);
	}
}
