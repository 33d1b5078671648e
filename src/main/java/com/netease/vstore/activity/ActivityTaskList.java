/*
 * Lists the user's tasks under a header that shows the account, the score and today's share count,
 * with pull-to-refresh. initTitleBar binds the title and header views, creates the list and
 * adapter over taskList, fills the account info and requests the task list through
 * taskListCallback. The activity is registered on EventBus from onCreate to onDestroy. A
 * TaskResultInfo event updates the score and share text and copies the new task data into the
 * matching list entry. Refresh, item clicks and title-area clicks are handled by separate listener
 * classes bound to this activity.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.meta.TaskListInfo;
import com.netease.service.protocol.meta.TaskResultInfo;
import com.netease.service.protocol.meta.TaskSummaryVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.adapter.TaskListAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.helper.LoginActionBase;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

import java.util.ArrayList;
import java.util.List;

public class ActivityTaskList extends BaseToolbarActivity implements IEventSubscriberMain {

    TaskListAdapter taskAdapter;
    PtrFrameLayout ptrLayout;
    DefaultStateViewFactory stateHelper7;
    TaskListInfo taskListInfo;
    /**
     * Shared with the adapter, which is built over this same list in initTitleBar. Entries are
     * changed in place and notifyDataSetChanged is called, so giving this field a new list would
     * disconnect it from the adapter.
     */
    List<TaskSummaryVO> taskList;

    LoginActionBase userListener = new TaskListStateListener(this);
    boolean isRefreshing;
    boolean isNetworkError = false;
    boolean isLoadError = false;



    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityTaskList.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_layout);
        // The screen uses the title and rule views from its own layout instead of the base
        // toolbar.
        setToolbarVisible(false);
        // Paired with the unregister in onDestroy. onEventMainThread receives every posted object
        // and acts only on TaskResultInfo.
        EventBus.getDefault().register(this);

        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void onEventMainThread(Object object){

        if(object != null && (object instanceof TaskResultInfo)){
            TaskResultInfo resultInfo = (TaskResultInfo) object;
            String score = StringUtils.formatFloat(resultInfo.points);
            scoreView.setText(score);
            // Five or more shares shows the all-done message. For example, a shareCount of 3 shows
            // the shared-today text with 3 in it.
            if(resultInfo.shareCount >= 5){
                shareView.setText("恭喜！您已完成了今天的所有任务!");
            }else{
                shareView.setText("今日已分享"+resultInfo.shareCount+"次");
            }
            String taskId = resultInfo.taskInfo.id;
            // Matches entries by id, updates only the first match and stops. If no entry matches,
            // the list and adapter stay as they are, and taskList starts empty in initTitleBar.
            for(TaskSummaryVO summaryVO : taskList){
                if(summaryVO.id.equals(taskId)){
                    // copy writes the result's task data into the existing entry, and the adapter
                    // shows it after notifyDataSetChanged because it holds the same list.
                    summaryVO.copy(resultInfo.taskInfo);
                    taskAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
    private RelativeLayout headerView;
    private void initTitleBar() {

        titleView2 = (TextView) findViewById(R.id.task_title);
        ruleView = (TextView) findViewById(R.id.task_rule);
        ruleView.setOnClickListener(clickListener);

        LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it is attached later as a ListView header.
        headerView = (RelativeLayout)inflater.inflate(R.layout.view_header_task_list, null);

        ptrLayout = (PtrFrameLayout) findViewById(R.id.task_ptr);
        ptrLayout.setBackgroundColor(Color.parseColor("#d9d9d9"));
        stateHelper7 = new DefaultStateViewFactory(this);
        ptrLayout.setStateHelper(stateHelper7);

        scoreView = (TextView) headerView.findViewById(R.id.task_score);
        shareView = (TextView) headerView.findViewById(R.id.task_share);
        exchangeView = (TextView) headerView.findViewById(R.id.task_exchange);
        exchangeView.setOnClickListener(clickListener);
        accountView = (TextView) headerView.findViewById(R.id.task_account);

        avatarView = (LoadingImageView) headerView.findViewById(R.id.myself_avatar);
        avatarView.setPlaceholderImage(R.drawable.person_image_defaulthead);
        titleView2.setOnClickListener(clickListener);

        RequestFactory requestFactory = RequestFactory.getInstance();
        RequestCallback<TaskListInfo> cb = taskListCallback;
        requestFactory.createLogoutRequest(cb);

        // The ListView is created in code and handed to the PtrFrameLayout as its content. The
        // header is added before setAdapter, which older ListView versions require.
        listView = new ListView(this);
        ptrLayout.setupContentView(listView);
        listView.addHeaderView(headerView);
        ptrLayout.setRefreshListener(new TaskListRefreshHandler(this));

        taskList = new ArrayList<>();
        taskAdapter = new TaskListAdapter(this, taskList);
        listView.setAdapter(taskAdapter);
        listView.setOnItemClickListener(new TaskItemClickListener(this));
        // Needs accountView and avatarView, which are bound above.
        showUserInfo();
        releaseCache();
    }
    private TextView titleView2;
    private TextView ruleView;
    TextView scoreView;
    TextView shareView;
    private TextView exchangeView;
    private TextView accountView;

    private LoadingImageView avatarView;

    private View.OnClickListener clickListener = new TaskToolbarClickListener(this);

    RequestCallback<TaskListInfo> taskListCallback = new TaskListCallback(this);
    private ListView listView;

    /**
     * isRefreshing is set as soon as the request is enqueued, not when the response arrives.
     */
    private void releaseCache() {

        // Uses the same taskListCallback as initTitleBar, so every task list response goes through
        // one handler.
        RequestFactory requestFactory = RequestFactory.getInstance();
        RequestCallback<TaskListInfo> cb = taskListCallback;
        requestFactory.createLogoutRequest(cb);
        isRefreshing = true;
    }
    /**
     * When no user is logged in nothing is set, so the header keeps the layout's default text and
     * the avatar placeholder set in initTitleBar.
     */
    private void showUserInfo() {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isLoggedIn()) {
            accountView.setText(accountManager.getNickname());
            avatarView.setIsCircle(true);
            avatarView.setLoadingImage(accountManager.getCurrentAccount().avatar);
        }
    }

}
