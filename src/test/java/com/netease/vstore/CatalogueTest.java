package com.netease.vstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.service.prefs.AppPrefs;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityLoginChooser;
import com.netease.vstore.activity.ActivityPrdtList;
import com.netease.vstore.fragment.FragmentCategory;
import com.netease.vstore.view.TabLayoutView;
import com.neteaseyx.paopao.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: categories, brands, product lists, search, filter and sort, recommended products and topics. */
public class CatalogueTest extends ShopSession {

    /** Opens home as the start does, then taps the given tab. */
    protected ActivityHome home(int tab) {
        AppPrefs.setNeedGuideV2(app(), false);
        grantStartPermissions();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class, new Intent(app(), ActivityHome.class)).setup().get();
        settle(300);
        ((TabLayoutView) home.findViewById(R.id.home_tab_bar)).getTab(tab).performClick();
        return home;
    }

    /** Taps the category tab's first-level entry at this position. */
    private FragmentCategory pickCategory(ActivityHome home, int position) {
        FragmentCategory category = (FragmentCategory) home.getFragmentAt(3);
        ListView list = (ListView) category.getView().findViewById(R.id.cate_listview);
        waitUntil(() -> list.getAdapter().getCount() == 5);
        list.performItemClick(list.getChildAt(position), position, position);
        return category;
    }

    @Test
    public void categoryTabOpensSecondLevelThenProductList() {
        FragmentCategory category = pickCategory(home(3), 1);
        waitUntil(() -> text(category.getView(), "外衣") != null);
        tap(category.getView(), "外套");
        ActivityPrdtList list = next(ActivityPrdtList.class);
        waitUntil(() -> text(list.getWindow().getDecorView(), "专业冲锋衣") != null);
        assertNotNull(text(list.getWindow().getDecorView(), "轻薄防风外套"));
        assertEquals(null, text(list.getWindow().getDecorView(), "纯棉圆领T恤"));
    }

    @Test
    public void brandIndexOpensBrandListWhoseFavoriteTheShopKeeps() {
        FragmentCategory category = pickCategory(home(3), 4);
        waitUntil(() -> text(category.getView(), "山野户外") != null);
        tap(category.getView(), "山野户外");
        Intent intent = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
        ActivityPrdtList brand = Robolectric.buildActivity(ActivityPrdtList.class, intent).setup().get();
        waitUntil(() -> text(brand.getWindow().getDecorView(), "专业冲锋衣") != null);
        brand.findViewById(R.id.toolbar_right_button).performClick();
        settle(500);
        assertEquals("请先登录", toast());
        next(ActivityLoginChooser.class);

        signIn();
        brand.findViewById(R.id.toolbar_right_button).performClick();
        waitUntil(() -> "收藏品牌成功".equals(toast()));
        ActivityPrdtList again = Robolectric.buildActivity(ActivityPrdtList.class, intent).setup().get();
        waitUntil(() -> text(again.getWindow().getDecorView(), "专业冲锋衣") != null);
        again.findViewById(R.id.toolbar_right_button).performClick();
        waitUntil(() -> "已取消收藏品牌".equals(toast()));
    }

    /** The text of the latest toast, the app's own toast views included. */
    static String toast() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        View view = ShadowToast.getLatestToast().getView();
        TextView text = view == null ? null : first(view);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static TextView first(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = first(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the cell that shows this text. */
    static void tap(View root, String text) {
        ((View) text(root, text).getParent()).performClick();
    }

    /** The shown text view with this text. */
    static TextView text(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = text(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
