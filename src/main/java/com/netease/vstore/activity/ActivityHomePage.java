/*
 * Opens another user's homepage and passes the userId, shopId, user type and "statis" value from
 * the intent to whichever page fragment it shows.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.netease.vstore.fragment.FragmentPersonHomePage;
import com.netease.vstore.fragment.FragmentShopHomePage;
import com.neteaseyx.paopao.R;

/**
 * Homepage of another user: a shop (userAttr 1, or a shop id given) in FragmentShopHomePage, which
 * brings its own title bar, or a person in FragmentPersonHomePage.
 */
public class ActivityHomePage extends BaseToolbarActivity {

    public static void start(Context context, String userId, String shopId, int userAttr) {
        // Same as the five-argument start, with no "statis" value.
        start(context, userId, shopId, userAttr, null);
    }

    public static void start(Context context, String userId, String shopId, int userAttr, String statis) {
        Intent intent = new Intent(context, ActivityHomePage.class);
        intent.putExtra("userId", userId);
        intent.putExtra("shopId", shopId);
        // The user type travels under the "userIdType" key, which onCreate reads back with a
        // default of 0.
        intent.putExtra("userIdType", userAttr);
        intent.putExtra("statis", statis);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);

        Intent intent = getIntent();
        Bundle args = new Bundle();
        args.putInt("userIdType", intent.getIntExtra("userIdType", 0));
        args.putString("userId", intent.getStringExtra("userId"));
        args.putString("shopId", intent.getStringExtra("shopId"));
        args.putString("statis", intent.getStringExtra("statis"));

        Fragment page;
        // A shop page is chosen by type 1 or by any non-null shopId: type 0 with a shopId still
        // opens the shop, while type 0 with no shopId opens the person page.
        if (args.getInt("userIdType") == 1 || args.getString("shopId") != null) {
            setToolbarVisible(false);
            page = FragmentShopHomePage.newInstance();
        } else {
            setTitle(R.string.home_page_title);
            page = FragmentPersonHomePage.newInstance();
        }
        page.setArguments(args);
        // After recreation the FragmentManager restores the fragment already added, so adding it
        // again would stack a second copy; in that case the page built above goes unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, page).commit();
        }
    }
}
