package com.netease.vstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Home list page whose pageTag comes from the optional "statis" argument.
 */
public class FragmentHomeStatis extends BaseListFragment implements CategoryPageLifecycle {

    public static FragmentHomeStatis newInstance() {
        return new FragmentHomeStatis();
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // Without a "statis" argument, pageTag keeps whatever value it already had.
        if (b() != null && b().containsKey("statis")) {
            this.pageTag = b().getString("statis");
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onShow() {
        // onShow and onHide only switch the visible holders; no data is reloaded here.
        pauseVisibleHolders();
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onHide() {
        resumeVisibleHolders();
    }

    /**
     * ptrFrame and backToTopButton must be assigned before initList runs.
     */
    private void bindViews(View view) {
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr);
        backToTopButton = (ImageView) view.findViewById(R.id.back_to_top);

        initList();
    }

    @Override
    public int getSourceType() {
        return 2;
    }

    @Override
    public void n() {
        super.n();
    }

    @Override
    public void k() {
        super.k();
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);
    }
}
