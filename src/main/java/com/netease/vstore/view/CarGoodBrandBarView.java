/*
 * Brand header row in a cart list that exposes its name and action text views as public fields for
 * callers to fill in.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

/**
 * 购物车品牌的Bar
 */
public class CarGoodBrandBarView extends LinearLayout {
    public TextView nameView;
    public TextView actionView;

    public CarGoodBrandBarView(Context context) {
        super(context);
    }

    public CarGoodBrandBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarGoodBrandBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        // Both fields stay null until inflation finishes, so they are usable only on instances
        // inflated from a layout that contains both ids.
        super.onFinishInflate();

        nameView = (TextView) findViewById(R.id.brand_bar_name);
        actionView = (TextView) findViewById(R.id.brand_bar_action);
    }
}
