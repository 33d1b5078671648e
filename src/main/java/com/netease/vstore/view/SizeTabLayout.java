/*
 * Row of size tabs, one per SKU, built on SingleSelectViewGroup. setSkus and setSkusWithStock each
 * remove every existing tab, inflate one tab per SKU showing its size description and stock count,
 * and disable the ones that cannot be chosen. They then reselect the tab at selectedIndex if one
 * is remembered. Selections go through a TabSelectedListener created with this layout, and
 * sizeChangeListener is only stored here, with package access.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.SkuVO;
import com.netease.util.common.ViewUtil;
import com.netease.util.helper.DisplayUtils;
import com.neteaseyx.paopao.R;

public class SizeTabLayout extends SingleSelectViewGroup {

  private Context context;

  private OnItemSelectedListener itemSelectedListener;
  /**
   * One LayoutParams instance is shared by every tab, so changing it changes all of them. Its
   * height, 40dp in pixels, is also what getItemHeight reports.
   */
  private LinearLayout.LayoutParams itemLayoutParams;

  SizeChangeListener sizeChangeListener;

  SkuVO[] skus;

  public SizeTabLayout(Context context) {
    super(context);
    initLayout(context);
  }

  public SizeTabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(context);
  }

  public SizeTabLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initLayout(context);
  }

  private void initLayout(Context context) {
    this.context = context;

    int itemLayoutHeight = DisplayUtils.dpToPx(this.context, 40);
    this.itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemLayoutHeight);

    this.itemSelectedListener = new TabSelectedListener(this);
    this.setOnItemSelectedListener(this.itemSelectedListener);

  }


  /**
   * -1 means no tab. Any value of 0 or more is reapplied after each rebuild.
   */
  int selectedIndex = -1;

  /**
   * Same rebuild as setSkus but with a different disabled background, and inStock false disables
   * every tab regardless of stock. Null or empty input returns early and leaves the current tabs
   * and skus in place.
   */
  public void setSkusWithStock(SkuVO[] skus, boolean inStock) {
    if (skus == null || skus.length <= 0) {
      return;
    }

    this.skus = skus;

    removeAllViews();

    for (SkuVO sku : skus) {
      RelativeLayout iconTextView = (RelativeLayout)inflater.inflate(R.layout.item_view_size_tab_layout, null);
      TextView tv = (TextView)iconTextView.findViewById(R.id.txt_size);
      TextView tv2 = (TextView)iconTextView.findViewById(R.id.count);
      tv.setText(sku.skuSizeDesc);
      tv2.setText(getContext().getString(R.string.new_sku_count, sku.count));
      // A tab is disabled when its SKU has no stock, its validStatus is not 1, or inStock is
      // false. The tab root is disabled, while the size text gets a fixed colour and the sold-out
      // background.
      if (sku.count <= 0 || !inStock || sku.validStatus != 1) {
        iconTextView.setEnabled(false);
        tv.setTextColor(Color.parseColor("#e4e4e4"));
        ViewUtil.setBackgroundCompat(tv, context.getResources().getDrawable(R.drawable.pdtdetail_btn_soldout));
      }
      this.addView(iconTextView, itemLayoutParams);
    }

    // Reselects by position, so the remembered index must still match the SKU order of the new
    // array.
    if (selectedIndex >= 0) {
      setCurrentTab(getChildAt(selectedIndex));
    }
  }

  public void setSkus(SkuVO[] skus) {
    if (skus == null || skus.length <= 0) {
      return;
    }

    this.skus = skus;

    removeAllViews();

    for (SkuVO sku : skus) {
      RelativeLayout iconTextView = (RelativeLayout)inflater.inflate(R.layout.item_view_size_tab_layout, null);
      TextView tv = (TextView)iconTextView.findViewById(R.id.txt_size);
      TextView tv2 = (TextView)iconTextView.findViewById(R.id.count);
      tv.setText(sku.skuSizeDesc);
      tv2.setText(getContext().getString(R.string.new_sku_count, sku.count));
      // Unlike setSkusWithStock, only the SKU's own stock and validStatus decide whether its tab
      // is disabled.
      if (sku.count <= 0 || sku.validStatus != 1) {
        iconTextView.setEnabled(false);
        tv.setTextColor(Color.parseColor("#e4e4e4"));
        ViewUtil.setBackgroundCompat(tv, context.getResources().getDrawable(R.drawable.pdt_bg_size_disable));
      }
      this.addView(iconTextView, itemLayoutParams);
    }


    if (selectedIndex >= 0) {
      setCurrentTab(getChildAt(selectedIndex));
    }
  }





  @Override
  public int getItemHeight() {
    return itemLayoutParams.height;
  }

  /**
   * Only resets the remembered index so the next rebuild reselects nothing; it does not touch the
   * current tabs.
   */
  public void clearSelection() {
    selectedIndex = -1;
  }

  public void setOnSizeChangeListener(SizeChangeListener sizeChangeListener) {
    this.sizeChangeListener = sizeChangeListener;
  }

  public interface SizeChangeListener {
    public void onSizeSelected(int index);
  }



}
