/*
 * Hosts the app's five main pages in a ViewPager driven by a bottom tab bar, with one title bar
 * above them whose buttons are wired here. onCreate finds the views and attaches the pager's
 * TabsAdapter. It then adds the tabs, selects the one named by the "tab" extra, registers on the
 * default EventBus, and starts the home load, the categories request and the theme load; it may
 * also show the missing-permission dialog. Other screens reach it through the static start
 * helpers, and with the clear-top flags an existing instance gets the intent in onNewIntent
 * instead of a new one being made. Events posted from elsewhere switch tabs, hide the bars, mark
 * the new-actions tab or react to an ended session, all on the main thread.
 */
package com.netease.vstore.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.service.network.RequestCallback;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.AreaInfo;
import com.netease.service.protocol.meta.VersionInfo;
import com.netease.service.request.RequestFactory;
import com.netease.util.PermissionUtils;
import com.netease.util.VersionUpdateHelper;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.ClearEvent;
import com.netease.vstore.eventbus.events.CountEvent;
import com.netease.vstore.eventbus.events.FlagEvent;
import com.netease.vstore.eventbus.events.PositionEvent;
import com.netease.vstore.fragment.DiscoverFragment;
import com.netease.vstore.fragment.FragmentCategory;
import com.netease.vstore.fragment.FragmentHome;
import com.netease.vstore.fragment.FragmentHomeMyself;
import com.netease.vstore.fragment.FragmentHomeTabs;
import com.netease.vstore.helper.VstoreLinkRouter;
import com.netease.vstore.theme.ThemeManager;
import com.netease.vstore.view.HomeTabNavigationBar;
import com.neteaseyx.paopao.R;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 首页: five tabs (home, new actions, discover, category, myself) under one title bar. A
 * "scheme_url" extra is routed through VstoreLinkRouter once the home screen is up.
 */
public class ActivityHome extends BaseToolbarActivity implements IEventSubscriberMain {
    /**
     * Intent extra holding the tab index to open; onCreate reads it with a default of 0, and
     * onNewIntent reads it only when it is present.
     */
    private static final String EXTRA_TAB = "tab";
    /**
     * Boolean extra asking for the missing-permission dialog; onCreate shows the dialog only if
     * some permission is still denied.
     */
    private static final String EXTRA_PERMISSION_TOAST = "permission_toast";

    public View noticeDeer;
    /**
     * Last index passed to selectTab; onResume overwrites it with currentTab.
     */
    public int tabIndex;

