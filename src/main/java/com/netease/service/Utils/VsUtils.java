/*
 * Gathers static helpers used across screens: pixel conversion, confirm, alert and list dialogs
 * built from custom layouts, an endless spin animation, and countdown timers that update text
 * views. Others map server error codes to toasts, broadcast cart changes as loop-back messages,
 * show custom toasts with an icon, parse query strings and describe the device. The helpers keep
 * no state of their own; cart changes go through the CartManager and ProtocolManager singletons.
 * Dialog helpers build and return the dialog without showing it, so the caller must call show().
 */
package com.netease.service.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.service.protocol.AreaManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.CartInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.util.helper.AppUtil;
import com.netease.util.helper.DisplayUtils;
import com.neteaseyx.paopao.R;
import com.netease.vstore.activity.ActivityLoginChooser;
import com.netease.vstore.adapter.StringArrayAdapter;
import com.netease.vstore.app.AppConstants;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.helper.CartManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.StringTokenizer;

public class VsUtils {
    /**
     * Rounds to the nearest pixel for positive values: 16 dp at density 1.5 is 24.0 + 0.5, giving
     * 24, and 15 dp is 22.5 + 0.5, giving 23.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * Resolves the three string resources and builds the standard confirm dialog from them.
     */
    public static AlertDialog showConfirmDialogRes(Context context, int titleResId, int leftResId, int rightResId, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        Resources resources = context.getResources();
        return showConfirmDialogText(context, resources.getString(titleResId), resources.getString(leftResId), resources.getString(rightResId), leftListener, rightListener);
    }

    /**
     * The given layout must contain views with the ids btn_left, btn_right and dialog_title, or
     * this throws NullPointerException. The buttons are plain views in a custom layout, so a click
     * does not dismiss the dialog; a null listener leaves that button with no action.
     */
    public static AlertDialog showConfirmDialogLayout(Context context, int layoutId, String title, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(layoutId, null, false);
        TextView leftView = (TextView) layout.findViewById(R.id.btn_left);
        TextView rightView = (TextView) layout.findViewById(R.id.btn_right);
        ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
        leftView.setText(leftText);
        if (leftListener != null) {
            leftView.setOnClickListener(leftListener);
        }
        rightView.setText(rightText);
        if (rightListener != null) {
            rightView.setOnClickListener(rightListener);
        }
        builder.setView(layout);
        return builder.create();
    }

