/*
 * Turns a link string or Uri into a navigation target and opens it later. Parsing fills linkType,
 * page, itemId, statis or webUrl. bind supplies the context, fragment and product list that page 2
 * needs, and setPosition supplies the position handed to the list loader. navigate reports statis,
 * then starts the matching screen or posts an event. buildLink writes the vstore-link form that
 * parseUri reads back.
 */
package com.netease.vstore.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.service.request.RequestFactory;
import com.netease.vstore.activity.ActivityBrandPrdtList;
import com.netease.vstore.activity.ActivityCart;
import com.netease.vstore.activity.ActivityHome;
import com.netease.vstore.activity.ActivityHomePage;
import com.netease.vstore.activity.ActivityMyTreasure;
import com.netease.vstore.activity.ActivityOrderDetail;
import com.netease.vstore.activity.ActivityPostDetail;
import com.netease.vstore.activity.ActivityPrdtDetail;
import com.netease.vstore.activity.ActivityPrdtList;
import com.netease.vstore.activity.ActivityRecmPrdtList;
import com.netease.vstore.activity.ActivitySubjectDetail;
import com.netease.vstore.activity.ActivityWapWebView;
import com.netease.vstore.eventbus.events.IndexEvent;
import com.netease.vstore.filter.MutativeUnitListLoader;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.fragment.FragmentHomeStatis;
import com.netease.vstore.fragment.HomeFragment;
import com.netease.vstore.product.item.ProductIdentifiable;

import java.util.Iterator;

import android.support.v4.app.Fragment;

public class VstoreLinkRouter {
    /**
     * Stays -1 until a page number parses; no switch case matches -1, so navigate then only
     * reports statis.
     */
    public int page = -1;
    public String itemId;
    public String statis;
    public String webUrl;
    private Context context;
    private Fragment fragment;
    private ProductListState productList;
    /**
     * modeOne marks http(s) web links and modeTwo marks in-app page links. A linkType of 0 means
     * nothing recognised was parsed, and navigate opens nothing.
     */
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private int linkType = 0;
    /**
     * Passed to shiftPositions together with the matched index; it is 0 unless setPosition is
     * called.
     */
    private int position;

    public VstoreLinkRouter() {

    }

    public VstoreLinkRouter(Uri uri) {
        parseUri(uri);
    }

