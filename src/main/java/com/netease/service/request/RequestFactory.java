/*
 * Lazily created singleton that owns one Volley RequestQueue, built from the application instance,
 * and creates, enqueues and usually returns each kind of API request. A static sessionId stored by
 * sendStatis is passed to the constructors of certain requests (PO and product detail, product
 * list, subject, cart detail, order detail, coupon, gift money, recommended products, post detail,
 * shop home). Each of those methods clears it right after enqueueing, so a stored value rides on
 * only the next such request. Requests that do not take it leave it pending. The void "send"
 * methods enqueue without handing back the request.
 */
package com.netease.service.request;

import com.android.volley.RequestQueue;
import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.request.base.BaseRequest;
import com.netease.service.request2.AddCartRequest;
import com.netease.service.request2.AddressListRequest;
import com.netease.service.request2.AppFeedback;
import com.netease.service.request2.BannerInfoRequest;
import com.netease.service.request2.CancelOrder;
import com.netease.service.request2.Category2ndList;
import com.netease.service.request2.CartConfirm;
import com.netease.service.request2.CartDetailRequest;
import com.netease.service.request2.ChangeOrderPayChannel;
import com.netease.service.request2.CommentRequest;
import com.netease.service.request2.DiscoverRequest;
import com.netease.service.request2.BrandListRequest;
import com.netease.service.request2.OrderListRequest;
import com.netease.service.request2.PostDetailRequest;
import com.netease.service.request2.RecmdPrdtListRequest;
import com.netease.service.request2.CartStatusRequest;
import com.netease.service.request2.CategoryListRequest;
import com.netease.service.request2.CategoryPrdtListRequest;
import com.netease.service.request2.CommentListRequest;
import com.netease.service.request2.ConfirmReceipt;
import com.netease.service.request2.CouponBindRequest;
import com.netease.service.request2.CouponListRequest;
import com.netease.service.request2.CustomUrlRequest;
import com.netease.service.request2.DeleteCartSku;
import com.netease.service.request2.DeleteOrder;
import com.netease.service.request2.EditAccount;
import com.netease.service.request2.ExchangeCoupon;
import com.netease.service.request2.Favorite;
import com.netease.service.request2.FansListRequest;
import com.netease.service.request2.FavoriteBrandRequest;
import com.netease.service.request2.FavoritePostRequest;
import com.netease.service.request2.FavoritePrdtRequest;
import com.netease.service.request2.Feedback;
import com.netease.service.request2.Follow;
import com.netease.service.request2.FollowListRequest;
import com.netease.service.request2.GiftMoneyListRequest;
import com.netease.service.request2.HeadInfoRequest;
import com.netease.service.request2.InitAppRequest;
import com.netease.service.request2.LoginRequest;
import com.netease.service.request2.MutativeUnitListRequest;
import com.netease.service.request2.NavigatorListRequest;
import com.netease.service.request2.NoticeListRequest;
import com.netease.service.request2.OrderDetailRequest;
import com.netease.service.request2.OrderPriceRequest;
import com.netease.service.request2.PersonHomeRequest;
import com.netease.service.request2.PoDetailRequest;
import com.netease.service.request2.PoListRequest;
import com.netease.service.request2.PostOrderRequest;
import com.netease.service.request2.PrdtDetailRequest;
import com.netease.service.request2.PrdtFootprintRequest;
import com.netease.service.request2.PrdtListRequest;
import com.netease.service.request2.PrdtSubjectRequest;
import com.netease.service.request2.PushBindRequest;
import com.netease.service.request2.RecmSearchKeyRequest;
import com.netease.service.request2.SearchRequest;
import com.netease.service.request2.SelectCartSkuRequest;
import com.netease.service.request2.ShopHomeRequest;
import com.netease.service.request2.SyncAreaCodeRequest;
import com.netease.service.request2.TaskListRequest;
import com.netease.service.request2.ThemeCfgRequest;
import com.netease.service.request2.ThirdPartyTokenRequest;
import com.netease.service.request2.UpdateAddressRequest;
import com.netease.service.request2.UpdateCartSkuAmountRequest;
import com.netease.service.request2.UploadIdCardPicRequest;
import com.netease.service.request2.UpgradeCheck;
import com.netease.service.request2.VerifyIdNumRequest;
import com.netease.service.request2.WapCookieExchangeRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.network.RequestQueueFactory;
import com.netease.vstore.app.VstoreApp;

