/*
 * Routes clicks from HomeFragment2's views by id. Back-to-top jumps the list to its first row, and
 * the task icon opens the task list for a logged-in user and the login chooser otherwise. The more
 * link opens the recommended product list, and other ids do nothing.
 */
package com.netease.vstore.fragment;

import android.view.View;

import com.netease.service.db.dao.AccountManager;
import com.netease.vstore.activity.ActivityLoginChooser;
import com.netease.vstore.activity.ActivityRecmPrdtList;
import com.netease.vstore.activity.ActivityTaskList;
import com.neteaseyx.paopao.R;

class HeaderClickListener implements View.OnClickListener {

    final HomeFragment2 outerFragment;

    HeaderClickListener(HomeFragment2 fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_to_top:
                // Position 0 counts header views, so this lands on the top of the header, with no
                // scroll animation.
                outerFragment.listView.setSelection(0);
                break;
            case R.id.task_icon:
                if (AccountManager.getInstance().isLoggedIn()) {
                    ActivityTaskList.start(outerFragment.getActivity());
                } else {
                    ActivityLoginChooser.start(outerFragment.getActivity());
                }
                break;
            case R.id.head_recm_prdt_more:
                ActivityRecmPrdtList.start(outerFragment.getActivity());
                break;
            default:
                break;
        }
    }
}