    /**
     * Same as showConfirmDialogLayout, but with the alert_dialog_confirm_blue layout every time.
     */
    public static AlertDialog showConfirmDialogText(Context context, String title, String leftText, String rightText, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.alert_dialog_confirm_blue, null, false);
        TextView leftView = (TextView) layout.findViewById(R.id.btn_left);
        TextView rightView = (TextView) layout.findViewById(R.id.btn_right);
        ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
        leftView.setText(leftText);
        if (leftListener != null) {
            leftView.setOnClickListener(leftListener);
        }
        rightView.setText(rightText);
        if (rightListener != null) {
            rightView.setOnClickListener(rightListener);
        }
        builder.setView(layout);
        return builder.create();
    }

    /**
     * Loads the text resource and delegates; btnId is passed on unchanged as a resource id.
     */
    public static AlertDialog showAlertRes(Context context, int textId, int btnId, View.OnClickListener listener) {
        return showAlertWithResText(context, context.getString(textId), btnId, listener);
    }

    /**
     * bId is a string resource id, passed to setText(int); only the left button is filled in.
     */
    public static AlertDialog showAlertWithResText(Context context, String text, int bId, View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.alert_dialog_low_reso, null, false);
        TextView leftView = (TextView) layout.findViewById(R.id.btn_left);
        ((TextView) layout.findViewById(R.id.dialog_title)).setText(text);
        leftView.setText(bId);
        if (listener != null) {
            leftView.setOnClickListener(listener);
        }
        builder.setView(layout);
        return builder.create();
    }

    public static AlertDialog showListDialog(Context context, int titleId, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A titleId of 0 selects the layout without a title, and the title view is then never
        // touched, so its lookup may return null there without harm.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(titleId == 0 ? R.layout.dialog_list_no_title : R.layout.dialog_list, null, false);
        TextView title = (TextView) layout.findViewById(2131558471);
        if (titleId != 0) {
            title.setText(titleId);
        }
        ListView listView = (ListView) layout.findViewById(R.id.dialog_list);
        builder.setView(layout);
        // The dialog is created before the item listener so the listener can be handed the dialog
        // it belongs to.
        AlertDialog dialog = builder.create();
        listView.setAdapter(new StringArrayAdapter(items));
        listView.setOnItemClickListener(new ListItemClickListener(listener, dialog));
        return dialog;
    }

    public static AlertDialog showListDialogRes(Context context, int titleId, int itemsId, DialogInterface.OnClickListener listener) {
        // Resolves the string array resource and delegates to showListDialog.
        return showListDialog(context, titleId, context.getResources().getStringArray(itemsId), listener);
    }

    public static Animation createRotateAnimation() {
        // Spins from 0 to -359 degrees, counter-clockwise, around the view's own centre (type 1 is
        // RELATIVE_TO_SELF at 0.5, 0.5); one turn takes 500 ms, -1 repeats it without end and mode
        // 1 restarts each turn from 0.
        RotateAnimation rotate = new RotateAnimation(0.0f, -359.0f, 1, 0.5f, 1, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setDuration(500);
        rotate.setRepeatCount(-1);
        rotate.setRepeatMode(1);
        return rotate;
    }

    public static CountDownTimer startCountDownText(long totalTime, TextView text, int formatId) {
        // The timer holds only weak references, so it does not keep the view alive after its
        // screen is gone; it ticks every 1000 ms and starts at once, so the caller should keep the
        // returned timer and cancel it when done.
        WeakReference<TextView> ref = new WeakReference(text);
        CountDownTimer timer = new TextCountDownTimer(totalTime, 1000, ref, formatId);
        timer.start();
        return timer;
    }

    public static CountDownTimer startAltCountDownText(long totalTime, TextView text, int formatId) {
        WeakReference<TextView> ref = new WeakReference(text);
        CountDownTimer timer = new AltTextCountDownTimer(totalTime, 1000, ref, formatId);
        timer.start();
        return timer;
    }

    public static CountDownTimer startCountDownViews(long totalTime, TextView text, View bg) {
        WeakReference<TextView> tref = new WeakReference(text);
        WeakReference<View> bgRef = new WeakReference(bg);
        CountDownTimer timer = new ViewsCountDownTimer(totalTime, 1000, tref, bgRef);
        timer.start();
        return timer;
    }

    public static CountDownTimer startAltCountDownViews(long totalTime, TextView text, View bg) {
        WeakReference<TextView> tref = new WeakReference(text);
        WeakReference<View> bgRef = new WeakReference(bg);
        CountDownTimer timer = new AltViewsCountDownTimer(totalTime, 1000, tref, bgRef);
        timer.start();
        return timer;
    }

    /**
     * Same pattern as the other countdown helpers, with a number view and a text view each held
     * weakly.
     */
    public static CountDownTimer startCountDownTwoTexts(long totalTime, TextView yellowNum, TextView whiteText) {
        WeakReference<TextView> n = new WeakReference(yellowNum);
        WeakReference<TextView> w = new WeakReference(whiteText);
        CountDownTimer timer = new TwoTextCountDownTimer(totalTime, 1000, n, w);
        timer.start();
        return timer;
    }

    public static CountDownTimer startSingleCountDown(long totalTime, TextView grayNum) {
        WeakReference<TextView> n = new WeakReference(grayNum);
        CountDownTimer timer = new SingleTextCountDownTimer(totalTime, 1000, n);
        timer.start();
        return timer;
    }

    /**
     * Codes 12 and 306 to 309 use the info toast and the rest the error toast; 12 also opens the
     * login chooser, 320 shows nothing, 10000 shows a network error, and any other code shows desc
     * as given.
     */
    public static void showCartError(Context context, int err, String desc) {
        switch (err) {
            case 12:
                showToastInfo(context, "请先登录");
                ActivityLoginChooser.start(context);
                return;
            case 300:
                showToastError(context, "操作购物袋失败，购物袋超时");
                return;
            case 301:
                showToastError(context, "加入购物袋失败，库存不足");
                return;
            case 302:
                showToastError(context, "加入购物袋失败，商品已下架");
                return;
            case 303:
                showToastError(context, "加入购物袋失败，商品未上线");
                return;
            case 304:
                showToastError(context, "加入购物袋失败，购物袋冲突");
                return;
            case 306:
                showToastInfo(context, "很抱歉，\n每款商品只能买两件");
                return;
            case 307:
                showToastInfo(context, "很抱歉，\n购物袋最多放10款商品");
                return;
            case 308:
                showToastInfo(context, "该抢购已结束");
                return;
            case 309:
                showToastInfo(context, "后台异常");
                return;
            case 310:
                showToastError(context, "删除失败");
                return;
            case 320:
                return;
            case 10000:
                showToastError(context, "网络错误");
                return;
            default:
                showToastError(context, desc);
                return;
        }
    }

    /**
     * Codes 400 to 405 and 10000 get fixed messages; any other code shows msg, and an empty or
     * null msg leaves the toast text as the layout defines it.
     */
    public static void showOrderError(Context context, int err, String msg) {
        switch (err) {
            case 400:
                showToastError(context, "提交订单失败");
                return;
            case 401:
                showToastError(context, "超时未下单，提交失败");
                return;
            case 402:
                showToastError(context, "提交订单失败，结算错误（红包、优惠券无法使用）");
                return;
            case 403:
                showToastError(context, "提交订单失败，不支持货到付款");
                return;
            case 404:
                showToastError(context, "提交订单失败，地址缺失");
                return;
            case 405:
                showToastError(context, "提交订单失败，库存不足");
                return;
            case 10000:
                showToastError(context, "网络错误");
                return;
            default:
                showToastError(context, msg);
                return;
        }
    }

    /**
     * Same scheme as showOrderError, for coupon codes 420 to 425.
     */
    public static void showCouponError(Context context, int err, String msg) {
        switch (err) {
            case 420:
                showToastError(context, "该优惠券已过期");
                return;
            case 421:
                showToastError(context, "该优惠券不存在");
                return;
            case 422:
                showToastError(context, "该优惠券还未生效");
                return;
            case 423:
                showToastError(context, "该优惠券暂未启用");
                return;
            case 424:
                showToastError(context, "该优惠券已被激活绑定");
                return;
            case 425:
                showToastError(context, "该优惠券已失效");
                return;
            case 10000:
                showToastError(context, "网络错误");
                return;
            default:
                showToastError(context, msg);
                return;
        }
    }

    /**
     * Codes 200 to 204 replace msg with a string resource; any other code keeps the given msg, and
     * every path ends in one error toast.
     */
    public static void showErrorMessage(Context context, int code, String msg) {
        switch (code) {
            case 200:
                msg = context.getString(R.string.pwd_length_error);
                break;
            case 201:
                msg = context.getString(R.string.email_or_password_or_area_code_error);
                break;
            case 202:
                msg = context.getString(R.string.new_account_naked_key);
                break;
            case 203:
                msg = context.getString(R.string.error_phone_already_register);
                break;
            case 204:
                msg = context.getString(R.string.phone_unregistered);
                break;
        }
        showToastError(context, msg);
    }

    /**
     * Order matters: the stored cart is cleared first, then listeners get an update with no cart,
     * then a refresh is requested, so the stored cart is already null when the update message goes
     * out.
     */
    public static void clearCartAndRefresh() {
        CartManager.getInstance().setCartInfo(null);
        sendCartUpdate(null);
        sendCartRefresh();
    }

    /** Keeps the cart app-wide and tells the listeners of the update. */
    public static void saveCartInfo(CartInfo data) {
        CartManager.getInstance().setCartInfo(data);
        sendCartUpdate(data);
    }

    public static void sendCartUpdate(CartInfo data) {
        // Sent with type 7 and the cart as data; the data is null when the cart has been cleared.
        LoopBack lb = new LoopBack();
        lb.mType = 7;
        lb.mData = data;
        ProtocolManager.getInstance().sendLoopBack(lb);
    }

    public static void sendCartRefresh() {
        // Sends type 11 with no data attached.
        LoopBack lb = new LoopBack();
        lb.mType = 11;
        ProtocolManager.getInstance().sendLoopBack(lb);
    }

    /**
     * Resolves strId to text and delegates; an icon id that is not positive leaves the image as
     * the layout has it.
     */
    public static void showToastRes(Context context, int icon, int strId) {
        showToastWithIcon(context, icon, context.getResources().getString(strId));
    }

    public static void showToastWithIcon(Context context, int icon, String msg) {
        // The icon is shown only when icon > 0; 17 is Gravity.CENTER for both text and toast, and
        // duration 0 is Toast.LENGTH_SHORT.
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.custom_toast, null);
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setGravity(17);
        if (icon > 0) {
            image.setVisibility(0);
            ImageUtils.setDrawable(image, context.getResources().getDrawable(icon));
        }
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
        Toast toast = new Toast(context);
        toast.setGravity(17, 0, 0);
        toast.setDuration(0);
        toast.setView(layout);
        toast.show();
    }

    public static void showToastError(Context context, String msg) {
        // The error, warning and info toasts differ only in the drawable id set on the image; an
        // empty or null msg leaves the layout's default text.
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.custom_toast, null);
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setGravity(17);
        image.setVisibility(0);
        ImageUtils.setDrawable(image, context.getResources().getDrawable(2130837700));
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
        Toast toast = new Toast(context);
        toast.setGravity(17, 0, 0);
        toast.setDuration(0);
        toast.setView(layout);
        toast.show();
    }

    public static void showToastWarning(Context context, String msg) {
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.custom_toast, null);
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setGravity(17);
        image.setVisibility(0);
        ImageUtils.setDrawable(image, context.getResources().getDrawable(2130837702));
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
        Toast toast = new Toast(context);
        toast.setGravity(17, 0, 0);
        toast.setDuration(0);
        toast.setView(layout);
        toast.show();
    }

    public static void showToastInfo(Context context, String msg) {
        LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.custom_toast, null);
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setGravity(17);
        image.setVisibility(0);
        ImageUtils.setDrawable(image, context.getResources().getDrawable(2130837701));
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
        Toast toast = new Toast(context);
        toast.setGravity(17, 0, 0);
        toast.setDuration(0);
        toast.setView(layout);
        toast.show();
    }

    public static HashMap<String, String> parseQuery(String queryString) {
        // Splits on & and then on =, keeping at most the first two tokens of each pair, with no
        // URL decoding. For a=1&b=&c&d=x=y the map is a=1, b="" and d=x: c has no = and is
        // skipped, and the token after x is dropped. A later duplicate name overwrites an earlier
        // one. A pair made only of = signs yields no token, so nextToken throws
        // NoSuchElementException, and a null query throws when the tokenizer is built.
        HashMap<String, String> parameterMap = new HashMap();
        StringTokenizer st = new StringTokenizer(queryString, "&", false);
        while (st.hasMoreElements()) {
            String parameter = st.nextToken();
            if (parameter.contains("=")) {
                StringTokenizer pit = new StringTokenizer(parameter, "=", false);
                String name = pit.nextToken();
                String value = pit.hasMoreTokens() ? pit.nextToken() : "";
                parameterMap.put(name, value);
            }
        }
        return parameterMap;
    }

    public static String buildDeviceInfo() {
        // Builds an &-joined key=value string with the values appended as they are, not
        // URL-encoded; network is wifi when a Wi-Fi connection is up, otherwise wwan.
        StringBuilder builder = new StringBuilder();
        VstoreApp ss = VstoreApp.getInstance();
        builder.append("platform=").append("phone");
        builder.append("&osVersion=").append(Build.VERSION.RELEASE);
        builder.append("&deviceModel=").append(Build.MODEL);
        builder.append("&deviceId=").append(VstoreApp.deviceId);
        builder.append("&network=").append(AppUtil.isWifiConnected(ss) ? "wifi" : "wwan");
        builder.append("&channel=").append(VstoreApp.channelName).append("&");
        builder.append("&appVersion=").append(VstoreApp.processName);
        builder.append("&areaCode=").append(AreaManager.getInstance().getAreaCode());
        builder.append("&protocolVersion=").append(AppConstants.VERSION);
        builder.append("&os=").append("android");
        builder.append("&resolution=").append(DisplayUtils.getScreenSize(ss));
        return builder.toString();
    }
}
