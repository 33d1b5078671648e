/*
 * Lists brands grouped by their begin letter in an expandable list, with a side index of letters.
 * onCreate registers the protocol listener, builds the views and asks for the whole brand list at
 * once. When a BrandListInfo arrives, updateBrands regroups the brands, binds a new adapter and
 * rebuilds the index bar. Touching the index jumps to that letter's group, and tapping a brand
 * opens its product list.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.BrandListInfo;
import com.netease.service.protocol.meta.BrandVO;
import com.netease.service.protocol.meta.CommonError;
import com.neteaseyx.paopao.R;
import com.netease.vstore.adapter.BrandLetterAdapter;
import com.netease.vstore.viewhelper.LoadingHelper;
import com.netease.vstore.view.expanablelistview.OnChildClickListener;
import com.netease.vstore.view.expanablelistview.TagListView;
import com.netease.vstore.view.pull.OnBrandPullListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ActivityBrandIndexList extends BaseToolbarActivity {

	LoadingHelper stateHelper;
	int pageNumber = 1;
	List<BrandVO> brands;
	/**
	 * Group keys in the order they first appear among the brands; brandsByLetter holds the brands
	 * for each key.
	 */
	List<String> letters;
	HashMap<String, List<BrandVO>> brandsByLetter;
	/**
	 * Used both as the height of each index tag and to turn a touch position into a tag index.
	 */
	int itemHeight;
	int indexPadding;
	private LinearLayout.LayoutParams tagLayoutParams;
	TagListView tagListView;
	private BrandLetterAdapter brandAdapter;
	int selectedIndex = -1;
	int pendingIndex = -1;
	String brandName;
	private LayoutInflater inflater;
	boolean isLoading = false;
	long startTime;
	long endTime;
	String searchKeyword;
	private LinearLayout indexBar;
	float indexBarWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_list);
		this.setTitle(getString(R.string.title_activity_brand));
		ProtocolManager.getInstance().addListener(protocolListener);
		initViews2();
		// All brands of type 2 (as the category tab asks) at once: the list loads no more pages.
		ProtocolManager.getInstance().requestBrandList(2, null, 0, 0, 0, null);
	}

	private void initViews2() {
		letters = new ArrayList<String>();
		brandsByLetter = new HashMap<String, List<BrandVO>>();
		brands = new ArrayList<BrandVO>();
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemHeight = getResources().getDimensionPixelSize(R.dimen.list_element_height);
		tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
		View contentView = findViewById(R.id.layout_activity_content);
		stateHelper = new LoadingHelper(this, contentView, 4);
		tagListView = (TagListView) findViewById(R.id.tag_listview);
		tagListView.setPullLoadMoreEnable(false);
		tagListView.setOnPullListener(pullListener);
		tagListView.setOnChildClickListener(childClickListener);
		indexBar = (LinearLayout) findViewById(R.id.list_index_bar);
		indexBar.setOnTouchListener(indexTouchListener);
		brandAdapter = new BrandLetterAdapter(this, letters, brandsByLetter);
		tagListView.setExAdapter(brandAdapter);
		tagListView.expandAll();
    }

	/**
	 * Linear scan comparing only the first character; e.g. letters [A, B, D] and "D" give 2. With
	 * no match it returns letters.size().
	 */
	private int findLetterPosition(String letter) {
		char char0 = letter.charAt(0);
		char char1;
		int offset = 0;
		for (int i = 0; i < letters.size(); i++) {
			char1 = letters.get(i).charAt(0);
			if (char0 != char1) {
				offset++;
			} else {
				break;
			}
		}
		return offset;
	}

	/**
	 * All three collections are cleared before refilling, so a repeat reply replaces rather than
	 * adds; a new adapter is bound each time.
	 */
	private void updateBrands(BrandListInfo info) {
		brands.clear();
		brandsByLetter.clear();
		letters.clear();
		brands.addAll(info.brandList);
		groupBrands();
		brandAdapter = new BrandLetterAdapter(this, letters, brandsByLetter);
		tagListView.setExAdapter(brandAdapter);
		buildIndexBar();
	}

	/**
	 * Keeps the brands' order within each group and the first-seen order of groups.
	 */
	private void groupBrands() {
		for (BrandVO brand : brands) {
			String key = brand.begin;
			if (brandsByLetter.get(key) == null) {
				letters.add(key);
				ArrayList<BrandVO> list = new ArrayList<BrandVO>();
				brandsByLetter.put(key, list);
			}
			brandsByLetter.get(key).add(brand);
		}
	}

	private void buildIndexBar() {
		indexBar.removeAllViews();
		for (String letter : letters) {
			TextView text = (TextView) inflater.inflate(R.layout.brand_index_tag, null);
			text.setText(letter);
			indexBar.addView(text, tagLayoutParams);
		}
		indexBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Only changes pageNumber; load-more is turned off and no request is made here.
	 */
	private OnBrandPullListener pullListener = new OnBrandPullListener() {
		@Override
		public void onPullDownToRefresh(TagListView refreshView) {
			pageNumber = 1;
		}

		@Override
		public void onPullUpToRefresh(TagListView refreshView) {
			pageNumber++;
		}
	};

	private OnChildClickListener childClickListener = new OnChildClickListener() {
		@Override
		public void onChildClick(BrandVO brand) {
			ActivityPrdtList.start(ActivityBrandIndexList.this, brand.brandId, 1);
		}
	};

	private View.OnTouchListener indexTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Any touch action maps the y offset to a tag row; e.g. itemHeight 60 and y 130 give
			// index 2. The event is always consumed.
			int index = (int) (event.getY() / itemHeight);
			if (index >= 0 && index < indexBar.getChildCount()) {
				String letter = ((TextView) indexBar.getChildAt(index)).getText().toString();
				tagListView.setSelectedGroup(findLetterPosition(letter));
			}
			return true;
		}
	};

	private ProtocolListener protocolListener = new ProtocolListener(){
		@Override
		public void onRequestTimeout(int request) {
			isLoading = false;
		}

		@Override
		public void onRequestError(int request, CommonError error) {
			isLoading = false;
		}

		@Override
		public void onRequestDone(int requestId, Object data) {
			if (data instanceof BrandListInfo) {
				isLoading = false;
				updateBrands((BrandListInfo) data);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProtocolManager.getInstance().removeListener(protocolListener);
		stateHelper.release();
	}


}
