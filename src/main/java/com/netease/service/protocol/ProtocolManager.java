package com.netease.service.protocol;

import com.netease.service.db.dao.AccountManager;
import com.netease.service.network.RequestCallback;
import com.netease.service.protocol.meta.CartActionItemVO;
import com.netease.service.protocol.meta.CartDetail;
import com.netease.service.protocol.meta.CartDetailVO;
import com.netease.service.protocol.meta.CartGroupVO;
import com.netease.service.protocol.meta.CartPayItemVO;
import com.netease.service.protocol.meta.CartShopItemVO;
import com.netease.service.protocol.meta.CartSkuItemVO;
import com.netease.service.protocol.meta.CategoryExtendVO;
import com.netease.service.protocol.meta.CategoryList;
import com.netease.service.protocol.meta.CategoryListResult;
import com.netease.service.protocol.meta.CategoryLists;
import com.netease.service.protocol.meta.CategoryPrdtListInfo;
import com.netease.service.protocol.meta.CommonError;
import com.netease.service.protocol.meta.GetBrandListTransaction;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PrdtSummaryList;
import com.netease.service.protocol.meta.SkuVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.request2.CartConfirm;
import com.netease.service.request2.CartStatusRequest;
import com.netease.service.request2.OrderPriceRequest;
import com.netease.service.request2.PostOrderRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The old request layer: each call sends one shop API request through RequestFactory and returns
 * its id; every registered listener hears the reply under that id.
 */
public class ProtocolManager {
    /** Kinds of reply, each told through its own listener method. */
    static final int KIND_DONE = 0, KIND_CATEGORY_LIST = 1, KIND_PRODUCT_LIST = 2, KIND_CART = 3;
    /** The transport's timeout code (BaseRequest.onHttpError). */
    static final int ERROR_TIMEOUT = -3;

    private static ProtocolManager instance;
    private final List<ProtocolListener> listeners = new ArrayList<ProtocolListener>();
    private int nextId = 1;
    /** The last product list page's nextId, where the page after it starts. */
    private String productNextId;

    public static synchronized ProtocolManager getInstance() {
        if (instance == null) {
            instance = new ProtocolManager();
        }
        return instance;
    }

    public synchronized void addListener(ProtocolListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ProtocolListener listener) {
        listeners.remove(listener);
    }

    synchronized List<ProtocolListener> listeners() {
        return new ArrayList<ProtocolListener>(listeners);
    }

    synchronized int newId() {
        return nextId++;
    }

    /** Tells every listener the reply to one request. */
    class Reply implements RequestCallback<Object> {
        final int id;
        final int kind;
        /** A product list's offset, where its rows start. */
        int offset;

        Reply(int id, int kind) {
            this.id = id;
            this.kind = kind;
        }

        @Override
        public void onSuccess(Object result) {
            if (kind == KIND_CART) {
                result = cartDetail((CartDetailVO) result);
            } else if (kind == KIND_PRODUCT_LIST) {
                productNextId = ((CategoryPrdtListInfo) result).nextId;
            }
            for (ProtocolListener l : listeners()) {
                if (kind == KIND_CATEGORY_LIST) {
                    l.onCategoryListRequestFinish(id, 0, categoryLists((CategoryListResult) result));
                } else if (kind == KIND_PRODUCT_LIST) {
                    l.onProductListRequestFinish(id, 0, prdtSummaryList((CategoryPrdtListInfo) result, offset));
                } else {
                    l.onRequestDone(id, result);
                }
                l.requestComplete(id, null, result);
            }
        }

        @Override
        public void onError(int errorCode, String errStr) {
            CommonError error = new CommonError(errorCode, errStr);
            for (ProtocolListener l : listeners()) {
                if (kind == KIND_CATEGORY_LIST) {
                    l.onCategoryListRequestFinish(id, errorCode, error);
                } else if (kind == KIND_PRODUCT_LIST) {
                    l.onProductListRequestFinish(id, errorCode, error);
                } else if (errorCode == ERROR_TIMEOUT) {
                    l.onRequestTimeout(id);
                } else {
                    l.onRequestError(id, error);
                }
                l.requestComplete(id, new Exception(errStr), error);
            }
        }