    String pendingTag;
    TextView recmKeyText;
    int cachedTabIndex;
    ViewPager viewPager;
    /**
     * Starts at -1; onResume and the ClearEvent handler re-select the my tab only when this equals
     * 4.
     */
    int currentTab = -1;
    TabsAdapter pagerAdapter;
    View homeTipView, titleBackButton, categoryTitle, settingsButton, helpButton, cartEntrance, searchBar, titleBar, tabBar;
    ImageView titleLeftButton;
    TextView titleText;
    View.OnClickListener scanClickListener, searchClickListener, serviceClickListener;
    Dialog permissionDialog;
    RequestCallback<AreaInfo> timestampCallback = new HomeAreaSyncCallback(this);
    RequestCallback<VersionInfo> pingCallback = new HomeVersionCallback(this);
    private HomeTabNavigationBar tabNavigationBar;
    private View titleDivider;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityHome.class));
    }

    /**
     * Brings home to the front at the given tab: CLEAR_TOP finishes the screens above an existing
     * home, and SINGLE_TOP hands that instance the intent through onNewIntent rather than creating
     * a new one.
     */
    public static void startAtTab(Context context, int tab) {
        Intent intent = new Intent(context, ActivityHome.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same flags as startAtTab but with no tab extra, so onNewIntent leaves the current tab as it
     * is.
     */
    public static void startClearTop(Context context) {
        Intent intent = new Intent(context, ActivityHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Opened after the permission screen: home tells the user once which permissions are still
     * missing. isDirectlyFromCreate is true when at least one permission was granted there.
     */
    public static void startWithPermissionToast(Context context, boolean isDirectlyFromCreate) {
        Intent intent = new Intent(context, ActivityHome.class);
        // The extra is the inverse of the argument: true from create (something was granted)
        // stores false and shows no dialog, while false stores true and asks onCreate for it.
        intent.putExtra(EXTRA_PERMISSION_TOAST, !isDirectlyFromCreate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The home screen draws its own title bar (home_title_bar), so the shared toolbar is
        // hidden.
        setToolbarVisible(false);

        titleBar = findViewById(R.id.home_title_bar);
        titleLeftButton = (ImageView) findViewById(R.id.title_left_btn);
        titleBackButton = findViewById(R.id.title_back_btn);
        titleText = (TextView) findViewById(R.id.title_text);
        searchBar = findViewById(R.id.title_search_bar);
        recmKeyText = (TextView) findViewById(R.id.title_search_text);
        categoryTitle = findViewById(R.id.title_category);
        cartEntrance = findViewById(R.id.title_cart_entrance);
        helpButton = findViewById(R.id.title_right_second_btn);
        settingsButton = findViewById(R.id.title_right_third_btn);
        titleDivider = findViewById(R.id.title_divider);
        homeTipView = findViewById(R.id.home_tip);
        noticeDeer = findViewById(R.id.home_notice_icon);
        viewPager = (ViewPager) findViewById(R.id.home_view_pager);
        tabNavigationBar = (HomeTabNavigationBar) findViewById(R.id.home_tab_bar);
        // tabBar and tabNavigationBar are the same view; tabBar is the plain View handle that the
        // FlagEvent handler hides and shows.
        tabBar = tabNavigationBar;

        // Scanning goes through the camera permission screen before anything else.
        scanClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCameraPermissionRequest.start(ActivityHome.this);
            }
        };
        searchClickListener = new HomeSearchClickListener(this);
        serviceClickListener = new ContactServiceClickListener(this);
        searchBar.setOnClickListener(searchClickListener);
        // One shared listener instance serves the cart, help and settings buttons.
        View.OnClickListener titleClickListener = new HomeTitleClickListener(this);
        cartEntrance.setOnClickListener(titleClickListener);
        helpButton.setOnClickListener(titleClickListener);
        settingsButton.setOnClickListener(titleClickListener);

        pagerAdapter = new TabsAdapter(getSupportFragmentManager());
        // With 5 pages, a limit of 4 keeps all five pages instantiated whichever one is current,
        // so switching tabs does not rebuild fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));

        // The session object serves as the theme manager, both for the tab icons and for loadTheme
        // below.
        ThemeManager themeManager = VstoreApp.getInstance().getSession();
        tabNavigationBar.addTab(0, R.string.home_tab_home, R.drawable.home_tab_home_selector, themeManager, "home");
        tabNavigationBar.addTab(1, R.string.home_tab_new, R.drawable.home_tab_new_selector, themeManager, "new");
        tabNavigationBar.addTab(2, R.string.home_tab_discover, R.drawable.home_tab_discover_selector, themeManager, "discover");
        tabNavigationBar.addTab(3, R.string.home_tab_category, R.drawable.home_tab_category_selector, themeManager, "category");
        tabNavigationBar.addTab(4, R.string.home_tab_myself, R.drawable.home_tab_myself_selector, themeManager, "myself");
        tabNavigationBar.setTabSelectedListener(new HomeTabSelectListener(this));
        tabNavigationBar.setCurrentTab(getIntent().getIntExtra(EXTRA_TAB, 0));
        // Called directly, before registering on the bus, so a new-actions flag saved in
        // preferences marks tab 1 at start.
        if (AppPrefs.hasNewAction(this)) {
            onEventMainThread(new CountEvent(2));
        }

        // Registered only after every view exists, because the handlers below touch the title bar,
        // the tab bar and the pager.
        EventBus.getDefault().register(this);
        new HomeLoadTask(this).execute();
        RequestFactory.getInstance().sendChangeRequest(new HomeCategoriesCallback(this), null);
        themeManager.loadTheme(this);

        ArrayList<String> deniedPermissions = PermissionUtils.getDeniedPermissions(this);
        // The dialog needs both the extra and at least one denied permission; a null list counts
        // as none denied.
        if (getIntent().getBooleanExtra(EXTRA_PERMISSION_TOAST, false)
                && deniedPermissions != null && deniedPermissions.size() > 0) {
            permissionDialog = new Dialog(this);
            permissionDialog.setContentView(R.layout.view_permission_dialog);
            permissionDialog.findViewById(R.id.permission_dialog_ok).setOnClickListener(new HomeDialogDismissListener(this));
            permissionDialog.show();
        }
        // A link in the launching intent is routed only after the tabs and pager are set up.
        routeLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent rather than the one that created
        // the activity.
        setIntent(intent);
        // Only an explicit tab extra changes tabs, so startClearTop keeps the tab the user was on.
        if (intent.hasExtra(EXTRA_TAB)) {
            selectTab(intent.getIntExtra(EXTRA_TAB, 0));
        }
        routeLink(intent);
    }

    /**
     * Routes a "scheme_url" extra once; an empty or absent value does nothing.
     */
    private void routeLink(Intent intent) {
        String url = intent.getStringExtra("scheme_url");
        if (!TextUtils.isEmpty(url)) {
            // Removed before routing so that a later pass over the same intent object does not
            // open the link a second time.
            intent.removeExtra("scheme_url");
            new VstoreLinkRouter(url).navigate(this);
        }
    }

    /**
     * Public because FragmentHome calls it directly when its navigator grid opens and closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        tabIndex = currentTab;
        // The my tab's title bar follows the login state, which a screen on top may have changed.
        if (currentTab == 4) {
            selectTab(4);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching views that are being torn down; a dialog
        // still showing on a destroyed activity would leak its window.
        EventBus.getDefault().unregister(this);
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Lets any screen switch home to a given tab by posting a PositionEvent.
     */
    public void onEventMainThread(PositionEvent event) {
        selectTab(event.position);
    }

    /**
     * FragmentHome posts true when its navigator grid opens over the page and false when it closes.
     */
    public void onEventMainThread(FlagEvent event) {
        int visibility = event.flag ? View.GONE : View.VISIBLE;
        titleBar.setVisibility(visibility);
        tabBar.setVisibility(visibility);
    }

    /**
     * A push of new actions (count 2) marks the new-actions tab; FragmentHomeTabs reloads when it
     * is shown marked, and clears the mark.
     */
    public void onEventMainThread(CountEvent event) {
        if (event.count == 2) {
            // Shows the tip view inside tab 1; any count other than 2 is ignored here.
            tabNavigationBar.findTabView(1, R.id.home_tabview_tip).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The session ended on the server (codes 201/202): the local account goes with it.
     */
    public void onEventMainThread(ClearEvent event) {
        // After the session is dropped, re-selecting tab 4 redraws the my tab for the logged-out
        // state.
        VstoreApp.getInstance().onSessionExpired();
        if (currentTab == 4) {
            selectTab(4);
        }
    }

    public void showTitleDivider(boolean show) {
        titleDivider.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * A negative index gives null, an index of 5 or more throws from the array, and a page not yet
     * created gives null.
     */
    public Fragment getFragmentAt(int index) {
        return index < 0 ? null : pagerAdapter.getFragment(index);
    }

    /**
     * The tab bar performs the switch; tabIndex only records the requested index.
     */
    public void selectTab(int index) {
        tabNavigationBar.setCurrentTab(index);
        tabIndex = index;
    }

    static class TabsAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by pager position and filled as pages are instantiated; an entry stays null
         * until its page has been created.
         */
        private final Fragment[] fragments = new Fragment[5];
        private Fragment currentFragment;

        TabsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return FragmentHome.newInstance();
                case 1:
                    return FragmentHomeTabs.newInstance();
                case 2:
                    return DiscoverFragment.newInstance();
                case 3:
                    return FragmentCategory.newInstance();
                default:
                    return FragmentHomeMyself.newInstance();
            }
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            // The base class may return a fragment that the FragmentManager restored instead of
            // one from getItem, so the array stores whatever it returns.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public void setPrimaryItem(android.view.ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // The pager calls this with the page it is showing, so currentFragment tracks the page
            // in front.
            currentFragment = (Fragment) object;
        }

        @Override
        public int getCount() {
            // The page count is fixed at the array's length, 5.
            return fragments.length;
        }

        Fragment getFragment(int index) {
            return fragments[index];
        }

        Fragment getCurrentFragment() {
            return currentFragment;
        }

        FragmentHome getHomeFragment() {
            // The cast holds because getItem places FragmentHome at position 0; the result is null
            // until that page is created.
            return (FragmentHome) fragments[0];
        }
    }
}
