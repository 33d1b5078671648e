/*
 * Shows a home-style list inside the category tab, reusing BaseListFragment for the list itself.
 * The arguments set the layout type and the header offset. bindViews hands the refresh frame and
 * the back-to-top button to the base class before initList. onShow and onHide resume or pause the
 * visible holders, guarded by viewCreated.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FragmentHome2 extends BaseListFragment {

    /**
     * True only between onCreateView and onDestroyView, so onShow and onHide touch the list holders only
     * while the view exists.
     */
    private boolean viewCreated = false;

    public static FragmentHome2 newInstance() {
        return new FragmentHome2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both keys are read only when unit_type is present; with no arguments the base-class
        // defaults stay.
        if (getArguments() != null && getArguments().containsKey("unit_type")) {
            layoutType = getArguments().getInt("unit_type");
            headerOffset = getArguments().getInt("fragment_width");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        viewCreated = true;

        bindViews(v);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    public int getSourceType() {
        // A layoutType of zero means no type was set, so type 1 is used; with unit_type 3 from
        // FragmentCategory this returns 3.
        return layoutType != 0 ? layoutType : 1;
    }

    public void onShow() {
        if (viewCreated)
            resumeVisibleHolders();
    }

    public void onHide() {
        if (viewCreated)
            pauseVisibleHolders();
    }

    private void bindViews(View v) {
        // Sets these base-class fields before initList runs.
        ptrFrame = (PtrFrameLayout) v.findViewById(R.id.ptr);
        backToTopButton = (ImageView) v.findViewById(R.id.back_to_top);

        initList();
    }
}
