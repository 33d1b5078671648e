/*
 * Welcome screen that pages through a ViewPager of intro pages and turns the pages automatically
 * with a Timer. Each timer task only sends message 0 to MyHandler, which turns the page on the
 * main thread and schedules the next task while currentPage is below 4. Touching the pager stops
 * the countdown and starts it again once the touch has been handled, and onPause and onDestroy
 * cancel it. The bottom button jumps to the last page, or on the last page leaves through
 * initTitleBar.
 */
package com.netease.vstore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.util.PermissionUtils;
import com.netease.vstore.adapter.WelcomePagerAdapter;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.view.SmoothViewPager;
import com.neteaseyx.paopao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityWelcome extends BaseToolbarActivity {
    /**
     * Delay in milliseconds before every automatic page turn.
     */
    private static final int SHOW_TIME = 4100;
    private SmoothViewPager pager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityWelcome.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_layout);
        setToolbarVisible(false);

        WelcomePagerAdapter adapter = new WelcomePagerAdapter(getSupportFragmentManager(), getPackageName());

        FrameLayout button = (FrameLayout) findViewById(R.id.welcome_button);
        assert button != null;
        button.setVisibility(View.INVISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = pager.getCurrentItem();
                // Example: if the adapter reports 4 pages, the last index is 3, so a click on
                // pages 0 to 2 jumps to page 3 and a click on page 3 leaves the screen.
                if(pos < adapter.getCount() - 1){
                    pager.setCurrentItem(adapter.getCount() - 1, true);
                }else {
                    initTitleBar();
                }
            }
        });

        pager = (SmoothViewPager) findViewById(R.id.welcome_viewPager);
        assert pager != null;
        pager.setScrollDurationFactor(2d);
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);

        View[] idxs = new View[]{findViewById(R.id.welcome_indicator_0),
                findViewById(R.id.welcome_indicator_1),
                findViewById(R.id.welcome_indicator_2),
                findViewById(R.id.welcome_indicator_3)};
        // pageCount comes from the number of indicator views, not from the adapter.
        pageCount = idxs.length;
        pager.setOnPageChangeListener(new WelcomePageListener(this, adapter, idxs, button));

        handler = new MyHandler(this);
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_MOVE:break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Any press, release or cancel stops the countdown and drops a page turn
                        // already queued, so a manual swipe is not followed at once by an
                        // automatic one.
                        timer.cancel();
                        timer.purge();
                        handler.removeMessages(0);
                        // The restart is posted so it runs after this touch is handled, and it is
                        // skipped once the activity is no longer resumed; a cancelled Timer cannot
                        // schedule again, hence the new instance.
                        v.post(new Runnable() {
                            @Override
                            public void run() {
                                if(!resumed) return;
                                timer.cancel();
                                timer = new Timer();
                                timer.schedule(releaseCache(), SHOW_TIME);
                            }
                        });
                        break;
                }
                return false;
            }
        });



    }
    /**
     * MyHandler increments currentPage, and automatic turns stop once it reaches 4.
     */
    int currentPage = 0;
    int pageCount;
    boolean paused = false;
    private boolean resumed = false;
    boolean initialized = false;
    Handler handler;
    Timer timer;

    @Override
    protected void onResume() {
        // The countdown starts only if paused is false and the last automatic step has not been
        // reached.
        resumed = true;
        if(!paused && currentPage < 4) {
            timer = new Timer();
            timer.schedule(releaseCache(), SHOW_TIME);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        resumed = false;
        // Removes a page turn the timer has already queued, so it cannot run while the activity is
        // paused.
        handler.removeMessages(0);
        if(timer != null){
            timer.cancel();
            timer.purge();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer and clears every pending message, so MyHandler does not run after the
        // activity is destroyed.
        pager = null;
        if(timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void initTitleBar(){
        LoadingHelper.showTip("Loding","EnterXiuPin");
        ArrayList<String> deniedPermissions = PermissionUtils.getDeniedPermissions(this);
        // A null or empty denied list goes straight to home; otherwise the permission screen
        // receives the list, and this screen finishes in both cases.
        if      (deniedPermissions == null||deniedPermissions.size()==0){
            ActivityHome.start(this);
        } else {
            ActivityPermissionRequest.start(this, deniedPermissions);
        }

        finish();

    }

    /**
     * Each call returns a new task because a TimerTask can be scheduled only once; the task only
     * sends a message, so the page change runs on the main thread instead of on the Timer thread.
     */
    final TimerTask releaseCache() {
        return new TimerTask()
                {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                    }
                };
    }

    /**
     * Keeps the activity through a WeakReference so that queued messages do not keep it alive.
     */
    private static class MyHandler extends Handler
    {
        private WeakReference<ActivityWelcome> activityRef;

        public MyHandler(ActivityWelcome activityWelcome) {
            super();
            activityRef = new WeakReference<ActivityWelcome>(activityWelcome);
        }

        @Override
        public void handleMessage(Message msg) {
            ActivityWelcome activityWelcome = activityRef.get();
            // Example: from currentPage 2 a message moves to page 3 and schedules another turn;
            // from 3 it moves to 4 and schedules none, so starting from 0 there are at most four
            // automatic turns.
            if(activityWelcome != null && activityWelcome.currentPage < 4){
                activityWelcome.currentPage = activityWelcome.currentPage + 1;
                activityWelcome.pager.setCurrentItem(activityWelcome.currentPage, true);
                if(activityWelcome.currentPage < 4){
                    activityWelcome.timer.schedule(activityWelcome.releaseCache(), SHOW_TIME);
                }
            }
        }
    }
}
