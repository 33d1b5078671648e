package com.netease.service.request;

import com.a.a.q;
import com.netease.service.db.dao.AccountManager;
import com.netease.service.protocol.meta.AddressVO;
import com.netease.service.request.base.ApiRequest;
import com.netease.service.request2.AddCartRequest;
import com.netease.service.request2.AddressListRequest;
import com.netease.service.request2.AppFeedback;
import com.netease.service.request2.BannerInfoRequest;
import com.netease.service.request2.CancelOrder;
import com.netease.service.request2.Category2ndList;
import com.netease.service.request2.CartConfirm;
import com.netease.service.request2.CartStatusRequest;
import com.netease.service.request2.CategoryListRequest;
import com.netease.service.request2.CategoryPrdtListRequest;
import com.netease.service.request.impl.ClearRequest;
import com.netease.service.request2.CommentListRequest;
import com.netease.service.request2.ConfirmReceipt;
import com.netease.service.request2.CouponBindRequest;
import com.netease.service.request2.CouponListRequest;
import com.netease.service.request2.CustomUrlRequest;
import com.netease.service.request2.DeleteCartSku;
import com.netease.service.request2.DeleteOrder;
import com.netease.service.request2.EditAccount;
import com.netease.service.request2.ExchangeCoupon;
import com.netease.service.request.impl.ExpiringRequest;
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
import com.netease.service.request.impl.IdListRequest;
import com.netease.service.request.impl.ImageRequest;
import com.netease.service.request2.InitAppRequest;
import com.netease.service.request.impl.IntParamRequest;
import com.netease.service.request2.LoginRequest;
import com.netease.service.request.impl.LogoutRequest;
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
import com.netease.service.request.impl.TimestampRequest;
import com.netease.service.request2.UpdateAddressRequest;
import com.netease.service.request.impl.UpdateAllRequest;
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
 * Single entry point that builds each API request and enqueues it on one shared queue. The create
 * methods return the queued request; the send methods return nothing, so their callers get no
 * handle on it.
 */
@SuppressWarnings("unused")
public class RequestFactory {
    /**
     * Every request built by this factory is enqueued on this one queue.
     */
    private q requestQueue;
    private static RequestFactory instance = null;
    // Passed to the next request that carries it, then cleared.
    private static String sessionId = null;

    /**
     * Private, so instances come only from getInstance. The queue is built from
     * VstoreApp.getInstance(), so the application object must exist before the first getInstance
     * call.
     */
    private RequestFactory() {
        this.requestQueue = RequestQueueFactory.newRequestQueue(VstoreApp.getInstance());
    }

