/*
 * Lists the user's orders, one row per OrderSummaryVO, with order time, state text, package
 * sub-rows, a price line and action buttons chosen by the order's buttonList. getView binds a
 * cached OrderViewHolder, attaches new click listeners for the current order, and for unpaid
 * orders (status 0) creates a countdown timer. The adapter also listens to each row's attach
 * state, so a timer runs only while its row is in a window. As the pay callback, it marks the
 * cached commit result and opens the pay-result screen.
 */
package com.netease.vstore.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.OrderCommit;
import com.netease.service.protocol.meta.OrderSummaryVO;
import com.netease.service.protocol.meta.PackageVO;
import com.netease.util.countdown.CountdownTimer;
import com.netease.util.countdown.OrderUtils;
import com.netease.util.common.ViewUtil;
import com.netease.vstore.activity.ActivityPayResult;
import com.netease.vstore.cache.CacheManager;
import com.netease.vstore.fragment.FragmentOrderList;
import com.netease.vstore.helper.PayResult;
import com.netease.vstore.vholder.PackageViewHolder;
import com.neteaseyx.paopao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderListAdapter extends BaseAdapter implements View.OnAttachStateChangeListener, OrderUtils.PayCallback {

    /**
     * The constructor reads the activity's layout inflater from this fragment, so the fragment
     * must already be attached to an activity.
     */
    FragmentOrderList fragment;
    private List<OrderSummaryVO> orders;
    /**
     * Selects the name returned by getListName.
     */
    private int orderType;
    private LayoutInflater inflater;

    /**
     * Order times are shown as year-month-day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

    RequestCallback<OrderCommit> commitCallback = new OrderCommitCallback(this);
    RequestCallback<String> payCallback = new PayResultCallback(this);

    AlertDialog dialog;

    public OrderListAdapter(final FragmentOrderList fragment, int orderType) {
        this.fragment = fragment;
        this.orderType = orderType;
        this.inflater = fragment.getActivity().getLayoutInflater();
    }

    @Override
    public void onResult(PayResult payResult) {
        // The commit result must already be cached under this key; if it is missing, the next line
        // throws. paySuccess becomes 1 on success and 0 otherwise.
        OrderCommit commit = (OrderCommit) CacheManager.getInstance().get("order_commit_result");
        commit.paySuccess = payResult.isSuccess() ? 1 : 0;
        ActivityPayResult.start2(fragment.getActivity());
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // The tag is the OrderViewHolder set in getView; rows for orders that are not unpaid have
        // no timer and are skipped.
        OrderViewHolder holder = (OrderViewHolder) v.getTag();
        if (holder != null && holder.countDown != null) {
            holder.countDown.start();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        OrderViewHolder holder = (OrderViewHolder) v.getTag();
        if (holder != null && holder.countDown != null) {
            // Pausing and cancelling on detach stops ticks for rows scrolled off or removed, and
            // onViewAttachedToWindow starts the timer again when the row returns.
            holder.countDown.pause();
            holder.countDown.cancel();
        }
    }

    public List<OrderSummaryVO> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderSummaryVO> orders) {
        // The list reference is stored as given, and the view is refreshed at once.
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int id) {
        return orders.get(id);
    }

    @Override
    public long getItemId(int location) {
        // The row id is the order's orderId converted to a Long.
        return Long.valueOf(orders.get(location).orderId);
    }

    class OrderViewHolder {

        ViewGroup container;
        TextView orderTimeView;
        TextView stateView;
        ViewGroup packageContainer;
        List<PackageViewHolder> packageViews;
        TextView priceInfoView;
        View returnButton;
        View cancelButton;
        View trackButton;
        View payButton;
        View removeButton;
        View confirmButton;
        /**
         * Non-null only for unpaid orders; getView stops and clears it before rebinding a recycled
         * row.
         */
        CountdownTimer countDown;

        private OrderViewHolder() {}
    }

    /**
     * For example, orderType 2 gives ToShippedOrderList, while 0 and any value outside 1 to 3 give
     * AllOrderList.
     */
    final String getListName() {
        switch (orderType) {
            case 1:
                return "ToPayOrderList";
            case 2:
                return "ToShippedOrderList";
            case 3:
                return "ShippedOrderList";
            default:
                return "AllOrderList";
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.view_order_list_item, parent, false);
            OrderViewHolder holder = new OrderViewHolder();
            holder.container = (ViewGroup) view.findViewById(R.id.view_order_list_container);
            holder.orderTimeView = (TextView) view.findViewById(R.id.view_order_list_order_time);
            holder.stateView = (TextView) view.findViewById(R.id.view_order_list_state);
            holder.packageContainer = (ViewGroup) view.findViewById(R.id.view_order_list_package_container);
            holder.priceInfoView = (TextView) view.findViewById(R.id.view_order_list_price_info);
            holder.returnButton = view.findViewById(R.id.view_order_list_return_btn);
            holder.cancelButton = view.findViewById(R.id.view_order_list_cancel_btn);
            holder.trackButton = view.findViewById(R.id.view_order_list_track_btn);
            holder.removeButton = view.findViewById(R.id.view_order_list_remove_btn);
            holder.payButton = view.findViewById(R.id.view_order_list_pay_btn);
            holder.confirmButton = view.findViewById(R.id.view_order_list_confirm_btn);
            // The attach listener is registered only when a row is first inflated, because
            // recycled rows already carry it; adding it on every bind would stack duplicate
            // listeners.
            view.addOnAttachStateChangeListener(this);
            view.setTag(holder);
        }
        OrderSummaryVO order = orders.get(i);
        OrderViewHolder holder = (OrderViewHolder) view.getTag();
        // New listeners are attached on each bind, so the buttons of a recycled row act on the
        // order now shown in it.
        holder.payButton.setOnClickListener(new PayOrderClickListener(this, order));
        holder.cancelButton.setOnClickListener(new OrderClickListener(this, order));
        holder.removeButton.setOnClickListener(new DeleteOrderClickListener(this, order));
        holder.trackButton.setOnClickListener(new TrackLogisticsClickListener(this, order));
        holder.returnButton.setOnClickListener(new ReturnApplyClickListener(this));
        holder.confirmButton.setOnClickListener(new CancelOrderClickListener(this, order));

        // The old timer belongs to whatever order the recycled row showed before, so it is stopped
        // and dropped first; otherwise it would keep ticking into this row.
        if (holder.countDown != null) {
            holder.countDown.pause();
            holder.countDown.cancel();
            holder.countDown = null;
        }

        Context context = view.getContext();
        ViewGroup viewGroup = holder.container;
        // replace old listener
        viewGroup.setOnClickListener(null);
        viewGroup.setOnClickListener(new OrderDetailClickListener(this, order));
        // Seconds remaining until order.endTime, used both for the timer and for the state text.
        long timeLeft = OrderUtils.secondsUntil(order.endTime);
        if (order.status == 0) {
            // The timer runs for timeLeft*1000 ms with 1000 ms ticks; for example, 90 seconds left
            // gives a 90000 ms timer that ticks 90 times.
            holder.countDown = new CancelCountDownTimer(
                    this, timeLeft * 1000, 1000, timeLeft,
                    context, holder, order, viewGroup
            );
            // A row that is not yet in a window has no window token; its timer then starts from
            // onViewAttachedToWindow, so it never ticks while detached.
            if (view.getWindowToken() != null) {
                holder.countDown.start();
            }
        }
        //设置下单时间文字
        holder.orderTimeView.setText(dateFormat.format(order.orderTime));
        
        // State text is shown only for single-package orders; with several packages the state line
        // is cleared.
        if(OrderUtils.hasSinglePackage(order)){
            String stateText = OrderUtils.getStateText(order.status, timeLeft, context);
            // For status 0 the text built from timeLeft is kept even when statusStr is present;
            // for any other status a non-null statusStr replaces it.
            if(order.status != 0 && order.statusStr != null){
                stateText = order.statusStr;
            }
           
            // Whichever text was chosen is parsed as HTML.
            holder.stateView.setText(Html.fromHtml(stateText));
        }else{
            holder.stateView.setText("");
        }


        // Status 21 disables the order's content (its buttons stay usable) and switches the price
        // line to its disabled format.
        boolean isOrderClosed = order.status == 21;
        boolean shouldEnable = !isOrderClosed;

        bindPriceInfo(order, holder, context, shouldEnable);

        // This runs on every bind, so a recycled row that showed a closed order is enabled again.
        ViewUtil.setEnabledRecursively(shouldEnable, viewGroup);

        bindPackages(holder, order.packages);

        applyButtonVisibility(holder, order.buttonList);

        return view;
    }

    /**
     * Makes the number of package sub-views match packages while reusing the existing ones: extra
     * views are removed from the end, missing ones are inflated and appended, then each is bound.
     * For example, 3 cached views and 1 package remove indices 2 and 1 and keep index 0.
     * packageViews and the container's children stay in the same order, which removeViewAt depends
     * on.
     */
    private void bindPackages(OrderViewHolder holder, PackageVO[] packages) {
        if (holder.packageViews == null) {
            holder.packageViews = new ArrayList<PackageViewHolder>();
        }
        int viewSize = holder.packageViews.size();
        // remove redundant views
        if (viewSize > packages.length) {
            // Removing from the highest index down keeps the lower indices valid in both the list
            // and the container.
            for (int i = viewSize - 1; i >= packages.length; --i) {
                holder.packageViews.remove(i);
                holder.packageContainer.removeViewAt(i);
            }

        } else if (viewSize < packages.length) {
            for (int i = viewSize; i < packages.length; ++i) {
                View v = inflater.inflate(R.layout.item_order_list_package, null);
                PackageViewHolder packageViewHolder = new PackageViewHolder(v);
                holder.packageViews.add(packageViewHolder);
                holder.packageContainer.addView(v);
            }
        }
        for (int i = 0; i < packages.length; ++i) {
            // The second argument tells each sub-row whether the order has more than one package.
            holder.packageViews.get(i).bind(packages[i], packages.length > 1);
        }
    }

    /**
     * Shows the view only if target occurs in buttons and hides it with GONE otherwise; a null
     * buttons array makes the loop throw.
     */
    private void setVisibleIfContained(View view, int target, int[] buttons) {
        boolean contained = false;
        for (int button : buttons) {
            if (button == target) {
                contained = true;
                break;
            }
        }
        view.setVisibility(contained ? View.VISIBLE : View.GONE);
    }

    /**
     * Each button code maps to one view: 6 remove, 4 cancel, 3 pay, 2 track, 5 return and 8
     * confirm. Codes with no view are ignored, so a list of {3, 2} shows only pay and track.
     */
    void applyButtonVisibility(OrderViewHolder holder, int[] buttonList) {
        setVisibleIfContained(holder.removeButton, 6, buttonList);
        setVisibleIfContained(holder.cancelButton, 4, buttonList);
        setVisibleIfContained(holder.payButton, 3, buttonList);
        setVisibleIfContained(holder.trackButton, 2, buttonList);
        setVisibleIfContained(holder.returnButton, 5, buttonList);
        setVisibleIfContained(holder.confirmButton, 8, buttonList);
    }

    /**
     * Chooses the enabled or disabled HTML template and fills its placeholder with totalPrice in
     * plain, non-exponent notation.
     */
    final void bindPriceInfo(OrderSummaryVO order, OrderViewHolder holder, Context context, boolean shouldEnable) {
        int formatStrRes = shouldEnable ? R.string.orders_price_info_html : R.string.orders_price_info_disabled_html;
        String priceInfoHtml = String.format(context.getString(formatStrRes), order.totalPrice.toPlainString());
        holder.priceInfoView.setText(Html.fromHtml(priceInfoHtml));
    }

    /**
     * No row can be clicked as a list item; clicks go only through the container and button
     * listeners set in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
}
