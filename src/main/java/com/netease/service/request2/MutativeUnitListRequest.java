package com.netease.service.request2;

import android.os.Handler;
import android.os.Message;

import com.d.a.k;
import com.d.a.x;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.http.params.RequestParams;
import com.netease.service.protocol.meta.DividerUnit;
import com.netease.service.protocol.meta.FlashSaleUnit;
import com.netease.service.protocol.meta.MutativeUnitListReturn;
import com.netease.service.protocol.meta.PoUnit;
import com.netease.service.protocol.meta.PrdtSimpleUnit;
import com.netease.service.protocol.meta.PrdtUnit;
import com.netease.service.protocol.meta.PrdtUnlimitUnit;
import com.netease.service.protocol.meta.ScrollTextUnit;
import com.netease.service.protocol.meta.ShopUnit;
import com.netease.service.protocol.meta.SingleImageTextUnit;
import com.netease.service.protocol.meta.SingleImageUnit;
import com.netease.service.protocol.meta.SingleImageUnlimitUnit;
import com.netease.service.protocol.meta.SingleTextUnit;
import com.netease.service.protocol.meta.SubjectUnit;
import com.netease.service.protocol.meta.UnitBase;
import com.netease.service.protocol.meta.UnitGroupVO;
import com.netease.service.protocol.meta.UnitVO;

import java.lang.ref.WeakReference;

/**
 * Request for one page of unit groups; the response is parsed on a worker thread and the result is
 * handed back through ResponseHandler.
 */
public class MutativeUnitListRequest extends BaseVstoreRequest {
    private int type;
    int pageIndex;
    boolean pageLoaded = false;

    /**
     * A first extra value, when given, replaces cacheKey; any further extras are ignored.
     */
    public MutativeUnitListRequest(RequestCallback<Object> callback, int type, int pageIndex, String...
            extra) {
        super(callback);
        this.type = type;
        this.pageIndex = pageIndex;
        if (extra != null && extra.length > 0) {
            cacheKey = extra[0];
        }
    }

    @Override
    protected String getApiName() {
        return "getMutativeUnitList";
    }

    @Override
    protected void parseResponse(x response) {
        // new Handler() binds to the calling thread's Looper, so parseResponse must run on a
        // thread that has one; results are delivered back on that thread.
        ResponseHandler handler = new ResponseHandler(this);
        new Thread(new RequestTask(this, response, handler)).start();
    }

    /**
     * Holds the request weakly so a pending message does not keep it alive; if the request was
     * collected first, the message is dropped and no callback fires.
     */
    private static class ResponseHandler extends Handler {
        WeakReference<MutativeUnitListRequest> owner;

        public ResponseHandler(MutativeUnitListRequest owner) {
            this.owner = new WeakReference<MutativeUnitListRequest>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            MutativeUnitListRequest request = this.owner.get();
            if (null != request) {
                switch(msg.what) {
                    // what 0 carries the parsed result in obj; any other what value is reported as
                    // a parse error.
                    case 0:
                        request.onDataParsed(msg.obj);
                        break;
                    default:
                        request.onDataParseError();
                        break;
                }
            }
        }
    };

    @Override
    public void addParams(RequestParams params) {
        params.put("type", String.valueOf(type));
        // -1 means no pageIndex parameter is sent; any other value, including 0, is sent.
        if (pageIndex != -1) {
            params.put("pageIndex", String.valueOf(pageIndex));
        }
    }

    @Override
    protected String getCacheKey() {
        // Only the first page (pageIndex 0 or below) is cached, under the API name; later pages
        // return null and skip the cache.
        return pageIndex > 0 ? null : getApiName();
    }

