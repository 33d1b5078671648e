/*
 * Shows the products of a list one per page in a swipeable pager, with a custom title bar, bottom
 * buttons for favorite, share, add to bag and buy now, and a size chooser sheet. The list arrives
 * either as an intent extra with a start index or as a single product id, which initData turns
 * into a one-item list. bindPrdt stores the current product in prdt and sets the title bar, bottom
 * bar and sheet from it. Buttons send requests through RequestFactory and stay disabled until the
 * matching callback runs. The chosen skuIndex and the sheet's quantity feed both the cart path and
 * the direct-buy path. Leaving sets a result with the caller's list position of the product at
 * prdtIndex, using loadMoreType as the result code.
 */
package com.netease.vstore.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.prefs.AppPrefs;
import com.netease.service.protocol.meta.CartInfo;
import com.netease.service.protocol.meta.OrderToCommitVO;
import com.netease.service.protocol.meta.PrdtVO;
import com.netease.service.protocol.meta.ShopVO;
import com.netease.service.protocol.meta.SkuVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.util.common.DialogToastUtil;
import com.netease.util.helper.DisplayUtils;
import com.netease.util.helper.StringUtils;
import com.netease.vstore.adapter.PrdtPagerAdapter;
import com.netease.vstore.app.VstoreApp;
import com.netease.vstore.eventbus.IEventSubscriberMain;
import com.netease.vstore.fragment.PrdtDetailFragment;
import com.netease.vstore.helper.CartManager;
import com.netease.vstore.helper.LoadingHelper;
import com.netease.vstore.helper.ProductListPresenter;
import com.netease.vstore.cache.CacheManager;
import com.netease.vstore.helper.ShareHelper;
import com.netease.vstore.transfer.IntentBuilder;
import com.netease.vstore.transfer.ProductListChangedEvent;
import com.netease.vstore.product.item.ProductItem;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.view.DoubleViewPager;
import com.netease.vstore.view.LoadingImageView;
import com.netease.vstore.view.SizeChooseView;
import com.netease.vstore.view.SizeTabLayout;
import com.netease.vstore.view.animator.ShrinkTranslateAnimation;
import com.neteaseyx.paopao.R;

import de.greenrobot.event.EventBus;

public class ActivityPrdtDetail extends BaseToolbarActivity implements IEventSubscriberMain {
    private static final String EXIT_POSITION = "exit_position";
    private TextView buyButton;
    LoadingImageView shopImage;
    TextView shopEntrance;
    TextView buyText, buyNowText, statusText;
    private TextView toolbarTitle;
    TextView toolbarRightButton;
    SizeChooseView sizeChooseView;
    private View maskView;
    TextView fairyText;
    View contentRootView;
    View userGuideView;

    ImageView favoriteButton;
    ImageView shareButton;
    ShareHelper shareHelper;

    /**
     * -1 means no size chosen yet; the buy button rejects any value outside prdt.skuList.
     */
    public int skuIndex = -1;

    //商品列表和下标
    ProductListState prdtList;
    /**
     * Stays 100 when the screen is started by product id, since that path never reads a load type.
     */
    int loadMoreType = 100;
    /**
     * Pager index of the current product; finishWithResult also uses it as the key into
     * itemIndexes.
     */
    int prdtIndex;
    String prdtId;
    boolean buyNow = false;
    /**
     * Guards showSizeChooser and hideSizeChooser so each runs only when the sheet is in the other
     * state.
     */
    boolean sizeChooserShown = false;

    ProductListPresenter prdtLoader;
    boolean isLoading = false;
    boolean hasMoreFlag = true;

    PrdtPagerAdapter pagerAdapter;

    /**
     * Built on first use by showFillAddrDialog and reused after that.
     */
    AlertDialog fillAddrDialog;
    /**
     * Null until bindPrdt gets a product; the click handlers and callbacks read it.
     */
    PrdtVO prdt;