        @Override
        public Object getTag() {
            return ProtocolManager.this;
        }
    }

    /** The old protocol's shape of a category list: each category's name and icon. */
    static CategoryLists categoryLists(CategoryListResult result) {
        CategoryLists lists = new CategoryLists();
        lists.categoryList = new ArrayList<CategoryList>();
        if (result.list != null) {
            for (CategoryExtendVO c : result.list) {
                CategoryList category = new CategoryList();
                category.name = c.parent.name;
                category.icon = c.parent.icon;
                lists.categoryList.add(category);
            }
        }
        return lists;
    }

    /**
     * The old shape of a cart: one group per promotion holding the skus that can be bought, the
     * others apart, and the totals of what the groups hold.
     */
    static CartDetail cartDetail(CartDetailVO vo) {
        CartDetail detail = new CartDetail();
        List<CartGroupVO> groups = new ArrayList<CartGroupVO>();
        List<SkuVO> invalid = new ArrayList<SkuVO>();
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        if (vo.payList != null) {
            for (CartPayItemVO pay : vo.payList) {
                if (pay.discountPrice != null) {
                    discount = discount.add(pay.discountPrice);
                }
                for (CartActionItemVO action : pay.actionList) {
                    List<SkuVO> skus = new ArrayList<SkuVO>();
                    for (CartShopItemVO shop : action.shopList) {
                        for (CartSkuItemVO item : shop.skuList) {
                            skus.add(sku(item));
                            total = total.add(item.price.multiply(BigDecimal.valueOf(item.buyCount)));
                        }
                    }
                    if (!skus.isEmpty()) {
                        CartGroupVO group = new CartGroupVO();
                        group.actionIcons = action.actionIconList == null ? new String[0] : action.actionIconList.toArray(new String[0]);
                        group.actionDes = pay.tip == null || pay.tip.length() == 0 ? new String[0] : new String[]{pay.tip};
                        group.skuList = skus.toArray(new SkuVO[0]);
                        groups.add(group);
                    }
                }
                if (pay.invalidSkuList != null) {
                    for (CartSkuItemVO item : pay.invalidSkuList) {
                        invalid.add(sku(item));
                    }
                }
            }
        }
        vo.cartList = groups.toArray(new CartGroupVO[0]);
        vo.originTotalPrice = total;
        vo.discountPrice = discount;
        vo.poTotalPrice = total.subtract(discount);
        detail.cartInfo = vo.cartInfo;
        detail.cartDetail = vo;
        detail.invalidList = invalid.toArray(new SkuVO[0]);
        return detail;
    }

    static SkuVO sku(CartSkuItemVO item) {
        SkuVO sku = new SkuVO();
        sku.skuId = item.skuId;
        sku.skuSizeDesc = item.skuSizeDesc;
        sku.skuImageUrl = item.prdtImage;
        sku.prdtName = item.prdtName;
        sku.payPrice = item.price.doubleValue();
        sku.count = item.buyCount;
        sku.validStatus = item.status;
        return sku;
    }

    /** The old protocol's shape of a product list page: its rows, filters, whether more follow and the next page's offset. */
    static PrdtSummaryList prdtSummaryList(CategoryPrdtListInfo info, int offset) {
        PrdtSummaryList list = new PrdtSummaryList();
        list.data = info.list;
        list.filterList = info.filterGroup;
        list.hasMore = info.hasNext == 1;
        list.nextOffset = offset + (info.list == null ? 0 : info.list.length);
        return list;
    }

    Reply reply(int kind) {
        return new Reply(newId(), kind);
    }

    RequestFactory factory() {
        return RequestFactory.getInstance();
    }

    /** getCategoryList of the top-level categories (type 2, as the category tab asks). */
    public int requestCategoryList() {
        Reply r = reply(KIND_CATEGORY_LIST);
        factory().createPagedIdRequest(r, 2);
        return r.id;
    }

    /** getBrandList through its transaction, which reads the reply into a BrandListInfo. */
    public int requestBrandList(int type, String begin, int pageSize, long sinceId, long fromId, String faceInfo) {
        Reply r = reply(KIND_DONE);
        new GetBrandListTransaction(type, begin, pageSize, sinceId, fromId, faceInfo).transact(r);
        return r.id;
    }