import java.util.List;

/**
 * Silences unused-member warnings for the whole class, since many factory methods may have no
 * caller in a given build.
 */
@SuppressWarnings("unused")
public class RequestFactory {
    /**
     * Assigned once in the private constructor and never replaced. Every request built here goes
     * onto this one queue.
     */
    private RequestQueue requestQueue;
    private static RequestFactory instance = null;
    // Passed to the next request that carries it, then cleared.
    private static String sessionId = null;

    /**
     * VstoreApp.getInstance() must already return the application object when getInstance is first
     * called, because the queue is built from it here.
     */
    private RequestFactory() {
        this.requestQueue = RequestQueueFactory.newRequestQueue(VstoreApp.getInstance());
    }

    public RequestQueue getRequestQueue() {
        return this.requestQueue;
    }

    /**
     * Builds the factory on the first call and returns that same object on every later call.
     */
    public static RequestFactory getInstance() {
        if (instance == null) {
            instance = new RequestFactory();
        }
        return instance;
    }

    /**
     * Sends nothing. It only stores the value as the pending sessionId for the next carrying
     * request, and a second call before such a request overwrites the first value.
     */
    public void sendStatis(String statis) {
        sessionId = statis;
    }

    /**
     * Called by each carrying method right after its enqueue. The request already holds the String
     * it was constructed with, so clearing here affects only later requests.
     */
    public void clearSessionId() {
        sessionId = null;
    }

    public String toString() {
        return super.toString();
    }

    /**
     * Every factory method routes through here. The request adds itself to the shared queue
     * through BaseRequest.enqueue.
     */
    private void enqueue(BaseRequest apiRequest) {
        apiRequest.enqueue(this.requestQueue);
    }

    /**
     * InitAppRequest with no arguments. The overload below passes a username and password to the
     * same request type.
     */
    public BaseRequest createBaseRequest() {
        BaseRequest initAppRequest = new InitAppRequest();
        enqueue(initAppRequest);
        return initAppRequest;
    }

    public BaseRequest createBaseRequest(String username, String password) {
        BaseRequest initAppRequest = new InitAppRequest(username, password);
        enqueue(initAppRequest);
        return initAppRequest;
    }

    /**
     * LoginRequest built from a username and password. createIntFormRequest builds the same type
     * from an access token and a login type.
     */
    public BaseRequest createFormRequest(RequestCallback requestCallback, String username, String password) {
        BaseRequest loginRequest = new LoginRequest(requestCallback, username, password);
        enqueue(loginRequest);
        return loginRequest;
    }

    public BaseRequest createIntFormRequest(RequestCallback requestCallback, String accessToken, int loginType) {
        BaseRequest loginRequest = new LoginRequest(requestCallback, accessToken, loginType);
        enqueue(loginRequest);
        return loginRequest;
    }

    /**
     * Differs from createDefaultStringRequest only in the type constant, WEIXIN_TYPE here and
     * YIXIN_TYPE there.
     */
    public BaseRequest createStringRequest(String code) {
        BaseRequest thirdPartyTokenRequest = new ThirdPartyTokenRequest(code, ThirdPartyTokenRequest.WEIXIN_TYPE);
        enqueue(thirdPartyTokenRequest);
        return thirdPartyTokenRequest;
    }

    public BaseRequest createDefaultStringRequest(String code) {
        BaseRequest thirdPartyTokenRequest = new ThirdPartyTokenRequest(code, ThirdPartyTokenRequest.YIXIN_TYPE);
        enqueue(thirdPartyTokenRequest);
        return thirdPartyTokenRequest;
    }

