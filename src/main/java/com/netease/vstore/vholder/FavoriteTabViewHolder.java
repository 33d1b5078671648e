/*
 * Shows a strip of up to three favorite tabs (post, prdt and brand) and highlights one of them.
 * The constructor looks up each tab's container, label and underline, hides the whole strip, and
 * gives each tab its own click listener that also receives the handler. updateTabs decides from
 * the three emptiness flags which tabs to show, or keeps the strip hidden. When two or more tabs
 * are visible, it passes the requested tab to selectTab. selectTab recolors the labels, toggles
 * the underlines and records the choice in currentTab.
 */
package com.netease.vstore.vholder;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

public class FavoriteTabViewHolder extends RecyclerView.ViewHolder{
    /**
     * Tab id last set by the constructor or selectTab; selectTab treats 1001 as the post tab, 1002
     * as prdt and 1003 as brand.
     */
    int currentTab = 1001;
    private Context context;

    private LinearLayout brandTab;
    private LinearLayout postTab;
    private LinearLayout prdtTab;

    private TextView brandText;
    private TextView postText;
    private TextView prdtText;

    private View brandLine;
    private View postLine;
    private View prdtLine;

    private LinearLayout favoriteTab;
    /**
     * Both colors are resolved once here, so selectTab and updateTabs only pass stored ints to
     * setTextColor.
     */
    private int selectedColor;
    private int unselectedColor;

    public FavoriteTabViewHolder(View itemView, Context context, Handler mHandler, int tab) {
        super(itemView);

        this.context = context;
        this.currentTab = tab;

        brandTab = (LinearLayout)itemView.findViewById(R.id.favo_brand);
        postTab = (LinearLayout)itemView.findViewById(R.id.favo_post);
        prdtTab = (LinearLayout)itemView.findViewById(R.id.favo_prdt);

        favoriteTab = (LinearLayout)itemView.findViewById(R.id.favorite_tab);
        // The strip starts hidden; only updateTabs makes it visible, and only when at least one
        // list has content.
        favoriteTab.setVisibility(View.GONE);

        brandLine = itemView.findViewById(R.id.brand_line);
        postLine = itemView.findViewById(R.id.post_line);
        prdtLine = itemView.findViewById(R.id.prdt_line);

        brandText = (TextView)itemView.findViewById(R.id.brand_text);
        postText = (TextView)itemView.findViewById(R.id.post_text);
        prdtText = (TextView)itemView.findViewById(R.id.prdt_text);

        selectedColor = context.getResources().getColor(R.color.prdt_sort_tab_selected);
        unselectedColor = context.getResources().getColor(R.color.prdt_sort_tab_not_selected);

        // The listener class names do not follow tab order: post gets ModeOneClickListener, brand
        // gets ModeThreeClickListener and prdt gets ModeTwoClickListener.
        postTab.setOnClickListener(new ModeOneClickListener(this, mHandler));

        brandTab.setOnClickListener(new ModeThreeClickListener(this, mHandler));

        prdtTab.setOnClickListener(new ModeTwoClickListener(this, mHandler));
    }

