/*
 * Builds a vertical menu of text rows from an array of KeyPair options and tracks the chosen row
 * by index. Each row's click handler updates currentIndex, recolours all rows and then calls the
 * listener, so the new choice is already highlighted when the listener runs.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.KeyPair;
import com.netease.util.helper.DisplayUtils;
import com.neteaseyx.paopao.R;

/**
 * The category menu of a brand sale list: one row per option. A tap reports the option, and
 * whether it was the one already chosen.
 */
public class BrandSortMenuView extends LinearLayout {

    public interface OnTabItemClickListener {
        /**
         * alreadySelected is true when the tapped row was already the chosen one.
         */
        void onTabItemClick(KeyPair option, boolean alreadySelected);
    }

    private OnTabItemClickListener listener;
    /**
     * Index of the chosen row; setSortOptions does not reset it, so it carries over when the
     * options are replaced.
     */
    private int currentIndex = 0;

    public BrandSortMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    public void setSortOptions(KeyPair[] options) {
        // The old rows go first, so a null array leaves the menu empty.
        removeAllViews();
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.length; i++) {
            final KeyPair option = options[i];
            final int index = i;
            TextView row = new TextView(getContext());
            row.setText(option.name);
            row.setTextSize(14);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(DisplayUtils.dpToPx(getContext(), 16), 0, 0, 0);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared before currentIndex changes, so a second tap on the same row
                    // reports true.
                    boolean already = index == currentIndex;
                    currentIndex = index;
                    updateRows();
                    if (listener != null) {
                        listener.onTabItemClick(option, already);
                    }
                }
            });
            // Each row fills the width and is 44dp tall.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getContext(), 44)));
        }
        updateRows();
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The row of the option chosen last (the first one at start); this view itself when there are
     * no options.
     */
    public View getCurView() {
        // An index past the rows, as after a shorter option list replaced a longer one, also falls
        // back to this view.
        return currentIndex < getChildCount() ? getChildAt(currentIndex) : this;
    }

    private void updateRows() {
        // Casts every child to TextView, which holds as long as only setSortOptions adds rows.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i == currentIndex ? R.color.prdt_sort_tab_selected : R.color.prdt_sort_tab_not_selected));
        }
    }
}
