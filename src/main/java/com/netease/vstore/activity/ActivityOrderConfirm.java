/*
 * Builds and runs the order confirmation screen: it shows the delivery address, ID verification
 * steps, gift balance, pay channels, goods, invoice, price breakdown and coupon, and then submits
 * the order. The static launchers pass a global flag, a direct-buy flag and either a SKU count or
 * a cart hash as Intent extras. Without a SKU extra, onCreate builds the UI at once from the order
 * cached under "cart_commit_order". With one, it first sends a request handled by orderCallback.
 * Address, coupon and gift changes call refreshOrder to re-request prices, and submitOrder checks
 * ID state and pay channel before sending the commit request. The methods share orderToCommit,
 * address, couponId, payChannelType, invoiceType and the gift checkbox, which are read when a
 * request is built.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.protocol.meta.CouponVO;
import com.netease.service.protocol.meta.IdCardPicResult;
import com.netease.service.protocol.meta.KeyPair;
import com.netease.service.protocol.meta.OrderCommit;
import com.netease.service.protocol.meta.OrderCommitShopItemVO;
import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.service.protocol.meta.PackageSkuVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.StringUtils;
import com.netease.util.common.DialogToastUtil;
import com.netease.util.countdown.OrderUtils;
import com.netease.vstore.cache.CacheManager;
import com.netease.vstore.adapter.OrderStoreAdapter;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.view.CouponCodeDialog;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;
import com.google.gson.JsonElement;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Many fields and methods are package-private, so the listener and callback objects built with
 * this activity in the same package can reach them.
 */
public class ActivityOrderConfirm extends BaseToolbarActivity {
    private static final String TAG = ActivityOrderConfirm.class.getSimpleName();

    private ListView listView;
    OrderStoreAdapter orderAdapter;
    /**
     * Rebuilt by bindGoodsList as a new ArrayList copy of orderToCommit.prdtList, and used as the
     * backing list of orderAdapter.
     */
    List<OrderCommitShopItemVO> commitItems;
    /**
     * Current order snapshot. initTitleBar reads it from the cache, the bind methods, refreshOrder
     * and submitOrder dereference it, and onDestroy drops it.
     */
    OrderToCommitVO orderToCommit;
    /**
     * Holds the most recent single-button prompt from submitOrder or checkIdNum; each new prompt
     * replaces the reference.
     */
    AlertDialog commitDialog;
    /**
     * Coupon list dialog, built on the first call to showCouponDialog and reused afterwards.
     */
    AlertDialog alertDialog;
    CouponCodeDialog inputDialog;
    /**
     * Delivery address in use. Its idState values 0, 1 and 2 drive the badge, the verification
     * panels and the submit checks, and its addressId goes into every refresh and commit request.
     */
    AddressVO address;
    private LinearLayout headerView;
    private LinearLayout footerView;

    // 对应订单类型status
    boolean isGlobal; // 是否是全球购
    /**
     * Set to 3 when orderType is 1 and to 2 otherwise in bindPayChannels, then sent as is by
     * submitOrder.
     */
    int payChannelType; // 支付渠道的type
    /**
     * Raw "is_Global" extra. Value 1 shows the tariff rows and hides invoice and gift, and value 0
     * shows the gift balance.
     */
    int orderType; // 普通订单、全球购订单
    /**
     * Raw "isDirecyBuy" extra, forwarded with directBuyKey to both the refresh and the commit
     * requests.
     */
    int directBuy; //是否是直接购买
    String directBuyKey;

    private CheckBox agreeLicenseCheck;
    private TextView agreeLicenseText;
    private SpannableString attentionSpan;

    // 身份证信息
    LoadingImageView idPic1View, idPic2View; //上传身份证页
    LinearLayout idNumLayout, successUploadLayout;
    private LinearLayout uploadPicLayout;
    private RelativeLayout idNumVerifyLayout;
    TextView confirmIdNumButton, replacePic1Text, replacePic2Text, successIdNumMask;
    private TextView idCheckStatusText, commitIdPicButton, attentionText, successAttentionText,
             verifyStep1Text, verifyStep2Text;
    EditText idNumEdit;
    /**
     * Upload URIs. Each one takes the converted photo path when the picker returns it and the
     * original path otherwise.
     */
    Uri idPic1Uri, idPic2Uri;
    View addPic1Layout, addPic2Layout;
    LoadingImageView successPic1View, successPic2View;
    /**
     * Selects which slot a request-19 result fills: 1 or 2. Any other value leaves both slots
     * unchanged.
     */
    int pendingPicIndex;

    /**
     * The upload button is enabled only when both flags are true. They reset to false whenever the
     * upload step is shown again.
     */
    boolean hasPic1 = false, hasPic2 = false;

    // 共通
    private LinearLayout tariffLayout;
    private ImageView idDirectPicView;
    private LinearLayout idNumDirectLayout;
    private TextView freightText, tariffText, tariffTipText;
    private RelativeLayout couponUseLayout;
    private LinearLayout payChannelLayout;
    private RelativeLayout invoiceLayout;
    TextView giftMoneyHeadText, giftMoneyDetailText, invoiceContentText, realPriceText;
    private TextView goodsTotalPriceText, actionReduceEdit, actionReduceText,
                     couponReduceText, couponReduceEdit, giftMoneyReduceText,
                     giftMoneyReduceEdit, taxEdit;
    CheckBox goodRecPayCheck, aliPayCheck, neteasePayCheck;
    // 赠送余额
    private LinearLayout giftLayout;
    private CheckBox giftCheck;
    private TextView giftLeftText;
    TextView confirmOrderButton;

