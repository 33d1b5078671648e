/*
 * A list page built on the same fragment_home layout and initList as FragmentHomeStatis, which
 * also finds a tip view in the activity's tab bar. When shown, onShow calls refreshList while that
 * tip is visible and otherwise calls refreshIfNotLoading, then resumes the visible holders; onHide
 * pauses them. It reports source type 6 and supplies a HintDismissListener as its on-loaded
 * listener.
 */
package com.netease.vstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.vstore.view.HomeTabNavigationBar;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentHomeTabs extends BaseListFragment implements CategoryPageLifecycle {
    /**
     * Set in bindViews; onShow checks it for null before reading its visibility.
     */
    View tabTipView;

    public static FragmentHomeTabs newInstance() {
        return new FragmentHomeTabs();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        bindViews(view);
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
        return 6;
    }

    @Override
    public void onShow() {
        if(tabTipView != null && tabTipView.getVisibility() == View.VISIBLE){
            refreshList();
        }else{
            refreshIfNotLoading();
        }
        resumeVisibleHolders();
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onHide() {
        pauseVisibleHolders();
    }

    @Override
    protected OnLoadedListener createOnLoadedListener() {
        // Overrides the base hook so the on-loaded listener is a HintDismissListener holding this
        // page.
        return new HintDismissListener(this);
    }

    private void bindViews(View view) {
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr);
        backToTopButton = (ImageView) view.findViewById(R.id.back_to_top);

        // The tab bar is not part of this fragment's layout, so it is looked up through getActivity() rather
        // than through view.
        HomeTabNavigationBar tabBar = (HomeTabNavigationBar) getActivity().findViewById(R.id.home_tab_bar);
        // Needs an attached activity whose layout holds home_tab_bar, since a null bar would throw
        // here; the tip is looked up in the bar's tab at index 1.
        tabTipView = tabBar.findTabView(1, R.id.home_tabview_tip);

        initList();
    }
}