    /**
     * Also reached through the public enqueue(RequestCallback) overload at the end of the class.
     */
    public BaseRequest createHeaderRequest(RequestCallback requestCallback) {
        BaseRequest wapCookieExchangeRequest = new WapCookieExchangeRequest(requestCallback);
        enqueue(wapCookieExchangeRequest);
        return wapCookieExchangeRequest;
    }

    public BaseRequest requestPushBind() {
        BaseRequest pushBindRequest = new PushBindRequest(false);
        enqueue(pushBindRequest);
        return pushBindRequest;
    }

    /**
     * Delegates with a null callback, so it returns null and enqueues nothing when no user is
     * logged in.
     */
    public BaseRequest createEmptyRequest() {
        return createProfileRequest(null);
    }

    public BaseRequest createCommentRequest(RequestCallback requestCallback, String email, String phone, String message) {
        BaseRequest feedback = new Feedback(requestCallback, email, phone, message);
        enqueue(feedback);
        return feedback;
    }

    public BaseRequest createPingRequest(RequestCallback requestCallback) {
        BaseRequest upgradeCheck = new UpgradeCheck(requestCallback);
        enqueue(upgradeCheck);
        return upgradeCheck;
    }

    /**
     * AppFeedback with the fixed second argument "_monitor", so callers supply only the content.
     */
    public BaseRequest createMonitorRequest(String content) {
        BaseRequest appFeedback = new AppFeedback(content, "_monitor");
        enqueue(appFeedback);
        return appFeedback;
    }

    /**
     * The cacheKey varargs go straight to HeadInfoRequest. An empty call passes a zero-length
     * array, not null.
     */
    public BaseRequest createBatchRequest(String... cacheKey) {
        BaseRequest headInfoRequest = new HeadInfoRequest(cacheKey);
        enqueue(headInfoRequest);
        return headInfoRequest;
    }

    public BaseRequest createIdsRequest(RequestCallback requestCallback, String... bannerId) {
        BaseRequest bannerInfoRequest = new BannerInfoRequest(requestCallback, bannerId);
        enqueue(bannerInfoRequest);
        return bannerInfoRequest;
    }

    public BaseRequest createPagedIdRequest(RequestCallback requestCallback, int type, String... cacheKey) {
        BaseRequest categoryListRequest = new CategoryListRequest(requestCallback, type, cacheKey);
        enqueue(categoryListRequest);
        return categoryListRequest;
    }

    public BaseRequest createMultiStringRequest(RequestCallback requestCallback, String fromId, int sort, String filter, String category, String... cacheKey) {
        BaseRequest categoryPrdtListRequest = new CategoryPrdtListRequest(requestCallback, fromId, sort, filter, category, cacheKey);
        enqueue(categoryPrdtListRequest);
        return categoryPrdtListRequest;
    }

    public BaseRequest createListRequest(RequestCallback requestCallback, String fromId, int online, int type, String... cacheKey) {
        BaseRequest poListRequest = new PoListRequest(requestCallback, fromId, online, type, cacheKey);
        enqueue(poListRequest);
        return poListRequest;
    }

    /**
     * Cacheable is set before enqueueing, so the flag is already on the request when it enters the
     * queue.
     */
    public BaseRequest createExpiringRequest(RequestCallback requestCallback, int type, String id) {
        BaseRequest expiringRequest = new Favorite(requestCallback, type, id, true);
        expiringRequest.setCacheable(true);
        enqueue(expiringRequest);
        return expiringRequest;
    }

    /**
     * Differs from createExpiringRequest only in passing false as Favorite's last argument.
     * setCacheable(true) is still applied.
     */
    public BaseRequest createUncachedExpiringRequest(RequestCallback requestCallback, int type, String id) {
        BaseRequest expiringRequest = new Favorite(requestCallback, type, id, false);
        expiringRequest.setCacheable(true);
        enqueue(expiringRequest);
        return expiringRequest;
    }

