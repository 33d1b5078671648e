/*
 * Sends the subject notify request off the main thread. doInBackground passes the subject id and
 * statisTag to RequestFactory.sendNotify, whose reply goes to subjectCallback, and then returns
 * null.
 */
package com.netease.vstore.activity;

import android.os.AsyncTask;

import com.netease.service.request.RequestFactory;

class SubjectDetailTask extends AsyncTask<Void, Void, Void> {
    final ActivitySubjectDetail activity;

    SubjectDetailTask(ActivitySubjectDetail activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        RequestFactory.getInstance().sendNotify(activity.subjectCallback, activity.subjectId, new String[]{activity.statisTag});
        return null;
    }
}
