package com.netease.vstore.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.b.aj;
import android.support.v4.b.q;
import android.support.v4.b.y;

import com.netease.util.helper.StringUtils;
import com.netease.vstore.fragment.CouponFragment;
import com.netease.vstore.fragment.GiftMoneyFragment;
import com.neteaseyx.paopao.R;

public class TreasurePagerAdapter extends aj {
    
    private Context context;
    private String statisTag;
    
    /**
     * Only the first tag is kept and any extra tags are ignored. With no tag, statisTag stays
     * null.
     */
    public TreasurePagerAdapter(Context context, y fm, String... tag) {
        super(fm);
        this.context = context;
        if(tag != null && tag.length > 0)  {
            statisTag = tag[0];
        }

    }

    @Override
    public q a(int posi) {
        // A posi other than 0 or 1 returns null. b returns 2, which keeps posi within those two
        // cases.
        q fragment = null;
        switch (posi) {
            case 0:
                CouponFragment f = CouponFragment.newInstance();
                // The "statis" argument is added only for a non-empty tag, so both fragments must
                // work without it.
                if (!StringUtils.isEmpty(statisTag)) {
                    Bundle args = new Bundle();
                    args.putString("statis", statisTag);
                    f.b(args);
                }
                fragment = f;
                break;
            case 1:
                GiftMoneyFragment gift = GiftMoneyFragment.newInstance();
                if (!StringUtils.isEmpty(statisTag)) {
                    Bundle args = new Bundle();
                    args.putString("statis", statisTag);
                    gift.b(args);
                }
                fragment = gift;
                break;
        }
        return fragment;
    }

    @Override
    public int b() {
        return 2;
    }
    
    @Override
    public CharSequence c(int position) {
        // Positions other than 0 and 1 get an empty title.
        String pageTitle = "";
        switch (position) {
            case 0:
                pageTitle = context.getString(R.string.treasure_coupon);
                break;
            case 1:
                pageTitle = context.getString(R.string.treasure_red_package);
                break;
        }
        return pageTitle;
        
    }
}
