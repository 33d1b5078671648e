/*
 * Robolectric tests cover the cart, checkout and payment: counts, selection and deletion in the
 * cart; the login, empty-cart and missing-address branches; coupon codes, invoices and cash on
 * delivery; the Alipay SDK and web cashier paths; and the cross-border ID-number checks. Tests
 * build state with inherited session helpers, then drive the screens and wait for asynchronous
 * replies. PayTask.setPaid(true) is set before any payment expected to succeed, and the After
 * method sets it back to false so it never carries into the next test.
 */
package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.netease.vstore.activity.ActivityCart;
import com.netease.vstore.activity.ActivityEditAddress;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityInvoice;
import com.netease.vstore.activity.ActivityPayWebView;
import com.netease.vstore.activity.ActivityOrderConfirm;
import com.netease.vstore.activity.ActivityPayResult;
import com.neteaseyx.paopao.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The cart, checkout, payment and the pay result. */
public class CartTest extends OrderSession {

    /**
     * Runs after every test, failing ones included.
     */
    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    /** Opens the cart from the home title bar and waits for its rows. */
    RecyclerView openCart() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.title_cart_entrance).performClick();
        ActivityCart cart = next(ActivityCart.class);
        RecyclerView rows = list(cart.findViewById(R.id.container));
        // The cart loads its rows asynchronously, so this waits until the adapter holds at least
        // one item.
        waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    static String text(RecyclerView rows, int position, int id) {
        // A position with no view holder, not laid out yet or removed, gives an empty string, so
        // wait conditions can poll it without a null pointer error.
        if (rows.findViewHolderForAdapterPosition(position) == null) {
            return "";
        }
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void cartChangesCountSelectsAndDeletes() {
        signIn();
        addToCart("k11", 1);
        addToCart("k21", 2);
        RecyclerView rows = openCart();
        // rows: shop, k11, k21, commit, divider
        click(rows, 1, R.id.cart_item_add);
        waitUntil(() -> text(rows, 1, R.id.cart_item_number).equals("2"));
        // k21 is deselected, so its two items drop out of the total.
        click(rows, 2, R.id.cart_item_icon_select);
        waitUntil(() -> !rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cart_item_icon_select).isSelected());
        // Only the selected k11 counts: two at 59.00 each give 118.00.
        assertEquals("¥118.00", text(rows, 3, R.id.total_no_freight));
        click(rows, 1, R.id.icon_del);
        // The left-hand button confirms deleting k11's row, so the five rows become four.
        clickInDialog(R.id.dialog_btn_left);
        waitUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("2", text(rows, 1, R.id.cart_item_number));
        // After the deletion row 1 is k21, still deselected, so with nothing selected the commit
        // row at 2 is disabled.
        assertFalse(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cart_commit).isEnabled());
        // Two quick taps: once both replies are in, in either order, no loading dialog comes up.
        click(rows, 1, R.id.cart_item_add);
        click(rows, 1, R.id.cart_item_add);
        // The deadline holds the wait for at least a second; 3 or 4 accepts k21's count of 2
        // raised by one or both taps.
        long replied = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > replied && text(rows, 1, R.id.cart_item_number).matches("[34]"));
        pass(1000);
        // ShadowDialog.getLatestDialog is non-null here because the delete confirmation was shown
        // earlier.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginEmptyCartAndMissingAddressAnswerAsTheCodeSays() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.title_cart_entrance).performClick();
        ActivityCart loggedOut = next(ActivityCart.class);
        // Logged out, the cart starts the login chooser, taken here from the queue.
        android.content.Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(com.netease.vstore.activity.ActivityLoginChooser.class.getName(), login.getComponent().getClassName());
        shadowOf(loggedOut).receiveResult(login, android.app.Activity.RESULT_CANCELED, null);
        // Cancelling the login finishes the cart.
        assertTrue(loggedOut.isFinishing());
        signIn();
        home.findViewById(R.id.title_cart_entrance).performClick();
        ActivityCart empty = next(ActivityCart.class);
        String message = app().getString(R.string.empty_cart_title);
        waitUntil(() -> shows(empty.findViewById(R.id.container), message));
        addToCart("k11", 1);
        RecyclerView rows = openCart();
        // With one item the rows are shop, k11 and commit, so commit is at 2.
        click(rows, 2, R.id.cart_commit);
        // With no address, committing shows a dialog offering to fill one in.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fill_order) != null);
        clickInDialog(R.id.fill_order);
        // The edit screen opened from here carries the cart flag set to true.
        assertTrue(next(ActivityEditAddress.class).getIntent().getBooleanExtra("new_addr_from_cart", false));
    }

    /** Settles the whole cart and waits for the price the server computed. */
    ActivityOrderConfirm settle(RecyclerView rows, int commitRow) {
        click(rows, commitRow, R.id.cart_commit);
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        // The confirm screen is started asynchronously, then passed to priced.
        return priced(next(ActivityOrderConfirm.class));
    }

    @Test
    public void checkoutWithCouponCodeAndAlipay() {
        signIn();
        addToCart("k11", 2);
        addToCart("k21", 1);
        addAddress("张三", "");
        // With two items the commit row is at 3.
        ActivityOrderConfirm confirm = settle(openCart(), 3);
        TextView price = (TextView) confirm.findViewById(R.id.real_price_commit);
        // Two k11 at 59.00 and one k21 at 54.00 give 172.00.
        assertEquals("172.00", price.getText().toString());
        confirm.findViewById(R.id.coupon_use_layout).performClick();
        ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.container)).performItemClick(null, 1, 1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.coupon_code)).setText("SPRING20");
        clickInDialog(R.id.confirm);
        String before = price.getText().toString();
        waitUntil(() -> !price.getText().toString().equals(before));
        // The code takes 10.00 off: 172.00 becomes 162.00.
        assertEquals("162.00", price.getText().toString());
        PayTask.setPaid(true);
        ActivityPayResult result = place(confirm);
        assertEquals(app().getString(R.string.cart_pay_success), ((TextView) result.findViewById(R.id.pay_tip)).getText().toString());
    }

    @Test
    public void buyNowWithInvoicePaysOnDelivery() {
        signIn();
        addAddress("张三", "");
        ActivityOrderConfirm confirm = buyNow(0, "k31");
        assertEquals("274.00", ((TextView) confirm.findViewById(R.id.real_price_commit)).getText().toString());
        confirm.findViewById(R.id.invoice_layout).performClick();
        ActivityInvoice invoice = next(ActivityInvoice.class);
        ((RadioGroup) invoice.findViewById(R.id.invoice_type)).check(R.id.invoice_company);
        ((EditText) invoice.findViewById(R.id.invoice_title)).setText("某某公司");
        invoice.findViewById(R.id.invoice_confirm).performClick();
        // The invoice screen was not taken from the start queue, so a request intent is built for
        // it, null when there is no result intent.
        shadowOf(confirm).receiveResult(shadowOf(invoice).getResultIntent() == null ? null : new android.content.Intent(confirm, ActivityInvoice.class),
                shadowOf(invoice).getResultCode(), shadowOf(invoice).getResultIntent());
        assertEquals("某某公司", ((TextView) confirm.findViewById(R.id.invoice_content)).getText().toString());
        confirm.findViewById(R.id.check_good_rec_pay).performClick();
        ((CheckBox) confirm.findViewById(R.id.check_good_rec_pay)).setChecked(true);
        ActivityPayResult result = place(confirm);
        assertEquals(app().getString(R.string.cart_commit_order_success), ((TextView) result.findViewById(R.id.pay_tip)).getText().toString());
    }

    @Test
    public void unpaidAlipayShowsFailureThenPaysAgain() {
        signIn();
        addAddress("张三", "");
        // PayTask is unpaid here, so the result screen offers to pay again.
        ActivityPayResult failed = place(buyNow(0, "k31"));
        assertTrue(failed.findViewById(R.id.go_to_pay).isShown());
        PayTask.setPaid(true);
        failed.findViewById(R.id.go_to_pay).performClick();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        ActivityPayResult paid = next(ActivityPayResult.class);
        assertEquals(app().getString(R.string.cart_pay_success), ((TextView) paid.findViewById(R.id.pay_tip)).getText().toString());
    }

    @Test
    public void webCashierPaysThroughPayWebView() throws Exception {
        signIn();
        addAddress("张三", "");
        ActivityOrderConfirm confirm = buyNow(0, "k31");
        confirm.findViewById(R.id.check_netease_pay).performClick();
        ((CheckBox) confirm.findViewById(R.id.check_netease_pay)).setChecked(true);
        ((CheckBox) confirm.findViewById(R.id.agree_license)).setChecked(true);
        confirm.findViewById(R.id.confirm_fill_order).performClick();
        waitUntil(() -> shadowOf(app()).peekNextStartedActivity() != null);
        ActivityPayWebView cashier = next(ActivityPayWebView.class);
        WebView web = list2(cashier.getWindow().getDecorView());
        String page = shadowOf(web).getLastLoadedUrl();
        // The cashier URL is turned into its result link, for example a path ending in m/pay/123
        // becomes m/result?netease:123:true.
        String confirmLink = page.replace("m/pay/", "m/result?netease:") + ":true";
        // The user confirms on the cashier page: the cashier marks the order paid, then leads to the result.
        new java.net.URL(confirmLink).openStream().close();
        // The cashier's WebViewClient receives the link as if the page navigated to it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, confirmLink);
        ActivityPayResult paid = next(ActivityPayResult.class);
        assertEquals(app().getString(R.string.cart_pay_success), ((TextView) paid.findViewById(R.id.pay_tip)).getText().toString());
        assertTrue(cashier.isFinishing());
    }

    /**
     * Depth-first search that returns the first WebView under root, or null if there is none.
     */
    static WebView list2(android.view.View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                WebView found = list2(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void crossBorderOrderAsksForTheIdNumber() {
        signIn();
        addAddress("张三", "");
        ActivityOrderConfirm confirm = buyNow(1, "k71");
        EditText idNum = (EditText) confirm.findViewById(R.id.order_idnum_idnum);
        // The cross-border item bought with buyNow(1, "k71") shows the ID-number field.
        assertTrue(idNum.isShown());
        confirm.findViewById(R.id.order_idnum_text_confirm).performClick();
        assertDialog(R.string.order_idnum_err_null);
        idNum.setText("12345");
        confirm.findViewById(R.id.order_idnum_text_confirm).performClick();
        assertDialog(R.string.order_idnum_err_err);
        idNum.setText("11010519491231002X");
        confirm.findViewById(R.id.order_idnum_text_confirm).performClick();
        // The success message comes after a reply, so this waits for a dialog that is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertDialog(R.string.order_idnum_success);
        // No picture is chosen yet: the upload can't be tapped.
        assertFalse(confirm.findViewById(R.id.order_idnum_commit_idpic).isClickable());
        ((CheckBox) confirm.findViewById(R.id.agree_license)).setChecked(true);
        confirm.findViewById(R.id.confirm_fill_order).performClick();
        // The order is refused with a dialog naming the unfinished certification.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您的认证未完成"));
    }

    void assertDialog(int message) {
        // Throws if no dialog has been shown.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), app().getString(message)));
        // Dismissed so that the later wait for a showing dialog cannot pass on this one.
        dialog.dismiss();
    }


    @Test
    public void badCouponCodesAndNoPayChannelAnswerAsTheCodeSays() {
        signIn();
        addAddress("张三", "");
        ActivityOrderConfirm confirm = buyNow(0, "k31");
        confirm.findViewById(R.id.coupon_use_layout).performClick();
        ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.container)).performItemClick(null, 1, 1);
        android.app.Dialog codeDialog = ShadowDialog.getLatestDialog();
        ((EditText) codeDialog.findViewById(R.id.coupon_code)).setText("NOPE");
        codeDialog.findViewById(R.id.confirm).performClick();
        // The coupon reply is asynchronous, so the first toast is waited for.
        waitUntil(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("该优惠券不存在", AddressTest.toastText());
        ((EditText) codeDialog.findViewById(R.id.coupon_code)).setText("OLD5");
        codeDialog.findViewById(R.id.confirm).performClick();
        // The same dialog is reused, so the wait is for the new message rather than any toast.
        waitUntil(() -> AddressTest.toastText().equals("该优惠券已过期"));
        codeDialog.dismiss();
        CheckBox alipay = (CheckBox) confirm.findViewById(R.id.check_ali_pay);
        alipay.performClick();
        // Clicking Alipay leaves it unchecked, so no pay channel is chosen.
        assertFalse(alipay.isChecked());
        confirm.findViewById(R.id.confirm_fill_order).performClick();
        assertEquals(app().getString(R.string.cart_choose_pay_channel_tip), AddressTest.toastText());
        // Nothing was started, so the order was not placed.
        assertEquals(null, shadowOf(app()).peekNextStartedActivity());
    }
}
