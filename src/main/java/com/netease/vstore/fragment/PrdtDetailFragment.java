/*
 * Loads one product by id and renders it. onCreate reads the id and the swipe threshold.
 * onCreateView inflates the layout, wires the helper listener classes and starts the query, and
 * ProductLoadCallback later hands the result to bindProduct. bindProduct stores the product, then
 * fills sale info, the detail entry, countdown, flag, page indicators, images and prices. The
 * helper classes hold this fragment and read or write its package-private fields, such as product,
 * expanded and imageCount. The countdown and flag steps set countDownVisible and timeTextVisible,
 * which the price layout reads afterwards, so that order matters.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.protocol.meta.PrdtVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.countdown.CountdownTimer;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.helper.StringUtils;
import com.netease.util.helper.TimeFormatUtils;
import com.netease.vstore.activity.ActivityPrdtDetail;
import com.netease.vstore.adapter.PrdtImagePagerAdapter;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.PrdDetailScrollView;
import com.netease.vstore.view.SaleInfoView;
import com.netease.vstore.view.ScrollTouchListener;
import com.netease.vstore.view.VerticalViewPager2;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.state.StateLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

public class PrdtDetailFragment extends BaseFragment {

    /**
     * Product id taken from the "prdt_id" argument. It stays null when no arguments were given,
     * and it is sent with every query and every failure report.
     */
    String prdtId;
    PrdtVO product;

    ActivityPrdtDetail activity;
    StateLayout stateLayout;
    private VerticalViewPager2 imagePager;
    PrdtImagePagerAdapter imageAdapter;
    private View detailView;    // 图文详情view
    LinearLayout infoLayout;
    /**
     * Minimum upward swipe distance, in pixels, that opens the detail page; DetailScrollListener
     * checks against it.
     */
    int scrollThreshold;

    private RelativeLayout activityInfoLayout;
    private LinearLayout activityLayout;
    ImageView expandButton;
    /**
     * Sale info state used for the next showSaleInfo call. showSaleInfo stores the inverse of what
     * it just showed, so each call flips it. PreDrawHeightListener also reads it.
     */
    boolean expanded = true;

    private TextView nameView;
    private TextView payPriceView;
    private TextView originPriceView;
    private LoadingImageView priceTagImage;
    private CountdownTimer countDownHelper;

    private TextView countDownTimeView;
    private LoadingImageView flagIcon;
    private View countDownIcon;
    /**
     * Set by the countdown and flag steps, and read by isOriginPriceWrapped to reserve row width
     * for the icon and the time text.
     */
    private boolean countDownVisible = false;
    private boolean timeTextVisible = false;
    LinearLayout indicatorLayout;
    /**
     * Number of pager pages, set in showIndicators. ProductPageListener loops over this many
     * indicator children.
     */
    int imageCount;

    /**
     * Optional observer of load results. When it is null, ProductLoadCallback skips the
     * notifications.
     */
    ProductDetailListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            prdtId = bundle.getString("prdt_id");
        }

        activity = (ActivityPrdtDetail) getActivity();
        // Seven percent of the screen height, truncated: a 1920 px tall screen gives 134 px.
        scrollThreshold = (int) (DisplayUtils.getScreenHeight(activity) * 0.07f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_prdt_detail, container, false);
        initViews(root);

        stateLayout.setVisibility(View.VISIBLE);
        // The loading state stays up until the callback replaces it with content or an error.
        stateLayout.showLoading();
        // The result arrives in loadCallback; RetryClickListener sends the same request again.
        RequestFactory.getInstance().createQueryRequest(loadCallback, prdtId, new String[]{pageTitle});
        return root;
    }

    public void setListener(ProductDetailListener listener) {
        this.listener = listener;
    }

    public void setExpandButtonVisibility(int visibility) {

        expandButton.setVisibility(visibility);
    }

    /**
     * Looks up the views and attaches listeners. The listener fields are already set at
     * construction, so none of them is null here.
     */
    private void initViews(View parent) {

        stateLayout = (StateLayout) parent.findViewById(R.id.get_prdt_detail_state);
        DefaultStateViewFactory stateViewHelper = new DefaultStateViewFactory(activity);
        stateViewHelper.setRetryListener(retryListener);
        stateLayout.setStateHelper(stateViewHelper);

        detailView = parent.findViewById(R.id.prdt_detail);
        // The detail view and the expand button share one click listener, which tells them apart
        // by view id.
        detailView.setOnClickListener(clickListener3);
        infoLayout = (LinearLayout) parent.findViewById(R.id.prdt_detail_info);

        imagePager = (VerticalViewPager2) parent.findViewById(R.id.prdt_image_viewPager);
        PrdDetailScrollView scrollView = (PrdDetailScrollView) parent.findViewById(R.id.scroll_view);
        ScrollTouchListener scrollViewTouchListener = new ScrollTouchListener(scrollView, R.id.prdt_image_viewPager);
        scrollViewTouchListener.setScrollListener(scrollListener);
        scrollView.setOnTouchListener(scrollViewTouchListener);

        imagePager.setOnPageChangeListener(pageListener);
        imageAdapter = new PrdtImagePagerAdapter(activity, 0);
        imagePager.setAdapter(imageAdapter);
        // Once infoLayout has been measured, its height becomes the image pages' bottom margin.
        infoLayout.getViewTreeObserver().addOnPreDrawListener(new PreDrawHeightListener(this));
        imagePager.setOverScrolledListener(overScrollListener);

        activityInfoLayout = (RelativeLayout) parent.findViewById(R.id.extra_activity_info_layout);
        activityLayout = (LinearLayout) parent.findViewById(R.id.prdt_activity_layout);
        expandButton = (ImageView) parent.findViewById(R.id.good_detail_extra_info_bt);
        expandButton.setOnClickListener(clickListener3);

        nameView = (TextView) parent.findViewById(R.id.prdt_name);
        payPriceView = (TextView) parent.findViewById(R.id.pay_price);
        originPriceView = (TextView) parent.findViewById(R.id.origin_price);
        priceTagImage = (LoadingImageView) parent.findViewById(R.id.po_price_image);

        flagIcon = (LoadingImageView) parent.findViewById(R.id.flag_icon);
        countDownIcon = parent.findViewById(R.id.count_down_icon);
        countDownTimeView = (TextView) parent.findViewById(R.id.count_down_time);
        indicatorLayout = (LinearLayout) parent.findViewById(R.id.prdt_detail_indicator);
    }

    /**
     * Does nothing when saleInfo2 is null. Otherwise it replaces the sale info child with a fresh
     * SaleInfoView built for the requested state. The expand button is made visible only when the
     * info spans more than one line. The pull icon is used when expanded and the dropdown icon
     * when collapsed.
     */
    void showSaleInfo(PrdtVO result, boolean expand) {
        if (result.saleInfo2 != null) {
            activityInfoLayout.setVisibility(View.VISIBLE);

            SaleInfoView saleInfoView = new SaleInfoView(this, expand);
            saleInfoView.setSaleInfo(result.saleInfo2);
            activityLayout.removeAllViews();
            activityLayout.addView(saleInfoView);
            activityLayout.setVisibility(View.VISIBLE);

            if (!saleInfoView.getIsSingleLine()) {
                expandButton.setVisibility(View.VISIBLE);
            }

            if (expand) {
                expandButton.setImageResource(R.drawable.pdt_icon_pull);
            }
            else {
                expandButton.setImageResource(R.drawable.pdt_icon_dropdown);
            }
            // Stores the opposite state so the next call toggles. expanded starts true, so the
            // first bind shows the panel expanded and leaves false. A button click then passes
            // false, which collapses it.
            expanded = !expand;

            if (saleInfoView != null) {
                // Lets the new view adjust the expand button once it has been laid out.
                saleInfoView.getViewTreeObserver().addOnPreDrawListener(new SaleInfoPreDrawListener(this, saleInfoView));
            }
        }
    }

    /**
     * First hides the flag and countdown icons, then picks one case. A global product shows its
     * flag and title; otherwise a nonzero countDownTime shows the countdown icon; otherwise status
     * 2 shows the out-of-date label. This runs after showCountDownTime, so a non-empty globalTitle
     * replaces any presell text written there.
     */
    private void showFlagAndCountDown(PrdtVO prdt) {

        flagIcon.setVisibility(View.GONE);
        countDownIcon.setVisibility(View.GONE);
        countDownVisible = false;

        if (prdt.isGlobal != 0) {
            //show country flag
            if (!TextUtils.isEmpty(prdt.globalIcon)) {
                flagIcon.setPlaceholderImage(0);
                flagIcon.setLoadingImage(prdt.globalIcon);
                flagIcon.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(prdt.globalTitle)) {
                countDownTimeView.setText(prdt.globalTitle);
                countDownTimeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                countDownTimeView.setVisibility(View.VISIBLE);
                timeTextVisible = true;
            }
        }
        else if (prdt.countDownTime != 0) {
            countDownIcon.setVisibility(View.VISIBLE);
            countDownVisible = true;
            timeTextVisible = true;
        }
        else if (prdt.status == 2) {
            countDownIcon.setVisibility(View.VISIBLE);
            countDownTimeView.setVisibility(View.VISIBLE);
            countDownVisible = true;
            timeTextVisible = true;
            countDownTimeView.setText(activity.getString(R.string.out_of_date_label));
        }
    }

    /**
     * Fills the name, the pay price, the struck-through original price and the price tag image,
     * hiding each part whose data is missing. It must run after product is set and after the flag
     * and countdown steps, because isOriginPriceWrapped reads both.
     */
    private void showPrices(PrdtVO prdt) {

        nameView.setText(prdt.prdtName);
        nameView.setVisibility(View.VISIBLE);

        SpannableStringBuilder builder;
        StringBuilder sb = new StringBuilder();
        if (prdt.payPrices != null && prdt.payPrices.length > 0) {
            sb.delete(0, sb.length());
            //显示支付价格
            if (prdt.payPrices.length > 1) {
                double minValue = prdt.payPrices[0];
                double maxValue = prdt.payPrices[prdt.payPrices.length - 1];
                sb.append("\uffe5").append(StringUtils.formatNumber(minValue)).append("-\uffe5").append(StringUtils.formatNumber(maxValue));
                builder = new SpannableStringBuilder(sb.toString());
                int rmbSize = 11;
                rmbSize = DisplayUtils.dpToPx(activity, rmbSize);
                builder.setSpan(new AbsoluteSizeSpan(rmbSize), sb.lastIndexOf("\uffe5"), sb.lastIndexOf("\uffe5") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(rmbSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                payPriceView.setText(builder);
            }
            else {
                // A single price gives one symbol at index 0, which carries the only size span.
                sb.append("\uffe5").append(StringUtils.formatNumber(prdt.payPrices[0]));
                builder = new SpannableStringBuilder(sb.toString());
                int rmbSize = DisplayUtils.dpToPx(activity, 11);
                builder.setSpan(new AbsoluteSizeSpan(rmbSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                payPriceView.setText(builder);
            }
            payPriceView.setVisibility(View.VISIBLE);
        }
        else {
            payPriceView.setVisibility(View.GONE);
        }

        Spanned spanned;
        //显示原始价格
        if ((prdt.orignPrices != null) && (prdt.orignPrices.length > 0)) {
            sb.delete(0, sb.length());
            if (prdt.orignPrices.length > 1) {
                double minValue = prdt.orignPrices[0];
                double maxValue = prdt.orignPrices[prdt.orignPrices.length - 1];
                sb.append("\uffe5").append(StringUtils.formatNumber(minValue)).append("-\uffe5").append(StringUtils.formatNumber(maxValue));
                builder = new SpannableStringBuilder(sb.toString());
                final int rmbSize = DisplayUtils.dpToPx(activity, 11);
                builder.setSpan(new AbsoluteSizeSpan(rmbSize), sb.lastIndexOf("\uffe5"), sb.lastIndexOf("\uffe5") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(rmbSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The whole range text is struck through.
                spanned = strikeThrough(builder.toString(), 0, builder.length());
                originPriceView.setText(spanned);
            }
            else {
                sb.append("\uffe5").append(StringUtils.formatNumber(prdt.orignPrices[0]));
                builder = new SpannableStringBuilder(sb.toString());
                int rmbSize = DisplayUtils.dpToPx(activity, 11);
                builder.setSpan(new AbsoluteSizeSpan(rmbSize), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanned = strikeThrough(builder.toString(), 0, sb.length());
                originPriceView.setText(spanned);
            }

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) originPriceView.getLayoutParams();
            // When the original price does not fit beside the pay price, it moves below it.
            // Otherwise it sits to the right, bottom-aligned, with a 7 dp left margin and a 2 dp
            // bottom margin.
            if (isOriginPriceWrapped()) {
                params.addRule(RelativeLayout.BELOW, R.id.pay_price);
            }
            else {
                params.addRule(RelativeLayout.RIGHT_OF, R.id.pay_price);
                params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.pay_price);
                params.leftMargin = DisplayUtils.dpToPx(activity, 7);
                params.bottomMargin = DisplayUtils.dpToPx(activity, 2);
            }
            originPriceView.setLayoutParams(params);
            originPriceView.setVisibility(View.VISIBLE);
        }
        else {
            originPriceView.setVisibility(View.GONE);
        }

        // The tag image is shown whenever priceTag is non-null, with no placeholder.
        if (prdt.priceTag != null) {
            priceTagImage.setPlaceholderImage(0);
            priceTagImage.setLoadingImage(prdt.priceTag);
            priceTagImage.setVisibility(View.VISIBLE);
        }
        else {
            priceTagImage.setVisibility(View.GONE);
        }
    }

    /**
     * Estimates the row width already taken. It starts from a base of 31 dp, or 100 dp with a
     * price tag, then adds 14 dp for a flag icon, 14 dp for the countdown icon and 5 dp when time
     * text shows. That sum is converted to pixels, and the measured widths of the time text and
     * pay price are added. The row counts as wrapped when the leftover screen width is narrower
     * than the original price text. For example, say 31 dp becomes 93 px and the pay price is 200
     * px: that leaves 787 px of a 1080 px screen, so a 300 px original price stays on the line.
     */
    private boolean isOriginPriceWrapped() {
        int totalWidth = 310 / 10;
        if (product.priceTag != null) {
            totalWidth = 100;
        }
        if (!TextUtils.isEmpty(product.globalIcon)) {
            totalWidth += 14;
        }
        if (countDownVisible) {
            totalWidth += 14;
        }
        if (timeTextVisible) {
            totalWidth += 5;
        }

        totalWidth = DisplayUtils.dpToPx(activity, totalWidth);
        if (timeTextVisible) {
            String timeText = countDownTimeView.getText().toString();
            if (!StringUtils.isEmpty(timeText)) {
                totalWidth += (int) measureTextWidth(countDownTimeView, timeText);
            }
            else if (product.countDownTime > 0) {
                timeText = VstoreApp.getInstance().getString(R.string.new_activity_time_down,
                        TimeFormatUtils.formatDuration(product.endTime - System.currentTimeMillis()));
                totalWidth += (int) measureTextWidth(countDownTimeView, timeText);
            }
        }

        if (payPriceView.getVisibility() == View.VISIBLE) {
            totalWidth += (int) measureTextWidth(payPriceView, payPriceView.getText().toString());
        }

        return (DisplayUtils.getScreenWidth(activity) - totalWidth) < (int) measureTextWidth(originPriceView, originPriceView.getText().toString());
    }

    /**
     * Pixel width of the plain string as drawn with the view's own paint.
     */
    private float measureTextWidth(TextView textView, String text) {
        TextPaint paint = textView.getPaint();
        float width = paint.measureText(text);
        return width;
    }

    /**
     * Returns a new builder whose only span is the strikethrough from start to end.
     */
    private SpannableStringBuilder strikeThrough(String str, int start, int end) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        StrikethroughSpan span = new StrikethroughSpan();
        ssb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * Rebuilds one 6 dp tall indicator per pager page: one per image URL plus one more, or just
     * one when imageURLs is null. The current page gets the filled oval, the last page the empty
     * square, and the rest empty ovals. For example, three URLs give four indicators, and the
     * fourth is the square.
     */
    private void showIndicators(PrdtVO prdt) {

        indicatorLayout.removeAllViews();
        int currentItem = imagePager.getCurrentItem();
        imageCount = prdt.imageURLs != null ? prdt.imageURLs.length + 1 : 1;
        for (int i = 0; i < imageCount; i++) {
            View view = new View(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 6));
            if (i != 0) {
                // Each indicator after the first is spaced 15 dp below the previous one.
                params.setMargins(0, DisplayUtils.dpToPx(activity, 15), 0, 0);
                view.setLayoutParams(params);
            }

            view.setLayoutParams(params);
            if (i == currentItem) {
                view.setBackgroundResource(R.drawable.shape_detail_indicator_oval_fill);
            }
            else if (i == imageCount - 1) {
                view.setBackgroundResource(R.drawable.shape_detail_indicator_square_empty);
            }
            else {
                view.setBackgroundResource(R.drawable.shape_detail_indicator_oval_empty);
            }

            indicatorLayout.addView(view);
        }
    }

    private void showImages(PrdtVO prdt) {

        // Passes isRectangle == 1 to the adapter as its rectangle flag; any other value gives
        // false.
        boolean isRect = (prdt.isRectangle == 1);
        imageAdapter.setImageUrls(prdt.imageURLs, isRect);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * product must be assigned first, because showPrices reads it through isOriginPriceWrapped.
     * This method runs again with each new result, including after a retry.
     */
    void bindProduct(PrdtVO prdt) {

        this.product = prdt;
        showSaleInfo(prdt, expanded);

        // The detail entry is revealed only when there is a URL to open.
        if (prdt.detailURL != null) {
            detailView.setVisibility(View.VISIBLE);
        }
        showCountDownTime(prdt);
        showFlagAndCountDown(prdt);
        showIndicators(prdt);
        showImages(prdt);
        showPrices(prdt);
    }

    /**
     * Pauses any running timer when status is 1, and shows the presell description when status is
     * 3. When countDownTime is positive, it replaces the timer with one running for endTime minus
     * now, in milliseconds. For example, an endTime 90000 ms ahead gives a 90 second timer.
     */
    private void showCountDownTime(PrdtVO prdt) {

        if (prdt.status == 1 && countDownHelper != null) {
            countDownHelper.pause();
        }

        if (prdt.status == 3) {
            countDownTimeView.setVisibility(View.VISIBLE);
            countDownTimeView.setText(prdt.presellDesc);
            timeTextVisible = true;
        }

        if (prdt.countDownTime > 0) {
            if (countDownHelper != null) {
                // The old timer is paused and cancelled before it is replaced, so two timers never
                // drive the same view.
                countDownHelper.pause();
                countDownHelper.cancel();
            }
            countDownHelper = CountdownTimer.createDurationTimer(prdt.endTime - System.currentTimeMillis(), countDownTimeView, R.string.new_activity_time_down);
        }
    }

    /**
     * These are created along with the fragment, before onCreate, so initViews can attach them.
     * Each one holds this fragment and works on its fields.
     */
    private View.OnClickListener retryListener = new RetryClickListener(this);
    private VerticalViewPager2.OnPageChangeListener pageListener = new ProductPageListener(this);
    private ScrollTouchListener.ScrollListener scrollListener = new DetailScrollListener(this);
    private View.OnClickListener clickListener3 = new ProductClickListener(this);
    private VerticalViewPager2.OverScrollListener overScrollListener = new PrdtOverScrollListener(this);
    RequestCallback<PrdtVO> loadCallback = new ProductLoadCallback(this);

    @Override
    public void onDestroyView() {
        // Stops and drops the timer so it no longer runs against views that are gone.
        super.onDestroyView();
        hideLoading();
        if (countDownHelper != null) {
            countDownHelper.pause();
            countDownHelper.cancel();
            countDownHelper = null;
        }
    }

    /**
     * Reports load outcomes to whoever called setListener. onLoadFailed receives the product id
     * along with the code and message.
     */
    public interface ProductDetailListener {
        void onProductLoaded(PrdtVO product);

        void onLoadFailed(String id, int errorCode, String errorMsg);
    }
}