    /**
     * The trailing strArr is ignored. PoDetailRequest receives the pending sessionId instead.
     * Example: after sendStatis("s1"), this request gets "s1", and a following createQueryRequest
     * gets null.
     */
    public BaseRequest createPagedRequest(RequestCallback requestCallback, String poId, String fromId, int sort, String filter, int needHead, String... strArr) {
        BaseRequest poDetailRequest = new PoDetailRequest(requestCallback, poId, fromId, sort, filter, needHead, sessionId);
        enqueue(poDetailRequest);
        clearSessionId();
        return poDetailRequest;
    }

    /**
     * The pending sessionId is wrapped as a one-element array in the cacheKey position and the
     * trailing strArr is ignored. With nothing pending, the array is {null}, not empty.
     */
    public BaseRequest createFilteredListRequest(RequestCallback requestCallback, String id, int type, int sort, List<String> filterL1, List<String> filterL2, int filterL3, int filterL4, int isGlobal, int pageIndex, int needPrdt, String... strArr) {
        BaseRequest prdtListRequest = new PrdtListRequest(requestCallback, id, type, sort, filterL1, filterL2, filterL3, filterL4, isGlobal, pageIndex, needPrdt, new String[]{sessionId});
        enqueue(prdtListRequest);
        clearSessionId();
        return prdtListRequest;
    }

    /**
     * Passes the caller's cacheKey through and leaves sessionId untouched, so a pending value
     * survives for the next carrying request.
     */
    public BaseRequest createFilteredListRequestSimple(RequestCallback requestCallback, String id, int type, int sort, List<String> filterL1, List<String> filterL2, int isGlobal, int pageIndex, int needPrdt, String... cacheKey) {
        // Uses the PrdtListRequest overload without filterL3 and filterL4.
        BaseRequest prdtListRequest = new PrdtListRequest(requestCallback, id, type, sort, filterL1, filterL2, isGlobal, pageIndex, needPrdt, cacheKey);
        enqueue(prdtListRequest);
        return prdtListRequest;
    }

    public BaseRequest createIdListRequest(RequestCallback requestCallback, int type, String... cacheKey) {
        BaseRequest idListRequest = new BrandListRequest(requestCallback, type, cacheKey);
        enqueue(idListRequest);
        return idListRequest;
    }

    /**
     * The trailing strArr is ignored. PrdtDetailRequest takes the pending sessionId, which is
     * cleared after enqueueing.
     */
    public BaseRequest createQueryRequest(RequestCallback requestCallback, String prdtId, String... strArr) {
        BaseRequest prdtDetailRequest = new PrdtDetailRequest(requestCallback, prdtId, sessionId);
        enqueue(prdtDetailRequest);
        clearSessionId();
        return prdtDetailRequest;
    }

    public BaseRequest createCountRequest(RequestCallback requestCallback, String prdtId) {
        BaseRequest prdtFootprintRequest = new PrdtFootprintRequest(requestCallback, prdtId);
        enqueue(prdtFootprintRequest);
        return prdtFootprintRequest;
    }

    /**
     * Same sessionId handling as the detail requests, but returns void, so the caller gets no
     * handle on the PrdtSubjectRequest.
     */
    public void sendNotify(RequestCallback requestCallback, String id, String... strArr) {
        BaseRequest prdtSubjectRequest = new PrdtSubjectRequest(requestCallback, id, sessionId);
        enqueue(prdtSubjectRequest);
        clearSessionId();
    }

    /**
     * The varargs are ignored. CartDetailRequest takes the pending sessionId, which is then
     * cleared.
     */
    public BaseRequest createClearCacheRequest(RequestCallback requestCallback, String... strArr) {
        BaseRequest cartDetailRequest = new CartDetailRequest(requestCallback, sessionId);
        enqueue(cartDetailRequest);
        clearSessionId();
        return cartDetailRequest;
    }

    /**
     * Marked cacheable before enqueueing, like the Favorite requests.
     */
    public BaseRequest createConfigRequest(RequestCallback requestCallback, String skuId, String count) {
        BaseRequest addCartRequest = new AddCartRequest(requestCallback, skuId, count);
        addCartRequest.setCacheable(true);
        enqueue(addCartRequest);
        return addCartRequest;
    }

