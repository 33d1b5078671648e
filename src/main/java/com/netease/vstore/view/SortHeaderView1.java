/*
 * Draws a three-part sort header (default, price, filter) from an inflated layout and tracks the
 * active sort in currentSort, where 0 means the default entry. initViews highlights the default
 * entry and gives each clickable child a listener object built with this view. The fields are
 * package-private, so those listeners can read and change them from the same package. Callers
 * register their own click callbacks through the setters and can return the header to its starting
 * look with resetSort.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

public class SortHeaderView1 extends RelativeLayout {
    
    TextView defaultText;
    TextView priceText;
    LinearLayout priceContainer;
    TextView filterText;
    ImageView priceArrow;

    int notSelectedColor;
    int selectedColor;

    View.OnClickListener defaultClickListener;
    View.OnClickListener priceClickListener;
    View.OnClickListener filterClickListener;

    /**
     * Active sort, where 0 is the default entry; initViews sets this state and resetSort restores
     * it.
     */
    int currentSort;

    public SortHeaderView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SortHeaderView1(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.view_sort_header_1_layout, this, true);

        defaultText = (TextView) findViewById(R.id.sort_header_1_default_text);
        priceText = (TextView) findViewById(R.id.sort_header_1_price_text);
        priceContainer = (LinearLayout) findViewById(R.id.sort_header_1_price_container);
        filterText = (TextView) findViewById(R.id.sort_header_1_filter_text);
        priceArrow = (ImageView) findViewById(R.id.sort_header_1_price_arrow);

        selectedColor = getResources().getColor(R.color.prdt_sort_tab_selected);
        notSelectedColor = getResources().getColor(R.color.prdt_sort_tab_not_selected);

        currentSort = 0;

        defaultText.setTextColor(selectedColor);
        defaultText.setBackgroundResource(R.drawable.classify_icon_text_line_highlight);

        // The price container takes the click rather than the price text, so taps on the arrow
        // count too.
        defaultText.setOnClickListener(new SortHeaderDefaultListener(this));
        priceContainer.setOnClickListener(new SortHeaderToggleListener(this));
        filterText.setOnClickListener(new SortHeaderResetListener(this));
    }

    public void setDefaultClickListener(View.OnClickListener l) {
        defaultClickListener = l;
    }

    public void setPriceClickListener(View.OnClickListener l) {
        priceClickListener = l;
    }

    public void setFilterClickListener(View.OnClickListener l) {
        filterClickListener = l;
    }

    public int getCurrentSort() {
        return currentSort;
    }

    /**
     * Does nothing when currentSort is already 0, so the default look is repainted only after
     * another sort was chosen; otherwise it restores the default highlight and clears the price
     * and filter styling.
     */
    public void resetSort() {
        if (currentSort != 0) {
            currentSort = 0;
            defaultText.setTextColor(selectedColor);
            defaultText.setBackgroundResource(R.drawable.classify_icon_text_line_highlight);
            priceText.setTextColor(notSelectedColor);
            priceArrow.setImageResource(R.drawable.classify_icon_normal);
            priceContainer.setBackgroundColor(Color.TRANSPARENT);
            filterText.setTextColor(notSelectedColor);
            filterText.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
