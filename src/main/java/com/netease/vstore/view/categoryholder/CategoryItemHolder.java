/*
 * Abstract row holder that looks up the container, selection indicator and title views once, in
 * its constructor, so binding code can reuse the fields.
 */
package com.netease.vstore.view.categoryholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

public abstract class CategoryItemHolder extends CategoryHolderBase {
    public LinearLayout container;
    public View selectedIndicator;
    public TextView titleView;


    public CategoryItemHolder(View itemView) {
        super(itemView);
        container = (LinearLayout) itemView.findViewById(R.id.container);
        selectedIndicator = itemView.findViewById(R.id.selected_indicate);
        // The title uses the platform's text1 id, not an app resource id.
        titleView = (TextView) itemView.findViewById(android.R.id.text1);

    }
}