    public BaseRequest createContentRequest(RequestCallback requestCallback, String selectedSkuIds) {
        BaseRequest selectCartSkuRequest = new SelectCartSkuRequest(requestCallback, selectedSkuIds);
        enqueue(selectCartSkuRequest);
        return selectCartSkuRequest;
    }

    /**
     * The add and delete amounts are passed as Strings unchanged. No parsing or range check
     * happens here.
     */
    public BaseRequest createMultiFieldRequest(RequestCallback requestCallback, String skuId, String addAmount, String delAmount, String selectedSkuIds) {
        BaseRequest updateCartSkuAmountRequest = new UpdateCartSkuAmountRequest(requestCallback, skuId, addAmount, delAmount, selectedSkuIds);
        enqueue(updateCartSkuAmountRequest);
        return updateCartSkuAmountRequest;
    }

    public BaseRequest createInfoRequest(RequestCallback requestCallback, String skuIds, String selectedSkuIds) {
        BaseRequest deleteCartSku = new DeleteCartSku(requestCallback, skuIds, selectedSkuIds);
        enqueue(deleteCartSku);
        return deleteCartSku;
    }

    /**
     * Both this method and createTaggedIntPairRequest build CartConfirm. Java picks the
     * constructor from the second parameter's type: String here, int there.
     */
    public BaseRequest createTaggedPairRequest(RequestCallback requestCallback, String hash, String selectedSkuIds) {
        BaseRequest cartConfirm = new CartConfirm(requestCallback, hash, selectedSkuIds);
        enqueue(cartConfirm);
        return cartConfirm;
    }

    public BaseRequest createTaggedIntPairRequest(RequestCallback requestCallback, String selectedSkuIds, int count) {
        BaseRequest cartConfirm = new CartConfirm(requestCallback, selectedSkuIds, count);
        enqueue(cartConfirm);
        return cartConfirm;
    }

    /**
     * The list of selected SKU ids and the direct-buy flag go unchanged to CouponBindRequest.
     */
    public BaseRequest createMetaListRequest(RequestCallback requestCallback, String couponCode, List<String> selectedSkuIds, String directBuyKey, int isDirectBuy) {
        BaseRequest couponBindRequest = new CouponBindRequest(requestCallback, couponCode, selectedSkuIds, directBuyKey, isDirectBuy);
        enqueue(couponBindRequest);
        return couponBindRequest;
    }

    public BaseRequest createOrderRequest(RequestCallback requestCallback, String shopCartId, int articleNum, int articlePrice, String productDiscountPrice, String scoreDiscountPrice, List<String> couponIds, String areaId, int presetExpressPrice) {
        // Arguments are forwarded in the order received. Prices arrive as both ints and Strings,
        // and no conversion is done here.
        BaseRequest orderPriceRequest = new OrderPriceRequest(requestCallback, shopCartId, articleNum, articlePrice,
                productDiscountPrice, scoreDiscountPrice, couponIds, areaId, presetExpressPrice);
        enqueue(orderPriceRequest);
        return orderPriceRequest;
    }

    public BaseRequest createRangeRequest(RequestCallback callback, String shopCartId, String orderPriceId,
                                         int articleNum, String productIds, int userScore, int totalPrice,
                                         String invoiceHead, List<String> couponIds, String addressId, int bonusUsedCount) {
        // Arguments are forwarded in the order received. PostOrderRequest gets both the cart id
        // and the order price id.
        BaseRequest orderRequest = new PostOrderRequest(callback, shopCartId, orderPriceId, articleNum, productIds,
                userScore, totalPrice, invoiceHead, couponIds, addressId, bonusUsedCount);
        enqueue(orderRequest);
        return orderRequest;
    }

    /**
     * Checks login at call time. When no user is logged in, nothing is enqueued and null is
     * returned, so callers, including createEmptyRequest, must handle a null result.
     */
    public BaseRequest createProfileRequest(RequestCallback callback) {
        CartStatusRequest cartStatusRequest = null;
        if (AccountManager.getInstance().isLoggedIn()) {
            cartStatusRequest = new CartStatusRequest(callback);
            enqueue(cartStatusRequest);
        }
        return cartStatusRequest;
    }

