/*
 * Handles the brand-list response for FragmentBrands. On success it fills the adapter with the
 * recommended items and the brands, then rebuilds the side index. The index gets an optional star
 * icon and one letter label for each run of brands with the same begin value, and letterPositions
 * records where each run starts in the list. The callback writes straight into the fragment's
 * package-private fields, and BrandsIndexTouchListener reads them later. On error it records
 * whether a load or a refresh failed, and BrandsRefreshHandler uses that to choose its tip.
 */
package com.netease.vstore.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.BrandListInfo;
import com.netease.service.protocol.meta.BrandVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.DisplayUtils;
import com.neteaseyx.paopao.R;

class BrandListCallback implements RequestCallback<BrandListInfo> {

    final FragmentBrands outerFragment;

    BrandListCallback(FragmentBrands outerFragment) {
        this.outerFragment = outerFragment;
    }

    @Override
    public void onSuccess(BrandListInfo data) {
        // A success clears both failure flags, so the next pull-to-refresh shows the ordinary tip
        // rather than a reconnect or reload tip.
        outerFragment.loadFailed = outerFragment.refreshFailed = false;
        outerFragment.indexerView.setVisibility(View.VISIBLE);
        outerFragment.needsLayout = true;

        outerFragment.brandAdapter.setItems(data.recmdList);
        outerFragment.brandAdapter.setBrands(data.brandList);
        outerFragment.brandAdapter.notifyDataSetChanged();

        // Holds the begin value of the previous brand, so consecutive brands with the same value
        // share one index label.
        String lastBegin = "";
        outerFragment.indexContainer.removeAllViews();
        outerFragment.letters.clear();
        outerFragment.letterPositions.clear();
        outerFragment.needsLayout = true;

        // Adapter position of the brand being visited. Example: brands beginning A, A, B give
        // letters [A, B] and letterPositions [1, 3], because the counter goes 1, 2, 3 and only the
        // first A and the B are recorded.
        int currentPosition = 1;

        // The star icon appears only when there are recommended items. It has no entry in letters,
        // and touching above indexTop in BrandsIndexTouchListener scrolls to position 0 and shows
        // the star instead.
        if (data.recmdList != null && data.recmdList.length != 0) {
            ImageView recommendView = new ImageView(outerFragment.getActivity());
            recommendView.setImageResource(R.drawable.classify_icon_recommend_big);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DisplayUtils.dpToPx(outerFragment.getActivity(), 13),
                    DisplayUtils.dpToPx(outerFragment.getActivity(), 13)
            );

            params.setMargins(0, 0, 0, DisplayUtils.dpToPx(outerFragment.getActivity(), 3));
            outerFragment.indexContainer.addView(recommendView, params);
        }

        for (BrandVO vo : data.brandList) {
            // A label is added only when begin changes, so one label stands for each run of equal
            // consecutive values; a value that reappears later gets a second label.
            if (!vo.begin.equals(lastBegin)) {
                TextView indexView = new TextView(outerFragment.getActivity());

                indexView.setText(vo.begin);

                outerFragment.letters.add(vo.begin);
                indexView.setTextSize(11.3f);
                indexView.setTextColor(Color.parseColor("#333333"));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                indexView.setLayoutParams(params);

                outerFragment.indexContainer.addView(indexView);
                lastBegin = vo.begin;
                outerFragment.letterPositions.add(currentPosition);
            }
            currentPosition++;
        }

        // Reports that the load finished, passing whether the adapter ended up empty.
        outerFragment.ptrStateHandler.finish(outerFragment.brandAdapter.getItemCount() == 0);
    }

    @Override
    public void onError(int errCode, String msg) {
        // Code -10000 counts as a load failure and any other code as a refresh failure; the flag
        // decides which tip the next pull shows.
        if (errCode == -10000)
            outerFragment.loadFailed = true;
        else
            outerFragment.refreshFailed = true;
        outerFragment.ptrStateHandler.onResultReceived(outerFragment.getActivity(), outerFragment.brandAdapter.getItemCount() == 0, errCode, msg);
    }

    @Override
    public Object getTag() {
        // Returns the owning fragment as this request's tag.
        return outerFragment;
    }
}
