/*
 * Drives a three-tab sort bar with default, sale and filter tabs. The constructor reads the two
 * tab colors, finds each tab's text and underline, highlights the tab given as selectedTabId, and
 * gives each tab its own click listener sharing one Handler. Those listeners call selectTab and
 * send the tab's code to the handler, while sortState here records which tab is selected. Default
 * and sale ignore taps on an already selected tab; filter reacts every time.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

public class SortTabHolder extends RecyclerView.ViewHolder {

    public LinearLayout    defaultContainer;
    public LinearLayout    saleContainer;
    public LinearLayout    filterContainer;
    public TextView        defaultText, saleText, filterText;
    public View            defaultLine, saleLine, filterLine;
    // 1901 = default, 1902 = sale, 1903 = filter; the same codes are sent to the handler
    public int             sortState = 1901;

    /**
     * Resolved once from resources in the constructor and reused by every selectTab call.
     */
    private int            selectedColor;
    private int            unselectedColor;

    public SortTabHolder(View itemView, Context context, Handler handler, int selectedTabId){
        super(itemView);

        selectedColor = context.getResources().getColor(R.color.prdt_sort_tab_selected);
        unselectedColor = context.getResources().getColor(R.color.prdt_sort_tab_not_selected);

        defaultContainer = (LinearLayout) itemView.findViewById(R.id.item_shop_sort_default_container);
        saleContainer = (LinearLayout) itemView.findViewById(R.id.item_shop_sort_sale_container);
        filterContainer = (LinearLayout) itemView.findViewById(R.id.item_shop_sort_filter_container);

        defaultText = (TextView)itemView.findViewById(R.id.item_shop_sort_default_text);
        saleText = (TextView)itemView.findViewById(R.id.item_shop_sort_sale_text);
        filterText = (TextView)itemView.findViewById(R.id.item_shop_sort_filter_text);

        defaultLine = (View) itemView.findViewById(R.id.item_shop_sort_default_line);
        saleLine = (View) itemView.findViewById(R.id.item_shop_sort_sale_line);
        filterLine = (View) itemView.findViewById(R.id.item_shop_sort_filter_line);

        // Runs before the listeners are attached and replaces the 1901 default of sortState with
        // selectedTabId.
        this.selectTab(selectedTabId);

        defaultContainer.setOnClickListener(new SortDefaultClickListener(this, handler));
        saleContainer.setOnClickListener(new SortSaleClickListener(this, handler));
        filterContainer.setOnClickListener(new SortFilterClickListener(this, handler));
    }

    /**
     * For 1901, 1902 or 1903, highlights exactly one tab: its text gets selectedColor and its
     * underline shows. The other two turn unselectedColor, and their INVISIBLE underlines keep
     * their space. It does not notify the handler; callers that need that send the message
     * themselves.
     */
    public void selectTab(int tabId){
        switch (tabId) {
            case 1901:
                defaultText.setTextColor(selectedColor);
                defaultLine.setVisibility(View.VISIBLE);
                saleText.setTextColor(unselectedColor);
                saleLine.setVisibility(View.INVISIBLE);
                filterText.setTextColor(unselectedColor);
                filterLine.setVisibility(View.INVISIBLE);
                break;
            case 1902:
                defaultText.setTextColor(unselectedColor);
                defaultLine.setVisibility(View.INVISIBLE);
                saleText.setTextColor(selectedColor);
                saleLine.setVisibility(View.VISIBLE);
                filterText.setTextColor(unselectedColor);
                filterLine.setVisibility(View.INVISIBLE);
                break;
            case 1903:
                defaultText.setTextColor(unselectedColor);
                defaultLine.setVisibility(View.INVISIBLE);
                saleText.setTextColor(unselectedColor);
                saleLine.setVisibility(View.INVISIBLE);
                filterText.setTextColor(selectedColor);
                filterLine.setVisibility(View.VISIBLE);
                break;
            // An unknown id changes no view but is still stored in sortState. For example,
            // selectTab(0) leaves the old highlight and sets sortState to 0, so the next tap on
            // default or sale is no longer ignored.
            default:
                break;
        }
        sortState = tabId;
    }
}
