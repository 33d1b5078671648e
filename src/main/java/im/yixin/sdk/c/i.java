/*
 * String helpers: blank tests, newline flattening, and two truncators. One truncator counts UTF-16
 * chars; the other counts display width, where a char above 127 costs 2, and flattens newlines
 * first through a(String).
 */
package im.yixin.sdk.c;

public class i {

    /**
     * Checks if a String is whitespace, empty ("") or null.
     */
    public static boolean a(final CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Inverse of a(CharSequence): true only when cs is non-null and holds at least one
     * non-whitespace char.
     */
    public static boolean b(final CharSequence cs) {
        return !a(cs);
    }

    public static String a(String text, int max, boolean ellipsize) {
        if (text == null) {
            return "";
        }

        // 支持中英混排显示的截取
        String input = a(text);
        StringBuilder out = new StringBuilder();

        // 判断当前的字符数
        int len = 0;
        boolean truncated = false;
        char[] chars = input.toCharArray();
        // >127 中文设置2个长度
        for (int i = 0; i < chars.length; i++) {
            // Width is summed before the check, so with max 3 "ab中" reaches 1, 2, then 4 and stops
            // at "ab"; the "..." is added on top of max.
            len += (chars[i] <= 127) ? 1 : 2;
            if (len <= max) {
                out.append(chars[i]);
            } else {
                // 超过限制宽度，结束
                truncated = true;
                break;
            }
        }
        if (ellipsize && truncated) {
            out.append("...");
        }
        return out.toString();
    }

    public static String b(String input, int max, boolean ellipsize) {
        String truncated;
        if (input == null) {
            truncated = "";
        } else if (input.length() > max) {
            // Cuts by char count, so a CJK char costs 1 here, unlike in the width-based truncator;
            // the ellipsis adds three chars past max.
            truncated = input.substring(0, max);

            if (ellipsize) {
                truncated += "...";
            }
        } else {
            truncated = input;
        }
        return truncated;
    }

    public static String a(String text) {
        if (text == null) {
            text = "";
        }
        // replaceAll takes a regex; "\\n" matches only line feeds, so a carriage return is kept.
        return text.replaceAll("\\n", " ");
    }
}
