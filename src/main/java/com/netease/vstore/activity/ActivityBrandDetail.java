/*
 * Shows one brand. The header holds a banner image, logo, description, a favorite button and the
 * active po groups. The remaining groups appear in an expandable list, followed by a guarantee
 * footer and a shop list. The brand id comes from the brand_id intent extra, and onCreate finishes
 * at once without it. initViews2 builds the views, and bindBrandDetail fills them: groups come
 * from its argument, while the header, areas and shops come from the brandDetail field, so that
 * field must be set before the call. Favorite state is mirrored on a menu item and the header
 * button. Toggling it calls ProtocolManager and stores the returned transaction id.
 */
package com.netease.vstore.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.netease.service.Utils.VsUtils;
import com.netease.service.protocol.ProtocolListener;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.BrandDetail;
import com.netease.service.protocol.meta.PoGroupVO;
import com.netease.service.protocol.meta.PoSummaryVO;
import com.netease.service.protocol.meta.ShopVO;
import com.neteaseyx.paopao.R;
import com.netease.vstore.adapter.PoGroupAdapter;
import com.netease.vstore.viewhelper.LoadingHelper;
import com.netease.vstore.binder.PoSummaryBinder;
import com.netease.vstore.binder.ShopBinder;
import com.netease.vstore.helper.StatisticsHelper;
import com.netease.vstore.view.CacheHelper;
import com.netease.vstore.view.LoadingImageView;

import java.util.ArrayList;

public class ActivityBrandDetail extends BaseToolbarActivity {

    /**
     * Must be a decimal number whenever the favorite action runs, because Long.parseLong throws
     * NumberFormatException otherwise.
     */
    String brandId;

    TextView areaView;

    private LinearLayout headerView;

    private LinearLayout poContainer;

    TextView favoriteButton;

    private LinearLayout storyFooter;

    private TextView storyTextView;

    private LinearLayout shopContainer;

    private LoadingImageView descImageView;

    private LinearLayout logoContainer;

    private LoadingImageView logoView;

    private TextView descView;

    PullToRefreshExpandableListView listView;

    private RelativeLayout headerLayout;

    LoadingHelper brandHeaderBinder;

    private PoGroupAdapter adapter;

    private String brandName;

    private boolean isStory;

    private LayoutInflater inflater;

    BrandDetail brandDetail;

    MenuItem favoriteMenuItem;

    /////////////////////////////// static ///////////////////////////////

    public static void start(Context context, String brandId) {
        Intent intent = new Intent(context, ActivityBrandDetail.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("brand_id", brandId);
        context.startActivity(intent);
    }

    public static void startWithName(Context context, String brandId, String brandName) {
        Intent intent = new Intent(context, ActivityBrandDetail.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("brand_id", brandId);
        intent.putExtra("brand_name", brandName);
        context.startActivity(intent);
    }

    /**
     * Sets brand_is_story to true. From an Activity it starts with request code 11 to get a
     * result; from any other context it starts without a result.
     */
    public static void startForStory(Context context, String brandId, String brandName) {
        Intent intent = new Intent(context, ActivityBrandDetail.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("brand_id", brandId);
        intent.putExtra("brand_name", brandName);
        intent.putExtra("brand_is_story", true);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 11);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Same as startForStory but without the story flag, so bindBrandDetail takes the non-story
     * path.
     */
    public static void startForResult(Context context, String brandId, String brandName) {
        Intent intent = new Intent(context, ActivityBrandDetail.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("brand_id", brandId);
        intent.putExtra("brand_name", brandName);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 11);
        } else {
            context.startActivity(intent);
        }
    }

    /////////////////////////////// life cycle ///////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        Intent intent = this.getIntent();
        // Returning here skips listener registration and initViews2. onDestroy still runs, which
        // is why it checks brandHeaderBinder for null.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("brand_id"))) {
            this.finish();
            return;
        }
        this.brandId = intent.getStringExtra("brand_id");
        this.brandName = intent.getStringExtra("brand_name");
        this.isStory = intent.getBooleanExtra("brand_is_story", false);
        // brandName is null when the activity was opened through start, which passes no name.
        this.setTitle(brandName);
        ProtocolManager.getInstance().addListener(transactionCallback);
        this.initViews2();
    }

