package com.netease.vstore.adapter;

import android.support.v4.b.aj;
import android.support.v4.b.q;
import android.support.v4.b.y;

import com.netease.vstore.fragment.FragmentOrderList;

/**
 * Each call to a builds a new FragmentOrderList whose order type is posi. b fixes the count at 4,
 * so posi runs from 0 to 3.
 */
public class OrderPagerAdapter extends aj {

    public OrderPagerAdapter(y fm) {
        super(fm);
    }

    @Override
    public q a(int posi) {
        FragmentOrderList f = new FragmentOrderList();
        f.setOrderType(posi);
        return f;
    }

    @Override
    public int b() {
        return 4;
    }
}
