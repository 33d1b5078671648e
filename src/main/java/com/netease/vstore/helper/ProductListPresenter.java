/*
 * Sends one kind of product list request per load method and routes the answers to a
 * ProductListView. Each load method casts the shared request state to the subtype it needs, then
 * passes that state's fields to RequestFactory together with a callback built with this presenter.
 * Those callbacks read listener, request and context from the presenter's package-private fields.
 * The paged callbacks write the next page index back into the request state, so calling the same
 * load method again fetches the following page.
 */
package com.netease.vstore.helper;

import android.content.Context;

import com.netease.service.protocol.meta.CategoryPrdtListInfo;
import com.netease.service.protocol.meta.FavoritePrdtInfo;
import com.netease.service.protocol.meta.HomeSearchResultVO;
import com.netease.service.protocol.meta.MutativeUnitListReturn;
import com.netease.service.protocol.meta.PoDetail;
import com.netease.service.protocol.meta.PrdtListVO;
import com.netease.service.request.RequestFactory;
import com.netease.service.network.RequestCallback;
import com.netease.vstore.filter.MutativeUnitListLoader;
import com.netease.vstore.filter.PrdtSummaryList;
import com.netease.vstore.filter.ProductFeedList;
import com.netease.vstore.filter.ProductListState;
import com.netease.vstore.filter.ProductSearchList;
import com.netease.vstore.filter.ProductUnitGroupList;
import com.netease.vstore.filter.ProductUnitSearchList;

public class ProductListPresenter {
    /**
     * Receives results from the callbacks; nothing is delivered while no listener is set.
     */
    public interface ProductListView {
        void onPrdtListLoaded(PrdtListVO vo);
        void onMutativeLoaded(MutativeUnitListReturn vo);
        void onPoDetailLoaded(PoDetail vo);
        void onCategoryLoaded(CategoryPrdtListInfo vo);
        void onFavoritesLoaded(FavoritePrdtInfo vo);
        void onHomeSearchLoaded(HomeSearchResultVO vo);
        void onError(int errorCode, String message);
    }
    
    ProductListView listener;
    /**
     * Only the load method that matches this object's runtime type can be used; the others throw
     * ClassCastException at the cast.
     */
    ProductListState request;
    Context context;
    
    public ProductListPresenter(Context context, ProductListState request) {
        this.context = context;
        this.request = request;
    }
    
    /**
     * Field initializers run before the constructor body, so each callback holds this presenter
     * before context and request are assigned; the callbacks read those fields only on later
     * calls.
     */
    private RequestCallback<PrdtListVO> prdtListCallback = new PrdtListCallback(this);
    public void loadPrdtList() {
        ProductSearchList req = (ProductSearchList)request; 
        // req.page is the value the previous PrdtListCallback success stored, so repeated calls
        // walk forward through the pages.
        RequestFactory.getInstance().createFilteredListRequestSimple(
                prdtListCallback, req.query, req.minCount, req.count, req.prdtIds, req.excludedIds, req.selectedIndex, req.page, 1);
    }

    protected RequestCallback<MutativeUnitListReturn> mutativeCallback = new MutativeUnitCallback(this);
    public void loadMutative() {
        MutativeUnitListLoader req = (MutativeUnitListLoader)request;
        // groupOffset advances the same way, through MutativeUnitCallback.
        RequestFactory.getInstance().sendIntRequest(
                mutativeCallback, req.unitIndex, req.groupOffset);
    }
    
    private RequestCallback<HomeSearchResultVO> homeSearchCallback = new HomeSearchCallback(this);
    public void loadHomeSearch() {
        ProductFeedList req = (ProductFeedList)request;
        RequestFactory.getInstance().sendPagedListRequestShort(
                homeSearchCallback, req.title, req.page, req.sortType, req.prdtIds, req.excludedIds, req.selectedIndex, 1);
    }

    private RequestCallback<PoDetail> poDetailCallback = new PoDetailCallback(this);
    public void loadPoDetail() {
        ProductUnitSearchList req = (ProductUnitSearchList)request;
        RequestFactory.getInstance().createPagedRequest(
                poDetailCallback, 
                req.name, 
                req.filterValue, 
                req.typeFlag, 
                req.sortKey, 
                req.depth);
    }
    
    private RequestCallback<CategoryPrdtListInfo> categoryCallback = new CategoryCallback(this);
    public void loadCategory() {
        ProductUnitGroupList req = (ProductUnitGroupList)request; 
        RequestFactory.getInstance().createMultiStringRequest(
                categoryCallback,
                req.filterValue,
                req.typeFlag,
                req.sortKey,
                req.name);
    }
    
    private RequestCallback<FavoritePrdtInfo> favoriteCallback = new FavoriteCallbackAdapter(this);
    public void loadFavorites() {
        PrdtSummaryList req = (PrdtSummaryList)request;
        RequestFactory.getInstance().createSaveRequest(
                favoriteCallback, req.title, req.keyword);
    }

    /**
     * Setting null makes the callbacks drop results and stop advancing the paging state.
     */
    public void setListener(ProductListView listener) {
        this.listener = listener;
    }
    
}