    private void initViews2() {
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; it is attached later as the expandable list's header view.
        headerView = (LinearLayout) inflater.inflate(R.layout.view_brand_detail_header, null);

        brandHeaderBinder = new LoadingHelper(this, findViewById(R.id.brand_detail_layout), 1);
        headerLayout = (RelativeLayout) findViewById(R.id.brand_detail_layout);
        descImageView = (LoadingImageView) headerView.findViewById(R.id.detail_brand_image);

        logoContainer = (LinearLayout) headerView.findViewById(R.id.detail_logo_container);
        logoView = (LoadingImageView) headerView.findViewById(R.id.detail_logo_image);
        descView = (TextView) headerView.findViewById(R.id.detail_brand_desc);

        poContainer = (LinearLayout) headerView.findViewById(R.id.active_po_container);

        favoriteButton = (TextView) headerView.findViewById(R.id.detail_favorite);
        favoriteButton.setOnClickListener(clickListener);

        shopContainer = (LinearLayout) inflater.inflate(R.layout.view_brand_detail_shops, null);

        storyFooter = (LinearLayout) inflater.inflate(R.layout.view_brand_detail_footer, null);
        storyTextView = (TextView) storyFooter.findViewById(R.id.detail_brand_story);
        // A fixed guarantee text names the brand twice; the whole footer is hidden when no name
        // was passed.
        storyTextView.setText("优选特此承诺，在优选购物平台销售的[" + brandName + "]品牌的商品，均为[" + brandName + "]品牌提供的官方专柜商品。");
        if (TextUtils.isEmpty(brandName)) {
            storyTextView.setVisibility(View.GONE);
            storyFooter.setVisibility(View.GONE);
        }

        listView = (PullToRefreshExpandableListView) findViewById(R.id.brand_detail);
        ExpandableListView actualListView = listView.getRefreshableView();
        actualListView.addHeaderView(headerView);
        // Footer order matters: the guarantee text comes first and the shop section second.
        actualListView.addFooterView(storyFooter);
        actualListView.addFooterView(shopContainer);
        actualListView.setGroupIndicator(null);
        actualListView.setOnGroupClickListener(new GroupClickHandler(this));
        actualListView.setOnChildClickListener(this.childClickListener);
        // Starts with an empty adapter; bindBrandDetail replaces it once data arrives.
        adapter = new PoGroupAdapter(this, new ArrayList<PoGroupVO>());
        actualListView.setAdapter(adapter);
        this.listView.setOnLoadingListener(new BrandLoadingHandler(this));
        this.listView.c();
    }

    /////////////////////////////// bind data ///////////////////////////////
    private void addActivePoGroup(PoGroupVO pogroup) {

        TextView groupHeader = (TextView) inflater.inflate(R.layout.view_po_group_header, null);
        groupHeader.setText(Html.fromHtml(pogroup.activeDesc));
        poContainer.addView(groupHeader);
        for (PoSummaryVO po : pogroup.poList) {
            View poView = inflater.inflate(R.layout.view_po_summary, null);
            new PoSummaryBinder(poView).bind(po);
            poContainer.addView(poView);
            poView.setOnClickListener(new PoSummaryClickHandler(this, po));
        }
    }

    /**
     * In story mode the group, area and shop arrays on data are set to null. In other modes the
     * brand_detail_layout is hidden. The area and shop sections below read brandDetail rather than
     * data, so nulling them on data affects those sections only when both refer to the same
     * object.
     */
    void bindBrandDetail(BrandDetail data) {
        this.updateFavoriteState(data.brand.isFavorite == 1);
        this.bindHeader();

        if (isStory) {
            data.poGroupList = null;
            data.areaList = null;
            data.shopList = null;
        } else {
            headerLayout.setVisibility(View.GONE);
        }

        // add po list
        if (data.poGroupList != null && data.poGroupList.length > 0) {

            // Clears earlier inline groups so that binding again does not duplicate them.
            poContainer.removeAllViews();
            // export active po group
            for (PoGroupVO group : data.poGroupList) {
                if (group.isActive == 1) {
                    // Set to true here and never reset to false in this class.
                    hasActivePo = true;
                    poContainer.setVisibility(View.VISIBLE);
                    this.addActivePoGroup(group);
                } else {
                    break;
                }
            }
            // add normal po group
            ArrayList<PoGroupVO> poGroupList = new ArrayList<PoGroupVO>();
            for (int i = 0; i < data.poGroupList.length; i++) {
                if (data.poGroupList[i].isActive == 0) {
                    poGroupList.add(data.poGroupList[i]);
                }
            }
            // Builds a new adapter for the inactive groups and expands every group, so the
            // children show without a tap.
            adapter = new PoGroupAdapter(this, poGroupList);
            ExpandableListView poGroupListView = listView.getRefreshableView();
            poGroupListView.setAdapter(adapter);
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                poGroupListView.expandGroup(i);
            }
        }