    public q getRequestQueue() {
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
     * Writes a static field, so the value is picked up by whichever carrying method runs next. The
     * methods that read sessionId are createPagedRequest, createFilteredListRequest,
     * createQueryRequest, sendNotify, createClearCacheRequest, createSubmitRequest,
     * createTaggedRequest, createSyncRequest, createToggleFlagRequest, sendRemoveAllRequest and
     * sendUpdateAllRequest.
     */
    public void setSessionId(String str) {
        sessionId = str;
    }

    /**
     * Every carrying method calls this after enqueueing, so a value set once reaches at most one
     * request. Methods that do not carry it leave a pending value in place.
     */
    public void clearSessionId() {
        sessionId = null;
    }

    public String toString() {
        return super.toString();
    }

    /**
     * Every request goes through here. Flags such as setCacheable, setSecure and setStatus are
     * applied before this call in every method that uses them.
     */
    private void enqueue(ApiRequest apiRequest) {
        apiRequest.enqueue(this.requestQueue);
    }

    public ApiRequest createBaseRequest() {
        ApiRequest initAppRequest = new InitAppRequest();
        enqueue(initAppRequest);
        return initAppRequest;
    }

    public ApiRequest createBaseRequest(String str, String str2) {
        ApiRequest initAppRequest = new InitAppRequest(str, str2);
        enqueue(initAppRequest);
        return initAppRequest;
    }

    public ApiRequest createFormRequest(RequestCallback requestCallback, String str, String str2) {
        ApiRequest loginRequest = new LoginRequest(requestCallback, str, str2);
        enqueue(loginRequest);
        return loginRequest;
    }

    /**
     * Same LoginRequest as createFormRequest, but with an int as the second value instead of a
     * String.
     */
    public ApiRequest createIntFormRequest(RequestCallback requestCallback, String str, int i) {
        ApiRequest loginRequest = new LoginRequest(requestCallback, str, i);
        enqueue(loginRequest);
        return loginRequest;
    }

    /**
     * Differs from createDefaultStringRequest only in the type constant passed to
     * ThirdPartyTokenRequest.
     */
    public ApiRequest createStringRequest(String str) {
        ApiRequest thirdPartyTokenRequest = new ThirdPartyTokenRequest(str, ThirdPartyTokenRequest.WEIXIN_TYPE);
        enqueue(thirdPartyTokenRequest);
        return thirdPartyTokenRequest;
    }

    public ApiRequest createDefaultStringRequest(String str) {
        ApiRequest thirdPartyTokenRequest = new ThirdPartyTokenRequest(str, ThirdPartyTokenRequest.YIXIN_TYPE);
        enqueue(thirdPartyTokenRequest);
        return thirdPartyTokenRequest;
    }

    public ApiRequest createHeaderRequest(RequestCallback requestCallback) {
        ApiRequest wapCookieExchangeRequest = new WapCookieExchangeRequest(requestCallback);
        enqueue(wapCookieExchangeRequest);
        return wapCookieExchangeRequest;
    }

    public ApiRequest createCancelRequest() {
        ApiRequest syncAreaCodeRequest = new SyncAreaCodeRequest(false);
        enqueue(syncAreaCodeRequest);
        return syncAreaCodeRequest;
    }

    /**
     * Delegates with a null callback, so this also returns null and sends nothing when no user is
     * logged in.
     */
    public ApiRequest createEmptyRequest() {
        return createProfileRequest(null);
    }

    public ApiRequest createCommentRequest(RequestCallback requestCallback, String str, String str2, String str3) {
        ApiRequest favorite = new Favorite(requestCallback, str, str2, str3);
        enqueue(favorite);
        return favorite;
    }

    public ApiRequest createPingRequest(RequestCallback requestCallback) {
        ApiRequest upgradeCheck = new UpgradeCheck(requestCallback);
        enqueue(upgradeCheck);
        return upgradeCheck;
    }

    public ApiRequest createMonitorRequest(String str) {
        // Always tags the feedback with the fixed "_monitor" value.
        ApiRequest appFeedback = new AppFeedback(str, "_monitor");
        enqueue(appFeedback);
        return appFeedback;
    }

    public ApiRequest createBatchRequest(String... strArr) {
        ApiRequest headInfoRequest = new HeadInfoRequest(strArr);
        enqueue(headInfoRequest);
        return headInfoRequest;
    }

    public ApiRequest createIdsRequest(RequestCallback requestCallback, String... strArr) {
        ApiRequest bannerInfoRequest = new BannerInfoRequest(requestCallback, strArr);
        enqueue(bannerInfoRequest);
        return bannerInfoRequest;
    }

    public ApiRequest createPagedIdRequest(RequestCallback requestCallback, int i, String... strArr) {
        ApiRequest categoryListRequest = new CategoryListRequest(requestCallback, i, strArr);
        enqueue(categoryListRequest);
        return categoryListRequest;
    }

    public ApiRequest createMultiStringRequest(RequestCallback requestCallback, String str, int i, String str2, String str3, String... strArr) {
        ApiRequest categoryPrdtListRequest = new CategoryPrdtListRequest(requestCallback, str, i, str2, str3, strArr);
        enqueue(categoryPrdtListRequest);
        return categoryPrdtListRequest;
    }

    public ApiRequest createListRequest(RequestCallback requestCallback, String str, int i, int i2, String... strArr) {
        ApiRequest poListRequest = new PoListRequest(requestCallback, str, i, i2, strArr);
        enqueue(poListRequest);
        return poListRequest;
    }

    /**
     * Passes true as the fourth constructor argument and marks the request cacheable before
     * enqueueing.
     */
    public ApiRequest createExpiringRequest(RequestCallback requestCallback, int i, String str) {
        ApiRequest expiringRequest = new ExpiringRequest(requestCallback, i, str, true);
        expiringRequest.setCacheable(true);
        enqueue(expiringRequest);
        return expiringRequest;
    }

    /**
     * Same as createExpiringRequest except that the fourth constructor argument is false; the
     * request is still marked cacheable.
     */
    public ApiRequest createUncachedExpiringRequest(RequestCallback requestCallback, int i, String str) {
        ApiRequest expiringRequest = new ExpiringRequest(requestCallback, i, str, false);
        expiringRequest.setCacheable(true);
        enqueue(expiringRequest);
        return expiringRequest;
    }

    /**
     * The request receives sessionId at construction, which is why the value is cleared only after
     * enqueueing. A null sessionId is passed through as is.
     */
    public ApiRequest createPagedRequest(RequestCallback requestCallback, String str, String str2, int i, String str3, int i2, String... strArr) {
        ApiRequest poDetailRequest = new PoDetailRequest(requestCallback, str, str2, i, str3, i2, sessionId);
        enqueue(poDetailRequest);
        clearSessionId();
        return poDetailRequest;
    }

    /**
     * Unlike createFilteredListRequestSimple, the last constructor argument is a one-element array
     * holding the current sessionId, which may be null. The pending value is cleared afterwards.
     */
    public ApiRequest createFilteredListRequest(RequestCallback requestCallback, String str, int i, int i2, List<String> list, List<String> list2, int i3, int i4, int i5, int i6, int i7, String... strArr) {
        ApiRequest prdtListRequest = new PrdtListRequest(requestCallback, str, i, i2, list, list2, i3, i4, i5, i6, i7, new String[]{sessionId});
        enqueue(prdtListRequest);
        clearSessionId();
        return prdtListRequest;
    }

    /**
     * Passes the caller's strArr through and leaves sessionId untouched, so a pending value
     * survives for the next carrying request.
     */
    public ApiRequest createFilteredListRequestSimple(RequestCallback requestCallback, String str, int i, int i2, List<String> list, List<String> list2, int i3, int i4, int i5, String... strArr) {
        ApiRequest prdtListRequest = new PrdtListRequest(requestCallback, str, i, i2, list, list2, i3, i4, i5, strArr);
        enqueue(prdtListRequest);
        return prdtListRequest;
    }

    public ApiRequest createIdListRequest(RequestCallback requestCallback, int i, String... strArr) {
        ApiRequest idListRequest = new IdListRequest(requestCallback, i, strArr);
        enqueue(idListRequest);
        return idListRequest;
    }

    /**
     * Carries the pending sessionId and clears it once the request is enqueued.
     */
    public ApiRequest createQueryRequest(RequestCallback requestCallback, String str, String... strArr) {
        ApiRequest prdtDetailRequest = new PrdtDetailRequest(requestCallback, str, sessionId);
        enqueue(prdtDetailRequest);
        clearSessionId();
        return prdtDetailRequest;
    }

    public ApiRequest createCountRequest(RequestCallback requestCallback, String str) {
        ApiRequest prdtFootprintRequest = new PrdtFootprintRequest(requestCallback, str);
        enqueue(prdtFootprintRequest);
        return prdtFootprintRequest;
    }

    /**
     * Returns nothing, so the caller has no handle on the queued request. Consumes the pending
     * sessionId.
     */
    public void sendNotify(RequestCallback requestCallback, String str, String... strArr) {
        ApiRequest prdtSubjectRequest = new PrdtSubjectRequest(requestCallback, str, sessionId);
        enqueue(prdtSubjectRequest);
        clearSessionId();
    }

    /**
     * Carries the pending sessionId and clears it once the request is enqueued.
     */
    public ApiRequest createClearCacheRequest(RequestCallback requestCallback, String... strArr) {
        ApiRequest taskListRequest = new TaskListRequest(requestCallback, sessionId);
        enqueue(taskListRequest);
        clearSessionId();
        return taskListRequest;
    }

    /**
     * Marked cacheable before enqueueing.
     */
    public ApiRequest createConfigRequest(RequestCallback requestCallback, String str, String str2) {
        ApiRequest addCartRequest = new AddCartRequest(requestCallback, str, str2);
        addCartRequest.setCacheable(true);
        enqueue(addCartRequest);
        return addCartRequest;
    }

    public ApiRequest createContentRequest(RequestCallback requestCallback, String str) {
        ApiRequest selectCartSkuRequest = new SelectCartSkuRequest(requestCallback, str);
        enqueue(selectCartSkuRequest);
        return selectCartSkuRequest;
    }

    public ApiRequest createMultiFieldRequest(RequestCallback requestCallback, String str, String str2, String str3, String str4) {
        ApiRequest updateCartSkuAmountRequest = new UpdateCartSkuAmountRequest(requestCallback, str, str2, str3, str4);
        enqueue(updateCartSkuAmountRequest);
        return updateCartSkuAmountRequest;
    }

    public ApiRequest createInfoRequest(RequestCallback requestCallback, String str, String str2) {
        ApiRequest deleteCartSku = new DeleteCartSku(requestCallback, str, str2);
        enqueue(deleteCartSku);
        return deleteCartSku;
    }

    public ApiRequest createTaggedPairRequest(RequestCallback requestCallback, String str, String str2) {
        ApiRequest cartConfirm = new CartConfirm(requestCallback, str, str2);
        enqueue(cartConfirm);
        return cartConfirm;
    }

    /**
     * Same CartConfirm request as createTaggedPairRequest, but with an int as the second value.
     */
    public ApiRequest createTaggedIntPairRequest(RequestCallback requestCallback, String str, int i) {
        ApiRequest cartConfirm = new CartConfirm(requestCallback, str, i);
        enqueue(cartConfirm);
        return cartConfirm;
    }

    public ApiRequest createMetaListRequest(RequestCallback requestCallback, String str, List<String> list, String str2, int i) {
        ApiRequest couponBindRequest = new CouponBindRequest(requestCallback, str, list, str2, i);
        enqueue(couponBindRequest);
        return couponBindRequest;
    }

    public ApiRequest createOrderRequest(RequestCallback requestCallback, String shopCartId, int articleNum, int articlePrice, String productDiscountPrice, String scoreDiscountPrice, List<String> couponIds, String areaId, int presetExpressPrice) {
        ApiRequest orderPriceRequest = new OrderPriceRequest(requestCallback, shopCartId, articleNum, articlePrice,
                productDiscountPrice, scoreDiscountPrice, couponIds, areaId, presetExpressPrice);
        enqueue(orderPriceRequest);
        return orderPriceRequest;
    }

    public ApiRequest createRangeRequest(RequestCallback callback, String shopCartId, String orderPriceId,
                                         int articleNum, String productIds, int userScore, int totalPrice,
                                         String invoiceHead, List<String> couponIds, String addressId, int bonusUsedCount) {
        ApiRequest orderRequest = new PostOrderRequest(callback, shopCartId, orderPriceId, articleNum, productIds,
                userScore, totalPrice, invoiceHead, couponIds, addressId, bonusUsedCount);
        enqueue(orderRequest);
        return orderRequest;
    }

    /**
     * Returns null without sending anything when no account is logged in, so callers must handle a
     * null result.
     */
    public ApiRequest createProfileRequest(RequestCallback callback) {
        CartStatusRequest cartStatusRequest = null;
        if (AccountManager.getInstance().isLoggedIn()) {
            cartStatusRequest = new CartStatusRequest(callback);
            enqueue(cartStatusRequest);
        }
        return cartStatusRequest;
    }

    /**
     * Carries the pending sessionId and clears it after enqueueing.
     */
    public ApiRequest createSubmitRequest(RequestCallback requestCallback, String str, String... strArr) {
        ApiRequest orderDetailRequest = new OrderDetailRequest(requestCallback, str, sessionId);
        enqueue(orderDetailRequest);
        clearSessionId();
        return orderDetailRequest;
    }

    public ApiRequest createRecordRequest(RequestCallback requestCallback) {
        ApiRequest addressListRequest = new AddressListRequest(requestCallback);
        enqueue(addressListRequest);
        return addressListRequest;
    }

    public ApiRequest createExtraRequest(RequestCallback requestCallback, String str, String str2, String str3) {
        ApiRequest verifyIdNumRequest = new VerifyIdNumRequest(requestCallback, str, str2, str3);
        enqueue(verifyIdNumRequest);
        return verifyIdNumRequest;
    }

    public ApiRequest createAddressRequest(RequestCallback requestCallback, AddressVO addressVO, int i) {
        ApiRequest updateAddressRequest = new UpdateAddressRequest(requestCallback, addressVO, i);
        enqueue(updateAddressRequest);
        return updateAddressRequest;
    }

    /**
     * Carries the pending sessionId and clears it after enqueueing.
     */
    public ApiRequest createTaggedRequest(RequestCallback requestCallback, String str, int i, String... strArr) {
        ApiRequest couponListRequest = new CouponListRequest(requestCallback, str, i, sessionId);
        enqueue(couponListRequest);
        clearSessionId();
        return couponListRequest;
    }

    /**
     * Carries the pending sessionId and clears it after enqueueing.
     */
    public ApiRequest createSyncRequest(RequestCallback requestCallback, String str, int i, String... strArr) {
        ApiRequest giftMoneyListRequest = new GiftMoneyListRequest(requestCallback, str, i, sessionId);
        enqueue(giftMoneyListRequest);
        clearSessionId();
        return giftMoneyListRequest;
    }

    public ApiRequest createFetchRequest(RequestCallback requestCallback, String str, String str2) {
        ApiRequest favoriteBrandRequest = new FavoriteBrandRequest(requestCallback, str, str2);
        enqueue(favoriteBrandRequest);
        return favoriteBrandRequest;
    }

    public ApiRequest createSaveRequest(RequestCallback requestCallback, String str, String str2) {
        ApiRequest favoritePrdtRequest = new FavoritePrdtRequest(requestCallback, str, str2);
        enqueue(favoritePrdtRequest);
        return favoritePrdtRequest;
    }

    public ApiRequest createLoadRequest(RequestCallback requestCallback, String str, String str2) {
        ApiRequest favoritePostRequest = new FavoritePostRequest(requestCallback, str, str2);
        enqueue(favoritePostRequest);
        return favoritePostRequest;
    }

    public ApiRequest createToggleRequest(RequestCallback requestCallback, int i, String str) {
        ApiRequest navigatorListRequest = new NavigatorListRequest(requestCallback, i, str);
        enqueue(navigatorListRequest);
        return navigatorListRequest;
    }

    /**
     * Builds exactly the same Feedback request as createCountedRequest.
     */
    public ApiRequest createCounterRequest(RequestCallback requestCallback, String str, int i) {
        ApiRequest feedback = new Feedback(requestCallback, str, i);
        enqueue(feedback);
        return feedback;
    }

    public ApiRequest createValueRequest(RequestCallback requestCallback, String str, String str2, int i) {
        ApiRequest cancelOrder = new CancelOrder(requestCallback, str, str2, i);
        enqueue(cancelOrder);
        return cancelOrder;
    }

    public ApiRequest createItemRequest(RequestCallback requestCallback, String str) {
        ApiRequest deleteOrder = new DeleteOrder(requestCallback, str);
        enqueue(deleteOrder);
        return deleteOrder;
    }

    /**
     * Builds exactly the same Feedback request as createCounterRequest.
     */
    public ApiRequest createCountedRequest(RequestCallback requestCallback, String str, int i) {
        ApiRequest feedback = new Feedback(requestCallback, str, i);
        enqueue(feedback);
        return feedback;
    }

    public ApiRequest createTimestampRequest(RequestCallback requestCallback, long j) {
        ApiRequest timestampRequest = new TimestampRequest(requestCallback, j);
        enqueue(timestampRequest);
        return timestampRequest;
    }

    public ApiRequest createAuthRequest(RequestCallback requestCallback, String str, String str2) {
        ApiRequest confirmReceipt = new ConfirmReceipt(requestCallback, str, str2);
        enqueue(confirmReceipt);
        return confirmReceipt;
    }

    public ApiRequest createDetailRequest(RequestCallback requestCallback, String str) {
        ApiRequest exchangeCoupon = new ExchangeCoupon(requestCallback, str);
        enqueue(exchangeCoupon);
        return exchangeCoupon;
    }

    public ApiRequest createLogoutRequest(RequestCallback requestCallback) {
        ApiRequest logoutRequest = new LogoutRequest(requestCallback);
        enqueue(logoutRequest);
        return logoutRequest;
    }

    /**
     * Carries the pending sessionId together with the boolean flag, then clears it.
     */
    public ApiRequest createToggleFlagRequest(RequestCallback requestCallback, boolean z, String... strArr) {
        ApiRequest mutativeUnitListRequest = new MutativeUnitListRequest(requestCallback, z, sessionId);
        enqueue(mutativeUnitListRequest);
        clearSessionId();
        return mutativeUnitListRequest;
    }

    public void sendIntRequest(RequestCallback requestCallback, int i, int i2, String... strArr) {
        enqueue(new IntParamRequest(requestCallback, i, i2, strArr));
    }

    public void sendChangeRequest(RequestCallback requestCallback, String str) {
        enqueue(new RecmSearchKeyRequest(requestCallback, str));
    }

    public void sendPagedListRequest(RequestCallback requestCallback, String str, int i, int i2, List<String> list, List<String> list2, int i3, int i4, int i5, int i6) {
        enqueue(new SearchRequest(requestCallback, str, i, i2, list, list2, i3, i4, i5, i6));
    }

    public void sendPagedListRequestShort(RequestCallback requestCallback, String str, int i, int i2, List<String> list, List<String> list2, int i3, int i4) {
        enqueue(new SearchRequest(requestCallback, str, i, i2, list, list2, i3, i4));
    }

    public void sendResetRequest(RequestCallback requestCallback) {
        enqueue(new ShopHomeRequest(requestCallback));
    }

    /**
     * Consumes the pending sessionId; nothing is returned to the caller.
     */
    public void sendRemoveAllRequest(RequestCallback requestCallback, String str, String... strArr) {
        enqueue(new PersonHomeRequest(requestCallback, str, sessionId));
        clearSessionId();
    }

    public void sendStatusRequest(RequestCallback requestCallback, String str, String str2, int i) {
        // The status is set on the request before it is enqueued.
        PushBindRequest pushBindRequest = new PushBindRequest(requestCallback, str, str2);
        pushBindRequest.setStatus(i);
        enqueue(pushBindRequest);
    }

    public void sendModifyRequest(RequestCallback requestCallback, String str, String str2) {
        enqueue(new CommentListRequest(requestCallback, str, str2));
    }

    public void sendDeleteRequest(RequestCallback requestCallback, String str) {
        enqueue(new FansListRequest(requestCallback, str));
    }

    /**
     * Consumes the pending sessionId; nothing is returned to the caller.
     */
    public void sendUpdateAllRequest(RequestCallback requestCallback, String str, String str2, String... strArr) {
        enqueue(new UpdateAllRequest(requestCallback, str, str2, sessionId));
        clearSessionId();
    }

    public void sendRemoveRequest(RequestCallback requestCallback, String str, String str2) {
        enqueue(new FollowListRequest(requestCallback, str, str2));
    }

    public void sendPrefRequest(RequestCallback requestCallback, String str, int i) {
        enqueue(new Follow(requestCallback, str, i));
    }

    public void sendUpdateRequest(RequestCallback requestCallback, String str, String str2) {
        enqueue(new EditAccount(requestCallback, str, str2));
    }

    public void sendImageRequest(RequestCallback requestCallback, String str, String str2) {
        ImageRequest imageRequest = new ImageRequest(requestCallback, str, str2);
        // Marked secure before enqueueing, as is the upload in sendStatusUpdateRequest.
        imageRequest.setSecure(true);
        enqueue(imageRequest);
    }

    public void sendContactRequest(RequestCallback requestCallback, String str) {
        enqueue(new CustomUrlRequest(requestCallback, str));
    }

    public void sendShareRequest(RequestCallback requestCallback, String str) {
        enqueue(new Category2ndList(requestCallback, str));
    }

    public void sendClearRequest(RequestCallback requestCallback) {
        enqueue(new ClearRequest(requestCallback));
    }

    public void sendRefreshRequest(RequestCallback requestCallback) {
        enqueue(new NoticeListRequest(requestCallback));
    }

    public void sendReadRequest(RequestCallback requestCallback) {
        enqueue(new ThemeCfgRequest(requestCallback));
    }

    public void sendStatusUpdateRequest(RequestCallback requestCallback, String str, String str2, String str3, String str4) {
        UploadIdCardPicRequest uploadIdCardPicRequest = new UploadIdCardPicRequest(requestCallback, str, str2, str3, str4);
        // Marked secure before enqueueing, as is the image request in sendImageRequest.
        uploadIdCardPicRequest.setSecure(true);
        enqueue(uploadIdCardPicRequest);
    }
}
