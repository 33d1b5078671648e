/*
 * Shows one task's web page together with its share and browse point values, and offers a share
 * action from the options menu. start() packs the TaskSummaryVO's url, id and point values, plus
 * the title and share tips, into intent extras. onCreate reads them back, fills the labels, loads
 * the url in the CustomWebView and registers a ShareHelper. Choosing the share menu item shows the
 * share UI anchored on taskDetailLayout with shareTips, and updatePoints rewrites both point
 * labels in the same format onCreate uses.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.netease.service.protocol.meta.TaskResultInfo;
import com.netease.service.protocol.meta.TaskSummaryVO;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.helper.ShareHelper;
import com.netease.vstore.view.CustomWebView;
import com.neteaseyx.paopao.R;

public class ActivityTaskDetailWebView extends BaseToolbarActivity {

    private TextView pointShareView;
    private TextView pointBrowseView;

    private String taskId;

    private ShareHelper shareHelper;
    private View taskDetailLayout;

    /**
     * A null taskSummaryVO starts nothing. No status extra is written, so onCreate falls back to
     * its default for that key.
     */
    public static void start(Context context, String title, TaskSummaryVO taskSummaryVO, String shareTips) {
        if (taskSummaryVO != null) {
            Intent intent = new Intent(context, ActivityTaskDetailWebView.class);
            intent.putExtra("webview_url", taskSummaryVO.url);
            intent.putExtra("webview_title", title);
            intent.putExtra("task_detail_task_id", taskSummaryVO.id);
            intent.putExtra("task_detail_point_share", taskSummaryVO.pointShared);
            intent.putExtra("task_detail_point_brown", taskSummaryVO.pointBrowsed);
            intent.putExtra("task_detail_share_tips", shareTips);

            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();

        // The layout, labels, web page and share helper are only set up when the four keys that
        // start() always puts are present. Otherwise the screen shows no content view and shareHelper stays null.
        // webview_title, task_detail_status and task_detail_share_tips are not required.
        if (bundle != null && bundle.containsKey("webview_url") && bundle.containsKey("task_detail_task_id")
                && bundle.containsKey("task_detail_point_share") && bundle.containsKey("task_detail_point_brown")) {
            String title = bundle.getString("webview_title");
            String url = bundle.getString("webview_url");
            // Kept in a package-visible field so other classes in the package can read the share
            // points after creation.
            pointShare = bundle.getFloat("task_detail_point_share");
            float pointBrown = bundle.getFloat("task_detail_point_brown");
            // start() never puts task_detail_status, so this reads the getInt default of 0 unless
            // another caller supplied it.
            taskStatus = bundle.getInt("task_detail_status");
            taskId = bundle.getString("task_detail_task_id");
            bundle.getString("task_detail_share_url");
            bundle.getString("task_detail_share_content");
            bundle.getString("task_detail_share_image");
            // Defaults to an empty string so showWithTip gets a non-null tip when the extra is
            // absent.
            shareTips = bundle.getString("task_detail_share_tips", "");

            setContentView(R.layout.activity_task_detail_layout);
            setTitle(title);

            taskDetailLayout = findViewById(R.id.task_detail_layout);

            pointShareView = (TextView) findViewById(R.id.task_detail_point_share);
            // The label is the localized prefix followed directly by the formatted float, with no
            // separator added here.
            pointShareView.setText(getString(R.string.task_point_share) + StringUtils.formatFloat(pointShare));

            pointBrowseView = (TextView) findViewById(R.id.task_detail_point_brown);
            pointBrowseView.setText(getString(R.string.task_point_brown) + StringUtils.formatFloat(pointBrown));

            CustomWebView webView = (CustomWebView) findViewById(R.id.task_detail_webview);
            webView.getWebView().loadUrl(url);

            // Registered here and unregistered in onDestroy. The null check there covers the case
            // where the required extras were missing and this block was skipped.
            shareHelper = new ShareHelper(this, "MissionDetailPage");

            shareHelper.register();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.unregister();
        }
    }

    private MenuItem shareMenuItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The item is added each time the menu is created. SHOW_AS_ACTION_IF_ROOM puts it in the
        // toolbar when there is space and otherwise in the overflow menu.
        shareMenuItem = menu.add(Menu.NONE, R.id.menu_share, 0, R.string.share);
        shareMenuItem.setIcon(R.drawable.pdtlist_icon_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == R.id.menu_share) {
            // Relies on shareHelper and taskDetailLayout, which are only set when onCreate found
            // all four required extras.
            shareHelper.showWithTip(taskDetailLayout, shareTips);
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    private String shareTips;

    float pointShare;
    private int taskStatus;

    private RequestCallback<TaskResultInfo> taskResultCallback = new TaskShareCallback(this);

    /**
     * pointShareView and pointBrowseView must already be bound by a successful onCreate. The
     * pointShare field is not changed here; only the labels are.
     */
    void updatePoints(float pointShare, float pointBrown) {
        pointShareView.setText(getString(R.string.task_point_share) + StringUtils.formatFloat(pointShare));
        pointBrowseView.setText(getString(R.string.task_point_brown) + StringUtils.formatFloat(pointBrown));
    }
}