    /**
     * Set from the invoice result in onActivityResult and sent with the commit request. It stays 0
     * until a result arrives.
     */
    int invoiceType = 0;
    /**
     * Coupon id sent by refreshOrder and submitOrder. bindCoupon sets it to the first coupon when
     * the order has any.
     */
    String couponId;

    /**
     * Passes no SKU or hash, so onCreate goes straight to initTitleBar and needs the order already
     * cached under "cart_commit_order". The extra key "isDirecyBuy" must match the key read in
     * initTitleBar, spelling included.
     */
    public static void startWithDirectBuy(Context context, int isGlobal, int isDirectBuy){
        Intent organizeOrderActivity = new Intent(context, ActivityOrderConfirm.class);
        organizeOrderActivity.putExtra("is_Global", isGlobal);
        organizeOrderActivity.putExtra("isDirecyBuy", isDirectBuy);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            organizeOrderActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(organizeOrderActivity);
    }

    /**
     * 从详情页进行购买,生成订单详情
     */
    public static void startWithSku(Context context, int isGlobal, int isDirectBuy, int count, String sku) {
        Intent organizeOrderActivity = new Intent(context, ActivityOrderConfirm.class);
        organizeOrderActivity.putExtra("is_Global", isGlobal);
        organizeOrderActivity.putExtra("isDirecyBuy", isDirectBuy);
        // With no "cartHash" extra, onCreate sends the SKU-and-count request.
        organizeOrderActivity.putExtra("skuCount", count);
        organizeOrderActivity.putExtra("selectedSKU", sku);
        if (!(context instanceof Activity)) {
            organizeOrderActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(organizeOrderActivity);
    }

    /**
     * 从购物车页进行购买
     */
    public static void startWithCart(Context context, int isGlobal, int isDirectBuy, String hash, String sku) {
        Intent organizeOrderActivity = new Intent(context, ActivityOrderConfirm.class);
        organizeOrderActivity.putExtra("is_Global", isGlobal);
        organizeOrderActivity.putExtra("isDirecyBuy", isDirectBuy);
        // The hash makes onCreate choose the hash-and-SKU request instead of the count request.
        organizeOrderActivity.putExtra("cartHash", hash);
        organizeOrderActivity.putExtra("selectedSKU", sku);
        if (!(context instanceof Activity)) {
            organizeOrderActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(organizeOrderActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The callback and listener fields are initialized before onCreate runs, so orderCallback
        // already exists when the requests below are sent.
        super.onCreate(savedInstanceState);

        // 页面初始化
        setContentView(R.layout.activity_order_confirm_layout);
        setTitle(R.string.order_confirm);

        Intent intent = getIntent();
        // True only when the extra equals 1. Any other value, including a missing extra, gives
        // false.
        isGlobal = intent.getIntExtra("is_Global", 0) == 1;

        // 邮费、订单信息等
        String packSkuIds = intent.getStringExtra("selectedSKU");
        // The SKU extra decides the path. Without it the cached order is bound at once; with it a
        // loading state is shown and the request result goes to orderCallback.
        if (packSkuIds == null) {
            initTitleBar();
        } else {
            int skuCount = intent.getIntExtra("skuCount", 0);
            String hash = intent.getStringExtra("cartHash");
            showLoading(true);
            // For example, startWithSku passes no hash and takes the first branch, while
            // startWithCart passes a hash and takes the second.
            if (hash == null) {
                RequestFactory.getInstance().createTaggedIntPairRequest(orderCallback, packSkuIds, skuCount);
            } else {
                RequestFactory.getInstance().createTaggedPairRequest(orderCallback, hash, packSkuIds);
            }
        }
    }

    // 统一处理两种下单操作的返回结果，生成订单信息
    private RequestCallback<OrderToCommitVO> orderCallback = new CartCommitCallback2(this);

    private CompoundButton.OnCheckedChangeListener licenseCheckListener = new CheckedEnableListener(this);

    private View.OnClickListener clickListener = new OrderFormClickListener(this);

    /**
     * Results other than RESULT_OK go straight to super. In cases 6 and 5, missing data returns
     * before super is called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            // Request 6 returns a chosen address. Only a non-null address rebinds the header and
            // triggers refreshOrder, because the refresh request carries the address id.
            case 6:
                if (data != null) {
                    address = data.getParcelableExtra("com.netease.vstore.extra.address");
                    if (address != null) {
                        bindAddress();
                        refreshOrder();
                        break;
                    }
                }
                return;
            // Request 5 returns the invoice choice. The type is kept for submitOrder, and the
            // label text is what submitOrder later reads back as the invoice content.
            case 5:
                if (data != null) {
                    invoiceType = data.getIntExtra("invoice_type", 0);
                    switch (invoiceType) {
                        case 0: // 无发票
                            invoiceContentText.setText("");
                            break;
                        case 1: // 个人发票
                            invoiceContentText.setText(R.string.cart_invoice_personal);
                            break;
                        case 2: // 公司发票
                            invoiceContentText.setText(data.getStringExtra("invoice_content"));
                            break;
                        default:break;
                    }
                    break;
                }
                return;
            // Request 19 returns an ID photo. The preview always shows the original URI, while the
            // URI kept for upload prefers the converted one.
            case 19:
                if (data != null && data.getExtras() != null) {
                    Uri originAddr = data.getParcelableExtra("id_photo_path");
                    Uri convertAddr = data.getParcelableExtra("convert_id_photo_path");
                    if (pendingPicIndex == 1) {
                        addPic1Layout.setVisibility(View.GONE);
                        idPic1View.setVisibility(View.VISIBLE);
                        replacePic1Text.setVisibility(View.VISIBLE);
                        idPic1View.setLocalImage(originAddr);
                        hasPic1 = true;
                        if (convertAddr == null) {
                            idPic1Uri = originAddr;
                        } else {
                            idPic1Uri = convertAddr;
                        }
                    } else if (pendingPicIndex == 2) {
                        addPic2Layout.setVisibility(View.GONE);
                        idPic2View.setVisibility(View.VISIBLE);
                        replacePic2Text.setVisibility(View.VISIBLE);
                        idPic2View.setLocalImage(originAddr);
                        hasPic2 = true;
                        if (convertAddr == null) {
                            idPic2Uri = originAddr;
                        } else {
                            idPic2Uri = convertAddr;
                        }
                    }
                    // Re-evaluated after each photo, so the button is enabled only once both slots
                    // hold a photo.
                    updateUploadButton(hasPic1, hasPic2);
                }
                break;
            default: break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        orderToCommit = null;
        // Drops the cached cart hash with the activity.
        CacheManager.getInstance().remove("cart_hash");
    }

    private RequestCallback<OrderToCommitVO> refreshCallback = new OrderInfoCallback(this);

    /* 获取优惠券信息 */
    RequestCallback<CouponVO> couponCallback = new CouponCallback(this);

    private RequestCallback<OrderToCommitVO> priceCallback = new PayChannelCallback(this);

    OrderUtils.PayCallback dataChangeListener = new PayResultListener(this);

    RequestCallback<String> stringCallback = new OrderPayCallback(this);

    private RequestCallback<OrderCommit> commitCallback = new OrderCommitCallback(this);

    /**
     * Only the background colour and clickability differ between the states; the text colour is
     * the same in both.
     */
    void updateUploadButton(boolean hasId1,boolean hasId2){
        if(hasId1 && hasId2){
            commitIdPicButton.setClickable(true);
            commitIdPicButton.setTextColor(Color.parseColor("#ffffff"));
            commitIdPicButton.setBackgroundColor(Color.parseColor("#f02d23"));
        }else{
            commitIdPicButton.setClickable(false);
            commitIdPicButton.setTextColor(Color.parseColor("#ffffff"));
            commitIdPicButton.setBackgroundColor(Color.parseColor("#cccccc"));
        }
    }

    private RequestCallback<IdCardPicResult> idCardCallback = new IdCardCallback(this);

    RequestCallback<JsonElement> picCallback = new IdCardUploadCallback(this);

    private View.OnClickListener idPicClickListener = new IdCardUploadClickListener(this);

    /**
     * The checks run in this order: ID number missing (idState 0), then verification incomplete
     * (idState 1), then a pay channel must be checked. orderToCommit and address must be non-null.
     */
    public void submitOrder() {
        // 没有身份证信息
        if (orderToCommit.needVerify == 1 && address.idState == 0) {
            commitDialog = DialogToastUtil
                    .createSingleButtonDialog(
                            this,
                            "请填写身份证号码",
                            R.string.confirm,
                            new DismissPopupListener(this));
            commitDialog.show();
        } else if (orderToCommit.needVerify == 1 && address.idState == 1) {
            commitDialog = DialogToastUtil
                    .createSingleButtonDialog(
                            this,
                            "您的认证未完成",
                            R.string.confirm,
                            new DismissPopupListener(this));
            commitDialog.show();
        } else if (!goodRecPayCheck.isChecked()
                && !aliPayCheck.isChecked() && !neteasePayCheck.isChecked()) {
            DialogToastUtil
                    .showPromptToast(this,
                            getString(R.string.cart_choose_pay_channel_tip));
        } else {
            // The gift flag is sent as 1 or 0 from the checkbox state at submit time.
            int useGiftMoney = giftCheck.isChecked() ? 1 : 0;
            // Reads the same view as invoiceContentText, so the empty text set for invoice type 0
            // is sent as empty content.
            String invoiceContent = ((TextView) findViewById(R.id.invoice_content))
                    .getText().toString();
            showLoadingMessage(getString(R.string.common_waitting));
            // Needs orderToCommit.hash and address.addressId. The address id is converted with
            // String.valueOf, and the result arrives in commitCallback.
            RequestFactory.getInstance().createRangeRequest(
                    commitCallback, orderToCommit.hash, String.valueOf(address.addressId),
                    useGiftMoney, getCouponId(), payChannelType, invoiceType,
                    invoiceContent, getSkuIds(), directBuyKey, directBuy);
        }
    }

    /**
     * Adds the list header and footer, reads the cached order, then binds all sections. The header
     * and footer are added before bindGoodsList calls setAdapter, which older ListView versions
     * require.
     */
    final void initTitleBar() {
        // UI初始化
        listView = (ListView) findViewById(R.id.fill_order_list_view);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 添加列表头，地址栏
        headerView = (LinearLayout) inflater.inflate(R.layout.activity_fill_order_list_header_layout, null);
        listView.addHeaderView(headerView);

        // 添加列表尾
        footerView = (LinearLayout) inflater.inflate(R.layout.activity_fill_order_list_tail_layout, null);
        listView.addFooterView(footerView);

        agreeLicenseCheck = (CheckBox) footerView.findViewById(R.id.agree_license);
        agreeLicenseCheck.setOnCheckedChangeListener(licenseCheckListener);
        agreeLicenseText = (TextView) footerView.findViewById(R.id.agree_license_text);
        agreeLicenseText.setOnClickListener(clickListener);
        if (isGlobal) {
            agreeLicenseText.setText(R.string.global_service_license);
        } else {
            agreeLicenseText.setText(R.string.common_service_license);
        }

        // Reads the order another screen must have cached; a missing entry makes the next line
        // fail.
        orderToCommit = (OrderToCommitVO) CacheManager.getInstance().get("cart_commit_order");
        address = orderToCommit.address;
        if (orderToCommit != null) {
            address = orderToCommit.address;
            directBuyKey = orderToCommit.directBuyKey;
        }

        // Both flags come from Intent extras. orderType keeps the raw int, whereas isGlobal in
        // onCreate was reduced to a boolean.
        orderType = getIntent().getIntExtra("is_Global", 0);
        directBuy = getIntent().getIntExtra("isDirecyBuy", 0);
        // 保存hash
        saveCartHash(orderToCommit);

        // Looks up the ID verification views and must run before bindOrderData, because
        // updateIdentityState uses those views.
        releaseCache();

        bindOrderData();
    }

    private void releaseCache() {
        initIdentityViews();
        initSuccessViews();
    }

    /**
     * Order matters here. bindAddress sets idCheckStatusText before the ID state is applied.
     * bindGiftMoney creates giftCheck before bindPriceDetails reads it. bindCoupon runs last
     * because it may call refreshOrder, which needs giftCheck and the product list.
     */
    private void bindOrderData() {
        bindAddress();
        updateIdentityState(orderToCommit.needVerify == 1);

        bindGiftMoney();
        bindPayChannels();
        bindGoodsList();
        bindInvoiceViews();
        bindPriceDetails();
        bindCommitPrice();
        bindCoupon();
    }

    private void initIdentityViews() {
        idNumLayout = (LinearLayout) findViewById(R.id.order_idnum_certificate_layout);
        attentionText = (TextView) findViewById(R.id.order_text_attention);
        idNumDirectLayout = (LinearLayout) findViewById(R.id.layout_order_idnum_direct);
        idDirectPicView = (ImageView) findViewById(R.id.order_idnum_direct_pic);
        verifyStep1Text = (TextView) findViewById(R.id.verifyid_step_1);
        verifyStep2Text = (TextView) findViewById(R.id.verifyid_step_2);
        idNumVerifyLayout = (RelativeLayout) findViewById(R.id.layout_order_idnum_verify_num);
        idNumEdit =  (EditText) findViewById(R.id.order_idnum_idnum);
        confirmIdNumButton = (TextView) findViewById(R.id.order_idnum_text_confirm);
        uploadPicLayout = (LinearLayout) findViewById(R.id.layout_order_idnum_upload_pic);
        addPic1Layout = findViewById(R.id.add_idcard_pic1);
        addPic2Layout = findViewById(R.id.add_idcard_pic2);
        replacePic1Text = (TextView) findViewById(R.id.order_idnum_idcard_pic1_replace);
        replacePic2Text = (TextView) findViewById(R.id.order_idnum_idcard_pic2_replace);
        idPic1View = (LoadingImageView) findViewById(R.id.order_idnum_idcard_pic1);
        idPic2View = (LoadingImageView) findViewById(R.id.order_idnum_idcard_pic2);
        commitIdPicButton = (TextView)findViewById(R.id.order_idnum_commit_idpic);
        commitIdPicButton.setOnClickListener(idPicClickListener);
        // One listener serves both add-photo areas and both previews.
        View.OnClickListener picClickListener = new IdCardPicClickListener(this);
        addPic1Layout.setOnClickListener(picClickListener);
        addPic2Layout.setOnClickListener(picClickListener);
        idPic1View.setOnClickListener(picClickListener);
        idPic2View.setOnClickListener(picClickListener);

        TextWatcher textWatcher = new IdNumTextWatcher(this);
        idNumEdit.addTextChangedListener(textWatcher);
        // 字体属性变化
        attentionSpan = new SpannableString(getString(R.string.order_text_attention));
        // Bold and colour cover characters 14 to 17 of the resource string, so the text must be at
        // least 17 characters long or setSpan throws.
        attentionSpan.setSpan(new StyleSpan(Typeface.BOLD), 14, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //粗体
        attentionSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#f02d23")), 14, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); //颜色
        attentionText.setText(attentionSpan);

        confirmIdNumButton.setOnClickListener(new IdNumVerifyClickListener(this));
    }

    /**
     * Must run after initIdentityViews, since it reuses attentionSpan built there so both notices
     * share the same styling.
     */
    private void initSuccessViews() {
        successUploadLayout = (LinearLayout) findViewById(R.id.layout_success_upload);
        successAttentionText = (TextView) findViewById(R.id.success_text_attention);
        successAttentionText.setText(attentionSpan);

        successIdNumMask = (TextView) findViewById(R.id.success_idnum_mask);
        successPic1View = (LoadingImageView) findViewById(R.id.success_idpic_1);
        successPic2View = (LoadingImageView) findViewById(R.id.success_idpic_2);

        successUploadLayout.setVisibility(View.GONE);
    }

    /**
     * With verification needed, idState 0 shows the number-entry step and idState 1 shows the
     * two-photo upload step. Any other idState leaves the views as they are, and no verification
     * hides both panels.
     */
    void updateIdentityState(boolean needVerify){
        if(needVerify){
            if(address.idState == 0){
                //显示未填写身份证
                idDirectPicView.setImageDrawable(getResources().getDrawable(R.drawable.order_icon_first));
                verifyStep1Text.setTextColor(Color.parseColor("#f02d23"));
                verifyStep2Text.setTextColor(Color.parseColor("#b7b7b7"));
                idNumLayout.setVisibility(View.VISIBLE);
                successUploadLayout.setVisibility(View.GONE);
                idNumVerifyLayout.setVisibility(View.VISIBLE);
                uploadPicLayout.setVisibility(View.GONE);
                commitIdPicButton.setVisibility(View.GONE);
                idNumEdit.setVisibility(View.VISIBLE);
                // Clears any number typed before, so each return to this step starts empty.
                idNumEdit.setText("");
                confirmIdNumButton.setVisibility(View.VISIBLE);
            }else if(address.idState == 1){
                //身份证未完成
                idDirectPicView.setImageDrawable(getResources().getDrawable(R.drawable.order_icon_second));
                verifyStep1Text.setTextColor(Color.parseColor("#f02d23"));
                verifyStep2Text.setTextColor(Color.parseColor("#f02d23"));
                idNumLayout.setVisibility(View.VISIBLE);
                successUploadLayout.setVisibility(View.GONE);
                idNumVerifyLayout.setVisibility(View.GONE);
                uploadPicLayout.setVisibility(View.VISIBLE);
                addPic1Layout.setVisibility(View.VISIBLE);
                addPic2Layout.setVisibility(View.VISIBLE);
                // Clears previews and flags from an earlier attempt, so updateUploadButton below
                // always starts disabled.
                idPic1View.setLoadingImage(null);
                idPic2View.setLoadingImage(null);
                idPic1View.setVisibility(View.GONE);
                idPic2View.setVisibility(View.GONE);
                replacePic1Text.setVisibility(View.GONE);
                replacePic2Text.setVisibility(View.GONE);
                hasPic1 = hasPic2 = false;
                commitIdPicButton.setVisibility(View.VISIBLE);
                updateUploadButton(hasPic1, hasPic2);
            }
        }else{
            //身份证通过或不需要身份证
            idNumLayout.setVisibility(View.GONE);
            successUploadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty product array gives an empty adapter, not a null one.
     */
    private void bindGoodsList() {
        if (orderToCommit.prdtList != null && orderToCommit.prdtList.length > 0) {
            commitItems = new ArrayList<OrderCommitShopItemVO>(Arrays.asList(orderToCommit.prdtList));
        } else {
            commitItems = new ArrayList<OrderCommitShopItemVO>();
        }

        orderAdapter = new OrderStoreAdapter(this, commitItems);
        listView.setAdapter(orderAdapter);
    }

    /**
     * 绑定最下方的金额确定相关
     */
    private void bindCommitPrice() {
        realPriceText = (TextView) findViewById(R.id.real_price_commit);
        confirmOrderButton = (TextView) findViewById(R.id.confirm_fill_order);
        confirmOrderButton.setOnClickListener(clickListener);
        if (orderToCommit.finalPrice == null) {
            confirmOrderButton.setEnabled(false);
        } else {
            realPriceText.setText(String.valueOf(orderToCommit.finalPrice));
        }
    }

    /**绑定详细的价格减免图标*/
    final void bindPriceDetails() {
        goodsTotalPriceText = (TextView) findViewById(R.id.goods_total_price);
        //活动减免
        actionReduceEdit = (TextView ) findViewById(R.id.editxt_action_reduce);
        actionReduceText = (TextView) findViewById(R.id.text_action_reduce);
        //优惠券减免
        couponReduceEdit = (TextView) findViewById(R.id.editxt_coupon_reduce);
        couponReduceText = (TextView) findViewById(R.id.text_coupon_reduce);
        //赠送余额减免
        giftMoneyReduceEdit = (TextView) findViewById(R.id.editxt_gif_money_reduce);
        giftMoneyReduceText = (TextView) findViewById(R.id.text_gift_money_reduce);
        //关税, 海外购专属
        taxEdit = (TextView) findViewById(R.id.editxt_tax);
        tariffLayout = (LinearLayout)findViewById(R.id.text_tariff_layout);
        tariffText = (TextView) findViewById(R.id.text_tariff);
        tariffTipText = (TextView)findViewById(R.id.tariff_tip_text);
        //邮费
        freightText = (TextView) findViewById(R.id.editxt_freight);

        if (orderToCommit != null) {
            //显示各种费用
            goodsTotalPriceText.setText(
                    StringUtils.formatMoney(this, orderToCommit.originPrice));

            BigDecimal actionText = orderToCommit.actionReduce;
            BigDecimal couponText = orderToCommit.couponReduce;
            BigDecimal giftUsedText = orderToCommit.giftUsed;
            if (actionText != null) {
                String action = StringUtils.formatMoney(this, actionText);
                actionReduceText.setVisibility(View.VISIBLE);
                if (actionText.doubleValue() == 0){
                    actionReduceEdit.setText(action);
                }else if(actionText.doubleValue() > 0){
                    actionReduceEdit.setText("-" + action);
                }
            }

            if (couponText != null) {
                String coupon = StringUtils.formatMoney(this, couponText);
                couponReduceText.setVisibility(View.VISIBLE);
                if (couponText.doubleValue() == 0){
                    couponReduceEdit.setText(coupon);
                }else if(couponText.doubleValue() > 0){
                    couponReduceEdit.setText("-" + coupon);
                }
            }

            if (giftUsedText != null) {
                String giftMoney = StringUtils.formatMoney(this, giftUsedText);
                // The gift row appears only for orderType 0. It shows a minus only when giftCheck
                // is ticked and giftUsed is above zero; otherwise it shows the amount that would
                // apply.
                if(orderType == 0){
                    giftMoneyReduceText.setVisibility(View.VISIBLE);
                    giftMoneyReduceEdit.setVisibility(View.VISIBLE);
                    if (giftCheck.isChecked() &&
                        giftUsedText.doubleValue() > 0){
                        //已减
                        giftMoneyReduceEdit.setText("-" + giftMoney);
                    }else{
                        //应减
                        giftMoneyReduceEdit.setText(giftMoney);
                    }
                }else{
                    giftMoneyReduceText.setVisibility(View.GONE);
                    giftMoneyReduceEdit.setVisibility(View.GONE);
                }
            }

            if (orderToCommit.carriageFee != null){
                freightText.setText(
                        StringUtils.formatMoney(this, orderToCommit.carriageFee));
            }

            // Only orderType 1 shows the tax and tariff rows. The tip line appears only when
            // tagDesc is non-null.
            if (orderType == 1) {
                //是海外购
                tariffLayout.setVisibility(View.VISIBLE);
                taxEdit.setVisibility(View.VISIBLE);
                String tax = StringUtils.formatMoney(this, orderToCommit.tax);
                taxEdit.setText(tax);
                if(orderToCommit.tagDesc != null){
                    tariffTipText.setText(orderToCommit.tagDesc);
                    tariffTipText.setVisibility(View.VISIBLE);
                    taxEdit.setText(tax);
                }else{
                    tariffTipText.setVisibility(View.GONE);
                }
            } else {
                tariffLayout.setVisibility(View.GONE);
                taxEdit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * For orderType 1 the invoice row is hidden, but its click listener is still attached.
     */
    private void bindInvoiceViews() {
        invoiceLayout = (RelativeLayout) findViewById(R.id.invoice_layout);
        invoiceContentText = (TextView) findViewById(R.id.invoice_content);
        if (orderType == 1) {
            invoiceLayout.setVisibility(View.GONE);
        }
        invoiceLayout.setOnClickListener(clickListener);
    }

    /**
     * Header text is set only when address is non-null; a null address leaves the previous text in
     * place.
     */
    final void bindAddress() {
        RelativeLayout addrLayout = (RelativeLayout) headerView.findViewById(R.id.addr_layout);
        addrLayout.setOnClickListener(clickListener);

        TextView addrText = (TextView) headerView.findViewById(R.id.person_name);
        TextView phoneText = (TextView) headerView.findViewById(R.id.person_number);
        TextView telText = (TextView) headerView.findViewById(R.id.person_tel);
        TextView recAddrText = (TextView) headerView.findViewById(R.id.rec_addr);
        idCheckStatusText = (TextView)headerView.findViewById(R.id.person_idnum_ischeck);
        if (address != null) {
            addrText.setText(address.name);
            phoneText.setText(address.phone);
            telText.setText(address.tel);
            updateCertificateStatus(address.idState);

            if (address.phone != null && address.phone.length() != 0){
                phoneText.setVisibility(View.VISIBLE);
            }else{
                phoneText.setVisibility(View.GONE);
            }

            // The parts are joined with no separator. StringBuilder writes any null part as the
            // text null.
            StringBuilder recAddrStr = new StringBuilder();
            recAddrStr.append(address.provinceName)
                    .append(address.cityName)
                    .append(address.districtName)
                    .append(address.streetName)
                    .append(address.addressSuffix);

            recAddrText.setText(recAddrStr.toString());
        }
    }

    /**
     * Status 2 shows the certified style, 0 the not-certified style and 1 the incomplete style.
     * Other values leave the badge as it was.
     */
    void updateCertificateStatus(int status){
        if(status == 2){
            idCheckStatusText.setText(R.string.certificated);
            idCheckStatusText.setTextColor(Color.parseColor("#6b6880"));
            idCheckStatusText.setBackgroundResource(R.drawable.order_address_confirm);
        }else if(status == 0){
            idCheckStatusText.setText(R.string.not_certificate);
            idCheckStatusText.setTextColor(Color.parseColor("#ffffff"));
            idCheckStatusText.setBackgroundResource(R.drawable.order_address_uncertain);
        }else if(status == 1){
            idCheckStatusText.setText("未完成");
            idCheckStatusText.setTextColor(Color.parseColor("#ffffff"));
            idCheckStatusText.setBackgroundResource(R.drawable.order_address_uncertain);
        }
    }

    /**
     * With, say, three coupons, the first is preselected and refreshOrder is fired at once, so
     * prices come back with that coupon applied. With none, couponId is left as it was.
     */
    private void bindCoupon() {
        couponUseLayout = (RelativeLayout) findViewById(R.id.coupon_use_layout);
        giftMoneyHeadText = (TextView) findViewById(R.id.gift_money_used_head);
        giftMoneyDetailText = (TextView) findViewById(R.id.gif_money_detail);

        int couponNum;
        if (orderToCommit.coupon == null){
            couponNum = 0;
        }else{
            couponNum = orderToCommit.coupon.length;
        }

        if (couponNum == 0){
            giftMoneyHeadText.setText(R.string.gif_money_head2);
        } else if(couponNum > 0){
            giftMoneyHeadText.setText(R.string.gif_money_head1);
            KeyPair coupon = orderToCommit.coupon[0];
            couponId = orderToCommit.coupon[0].id; //默认优惠券
            giftMoneyDetailText.setText(coupon.name);
            refreshOrder();
        }

        couponUseLayout.setOnClickListener(clickListener);
    }

    /**
     * The gift checkbox starts disabled and unchecked. For orderType 0 it is pre-ticked when
     * giftCanUse is above zero, and the recalculation listener is attached only afterwards, so the
     * initial setChecked triggers no refresh.
     */
    private void bindGiftMoney() {
        // 赠送余额部分
        giftLayout = (LinearLayout) findViewById(R.id.hongbao_pay);
        giftCheck = (CheckBox) findViewById(R.id.check_hongbao_pay);
        giftCheck.setEnabled(false);
        giftCheck.setChecked(false);
        giftLeftText = (TextView) findViewById(R.id.hongbao_left);
        if (orderType == 1) {
            giftLayout.setVisibility(View.GONE);
            ((View)headerView.findViewById(R.id.hongbao_occupy_divid)).setVisibility(View.GONE);
        } else if(orderType == 0) {
            giftLayout.setVisibility(View.VISIBLE);
            ((View)headerView.findViewById(R.id.hongbao_occupy_divid)).setVisibility(View.VISIBLE);
            // For orderType 0, giftCanUse must be non-null.
            if (orderToCommit.giftCanUse.doubleValue() > 0) {
                giftCheck.setChecked(true);
            }
            updateGiftText(orderToCommit.giftMoneyTotal, orderToCommit.giftCanUse);
            giftCheck.setOnCheckedChangeListener(new RecalcOnCheckListener(this));
        }
    }

    /**
     * A null total is treated as 0. A zero usable amount unchecks and disables the box, while a
     * positive one enables it without ticking it.
     */
    void updateGiftText(BigDecimal giftTotal, BigDecimal giftCanUse) {
        if (giftTotal == null) {
            giftTotal = new BigDecimal(0);
        }
        if (giftCanUse.doubleValue() == 0) {
            // 不可用
            giftCheck.setChecked(false);
            giftCheck.setEnabled(false);
        } else if (giftCanUse.doubleValue() > 0) {
            // 可用
            giftCheck.setEnabled(true);
        }
        // toPlainString keeps amounts out of exponent form; for example, 1E+2 is shown as 100.
        // With 10.5 usable of 20, the template is filled with "10.5" and "20".
        giftLeftText.setText(String.format(
                getString(R.string.use_gift_money_template),
                giftCanUse.toPlainString(), giftTotal.toPlainString()
        ));
    }

    /**
     * All three channel rows are hidden first and then revealed from the order's payChannel array.
     * The second checkbox is ticked by default to match the default payChannelType.
     */
    private void bindPayChannels() {
        //支付渠道
        payChannelLayout = (LinearLayout) headerView.findViewById(R.id.pay_channel_layout);
        payChannelLayout.findViewById(R.id.good_rec_pay).setVisibility(View.GONE);
        payChannelLayout.findViewById(R.id.ali_pay).setVisibility(View.GONE);
        payChannelLayout.findViewById(R.id.netease_pay).setVisibility(View.GONE);

        goodRecPayCheck = (CheckBox) payChannelLayout.findViewById(R.id.check_good_rec_pay);
        aliPayCheck = (CheckBox) payChannelLayout.findViewById(R.id.check_ali_pay);
        aliPayCheck.setChecked(true);

        // Sets the default channel value: 3 when orderType is 1 and 2 otherwise.
        payChannelType = (orderType == 1) ? 3 : 2;
        neteasePayCheck = (CheckBox) payChannelLayout.findViewById(R.id.check_netease_pay);

        goodRecPayCheck.setOnClickListener(clickListener);
        aliPayCheck.setOnClickListener(clickListener);
        neteasePayCheck.setOnClickListener(clickListener);

        if (orderToCommit.payChannel != null && orderToCommit.payChannel.length > 0) {
            showPayChannels(orderToCommit.payChannel);
        }
    }

    /**
     * Code 1 reveals the first row, codes 2 and 3 the second, and codes 0 and 4 the third. Unknown
     * codes are skipped, and repeated codes only reveal a row again.
     */
    void showPayChannels(int[] channels) {
        for (int channel : channels) {
            if (channel == 1) {
                payChannelLayout.findViewById(R.id.good_rec_pay).setVisibility(View.VISIBLE);
            } else if(channel == 2 || channel == 3) {
                payChannelLayout.findViewById(R.id. ali_pay).setVisibility(View.VISIBLE);
            } else if(channel == 0 || channel ==4) {
                payChannelLayout.findViewById(R.id.netease_pay).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records the tip event before running the submit checks.
     */
    final void onSubmitClick() {
        LoadingHelper.showTip("FillOrders", "SubmitOrder");
        submitOrder();
    }

    /**
     * idNum must be non-null. Empty input and input rejected by isValidIdCard each show their own
     * prompt; only valid input sends the check request with the address id and name, and the
     * result arrives in idCardCallback.
     */
    void checkIdNum(String idNum) {
        if(idNum.isEmpty()){
            commitDialog =
                    DialogToastUtil.createSingleButtonDialog(this,
                            getString(R.string.order_idnum_err_null),
                            R.string.confirm,
                            new DismissPopupListener(this)
                    );
            commitDialog.show();
        }else if(!StringUtils.isValidIdCard(idNum)){
            commitDialog =
                    DialogToastUtil.createSingleButtonDialog(this,
                            getString(R.string.order_idnum_err_err),
                            R.string.confirm,
                            new DismissPopupListener(this)
                    );
            commitDialog.show();
        }else{
            RequestFactory.getInstance().createExtraRequest(idCardCallback, address.addressId, address.name, idNum);
            showLoadingRes(R.string.order_idnum_checking);
        }
    }

    private String getCouponId() {
        return couponId;
    }

    /**优惠选择框*/
    final void showCouponDialog() {
        LoadingHelper.showTip("FillOrders", "ChooseCoupon");
        if (alertDialog == null) {
            int couponNum;
            if (orderToCommit.coupon == null){
                couponNum = 0;
            }else{
                couponNum = orderToCommit.coupon.length;
            }
            String[] couponNames = new String[couponNum + 2]; //添加上'不使用优惠券'和‘输入优惠券码’项
            for (int i = 0; i < couponNum; i++) {
                couponNames[i + 2] = orderToCommit.coupon[i].name;
            }

            couponNames[0] = getResources().getString(R.string.cart_no_youhuiquan);
            couponNames[1] = getResources().getString(R.string.cart_input_youhuicode);
            alertDialog = DialogToastUtil.createListDialog(this,
                    R.string.cart_select_youhui,
                    couponNames,
                    new CouponDialogListener(this, couponNum));
        }

        alertDialog.show();
    }

    /*显示优惠券输入对话框*/
    final void showInputDialog() {

        if (inputDialog == null) {
            inputDialog = new CouponCodeDialog(this);
        }

        inputDialog.showWithListener(new PaymentPasswordListener(this));
        inputDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        inputDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**刷新订单信息*/
    final void refreshOrder() {
        if (address != null) {
            int useGiftMoney = giftCheck.isChecked() ? 1 : 0;
            String addrId = address.addressId;
            showLoading(true);
            RequestFactory.getInstance().createOrderRequest(
                    refreshCallback, orderToCommit.hash, useGiftMoney,
                    -1, addrId, getCouponId(),
                    getSkuIds(), directBuyKey, directBuy);
        }
    }

    /**
     * Returns null rather than an empty list when there are no products, and flattens nested SKU
     * ids in order. Two shop items holding 2 and 1 SKUs give three ids.
     */
    final List<String> getSkuIds() {
        List<String> keyList = null;
        if (orderToCommit != null &&
            orderToCommit.prdtList != null &&
            orderToCommit.prdtList.length > 0) {
            keyList = new ArrayList<String>();
            for (OrderCommitShopItemVO prdt : orderToCommit.prdtList) {
                if (prdt.prdtList != null) {
                    PackageSkuVO[] skuList = prdt.prdtList;
                    for (PackageSkuVO item : skuList) {
                        keyList.add(item.skuId);
                    }
                }
            }
        }
        return keyList;
    }

    /**
     * Needs a non-null order, since it reads the hash directly.
     */
    private void saveCartHash(OrderToCommitVO orderToCommit) {
        CartManager.getInstance().setCartHash(orderToCommit.hash);
    }

    /**
     * Caches the result under "order_commit_result" before opening the pay result screen, then
     * empties the cart.
     */
    void saveCommitResult(OrderCommit result) {
        CacheManager.getInstance().put("order_commit_result", result);
        ActivityPayResult.start2(this);
        CartManager.getInstance().clearCart();
    }

}
