/*
 * Shows a horizontal strip of category icons, one per product group, and tracks which one is
 * selected. setCategories fills the list from each group's category and redraws it. Each holder
 * sizes its tile to an itemSize square and attaches a CategoryClickListener2. That listener
 * updates selectedIndex, tells the OnCategorySelectedListener and redraws every tile. Binding
 * picks the edge spacers from the position and shows the select frame only on the tile at
 * selectedIndex.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.netease.service.protocol.meta.CategoryItemVO;
import com.netease.service.protocol.meta.PostPrdtGroupVO;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
	
	private int itemSize;
	private LayoutInflater inflater;
	/**
	 * Position of the highlighted tile. It starts at 0, so the first category shows as selected
	 * before any tap, and CategoryClickListener2 writes it.
	 */
	int selectedIndex = 0;
	/**
	 * Shared with CategoryClickListener2, which reads the tapped category from it by adapter
	 * position.
	 */
	List<CategoryItemVO> categories = new ArrayList<CategoryItemVO>();
	OnCategorySelectedListener listener;
	
	public CategoryAdapter(Context context, int itemSize, OnCategorySelectedListener listener) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemSize = itemSize;
		this.listener = listener;
	}
	
	public interface OnCategorySelectedListener {
		void onCategorySelected(CategoryItemVO category);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCategoryHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindCategoryHolder((CategoryViewHolder) holder, position);
	}
	
	public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_post_detail_categories_image_layout, parent, false);
		CategoryViewHolder holder = new CategoryViewHolder(view);
		return holder;
	}

	public void bindCategoryHolder(CategoryViewHolder holder, int position) {
		if (position == 0) {
			holder.firstSpace.setVisibility(View.VISIBLE);
		} else {
			holder.firstSpace.setVisibility(View.GONE);
		}
		
		// The last tile swaps its normal trailing spacer for the final one. With a single
		// category, position 0 shows both the leading space and the final end.
		if (position == this.getItemCount() - 1) {
			holder.normalEnd.setVisibility(View.GONE);
			holder.finalEnd.setVisibility(View.VISIBLE);
		} else {
			holder.normalEnd.setVisibility(View.VISIBLE);
			holder.finalEnd.setVisibility(View.GONE);
		}
		
		if (position == selectedIndex) {
			holder.selectFrame.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the frame's space in the layout when the tile is
			// not selected.
			holder.selectFrame.setVisibility(View.INVISIBLE);
		}
		holder.image.setLoadingImage(categories.get(position).icon);
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}
	
	public class CategoryViewHolder extends RecyclerView.ViewHolder {
		
		FrameLayout contentContainer;
		LoadingImageView image;
		RelativeLayout selectFrame;
		View firstSpace;
		View normalEnd;
		View finalEnd;
		
		public CategoryViewHolder(View v) {
			super(v);
			firstSpace = v.findViewById(R.id.item_post_detail_categories_first_space);
			normalEnd = v.findViewById(R.id.item_post_detail_categories_normal_end);
			finalEnd = v.findViewById(R.id.item_post_detail_categories_final_end);
			contentContainer = (FrameLayout) v.findViewById(R.id.item_post_detail_categories_content_container);
			image = (LoadingImageView) v.findViewById(R.id.item_post_detail_categories_image);
			selectFrame = (RelativeLayout) v.findViewById(R.id.item_post_detail_categories_select_frame);
			// Forces the content container to an itemSize by itemSize square, with itemSize read
			// from the enclosing adapter instance.
			ViewGroup.LayoutParams params = contentContainer.getLayoutParams();
			params.height = itemSize;
			params.width = itemSize;
			contentContainer.setLayoutParams(params);
			v.setOnClickListener(new CategoryClickListener2(this, CategoryAdapter.this));
		}
	}
	
	/**
	 * Replaces the list with the category of each group in order, so tile i matches group i. A
	 * null array throws. selectedIndex is left unchanged.
	 */
	public void setCategories(PostPrdtGroupVO[] lists) {
		categories.clear();
		for (PostPrdtGroupVO prdtList : lists) {
			categories.add(prdtList.category);
		}
		notifyDataSetChanged();
	}
}
