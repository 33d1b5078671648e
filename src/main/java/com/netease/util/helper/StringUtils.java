/*
 * Collects string helpers: ID-card and mobile checks, ID masking, number and money formatting,
 * joining, query parsing, text spans, and address assembly. Several helpers dereference their
 * argument directly and throw on null. isEmpty, maskIdCard and isEmptyOrDash accept null, and the
 * money formatters treat a null amount as zero.
 */
package com.netease.util.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;

import com.netease.service.protocol.meta.AddressVO;
import com.netease.vstore.app.VstoreApp;
import com.neteaseyx.paopao.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    /**
     * 判断身份证信息
     *
     * @param IDStr
     */
    public static boolean isValidIdCard(String IDStr) {

        // Accepts 15 digits, 18 digits, or 17 digits followed by X or x. No checksum or date is
        // checked, and a null argument throws.
        String reg = "^(\\d{15}$|^\\d{18}$|^\\d{17}(\\d|X|x))$";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(IDStr);
        if (!matcher.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 屏蔽身份证中间数字
     */
    public static String maskIdCard(String idCard) {
        String maskMsg = null;
        if (!TextUtils.isEmpty(idCard)) {
            // Keeps the first four characters and characters 14 to 17, with ten asterisks between
            // them. The input needs at least 18 characters; a shorter string throws
            // StringIndexOutOfBoundsException.
            maskMsg = idCard.substring(0, 4) + "**********" + idCard.substring(14, 18);

        }
        return maskMsg;

    }

    public static boolean isEmptyOrDash(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return true;
        } else {
            return msg.equals("-");
        }
    }

    public static boolean isValidMobile(String mobile) {
        boolean result;
        // Requires exactly 11 characters, a leading 1 and a second character from 3 to 8. A second
        // character of 9 fails, and the remaining characters are not checked.
        if (mobile.length() == 11 && mobile.charAt(0) == '1') {
            char c = mobile.charAt(1);
            result = c >= '3' && c <= '8';
        } else {
            result = false;
        }
        return result;
    }

    public static String formatNumber(double d) {
        double round = Math.round(d);
        // Whole values drop the fraction: 3.0 gives "3" and 3.5 gives "3.5".
        if (round - d == 0) {
            return String.valueOf((long) d);
        }

        return String.valueOf(d);
    }

    public static String formatMoney(Context context, BigDecimal money) {
        if (money == null) {
            // Null is shown as 0.00. toPlainString avoids exponent forms such as 1E+3.
            money = new BigDecimal("0.00");
        }
        return String.format(context.getString(R.string.money_template), money.toPlainString());
    }

    public static String formatMinusMoney(Context context, BigDecimal money) {
        if (money == null) {
            money = new BigDecimal("0.00");
        }
        return String.format(context.getString(R.string.minus_money_template), money.toPlainString());
    }

    public static String formatFloat(float f) {
        // Only exactly zero becomes "0"; 2.0f still gives "2.0".
        if (0.0f == f) {
            return String.valueOf((int) f);
        }
        return String.valueOf(f);
    }

    /**
     * 格式化金额显示
     */
    public static String formatCny(String amount) {
        String value = amount;
        // Commas, spaces and the CNY suffix are stripped only when the input ends with CNY. For
        // example, "1,234 CNY" parses to 1234 and is regrouped by the default-locale
        // DecimalFormat. A decimal value throws NumberFormatException.
        if (amount.endsWith("CNY")) {
            value = amount.trim().replaceAll(",", "").replaceAll(" ", "").replaceAll("CNY", "");
        }
        DecimalFormat df = new DecimalFormat();
        int i = Integer.parseInt(value);
        return df.format(i) + " CNY";
    }

    /**
     * 拼接字符串
     */
    public static String join(Collection<?> obj, String separator) {
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = obj.iterator();
        // The first element is added without a separator so separators fall only between elements.
        // An empty collection gives "".
        if (it.hasNext()) {
            sb.append(it.next().toString());
        }
        while (it.hasNext()) {
            sb.append(separator);
            sb.append(it.next().toString());
        }
        return sb.toString();
    }

    /**
     * 解析URL参数
     */
    public static HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Empty segments from repeated '&' are skipped, and a pair with an empty value such as
        // "a=" is dropped. For "a=b=c" only a maps to b, values are not URL-decoded, and a
        // repeated key keeps its last value.
        StringTokenizer tokens = new StringTokenizer(query, "&", false);
        while (tokens.hasMoreElements()) {
            String nextToken = tokens.nextToken();
            if (nextToken.contains("=")) {
                StringTokenizer param = new StringTokenizer(nextToken, "=", false);
                if (param.countTokens() >= 2) {
                    params.put(param.nextToken(), param.nextToken());
                }
            }
        }
        return params;
    }

    public static SpannableStringBuilder strikeThrough(String text, int start, int end) {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        sb.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static SpannableStringBuilder strikeThrough(String text) {
        return strikeThrough(text, 0, text.length());
    }

    public static SpannableString applyIndent(String text, int dpWidth) {
        int pixelWidth = DisplayUtils.dpToPx(VstoreApp.getInstance(), dpWidth);
        SpannableString spannableString = new SpannableString(text);
        // Indents the first line by pixelWidth and the following lines by 0.
        LeadingMarginSpan.Standard sp = new LeadingMarginSpan.Standard(pixelWidth, 0);
        spannableString.setSpan(sp, 0, text.length(), 0);
        return spannableString;
    }

    public static String getRegion(AddressVO addr) {
        // Parts are concatenated with no separator, so a null field appears as the text "null".
        return addr.provinceName + addr.cityName + addr.districtName;
    }

    public static String getFullAddress(AddressVO addr) {
        return getRegion(addr) + getStreet(addr) + addr.addressSuffix;
    }

    public static String getStreet(AddressVO addr) {
        return addr.streetName;
    }

}