    /**
     * The varargs are ignored. OrderDetailRequest takes the pending sessionId, which is then
     * cleared.
     */
    public BaseRequest createSubmitRequest(RequestCallback requestCallback, String orderId, String... strArr) {
        BaseRequest orderDetailRequest = new OrderDetailRequest(requestCallback, orderId, sessionId);
        enqueue(orderDetailRequest);
        clearSessionId();
        return orderDetailRequest;
    }

    public BaseRequest createRecordRequest(RequestCallback requestCallback) {
        BaseRequest addressListRequest = new AddressListRequest(requestCallback);
        enqueue(addressListRequest);
        return addressListRequest;
    }

    public BaseRequest createExtraRequest(RequestCallback requestCallback, String addressId, String name, String idNum) {
        BaseRequest verifyIdNumRequest = new VerifyIdNumRequest(requestCallback, addressId, name, idNum);
        enqueue(verifyIdNumRequest);
        return verifyIdNumRequest;
    }

    /**
     * The AddressVO and the type int are passed unchanged to UpdateAddressRequest.
     */
    public BaseRequest createAddressRequest(RequestCallback requestCallback, AddressVO addressVO, int type) {
        BaseRequest updateAddressRequest = new UpdateAddressRequest(requestCallback, addressVO, type);
        enqueue(updateAddressRequest);
        return updateAddressRequest;
    }

    /**
     * The varargs are ignored. CouponListRequest takes the pending sessionId, which is then
     * cleared.
     */
    public BaseRequest createTaggedRequest(RequestCallback requestCallback, String fromId, int status, String... strArr) {
        BaseRequest couponListRequest = new CouponListRequest(requestCallback, fromId, status, sessionId);
        enqueue(couponListRequest);
        clearSessionId();
        return couponListRequest;
    }

    /**
     * The varargs are ignored. GiftMoneyListRequest takes the pending sessionId, which is then
     * cleared.
     */
    public BaseRequest createSyncRequest(RequestCallback requestCallback, String fromId, int status, String... strArr) {
        BaseRequest giftMoneyListRequest = new GiftMoneyListRequest(requestCallback, fromId, status, sessionId);
        enqueue(giftMoneyListRequest);
        clearSessionId();
        return giftMoneyListRequest;
    }

    /**
     * This method and the next two share the (uid, fromId) shape and differ only in the request
     * class: brand, product or post.
     */
    public BaseRequest createFetchRequest(RequestCallback requestCallback, String uid, String fromId) {
        BaseRequest favoriteBrandRequest = new FavoriteBrandRequest(requestCallback, uid, fromId);
        enqueue(favoriteBrandRequest);
        return favoriteBrandRequest;
    }

    public BaseRequest createSaveRequest(RequestCallback requestCallback, String uid, String fromId) {
        BaseRequest favoritePrdtRequest = new FavoritePrdtRequest(requestCallback, uid, fromId);
        enqueue(favoritePrdtRequest);
        return favoritePrdtRequest;
    }

    public BaseRequest createLoadRequest(RequestCallback requestCallback, String uid, String fromId) {
        BaseRequest favoritePostRequest = new FavoritePostRequest(requestCallback, uid, fromId);
        enqueue(favoritePostRequest);
        return favoritePostRequest;
    }

    public BaseRequest createToggleRequest(RequestCallback requestCallback, int type, String fromId) {
        BaseRequest orderListRequest = new OrderListRequest(requestCallback, type, fromId);
        enqueue(orderListRequest);
        return orderListRequest;
    }

    /**
     * Builds exactly the same ChangeOrderPayChannel request as createCountedRequest.
     */
    public BaseRequest createCounterRequest(RequestCallback requestCallback, String orderId, int payChannel) {
        BaseRequest changeOrderPayChannel = new ChangeOrderPayChannel(requestCallback, orderId, payChannel);
        enqueue(changeOrderPayChannel);
        return changeOrderPayChannel;
    }

