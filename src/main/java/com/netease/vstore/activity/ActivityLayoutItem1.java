/*
 * A padded text row that shows a category name and colors it by its selection state.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * A category row of the channel list: the category's name, highlighted while selected.
 */
public class ActivityLayoutItem1 extends TextView {
    public ActivityLayoutItem1(Context context) {
        super(context);
        // 14 dp is converted to pixels and truncated: at density 2.0 that gives 28 px on each
        // side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void setCategory(String name, boolean selected) {
        setText(name);
        setTextColor(selected ? Color.parseColor("#E60012") : Color.parseColor("#333333"));
    }

    public String getCategoryName() {
        // The name is read back from the shown text, so it is whatever setCategory last set.
        return getText().toString();
    }
}
