/*
 * Shows two products per RecyclerView row in mirrored left and right column views and routes taps
 * on either cell to a product detail screen. Each constructor looks up both columns' views and
 * sizes each image to a square of the given width. It then installs one pair of click listeners.
 * These compute the product's list index from the holder's adapter position and call back into
 * openPrdtDetail or openPrdtDetailFromActivity. bindData fills each column on its own. The click
 * type fixed at construction picks the analytics tip and which detail screen opens.
 */
package com.netease.vstore.vholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.PrdtSummary;
import com.netease.vstore.activity.ActivityPrdtDetail;
import com.netease.vstore.activity.ActivityPrdtDetailForShop;
import com.netease.vstore.activity.BaseToolbarActivity;
import com.netease.vstore.product.item.ProductIdentifiable;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.LoadingImageViewSuppl;
import com.neteaseyx.paopao.R;

public class PrdtListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views of the left cell. It is bound from bindData's first argument and maps to the even
     * product index on click.
     */
    public ItemViews leftColumn = new ItemViews();// 左边一列
    public ItemViews rightColumn = new ItemViews();// 右边一列
    /**
     * Tag image height in pixels, read once from a dimension resource and passed to every tag
     * image load.
     */
    private int tagHeight;

    /**
     * Fragment-hosted variant, whose clicks go through openPrdtDetail. rowStart is subtracted from
     * owner.getAdapterPosition() to get the row number, and imageSizeColumn sets both the column width and the
     * square image size.
     */
    public PrdtListViewHolder(View itemView, final android.support.v4.app.Fragment fragment, final Context context, final int imageSizeColumn, final ProductListState productList, final int rowStart, final int clickType) {
        super(itemView);

        tagHeight = context.getResources().getDimensionPixelSize(R.dimen.prdt_tag_height);
        leftColumn.root = (LinearLayout) itemView.findViewById(R.id.item_prdt_list_left);
        rightColumn.root = (LinearLayout) itemView.findViewById(R.id.item_prdt_list_right);
        // initItemViews reads both roots' layout params, so both roots must be looked up before
        // this call.
        initItemViews(itemView, imageSizeColumn);

        leftColumn.root.setOnClickListener(new LeftItemClickListener(this, rowStart, productList, fragment, context, clickType));

        rightColumn.root.setOnClickListener(new RightItemClickListener(this, rowStart, productList, fragment, context, clickType));
    }

    /**
     * Activity-hosted variant. It sets up the layout the same way, but its clicks go through
     * openPrdtDetailFromActivity, which accepts a different set of click types.
     */
    public PrdtListViewHolder(View itemView, final BaseToolbarActivity activity, final int imageSizeColumn, final ProductListState productList, final int rowStart, final int clickType) {
        super(itemView);

        tagHeight = activity.getResources().getDimensionPixelSize(R.dimen.prdt_tag_height);
        leftColumn.root = (LinearLayout) itemView.findViewById(R.id.item_prdt_list_left);
        rightColumn.root = (LinearLayout) itemView.findViewById(R.id.item_prdt_list_right);
        initItemViews(itemView, imageSizeColumn);

        leftColumn.root.setOnClickListener(new LeftActivityItemClickListener(this, rowStart, productList, activity, clickType));

        rightColumn.root.setOnClickListener(new RightActivityItemClickListener(this, rowStart, productList, activity, clickType));
    }

    /**
     * Either argument may be null and each column is bound on its own. For example, the last row
     * of an odd-length list passes null on the right and hides that cell.
     */
    public void bindData(ProductIdentifiable left, ProductIdentifiable right) {
        bindItem(left, leftColumn);
        bindItem(right, rightColumn);
    }

    @SuppressLint("SetTextI18n")
    private void bindItem(ProductIdentifiable prdt, ItemViews item) {

        // The instanceof test is also false for null, so this one check covers both a missing
        // product and a non-PrdtSummary one.
        if (prdt != null && (prdt instanceof PrdtSummary)) {
            PrdtSummary summary = (PrdtSummary) prdt;
            // The cell is made visible again because a recycled holder may have hidden it for an
            // earlier row.
            item.root.setVisibility(View.VISIBLE);
            item.image.setLoadingImage(summary.imageURL);
            // An empty brand or name clears the TextView's text.
            if (!TextUtils.isEmpty(summary.brandName)) {
                item.brandName.setText(summary.brandName);
            } else {
                item.brandName.setText("");
            }
            if (!TextUtils.isEmpty(summary.prdtName)) {
                item.name.setText(summary.prdtName);
            } else {
                item.name.setText("");
            }

            // formatPrice drops the decimals of whole prices, so 59.0 shows as ￥59 and 59.5 as
            // ￥59.5.
            item.price.setText("￥" + formatPrice(summary.payPrice));

            // A negative original price hides the struck-through original and colours the pay
            // price dark grey. Otherwise the original is shown and the pay price turns red.
            if (summary.orignPrice < 0) {
                item.originalPrice.setVisibility(View.GONE);
                item.price.setTextColor(Color.parseColor("#333333"));
            } else {
                item.originalPrice.setVisibility(View.VISIBLE);
                item.originalPrice.setText("￥" + formatPrice(summary.orignPrice));
                item.price.setTextColor(Color.parseColor("#f02d23"));
            }
            // A null tag array, a length of 0 or a length of more than 3 hides all tags. A null
            // entry hides only its own slot.
            if (summary.tag != null) {
                // Every branch sets all three tag slots, so no tag image from a product bound
                // earlier stays visible after recycling.
                switch (summary.tag.length) {
                    case 1: {
                        String tag1 = summary.tag[0];
                        if (tag1 != null) {
                            item.tag1.setVisibility(View.VISIBLE);
                            item.tag1.loadImage(tag1, 0, tagHeight);
                        } else {
                            item.tag1.setVisibility(View.GONE);
                        }
                        item.tag2.setVisibility(View.GONE);
                        item.tag3.setVisibility(View.GONE);
                        break;
                    }
                    case 2: {
                        String tag1 = summary.tag[0];
                        String tag2 = summary.tag[1];
                        if (tag1 != null) {
                            item.tag1.setVisibility(View.VISIBLE);
                            item.tag1.loadImage(tag1, 0, tagHeight);
                        } else {
                            item.tag1.setVisibility(View.GONE);
                        }
                        if (tag2 != null) {
                            item.tag2.setVisibility(View.VISIBLE);
                            item.tag2.loadImage(tag2, 0, tagHeight);
                        } else {
                            item.tag2.setVisibility(View.GONE);
                        }
                        item.tag3.setVisibility(View.GONE);
                        break;
                    }
                    case 3: {
                        String tag1 = summary.tag[0];
                        String tag2 = summary.tag[1];
                        String tag3 = summary.tag[2];
                        if (tag1 != null) {
                            item.tag1.setVisibility(View.VISIBLE);
                            item.tag1.loadImage(tag1, 0, tagHeight);
                        } else {
                            item.tag1.setVisibility(View.GONE);
                        }
                        if (tag2 != null) {
                            item.tag2.setVisibility(View.VISIBLE);
                            item.tag2.loadImage(tag2, 0, tagHeight);
                        } else {
                            item.tag2.setVisibility(View.GONE);
                        }
                        if (tag3 != null) {
                            item.tag3.setVisibility(View.VISIBLE);
                            item.tag3.loadImage(tag3, 0, tagHeight);
                        } else {
                            item.tag3.setVisibility(View.GONE);
                        }
                        break;
                    }
                    default: {
                        item.tag1.setVisibility(View.GONE);
                        item.tag2.setVisibility(View.GONE);
                        item.tag3.setVisibility(View.GONE);
                        break;
                    }
                }
            } else {
                item.tag1.setVisibility(View.GONE);
                item.tag2.setVisibility(View.GONE);
                item.tag3.setVisibility(View.GONE);
            }
            // The status mask is refreshed on every bind, for the same recycling reason.
            setStatusIcon(summary.status, item.mask);
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space in the row layout.
            item.root.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Launches the detail screen for the fragment path. Types 100 and 110 log a tip and open the
     * general detail screen, 120 opens it without a tip, 140 logs a tip and opens the shop detail
     * screen, and 170 opens the shop screen silently. Any other type does nothing, including 130,
     * 160 and 180, which the activity path accepts.
     */
    final void openPrdtDetail(android.support.v4.app.Fragment fragment, Context context, ProductListState productList, int index, int clickType) {
        switch (clickType) {
            case 100:
                // A NullPointerException while reading the product id for the tip is printed and
                // swallowed, so the detail screen still opens. The callers have already checked
                // the index against the list size.
                try {
                    LoadingHelper.showTipWithAction("ProductList", "ToProduct",
                            productList.items.get(index).getPrdtId());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ActivityPrdtDetail.startFromFragment(fragment, context, productList, index, clickType);
                break;
            case 110:
                //搜索结果
                try {
                    LoadingHelper.showTipWithAction("SearchResult", "ToProduct",
                            productList.items.get(index).getPrdtId());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ActivityPrdtDetail.startFromFragment(fragment, context, productList, index, clickType);
                break;
            case 120:
                ActivityPrdtDetail.startFromFragment(fragment, context, productList, index, clickType);
                break;
            case 140:
                try {
                    LoadingHelper.showTipWithAction("HomePage", "ToFavoriteGood",
                            productList.items.get(index).getPrdtId());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ActivityPrdtDetailForShop.startForShop(fragment, context, productList, index, clickType);
                break;
            case 170:
                ActivityPrdtDetailForShop.startForShop(fragment, context, productList, index, clickType);
                break;
            default:
                break;
        }
    }

    /**
     * Launches the detail screen for the activity path. Types 100, 110, 120, 130, 160 and 180 each
     * log a tip with their own page and action names, then all open the general detail screen
     * through startFromList. Other types, including 140 and 170, do nothing.
     */
    final void openPrdtDetailFromActivity(BaseToolbarActivity activity, ProductListState productList, int index, int clickType) {
        switch (clickType) {
            case 100:
                try {
                    LoadingHelper.showTipWithAction("ProductList", "ToProduct",
                            productList.items.get(index).getPrdtId());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ActivityPrdtDetail.startFromList(activity, productList, index, clickType);
                break;
            case 110:
                //搜索结果
                try {
                    LoadingHelper.showTipWithAction("SearchResult", "ToProduct",
                            productList.items.get(index).getPrdtId());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ActivityPrdtDetail.startFromList(activity, productList, index, clickType);
                break;
            // Types 120 and 130 log the same page and action names.
            case 120:
                try {
                    LoadingHelper.showTipWithAction("PoProductList", "ToGood",
                            productList.items.get(index).getPrdtId());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ActivityPrdtDetail.startFromList(activity, productList, index, clickType);
                break;
            case 130:
                try {
                    LoadingHelper.showTipWithAction("PoProductList", "ToGood",
                            productList.items.get(index).getPrdtId());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ActivityPrdtDetail.startFromList(activity, productList, index, clickType);
                break;
            case 160:
                //选择商品
                try {
                    LoadingHelper.showTipWithAction("PostDetail", "ChooseProduct",
                            productList.items.get(index).getPrdtId());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ActivityPrdtDetail.startFromList(activity, productList, index, clickType);
                break;
            case 180:
                //专题
                try {
                    LoadingHelper.showTipWithAction("ProductTopics", "ChooseGood", productList.items.get(index).getPrdtId());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                ActivityPrdtDetail.startFromList(activity, productList, index, clickType);
                break;
            default:
                break;
        }
    }

    /**
     * Casts to long and compares back. An exact match means the price has no fractional part and
     * is printed as an integer, so 12.0 gives "12"; otherwise the double's default string form is
     * used, so 12.5 gives "12.5".
     */
    private String formatPrice(double price) {
        long l;
        if (price == (l = (long) price)) {
            return String.format("%d", l);
        } else {
            return String.format("%s", price);
        }
    }

    /**
     * Five status codes show the mask overlay and every other status hides it. In that case the
     * mask keeps whatever image it last had.
     */
    private void setStatusIcon(int status, ImageView mask) {
        if (status == 2 || status == 4 || status == 11 || status == 12 || status == 13) {
            mask.setVisibility(View.VISIBLE);
        } else {
            mask.setVisibility(View.GONE);
        }
        // Cases 2 and 4 have no break, so 2 shares its drawable with 11 and 4 shares its drawable
        // with 12.
        switch (status) {
            case 2:
                //已过期
            case 11:
                mask.setImageResource(R.drawable.pdtlist_image_timeout);
                break;
            case 4:
                //已售罄
            case 12:
                //缺货
                mask.setImageResource(R.drawable.pdtlist_image_sell_out);
                break;
            case 13:
                //下架
                mask.setImageResource(R.drawable.pdtlist_image_off_line);
                break;
            default:
                //其他情况：页面不显示
                break;
        }
    }

    /**
     * Views of one cell. Both columns use the same set, looked up with separate left and right
     * ids.
     */
    private static class ItemViews {
        public LinearLayout root;
        //图片
        public RelativeLayout imageContainer;
        public LoadingImageView image;
        public LoadingImageViewSuppl tag1;
        public LoadingImageViewSuppl tag2;
        public LoadingImageViewSuppl tag3;
        //标题文字
        public TextView brandName;
        public TextView name;
        public TextView price;
        public TextView originalPrice;
        public ImageView mask;
    }

    /**
     * Sets both cell roots to imageColumnWidth wide and both image containers to an
     * imageColumnWidth square. For example, 360 gives a 360 by 360 image in a 360-wide column.
     */
    private void initItemViews(View itemView, int imageColumnWidth) {
        leftColumn.imageContainer = (RelativeLayout) itemView.findViewById(R.id.item_prdt_list_left_image_container);
        leftColumn.image = (LoadingImageView) itemView.findViewById(R.id.item_prdt_list_left_image);
        leftColumn.tag1 = (LoadingImageViewSuppl) itemView.findViewById(R.id.item_prdt_list_left_tag_1);
        leftColumn.tag2 = (LoadingImageViewSuppl) itemView.findViewById(R.id.item_prdt_list_left_tag_2);
        leftColumn.tag3 = (LoadingImageViewSuppl) itemView.findViewById(R.id.item_prdt_list_left_tag_3);
        leftColumn.brandName = (TextView) itemView.findViewById(R.id.item_left_prdt_brand_name);
        leftColumn.name = (TextView) itemView.findViewById(R.id.item_prdt_list_left_name);
        leftColumn.price = (TextView) itemView.findViewById(R.id.item_prdt_list_left_price);
        leftColumn.originalPrice = (TextView) itemView.findViewById(R.id.item_prdt_list_left_original);
        leftColumn.mask = (ImageView) itemView.findViewById(R.id.item_prdt_list_left_mask);

        rightColumn.imageContainer = (RelativeLayout) itemView.findViewById(R.id.item_prdt_list_right_image_container);
        rightColumn.image = (LoadingImageView) itemView.findViewById(R.id.item_prdt_list_right_image);
        rightColumn.tag1 = (LoadingImageViewSuppl) itemView.findViewById(R.id.item_prdt_list_right_tag_1);
        rightColumn.tag2 = (LoadingImageViewSuppl) itemView.findViewById(R.id.item_prdt_list_right_tag_2);
        rightColumn.tag3 = (LoadingImageViewSuppl) itemView.findViewById(R.id.item_prdt_list_right_tag_3);
        rightColumn.brandName = (TextView) itemView.findViewById(R.id.item_right_prdt_brand_name);
        rightColumn.name = (TextView) itemView.findViewById(R.id.item_prdt_list_right_name);
        rightColumn.price = (TextView) itemView.findViewById(R.id.item_prdt_list_right_price);
        rightColumn.originalPrice = (TextView) itemView.findViewById(R.id.item_prdt_list_right_original);
        rightColumn.mask = (ImageView) itemView.findViewById(R.id.item_prdt_list_right_mask);

        //设置大小
        ViewGroup.LayoutParams lp = leftColumn.root.getLayoutParams();
        lp.width = imageColumnWidth;
        leftColumn.root.setLayoutParams(lp);

        lp = rightColumn.root.getLayoutParams();
        lp.width = imageColumnWidth;
        rightColumn.root.setLayoutParams(lp);

        lp = leftColumn.imageContainer.getLayoutParams();
        lp.height = imageColumnWidth;
        lp.width = imageColumnWidth;
        leftColumn.imageContainer.setLayoutParams(lp);

        lp = rightColumn.imageContainer.getLayoutParams();
        lp.height = imageColumnWidth;
        lp.width = imageColumnWidth;
        rightColumn.imageContainer.setLayoutParams(lp);

        //设置价格文字样式
        leftColumn.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        rightColumn.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