    /**
     * An empty or null string is skipped, leaving linkType at 0.
     */
    public VstoreLinkRouter(String link) {
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            parseUri(uri);
        }
    }

    public void bind(Fragment fragment, Context ctx, ProductListState productList) {
        this.fragment = fragment;
        this.context = ctx;
        this.productList = productList;
    }

    /**
     * Leaves any fragment from an earlier bind in place.
     */
    public void bind(Context ctx, ProductListState productList) {
        this.context = ctx;
        this.productList = productList;
    }
    
    /**
     * Parsing reuses this instance, so fields the new link does not assign keep their previous
     * values.
     */
    public void parseLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            Uri uri = Uri.parse(link);
            parseUri(uri);
        }
    }

    private void parseUri(Uri uri) {
        if (uri != null) {
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                if ("vstore-link".equals(scheme)) {
                    linkType = modeTwo;
                    String host = uri.getHost();
                    if (!TextUtils.isEmpty(host)) {
                        String[] splits = host.split("=");
                        if (splits != null && splits.length == 2) {
                            // A non-numeric page number is ignored, so page keeps its prior value
                            // while itemId and statis are still read.
                            try {
                                page = Integer.valueOf(splits[1]);
                            } catch (NumberFormatException e) {
                            }
                            itemId = uri.getQueryParameter("itemId");
                            statis = uri.getQueryParameter("statis");
                        }
                    }
                } else if ("vstoreandroid".equals(scheme)) {
                    linkType = modeTwo;
                    try {
                        page = Integer.valueOf(uri.getQueryParameter("page"));
                    } catch (NumberFormatException e) {
                    }
                    itemId = uri.getQueryParameter("itemId");
                    statis = uri.getQueryParameter("statis");
                } else if (scheme.startsWith("http")) {
                    linkType = modeOne;
                    webUrl = uri.toString();
                }
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void navigate(final Context context) {
        // statis is reported before any branch, so unknown pages and web links send it too.
        RequestFactory.getInstance().sendStatis(statis);
        if (linkType == modeTwo) {
            switch(page) {
            case 1:
                // Pages guarded by an itemId check silently do nothing when itemId is empty.
                if (!TextUtils.isEmpty(itemId)) {
                    ActivityBrandPrdtList.start(context, itemId, statis);
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(itemId)) {
                    if (productList != null) {
                        if (fragment != null) {
                            // The linear scan stops at the first item whose id equals itemId; if
                            // none matches, index ends at the list size. Example: ids a, b, c with
                            // itemId "b" give index 1.
                            Iterator<ProductIdentifiable> iterator = productList.items.iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                ProductIdentifiable unit = iterator.next();
                                if (unit.getPrdtId().equals(itemId)) {
                                    break;
                                }
                                index++;
                            }
                            // A HomeFragment with source type 1, or a FragmentHomeStatis with
                            // source type 2, also calls showTipWithAction with the index as text;
                            // other fragments skip this.
                            if (fragment instanceof HomeFragment) {
                                int sourceType = ((HomeFragment) fragment).getSourceType();
                                if (sourceType == 1) {
                                    LoadingHelper.showTipWithAction("Home", "SystemRecommended", Integer.toString(index));                                    
                                }
                            } else if (fragment instanceof FragmentHomeStatis){
                                int sourceType = ((FragmentHomeStatis) fragment).getSourceType();
                              if (sourceType == 2){
                            	  LoadingHelper.showTipWithAction("Overseas", "SystemRecommended", Integer.toString(index));
                              }
                            }
                            ((MutativeUnitListLoader) productList).shiftPositions(position, index);
                            ActivityPrdtDetail.startFromFragmentDefault(fragment, this.context, productList, index);
                        } else {
                            // Without a fragment, the detail screen opens at the list's endOffset
                            // rather than at the matched item.
                            ActivityPrdtDetail.startAtIndex(this.context, productList, productList.endOffset);
                        }
                    } else {
                        ActivityPrdtDetail.startWithPrdtId(context, itemId);
                    }
                }
                break;
            // Pages 3, 11 and 17 start their screens even when itemId is null or empty.
            case 3:
                ActivityPrdtList.start(context, itemId, 1, statis);
                break;
            case 5:
                if (!TextUtils.isEmpty(itemId)) {
                    // A NumberFormatException thrown while starting the order screen is swallowed,
                    // so the link does nothing.
                    try {
                        ActivityOrderDetail.start(context, itemId, statis);
                    } catch (NumberFormatException e) {
                        //no action
                    }                    
                }
                break;
            case 7:
                ActivityCart.start(context, statis);
                break;
            case 8:
                ActivityMyTreasure.start(context, 1, statis);
                break;
            case 9:
                ActivityMyTreasure.start(context, 0, statis);
                break;
            case 11:
                ActivityHomePage.start(context, itemId, null, 1, statis);
                break;
            case 12:
                ActivityHome.start(context);
                break;
            // Pages 13 and 14 start no screen. They post an IndexEvent carrying the page number on
            // the default EventBus for subscribers.
            case 13:
                de.greenrobot.event.EventBus.getDefault().post(new IndexEvent(13));                
                break;
            case 14:
                de.greenrobot.event.EventBus.getDefault().post(new IndexEvent(14));
                break;
            case 15:
                ActivityRecmPrdtList.start(context, statis);                
                break;
            case 16:
                if (!TextUtils.isEmpty(itemId)) {
                    ActivitySubjectDetail.start(context, itemId, statis);
                }
                break;
            case 17:
                ActivityPostDetail.start(context, itemId, false, statis);
                break;
            // Pages 18 and 21 use a fixed "0" id. Pages 19, 20 and 22 to 25 need a non-empty
            // itemId and differ only in the mode number passed.
            case 18:
                ActivityPrdtList.start(context, "0", 30, statis);
                break;
            case 19:
                if (!TextUtils.isEmpty(itemId)) {
                    ActivityPrdtList.start(context, itemId, 31, statis);
                }
                break;
            case 20:
                if (!TextUtils.isEmpty(itemId)) {
                    ActivityPrdtList.start(context, itemId, 32, statis);
                }
                break;
            case 21:
                ActivityPrdtList.start(context, "0", 40, statis);
                break;
            case 22:
                if (!TextUtils.isEmpty(itemId)) {
                    ActivityPrdtList.start(context, itemId, 41, statis);
                }
                break;
            case 23:
                if (!TextUtils.isEmpty(itemId)) {
                    ActivityPrdtList.start(context, itemId, 51,statis);
                }
                break;
            case 24:
                if (!TextUtils.isEmpty(itemId)) {
                    ActivityPrdtList.start(context, itemId, 52, statis);
                }
                break;
            case 25:
                 if (!TextUtils.isEmpty(itemId)) {
                     ActivityPrdtList.start(context, itemId, 53, statis);
                 }
                break;
            case 26:
                // Page 26 uses itemId itself as the URL for the web view.
                if(!TextUtils.isEmpty(itemId)){
                    ActivityWapWebView.startWithUrl(context, itemId);
                }
                break;
            }
        } else if (linkType == modeOne) {
            ActivityWapWebView.startWithUrl(context, webUrl);
        }
    }
    
    public static String buildLink(int type, long itemId) {
        StringBuilder builder = new StringBuilder("vstore-link://");
        builder.append("pageStr=").append(type);
        builder.append("?itemId=").append(itemId);
        return builder.toString();
    }
}