    /** getCategoryPrdtList; a later page starts from the previous page's nextId. */
    public int requestCategoryGoods(int pageSize, int offset, int next, int sort, String filterIds, String poId) {
        Reply r = reply(KIND_PRODUCT_LIST);
        r.offset = offset;
        factory().createMultiStringRequest(r, offset > 0 ? productNextId : null, sort, filterIds, poId);
        return r.id;
    }

    /** getPOList: the sales of one type, from a page's next id (null for the first). */
    public int requestPoList(String fromId, int online, int type) {
        Reply r = reply(KIND_DONE);
        factory().createListRequest(r, fromId, online, type);
        return r.id;
    }

    /** getFavoriteList of the signed-in user: brands (1), products (3) or posts (4), from a page's next id. */
    public int requestFavoriteList(int type, String fromId) {
        Reply r = reply(KIND_DONE);
        String uid = AccountManager.getInstance().getUserId();
        if (type == 1) {
            factory().createFetchRequest(r, uid, fromId);
        } else if (type == 3) {
            factory().createSaveRequest(r, uid, fromId);
        } else {
            factory().createLoadRequest(r, uid, fromId);
        }
        return r.id;
    }

    /** getPODetail; the first page also asks for the sale's head. */
    public int requestPoDetail(String poId, int cursorStart, long cursorStartTime, long cursorEnd, int sort, String sortKey, int page) {
        Reply r = reply(KIND_DONE);
        factory().createPagedRequest(r, poId, page > 1 ? String.valueOf(cursorEnd) : null, sort, sortKey, page > 1 ? 0 : 1);
        return r.id;
    }

    public int addFavorite(int type, long id, Object extra, Object extra2) {
        Reply r = reply(KIND_DONE);
        factory().createExpiringRequest(r, type, String.valueOf(id));
        return r.id;
    }

    public int removeFavorite(int type, long id, Object extra, Object extra2) {
        Reply r = reply(KIND_DONE);
        factory().createUncachedExpiringRequest(r, type, String.valueOf(id));
        return r.id;
    }

    /** getOrderPrice for the cart's order. */
    public int refreshOrder(String hash, int useGiftMoney, int expressType, String addressId, String couponId, List<String> skuIds) {
        Reply r = reply(KIND_DONE);
        new OrderPriceRequest(r, hash, useGiftMoney, expressType, addressId, couponId, skuIds, null, 0)
                .enqueue(factory().getRequestQueue());
        return r.id;
    }

    /** postOrder; the remark goes as the invoice title. */
    public int submitOrder(String hash, String addressId, int useGiftMoney, String couponId, int payChannel, int invoiceType, String remark) {
        Reply r = reply(KIND_DONE);
        new PostOrderRequest(r, hash, addressId, useGiftMoney, couponId, payChannel, invoiceType, remark, null, null, 0)
                .enqueue(factory().getRequestQueue());
        return r.id;
    }

    /** cartConfirm of the selected skus. */
    public int checkoutCart(String hash, String selectedIds) {
        Reply r = reply(KIND_DONE);
        new CartConfirm(r, hash, selectedIds).enqueue(factory().getRequestQueue());
        return r.id;
    }

    /** cartDetail: the signed-in user's cart, in the old cart's shape. */
    public int requestCartDetail() {
        Reply r = reply(KIND_CART);
        factory().createClearCacheRequest(r);
        return r.id;
    }

    /** deleteCartSku of the skus ("_" between ids); the reply is the cart left, in the old cart's shape. */
    public int deleteCartSkus(String skuIds) {
        Reply r = reply(KIND_CART);
        factory().createInfoRequest(r, skuIds, null);
        return r.id;
    }

    /** cartStatus: the cart's count and hash. */
    public int getCartCount() {
        Reply r = reply(KIND_DONE);
        new CartStatusRequest(r).enqueue(factory().getRequestQueue());
        return r.id;
    }

    /** Hands the object straight back to the listeners, as a finished request of its type. */
    public void sendLoopBack(LoopBack loopBack) {
        for (ProtocolListener l : listeners()) {
            l.onRequestDone(loopBack.mType, loopBack.mData);
        }
    }
}