        // For a null or empty group array, the container is shown and emptied. The no_more button
        // is added only outside story mode, so in story mode the container is left empty.
        if (data.poGroupList == null || data.poGroupList.length == 0) {
            poContainer.setVisibility(View.VISIBLE);
            poContainer.removeAllViews();
            if (!isStory) {
                inflater.inflate(R.layout.btn_no_more, poContainer, true);
            }
        }
        // add shoplist
        areaView = (TextView) shopContainer.findViewById(R.id.po_addresses_title);
        // The area text is the first area's name followed by the name of its first sub-area, so
        // subArea must have at least one entry. For example, names A and B produce AB.
        if (brandDetail.areaList != null && brandDetail.areaList.length > 0) {
            StringBuilder desc = new StringBuilder();
            desc.append(brandDetail.areaList[0].name).append(brandDetail.areaList[0].subArea[0].name);
            areaView.setText(desc.toString());
        }
        // The click listener is attached even when no area text was set.
        areaView.setOnClickListener(clickListener);
        ShopVO[] shops = brandDetail.shopList;
        if (shops != null && shops.length > 0) {
            bindShops(shops);
        } else {
            shopContainer.setVisibility(View.GONE);
        }
    }

    private void bindHeader() {
        // The banner is as wide as the screen and 0.44166666 times as tall, truncated to an int;
        // at 1000 px wide this gives 441 px high.
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        descImageView.setImageSize(widthPixels, 0);
        descImageView.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, (int) (0.44166666F * widthPixels)));
        final String bigLogoUrl = brandDetail.brand.descImage;
        if (!TextUtils.isEmpty(bigLogoUrl)) {
            descImageView.setLoadingImage(bigLogoUrl);
        }
        // The logo box is a 98 dp square with a 28 dp left margin; the image inside is sized
        // square to brand_logo_width.
        int size = VsUtils.dpToPx(this, 98);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.leftMargin = VsUtils.dpToPx(this, 28);
        logoContainer.setLayoutParams(params);
        logoView.setImageSize(getResources().getDimensionPixelSize(R.dimen.brand_logo_width),
                getResources().getDimensionPixelSize(R.dimen.brand_logo_width));
        final String logoUrl = brandDetail.brand.logoImage;
        if (!TextUtils.isEmpty(logoUrl))
            logoView.setLoadingImage(logoUrl);
        if (!TextUtils.isEmpty(brandDetail.brand.brandDesc))
            descView.setText(brandDetail.brand.brandDesc);
    }

    /**
     * Keeps the first three children of shopContainer and removes the rest before adding the new
     * shop rows. With 5 children, count is 2 and the views at indexes 3 and 4 are removed, so
     * rebinding does not stack rows.
     */
    private void bindShops(ShopVO[] shops) {
        // remove unnecessary children
        int count = shopContainer.getChildCount() - 3;
        if (count > 0) {
            shopContainer.removeViews(3, count);
        }

        for (ShopVO shop : shops) {
            LinearLayout shopView = (LinearLayout) inflater.inflate(R.layout.view_brand_detail_shop, null);
            new ShopBinder(shopView).bind(shop);
            shopContainer.addView(shopView);
        }
        // right arrow
        ImageView rightArrow = (ImageView) shopContainer.findViewById(R.id.detail_brand_right_arrow);
        rightArrow.setOnClickListener(clickListener);
    }

    boolean hasActivePo = false;

    int lastPoGroupIndex = -1;

    int selectedChildIndex = -1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeListener(transactionCallback);
        CacheHelper.clear();
        if (brandHeaderBinder != null) {
            brandHeaderBinder.release();
        }
    }

    /////////////////////////////// listener ///////////////////////////////
    private ExpandableListView.OnChildClickListener childClickListener = new BrandChildClickHandler(this);

    private ProtocolListener transactionCallback = new BrandCallback(this);

    private View.OnClickListener clickListener = new BrandClickHandler(this);

    ////////////////////////////////////////////////////////////////////////////////
    // //////////////////////////// favorite
    boolean isFavorite = false;

    com.netease.vstore.view.ActionListener viewListener = new BrandViewListener(this);

    /**
     * Always records the flag. It updates the menu icon and the header button only when the menu
     * item exists. onCreateOptionsMenu calls this again, so a state set before the menu was built
     * is applied then.
     */
    final void updateFavoriteState(boolean isFav) {
        isFavorite = isFav;
        if (favoriteMenuItem != null) {
            if (isFavorite) {
                this.favoriteMenuItem.setIcon(R.drawable.actionbar_like_pressed);

                this.favoriteButton.setText(R.string.num_liked);
                this.favoriteButton.setSelected(true);
                this.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.brand_header_like_down, 0, 0, 0);
            } else {
                this.favoriteMenuItem.setIcon(R.drawable.actionbar_like_normal);

                this.favoriteButton.setText(R.string.num_like);
                this.favoriteButton.setSelected(false);
                this.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.brand_header_like_default, 0, 0, 0);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.activity_brand_detail_actions, menu);
        this.favoriteMenuItem = menu.findItem(R.id.action_add_favorite);
        this.favoriteMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // The item starts hidden; this class never makes it visible again.
        this.favoriteMenuItem.setVisible(false);
        this.updateFavoriteState(isFavorite);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both ids stay -1 until the matching request is sent; each holds the id ProtocolManager
     * returned for its last request.
     */
    int removeFavoriteTransactionId = -1;

    int addFavoriteTransactionId = -1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
        case R.id.action_add_favorite:
            // Disabled before the request is sent; nothing in this class enables it again.
            item.setEnabled(false);
            StatisticsHelper.trackEvent("CooperateBradPage", "FavoriteClick");
            // The current isFavorite value decides the action: a favorite brand sends a remove
            // request, anything else sends an add request.
            if (isFavorite) {
                this.removeFavoriteTransactionId = ProtocolManager.getInstance().removeFavorite(1, Long.parseLong(this.brandId), null,
                        null);
            } else {
                this.addFavoriteTransactionId = ProtocolManager.getInstance().addFavorite(1, Long.parseLong(this.brandId), null, null);
            }
            break;

        default:
            handled = super.onOptionsItemSelected(item);
            break;
        }
        return handled;
    }
}
