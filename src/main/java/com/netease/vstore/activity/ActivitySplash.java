/*
 * Shows the launch screen full screen with logging switched off, issues a base request when
 * needed, and loads the first stored banner image at full screen size. A SplashDelayedRunnable is
 * posted 2000 ms after creation. onSplashFinished opens the welcome guide once; otherwise it shows
 * the ad layout and arms a 5000 ms timeout, or goes home. goHome sends the user to a permission
 * request screen while permissions are denied and the request is not recorded as done, and it
 * finishes the splash in every case.
 */
package com.netease.vstore.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.netease.common.log.AppLogger;
import com.netease.service.db.dao.BannerDao;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.BannerImage;
import com.netease.service.request.RequestFactory;
import com.netease.util.PermissionUtils;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.app.AppConfig;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个页面用于显示Splash页面
 * 有两种情况：根据条件确定是否加载广告页图片
 * 1.本地没有广告图片
 * -> 直接navigate到主页
 * 2.本地有广告图片
 * -> 展示图片并延时跳转主页
 */
public class ActivitySplash extends BaseToolbarActivity {
    private ViewGroup container;
    private View adLayout;
    private LoadingImageView adImage;
    private View copyrightView;
    /**
     * Delay before the SplashDelayedRunnable posted in onCreate runs.
     */
    private final int delayMs = 2000;
    /**
     * Delay before the timeout runnable runs once the ad layout is shown.
     */
    private final int skipDelayMs = 5000;

    private Handler handler;
    View titleTextView;
    View titleLogoView;
    Animator flipOutAnimator;
    Animator flipInAnimator;
    /**
     * Read by onSplashFinished to choose between showing the ad layout and going straight home;
     * while false, no ad is shown.
     */
    boolean hasStartPictures = false;
    boolean splashDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_layout);

        //隐藏titlebar,状态栏；
        setToolbarVisible(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //关闭日志
        AppLogger.enabled = false;


        initTitleBar();

        AppPrefs.setNeedShowNoticeList(VstoreApp.getInstance().getBaseContext(), true);

        new Handler().postDelayed(new SplashDelayedRunnable(this), delayMs);

        LoadingHelper.startLoading();


        // Issues the base request when the stored first value is empty or the stored server domain
        // no longer matches AppConfig.baseUrl.
        if (TextUtils.isEmpty(AppPrefs.getBlankValueFirst(this)) || !AppConfig.baseUrl.equals(AppPrefs.getServerDomain(this))) {
            RequestFactory.getInstance().createBaseRequest();
        }

        loadBanner();

    }

    //初始化控件
    private void initTitleBar() {
        adImage = (LoadingImageView) findViewById(R.id.splash_ad_img);
        adImage.setPlaceholderImage(0);
        findViewById(R.id.splash_ad_btn).setOnClickListener(new SplashSkipClickListener(this));

        titleTextView = findViewById(R.id.title_text);
        titleLogoView = findViewById(R.id.title_logo);

        container = (ViewGroup) findViewById(R.id.container);
        adLayout = findViewById(R.id.splash_ad_layout);
        copyrightView = findViewById(R.id.coppy_right);

        releaseCache();


    }

    /**
     * Creates the main-thread handler and both flip animators only on the first call, detected by
     * flipOutAnimator being null, then posts delayedStart on every call.
     */
    private void releaseCache() {
        if (flipOutAnimator == null) {
            handler = new Handler(Looper.getMainLooper());
            flipOutAnimator = AnimatorInflater.loadAnimator(this, R.animator.anim_flip_left_out2);
            flipInAnimator = AnimatorInflater.loadAnimator(this, R.animator.anim_flip_right_in);
        }
        // delayedStart is a field initializer, which runs before onCreate, so it is already set
        // here even though it is declared lower in the class.
        handler.post(delayedStart);
    }

    /**
     * Only the first stored banner is used, and only when its image URL is non-empty; the image is
     * sized to the full screen.
     */
    private void loadBanner() {
        List<BannerImage> dataList = new BannerDao().getBanners();
        if (dataList != null && dataList.size() > 0) {
            BannerImage banner = dataList.get(0);
            if (banner != null && !TextUtils.isEmpty(banner.imageUrl)) {

                int width = DisplayUtils.getScreenWidth(this);
                int height = DisplayUtils.getScreenHeight(this);

                adImage.setImageSize(width, height);
                adImage.loadImage(banner.imageUrl, width, height, new SplashImageLoadListener(this));

                adImage.setOnClickListener(new SplashBannerClickListener(this, banner));
            }
        }
    }

    //在splash页结束时
    final void onSplashFinished() {
        // The guide takes precedence over ads and home; its flag is cleared so it appears only
        // once.
        if (AppPrefs.isNeedGuideV2(this)) {
            ActivityWelcome.start(this);
            AppPrefs.setNeedGuideV2(this, false);
            finish();
            return;
        }
        if (hasStartPictures) {
            showStartPictures();
            new Handler().postDelayed(new SplashTimeoutRunnable(this), skipDelayMs);
        } else {
            goHome();
        }

    }

    private final Runnable delayedStart = new SplashAnimateRunnable(this);

    private void showStartPictures() {
        LoadingHelper.showTip("Loding", "ToStartPictures");
        container.setVisibility(View.GONE);
        adLayout.setVisibility(View.VISIBLE);
        copyrightView.setVisibility(View.GONE);
    }

    final void goHome() {
        // A stored "permisison_req_done" flag skips the check; otherwise home opens only when no
        // permission is denied.
        if (AppPrefs.getBoolean2(this, "permisison_req_done", false)) {
            ActivityHome.start(this);
        } else {
            ArrayList<String> permissions = PermissionUtils.getDeniedPermissions(this);
            if (permissions == null || permissions.size() == 0) {
                ActivityHome.start(this);
            } else {
                ActivityPermissionRequest.start(this, permissions);
            }
        }
        // The splash finishes in every branch, so back does not return to it.
        finish();
    }



}
