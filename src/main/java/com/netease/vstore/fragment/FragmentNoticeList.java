/*
 * Shows a rotating list of notices over the home screen, with an indicator strip and a home icon
 * taken from ActivityHome. onCreateView either hides everything, when the preference says not to
 * show notices, or starts NoticeLoadTask. Each onResume removes expired notices, hides the views
 * when none are left, and otherwise restarts two handler-posted runnables. A CountEvent with count
 * 1 asks for a refresh, whose result goes to noticeListCallback. onDestroy unregisters from the
 * bus and cancels any pending runnables.
 */
package com.netease.vstore.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.netease.service.network.RequestCallback;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.NoticeListVO;
import com.netease.service.protocol.meta.NoticeVO;
import com.netease.service.request.RequestFactory;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.CountEvent;
import com.netease.vstore.view.UpScrollView;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FragmentNoticeList extends BaseFragment implements IEventSubscriberMain {
    /**
     * Cached in onCreateView and cast to ActivityHome in onResume to read tabIndex.
     */
    Activity activity;
    TranslateAnimation slideAnimation;
    List<NoticeVO> notices;
    View rootView;

    ImageView homeIconView;
    LinearLayout indicatorLayout;
    UpScrollView upScrollView;
    int selectedIndex;
    int lastIndex = 0;

    Handler scrollHandler;
    Runnable scrollRunnable;

    Handler flipHandler;
    Runnable flipRunnable;

    private View.OnClickListener closeClickListener = new NoticeClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        activity = getActivity();

        // Moves the view on the y axis from 0 to -1.0 of its own height, which is a full slide
        // upward, over 500 ms.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        slideAnimation.setDuration(500);

        // Starts empty so hasNotices() and onResume never see null, even when loading is skipped.
        notices = new ArrayList<NoticeVO>();

        rootView = inflater.inflate(R.layout.fragment_notice_list, container, false);
        // The home icon is found only when the host is ActivityHome; later visibility calls use
        // this field directly.
        if (activity instanceof ActivityHome) {
            homeIconView = (ImageView) ((ActivityHome) activity).noticeDeer;
        }

        indicatorLayout = (LinearLayout)rootView.findViewById(R.id.indicator);

        ((ImageView)rootView.findViewById(R.id.btn_close)).setOnClickListener(closeClickListener);

        upScrollView = (UpScrollView) rootView.findViewById(R.id.up_scroll);

        upScrollView.setOnClickListener(closeClickListener);

        // The preference decides the starting state: hidden with no load, or visible with an
        // asynchronous load of notices.
        if (!AppPrefs.isNeedShowNoticeList(VstoreApp.getInstance().getBaseContext())) {
            rootView.setVisibility(View.GONE);
            homeIconView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            loadNotices();
        }

        return rootView;
    }

    public boolean hasNotices() {
        return notices != null && !notices.isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A notice counts as expired when its expire value is earlier than the current epoch
        // milliseconds. The loop runs backwards so remove(i) only shifts items that have already
        // been checked.
        long time = System.currentTimeMillis();

        for (int i=notices.size()-1;i>=0;i--) {
            NoticeVO notice = notices.get(i);
            if (notice.expire < time) {
                notices.remove(i);
            }
        }

        if (notices.isEmpty()) {
            rootView.setVisibility(View.GONE);
            homeIconView.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            // The icon is shown only when the preference allows it and the host is on tab 0;
            // otherwise it is hidden even though notices remain.
            if (AppPrefs.isNeedShowNoticeList(VstoreApp.getInstance().getBaseContext())
                    && ((ActivityHome)activity).tabIndex == 0) {
                homeIconView.setVisibility(View.VISIBLE);
            } else {
                homeIconView.setVisibility(View.GONE);
            }
            startScrolling();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (scrollHandler != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
        }
        if (flipHandler != null) {
            flipHandler.removeCallbacks(flipRunnable);
        }
    }

    /**
     * Refreshes only when count is exactly 1 and the preference allows notices; any other count
     * does nothing.
     */
    public void onEventMainThread(Object event) {
        if (event == null) {
            return;
        }

        if (event instanceof CountEvent) {
            CountEvent countEvent = (CountEvent)event;
            if (countEvent.count == 1 && AppPrefs.isNeedShowNoticeList(activity)) {
                RequestFactory.getInstance().sendRefreshRequest(noticeListCallback);
            }
        }
    }

    RequestCallback<NoticeListVO> noticeListCallback = new NoticeListCallback(this);

    /**
     * The load runs as a separate task object that holds this fragment.
     */
    private void loadNotices() {
        NoticeLoadTask task = new NoticeLoadTask(this);
        task.execute();
    }

    /**
     * Rebuilds the strip with one bar per notice, each 3dp tall and full width, with a 2dp top
     * margin on every bar except the first. With 3 notices and selectedIndex 1, the middle bar
     * gets the selected drawable and the other two the normal one.
     */
    final void updateIndicator() {
        indicatorLayout.removeAllViews();
        for (int i=0;i<notices.size();i++) {
            View v = new View(activity);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(activity, 3f));
            if (i != 0) {
                param.setMargins(0, DisplayUtils.dpToPx(activity, 2f), 0, 0);
            }
            v.setLayoutParams(param);
            if (i == selectedIndex) {
                v.setBackgroundResource(R.drawable.notice_icon_spot_select);
            } else {
                v.setBackgroundResource(R.drawable.notice_icon_spot_normal);
            }
            indicatorLayout.addView(v);
        }
    }

    /**
     * Creates the handlers and runnables once and reuses them. Removing before posting means
     * repeated calls from each onResume leave at most one pending copy of each runnable.
     */
    final void startScrolling() {
        if (scrollHandler == null) {
            scrollHandler = new Handler();
        }
        if (scrollRunnable == null) {
            scrollRunnable = new NoticeRotateTask(this);
        }
        if (flipHandler == null) {
            flipHandler = new Handler();
        }
        if (flipRunnable == null) {
            flipRunnable = new NoticeIconResetTask(this);
        }
        scrollHandler.removeCallbacks(scrollRunnable);
        scrollHandler.post(scrollRunnable);
        flipHandler.removeCallbacks(flipRunnable);
        flipHandler.post(flipRunnable);
    }
}
