/*
 * Panel for picking a SKU and a quantity for one product, showing its price, tax note and a limit
 * tip. bindProduct is the entry point: it stores the product, then either refreshes price and
 * quantity for the chosen SKU index or rebuilds the size tabs with no selection. Quantity lives in
 * the public quantity field. It is kept in range by clampQuantity (stock, 99 and 1) and by
 * updateGlobalLimit, which lowers it until quantity times the SKU price fits the product's
 * globalLimit. Both methods also enable or disable the reduce, add and buy controls. The view
 * hands itself to a SizeClickListener, which is attached to the reduce and add buttons.
 */
package com.netease.vstore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.PrdtVO;
import com.netease.service.protocol.meta.SkuVO;
import com.netease.util.common.DialogToastUtil;
import com.netease.util.helper.StringUtils;
import com.neteaseyx.paopao.R;

public class SizeChooseView extends LinearLayout {
    private TextView titleText;
    private TextView chooseTitleText;
    private TextView buyButton;
    private ImageView reduceButton;
    TextView numberText;
    private ImageView addButton;
    private TextView saleTipText;
    SizeTabLayout sizeTabLayout;
    private TextView poPriceText;
    public ImageView closeButton;
    private LoadingImageView priceImage;
    private TextView globalTaxText;
    /**
     * Starts at 1. clampQuantity keeps it between 1 and 99 and within the chosen SKU's stock.
     */
    public int quantity = 1;
    PrdtVO product;

    Context context;

    private OnClickListener clickListener;

