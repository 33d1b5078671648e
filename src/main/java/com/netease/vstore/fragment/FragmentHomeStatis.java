/*
 * A list page that inflates fragment_home, binds the pull-to-refresh frame and back-to-top button,
 * and leaves list setup to initList. Showing and hiding the page resumes or pauses the visible
 * holders, onLoad does nothing, and it reports source type 2. onDestroy, onPause and
 * onActivityResult only call super.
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

public class FragmentHomeStatis extends BaseListFragment implements CategoryPageLifecycle {

    public static FragmentHomeStatis newInstance() {
        return new FragmentHomeStatis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance sets no arguments, so pageTag is only replaced when a caller supplies a
        // "statis" string.
        if (getArguments() != null && getArguments().containsKey("statis")) {
            this.pageTag = getArguments().getString("statis");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onShow() {
        resumeVisibleHolders();
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onHide() {
        pauseVisibleHolders();
    }

    private void bindViews(View view) {
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr);
        // Both fields are assigned before initList is called.
        backToTopButton = (ImageView) view.findViewById(R.id.back_to_top);

        initList();
    }

    @Override
    public int getSourceType() {
        // FragmentHomeTabs returns 6 from the same method.
        return 2;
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
