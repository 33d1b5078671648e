package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the old screens' pull-to-refresh list (a fork of Handmark's PullToRefresh): the
 * refreshable list with a loading line, a no-content note and a load-error note that reloads on a
 * tap. Loading starts when the screen asks for it (c(), d()) or when the error note is tapped.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /** Which pulls the list allows. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnLoadingListener {
        void onLoading();
    }

    public interface OnScrollToPosListener {
        void onScrollToPos(int y);
    }

    public interface OnReloadListener {
        void onReload();
    }

    private final T refreshableView;
    private final TextView stateView;
    private final TextView noContentSubView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnLoadingListener loadingListener;
    private OnReloadListener reloadListener;
    private int noContentString;
    private int noContentSubString;
    private boolean loading;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout state = new LinearLayout(context);
        state.setOrientation(LinearLayout.VERTICAL);
        state.setGravity(Gravity.CENTER);
        stateView = new TextView(context);
        stateView.setGravity(Gravity.CENTER);
        noContentSubView = new TextView(context);
        noContentSubView.setGravity(Gravity.CENTER);
        state.addView(stateView);
        state.addView(noContentSubView);
        addView(state, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        stateView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loading && stateView.getTag() == Boolean.TRUE) {
                    if (reloadListener != null) {
                        reloadListener.onReload();
                    }
                    c();
                }
            }
        });
        showState(null, 0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
    }

    public void setOnScrollToPosListener(final OnScrollToPosListener listener) {
        if (refreshableView instanceof AbsListView) {
            ((AbsListView) refreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    listener.onScrollToPos(first);
                }
            });
        }
    }

    public void setReloadListener(OnReloadListener listener) {
        reloadListener = listener;
    }

    public void setNoContentIcon(int resId) {
        stateView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setNoContentString(int resId) {
        noContentString = resId;
    }

    public void setNoContentSubString(int resId) {
        noContentSubString = resId;
    }

    private void showState(String text, int sub) {
        stateView.setText(text);
        stateView.setVisibility(text == null ? GONE : VISIBLE);
        noContentSubView.setVisibility(sub == 0 ? GONE : VISIBLE);
        if (sub != 0) {
            noContentSubView.setText(sub);
        }
        ((View) stateView.getParent()).setVisibility(text == null ? GONE : VISIBLE);
    }

    private void load() {
        loading = true;
        stateView.setTag(null);
        if (loadingListener != null) {
            loadingListener.onLoading();
        }
    }

    /** Starts the first load, with the loading line showing. */
    public void startLoading() {
        showState("加载中…", 0);
        load();
    }

    /** c(): the first load, as startLoading. */
    public void c() {
        startLoading();
    }

    /** d(): reloads the list in place, as a pull from the top does. */
    public void d() {
        load();
    }

    /** a(): no pulling from the top. */
    public void a() {
        mode = mode == Mode.BOTH || mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.DISABLED;
    }

    /** b(): no pulling from the end. */
    public void b() {
        mode = mode == Mode.BOTH || mode == Mode.PULL_FROM_START ? Mode.PULL_FROM_START : Mode.DISABLED;
    }

    /** e(): the load has finished; the list shows. */
    public void e() {
        loading = false;
        showState(null, 0);
    }

    /** v(): no more pages to load from the end. */
    public void v() {
        b();
    }

    /** f(): the load found nothing; the no-content note shows. */
    public void f() {
        loading = false;
        showState(noContentString == 0 ? "" : getContext().getString(noContentString), noContentSubString);
    }

    /** The load failed; a tap on the note loads again. */
    public void showLoadError() {
        loading = false;
        showState("加载失败，点击重试", 0);
        stateView.setTag(Boolean.TRUE);
    }

    public void onRefreshComplete() {
        e();
    }
}
