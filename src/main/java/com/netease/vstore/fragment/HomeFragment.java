/*
 * Home-tab list: gives BaseListFragment source type 1 and connects the fragment_home layout's
 * pull-to-refresh frame and back-to-top button to it. initViews must set ptrFrame and
 * backToTopButton before it calls initList, because initList reads both and starts the first load.
 * When the tab is hidden, the countdowns in the visible rows pause, and when it is shown they
 * resume.
 */
package com.netease.vstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomeFragment extends BaseListFragment implements CategoryPageLifecycle {
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getSourceType() {
        // For this value, ListRefreshListener shows the Home tip; it is not 6, so initList starts
        // the first load.
        return 1;
    }

    @Override
    public void onHide() {
        pauseVisibleHolders();
    }

    /**
     * Left empty because initList has already started the first load.
     */
    @Override
    public void onLoad() {

    }

    @Override
    public void onShow() {
        resumeVisibleHolders();
    }

    private void initViews(View view) {
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr);
        backToTopButton = (ImageView) view.findViewById(R.id.back_to_top);
        initList();
    }
}
