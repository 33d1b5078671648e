package com.netease.vstore;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.request.RequestFactory;
import com.netease.vstore.activity.ActivityOrderConfirm;
import com.netease.vstore.activity.ActivityPayResult;
import com.neteaseyx.paopao.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/** A signed-in shopper's cart, addresses and orders, put in place through the app's own requests. */
public abstract class OrderSession extends ShopSession {

    /** Sends one request through the app's factory and waits for its reply. */
    protected Object send(Consumer<RequestCallback<Object>> request) {
        final Object[] reply = {null, false};
        request.accept(new RequestCallback<Object>() {
            public void onError(int errorCode, String errStr) { reply[0] = errStr; reply[1] = true; }
            public void onSuccess(Object result) { reply[0] = result; reply[1] = true; }
            public Object getTag() { return null; }
        });
        waitUntil(() -> (Boolean) reply[1]);
        return reply[0];
    }

    /** Puts a SKU in the cart, as the product detail's add button does. */
    protected void addToCart(String skuId, int count) {
        send(c -> RequestFactory.getInstance().createConfigRequest(c, skuId, String.valueOf(count)));
    }

    /** Adds an address in Hangzhou with the given ID number (empty for none). */
    protected AddressVO addAddress(String name, String idNum) {
        AddressVO address = new AddressVO();
        address.name = name;
        address.phone = "13800138000";
        address.provinceId = 330000;
        address.cityId = 330100;
        address.districtId = 330106;
        address.addressSuffix = "文三路1号";
        address.zipcode = "310000";
        address.idNum = idNum;
        return (AddressVO) send(c -> RequestFactory.getInstance().createAddressRequest(c, address, 1));
    }

    static RecyclerView list(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view as a user does: only one that is shown and enabled. */
    static void tap(View view) {
        org.junit.Assert.assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
    }

    /** Clicks the view with this id in the given row of the list. */
    static void click(RecyclerView rows, int position, int id) {
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    /** Buys now, as the product detail does once an address exists. */
    ActivityOrderConfirm buyNow(int isGlobal, String skuId) {
        ActivityOrderConfirm.startWithSku(app(), isGlobal, 1, 1, skuId);
        return priced(next(ActivityOrderConfirm.class));
    }

    /**
     * Waits for the price as the user does: the first reply shows one, then the screen asks again
     * with the default coupon and gift money under its loading note; the price stands once that note goes.
     */
    ActivityOrderConfirm priced(ActivityOrderConfirm confirm) {
        TextView price = (TextView) confirm.findViewById(R.id.real_price_commit);
        waitUntil(() -> price.getText().length() > 0 && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof com.netease.vstore.view.LoadingDialog && d.isShowing()));
        return confirm;
    }

    /** Accepts the terms and places the order with the channel that is checked. */
    ActivityPayResult place(ActivityOrderConfirm confirm) {
        ((CheckBox) confirm.findViewById(R.id.agree_license)).setChecked(true);
        confirm.findViewById(R.id.confirm_fill_order).performClick();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        return next(ActivityPayResult.class);
    }

    static boolean shows(android.view.View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
