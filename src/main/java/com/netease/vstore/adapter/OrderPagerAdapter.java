package com.netease.vstore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.netease.vstore.fragment.FragmentOrderList;

/**
 * Each call to getItem builds a new FragmentOrderList whose order type is posi. getCount fixes the count at 4,
 * so posi runs from 0 to 3.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int posi) {
        FragmentOrderList f = new FragmentOrderList();
        f.setOrderType(posi);
        return f;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
