/*
 * Shows one user's profile page: a pull-to-refresh RecyclerView whose HomePersonAdapter gets the
 * profile plus three favorites collections (posts, products, brands), with a tab strip above it to
 * switch between them. reloadAll sends the profile request and then three favorites requests when
 * the viewed id is the logged-in account's, or two (no products) otherwise. onDataLoaded counts
 * its calls in requestCount and only hands the lists to the adapter and rebuilds the tabs once
 * that count reaches three or two. Tab state lives in currentTab and changes through the click
 * listeners or through PersonPageHandler messages. EventBus events patch the cached personInfo in
 * place or send the requests again.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.meta.BrandSimpleList;
import com.netease.service.protocol.meta.BrandSimpleVO;
import com.netease.service.protocol.meta.FavoriteBrandInfo;
import com.netease.service.protocol.meta.FavoritePostInfo;
import com.netease.service.protocol.meta.FavoritePrdtInfo;
import com.netease.service.protocol.meta.HomePersonVO;
import com.netease.service.protocol.meta.SingleImageItemList;
import com.netease.service.protocol.meta.SingleImageItemVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.LoadMoreHelper;
import com.netease.util.helper.DisplayUtils;
import com.netease.vstore.adapter.HomePersonAdapter;
import com.netease.vstore.filter.PrdtSummaryList;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.CartChangedEvent;
import com.netease.vstore.eventbus.events.FollowChangedEvent;
import com.netease.vstore.eventbus.events.LogoutEvent;
import com.netease.vstore.eventbus.events.MarkerEvent;
import com.netease.vstore.eventbus.events.RefreshEvent;
import com.netease.vstore.eventbus.events.StringValueEvent;
import com.netease.vstore.eventbus.events.TextEvent;
import com.netease.vstore.view.HomeTabNavigationBar;
import com.neteaseyx.paopao.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FragmentPersonHomePage extends BaseFragment implements IEventSubscriberMain {
    private int unselectedColor;
    private int selectedColor;

    /**
     * Holds the fragment only through a WeakReference, so a queued message does not keep it
     * reachable. A message that arrives after the fragment is collected is dropped. Only the codes
     * 1001, 1002 and 1003 do anything, and each one moves the strip first so that currentTab is
     * already set when it is passed to the adapter.
     */
    private static class PersonPageHandler extends Handler {
        WeakReference<FragmentPersonHomePage> pageRef;

        public PersonPageHandler(FragmentPersonHomePage activity) {
            pageRef = new WeakReference<FragmentPersonHomePage>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            FragmentPersonHomePage page = pageRef.get();
            if (page != null) {
                switch (msg.what) {
                    case 1001:
                        page.selectTab(1001);
                        page.adapter.setTabType(page.currentTab);
                        break;
                    case 1002:
                        page.selectTab(1002);
                        page.adapter.setTabType(page.currentTab);
                        break;
                    case 1003:
                        page.selectTab(1003);
                        page.adapter.setTabType(page.currentTab);
                        break;
                }
            }
        }
    }

    /**
     * Read and patched by the event handler. Every patch checks it and its user for null first,
     * because the event handler does not assign it.
     */
    HomePersonVO personInfo;
    PtrFrameLayout refreshLayout;
    /**
     * Its two favorites lists are replaced with new empty ones each time the view is created.
     */
    HomePersonVO personData = new HomePersonVO();
    RecyclerView recyclerView;
    HomePersonAdapter adapter;
    int extraCount;
    LinearLayoutManager layoutManager;
    boolean refreshing;
    ImageView backToTop;
    String userId;
    private AccountManager accountManager;
    private int userIdType = 0;

    boolean brandsLoaded = false;
    boolean postsLoaded = false;
    boolean prdtsLoaded = false;
    /**
     * Counts onDataLoaded calls since the last reset. reloadAll, the MarkerEvent branch and
     * onDataLoaded itself set it back to 0 once the threshold is met.
     */
    int requestCount = 0;

    public static FragmentPersonHomePage newInstance() {
        return new FragmentPersonHomePage();
    }

    /**
     * userIdType and userId come from the "userIdType" and "userId" keys only when getArguments() is
     * non-null. Otherwise userId stays null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountManager = AccountManager.getInstance();
        if (getArguments() != null) {
            this.userIdType = getArguments().getInt("userIdType");
            this.userId = getArguments().getString("userId");
        }
        // Product detail pages the favorites on from here with the user id and the next id.
        listData.title = userId;
        // The register call here is paired with the unregister in onDestroy(). Keep the two in step.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_person_layout, parent, false);
        refreshLayout = (PtrFrameLayout) v.findViewById(R.id.ptr);
        refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        // Looked up in the host activity rather than in the inflated view, so it is null when the
        // activity has no such view. The LogoutEvent branch checks for that.
        HomeTabNavigationBar navigator = (HomeTabNavigationBar) getActivity().findViewById(R.id.home_tab_bar);
        this.tabBar = navigator;

        favorBrandTab = (LinearLayout)v.findViewById(R.id.favo_brand);
        favorPostTab = (LinearLayout)v.findViewById(R.id.favo_post);
        favorPrdtTab = (LinearLayout)v.findViewById(R.id.favo_prdt);
        favorTitleTab = (LinearLayout)v.findViewById(R.id.favorite_title_tab);

        brandLine = v.findViewById(R.id.brand_line);
        postLine = v.findViewById(R.id.post_line);
        prdtLine = v.findViewById(R.id.prdt_line);
        brandText = (TextView)v.findViewById(R.id.brand_text);
        postText = (TextView)v.findViewById(R.id.post_text);
        prdtText = (TextView)v.findViewById(R.id.prdt_text);
        backToTop = (ImageView)v.findViewById(R.id.back_to_top);

        recyclerView = new RecyclerView(getActivity());
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same three favorites containers that onDataLoaded later
        // inspects, plus a PersonPageHandler so it can switch tabs with messages 1001 to 1003.
        adapter = new HomePersonAdapter(listData, postList, brandList, this, getActivity(), new PersonPageHandler(this), userId);
        recyclerView.setAdapter(adapter);

        personData.favorBrandList = new BrandSimpleList();
        personData.favorPostList = new SingleImageItemList();

        // The next setTitlePosition call with a positive height treats it as 0.
        firstScroll = true;

        selectedColor = getActivity().getResources().getColor(R.color.prdt_sort_tab_selected);
        unselectedColor = getActivity().getResources().getColor(R.color.prdt_sort_tab_not_selected);

        // Each listener moves the strip first and then tells the adapter. The code it passes has
        // to agree with selectTab and with PersonPageHandler. The posts tab sends 1001, brands
        // 1003 and products 1002.
        favorPostTab.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                selectTab(1001);
                                                adapter.setTabType(1001);
                                            }
                                        }
        );
        favorBrandTab.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View view) {
                                                 selectTab(1003);
                                                 adapter.setTabType(1003);
                                             }
                                         }
        );
        favorPrdtTab.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                selectTab(1002);
                                                adapter.setTabType(1002);
                                            }
                                        }
        );

        refreshLayout.setupContentView(recyclerView);
        refreshLayout.setRefreshListener(new PersonHomeRefreshHandler(this));

        recyclerView.addOnScrollListener(new HomeScrollListener(this));

        LoadMoreHelper.setLoadMoreListener(recyclerView, new PersonLoadMoreListener(this));

        recyclerView.addOnScrollListener(new ScrollTopVisibilityListener(this));

        // Jumps straight to the first item without an animated scroll. It only does so if the list
        // exists.
        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        });


        // reloadAll runs before the state helper is set, so the requests are already out when showLoading()
        // is called.
        reloadAll();
        refreshLayout.setStateHelper(new DefaultStateViewFactory(getActivity()));
        refreshLayout.showLoading();

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * The event goes through two separate if-chains. The first handles MarkerEvent and
     * LogoutEvent. The second handles the name, avatar, cart, follow and refresh events. An event
     * is tested against both chains.
     */
    public void onEventMainThread(Object event) {
        if (event != null) {
            if (event instanceof MarkerEvent) {
                MarkerEvent markerEvent = (MarkerEvent) event;
                // Only the three favorites lists are fetched again, not the profile. requestCount
                // is reset so that these three completions reach the threshold of 3 in
                // onDataLoaded.
                if (isCurrentUser()) {
                    requestCount= 0;
                    RequestFactory.getInstance().createFetchRequest(brandCallback, userId, null);
                    RequestFactory.getInstance().createSaveRequest(prdtCallback, userId, null);
                    RequestFactory.getInstance().createLoadRequest(postCallback, userId, null);
                }
            } else if (event instanceof LogoutEvent) {
                LogoutEvent logoutEvent = (LogoutEvent) event;
                if (tabBar != null) {
                    // Hides the tip badge on tab index 4 of the bottom navigation bar.
                    tabBar.findTabView(4, R.id.home_tabview_tip).setVisibility(View.GONE);
                }
            }
            if (event instanceof StringValueEvent) {
                StringValueEvent nickNameEvent = (StringValueEvent) event;
                if (personInfo != null && personInfo.user != null) {
                    personInfo.user.nickName = nickNameEvent.value;
                    adapter.setPerson(personInfo);
                }
            } else if (event instanceof TextEvent) {
                TextEvent avatarEvent = (TextEvent) event;
                if (personInfo != null && personInfo.user != null ) {
                    personInfo.user.avatar = avatarEvent.text;
                    adapter.setPerson(personInfo);
                }
            } else if (event instanceof CartChangedEvent) {
                CartChangedEvent cartChangedEvent = (CartChangedEvent) event;
                if (personInfo != null && personInfo.user != null) {
                    // Fetches the profile again using the id stored in personInfo rather than the
                    // userId field. RefreshEvent below does the same.
                    RequestFactory.getInstance().sendDeleteRequest(personCallback, personInfo.user.userId);
                }
            } else if (event instanceof FollowChangedEvent) {
                FollowChangedEvent followEvent = (FollowChangedEvent) event;
                // Changes the follow count locally without asking the server. For example, a
                // follow of 10 with followState 1 becomes 11. Any other state leaves the count
                // alone but still pushes personInfo to the adapter.
                if (personInfo != null && isCurrentUser()) {
                    if (followEvent.followState == 1) {
                        personInfo.follow ++;
                    } else if (followEvent.followState == 0) {
                        personInfo.follow --;
                    }
                    adapter.setPerson(personInfo);
                }
            }  else if (event instanceof RefreshEvent) {
                    RefreshEvent refreshEvent = (RefreshEvent) event;
                    if (personInfo != null && personInfo.user != null) {
                        RequestFactory.getInstance().sendDeleteRequest(personCallback, personInfo.user.userId);
                    }
            }
        }
    }

    /**
     * Always sends the profile request first. The favorites requests sent here, three for the
     * logged-in user's own page and two otherwise, match the thresholds that onDataLoaded checks.
     * Adding or removing a request here means changing those thresholds too.
     */
    final void reloadAll() {
        requestCount = 0;
        RequestFactory.getInstance().sendDeleteRequest(personCallback, userId);
        if (isCurrentUser()) {
            RequestFactory.getInstance().createFetchRequest(brandCallback, userId, null);
            RequestFactory.getInstance().createSaveRequest(prdtCallback, userId, null);
            RequestFactory.getInstance().createLoadRequest(postCallback, userId, null);
        } else {
            RequestFactory.getInstance().createFetchRequest(brandCallback, userId, null);
            RequestFactory.getInstance().createLoadRequest(postCallback, userId, null);
        }


    }

    /**
     * Created together with the fragment, each holding a reference to it. reloadAll and the
     * MarkerEvent branch pass them to the requests.
     */
    RequestCallback<FavoritePrdtInfo> prdtCallback = new FavoritePrdtCallback(this);

    RequestCallback<FavoriteBrandInfo> brandCallback = new FavoriteBrandCallback(this);

    RequestCallback<FavoritePostInfo> postCallback = new FavoritePostCallback(this);



    /**
     * Evaluated afresh on every call. TextUtils.equals treats two null ids as equal. The answer
     * picks both the set of requests in reloadAll and the threshold in onDataLoaded, so the two
     * calls must see the same login state.
     */
    final boolean isCurrentUser() {
        return accountManager.isLoggedIn() && TextUtils.equals(accountManager.getUserId(), userId);
    }

    private RequestCallback<HomePersonVO> personCallback = new PersonHomeCallback(this);

    /**
     * Set to true in onCreateView. The first positive height passed to setTitlePosition then
     * clears it.
     */
    private boolean firstScroll;

    /**
     * Shows the sticky title tab once the offset reaches marginTop after DisplayUtils.dpToPx
     * conversion. INVISIBLE keeps its layout space.
     */
    void setTitlePosition(int height, int marginTop) {
        // Example: the first call with height 50 counts as 0, so the title tab is hidden. A later
        // call with height 200 and marginTop 48 on a screen where 48 dp is 96 px gives 200 >= 96,
        // so the tab is shown.
        int pos = height;
        if (firstScroll && pos > 0) {
            firstScroll = false;
            pos = 0;
        }

        if (pos >= DisplayUtils.dpToPx(getActivity(), marginTop)) {
            favorTitleTab.setVisibility(View.VISIBLE);
        } else {
            favorTitleTab.setVisibility(View.INVISIBLE);
        }
    }

    // tab codes: 1001 posts, 1002 products, 1003 brands
    void selectTab(int tabType) {
        // Each case gives one tab the selected colour and a visible underline, and the other two
        // the unselected colour and a hidden underline. An unknown code changes no view but is
        // still stored in currentTab.
        switch (tabType) {
            case 1001:
            {
                postText.setTextColor(selectedColor);
                postLine.setVisibility(View.VISIBLE);

                prdtText.setTextColor(unselectedColor);
                prdtLine.setVisibility(View.INVISIBLE);

                brandText.setTextColor(unselectedColor);
                brandLine.setVisibility(View.INVISIBLE);
            }
            break;

            case 1002:
            {
                prdtText.setTextColor(selectedColor);
                prdtLine.setVisibility(View.VISIBLE);

                postText.setTextColor(unselectedColor);
                postLine.setVisibility(View.INVISIBLE);

                brandText.setTextColor(unselectedColor);
                brandLine.setVisibility(View.INVISIBLE);
            }
            break;
            case 1003:
            {
                brandText.setTextColor(selectedColor);
                brandLine.setVisibility(View.VISIBLE);

                prdtText.setTextColor(unselectedColor);
                prdtLine.setVisibility(View.INVISIBLE);

                postText.setTextColor(unselectedColor);
                postLine.setVisibility(View.INVISIBLE);
            }
            break;
        }
        currentTab = tabType;
    }

    /**
     * Starts on the posts code, the same code that updateFavorTabs picks whenever posts are among
     * several tabs.
     */
    int currentTab = 1001;
    private LinearLayout favorBrandTab;
    private LinearLayout favorPostTab;
    private LinearLayout favorPrdtTab;
    private LinearLayout favorTitleTab;
    private View brandLine;
    private View postLine;
    private View prdtLine;
    private TextView brandText;
    private TextView postText;
    private TextView prdtText;
    HomeTabNavigationBar tabBar;
    /**
     * Product favorites are held in its items list. The posts and brands favorites sit in the two
     * lists below.
     */
    PrdtSummaryList listData = new PrdtSummaryList();
    List<SingleImageItemVO> postList = new ArrayList<SingleImageItemVO>();
    List<BrandSimpleVO> brandList = new ArrayList<BrandSimpleVO>();

    /**
     * Turns the three flags into one of seven modes. For example, posts and brands gives mode 4:
     * products are hidden, both others are shown, and posts is selected. When all flags are false
     * the mode stays 0, no case matches, and visibility is left as it was.
     */
    private void updateFavorTabs(boolean hasPostTab , boolean hasPrdtTab, boolean hasBrandTab) {
        int mode = 0;
        if (hasPostTab && !hasPrdtTab && !hasBrandTab) {
            mode = 1;
        } else if (hasBrandTab && !hasPostTab && !hasPrdtTab){
            mode = 2;
        } else if (hasPrdtTab && !hasPostTab && !hasBrandTab) {
            mode = 3;
        } else if (hasPrdtTab && hasPostTab && !hasBrandTab) {
            mode = 6;
        } else if (hasPrdtTab && hasBrandTab && !hasPostTab) {
            mode = 5;
        } else if (hasBrandTab && hasPostTab && !hasPrdtTab) {
            mode = 4;
        } else if (hasPostTab && hasPrdtTab && hasBrandTab) {
            mode = 7;
        }

        // In the single-tab modes 1 to 3, only the remaining tab's colour and underline are set.
        // selectTab is not called, so currentTab keeps its previous value. The multi-tab modes go
        // through selectTab.
        switch (mode) {
            case 1:
            {
                favorBrandTab.setVisibility(View.GONE);
                favorPrdtTab.setVisibility(View.GONE);
                favorPostTab.setVisibility(View.VISIBLE);
                postText.setTextColor(selectedColor);
                postLine.setVisibility(View.VISIBLE);
                break;
            }
            case 2:
            {
                favorPostTab.setVisibility(View.GONE);
                favorPrdtTab.setVisibility(View.GONE);
                favorBrandTab.setVisibility(View.VISIBLE);
                brandText.setTextColor(selectedColor);
                brandLine.setVisibility(View.VISIBLE);
                break;

            }
            case 3:
            {
                favorBrandTab.setVisibility(View.GONE);
                favorPostTab.setVisibility(View.GONE);
                favorPrdtTab.setVisibility(View.VISIBLE);
                prdtText.setTextColor(selectedColor);
                prdtLine.setVisibility(View.VISIBLE);
                break;
            }
            case 4:
            {
                favorPrdtTab.setVisibility(View.GONE);
                favorBrandTab.setVisibility(View.VISIBLE);
                favorPostTab.setVisibility(View.VISIBLE);
                selectTab(1001);
                break;

            }
            case 5:
            {
                favorPostTab.setVisibility(View.GONE);
                favorBrandTab.setVisibility(View.VISIBLE);
                favorPrdtTab.setVisibility(View.VISIBLE);
                selectTab(1002);
                break;
            }
            case 6:
            {
                favorBrandTab.setVisibility(View.GONE);
                favorPrdtTab.setVisibility(View.VISIBLE);
                favorPostTab.setVisibility(View.VISIBLE);
                selectTab(1001);
                break;
            }
            case 7:
            {
                favorPrdtTab.setVisibility(View.VISIBLE);
                favorBrandTab.setVisibility(View.VISIBLE);
                favorPostTab.setVisibility(View.VISIBLE);
                selectTab(1001);
                break;
            }
        }
    }

    /**
     * Example for the logged-in user's own page: the first two calls only raise the count. The
     * third sees requestCount == 3, passes the current lists to the adapter, rebuilds the tabs and
     * resets the count to 0.
     */
    final void onDataLoaded() {
        requestCount++;
       // called once per finished request; updates the tabs when all requests have returned
        boolean hasPostTab = false;
        boolean hasPrdtTab = false;
        boolean hasBrandTab = false;

        // A tab counts as present only when its list is non-null and non-empty. The flags are
        // worked out from whatever the lists hold at the time of this call.
        if (postList != null && postList.size() > 0) hasPostTab = true;
        if (brandList != null && brandList.size() > 0) hasBrandTab = true;
        if (listData.items != null && listData.items.size() > 0) hasPrdtTab = true;

        if (isCurrentUser()) {
            if (requestCount == 3) {
                adapter.setData(hasPostTab, hasPrdtTab, hasBrandTab, postList, listData, brandList);
                updateFavorTabs(hasPostTab, hasPrdtTab, hasBrandTab);
                requestCount = 0;
            }

        } else {
            if (requestCount == 2) {
                adapter.setData(hasPostTab, hasPrdtTab, hasBrandTab, postList, listData, brandList);
                updateFavorTabs(hasPostTab, hasPrdtTab, hasBrandTab);
                requestCount = 0;
            }
        }

    }
}
