/*
 * Opens the help page in the shared custom web view, with a toolbar action that opens online
 * service. start packs the page address, title and back flag into the intent; the action uses item
 * id 5 both when it is added and when it is handled.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.neteaseyx.paopao.R;

public class ActivityHelpWebView extends ActivityCustomWebView {
    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityHelpWebView.class);
        intent.putExtra("webview_url", "http://m.shop.example/m/help");
        intent.putExtra("webview_title", context.getString(R.string.myself_button_help));
        intent.putExtra("webview_back", true);
        context.startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 5 ties this item to onOptionsItemSelected; it shows as an icon when there is room.
        MenuItem item = menu.add(Menu.NONE, 5, Menu.NONE, R.string.dial_hotline);
        item.setIcon(R.drawable.button_online_service_helper_selector);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 5) {
            ActivityOnlineService.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
