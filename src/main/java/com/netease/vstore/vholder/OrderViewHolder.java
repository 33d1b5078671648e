/*
 * Binds one order to a detail card: id, state, time, consignee, pay channel, invoice, deliverer,
 * price breakdown, share-gift entry and per-package rejection notes. bindOrder stores the order in
 * the package-visible order field and then fills each section through private helpers. onClick and
 * PayChannelDialogListener later read and change that same field. Picking a channel in the list
 * dialog rewrites the order's payChannel and calls getPayChannelName and updateConfirmText, so the
 * label and button text follow the choice. Paying is passed to the hosting ActivityOrderDetail,
 * and tracking opens the delivery URL in ActivityCustomWebView.
 */
package com.netease.vstore.vholder;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.protocol.meta.OrderPriceVO;
import com.netease.service.protocol.meta.OrderVO;
import com.netease.service.protocol.meta.PackageVO;
import com.netease.util.common.DialogToastUtil;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.activity.ActivityCustomWebView;
import com.netease.vstore.activity.ActivityOrderDetail;
import com.netease.vstore.helper.LoadingHelper;
import com.neteaseyx.paopao.R;

import java.text.SimpleDateFormat;

public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set by bindOrder and read or modified by onClick and PayChannelDialogListener; it is null
     * until the first bind.
     */
    OrderVO order;
    private TextView orderIdText;
    private TextView orderStateText;
    private TextView orderTimeText;
    private TextView consigneeNameText;
    private TextView consigneePhoneText;
    private TextView consigneeTelText;
    private TextView consigneeAddressText;
    private View changePayChannelView;
    /**
     * Package-visible so PayChannelDialogListener can relabel it after a channel is picked.
     */
    TextView payChannelText;
    private View invoiceLayout;
    private TextView invoiceTitleText;
    private TextView delivererText;
    private TextView confirmButton;
    private View trackButton;
    private TextView goodsPriceText;
    private TextView platformDiscountText;
    private TextView couponUsedText;
    private TextView giftMoneyLabel;
    private TextView giftMoneyUsedText;
    private TextView realPriceText;
    private TextView taxLabel;
    private TextView taxText;
    private TextView carriageFeeText;
    private View shareGiftMoneyView;
    private TextView shareInfoText;
    private View shareGiftMoneyDisableView;
    private ViewGroup extraInfoLayout;

    public OrderViewHolder(View itemView) {
        super(itemView);

        orderIdText = (TextView) itemView.findViewById(R.id.order_id);
        orderStateText = (TextView) itemView.findViewById(R.id.order_state);
        orderTimeText = (TextView) itemView.findViewById(R.id.order_time);
        consigneeNameText = (TextView) itemView.findViewById(R.id.consignee_name);
        consigneePhoneText = (TextView) itemView.findViewById(R.id.consignee_phone);
        consigneeTelText = (TextView) itemView.findViewById(R.id.consignee_tel);
        consigneeAddressText = (TextView) itemView.findViewById(R.id.consignee_address);
        payChannelText = (TextView) itemView.findViewById(R.id.order_pay_channel);
        changePayChannelView = itemView.findViewById(R.id.change_pay_channel);
        // The holder itself receives clicks from the change-channel, confirm, track and share-gift
        // views, and onClick tells them apart by view id.
        changePayChannelView.setOnClickListener(this);
        invoiceLayout = itemView.findViewById(R.id.invoice_layout);
        invoiceTitleText = (TextView) itemView.findViewById(R.id.order_invoice_title);
        delivererText = (TextView) itemView.findViewById(R.id.deliverer);
        confirmButton = (TextView) itemView.findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
        trackButton = itemView.findViewById(R.id.track_btn);
        trackButton.setOnClickListener(this);
        goodsPriceText = (TextView) itemView.findViewById(R.id.goods_price);
        platformDiscountText = (TextView) itemView.findViewById(R.id.platform_discount);
        couponUsedText = (TextView) itemView.findViewById(R.id.coupon_used);
        giftMoneyLabel = (TextView) itemView.findViewById(R.id.gift_money_label);
        giftMoneyUsedText = (TextView) itemView.findViewById(R.id.gift_money_used);
        realPriceText = (TextView) itemView.findViewById(R.id.real_price);
        taxLabel = (TextView)itemView.findViewById(R.id.tax_label);
        taxText = (TextView)itemView.findViewById(R.id.tax);
        carriageFeeText = (TextView) itemView.findViewById(R.id.carriage_fee);
        shareGiftMoneyView = itemView.findViewById(R.id.share_gift_money);
        shareGiftMoneyView.setOnClickListener(this);
        shareInfoText = (TextView) itemView.findViewById(R.id.share_info);
        shareGiftMoneyDisableView = itemView.findViewById(R.id.share_gift_money_disable);

        extraInfoLayout = (ViewGroup) itemView.findViewById(R.id.extra_info);
    }

    /**
     * Dispatches on the clicked view's id. trackPage is looked up on every click and passed along
     * only when the track button opens the web view.
     */
    @Override
    public void onClick(View v) {
        Context context =  itemView.getContext();
        final String trackPage = context.getString(R.string.orders_button_track) ;
        switch (v.getId()) {
            case R.id.change_pay_channel:
                // Does nothing until an order is bound. For example, payChannelList {1, 2} yields
                // the names for 1 and 2 at indices 0 and 1 and cancel at index 2, and
                // PayChannelDialogListener treats index 2 as no change.
                if (order != null){
                    // one entry per available channel, plus a trailing cancel entry
                    String [] args = new String[order.payChannelList.length +1];
                    for(int i = 0; i<order.payChannelList.length; ++i){
                        args[i] = getPayChannelName(order.payChannelList[i], context);
                    }

                    args[order.payChannelList.length] = context.getString(R.string.cancel);
                    AlertDialog dialog = DialogToastUtil.createListDialog(context,R.string.order_pay_channel_title,
                        args, new PayChannelDialogListener(this,context));

                    dialog.show();
                }
                break;
            case R.id.confirm_btn:
                // Acts only when the holder is hosted by ActivityOrderDetail. It passes the
                // currently chosen channel, which the pay-channel dialog may have changed since
                // bind.
                if (itemView.getContext() instanceof ActivityOrderDetail)
                    ((ActivityOrderDetail)itemView.getContext()).payOrder(order.orderId, order.payChannel);
                break;
            case R.id.track_btn:
                // The track button is visible only when deliverURL is non-empty (see
                // bindDeliveryState), so this opens a non-empty URL, with trackPage as the last
                // argument.
                LoadingHelper.showTip("OtherOrderDetail", "ToSeeLogistics");
                ActivityCustomWebView.startWithBackAndToken(context, order.deliverURL , trackPage);
                break;
        }
    }

    /**
     * Call this before any click can act on the order. The helpers dereference object, its
     * priceInfo and its shipAddress directly, so all three must be non-null. Because holders are
     * recycled, every section is rewritten on each bind.
     */
    public void bindOrder(OrderVO object){
        order = object;
        orderIdText.setText(order.orderId);

        // Integer division drops the remainder; for example, 90500 becomes 90.
        long countDownTime = order.countDownTime / 1000;
        Context context = orderStateText.getContext();
        bindDeliveryState(countDownTime, context);


        // A new SimpleDateFormat is built on each bind and formats orderTime in the device's
        // default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        orderTimeText.setText(dateFormat.format(order.orderTime));


        bindAddress();

        // Runs after order is set because it reads status and payChannelList and ends by
        // refreshing the confirm button text.
        bindPayChannel(context);

        // A null or empty invoice title hides the whole invoice row instead of showing a blank
        // title.
        if(TextUtils.isEmpty(order.invoiceTitle))
            invoiceLayout.setVisibility(View.GONE);
        else {
            invoiceLayout.setVisibility(View.VISIBLE);
            invoiceTitleText.setText(order.invoiceTitle);
        }

        delivererText.setText(order.deliverer);

        bindPrices();
        bindShareGift();

        bindPackages(context);
    }

    /**
     * The enabled share view appears only when the order carries a shareGift; the disabled variant
     * is hidden in both branches.
     */
    private void bindShareGift(){
        if(order.shareGift == null){
            shareGiftMoneyView.setVisibility(View.GONE);
            shareGiftMoneyDisableView.setVisibility(View.GONE);
        }else{
            shareGiftMoneyView.setVisibility(View.VISIBLE);
            shareGiftMoneyDisableView.setVisibility(View.GONE);
        }
    }

    /**
     * removeAllViews runs first because the holder is reused, and notes from a previously bound
     * order would otherwise stay. Each package with non-empty rejectInfo adds one inflated note.
     * The container is shown only if at least one note was added, and a null packageList leaves it
     * hidden.
     */
    private void bindPackages(Context context) {
        int visibility = View.GONE;

        extraInfoLayout.removeAllViews();
        if(order.packageList != null){
            for(PackageVO pkg : order.packageList){
                if (!TextUtils.isEmpty(pkg.rejectInfo)) {
                    // Inflated with attachToRoot false so it takes layout params from
                    // extraInfoLayout, while addView below attaches it exactly once.
                    TextView rejectInfoText = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.item_package_reject_info, extraInfoLayout, false);
                    rejectInfoText.setText(pkg.rejectInfo);
                    extraInfoLayout.addView(rejectInfoText);

                    visibility = View.VISIBLE;
                }

            }
        }

        extraInfoLayout.setVisibility(visibility);
    }

    /**
     * Original price, tax, final price and carriage fee use formatMoney, while the platform
     * discount, coupon and gift amounts use formatMinusMoney.
     */
    private void bindPrices() {
        OrderPriceVO priceInfo = order.priceInfo;
        Context context = itemView.getContext();
        goodsPriceText.setText(StringUtils.formatMoney(context,priceInfo.originPrice));
        platformDiscountText.setText(StringUtils.formatMinusMoney(context,priceInfo.hdPrice));
        couponUsedText.setText(StringUtils.formatMinusMoney(context,priceInfo.couponPrice));
        // Only a negative giftPrice hides the gift row. Zero or a positive amount shows it, so a
        // zero gift still appears as a formatted deduction.
        if(priceInfo.giftPrice.signum() <0){
            giftMoneyLabel.setVisibility(View.GONE);
            giftMoneyUsedText.setVisibility(View.GONE);
        }else {
            giftMoneyLabel.setVisibility(View.VISIBLE);
            giftMoneyUsedText.setVisibility(View.VISIBLE);
            giftMoneyUsedText.setText(StringUtils.formatMinusMoney(context,priceInfo.giftPrice));
        }

        // tax may be null. Null or negative hides the tax label and value; zero or more shows the
        // formatted amount.
        if(priceInfo.tax == null || priceInfo.tax.signum() < 0){
            taxLabel.setVisibility(View.GONE);
            taxText.setVisibility(View.GONE);
        }else {
            taxLabel.setVisibility(View.VISIBLE);
            taxText.setVisibility(View.VISIBLE);
            taxText.setText(StringUtils.formatMoney(context,priceInfo.tax));
        }
        realPriceText.setText(StringUtils.formatMoney(context,priceInfo.finalprice));
        carriageFeeText.setText(StringUtils.formatMoney(context,priceInfo.carriageFee));
    }

    /**
     * Switching channels is offered only when status is 0 and more than one channel is listed,
     * because with a single channel there is nothing to switch to. The confirm button is likewise
     * shown only for status 0.
     */
    private void bindPayChannel(Context context) {
        payChannelText.setText(getPayChannelName(order.payChannel, context));
        if (order.status == 0 && order.payChannelList != null && order.payChannelList.length > 1){
            changePayChannelView.setVisibility(View.VISIBLE);
        }else{
            changePayChannelView.setVisibility(View.GONE);
        }
        if(order.status != 0){
            confirmButton.setVisibility(View.GONE);
        }else{
            confirmButton.setVisibility(View.VISIBLE);
        }

        updateConfirmText();
    }

    private void bindAddress() {
        AddressVO addressVO = order.shipAddress;
        consigneeNameText.setText(addressVO.name);
        consigneePhoneText.setText(addressVO.phone);
        // A tel that StringUtils.isEmptyOrDash accepts is shown as blank text instead of its raw
        // value.
        if( StringUtils.isEmptyOrDash(addressVO.tel)){
            consigneeTelText.setText("");
        }else{
            consigneeTelText.setText(addressVO.tel);
        }

        // The phone text was already set above; a null or empty phone then hides that field
        // entirely.
        if (addressVO.phone == null || addressVO.phone.length() == 0 ){
            consigneePhoneText.setVisibility(View.GONE);
        }else{
            consigneePhoneText.setVisibility(View.VISIBLE);
        }
        consigneeAddressText.setText(StringUtils.getFullAddress(addressVO));
    }

    /**
     * Clears the state text and shows the track button only when deliverURL is non-empty, which is
     * what lets onClick open the URL without checking it.
     */
    private void bindDeliveryState(long countDownTime, Context context) {
        orderStateText.setText("");


        if (TextUtils.isEmpty(order.deliverURL)){
            trackButton.setVisibility(View.GONE);
        }else{
            trackButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Maps a channel code to a display string: 1 to order_pay_channel_cod, 0 and 4 to
     * order_pay_channel_epay, 2 and 3 to order_pay_channel_ali, and any other code to
     * order_pay_channel_unknown. It is package-visible so PayChannelDialogListener can reuse it.
     */
    String getPayChannelName(int channel, Context context){
        String payChannelStr ;
        switch (channel){
            case 1:
                payChannelStr  = context.getString(R.string.order_pay_channel_cod);
                break;
            case 0:
            case 4:
                payChannelStr  = context.getString(R.string.order_pay_channel_epay);
                break;
            case 2:
            case 3:
                payChannelStr  = context.getString(R.string.order_pay_channel_ali);
                break;
            default:
                payChannelStr  = context.getString(R.string.order_pay_channel_unknown);
                break;
        }
        return payChannelStr ;
    }


    /**
     * Channel 1 labels the button with order_detail_confirm and every other channel with
     * order_detail_pay. It returns without changes when no order is bound.
     */
    final void updateConfirmText(){
        if(order == null)
            return;
        switch (order.payChannel){
            case 1:
                confirmButton.setText( R.string.order_detail_confirm);
                break;
            default:
                confirmButton.setText( R.string.order_detail_pay);
                break;
        }
    }


}
