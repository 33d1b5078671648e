/*
 * Builds AlertDialogs from custom inflated layouts, shows toasts with custom views, and maps
 * numeric server error codes to toast texts. Each dialog factory inflates a layout, finds
 * TextViews by fixed ids, fills them, attaches any non-null click listeners, sets the view on a
 * builder and returns the created dialog without showing it, so the caller must call show().
 * Nothing here dismisses a dialog when one of its buttons is tapped; the list dialog is the
 * exception. Resource-id variants resolve their strings and delegate to the String variants. The
 * error-code methods choose a fixed text per code and pass it to showFailureToast or
 * showPromptToast, which share one toast layout and differ only in the icon.
 */
package com.netease.util.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.adapter.ItemsDialogAdapter;
import com.neteaseyx.paopao.R;

/**
 * @describe Dialog 与 Toast 的帮助类
 */
public class DialogToastUtil {

    //常用的Dialog
    //--------------------------------------Dialog----------------------------------------

    public static AlertDialog createTwoButtonDialogByResIds(Context context, int contentId, int btnLeftId, int btnRightId,
                                                            View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        // Each id goes through Resources.getString, which throws Resources.NotFoundException for
        // an unknown id before any view is built.
        Resources res = context.getResources();
        String content = res.getString(contentId);
        String left = res.getString(btnLeftId);
        String right = res.getString(btnRightId);
        return createTwoButtonDialog(context, content, left, right, leftClickListener, rightClickListener);
    }

    /**
     * Works like createTwoButtonDialog but takes the layout from the caller. That layout must
     * contain TextViews with ids dialog_btn_left, dialog_btn_right and dialog_content. Otherwise
     * findViewById returns null and the setText calls below throw NullPointerException.
     */
    public static AlertDialog createTwoButtonDialogWithLayout(Context context, int layoutId,
                                                              String content, String btnLeft, String btnRight,
                                                              View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null root and attachToRoot false gives an unparented view that the
        // builder can take over. It also means the root element's layout params from the XML are
        // not applied.
        View dialogView = inflater.inflate(layoutId, null, false);

        TextView left = (TextView) dialogView.findViewById(R.id.dialog_btn_left);
        TextView right = (TextView) dialogView.findViewById(R.id.dialog_btn_right);
        TextView contentView = (TextView) dialogView.findViewById(R.id.dialog_content);

        contentView.setText(content);

        left.setText(btnLeft);
        // When the listener is null no click handler is set on the button here, so tapping it does
        // nothing from this code.
        if (leftClickListener != null) {
            left.setOnClickListener(leftClickListener);
        }
        right.setText(btnRight);
        if (rightClickListener != null) {
            right.setOnClickListener(rightClickListener);
        }

        builder.setView(dialogView);
        // create() only builds the dialog. The returned dialog is not shown yet.
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * A single-button variant with two content lines. The caller's layout must provide
     * dialog_btn_left, dialog_content_1 and dialog_content_2; the listener is only attached when
     * non-null.
     */
    public static AlertDialog createThreeTextDialog(Context context, int layoutId,
                                                    String content_1, String content_2, String btnText,
                                                    View.OnClickListener leftClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(layoutId, null, false);

        TextView left = (TextView) dialogView.findViewById(R.id.dialog_btn_left);
        TextView content_dialog_1 = (TextView) dialogView.findViewById(R.id.dialog_content_1);
        TextView content_dialog_2 = (TextView) dialogView.findViewById(R.id.dialog_content_2);

        content_dialog_1.setText(content_1);
        content_dialog_2.setText(content_2);
        left.setText(btnText);
        if (leftClickListener != null) {
            left.setOnClickListener(leftClickListener);
        }

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * The standard two-button dialog with the fixed view_custom_btn_dialog layout. The other
     * view_custom_btn_dialog builders below reuse the same ids.
     */
    public static AlertDialog createTwoButtonDialog(Context context, String content, String btnLeft, String btnRight,
                                                    View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.view_custom_btn_dialog, null, false);

        TextView left = (TextView) dialogView.findViewById(R.id.dialog_btn_left);
        TextView right = (TextView) dialogView.findViewById(R.id.dialog_btn_right);
        TextView contentView = (TextView) dialogView.findViewById(R.id.dialog_content);

        contentView.setText(content);

        left.setText(btnLeft);
        if (leftClickListener != null) {
            left.setOnClickListener(leftClickListener);
        }
        right.setText(btnRight);
        if (rightClickListener != null) {
            right.setOnClickListener(rightClickListener);
        }

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Reuses the two-button layout but shows one button. gravity is any Gravity flag combination
     * and is applied to the content text only.
     */
    public static AlertDialog createGravityDialog(Context context, String content, String btnLeft, View.OnClickListener clickListener, int gravity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.view_custom_btn_dialog, null, false);

        TextView left = (TextView) dialogView.findViewById(R.id.dialog_btn_left);
        View right = dialogView.findViewById(R.id.dialog_btn_right);
        // GONE, unlike INVISIBLE, frees the hidden button's space, so the left button can take the
        // whole row if the layout lets it.
        right.setVisibility(View.GONE);
        TextView contentView = (TextView) dialogView.findViewById(R.id.dialog_content);
        contentView.setText(content);
        contentView.setGravity(gravity);

        // The content box gets a fixed 130dp height with 30dp left and right margins, converted
        // through DisplayUtils.dpToPx. LinearLayout.LayoutParams assumes the content view sits
        // inside a LinearLayout in this layout.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 130.0F));
        int margin = DisplayUtils.dpToPx(context, 30.0F);
        contentParams.setMargins(margin, 0, margin, 0);
        contentView.setLayoutParams(contentParams);

        left.setText(btnLeft);
        if (clickListener != null) {
            left.setOnClickListener(clickListener);
        }
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * The two-button layout with the fixed-height, side-margined content box of
     * createGravityDialog. Its text is aligned left and centred vertically. The SuppressLint
     * covers the use of LEFT instead of START, so in right-to-left locales the text still sits on
     * the left.
     */
    @SuppressLint("RtlHardcoded")
    public static AlertDialog createLeftAlignedTwoButtonDialog(Context context, String content, String btnLeft, String btnRight,
                                                               View.OnClickListener leftClickListener, View.OnClickListener rightClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.view_custom_btn_dialog, null, false);

        TextView left = (TextView) dialogView.findViewById(R.id.dialog_btn_left);
        TextView right = (TextView) dialogView.findViewById(R.id.dialog_btn_right);
        TextView contentView = (TextView) dialogView.findViewById(R.id.dialog_content);

        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 130.0F));
        int margin = DisplayUtils.dpToPx(context, 30.0F);
        contentParams.setMargins(margin, 0, margin, 0);
        contentView.setLayoutParams(contentParams);

        contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        contentView.setText(content);

        left.setText(btnLeft);
        if (leftClickListener != null) {
            left.setOnClickListener(leftClickListener);
        }
        right.setText(btnRight);
        if (rightClickListener != null) {
            right.setOnClickListener(rightClickListener);
        }

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        return dialog;
    }

    /**
     * Only the content is resolved here. The button text id is passed on as is and resolved later
     * by TextView.setText(int).
     */
    public static AlertDialog createSingleButtonDialogByResId(Context context, int contentResId,
                                                              int resId, View.OnClickListener clickListener) {
        String content = context.getString(contentResId);
        return createSingleButtonDialog(context, content, resId, clickListener);
    }

    /**
     * Uses the view_custom_single_btn_dialog layout. resId is a string resource for the button
     * text, and setText(int) throws if it does not exist.
     */
    public static AlertDialog createSingleButtonDialog(Context context, String content,
                                                       int resId,
                                                       View.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.view_custom_single_btn_dialog, null, false);

        TextView left = (TextView) dialogView.findViewById(R.id.dialog_btn_left);
        TextView contentView = (TextView) dialogView.findViewById(R.id.dialog_content);
        contentView.setText(content);
        left.setText(resId);
        if (clickListener != null) {
            left.setOnClickListener(clickListener);
        }
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        return dialog;
    }


    /**
     * A titleRes of 0 means no title and selects the layout without a title; any other value is
     * used as the title's string resource. The title view is only touched when titleRes is
     * non-zero. Both layouts must have a ListView with id container.
     */
    public static AlertDialog createListDialog(Context context,
                                               int titleRes,
                                               String[] items,
                                               DialogInterface.OnClickListener itemClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup dialogView = (ViewGroup) inflater.inflate(titleRes == 0 ? R.layout.view_items_dialog_without_title : R.layout.view_items_dialog, null, false);
        TextView title = (TextView) dialogView.findViewById(R.id.title);
        if (titleRes != 0) {
            title.setText(titleRes);
        }
        ListView container = (ListView) dialogView.findViewById(R.id.container);
        builder.setView(dialogView);
        // The dialog must exist before the row listener is built, because DialogItemClickListener
        // keeps it to pass to the callback and to dismiss it. A row tap therefore reports its
        // index in items and closes the dialog.
        AlertDialog dialog = builder.create();
        container.setAdapter(new ItemsDialogAdapter(items));
        container.setOnItemClickListener(new DialogItemClickListener(itemClickListener, dialog));
        return dialog;
    }


    /**
     * Loads a string-array resource as the rows and delegates. The same rule applies: a titleRes
     * of 0 means no title.
     */
    public static AlertDialog createListDialogByResId(Context context,
                                                      int titleRes,
                                                      int itemsResId,
                                                      DialogInterface.OnClickListener itemClickListener) {
        Resources res = context.getResources();
        String[] items = res.getStringArray(itemsResId);
        return createListDialog(context, titleRes, items, itemClickListener);
    }


    //---------------------------Toast-------------------------------

    /**
     * @param code 错误码
     */
    public static void showCartErrorToast(Context context, int code, String msg) {
        // -10000 and the cart operation failures 300-304 and 310 use the failure icon. 12 and
        // 306-309 use the prompt icon. 320 shows nothing. Any other code shows the caller's msg
        // with the failure icon; if msg is null or empty, no text is set.
        switch (code) {
            case -10000: //网络异常
                showFailureToast(context, "网络错误");
                break;
            case 12: //未登录
                showPromptToast(context, "请先登录");
                break;
            case 300:
                showFailureToast(context, "操作购物袋失败，购物袋超时");
                break;
            case 301: //库存不足
                showFailureToast(context, "加入购物袋失败，库存不足");
                break;
            case 302:
                showFailureToast(context, "加入购物袋失败，商品已下架");
                break;
            case 303:
                showFailureToast(context, "加入购物袋失败，商品未上线");
                break;
            case 304:
                showFailureToast(context, "加入购物袋失败，购物袋冲突");
                break;
            case 306:
                showPromptToast(context, "很抱歉，\n每款商品只能买两件");
                break;
            case 307:
                showPromptToast(context, "很抱歉，\n购物袋最多放10款商品");
                break;
            case 308:
                showPromptToast(context, "该抢购已结束");
                break;
            case 309:
                showPromptToast(context, "后台异常");
                break;
            case 310:
                showFailureToast(context, "删除失败");
                break;
            case 320:
                // 此错误码不提示
                break;
            default:
                showFailureToast(context, msg);
                break;
        }
    }

    /**
     * 提交订单发生的错误
     */
    public static void showOrderErrorToast(Context context, int code, String msg) {

        // Unlike the cart and coupon mappings, -10000 here shows the caller's msg rather than a
        // fixed network text, as the default branch does. Every branch uses the failure icon.
        switch (code) {
            case -10000:
                showFailureToast(context, msg);
                break;
            case 400:
                showFailureToast(context, "提交订单失败");
                break;
            case 401:
                showFailureToast(context, "超时未下单，提交失败");
                break;
            case 402:
                showFailureToast(context, "提交订单失败，结算错误（红包、优惠券无法使用）");
                break;
            case 403:
                showFailureToast(context, "提交订单失败，不支持货到付款");
                break;
            case 404:
                showFailureToast(context, "提交订单失败，地址缺失");
                break;
            case 405:
                showFailureToast(context, "提交订单失败，库存不足");
                break;
            default:
                showFailureToast(context, msg);
                break;
        }
    }

    public static void showCouponErrorToast(Context context, int code, String msg) {
        // -10000 maps to a fixed network error text and 420-425 to fixed coupon texts. Other codes
        // fall back to msg. All cases use the failure icon.
        switch (code) {
            case -10000:
                showFailureToast(context, "网络错误");
                break;
            case 420:
                showFailureToast(context, "该优惠券已过期");
                break;
            case 421:
                showFailureToast(context, "该优惠券不存在");
                break;
            case 422:
                showFailureToast(context, "该优惠券还未生效");
                break;
            case 423:
                showFailureToast(context, "该优惠券暂未启用");
                break;
            case 424:
                showFailureToast(context, "该优惠券已被激活绑定");
                break;
            case 425:
                showFailureToast(context, "该优惠券已失效");
                break;
            default:
                showFailureToast(context, msg);
                break;
        }
    }

    public static void showLoginErrorToast(Context context, int errorCode, String msg) {
        // Codes 200-204 replace msg with a localized string resource, and any other code keeps the
        // caller's msg. Every code ends in one failure toast, so an unknown code with a null msg
        // still shows the toast, with no text set by this code.
        switch (errorCode) {
            case 200:
                msg = context.getString(R.string.account_tip_login_error);
                break;
            case 201:
                msg = context.getString(R.string.account_tip_login_account_error);
                break;
            case 202:
                msg = context.getString(R.string.account_tip_login_password_error);
                break;
            case 203:
                msg = context.getString(R.string.account_tip_login_account_limited);
                break;
            case 204:
                msg = context.getString(R.string.account_tip_login_failed_too_often);
                break;
            default:
                break;
        }
        showFailureToast(context, msg);
    }

    /**
     * Resolves resId to a string first, then delegates to showIconToast.
     */
    public static void showIconToastByResId(Context context, int iconRes, int resId) {
        String msg = context.getResources().getString(resId);
        showIconToast(context, iconRes, msg);
    }

    /**
     * The inflater comes from the context's system service rather than LayoutInflater.from, which
     * gives the same result for a normal Context.
     */
    public static void showIconToast(Context context, int iconRes, String msg) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_custom_toast_layout, null);
        ImageView icon = (ImageView) layout.findViewById(R.id.icon);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setGravity(Gravity.CENTER);
        // Only a positive iconRes shows an icon. With 0 or a negative value this code leaves the
        // icon view at the visibility the layout gives it.
        if (iconRes > 0) {
            icon.setVisibility(View.VISIBLE);
            // The drawable is set as the view background, not as the image source, so it is
            // stretched to the ImageView's bounds.
            ViewUtil.setBackgroundCompat(icon, context.getResources().getDrawable(iconRes));
        }
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
        // A Toast created with new plus setView shows the custom layout. setGravity(CENTER, 0, 0)
        // places it mid-screen with no offset.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * A plain system toast. It is returned so the caller can cancel it before it times out.
     */
    public static Toast showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    /**
     * Same as showToast, but the text comes from a string resource id, resolved by Toast.makeText.
     */
    public static Toast showToastByResId(Context context, int resId) {
        Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }


    /**
     * Same steps as showIconToast, but the icon is always made visible and fixed to the failed
     * bubble drawable. showSuccessToast and showPromptToast below differ only in that drawable.
     */
    public static void showFailureToast(Context context, String msg) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_custom_toast_layout, null);
        ImageView icon = (ImageView) layout.findViewById(R.id.icon);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setGravity(Gravity.CENTER);
        icon.setVisibility(View.VISIBLE);
        ViewUtil.setBackgroundCompat(icon, context.getResources().getDrawable(R.drawable.common_icon_bubble_failed));
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Shows the custom toast with the succeed bubble icon; empty or null msg leaves the text
     * unset.
     */
    public static void showSuccessToast(Context context, String msg) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_custom_toast_layout, null);
        ImageView icon = (ImageView) layout.findViewById(R.id.icon);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setGravity(Gravity.CENTER);
        icon.setVisibility(View.VISIBLE);
        ViewUtil.setBackgroundCompat(icon, context.getResources().getDrawable(R.drawable.common_icon_bubble_succeed));
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Shows the custom toast with the prompt bubble icon. The cart error mapping and
     * LengthLimitFilter use it for notices rather than failures.
     */
    public static void showPromptToast(Context context, String msg) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_custom_toast_layout, null);
        ImageView icon = (ImageView) layout.findViewById(R.id.icon);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setGravity(Gravity.CENTER);
        icon.setVisibility(View.VISIBLE);
        ViewUtil.setBackgroundCompat(icon, context.getResources().getDrawable(R.drawable.common_icon_bubble_prompt));
        if (!TextUtils.isEmpty(msg)) {
            text.setText(msg);
        }
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

}
