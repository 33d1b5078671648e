/*
 * One cart product row that looks up its image, name, color/size, original price, price and count
 * views once inflation completes. An adapter can then set them directly through the public fields.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.neteaseyx.paopao.R;

/**
 * 购物车中的商品 item
 */
public class CarGoodItemView extends LinearLayout {
    public LoadingImageView imageView;
    public TextView nameView;
    public TextView colorSizeView;
    public TextView orgPriceView;
    public TextView priceView;
    public TextView countView;

    public CarGoodItemView(Context context) {
        super(context);
    }

    public CarGoodItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarGoodItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        // The lookup happens here, not in the constructors, because children exist only after
        // inflation. The image cast fails if the view with that id is not a LoadingImageView.
        super.onFinishInflate();

        imageView = (LoadingImageView) findViewById(R.id.car_good_image);
        nameView = (TextView) findViewById(R.id.car_good_name);
        colorSizeView = (TextView) findViewById(R.id.car_good_color_size);
        orgPriceView = (TextView) findViewById(R.id.car_good_org_price);
        priceView = (TextView) findViewById(R.id.car_good_price);
        countView = (TextView) findViewById(R.id.car_good_count);
    }
}
