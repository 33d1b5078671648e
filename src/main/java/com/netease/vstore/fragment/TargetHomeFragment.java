/*
 * List fragment whose source type comes from a "TARGET" string argument; otherwise it works like
 * the home list. newInstance stores the argument, onCreate copies it into target, and
 * getSourceType parses it on each call, falling back to 104. The view setup assigns the frame and
 * back-to-top button before initList, and showing or hiding the tab resumes or pauses the
 * countdowns in the visible rows.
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

public class TargetHomeFragment extends BaseListFragment implements CategoryPageLifecycle {
    private String target;

    public static TargetHomeFragment newInstance(String target) {
        Bundle args = new Bundle();
        TargetHomeFragment fragment = new TargetHomeFragment();
        args.putString("TARGET", target);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no TARGET key, target stays null and the source type becomes 104.
        if (getArguments() == null || !getArguments().containsKey("TARGET")) {
            return;
        }
        target = getArguments().getString("TARGET");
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

    /**
     * Parsed again on every call, and a target that is not a whole number makes Integer.parseInt
     * throw NumberFormatException. For example, "6" gives type 6, and initList then skips its
     * first load.
     */
    @Override
    public int getSourceType() {
        // The target argument carries the numeric source type; 104 when none was given
        return target !=null? Integer.parseInt(target):104;
    }

    @Override
    public void onHide() {
        pauseVisibleHolders();
    }

    /**
     * Left empty; initList already starts the first load unless the type is 6.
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
