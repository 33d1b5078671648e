/*
 * Shows the remaining and initial gift money from a GiftMoneyVO intent extra and lists only those
 * detail entries whose used amount is not zero. When the extra is missing, nothing is filled in;
 * when the entry array is null, the list gets no adapter.
 */
package com.netease.vstore.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.service.protocol.meta.GiftMoneyDetailVO;
import com.netease.service.protocol.meta.GiftMoneyVO;
import com.netease.vstore.adapter.GiftMoneyDetailAdapter;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityGiftMoneyDetail extends BaseToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_money_detail);
        setTitle(R.string.treasure_gift_money_detail);

        GiftMoneyVO usedData = getIntent().getParcelableExtra("com.netease.VsConstants.GifMoney.Extra");
        TextView remainView = (TextView) findViewById(R.id.remain);
        TextView initialview = (TextView) findViewById(R.id.initial);
        ListView list = (ListView) findViewById(R.id.list_view);

        if (usedData != null) {
            if (null != usedData.gifMoneyRemain)
                remainView.setText(usedData.gifMoneyRemain.toString());
            if (null != usedData.giftMoney)
                initialview.setText(usedData.giftMoney.toString());
            // Without a detail array the list gets no adapter at all, and the header stays
            // visible.
            if (null == usedData.giftMoneyDetail) return;

            GiftMoneyDetailVO[] visible = filterUsedDetails(usedData.giftMoneyDetail);
            GiftMoneyDetailAdapter adapter = new GiftMoneyDetailAdapter(visible);
            // When no entries pass the filter, the header is hidden but an empty adapter is still
            // set.
            if (visible.length == 0) {
                View header = findViewById(R.id.list_header);
                assert header != null;
                header.setVisibility(View.GONE);
            }
            list.setAdapter(adapter);
        }
    }

    /**
     * Keeps entries whose usedMoney as a double is not exactly zero, in their original order;
     * amounts of 0, 12.5 and 0 leave one entry.
     */
    private GiftMoneyDetailVO[] filterUsedDetails(GiftMoneyDetailVO[] datas) {
        List<GiftMoneyDetailVO> usedDetails = new ArrayList<GiftMoneyDetailVO>();
        for (GiftMoneyDetailVO detail : datas) {
            if (detail.usedMoney.doubleValue() != 0) usedDetails.add(detail);
        }
        return usedDetails.toArray(new GiftMoneyDetailVO[usedDetails.size()]);
    }
}
