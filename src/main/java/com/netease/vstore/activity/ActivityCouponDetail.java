/*
 * Shows one coupon passed in as a parcelable extra, with its provider as the name and its validity
 * range built from the formatted start and end times.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.netease.service.protocol.meta.CouponVO;
import com.neteaseyx.paopao.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * activity for showing coupon detail
 */
public class ActivityCouponDetail extends BaseToolbarActivity {
    public static void start(Context context, CouponVO couponVO) {
        Intent intent = new Intent(context, ActivityCouponDetail.class);
        intent.putExtra("coupon_vo", couponVO);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);

        // set title bar
        setTitle(R.string.coupon_detail_title);

        // set coupon details
        Intent intent = getIntent();
        CouponVO couponVO = intent.getParcelableExtra("coupon_vo");
        // The pattern gives year, month and day separated by dots, without zero padding, and the
        // two dates are joined with a hyphen.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.M.d", Locale.SIMPLIFIED_CHINESE);
        TextView couponName = (TextView) findViewById(R.id.coupon_name);
        assert couponName != null;
        String dateStr = null;
        // Without a coupon extra the name is left as laid out and the date view receives a null
        // text.
        if (couponVO != null) {
            couponName.setText(couponVO.provider);
            dateStr = simpleDateFormat.format(couponVO.startTime) + "-"
                    + simpleDateFormat.format(couponVO.endTime);
        }

        TextView couponDate = (TextView) findViewById(R.id.coupon_date);
        assert couponDate != null;
        couponDate.setText(dateStr);
    }
}
