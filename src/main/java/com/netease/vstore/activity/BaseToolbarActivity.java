/*
 * Gives every screen a shared frame. onCreate inflates a root layout holding a toolbar and a
 * content container, creates the loading dialog and the cache-key list, then runs the
 * readIntentExtras, readExtraObjects, initViews and initData hooks in that order before it
 * attaches the root. A subclass's setContentView puts its view into the container and builds the
 * default title bar inside the toolbar; after that, the title, back, left and right button setters
 * act on it. getExtraObject reads objects passed through TransferCache, and onDestroy removes
 * every key registered with addCacheKey from that cache. The lifecycle methods also drive the
 * global LoadingHelper, PageStats and a portrait lock.
 */
package com.netease.vstore.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.page.PageStats;
import com.netease.vstore.app.PermissionCallback;
import com.netease.vstore.app.PermissionHelper;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.transfer.IntentBuilder;
import com.netease.vstore.transfer.TransferCache;
import com.netease.vstore.transfer.TransferKey;
import com.netease.vstore.view.DelayedLoadingDialog;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.state.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有自定义Toolbar的Activity基类(包头，标题栏, 全局loading, state栏)
 */
public class BaseToolbarActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Message code a screen posts to take its user guide overlay down.
     */
    public static final int START_DISMISS_USER_GUIDE_VIEW = 1;

    /**
     * Statistics tag taken from the intent's "statis" extra; it is null when the extra is absent.
     */
    protected String statisTag;
    private FrameLayout contentContainer;
    private LinearLayout rootLayout;
    private View contentView;

    private View titleBarView;
    private View toolbarLine;
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView leftButton, rightButton, titleView;
    /**
     * The default back action finishes this activity. initTitleBar installs whatever this field
     * holds, so a setBackClickListener call made before setContentView still takes effect.
     */
    private View.OnClickListener backClickListener = new FinishClickListener(this);
    private DelayedLoadingDialog loadingView;
    private StateLayout stateLayout;
    /**
     * Keys passed to addCacheKey; releaseCache removes each one from TransferCache in onDestroy.
     */
    private List<String> cacheKeys;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The global loading indicator runs from here until onResume hides it, so it covers all of
        // the setup below.
        LoadingHelper.showLoading(this);
        statisTag = getIntent().getStringExtra("statis");
        // Inflated without a parent; it becomes the activity's real content view only at the end
        // of onCreate.
        rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_tool_bar_base_layout, null);
        contentContainer = (FrameLayout) rootLayout.findViewById(R.id.content_container);
        loadingView = new DelayedLoadingDialog(this);
        // The container, the dialog and the key list must exist before the hooks run, because a
        // hook may call setContentView, showLoading or addCacheKey.
        cacheKeys = new ArrayList<String>();
        readIntentExtras();
        readExtraObjects();
        initViews();
        initData();
        // Calls the superclass directly, because the override below would put the root into its
        // own container.
        super.setContentView(rootLayout);

    }

    @Override
    protected void onResume() {
        super.onResume();
        LoadingHelper.hideLoading();
        PageStats.onResume(this);
        // Portrait is requested again on every resume, but only when another orientation is set,
        // so a screen that is already portrait is left alone.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LoadingHelper.stopLoading();
        PageStats.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Transfer objects registered by this screen are dropped only on destroy, so they stay
        // readable across pauses.
        releaseCache();
    }

    protected void initViews() {

    }

    protected void initData() {

    }

    protected void readIntentExtras() {
    }

    protected void readExtraObjects() {
    }

    /**
     * Sets the window's translucent-status flag when true and clears it when false.
     */
    public void setStatusBarTransparent(boolean transparent) {
        if (transparent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent, so the XML root's own layout params are ignored and the
        // MATCH_PARENT params below are used.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // A second call adds a second content view and inflates a fresh title bar, so earlier
        // title and button settings are lost; backClickListener is the only setting that carries
        // over.
        contentView = view;
        contentContainer.addView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is the action bar (for the options items); the title bar shows the title.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarLine = findViewById(R.id.toolbar_line);

        // initTitleBar must run before setCustomTitleBar, which adds the freshly inflated
        // titleBarView to the toolbar.
        initTitleBar();
        setCustomTitleBar(titleBarView);
        // Mode 2 is applied last. A setToolbarMode call made before setContentView does nothing,
        // because the buttons are still null then.
        setToolbarMode(2);
    }

    @Override
    public void setTitle(int titleId) {
        // Before setContentView, titleView is null and the title is dropped, not stored for later.
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected PermissionHelper permissionHelper;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are forwarded only after requestPermissions has created the helper.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns null until getStateLayout first creates the default factory.
     */
    public in.srain.cube.views.ptr.state.StateViewFactory getStateHelper() {
        return stateHelper;
    }

    /**
     * 获取stateView
     */
    public StateLayout getStateLayout() {
        // Created on the first call and added at full size to the content container on top of the
        // content view; later calls reuse it.
        if (stateLayout == null) {
            stateLayout = new StateLayout(this);
            if (stateHelper == null) {
                stateHelper = new in.srain.cube.views.ptr.state.DefaultStateViewFactory(this);
            }
            stateLayout.setStateHelper(stateHelper);
            contentContainer.addView(stateLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Raised on every call, so it stays above views added to the container after it was
        // created.
        stateLayout.bringToFront();
        return stateLayout;
    }

    // 1: 无返回键, 2: 仅返回键, 3: 返回键+右按钮, 4: 返回键+左右按钮
    public void setToolbarMode(int mode) {
        // A mode outside 1 to 4 changes nothing.
        switch (mode) {
            case 1:
                setBackVisible(false);
                setLeftButtonVisible(false);
                setRightButtonVisible(false);
                break;
            case 2:
                setBackVisible(true);
                setLeftButtonVisible(false);
                setRightButtonVisible(false);
                break;
            case 3:
                setBackVisible(true);
                setLeftButtonVisible(false);
                setRightButtonVisible(true);
                break;
            case 4:
                setBackVisible(true);
                setLeftButtonVisible(true);
                setRightButtonVisible(true);
                break;
        }
    }

    /**
     * 设置自定义toolbar样式
     */
    public void setCustomTitleBar(View customView) {
        // Clears everything in the toolbar. The back, title and button fields still point into the
        // default title bar, so once another view is set, their setters act on views that are no
        // longer shown.
        toolbar.removeAllViews();
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        toolbar.addView(customView, params);
    }

    /**
     * 设置toolbar是否可见
     */
    public void setToolbarVisible(boolean visible) {
        if (toolbar != null) {
            if (visible) {
                toolbar.setVisibility(View.VISIBLE);
                // The divider line follows the toolbar's visibility.
                toolbarLine.setVisibility(View.VISIBLE);
            } else {
                toolbar.setVisibility(View.GONE);
                toolbarLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置toolbar line是否可见
     */
    public void setTitleLineVisible(boolean visible) {
        if (toolbar != null) {
            if (visible) {
                toolbarLine.setVisibility(View.VISIBLE);
            } else {
                toolbarLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置右侧购物车
     */
    public void setCartButton() {
        if (rightButton != null) {
            // Styles the right button as a cart: icon background, red text pushed down by a top
            // padding, and a click that opens the cart. setRightText later resets the padding and
            // the text color but keeps the background and the listener.
            rightButton.setBackgroundResource(R.drawable.home_icon_cart);
            rightButton.setTextColor(getResources().getColor(R.color.red));
            rightButton.setPadding(0, getResources().getDimensionPixelSize(R.dimen.action_bar_cart_text_padding_top), 0, 0);
            rightButton.setOnClickListener(new CartClickListener(this));
        }
    }

    public void setCartCount(int count) {
        // Passes rightButton as it is; the field is null before setContentView.
        CartManager.setCartCount(rightButton, count);
    }

    public void setBackVisible(boolean visible) {
        if (backButton != null) {
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLeftButtonVisible(boolean visible) {
        if (leftButton != null) {
            leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setLeftButtonBackground(int resId) {
        if (leftButton != null) {
            leftButton.setBackgroundResource(resId);
        }
    }

    public void setLeftButtonClickListener(View.OnClickListener listener) {
        if (leftButton != null) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setRightButtonVisible(boolean visible) {
        if (rightButton != null) {
            rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setRightTextRes(int resId) {
        setRightText(getResources().getString(resId));
    }

    public void setRightText(String text) {
        if (rightButton != null) {
            rightButton.setText(text);
            rightButton.setTextColor(getResources().getColor(R.color.actionbar_title_text));
            rightButton.setPadding(0, 0, 0, 0);
        }
    }

    public void setRightButtonBackground(int resId) {
        if (rightButton != null) {
            rightButton.setBackgroundResource(resId);
        }
    }

    public void setRightButtonTextColor(int color) {
        if (rightButton != null) {
            rightButton.setTextColor(color);
        }
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        // Stored as well as applied, so a title bar that setContentView inflates later also gets
        // it.
        backClickListener = listener;
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void showToast(int textId) {
        showToastWithDuration(textId, Toast.LENGTH_SHORT);
    }

    public void showToastWithDuration(int textId, int duration) {
        Toast.makeText(this, textId, duration).show();
    }

    public void hideLoading() {
        // hideLoading and dismissLoading both just dismiss the same dialog.
        loadingView.dismiss();
    }

    public void showLoading(boolean isCancelable) {
        // Each show variant passes isFinishing() along with the request.
        loadingView.showOrPost(isCancelable, isFinishing());
    }

    public void showLoadingRes(int resId) {
        String message = getString(resId);
        // The resource and string variants without a flag call showDelayed; the WithFlag variants
        // call showDelayedCancelable with the caller's choice.
        loadingView.showDelayed(message, isFinishing());
    }

    public void showLoadingResWithFlag(int resId, boolean isCancelable) {
        String message = getString(resId);
        loadingView.showDelayedCancelable(message, isCancelable, isFinishing());
    }

    public void showLoadingMessage(String message) {
        loadingView.showDelayed(message, isFinishing());
    }

    public void showLoadingMessageWithFlag(String message, boolean isCancelable) {
        loadingView.showDelayedCancelable(message, isCancelable, isFinishing());
    }

    public void dismissLoading() {
        loadingView.dismiss();
    }

    /**
     * The showProgress, showLoadingDialog and dismissProgress methods below only forward to the
     * loading methods above; showProgress() with no argument is cancelable.
     */
    public void showProgress() {
        showLoading(true);
    }

    public void showProgress(String message) {
        showLoadingMessage(message);
    }

    public void showProgress(int resId) {
        showLoadingRes(resId);
    }

    public void showLoadingDialog(int resId) {
        showLoadingRes(resId);
    }

    public void showLoadingDialog(String message) {
        showLoadingMessage(message);
    }

    public void dismissProgress() {
        dismissLoading();
    }

    public void addCacheKey(String key) {
        // Duplicates are kept, so such a key is removed more than once in releaseCache.
        cacheKeys.add(key);
    }

    /**
     * The TransferKey comes from the intent under the given key. The cache bucket key is read once
     * from uuidKey and then reused. The cast is unchecked, so a mismatched T fails with
     * ClassCastException at the caller's use site.
     */
    protected final <T> T getExtraObject(String key) {
        TransferKey transferKey = (TransferKey) getIntent().getSerializableExtra(key);
        // A subclass may set extraKey before the first call; in that case the intent's uuid extra
        // is never read.
        if (extraKey == null) {
            extraKey = getIntent().getStringExtra(IntentBuilder.uuidKey);
        }
        return (T) TransferCache.get(extraKey, transferKey);
    }

    public void requestPermissions(int requestCode, String[] permissions, PermissionCallback callback) {
        // Created on the first request and kept for the activity's life, so
        // onRequestPermissionsResult can reach it.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }
        permissionHelper.requestPermissions(requestCode, permissions, callback);
    }

    private void initTitleBar() {
        // Inflated without a parent, then attached by setCustomTitleBar with MATCH_PARENT params.
        titleBarView = getLayoutInflater().inflate(R.layout.view_toolbar_title, null);
        backButton = (ImageView) titleBarView.findViewById(R.id.toolbar_back);
        titleView = (TextView) titleBarView.findViewById(R.id.toolbar_title);
        leftButton = (TextView) titleBarView.findViewById(R.id.toolbar_left_button);
        rightButton = (TextView) titleBarView.findViewById(R.id.toolbar_right_button);
        // Installs the current backClickListener, which is the finishing listener unless
        // setBackClickListener ran earlier.
        backButton.setOnClickListener(backClickListener);
    }

    private in.srain.cube.views.ptr.state.StateViewFactory stateHelper;
    /**
     * Cache bucket key for getExtraObject, filled from the intent's uuid extra on first use.
     */
    protected String extraKey;

    private void releaseCache() {
        // Runs from onDestroy; an empty list removes nothing.
        for (String key : cacheKeys) {
            TransferCache.remove(key);
        }
    }
}
