/*
 * Starts the shop version of the product detail screen from a fragment. For load type 140, only
 * the tapped item's product id is sent, so the screen opens on that one product alone; for any
 * other type, the whole list, the index and the type go as extras. The first statis value is
 * forwarded in both cases, and the load type is also passed as the builder's third argument.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.netease.vstore.transfer.IntentBuilder;
import com.netease.vstore.filter.ProductListState;
import com.neteaseyx.paopao.R;

public final class ActivityPrdtDetailForShop extends ActivityPrdtDetail {
    public static void startForShop(Fragment fragment, Context context, ProductListState prdtList, int position, int loadMoreType, String... statis) {
        IntentBuilder builder = new IntentBuilder((BaseToolbarActivity)fragment.getActivity());
        if (loadMoreType == 140) {
            String prdtId = prdtList.items.get(position).getPrdtId();
            builder.getIntent().putExtra("cur_prdt_id", prdtId);
        } else {
            builder.putExtra("prdtList", prdtList);
            builder.getIntent().putExtra("prdt_index", position);
            builder.getIntent().putExtra("load_more_type", loadMoreType);
        }
        if (statis != null && statis.length > 0)
            builder.getIntent().putExtra("statis", statis[0]);
        builder.startFragment(fragment, context, ActivityPrdtDetailForShop.class, loadMoreType);
        Activity activity = fragment.getActivity();
        if (activity != null)
            activity.overridePendingTransition(R.anim.anim_activity_open_in, R.anim.anim_activity_open_out);
    }
}
