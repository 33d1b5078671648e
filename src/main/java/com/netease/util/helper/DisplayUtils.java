/*
 * Reads screen dimensions from the default display and converts dp to pixels with round-half-up.
 * The width, height, dp and metrics helpers return 0 or null for a null context instead of
 * throwing.
 */
package com.netease.util.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {

	public static int getScreenWidth(Context context) {
		int width = 0;
		DisplayMetrics dm = getDisplayMetrics2(context);
		if (dm != null)
			width = dm.widthPixels;
		return width;
	}

	public static int getScreenHeight(Context context) {
		int height = 0;
		DisplayMetrics dm = getDisplayMetrics2(context);
		if (dm != null)
			height = dm.heightPixels;
		return height;
	}

	public static int dpToPx(Context context, float dp) {
		if (context == null) {
			return 0;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds positive values to nearest. For example, 3 dp at
		// density 1.5 is 4.5 + 0.5 = 5.0, giving 5.
		return (int) (dp * scale + 0.5f);
	}

	public static int halfRounded(float input) {
		// halfRounded(5) computes 2.5 + 0.5 = 3.0, giving 3, and halfRounded(4) gives 2.
		return (int) ((input / 2) + 0.5f);
	}

	public static DisplayMetrics getDisplayMetrics2(Context context) {
		DisplayMetrics dm = null;
		if (context != null) {
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			// A fresh DisplayMetrics is filled from the default display on each call.
			dm = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(dm);
		}
		return dm;
	}

	/**
	 * 获取屏幕分辨率
     */
	public static String getScreenSize(Context context) {
		// Unlike getDisplayMetrics2, this has no null check on context. The result is width and
		// height joined by 'x'.
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		StringBuffer sb = new StringBuffer();
		sb.append(dm.widthPixels).append('x').append(dm.heightPixels);
		return sb.toString();
	}
}