    /**
     * The list and start index go in as extras; loadMoreType is sent as an extra and also as the
     * builder's third argument, and finishWithResult later uses it as the result code. Only the
     * first statis value, if any, is forwarded.
     */
    public static void startFromList(BaseToolbarActivity context, ProductListState prdtList, int position, int loadMoreType, String... statis) {
    	IntentBuilder builder = new IntentBuilder(context);
    	builder.putExtra("prdtList", prdtList);
    	builder.getIntent().putExtra("prdt_index", position);
    	builder.getIntent().putExtra("load_more_type", loadMoreType);
        if (statis != null && statis.length > 0)
            builder.getIntent().putExtra("statis", statis[0]);
    	builder.startActivity(context, ActivityPrdtDetail.class, loadMoreType);
		context.overridePendingTransition(R.anim.anim_activity_open_in, R.anim.anim_activity_open_out);     
    }

    /**
     * Same extras as startFromList, but started through the fragment; the transition is applied
     * only if getActivity still returns an activity.
     */
    public static void startFromFragment(Fragment fragment, Context context, ProductListState prdtList, int position, int loadMoreType, String... statis) {
    	IntentBuilder builder = new IntentBuilder((BaseToolbarActivity)fragment.getActivity());
    	builder.putExtra("prdtList", prdtList);
    	builder.getIntent().putExtra("prdt_index", position);
    	builder.getIntent().putExtra("load_more_type", loadMoreType);
        if (statis != null && statis.length > 0)
            builder.getIntent().putExtra("statis", statis[0]);
    	builder.startFragment(fragment, context, ActivityPrdtDetail.class, loadMoreType);
        Activity activity = fragment.getActivity();
        if (activity != null)
            activity.overridePendingTransition(R.anim.anim_activity_open_in, R.anim.anim_activity_open_out);
    }

    /**
     * Sends no load_more_type extra, so initData falls back to 999, the same value given to the
     * builder; context must be a BaseToolbarActivity or the casts throw ClassCastException.
     */
    public static void startAtIndex(Context context, ProductListState prdtList, int position) {
        IntentBuilder builder = new IntentBuilder((BaseToolbarActivity)context);
        builder.putExtra("prdtList", prdtList);
        builder.getIntent().putExtra("prdt_index", position);
        builder.startActivity((BaseToolbarActivity)context, ActivityPrdtDetail.class, 999);
        ((BaseToolbarActivity)context).overridePendingTransition(R.anim.anim_activity_open_in, R.anim.anim_activity_open_out);
    }

    /**
     * Like startFromFragment with the load type fixed at 150.
     */
    public static void startFromFragmentDefault(Fragment fragment, Context context, ProductListState prdtList, int position, String... statis) {
        IntentBuilder builder = new IntentBuilder((BaseToolbarActivity)fragment.getActivity());
        builder.putExtra("prdtList", prdtList);
        builder.getIntent().putExtra("prdt_index", position);
        builder.getIntent().putExtra("load_more_type", 150);
        if (statis != null && statis.length > 0)
            builder.getIntent().putExtra("statis", statis[0]);
        builder.startFragment(fragment, context, ActivityPrdtDetail.class, 150);
        Activity activity = fragment.getActivity();
        if (activity != null)
            activity.overridePendingTransition(R.anim.anim_activity_open_in, R.anim.anim_activity_open_out);
    }

