/*
 * Builds the four tabs of a product sort bar on top of TabBar, which gets each tab's view from
 * getTabView using one shared item layout. Tab titles come from the static resource array indexed
 * by tab position, so its length must match getTabCount. The enabled flag is read while tabs are
 * built, so setTabsEnabled stores it before asking the base class to rebuild them. Disabled tabs
 * get a fixed text color and are set disabled.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

/**
 *  品牌分类页的排序筛选Tab组件
 */
public class BrandGoodOrderTab extends TabBar {
    // 存储TAB文字的名称
    private static int[] titleResIds = new int[] {
        R.string.new_tab_rec,
        R.string.new_tab_price,
        R.string.new_tab_discount,
        R.string.new_tab_filter
    };
    /**
     * Obtained once from the system service in the constructor and used to inflate every tab.
     */
    private LayoutInflater inflater;
    /**
     * Defaults to false, so any tab built before setTabsEnabled(true) is called comes out
     * disabled.
     */
    private boolean enabled;

    public BrandGoodOrderTab(Context context, AttributeSet attrs) {
        super(context, attrs, false);

        setGravity(Gravity.CENTER_VERTICAL);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getTabCount() {
        return 4;
    }

    @Override
    public int getTabDividerStyle() {
        return 0;
    }

    @Override
    public int getTabDividerResource() {
        return R.drawable.tab_divider;
    }

    public void setTabsEnabled(boolean enabled) {
        this.enabled = enabled;
        // Must run after the field is set, because getTabView reads enabled while the tabs are
        // rebuilt.
        super.refreshTabs();
    }

    /** Shows the discount tab (index 2) as the chosen one, or not. */
    public void setDiscountTabChecked(boolean checked) {
        // Skips the recolor while fewer than three children exist, so getChildAt(2) is never
        // called on a missing child.
        if (getChildCount() > 2) {
            ((TextView) getChildAt(2).findViewById(R.id.tag)).setTextColor(getResources().getColor(
                    checked ? R.color.prdt_sort_tab_selected : R.color.prdt_sort_tab_not_selected));
        }
    }

    @Override
    public View getTabView(int index) {
        // Inflated with a null parent, so layout params from the item layout's root are not
        // applied here.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_view_good_list_tab, null);
        TextView textTitle = (TextView) view.findViewById(R.id.tag);
        textTitle.setText(titleResIds[index]);
        ImageView imgIndicator = (ImageView) view.findViewById(R.id.indicator);
        // Index 0 starts with the selected color. Indexes 1 and 2 make the sort indicator visible.
        // Index 3 only swaps the icon and keeps the layout's own indicator visibility. An index
        // above 3 fails earlier, at titleResIds.
        if(index == 0) {
            textTitle.setTextColor(getResources().getColor(R.color.prdt_sort_tab_selected));
            if(!enabled) {
                textTitle.setTextColor(Color.parseColor("#999999"));
                view.setEnabled(false);
            }
        } else if(index == 1 || index == 2) {
            imgIndicator.setVisibility(View.VISIBLE);
            imgIndicator.setImageResource(R.drawable.pdtlist_icon_sort);
            if(!enabled) {
                textTitle.setTextColor(Color.parseColor("#999999"));
                view.setEnabled(false);
            }
        } else if(index == 3) {
            imgIndicator.setImageResource(R.drawable.pdtlist_icon_screen);
            if(!enabled) {
                textTitle.setTextColor(Color.parseColor("#999999"));
                view.setEnabled(false);
            }
        }
        return view;
    }
}
