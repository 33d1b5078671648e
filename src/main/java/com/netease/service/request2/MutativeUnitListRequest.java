/*
 * Fetches the "getMutativeUnitList" page of unit groups and parses it off the calling thread.
 * parseResponse creates a ResponseHandler on the current thread and starts a RequestTask thread.
 * That task calls parseMutativeUnitList, advances pageIndex, and posts the result back to the
 * handler. The handler then calls deliverSuccess or onDataParseError on the handler's thread.
 * pageIndex and pageLoaded are shared between this request and RequestTask, which is why they are
 * package-private. Each unit is mapped by its unitId to a concrete UnitBase subclass with Gson.
 */
package com.netease.service.request2;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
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

public class MutativeUnitListRequest extends BaseVstoreRequest {
    private int type;
    /**
     * pageIndex and pageLoaded are written by RequestTask on its worker thread, so they must stay
     * visible inside the package.
     */
    int pageIndex;
    boolean pageLoaded = false;

    public MutativeUnitListRequest(RequestCallback<Object> callback, int type, int pageIndex, String...
            extra) {
        super(callback);
        this.type = type;
        this.pageIndex = pageIndex;
        if (extra != null && extra.length > 0) {
            // When an extra argument is supplied, the first one overwrites the inherited cacheKey
            // field.
            cacheKey = extra[0];
        }
    }

    @Override
    protected String getApiName() {
        return "getMutativeUnitList";
    }

    @Override
    protected void parseResponse(JsonElement response) {
        // The no-argument Handler binds to the Looper of the thread that calls parseResponse. That
        // thread must therefore have a Looper, and results come back on it.
        ResponseHandler handler = new ResponseHandler(this);
        new Thread(new RequestTask(this, response, handler)).start();
    }

    /**
     * The handler is static and holds the request only weakly, so a pending message does not keep
     * the request alive. If the request has already been collected, the message is dropped without
     * a callback.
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
                // what 0 is posted by RequestTask with the parsed result as msg.obj. Any other
                // code, including 1, is reported as a parse error.
                switch(msg.what) {
                    case 0:
                        request.deliverSuccess(msg.obj);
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
        // A pageIndex of -1 means the parameter is left out entirely. Any other value, including
        // 0, is sent.
        if (pageIndex != -1) {
            params.put("pageIndex", String.valueOf(pageIndex));
        }
    }

    @Override
    protected String getCacheKey() {
        // Only the first page is cacheable. With pageIndex 0 or -1 the key is
        // "getMutativeUnitList"; with pageIndex 2 it is null, so no caching happens.
        return pageIndex > 0 ? null : getApiName();
    }

    /**
     * The JSON text is parsed again with org.json, and every field is copied only when present.
     * The returned object is never null. If any exception occurs, parsing stops and the result
     * keeps what was set so far. list stays null if the failure came before the array was
     * allocated; otherwise it holds the groups already parsed, with later slots null.
     */
    public MutativeUnitListReturn parseMutativeUnitList(String gsonString) {
        MutativeUnitListReturn result = new MutativeUnitListReturn();
        UnitGroupVO[] list = null;

        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(gsonString);

            if (jsonObject.has("hasNext")) {
                // hasNext is read as an int, so a JSON boolean here throws and ends parsing
                // through the catch below.
                result.hasNext = jsonObject.getInt("hasNext");
            }

            if (jsonObject.has("list")) {
                org.json.JSONArray array = jsonObject.getJSONArray("list");
                int len = array.length();
                // The array is sized to the JSON list, so index i always corresponds to the i-th
                // JSON group.
                list = new UnitGroupVO[len];

                for (int i = 0; i < len; i++) {
                    UnitGroupVO groupItem = new UnitGroupVO();
                    org.json.JSONObject groupObj = array.getJSONObject(i);

                    if (groupObj.has("id")) {
                        groupItem.id = groupObj.getString("id");
                    }

                    if (groupObj.has("icon")) {
                        groupItem.icon = groupObj.getString("icon");
                    }

                    if (groupObj.has("name")) {
                        groupItem.name = groupObj.getString("name");
                    }

                    if (groupObj.has("summary")) {
                        groupItem.summary = groupObj.getString("summary");
                    }

                    if (groupObj.has("countDownTime")) {
                        groupItem.countDownTime = groupObj.getLong("countDownTime");
                    }

                    if (groupObj.has("endTime")) {
                        groupItem.endTime = groupObj.getLong("endTime");
                    }

                    if (groupObj.has("poStatus")) {
                        groupItem.poStatus = groupObj.getInt("poStatus");
                    }

                    if (groupObj.has("showMore")) {
                        groupItem.showMore = groupObj.getInt("showMore");
                    }

                    if (groupObj.has("moreLink")) {
                        groupItem.moreLink = groupObj.getString("moreLink");
                    }

                    if (groupObj.has("titleHigh")) {
                        groupItem.titleHigh = groupObj.getInt("titleHigh");
                    }

                    if (groupObj.has("titleColor")) {
                        groupItem.titleColor = groupObj.getString("titleColor");
                    }

                    if (groupObj.has("unitList")) {
                        // The unit entries are parsed separately. A bad unit leaves only its own
                        // slot empty and does not abort the group.
                        groupItem.unitList = parseUnitVos(groupObj.getJSONArray("unitList"));
                    }

                    list[i] = groupItem;
                }
            }
        } catch (Exception e) {

        }