    /**
     * CancelOrder with the order id, a reason text and the rType int.
     */
    public BaseRequest createValueRequest(RequestCallback requestCallback, String orderId, String reason, int rType) {
        BaseRequest cancelOrder = new CancelOrder(requestCallback, orderId, reason, rType);
        enqueue(cancelOrder);
        return cancelOrder;
    }

    public BaseRequest createItemRequest(RequestCallback requestCallback, String orderId) {
        BaseRequest deleteOrder = new DeleteOrder(requestCallback, orderId);
        enqueue(deleteOrder);
        return deleteOrder;
    }

    /**
     * Builds exactly the same ChangeOrderPayChannel request as createCounterRequest.
     */
    public BaseRequest createCountedRequest(RequestCallback requestCallback, String orderId, int payChannel) {
        BaseRequest changeOrderPayChannel = new ChangeOrderPayChannel(requestCallback, orderId, payChannel);
        enqueue(changeOrderPayChannel);
        return changeOrderPayChannel;
    }

    /**
     * The timestamp is passed as a long to SyncAreaCodeRequest without checks.
     */
    public BaseRequest createTimestampRequest(RequestCallback requestCallback, long timestamp) {
        BaseRequest syncAreaCodeRequest = new SyncAreaCodeRequest(requestCallback, timestamp);
        enqueue(syncAreaCodeRequest);
        return syncAreaCodeRequest;
    }

    public BaseRequest createAuthRequest(RequestCallback requestCallback, String orderId, String packageId) {
        BaseRequest confirmReceipt = new ConfirmReceipt(requestCallback, orderId, packageId);
        enqueue(confirmReceipt);
        return confirmReceipt;
    }

    public BaseRequest createDetailRequest(RequestCallback requestCallback, String code) {
        BaseRequest exchangeCoupon = new ExchangeCoupon(requestCallback, code);
        enqueue(exchangeCoupon);
        return exchangeCoupon;
    }

    /**
     * Enqueues a TaskListRequest. The account state and the pending sessionId are not touched.
     */
    public BaseRequest createLogoutRequest(RequestCallback requestCallback) {
        BaseRequest taskListRequest = new TaskListRequest(requestCallback);
        enqueue(taskListRequest);
        return taskListRequest;
    }

    /**
     * The varargs are ignored. RecmdPrdtListRequest takes isHead and the pending sessionId, which
     * is then cleared.
     */
    public BaseRequest createToggleFlagRequest(RequestCallback requestCallback, boolean isHead, String... strArr) {
        BaseRequest recmdPrdtListRequest = new RecmdPrdtListRequest(requestCallback, isHead, sessionId);
        enqueue(recmdPrdtListRequest);
        clearSessionId();
        return recmdPrdtListRequest;
    }

    public void sendIntRequest(RequestCallback requestCallback, int type, int pageIndex, String... cacheKey) {
        // The caller's cacheKey varargs are forwarded, and sessionId stays pending.
        enqueue(new MutativeUnitListRequest(requestCallback, type, pageIndex, cacheKey));
    }

    public void sendChangeRequest(RequestCallback requestCallback, String key) {
        enqueue(new RecmSearchKeyRequest(requestCallback, key));
    }

    public void sendPagedListRequest(RequestCallback requestCallback, String keyword, int pageIndex, int sort, List<String> filterL1, List<String> filterL2, int filterL3, int filterL4, int isGlobal, int needPrdt) {
        // The full SearchRequest overload. sendPagedListRequestShort uses the one without filterL3
        // and filterL4.
        enqueue(new SearchRequest(requestCallback, keyword, pageIndex, sort, filterL1, filterL2, filterL3, filterL4, isGlobal, needPrdt));
    }

    public void sendPagedListRequestShort(RequestCallback requestCallback, String keyword, int pageIndex, int sort, List<String> filterL1, List<String> filterL2, int isGlobal, int needPrdt) {
        enqueue(new SearchRequest(requestCallback, keyword, pageIndex, sort, filterL1, filterL2, isGlobal, needPrdt));
    }

    public void sendResetRequest(RequestCallback requestCallback) {
        enqueue(new DiscoverRequest(requestCallback));
    }

