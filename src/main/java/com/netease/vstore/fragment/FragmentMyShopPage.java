/*
 * Shows a shop's header page (avatar, nickname, fan count, goods count, official badge and a
 * detail button) inside a pull-to-refresh container. onCreate reads the user id, shop id and page
 * title from the arguments and registers on the event bus. onCreateView inflates the container and
 * the content separately, wires the click listeners, starts loading through the login helper and
 * shows the loading state. Shop results come back through shopCallback. Event-bus events update
 * the goods and fan labels in place, and the bus registration is removed in onDestroy.
 */
package com.netease.vstore.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.HomeShopVO;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.eventbus.events.FollowChangedEvent;
import com.netease.vstore.eventbus.events.ValueEvent;
import com.netease.vstore.helper.OneTimeLoginAction;
import com.netease.vstore.view.LoadingImageView;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.state.DefaultStateViewFactory;

public class FragmentMyShopPage extends BaseFragment implements IEventSubscriberMain {
    private AccountManager accountManager;

    String userId;
    String shopId;

    boolean isLoading = false;
    boolean hasMore = false;
    boolean isRefreshing = false;
    HomeShopVO shopInfo;

    PtrFrameLayout refreshLayout;
    LoadingImageView avatarView;
    TextView nicknameView;
    TextView fansView;
    TextView goodsNumberView;
    LoadingImageView officialView;
    private View goodsView;
    private ImageView detailView;

    /**
     * Listeners and callbacks are built at construction with a reference to this fragment, so they
     * exist before any view does and are attached in initViews.
     */
    private final View.OnClickListener goodsClickListener = new ShopAllGoodsClickListener(this);

    private final View.OnClickListener fansClickListener = new ShopFansClickListener(this);

    private final View.OnClickListener detailClickListener = new ShopInfoClickListener(this);

    /**
     * Starting this helper with onRetry in onCreateView is what begins loading the shop data.
     */
    OneTimeLoginAction loadHelper = new ShopPageHelper(this);

    RequestCallback<HomeShopVO> shopCallback = new ShopInfoCallback(this);

    public static FragmentMyShopPage newInstance() {
        FragmentMyShopPage fragment = new FragmentMyShopPage();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before isOwner runs, which dereferences it without a null check.
        accountManager = AccountManager.getInstance();
        if (null != getArguments()) {
            userId = getArguments().getString("userId");
            shopId = getArguments().getString("shopId");
            pageTitle = getArguments().getString("statis");
        }
        // Registered here and unregistered in onDestroy, so the fragment stays subscribed across
        // view re-creation.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_shoppage_layout, container, false);

        refreshLayout = (PtrFrameLayout) layout.findViewById(R.id.ptr);

        // The content is inflated on its own and handed to the refresh layout with
        // setupContentView, rather than being found inside the container layout.
        View resultView = inflater.inflate(R.layout.fragment_my_shop_page, container, false);

        initViews(resultView);

        refreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        refreshLayout.setupContentView(resultView);
        refreshLayout.setRefreshListener(new ShopRefreshHandler(this));
        // Loading starts here; the state helper is installed and the loading view is shown right
        // after.
        loadHelper.onRetry();
        refreshLayout.setStateHelper(new DefaultStateViewFactory(getActivity()));
        refreshLayout.showLoading();
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only two event types are handled; everything else is ignored. For a ValueEvent with value
     * 12, the goods label becomes the myself_goods string followed by "(12)". A FollowChangedEvent
     * changes the label only when unfollowed is true: fansCount goes down by one (5 becomes 4) and
     * the label is rewritten. This needs shopInfo and its user to be non-null, so nothing changes
     * before shop data is present.
     */
    public void onEventMainThread(Object event) {
        if (event != null) {
            if (event instanceof ValueEvent) {
                ValueEvent valueEvent = (ValueEvent) event;
                if (goodsNumberView != null && valueEvent != null) {
                    goodsNumberView.setText(getResources().getString(R.string.myself_goods) + "(" + valueEvent.value + ")");
                }
            } else if (event instanceof FollowChangedEvent) {
                FollowChangedEvent followChangedEvent = (FollowChangedEvent) event;
                if (followChangedEvent != null && shopInfo != null && shopInfo.user != null) {
                    if (followChangedEvent.unfollowed) {
                        --shopInfo.fansCount;
                        fansView.setText(getResources().getString(R.string.myself_shop_fans) + String.valueOf(shopInfo.fansCount));
                    }
                }
            }
        }
    }

    private void initViews(View view) {
        avatarView = (LoadingImageView) view.findViewById(R.id.shop_avatar);
        avatarView.setPlaceholderImage(R.drawable.user_bg_officialdefaulthead);
        fansView = (TextView) view.findViewById(R.id.shop_fans);
        nicknameView = (TextView) view.findViewById(R.id.shop_nickname);
        goodsNumberView = (TextView) view.findViewById(R.id.shop_goods_number);
        officialView = (LoadingImageView) view.findViewById(R.id.shop_official);
        goodsView = view.findViewById(R.id.shop_goods);
        detailView = (ImageView) view.findViewById(R.id.shop_detail);
        // Raises the detail icon above overlapping siblings so it is drawn on top and receives the
        // clicks.
        detailView.bringToFront();
        fansView.setOnClickListener(fansClickListener);
        goodsView.setOnClickListener(goodsClickListener);
        detailView.setOnClickListener(detailClickListener);
    }

    /**
     * True only when an account is logged in and its user id equals the userId argument. When
     * logged out, it is false even if both ids are null.
     */
    final boolean isOwner() {
        return accountManager.isLoggedIn() && TextUtils.equals(accountManager.getUserId(), userId);
    }

}
