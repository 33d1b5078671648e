/*
 * Static view helpers: enabling text views recursively, installing a length filter that shows a
 * toast, updating margins, an item width from the screen width, and a background setter that picks
 * the API 16 call or the older one by SDK level.
 */
package com.netease.util.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.util.helper.DisplayUtils;

/**
 *
 * 将View的帮助类放在这里
 *
 */
public class ViewUtil {

    /**
     * Only TextView descendants, including their subclasses, change state. The group itself and
     * other views that are not groups are left alone, while nested groups are searched.
     */
    public static void setEnabledRecursively(boolean isEnable, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof TextView) {
                v.setEnabled(isEnable);
            } else if (v instanceof ViewGroup) {
                setEnabledRecursively(isEnable, (ViewGroup) v);
            }
        }
    }

    //---------------------------------EditText输入字数判断----------------------------------------

    public static void setLengthFilter(EditText editText, int resId, int lengthLimit) {
        // setFilters replaces any filters already on the EditText. Its length limit and messages
        // come only from this LengthLimitFilter.
        editText.setFilters(new InputFilter[]{new LengthLimitFilter(lengthLimit, editText, resId)});
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Does nothing when the view has no layout params or its params do not support margins.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static void setPadding(View v, int left, int top, int right, int bottom) {
        v.setPadding(left, top, right, bottom);
    }

    /**
     * 根据屏幕宽度计算item宽度
     */
    public static int getItemWidth(Context context) {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        // Fits two items across, with 38dp taken off the screen width for spacing. When the screen
        // width is not positive, it falls back to a fixed 161dp.
        return screenWidth > 0 ? (screenWidth - DisplayUtils.dpToPx(context, 38.0F)) / 2 : DisplayUtils.dpToPx(context, 161.0F);
    }


    /**
     * 尝试使用setBackground，当 Android SDK < 16的时候，就换回老的set方式
     */
    public static void setBackgroundCompat(View view, Drawable background) {

        if (Build.VERSION.SDK_INT >= 16) {
            BackgroundApi16.setBackground(view, background);
        } else {

            view.setBackgroundDrawable(background);
        }
    }

    /**
     * The API 16 call is kept in its own class, so it is only loaded once the version check has
     * passed.
     */
    @TargetApi(16)
    static class BackgroundApi16 {
        public static void setBackground(View view, Drawable background) {
            view.setBackground(background);
        }
    }

}