    public void sendRemoveAllRequest(RequestCallback requestCallback, String id, String... strArr) {
        // The varargs are ignored. PostDetailRequest takes the pending sessionId, which is then
        // cleared.
        enqueue(new PostDetailRequest(requestCallback, id, sessionId));
        clearSessionId();
    }

    public void sendStatusRequest(RequestCallback requestCallback, String postId, String fromId, int pageSize) {
        // The page size is set on the request before it is enqueued.
        CommentListRequest commentListRequest = new CommentListRequest(requestCallback, postId, fromId);
        commentListRequest.setPageSize(pageSize);
        enqueue(commentListRequest);
    }

    public void sendModifyRequest(RequestCallback requestCallback, String postId, String content) {
        enqueue(new CommentRequest(requestCallback, postId, content));
    }

    public void sendDeleteRequest(RequestCallback requestCallback, String personId) {
        enqueue(new PersonHomeRequest(requestCallback, personId));
    }

    public void sendUpdateAllRequest(RequestCallback requestCallback, String userId, String shopId, String... strArr) {
        // The varargs are ignored. ShopHomeRequest takes the user id, the shop id and the pending
        // sessionId, which is then cleared.
        enqueue(new ShopHomeRequest(requestCallback, userId, shopId, sessionId));
        clearSessionId();
    }

    public void sendRemoveRequest(RequestCallback requestCallback, String userId, String fromId) {
        enqueue(new FollowListRequest(requestCallback, userId, fromId));
    }

    public void sendPrefRequest(RequestCallback requestCallback, String id, int followAction) {
        // followAction is passed through unchanged, so its values are whatever Follow expects.
        enqueue(new Follow(requestCallback, id, followAction));
    }

    public void sendUpdateRequest(RequestCallback requestCallback, String userId, String fromId) {
        enqueue(new FansListRequest(requestCallback, userId, fromId));
    }

    public void sendImageRequest(RequestCallback requestCallback, String avatarPath, String name) {
        EditAccount editAccount = new EditAccount(requestCallback, avatarPath, name);
        // Marked secure before enqueueing, so the flag is set when the request is queued.
        editAccount.setSecure(true);
        enqueue(editAccount);
    }

    public void sendContactRequest(RequestCallback requestCallback, String url) {
        enqueue(new CustomUrlRequest(requestCallback, url));
    }

    public void sendShareRequest(RequestCallback requestCallback, String id) {
        enqueue(new Category2ndList(requestCallback, id));
    }

    public void sendClearRequest(RequestCallback requestCallback) {
        enqueue(new NavigatorListRequest(requestCallback));
    }

    public void sendRefreshRequest(RequestCallback requestCallback) {
        enqueue(new NoticeListRequest(requestCallback));
    }

    public void sendReadRequest(RequestCallback requestCallback) {
        enqueue(new ThemeCfgRequest(requestCallback));
    }

    public void sendStatusUpdateRequest(RequestCallback requestCallback, String name, String idNum, String idCardPic1, String idCardPic2) {
        UploadIdCardPicRequest uploadIdCardPicRequest = new UploadIdCardPicRequest(requestCallback, name, idNum, idCardPic1, idCardPic2);
        // Set secure before enqueueing, the same as EditAccount.
        uploadIdCardPicRequest.setSecure(true);
        enqueue(uploadIdCardPicRequest);
    }

    /**
     * Delegates directly, so the behavior is identical to sendStatusUpdateRequest, and it returns
     * void despite its name.
     */
    public void createStatusUpdateRequest(RequestCallback requestCallback, String name, String idNum, String idCardPic1, String idCardPic2) {
        sendStatusUpdateRequest(requestCallback, name, idNum, idCardPic1, idCardPic2);
    }

    /**
     * Exchanges the session for the cookies of the WAP pages (cookie/exchange).
     */
    public void enqueue(RequestCallback requestCallback) {
        // Public overload of the private enqueue(BaseRequest). Java chooses between them by
        // argument type, so a callback lands here and creates a cookie-exchange request.
        createHeaderRequest(requestCallback);
    }
}
