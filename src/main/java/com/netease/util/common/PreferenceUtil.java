/*
 * Reads and writes values in one private SharedPreferences file whose name is the public static
 * preferenceName. Every write uses commit(), which is synchronous. String lists are stored flat,
 * as a count under name + "size" and each element under name + index, and are read and removed
 * through that same key scheme.
 */
package com.netease.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * PreferenceUtil
 * 偏好设置读取工具
 *
 */

public class PreferenceUtil {
    /**
     * Reassigning this field sends every later read and write to another preferences file.
     */
    public static String preferenceName = "PreferenceUtil";

    private static final Method applyMethod = findApplyMethod();

    /**
     * Looks up Editor.apply by reflection and returns null if the running platform does not have
     * it.
     */
    private static Method findApplyMethod() {
        try {
            Method m = SharedPreferences.Editor.class.getMethod("apply");
            return m;
        } catch (NoSuchMethodException unused) {
            // fall through
        }
        return null;
    }

    public static void putBoolean(Context cxt, String name, boolean var) {
        Editor editor = cxt.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(name, var);
        // The result of commit() is ignored here, while putLong returns it to the caller.
        editor.commit();
    }

    public static boolean getBoolean(Context cxt, String name, boolean defVar) {
        SharedPreferences sp = cxt.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sp.getBoolean(name, defVar);
    }


    public static boolean putLong(Context cxt, String name, long var) {
        Editor editor = cxt.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        editor.putLong(name, var);
        return editor.commit();
    }

    public static long getLong(Context cxt, String name) {
        // Returns -1 when the key is absent.
        return getLongWithDefault(cxt, name, -1L);
    }

    public static long getLongWithDefault(Context cxt, String name, long defVar) {
        SharedPreferences sp = cxt.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sp.getLong(name, defVar);
    }

    private static void putInt(Context cxt, String name, int var) {
        Editor editor = cxt.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        editor.putInt(name, var);
        editor.commit();

    }

    private static void putString(Context cxt, String name, String var) {
        Editor editor = cxt.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        editor.putString(name, var);
        editor.commit();

    }

    public static void putStringList(Context cxt, String name, List<String> var) {
        if (var != null) {
            // Old entries are removed first, so a shorter list leaves no indexed keys behind. For
            // example, the name "tags" with [x, y] writes tagssize=2, tags0=x and tags1=y. A null
            // list leaves the stored data unchanged.
            removeStringList(cxt, name);
            int size = var.size();
            putInt(cxt, name + "size", size);
            for (int i = 0; i < size; i++) {
                putString(cxt, name + i, var.get(i));
            }
        }
    }

    private static int getInt(Context cxt, String name, int defVar) {
        SharedPreferences sp = cxt.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sp.getInt(name, defVar);
    }

    private static String getString(Context cxt, String name, String defVar) {
        SharedPreferences sp = cxt.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        return sp.getString(name, defVar);
    }

    public static List<String> getStringList(Context cxt, String name) {
        List<String> result = new ArrayList<>();
        // A missing count reads as 0, which gives an empty list.
        int size = getInt(cxt, name + "size", 0);
        for (int i = 0; i < size; i++) {
            // Any element key that is missing comes back as a null entry, so the list length
            // always equals the stored count.
            result.add(getString(cxt, name + i, null));
        }
        return result;
    }

    public static void removeStringList(Context cxt, String name) {
        int size = getInt(cxt, name + "size", 0);
        // The count key is only removed when it is non-zero. With no stored count, size is 0 and
        // nothing is removed.
        if (size != 0) {
            remove(cxt, name + "size");
        }

        for (int i = 0; i < size; i++) {
            remove(cxt, name + i);
        }
    }

    public static void remove(Context cxt, String name) {
        Editor editor = cxt.getSharedPreferences(preferenceName, Context.MODE_PRIVATE).edit();
        editor.remove(name);
        editor.commit();
    }


}