    /**
     * Sends only a product id, so initData builds a one-item ShopPrdtList around it and
     * loadMoreType keeps its default of 100. overridePendingTransition is an Activity method, so
     * other contexts get no custom transition.
     */
    public static void startWithPrdtId(Context context, String prdtId) {
        Intent intent = new Intent(context, ActivityPrdtDetail.class);
        intent.putExtra("cur_prdt_id", prdtId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.anim_activity_open_in, R.anim.anim_activity_open_out);
        }
    }

    //------------------------------------------------------------------------------------
    //  Activity Methods
    //------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prdt_detail_layout);

        Intent intent = getIntent();
        // A product-id start skips the list recovery below.
        if (intent.hasExtra("cur_prdt_id")) {
        } else {
            // prdtList is null here when none came from the extras; the list is then taken from
            // the app-wide state and the start index from its endOffset, which initData writes
            // whenever it has a list. If the app-wide state is also null, the screen closes at
            // once.
            if (prdtList == null) {
                prdtList = VstoreApp.getInstance().getListState();
                if (prdtList == null) {
                    finish();
                    return;
                }

                loadMoreType = intent.getIntExtra("load_more_type", 100);
                prdtIndex = prdtList.endOffset;
                // endOffset must index an existing item, or get throws.
                prdtId = prdtList.items.get(prdtIndex).getPrdtId();
                prdtLoader = new ProductListPresenter(this, prdtList);
                prdtLoader.setListener(prdtLoaderListener);
            } else {
                // Restore state
                VstoreApp.getInstance().setListState(prdtList);
            }
        }
        // Pairs with the unregister in onDestroy; ProductListChangedEvent is delivered to
        // onEventMainThread.
        EventBus.getDefault().register(this);
        setToolbarVisible(false);

        initTitleBar2();

        // Builds the pager, which needs prdtList and prdtIndex from the steps above.
        initViews2();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The count lives in the CartManager singleton, so it is reread on every resume to pick up
        // changes made on other screens; the inherited setCartCount and the toolbar cart button
        // both get it.
        setCartCount(CartManager.getInstance().getPrdtCount());

        CartManager.setCartCount(toolbarRightButton, CartManager.getInstance().getPrdtCount());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareHelper != null)
            shareHelper.unregister();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 0x0d comes back with data, goes straight to order confirmation with the
        // current product, chosen sku and sheet quantity; it reads prdt.skuList[skuIndex], so a
        // product and a valid size must still be set.
        switch (requestCode) {
            case 0x0000000d:
                if (data != null == true) {
                    ActivityOrderConfirm.startWithSku(this, prdt.isGlobal, 1, sizeChooseView.quantity, prdt.skuList[skuIndex].skuId);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the default back handling runs, so the caller receives the exit
        // position.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void initViews() {
        // Reads the list passed by the start helpers; it is null after a product-id start.
        prdtList = (ProductListState) getExtraObject("prdtList");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A product-id start gets a one-item list whose only item carries that id, so the pager
        // shows just that product.
        if (intent.hasExtra("cur_prdt_id")) {
            prdtList = new ShopPrdtList(this);
            ProductItem item = new ProductItem();
            prdtId = intent.getStringExtra("cur_prdt_id");
            item.prdtId = prdtId;
            prdtList.items.add(item);
        } else {
            if (prdtList != null) {
                // The default of 999 matches startAtIndex, which sends no load type.
                loadMoreType = intent.getIntExtra("load_more_type", 999);
                prdtIndex = intent.getIntExtra("prdt_index", 0);
                // The start index is written into the list's endOffset, where onCreate reads it
                // back when the list comes from the app-wide state instead.
                prdtList.endOffset = prdtIndex;
                prdtId = prdtList.items.get(prdtIndex).getPrdtId();
                // The presenter is given this same list and reports to prdtLoaderListener.
                prdtLoader = new ProductListPresenter(this, prdtList);
                prdtLoader.setListener(prdtLoaderListener);
            }
        }
    }

    public void onEventMainThread(Object event) {
        // Any ProductListChangedEvent refreshes the pager; exceptions thrown by the refresh are
        // ignored.
        if (event != null && event instanceof ProductListChangedEvent) {
            try {
                if (pagerAdapter != null)
                    pagerAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }
    }


    //------------------------------------------------------------------------------------
    // Init Views
    //------------------------------------------------------------------------------------
    public void showSizeChooser() {
        // Calls made while the sheet is already open do nothing; hideSizeChooser clears the flag.
        if (!sizeChooserShown) {
            // buyNow is set by whichever bottom button was tapped; it picks this label and later
            // decides whether buyButton buys directly or adds to the cart.
            if (buyNow)
            	buyButton.setText("立即购买");
            else
            	buyButton.setText("加入购物袋");
            sizeChooseView.bindProduct(prdt, true, skuIndex);
            sizeChooseView.bringToFront();
            // The mask is enabled only while the sheet is open; clickListener hides the sheet when
            // the mask is tapped.
            if (maskView != null) {
                maskView.setEnabled(true);
                maskView.setVisibility(View.VISIBLE);
                maskView.setClickable(true);
            }
            sizeChooseView.setVisibility(View.VISIBLE);
            sizeChooserShown = true;
        }
    }

    public View getUserGuideView()
    {
        return userGuideView;
    }


    private void initTitleBar2() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.prdt_detail_toolbar);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent and added below with MATCH_PARENT params, after the toolbar's
        // existing children are removed.
        View titleBar = inflater.inflate(R.layout.view_custom_prdt_detail_title_bar, null);
        ImageView toolbarLeftButton = (ImageView) titleBar.findViewById(R.id.toolbar_back);
        toolbarLeftButton.setOnClickListener(clickListener);
        toolbarTitle = (TextView) titleBar.findViewById(R.id.toolbar_title);
        toolbarRightButton = (TextView) titleBar.findViewById(R.id.toolbar_right_button);
        toolbarRightButton.setOnClickListener(clickListener);
        CartManager.setCartCount(toolbarRightButton, CartManager.getInstance().getPrdtCount());
        shopImage = (LoadingImageView) titleBar.findViewById(R.id.shop_image);
        shopImage.setOnClickListener(clickListener);
        // Hidden until bindPrdt finds that the product has a shop.
        shopImage.setVisibility(View.GONE);

        toolbar.removeAllViews();
        toolbar.addView(titleBar, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.MATCH_PARENT));
    }

    private void initViews2() {
        contentRootView = findViewById(R.id.prdt_detail_content_root);

        maskView = findViewById(R.id.prdt_detail_mask);
        maskView.setOnClickListener(clickListener);
        // The mask stays disabled and unclickable until showSizeChooser turns it on.
        maskView.setEnabled(false);
        maskView.setClickable(false);

        shopEntrance = (TextView) findViewById(R.id.shop_entrance);
        shopEntrance.setOnClickListener(clickListener);
        shopEntrance.setVisibility(View.GONE);


        sizeChooseView = (SizeChooseView) findViewById(R.id.size_choose_view);
        sizeChooseView.closeButton.setOnClickListener(clickListener);
        sizeChooseView.setOnSizeChangeListener(sizeChangeListener);

        buyButton = (TextView) sizeChooseView.findViewById(R.id.size_chose_buy);
        buyButton.setOnClickListener(clickListener);

        fairyText = (TextView) findViewById(R.id.animation_fairy);

        userGuideView = (View) findViewById(R.id.user_guide);
        // The guide shows while the preference asks for it, but it is hidden for a one-item list,
        // where there is no other page to swipe to.
        if (AppPrefs.isNeedGuidePrdtDetail(this)) {
            userGuideView.setVisibility(View.VISIBLE);
        } else {
            userGuideView.setVisibility(View.GONE);
        }
        if (prdtList != null) {
            if (prdtList.items.size() == 1)
                userGuideView.setVisibility(View.GONE);
        }
        userGuideView.setOnClickListener(clickListener);
        TextView userKnow = (TextView)findViewById(R.id.user_know);
        userKnow.setOnClickListener(clickListener);

        favoriteButton = (ImageView) findViewById(R.id.bottom_bar_favorite);
        favoriteButton.setOnClickListener(clickListener);

        shareHelper = new ShareHelper(this, "ProductDetail");
        shareHelper.register();
        shareButton = (ImageView)findViewById(R.id.bottom_bar_share);
        shareButton.setOnClickListener(clickListener);

        buyText = (TextView) findViewById(R.id.txt_buy);
        buyText.setOnClickListener(clickListener);
        buyNowText = (TextView) findViewById(R.id.txt_buy_now);
        buyNowText.setOnClickListener(clickListener);
        statusText = (TextView) findViewById(R.id.txt_other_status);

        // A count request is sent only for a logged-in user with a known product id, and it is
        // given a null callback.
        if (!StringUtils.isEmpty(prdtId)) {
            if (AccountManager.getInstance().isLoggedIn()) {
                RequestFactory.getInstance().createCountRequest((RequestCallback) null, prdtId);
            }
        }

        DoubleViewPager viewPager = (DoubleViewPager) findViewById(R.id.double_viewPager);
        // The adapter gets the same prdtList object that was given to the presenter.
        pagerAdapter = new PrdtPagerAdapter(getSupportFragmentManager(), prdtList);
        pagerAdapter.setListener(pagerListener);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PrdtPageChangeListener(this));

        // Set after the adapter, so the pager opens on the start product.
        viewPager.setCurrentItem(prdtIndex);


        viewPager.setPageTransformer(false, new ViewPager.PageTransformer(){
            @Override
            @TargetApi(11)
            public void transformPage(View view, float position) {
                if (Build.VERSION.SDK_INT >= 11) {
                    // Pages fully off screen are hidden with alpha 0.
                    if (position <= -1.0F || position >= 1.0F) {
                        view.setTranslationX(view.getWidth() * position);
                        view.setAlpha(0.0F);
                    } else if (position == 0.0F) {
                        view.setTranslationX(0.0F);
                        view.setAlpha(1.0F);
                    } else {
                        // position is between -1.0F & 0.0F OR 0.0F & 1.0F
                        int width = view.getWidth();
                        // For a page between -1 and 1 the translation cancels the pager's own
                        // offset of width times position, so the page stays in place and fades
                        // instead of sliding. At position 0.5 alpha is 1 - 0.45 * 0.5 = 0.775;
                        // near -1 or 1 it approaches 0.55.
                        view.setAlpha(1 - 0.45f * Math.abs(position));
                        view.setPivotY(view.getHeight() / 2);
                        view.setTranslationX(-width * position);
                    }
                }
            }
        });
    }

    final boolean hasCurrentPrdt() {
        // Needs pagerAdapter, which initViews2 creates.
        return pagerAdapter.getPrdt(prdtIndex) != null;
    }

    final void hideSizeChooser() {
        // Does nothing when the sheet is already hidden.
        if (sizeChooserShown) {
            if (maskView != null) {
                maskView.setEnabled(false);
                maskView.setClickable(false);
                maskView.setVisibility(View.GONE);
            }
            sizeChooserShown = false;
            sizeChooseView.setVisibility(View.GONE);
        }
    }

    void setSkuIndex(int skuIndex) {
        this.skuIndex = skuIndex;
        // Rebinds with the same flag that showSizeChooser passes, so the sheet reflects the new
        // skuIndex.
        sizeChooseView.bindProduct(prdt, true, this.skuIndex);
    }
    //------------------------------------------------------------------------------------
    //  Setup views and bind with models
    //------------------------------------------------------------------------------------
    final void showFillAddrDialog() {
        // The two listener classes get this activity to act on.
        if (fillAddrDialog == null) {
            LayoutInflater inflater = getLayoutInflater();
            View contentView = inflater.inflate(R.layout.view_fill_addr_dialog_layout, null);
            TextView fillOrder = (TextView) contentView.findViewById(R.id.fill_order);
            fillOrder.setOnClickListener(new AddAddressClickListener2(this));
            TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
            cancel.setOnClickListener(new DismissPopupClickListener2(this));
            fillAddrDialog = new AlertDialog.Builder(this).setView(contentView).create();
        }
        fillAddrDialog.show();
    }




    private Animation createFairyAnimation() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int pixelWidth = metrics.widthPixels;
        int pixelHeight = metrics.heightPixels;
        int offsetX = DisplayUtils.dpToPx(this, 25);
        int offsetY = DisplayUtils.dpToPx(this, 20);
        // With a 1080 by 1920 screen and offsets of 75 and 60 px, the four arguments are 615, 960,
        // 1095 and -60.
        Animation trans = new ShrinkTranslateAnimation(pixelWidth / 2 + offsetX, pixelHeight / 2, pixelWidth + offsetX - offsetY, -offsetY);
        trans.setDuration(800);
        // A factor of 2 makes the 800 ms move start slowly and speed up.
        Interpolator interpolator = new AccelerateInterpolator(2);
        trans.setInterpolator(interpolator);
        return trans;
    }

    @SuppressLint("SetTextI18n")
    final void playFairyAnimation() {
        Animation trans = createFairyAnimation();
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the text leaves nothing visible once the move ends.
                fairyText.setText("");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Shows the added quantity, for example "+2" when two items were added.
        fairyText.setText("+" + String.valueOf(sizeChooseView.quantity));
        fairyText.startAnimation(trans);

    }

    /**
     * These checks are independent, so the last matching status wins. A status not listed here
     * shows both buy buttons and hides the status text. Any listed one hides both buttons and shows its text,
     * and status 3 uses the product's presell description.
     */
    private void showStatusFor(PrdtVO prdt) {
        buyText.setVisibility(View.VISIBLE);
        buyNowText.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);
        if (prdt.status == 13)
            showStatusText("已下架");
        if (prdt.status == 4 || prdt.status == 12)
            showStatusText("已售罄");
        if (prdt.status == 2 || prdt.status == 11)
            showStatusText("活动已结束");
        if (prdt.status == 3)
            showStatusText(prdt.presellDesc);
    }

    private void showStatusText(String statusStr) {
        buyText.setVisibility(View.GONE);
        buyNowText.setVisibility(View.GONE);
        statusText.setText(statusStr);
        statusText.setVisibility(View.VISIBLE);
    }

    // 展示商品详情关键信息，titleBar，底部操作区
    void bindPrdt(PrdtVO prdt) {
        // A null product is ignored, and the previously bound one stays.
        if (prdt != null) {
            this.prdt = prdt;
            // With a shop, the shop image and entrance take the title's place; without one, the
            // title text shows.
            if (prdt.shop != null) {
                setShopVisibility(View.VISIBLE);
                setTitleText(prdt.title, View.GONE);
            } else {
                setShopVisibility(View.GONE);
                setTitleText(prdt.title, View.VISIBLE);
            }

            // Sharing is offered only when the product has a share template.
            if (prdt.shareTemplate != null) {
                shareHelper.setShareData(prdt.shareTemplate.shareTitle, prdt.shareTemplate.shareTemplate, prdt.shareTemplate.shareImage, prdt.shareTemplate.shareURL);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
            if (prdt.shop != null) {
                // An empty avatar falls back to the bundled shop icon.
                if (StringUtils.isEmpty(prdt.shop.avatar)) {
                    shopImage.setPlaceholderImage(R.drawable.pdt_icon_shop);
                } else {
                    shopImage.setLoadingImage(prdt.shop.avatar);
                }
                shopImage.setVisibility(View.VISIBLE);
                shopEntrance.setVisibility(View.VISIBLE);
            } else {
                shopImage.setVisibility(View.GONE);
                shopEntrance.setVisibility(View.GONE);
            }
            setFavoriteIcon(prdt.isFavorite == 1);
            showStatusFor(prdt);
            // Binds the sheet without opening it, keeping the current skuIndex.
            sizeChooseView.bindProduct(prdt, false, skuIndex);
        }
    }

    final void toggleFavorite() {
        // Buttons stay disabled until favoriteAddCallback or favoriteRemoveCallback runs; the
        // branch below reads prdt, so a product must already be bound.
        setButtonsEnabled(false);
        if (prdt.isFavorite == 1) {
            RequestFactory.getInstance().createUncachedExpiringRequest(favoriteRemoveCallback, 3, prdtId);
        } else {
            LoadingHelper.showTip("ProductDetail", "SelecetProduct");
            RequestFactory.getInstance().createExpiringRequest(favoriteAddCallback, 3, prdtId);
        }
    }

    void setFavoriteIcon(boolean flag) {
        if (flag)
            favoriteButton.setImageResource(R.drawable.pdt_icon_like_prs);
        else
            favoriteButton.setImageResource(R.drawable.pdt_icon_like);
    }

    private void setShopVisibility(int visiablity) {
        shopEntrance.setVisibility(visiablity);
        shopImage.setVisibility(visiablity);
    }

    private void setTitleText(String title, int visibility) {
        toolbarTitle.setText(title);
        toolbarTitle.setVisibility(visibility);
    }



    /**
     * Each request disables these when it is sent, and its callback re-enables them on both
     * success and failure, so one tap cannot send a second request while the first runs.
     */
    void setButtonsEnabled(boolean enabled) {
        buyText.setEnabled(enabled);
        buyNowText.setEnabled(enabled);
        favoriteButton.setEnabled(enabled);
        shareButton.setEnabled(enabled);
    }

    final void finishWithResult() {
        Intent result = new Intent();

        if (prdtList != null) {
            // itemIndexes maps a pager index to the item's position in the caller's list; for
            // prdtIndex 2 and itemIndexes [0, 3, 5] the result carries 5. When prdtIndex is past
            // the end, no result is set.
            if (prdtList.itemIndexes.size() > prdtIndex) {
                result.putExtra(EXIT_POSITION, prdtList.itemIndexes.get(prdtIndex).intValue());
                // loadMoreType doubles as the result code.
                setResult(loadMoreType, result);
            }
        }

        finish();
    }


    // Next pages of the list come back here (PrdtPageChangeListener asks for them).
    private ProductListPresenter.ProductListView prdtLoaderListener = new PrdtListCallback(this);

    // Each page's product, once loaded, is bound when it is the current one.
    private PrdtDetailFragment.ProductDetailListener pagerListener = new PrdtUpdateCallback(this);

    // Runs START_DISMISS_USER_GUIDE_VIEW: the guide is not shown again.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_DISMISS_USER_GUIDE_VIEW) {
                AppPrefs.setNeedGuidePrdtDetail(ActivityPrdtDetail.this, false);
            }
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves every clickable view; it matches views by identity first and by
            // id for the rest.
            if (v == maskView) {
                hideSizeChooser();
            } else if (v == sizeChooseView.closeButton) {
                hideSizeChooser();
            } else if (v == buyText) {
                // Adding to the bag needs no login at this step, while buy now does.
                buyNow = false;
                showSizeChooser();
            } else if (v == buyNowText) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    buyNow = true;
                    showSizeChooser();
                } else {
                    ActivityLogin.start(ActivityPrdtDetail.this, true);
                }
            } else if (v == buyButton) {
                // The checks run in order and the first match wins. No sku list returns silently;
                // a skuIndex outside the list, such as the initial -1, hides the sheet and asks
                // for a size; a shop whose status is not NORMAL keeps the sheet open and shows a
                // shop-closed toast; a global product needs a login; otherwise the purchase goes
                // ahead.
                if (prdt.skuList == null)
                    return;
                if (skuIndex < 0 || skuIndex >= prdt.skuList.length) {
                    hideSizeChooser();
                    DialogToastUtil.showPromptToast(ActivityPrdtDetail.this, "请先选择规格");
                } else if (prdt.shop != null && prdt.shop.status != ShopVO.NORMAL) {
                    DialogToastUtil.showPromptToast(ActivityPrdtDetail.this, "Sorry~ 小店已打烊");
                    return;
                } else if (prdt.isGlobal != 0 && !AccountManager.getInstance().isLoggedIn()) {
                    hideSizeChooser();
                    ActivityLogin.start(ActivityPrdtDetail.this, true);
                } else {
                    // The sheet is hidden before either the direct buy or the cart request.
                    hideSizeChooser();
                    if (buyNow) {
                        buyNow();
                    } else {
                        // Kept disabled until cartCallback re-enables them.
                        setButtonsEnabled(false);
                        RequestFactory.getInstance().createConfigRequest(cartCallback, prdt.skuList[skuIndex].skuId, String.valueOf(sizeChooseView.quantity));
                    }
                }
            } else if (v == favoriteButton) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    toggleFavorite();
                } else {
                    ActivityLogin.start(ActivityPrdtDetail.this, true);
                }
            } else if (v == shopEntrance) {
                // shopEntrance and shopImage are visible only when prdt.shop is non-null, which is
                // what lets these branches read prdt.shop.id.
                ActivityHomePage.start(ActivityPrdtDetail.this, null, prdt.shop.id, 1, "ProductDetailShopEntrance");
            } else if (v == toolbarRightButton) {
                ActivityCart.start(ActivityPrdtDetail.this);
            } else if (v == shopImage) {
                ActivityHomePage.start(ActivityPrdtDetail.this, null, prdt.shop.id, 1, "ProductDetailShopInfoView");
            } else if (v == userGuideView) {
                // The guide is hidden at once, and handler writes the preference 800 ms later.
                userGuideView.setVisibility(View.GONE);
                // 延迟800ms再设置不需要展示
                Message msg = Message.obtain();
                msg.what = BaseToolbarActivity.START_DISMISS_USER_GUIDE_VIEW;
                handler.sendMessageDelayed(msg, 800);
            } else if (v == null || v.getId() == R.id.toolbar_back) {
                finishWithResult();
            } else if (v.getId() == R.id.bottom_bar_share) {
                // The share sheet opens over the content root, using the data set in bindPrdt.
                shareHelper.show(contentRootView);
            } else if (v.getId() == R.id.user_know) {
                userGuideView.setVisibility(View.GONE);
                // 延迟800ms再设置不需要展示
                handler.sendMessageDelayed(Message.obtain(null, START_DISMISS_USER_GUIDE_VIEW), 800);
            }
        }
    };


    private SizeTabLayout.SizeChangeListener sizeChangeListener = new SizeTabSelectListener(this);

    private RequestCallback<OrderToCommitVO> orderCallback = new RequestCallback<OrderToCommitVO>() {
        @Override
        public void onSuccess(OrderToCommitVO result) {
            LoadingHelper.showTip("ProductDetail", "BuyNow");
            // The confirm screen reads the order from the cache.
            CacheManager.getInstance().put("cart_commit_order", result);
            // Started after the cache put, so the order is already stored when the confirm screen
            // opens.
            ActivityOrderConfirm.startWithDirectBuy(ActivityPrdtDetail.this, prdt.isGlobal, 1);
            setButtonsEnabled(true);
        }

        @Override
        public void onError(int code, String message) {
            // 320: an address is needed first.
            if (code == 320) {
                showFillAddrDialog();
            } else {
                DialogToastUtil.showPromptToast(ActivityPrdtDetail.this, message);
            }
            setButtonsEnabled(true);
        }

        @Override
        public Object getTag() {
            return ActivityPrdtDetail.this;
        }
    };

    RequestCallback<CartInfo> cartCallback = new RequestCallback<CartInfo>() {
        @Override
        public void onSuccess(CartInfo result) {
            // The animation is skipped while the screen is closing.
            if (!ActivityPrdtDetail.this.isFinishing())
                playFairyAnimation();
            AppPrefs.setMineActivityNeedRefresh(ActivityPrdtDetail.this, true); // 购物车数目已经改变，通知mineactivity刷新
            AppPrefs.setAbsNeedRefresh(ActivityPrdtDetail.this, true);
            // CartManager is updated first, so the toolbar count read two lines below is the new
            // one.
            CartManager.getInstance().setCartInfo(result);
            setCartCount(result.prdtCount);
            CartManager.setCartCount(toolbarRightButton, CartManager.getInstance().getPrdtCount()); // 加入购物车成功
            setButtonsEnabled(true);
        }
        @Override
        public void onError(int code, String message) {
            if (code == 201) { // sku库存不足
                DialogToastUtil.showPromptToast(ActivityPrdtDetail.this, "当前款式商品库存不足");
            } else {
                DialogToastUtil.showPromptToast(ActivityPrdtDetail.this, message);
            }
            setButtonsEnabled(true);
        }

        @Override
        public Object getTag() {
            return ActivityPrdtDetail.this;
        }
    };

    private RequestCallback<Integer> favoriteAddCallback = new RequestCallback<Integer>(){
        @Override
        public void onSuccess(Integer result) {
            // Updates the bound product, the icon and the adapter's state for prdtIndex, so all
            // three agree.
            prdt.isFavorite = 1;
            AppPrefs.setAbsNeedRefresh(ActivityPrdtDetail.this, true);
            setFavoriteIcon(true );
            pagerAdapter.updateFavorite(prdtIndex, 1);
            setButtonsEnabled(true);
        }
        @Override
        public void onError(int code, String message) {
            DialogToastUtil.showPromptToast(ActivityPrdtDetail.this, message);
            setButtonsEnabled(true);
        }

        @Override
        public Object getTag() {
            return ActivityPrdtDetail.this;
        }
    };

    private RequestCallback<Object> favoriteRemoveCallback = new RequestCallback<Object>(){
        @Override
        public void onSuccess(Object result) {
            // Mirrors favoriteAddCallback with the state cleared.
            prdt.isFavorite = 0;
            AppPrefs.setAbsNeedRefresh(ActivityPrdtDetail.this, true);
            setFavoriteIcon(false);
            pagerAdapter.updateFavorite(prdtIndex, 0);
            setButtonsEnabled(true);
        }
        @Override
        public void onError(int code, String message) {
            DialogToastUtil.showPromptToast(ActivityPrdtDetail.this, message);
            setButtonsEnabled(true);
        }

        @Override
        public Object getTag() {
            return ActivityPrdtDetail.this;
        }
    };

    void buyNow() {
        LoadingHelper.showTip("ProductDetail", "BuyNow");
        // Reads skuList[skuIndex] without checks; clickListener calls this only after confirming
        // that skuIndex is in range.
        String skuId = prdt.skuList[skuIndex].skuId;
        setButtonsEnabled(false);
        RequestFactory.getInstance().createTaggedIntPairRequest(orderCallback, skuId, sizeChooseView.quantity);
    }

}