        result.list = list;

        return result;
    }

    /**
     * The result always has the same length as the input array. Entries that lack "unitContent",
     * have an unknown unitId, or throw leave a null slot. For example, three entries whose middle
     * unitId is 999 give [unit, null, unit].
     */
    private UnitVO[] parseUnitVos(org.json.JSONArray array) {
        UnitVO[] list = new UnitVO[array.length()];

        for (int i = 0; i < array.length(); i++) {
            UnitVO unitVO = new UnitVO();
            // The try sits inside the loop, so a failure in one entry is contained and the loop
            // moves on to the next.
            try {
                org.json.JSONObject json = array.getJSONObject(i);

                if (json.has("unitContent")) {
                    // unitId is read before its presence is checked. A missing unitId throws
                    // JSONException, which the per-entry catch absorbs, leaving that slot null.
                    int unitType = json.getInt("unitId");

                    UnitBase unitBase = createUnit(unitType, json.getJSONObject("unitContent"));
                    if (unitBase == null) {
                        // continue skips the assignment below, so this index stays null.
                        continue;
                    } else {
                        unitVO.unitContent = unitBase;
                    }

                    if (json.has("unitId")) {
                        unitVO.unitId = json.getInt("unitId");
                    }

                    if (json.has("ratio")) {
                        unitVO.ratio = json.getDouble("ratio");
                    }

                    if (json.has("itemDivider")) {
                        unitVO.itemDivider = json.getInt("itemDivider");
                    }

                    if (json.has("unitDivider")) {
                        unitVO.unitDivider = json.getInt("unitDivider");
                    }

                    if (json.has("itemPadding")) {
                        unitVO.itemPadding = json.getInt("itemPadding");
                    }

                    if (json.has("sidePadding")) {
                        unitVO.sidePadding = json.getInt("sidePadding");
                    }

                    list[i] = unitVO;
                }
            } catch (Exception e) {

            }
        }

        return list;
    }

    // Picks the unit class by unit id; unknown ids give null
    private UnitBase createUnit(int unitType, org.json.JSONObject json) {
        UnitBase unit = null;
        Gson sGson = new Gson();

        // Several ids share one class: 101 through 107 give SingleImageUnit, 203 through 205 give
        // PrdtSimpleUnit, and 401 and 402 give FlashSaleUnit. The unitContent object is converted
        // back to text so that Gson can parse it.
        switch (unitType) {
            case 110:
                unit = sGson.fromJson(json.toString(), SingleImageTextUnit.class);
                break;
            case 108:
                unit = sGson.fromJson(json.toString(), SingleImageUnlimitUnit.class);
                break;
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
                unit = sGson.fromJson(json.toString(), SingleImageUnit.class);
                break;
            case 111:
                unit = sGson.fromJson(json.toString(), SingleTextUnit.class);
                break;
            case 201:
                unit = sGson.fromJson(json.toString(), PrdtUnit.class);
                break;
            case 403:
                unit = sGson.fromJson(json.toString(), SubjectUnit.class);
                break;
            case 404:
                unit = sGson.fromJson(json.toString(), ShopUnit.class);
                break;
            case 405:
                unit = sGson.fromJson(json.toString(), PoUnit.class);
                break;
            case 203:
            case 204:
            case 205:
                unit = sGson.fromJson(json.toString(), PrdtSimpleUnit.class);
                break;
            case 206:
                unit = sGson.fromJson(json.toString(), PrdtUnlimitUnit.class);
                break;
            case 401:
            case 402:
                unit = sGson.fromJson(json.toString(), FlashSaleUnit.class);
                break;
            case 109:
                unit = sGson.fromJson(json.toString(), ScrollTextUnit.class);
                break;
            case 100:
                unit = sGson.fromJson(json.toString(), DividerUnit.class);
                break;
        }

        return unit;
    }
}