    /**
     * Takes one emptiness flag per list and the tab to highlight. The tab argument is used only
     * when two or more lists have content, because single-tab modes highlight their lone tab
     * directly.
     */
    public void updateTabs(boolean postNotEmpty, boolean prdtNotEmpty, boolean brandNotEmpty, int tab){
        // mode encodes which combination of tabs has content
        int mode;
        // Modes 1 to 3 mean exactly one list has content (post, brand, prdt), modes 4 to 6 mean a
        // pair (brand+post, prdt+brand, prdt+post), and mode 7 means all three. For example, post
        // and prdt set with brand empty gives mode 6.
        if(postNotEmpty && prdtNotEmpty == false && brandNotEmpty == false)
            mode = 1;
        else if(brandNotEmpty && postNotEmpty == false && prdtNotEmpty == false)
            mode = 2;
        else if(prdtNotEmpty && postNotEmpty == false && brandNotEmpty == false)
            mode = 3;
        else if(prdtNotEmpty && postNotEmpty && brandNotEmpty == false)
            mode = 6;
        else if(prdtNotEmpty && brandNotEmpty && postNotEmpty == false)
            mode = 5;
        else if(brandNotEmpty && postNotEmpty && prdtNotEmpty == false)
            mode = 4;
        else if(postNotEmpty && prdtNotEmpty && brandNotEmpty)
            mode = 7;
        else {
            // All three flags false is the only combination that reaches here, so the strip is
            // hidden and no tab colors or currentTab change.
            favoriteTab.setVisibility(View.GONE);
            return;
        }

        favoriteTab.setVisibility(View.VISIBLE);

        // Each case hides the absent tabs and shows the present ones. For example, mode 6 hides
        // brand, shows prdt and post, and selectTab(1002) then colors prdt and makes the post and
        // brand underlines invisible.
        switch (mode){
            // Single-tab modes color and underline their only tab without calling selectTab, so
            // currentTab keeps whatever value it had before.
            case 1:
                brandTab.setVisibility(View.GONE);
                prdtTab.setVisibility(View.GONE);
                postTab.setVisibility(View.VISIBLE);
                postText.setTextColor(selectedColor);
                postLine.setVisibility(View.VISIBLE);
                break;
            case 2:
                postTab.setVisibility(View.GONE);
                prdtTab.setVisibility(View.GONE);
                brandTab.setVisibility(View.VISIBLE);
                brandText.setTextColor(selectedColor);
                brandLine.setVisibility(View.VISIBLE);
                break;
            case 3:
                brandTab.setVisibility(View.GONE);
                postTab.setVisibility(View.GONE);
                prdtTab.setVisibility(View.VISIBLE);
                prdtText.setTextColor(selectedColor);
                prdtLine.setVisibility(View.VISIBLE);
                break;
            // Two- and three-tab modes hand highlighting to selectTab with the caller's tab id.
            case 4:
                prdtTab.setVisibility(View.GONE);
                brandTab.setVisibility(View.VISIBLE);
                postTab.setVisibility(View.VISIBLE);
                selectTab(tab);
                break;
            case 5:
                postTab.setVisibility(View.GONE);
                brandTab.setVisibility(View.VISIBLE);
                prdtTab.setVisibility(View.VISIBLE);
                selectTab(tab);
                break;
            case 6:
                brandTab.setVisibility(View.GONE);
                prdtTab.setVisibility(View.VISIBLE);
                postTab.setVisibility(View.VISIBLE);
                selectTab(tab);
                break;
            case 7:
                prdtTab.setVisibility(View.VISIBLE);
                brandTab.setVisibility(View.VISIBLE);
                postTab.setVisibility(View.VISIBLE);
                selectTab(tab);

        }
    }

    /**
     * Gives the chosen tab the selected color and a visible underline, and gives the other two the
     * unselected color with an INVISIBLE underline, which still keeps its layout space, unlike
     * GONE. An id outside 1001 to 1003 changes no views but is still stored in currentTab.
     */
    final void selectTab(int tab){
        switch (tab) {
            case 1001:
                postText.setTextColor(selectedColor);
                postLine.setVisibility(View.VISIBLE);

                prdtText.setTextColor(unselectedColor);
                prdtLine.setVisibility(View.INVISIBLE);

                brandText.setTextColor(unselectedColor);
                brandLine.setVisibility(View.INVISIBLE);

                break;
            case 1002:
                prdtText.setTextColor(selectedColor);
                prdtLine.setVisibility(View.VISIBLE);

                postText.setTextColor(unselectedColor);
                postLine.setVisibility(View.INVISIBLE);

                brandText.setTextColor(unselectedColor);
                brandLine.setVisibility(View.INVISIBLE);

                break;
            case 1003:
                brandText.setTextColor(selectedColor);
                brandLine.setVisibility(View.VISIBLE);

                prdtText.setTextColor(unselectedColor);
                prdtLine.setVisibility(View.INVISIBLE);

                postText.setTextColor(unselectedColor);
                postLine.setVisibility(View.INVISIBLE);

                break;
            default:
        }

        currentTab = tab;

    }
}
