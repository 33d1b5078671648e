/*
 * Opens the link behind a tapped image. Each click builds a VstoreLinkRouter from the bound item's
 * linkUrl, stores it in the adapter's linkHandler field and navigates with the adapter's context.
 */
package com.netease.vstore.adapter;

import android.view.View;

import com.netease.vstore.helper.VstoreLinkRouter;

class ImageClickListener implements View.OnClickListener {
    final SingleImageAdapter.ImageViewHolder holder;
    final SingleImageAdapter adapter;

    ImageClickListener(SingleImageAdapter.ImageViewHolder holder, SingleImageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // holder.item is read at click time, so the router follows whichever item the holder was
        // last bound to.
        adapter.linkHandler = new VstoreLinkRouter(holder.item.linkUrl);
        adapter.linkHandler.navigate(adapter.context);
    }
}
