/*
 * Takes the first string of the result as the home search hint. It is saved as pendingTag, which
 * the search button passes on, and shown in recmKeyText; an empty array or an error changes
 * nothing.
 */
package com.netease.vstore.activity;

import com.netease.service.network.RequestCallback;

class HomeCategoriesCallback implements RequestCallback<String[]> {
    final ActivityHome activity;

    HomeCategoriesCallback(ActivityHome activityHome) {
        activity = activityHome;
    }

    @Override
    public void onSuccess(String[] result) {
        if (result.length > 0) {
            activity.pendingTag = result[0];
            activity.recmKeyText.setText(activity.pendingTag);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }

    @Override
    public Object getTag() {
        return activity;
    }
}