    public SizeChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener is built before initViews, which attaches it to the reduce and add buttons;
        // in the reverse order, those buttons would get a null listener.
        clickListener = new SizeClickListener(this);
        this.context = context;
        initViews(context);
    }

    public SizeChooseView(Context context) {
        super(context);
        clickListener = new SizeClickListener(this);
        this.context = context;
        initViews(context);
    }

    public SizeChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        clickListener = new SizeClickListener(this);
        this.context = context;
        initViews(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the panel itself is consumed, so it does not fall through to
        // the parent.
        return true;
    }

    /**
     * With hasSelection, only the price, quantity and limit state are refreshed for the SKU at
     * index, which must lie inside skuList or be -1 for none. Without it, the tabs are rebuilt and
     * the titles, first pay price and tax note are filled in. A null product returns early and
     * keeps the previously bound one.
     */
    public void bindProduct(PrdtVO product, boolean hasSelection, int index) {

        if (product == null) {
            return;
        }

        this.product = product;

        if (product.priceTag != null) {
            this.priceImage.setLoadingImage(product.priceTag);
            priceImage.setVisibility(VISIBLE);
        } else {
            priceImage.setVisibility(GONE);
        }

        if (hasSelection) {

            if (index >= 0) {
                SkuVO sku = product.skuList[index];
                poPriceText.setText(StringUtils.formatNumber(sku.payPrice));
            }

            // Index -1 leaves quantity and the stepper buttons untouched; see clampQuantity.
            clampQuantity(index);

            // Global types 0 and 3 skip the limit check; every other type goes through
            // updateGlobalLimit.
            if (this.product.globalType == 0 || this.product.globalType == 3) {
                addButton.setEnabled(true);
                buyButton.setEnabled(true);
                saleTipText.setVisibility(INVISIBLE);

            } else {
                updateGlobalLimit(index, false);
            }

        } else {

            // Cleared before the rebuild so that setSkus does not reselect a tab from the previous
            // binding.
            sizeTabLayout.clearSelection();
            sizeTabLayout.setSkus(this.product.skuList);

            // Any status other than 1 or 10 rebuilds the tabs with inStock false, which greys out
            // every size, and locks both quantity buttons.
            if (product.status != 1 &&
                    product.status != 10) {

                sizeTabLayout.setSkusWithStock(
                        this.product.skuList,
                        false
                );
                reduceButton.setEnabled(false);
                addButton.setEnabled(false);
            } else {
                sizeTabLayout.setSkus(this.product.skuList);
            }

            if (!TextUtils.isEmpty(product.attrChoiceTitle)) {
                titleText.setText(product.attrChoiceTitle);
            }

            if (!TextUtils.isEmpty(product.skuAttrName)) {
                chooseTitleText.setText(product.skuAttrName);
            }
            // With no SKU chosen yet, the first entry of payPrices is shown as the price.
            if (product.payPrices != null && product.payPrices.length > 0) {
                poPriceText.setText(
                        StringUtils.formatNumber(product.payPrices[0])
                );
            }

            clampQuantity(index);

            if (this.product.globalType == 0 || this.product.globalType == 3) {
                addButton.setEnabled(true);
                buyButton.setEnabled(true);
                saleTipText.setVisibility(INVISIBLE);

            } else {
                updateGlobalLimit(index, false);
            }

            if (!StringUtils.isEmpty(product.globalTaxDesc)) {
                globalTaxText.setText(product.globalTaxDesc);
                globalTaxText.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the tax line's space, so the layout does not
                // shift.
                globalTaxText.setVisibility(INVISIBLE);
            }

        }

    }

    public void setOnSizeChangeListener(SizeTabLayout.SizeChangeListener listener) {
        this.sizeTabLayout.setOnSizeChangeListener(listener);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is passed to inflate, so the root's layout attributes from the XML are not
        // applied; addView then gives the content this layout's default params.
        View view = inflater.inflate(R.layout.view_size_choose_layout, null);

        addView(view);

        sizeTabLayout = (SizeTabLayout) view.findViewById(R.id.sizetab);

        poPriceText = (TextView) view.findViewById(R.id.size_po_price);

        closeButton = (ImageView) view.findViewById(R.id.size_close_btn);

        titleText = (TextView) view.findViewById(R.id.size_title);
        chooseTitleText = (TextView) view.findViewById(R.id.size_choose_title);

        reduceButton = (ImageView) view.findViewById(R.id.size_reduce);
        // Disabled from the start because quantity begins at 1, the minimum.
        reduceButton.setEnabled(false);
        reduceButton.setOnClickListener(clickListener);

        addButton = (ImageView) view.findViewById(R.id.size_add);
        addButton.setOnClickListener(clickListener);

        numberText = (TextView) view.findViewById(R.id.size_number);

        saleTipText = (TextView) view.findViewById(R.id.size_sale_tip);

        priceImage = (LoadingImageView) view.findViewById(R.id.po_price_image);

        globalTaxText = (TextView) view.findViewById(R.id.size_chose_global_tax_desc);

        buyButton = (TextView) view.findViewById(R.id.size_chose_buy);
    }


    /**
     * Needs a bound product and an index of -1 or inside skuList. It checks the order total,
     * quantity times the SKU's payPrice, against product.globalLimit for global types other than 0
     * and 3, then sets the tip, the quantity and the button states.
     */
    final void updateGlobalLimit(int index, boolean checkQuantity) {

        if (index == -1) {
            saleTipText.setText("");
            addButton.setEnabled(true);
            buyButton.setEnabled(true);
            return;
        }

        if (this.product.globalType == 0 || this.product.globalType == 3) {
            saleTipText.setText("");
            addButton.setEnabled(true);
            buyButton.setEnabled(true);
            return;
        }

        double payPrice = product.skuList[index].payPrice;

        // Example: payPrice 300, limit 1000 and quantity 4 give 1200, which is over the limit; the
        // loop below lowers quantity to 3, giving 900.
        if (quantity * payPrice > product.globalLimit) { // 超过额度，进行提示不同的文案，恢复quantity
            // The tip and the quantity cut only happen while the buy button shows one fixed label.
            // With any other label, the tip is cleared, both buttons are enabled and quantity
            // stays as it is.
            if (buyButton.getText().toString().equals("立即购买")) {
                addButton.setEnabled(false);
                String s = "";
                // Type 4 gets a tip only when several items push the total over; types 1 and 2 get
                // one for any total over the limit; other types get an empty tip.
                if (product.globalType == 4 && quantity > 1) {
                    s = "多件商品总价超过海关限额￥" + product.globalLimit + "，请分次购买，单件购买不限制";
                } else if (product.globalType == 1 || product.globalType == 2) {
                    s = "抱歉，商品总价已超过海关限额￥" + product.globalLimit + "，请分次购买";
                }
                saleTipText.setVisibility(VISIBLE);
                saleTipText.setText(s);
                // For types 1 and 2, a single item over the limit cannot be bought.
                if (quantity == 1 && (product.globalType == 1 || product.globalType == 2)) {
                    buyButton.setEnabled(false);
                } else {
                    buyButton.setEnabled(true);
                }
                // Steps quantity down one at a time until the total fits. When even one item
                // exceeds a non-negative limit, this ends at 0, which the next block raises back
                // to 1.
                while ( quantity * payPrice > product.globalLimit ) {
                    quantity --;
                }
                // At one item, both steppers lock. For example, payPrice 1200 with limit 1000 ends
                // here with buy disabled for types 1 and 2 and enabled for type 4.
                if ( quantity <= 1 ) {
                    reduceButton.setEnabled(false);
                    addButton.setEnabled(false);
                    quantity = 1;
                    if (payPrice > product.globalLimit && (product.globalType == 1  || product.globalType == 2) ) {
                        buyButton.setEnabled(false);
                    } else {
                        buyButton.setEnabled(true);
                    }
                }

                numberText.setText(String.valueOf(quantity));
            } else {
                saleTipText.setText("");
                addButton.setEnabled(true);
                buyButton.setEnabled(true);
            }

        } else {
            addButton.setEnabled(true);
            buyButton.setEnabled(true);
            // Under the limit, type 4 SKUs flagged isFreeTax 1 show a tax-free tip; otherwise the
            // tip is emptied but left visible.
            if (product.skuList[index].isFreeTax == 1 && product.globalType == 4) {
                saleTipText.setText("该商品单件购买免税哦！");
                saleTipText.setVisibility(VISIBLE);
            } else {
                saleTipText.setText("");
                saleTipText.setVisibility(VISIBLE);
            }
        }

        // 99 is the same ceiling clampQuantity enforces, so add is disabled at that point even
        // when the total is under the limit.
        if (quantity >= 99) {
            addButton.setEnabled(false);
        }

    }

    /**
     * Clamps quantity into the range the chosen SKU allows and sets the stepper buttons; -1 means
     * no SKU and changes nothing. The steps run in order (stock cap, 99 cap, floor of 1), so the
     * floor wins: a stock of 0 turns any quantity into 0 and then 1. numberText is only rewritten
     * when a clamp applies.
     */
    private void clampQuantity(int index) {
        if (index == -1) {
            return;
        }

        reduceButton.setEnabled(true);
        addButton.setEnabled(true);

        // Example: stock 5 and quantity 7 give 5, with add disabled.
        if (quantity >= product.skuList[index].count) {
            quantity = product.skuList[index].count;
            numberText.setText(String.valueOf(quantity));
            reduceButton.setEnabled(true);
            addButton.setEnabled(false);
        }
        // Example: stock 150 and quantity 120 pass the stock check, then quantity is cut to 99
        // with a toast.
        if (quantity >= 99) {
            DialogToastUtil.showPromptToast(context, "购物车已满");
            quantity = 99;
            numberText.setText(String.valueOf(99));
            reduceButton.setEnabled(true);
            addButton.setEnabled(false);
        }
        if (quantity <= 1) {
            quantity = 1;
            numberText.setText(String.valueOf(1));
            reduceButton.setEnabled(false);
            addButton.setEnabled(true);
        }

        // With a single unit in stock, neither stepper can change the quantity; this overrides the
        // states set above.
        if (product.skuList[index].count == 1) {
            reduceButton.setEnabled(false);
            addButton.setEnabled(false);
        }
    }


}
