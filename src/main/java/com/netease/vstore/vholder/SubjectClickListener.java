/*
 * Opens the subject's link on tap, reading holder.subjectUnit.linkUrl at click time so it follows
 * the unit most recently bound.
 */
package com.netease.vstore.vholder;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;

class SubjectClickListener implements View.OnClickListener {
    final SubjectUnitViewHolder holder;

    SubjectClickListener(SubjectUnitViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        new VstoreLinkRouter(holder.subjectUnit.linkUrl).navigate(holder.context);
    }
}
