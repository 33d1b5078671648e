/*
 * Shows a row of category tabs over a set of child pages, plus a grid panel that holds the same
 * tab names and can be reordered. onCreateView wires the views, shows a loading state and calls
 * sortCallback. populateNavigators then rebuilds the tabs from a list of names; the Sort, Type and
 * Target lists stored in PreferenceUtil line up with those names by index. collapseTo closes the
 * grid and, when its order differs from the cached Name list, stores the new order and rebuilds
 * the tabs. HomePagerAdapter picks a page fragment from each navigator's type and target and
 * records the page on screen, and show, hide and activity results are passed to that page.
 */
package com.netease.vstore.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.NavigatorListResult;
import com.netease.service.protocol.meta.NavigatorVO;
import com.netease.util.common.PreferenceUtil;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.adapter.DraggableGridAdapter;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.IndexEvent;
import com.netease.vstore.helper.OneTimeLoginAction;
import com.netease.vstore.view.CustomViewPager;
import com.netease.vstore.view.DraggableGridViewPager;
import com.netease.vstore.view.SlidingTabLayout;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentHome extends BaseFragment implements IEventSubscriberMain,CategoryPageLifecycle {

    /**
     * Defaults to 1 and is read and written only through getSelectedIndex and setSelectedIndex.
     */
    int selectedIndex = 1;

    boolean dirty = false;

    boolean loaded = false;

    PtrFrameLayout ptrFrame;

    SlidingTabLayout tabLayout;

    CustomViewPager titleViewPager;

    View titleBar;

    ImageView dropdownIcon;

    ImageView pullUpIcon;

    DraggableGridViewPager gridPager;

    DraggableGridAdapter<String> gridAdapter;

    HomePagerAdapter pagerAdapter;

    OneTimeLoginAction sortCallback = new HomeStateCallback(this);

    boolean networkFailed;

    boolean loadFailed;

    /**
     * types, sorts and targets are parallel lists: entry i of each belongs to the tab name at the
     * same index i in populateNavigators.
     */
    List<String> types = new ArrayList<>();

    List<String> sorts = new ArrayList<>();

    List<String> targets = new ArrayList<>();

    /**
     * Tab order last stored under the "Name" preference; collapseTo reloads it and compares it
     * with the grid order.
     */
    List<String> names = new ArrayList<>();

    /**
     * Compared with each name in populateNavigators; the matching index becomes the page to return
     * to after a reorder.
     */
    String currentName;

    /**
     * Maps a tab name to its NavigatorVO. It is filled in the cached branch of populateNavigators
     * and read in the reorder branch, which needs every name it is given to be a key here.
     */
    HashMap navigatorMap = new HashMap<>();

    public FragmentNoticeList noticeList;

    private String statis;

    Context context;

    private View.OnClickListener clickListener2 = new ExpandClickListener(this);

    public static FragmentHome newInstance() {
        return new FragmentHome();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the PreferenceUtil and resource calls below. It is set before onCreateView,
        // which passes it to the pager adapter.
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "statis" argument is passed on to HomePagerAdapter, which hands it only to
            // HomeFragment2 pages.
            statis = bundle.getString("statis");
        }
        // Registered here and unregistered in onDestroy(); keep the two calls paired so the same instance
        // is removed.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_top, container, false);
        // The notice list goes into R.id.notice_list through the activity's fragment manager, not
        // the child manager, and it is replaced each time the view is created.
        noticeList = new FragmentNoticeList();
        android.support.v4.app.FragmentTransaction ft1 = getActivity().getSupportFragmentManager().beginTransaction();
        ft1.replace(R.id.notice_list, noticeList);
        ft1.commit();
        ptrFrame = (PtrFrameLayout) root.findViewById(R.id.ptr);
        tabLayout = (SlidingTabLayout) root.findViewById(R.id.tab_layout);
        titleViewPager = (CustomViewPager) root.findViewById(R.id.title_viewpager);
        View textView = root.findViewById(R.id.textView);
        gridPager = (DraggableGridViewPager) root.findViewById(R.id.draggable_grid_view_pager);
        dropdownIcon = (ImageView) root.findViewById(R.id.dropdown);
        titleBar = root.findViewById(R.id.title_bar);
        pullUpIcon = (ImageView) root.findViewById(R.id.pull_up);
        View shapImageView = root.findViewById(R.id.shap_gradually);

        // The adapter starts with no navigators, so getCount is 0 until addNavigator runs.
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), context, statis);

        // Raises the tab strip and the gradient view above their siblings so that the pages do not
        // cover them.
        tabLayout.bringToFront();
        shapImageView.bringToFront();
        tabLayout.setSelectedIndicatorColors(Color.parseColor("#333333"));
        tabLayout.setCustomTabView(R.layout.item_home_tab_title, R.id.tab_title);
        // The text view, the pull-up icon and the title bar all share one click listener.
        textView.setOnClickListener(clickListener2);
        pullUpIcon.setOnClickListener(clickListener2);
        titleBar.setOnClickListener(clickListener2);
        // collapseTo reuses this interpolator, so collapseTo must not run before onCreateView.
        interpolator = new AccelerateDecelerateInterpolator();
        // The grid starts empty and gets its names from the cached branch of populateNavigators.
        gridAdapter = new DraggableGridAdapter<>(getActivity(), 0);
        gridPager.setBackgroundResource(R.color.white);
        gridPager.setAlpha(0.95f);
        gridPager.setAdapter(gridAdapter);
        gridPager.setOnItemClickListener(new NavItemClickListener(this));

        gridPager.setOnItemLongClickListener(new NavItemLongClickListener(this));

        // pageChangeListener is a field initializer, so it is already set when this runs, even
        // though it is declared further down.
        titleViewPager.addOnPageChangeListener(pageChangeListener);

        in.srain.cube.views.ptr.state.DefaultStateViewFactory factory = new in.srain.cube.views.ptr.state.DefaultStateViewFactory(getActivity());

        ptrFrame.setStateHelper(factory);

        // The loading state is shown before sortCallback.onRetry is called.
        ptrFrame.showLoading();

        sortCallback.onRetry();

        ptrFrame.setRefreshListener(new HomeRefreshHandler(this));

        titleViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PaddingLayoutListener(this));

        // Links the tab pager to the pull-to-refresh frame that wraps it.
        titleViewPager.setPtrParent(ptrFrame);

        return root;
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new NavPageChangeListener(this);

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // primaryItem is private to the nested adapter class, but Java lets the enclosing class
        // read it.
        if (pagerAdapter != null && titleViewPager != null) {
            // Passes the result on to the page currently shown. Nothing is forwarded when no page
            // is shown yet.
            android.support.v4.app.Fragment currentFragment = pagerAdapter.primaryItem;
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);

    }

    /**
     * Only IndexEvent is acted on; any other event type is ignored.
     */
    public void onEventMainThread(Object event) {
        if (event != null) {
            if (event instanceof IndexEvent) {
                IndexEvent indexEvent = (IndexEvent) event;
                selectByType(indexEvent.index);
            }
        }
    }

    /**
     * Fragment间切换回调
     */
    @Override
    public void onShow(){
        // Needs pagerAdapter, which is created in onCreateView. A null primaryItem fails every
        // instanceof check, so nothing is forwarded, and HomeFragment2 or web-view pages are not
        // notified.
        if(pagerAdapter.getCount() != 0){
            android.support.v4.app.Fragment current = pagerAdapter.primaryItem;
            if(current instanceof HomeFragment){
                ((HomeFragment) current).onShow();
            }else if(current instanceof FragmentHomeStatis){
                ((FragmentHomeStatis) current).onShow();
            }else if(current instanceof TargetHomeFragment){
                ((TargetHomeFragment) current).onShow();
            }
        }
    }

    @Override
    public void onLoad(){

    }

    @Override
    public void onHide(){
        // Mirrors onShow with the same precondition and the same three page types.
        if(pagerAdapter.getCount() != 0){
            android.support.v4.app.Fragment current = pagerAdapter.primaryItem;
            if(current instanceof HomeFragment){
                ((HomeFragment) current).onHide();
            }else if(current instanceof FragmentHomeStatis){
                ((FragmentHomeStatis) current).onHide();
            }else if(current instanceof TargetHomeFragment){
                ((TargetHomeFragment) current).onHide();
            }
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getItemCount() {
        // Returns the grid adapter's selected position, not a count, and 0 before the grid exists.
        return this.gridAdapter != null ? this.gridAdapter.getSelectedPosition() : 0;
    }

    AccelerateDecelerateInterpolator interpolator;

    /**
     * Closes the grid and selects tab index. The reorder check runs only when "isNotLongClick" is
     * stored as false. Example: cached Name [A,B,C] and grid [A,C,B] differ at i=1, so
     * "isNotSorted" becomes false, the grid order is saved and the tabs are rebuilt. If the orders
     * match, setCurrentItem(index) is called.
     */
    public void collapseTo(int index) {
        ((ActivityHome) getActivity()).onResume();
        // Turns the dropdown icon back over 500 ms; setFillAfter keeps it at its final angle.
        Animation reverseAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate2);
        reverseAnim.setInterpolator(interpolator);
        reverseAnim.setDuration(500);
        reverseAnim.setFillAfter(true);
        dropdownIcon.startAnimation(reverseAnim);
        tabLayout.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.GONE);
        gridPager.setVisibility(View.GONE);
        pullUpIcon.setVisibility(View.GONE);

        /**
         * 将所选顺序缓存到内存中
         **/
        if (!PreferenceUtil.getBoolean(context, "isNotLongClick", true)) {

            /**
             * 获取顶部菜单顺序缓存
             **/
            names = PreferenceUtil.getStringList(context, "Name");
            // Records whether "isNotSorted" was already false before the flag is reset to true
            // below.
            boolean isSort = false;

            /**
             * 判断Vp_Item是否按照顶部菜单顺序排序
             */
            if (!PreferenceUtil.getBoolean(context, "isNotSorted", true)) {
                isSort = true;
            }
            PreferenceUtil.putBoolean(context, "isNotSorted", true);

            /**
             * 判断Vp_Item是否改变顺序
             */
            for (int i = 0; i < names.size(); i++) {
                // Indexes the grid by the cached names, so the grid must hold at least
                // names.size() items.
                if (!names.get(i).equals(gridAdapter.getItems().get(i))) {
                    PreferenceUtil.putBoolean(context, "isNotSorted", false);
                    break;
                }
            }

            /**
             * 改变Vp_Item顺序  全局刷新
             */
            if (!PreferenceUtil.getBoolean(context, "isNotSorted", true)) {
                // Stores the new order under "Name" and rebuilds from navigatorMap rather than
                // from the cached lists.
                PreferenceUtil.putBoolean(context, "isNotRefresh", false);
                PreferenceUtil.putStringList(context, "Name", gridAdapter.getItems());
                populateNavigators(gridAdapter.getItems(), false);
            } else {
                if (isSort) {

                    /**
                     *重置菜单顺序定位
                     */
                    PreferenceUtil.putBoolean(context, "isNotSorted", false);
                    titleViewPager.setCurrentItem(index);
                } else {
                    if (!isSort) {
                        titleViewPager.setCurrentItem(index);
                    }
                }
            }
        } else {
            titleViewPager.setCurrentItem(index);
        }
    }

    /**
     * Index 14 selects the first page with type 1 and target "2"; index 13 selects the first page
     * with type 3 and target "1". Any other index leaves the page as it is. Example: pages of
     * type/target (1,"1"),(1,"2") with index 14 select page 1.
     */
    private void selectByType(int index) {
        if (titleViewPager != null && pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                if (1 == pagerAdapter.getType2(i)
                        && pagerAdapter.getTarget2(i).equals("2")
                        && 14 == index) {
                    titleViewPager.setCurrentItem(i);
                    return;
                }
                if (3 == pagerAdapter.getType2(i)
                        && pagerAdapter.getTarget2(i).equals("1")
                        && 13 == index) {
                    titleViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    void populateNavigators(List<String> cacheNames, boolean cacheRefresh) {
        // Hides the pull-to-refresh frame, then empties the adapter and the three parallel lists
        // before refilling them.
        ptrFrame.setVisibility(View.GONE);
        pagerAdapter.clear();
        sorts.clear();
        targets.clear();
        types.clear();
        // Index of the tab named by R.string.global_shopping; the last match wins and it stays 0
        // if no name matches.
        int selected = 0;

            if (cacheRefresh) {
                navigatorMap.clear();
                /**
                 * 获取底部菜单顺序缓存
                 **/
                sorts = PreferenceUtil.getStringList(context, "Sort");
                targets = PreferenceUtil.getStringList(context, "Target");
                types = PreferenceUtil.getStringList(context, "Type");

                /**
                 * 添加底部菜单顺序缓存
                 */
                for (int i = 0; i < cacheNames.size(); i++) {
                    String name = cacheNames.get(i);
                    // Appends to the grid; nothing in this method clears the grid first.
                    gridAdapter.add(name);
                    NavigatorVO navigator = new NavigatorVO();
                    navigator.setName(name);
                    navigator.setSort(Integer.parseInt(sorts.get(i)));
                    navigator.setType(Integer.parseInt(types.get(i)));
                    navigator.setTarget(targets.get(i));
                    navigatorMap.put(name, navigator);
                    int type = Integer.parseInt(types.get(i));
                    String target = targets.get(i);
                    addNavigator(type, target, name);

                    if (TextUtils.equals(currentName, name)) {

                    }

                    if (TextUtils.equals(context.getResources().getString(
                            R.string.global_shopping),name)) {
                        selected = i;

                    }
                }

                // Four columns and count / 4 rounded up rows: 7 items give 2 rows, 8 items give 2.
                gridPager.setRowCount((gridAdapter.getCount() + 3) / 4);
                gridPager.setColCount(4);
                // Setting the adapter again after it is filled makes the pager and tab strip
                // rebuild from the new navigator list.
                titleViewPager.setAdapter(pagerAdapter);
                tabLayout.setViewPager(titleViewPager);
                tabLayout.setGlobalItemPosition(selected);

            } else {

                // Index of currentName in the new order, left at 0 when no name matches.
                int vpOldItem = 0;
                for (int i = 0; i < cacheNames.size(); i++) {
                    String name = cacheNames.get(i);
                    // Every name must be a key in navigatorMap, because the entry is used without
                    // a null check.
                    NavigatorVO navigator = (NavigatorVO) navigatorMap.get(name);
                    sorts.add(navigator.sort + "");
                    types.add(navigator.type + "");
                    targets.add(navigator.target);
                    int type = navigator.type;
                    String target = navigator.target;
                    addNavigator(type, target, name);

                    if (TextUtils.equals(currentName, name)) {
                        vpOldItem = i;
                    }

                    if (TextUtils.equals(context.getResources().getString(
                            R.string.global_shopping), name)) {
                        selected = i;
                    }
                }

                // Saves the rebuilt lists so that the cached Sort, Type and Target follow the new
                // tab order.
                PreferenceUtil.putStringList(context, "Sort", sorts);
                PreferenceUtil.putStringList(context, "Type", types);
                PreferenceUtil.putStringList(context, "Target", targets);
                titleViewPager.setAdapter(pagerAdapter);
                tabLayout.setViewPager(titleViewPager);
                tabLayout.setGlobalItemPosition(selected);

                // The Handler is bound to the calling thread's Looper, so this branch must run on
                // a thread that has one, such as the main thread.
                final Handler handler = new Handler();
                // Jumps to page 0 at once; 10 ms later ScrollToPageRunnable is handed the old
                // page's new index.
                titleViewPager.setCurrentItem(0,true);
                handler.postDelayed(new ScrollToPageRunnable(FragmentHome.this,vpOldItem), 10);

            }

    }

    void addNavigator(int type, String target, String name) {
        // Creates the adapter on demand if the view has not built it yet.
        if(pagerAdapter == null){
            pagerAdapter = new HomePagerAdapter(getChildFragmentManager(),context,statis);
        }
        // Only type, target and name are set; sort is not copied into the page's navigator.
        NavigatorVO n = new NavigatorVO();
        n.setType(type);
        n.setTarget(target);
        n.setName(name);
        pagerAdapter.addNavigator(n);
    }

    public static class HomePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private final List<NavigatorVO> navigators = new ArrayList<>();

        private Context context;

        private String statis;

        public HomePagerAdapter(android.support.v4.app.FragmentManager fragmentManager, Context context, String statis) {
            super(fragmentManager);
            this.context = context;
            this.statis = statis;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return navigators.get(position).name;
        }

        /**
         * Updated on each setPrimaryItem call; onShow, onHide and onActivityResult use it to reach
         * the page on screen.
         */
        private android.support.v4.app.Fragment primaryItem;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            primaryItem = (android.support.v4.app.Fragment) object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getItemPosition(Object item) {
            // -2 is PagerAdapter.POSITION_NONE, so after a data change every existing page is
            // dropped and rebuilt instead of being reused.
            final int position = -2;
            return position;
        }

        /**
         * Example: type 1 with target "1" gives HomeFragment, "2" gives FragmentHomeStatis, "100"
         * or more gives TargetHomeFragment, and "3" to "99" gives null. Type 2 gives a web view
         * for the target, and type 3 with target "1" gives HomeFragment2.
         */
        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            BaseFragment fragment = null;
            if (navigators != null && !navigators.isEmpty()) {
                int type = navigators.get(position).type;
                String target = navigators.get(position).target;

                // For types 1 and 3 the target must parse as an int or this throws. For type 2 the
                // first check on type short-circuits, so a non-numeric URL target is never parsed.
                if (1 == type && 1 == Integer.parseInt(target)) {

                    fragment = HomeFragment.newInstance();

                } else if (1 == type && 2 == Integer.parseInt(target)) {

                    fragment = FragmentHomeStatis.newInstance();

                } else if (1 == type && 100 <= Integer.parseInt(target)) {
                    fragment = TargetHomeFragment.newInstance(target);
                } else if (2 == type) {
                    fragment = FragmentWapWebView.newInstance(target);
                } else if (3 == type && 1 == Integer.parseInt(target)) {
                    fragment = HomeFragment2.newInstance(context, new String[]{statis});
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return navigators.size();
        }

        /**
         * getType2 and getTarget2 take an index that must be below getCount().
         */
        public int getType2(int index) {
            return navigators.get(index).type;
        }

        public String getTarget2(int index) {
            return navigators.get(index).target;
        }

        public void addNavigator(NavigatorVO navigator) {
            navigators.add(navigator);
        }

        /**
         * Only empties the list; it does not notify the pager, which populateNavigators handles by
         * setting the adapter again.
         */
        public void clear() {
            if (navigators != null) {
                navigators.clear();
            }
        }
    }

    /**
     * A callback for navigator list results, built with a reference to this fragment.
     */
    RequestCallback<NavigatorListResult> navigatorCallback = new NavigatorCallback(this);

}