    /**
     * Builds the result by hand instead of mapping it in one step, so each unit can be mapped to
     * its own class by unit id.
     */
    public MutativeUnitListReturn parseMutativeUnitList(String gsonString) {
        MutativeUnitListReturn result = new MutativeUnitListReturn();
        UnitGroupVO[] list = null;

        // An exception mid-loop is swallowed: the result is still returned, already filled groups
        // are kept and later slots stay null.
        try {
            f.a.c_2 jsonObject = new f.a.c_2(gsonString);

            if (jsonObject.i("hasNext")) {
                result.hasNext = jsonObject.d("hasNext");
            }

            if (jsonObject.i("list")) {
                f.a.a_2 array = jsonObject.e("list");
                int len = array.a();
                list = new UnitGroupVO[len];

                // A group field whose guard fails keeps its default value in the new UnitGroupVO.
                for (int i = 0; i < len; i++) {
                    UnitGroupVO groupItem = new UnitGroupVO();
                    f.a.c_2 groupObj = array.d(i);

                    if (groupObj.i("id")) {
                        groupItem.id = groupObj.h("id");
                    }

                    if (groupObj.i("icon")) {
                        groupItem.icon = groupObj.h("icon");
                    }

                    if (groupObj.i("name")) {
                        groupItem.name = groupObj.h("name");
                    }

                    if (groupObj.i("summary")) {
                        groupItem.summary = groupObj.h("summary");
                    }

                    if (groupObj.i("countDownTime")) {
                        groupItem.countDownTime = groupObj.g("countDownTime");
                    }

                    if (groupObj.i("endTime")) {
                        groupItem.endTime = groupObj.g("endTime");
                    }

                    if (groupObj.i("poStatus")) {
                        groupItem.poStatus = groupObj.d("poStatus");
                    }

                    if (groupObj.i("showMore")) {
                        groupItem.showMore = groupObj.d("showMore");
                    }

                    if (groupObj.i("moreLink")) {
                        groupItem.moreLink = groupObj.h("moreLink");
                    }

                    if (groupObj.i("titleHigh")) {
                        groupItem.titleHigh = groupObj.d("titleHigh");
                    }

                    if (groupObj.i("titleColor")) {
                        groupItem.titleColor = groupObj.h("titleColor");
                    }

                    if (groupObj.i("unitList")) {
                        groupItem.unitList = parseUnitVos(groupObj.e("unitList"));
                    }

                    // Slot i always matches position i in the response array.
                    list[i] = groupItem;
                }
            }
        } catch (Exception e) {

        }

        result.list = list;

        return result;
    }

    /**
     * The returned array is as long as the input; an item without unitContent, with an unknown
     * unit id or that throws leaves its slot null.
     */
    private UnitVO[] parseUnitVos(f.a.a_2 array) {
        UnitVO[] list = new UnitVO[array.a()];

        for (int i = 0; i < array.a(); i++) {
            UnitVO unitVO = new UnitVO();
            // Each item has its own try, so one bad item does not stop the others.
            try {
                f.a.c_2 json = array.d(i);

                if (json.i("unitContent")) {
                    int unitType = json.d("unitId");

                    UnitBase unitBase = createUnit(unitType, json.f("unitContent"));
                    if (unitBase == null) {
                        // Skips the rest of this item, so its optional fields are not read and the
                        // slot stays null.
                        continue;
                    } else {
                        unitVO.unitContent = unitBase;
                    }

                    if (json.i("unitId")) {
                        unitVO.unitId = json.d("unitId");
                    }

                    if (json.i("ratio")) {
                        unitVO.ratio = json.c("ratio");
                    }

                    if (json.i("itemDivider")) {
                        unitVO.itemDivider = json.d("itemDivider");
                    }

                    if (json.i("unitDivider")) {
                        unitVO.unitDivider = json.d("unitDivider");
                    }

                    if (json.i("itemPadding")) {
                        unitVO.itemPadding = json.d("itemPadding");
                    }

                    if (json.i("sidePadding")) {
                        unitVO.sidePadding = json.d("sidePadding");
                    }

                    list[i] = unitVO;
                }
            } catch (Exception e) {

            }
        }

        return list;
    }

    // Picks the unit class by unit id; unknown ids give null
    private UnitBase createUnit(int unitType, f.a.c_2 json) {
        // A new mapper is made on each call, so one is created per unit.
        UnitBase unit = null;
        k sGson = new k();

        switch (unitType) {
            case 110:
                unit = sGson.a(json.toString(), SingleImageTextUnit.class);
                break;
            case 108:
                unit = sGson.a(json.toString(), SingleImageUnlimitUnit.class);
                break;
            // Ids 101 to 107 all map to SingleImageUnit; 203 to 205 and 401 to 402 likewise share
            // one class each.
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
                unit = sGson.a(json.toString(), SingleImageUnit.class);
                break;
            case 111:
                unit = sGson.a(json.toString(), SingleTextUnit.class);
                break;
            case 201:
                unit = sGson.a(json.toString(), PrdtUnit.class);
                break;
            case 403:
                unit = sGson.a(json.toString(), SubjectUnit.class);
                break;
            case 404:
                unit = sGson.a(json.toString(), ShopUnit.class);
                break;
            case 405:
                unit = sGson.a(json.toString(), PoUnit.class);
                break;
            case 203:
            case 204:
            case 205:
                unit = sGson.a(json.toString(), PrdtSimpleUnit.class);
                break;
            case 206:
                unit = sGson.a(json.toString(), PrdtUnlimitUnit.class);
                break;
            case 401:
            case 402:
                unit = sGson.a(json.toString(), FlashSaleUnit.class);
                break;
            case 109:
                unit = sGson.a(json.toString(), ScrollTextUnit.class);
                break;
            case 100:
                unit = sGson.a(json.toString(), DividerUnit.class);
                break;
        }

        return unit;
    }
}
