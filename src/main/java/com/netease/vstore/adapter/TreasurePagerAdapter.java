/*
 * Drives a two-page pager: page 0 holds a coupon fragment and page 1 a gift-money fragment, each
 * titled from a string resource. An optional tag given to the constructor is passed to each new
 * page as the "statis" argument.
 */
package com.netease.vstore.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.netease.util.helper.StringUtils;
import com.netease.vstore.fragment.CouponFragment;
import com.netease.vstore.fragment.GiftMoneyFragment;
import com.neteaseyx.paopao.R;

public class TreasurePagerAdapter extends FragmentPagerAdapter {
    
    private Context context;
    /**
     * Stays null when no tag is given, and pages are then created without arguments.
     */
    private String statisTag;
    
    public TreasurePagerAdapter(Context context, FragmentManager fm, String... tag) {
        super(fm);
        this.context = context;
        // Only the first varargs tag is kept, and any extra ones are ignored.
        if(tag != null && tag.length > 0)  {
            statisTag = tag[0];
        }

    }

    @Override
    public Fragment getItem(int posi) {
        // A posi other than 0 or 1 returns null. getCount returns 2, which keeps posi within those two
        // cases.
        Fragment fragment = null;
        switch (posi) {
            case 0:
                CouponFragment f = CouponFragment.newInstance();
                if (!StringUtils.isEmpty(statisTag)) {
                    Bundle args = new Bundle();
                    args.putString("statis", statisTag);
                    f.setArguments(args);
                }
                fragment = f;
                break;
            case 1:
                GiftMoneyFragment gift = GiftMoneyFragment.newInstance();
                if (!StringUtils.isEmpty(statisTag)) {
                    Bundle args = new Bundle();
                    args.putString("statis", statisTag);
                    gift.setArguments(args);
                }
                fragment = gift;
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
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
