/*
 * Fetches a second-level category page by id and parses the same JSON text in two passes. When a
 * "categoryList" member is present, Gson fills the SecondCategoryListResult. org.json then walks
 * "unitList1" and "unitList2" by hand, turning each group object into a UnitGroupVO. Each group's
 * "unitList" goes through parseUnits, which reads the layout numbers for every unit and passes
 * "unitContent" to parseUnitContent, where unitId chooses the Gson target class. The two group
 * arrays are attached to the result last, replacing whatever Gson put in those fields.
 */
package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.request.base.RequestParams;
import com.netease.service.protocol.meta.DividerUnit;
import com.netease.service.protocol.meta.FlashSaleUnit;
import com.netease.service.protocol.meta.PoUnit;
import com.netease.service.protocol.meta.PrdtSimpleUnit;
import com.netease.service.protocol.meta.PrdtUnit;
import com.netease.service.protocol.meta.PrdtUnlimitUnit;
import com.netease.service.protocol.meta.ScrollTextUnit;
import com.netease.service.protocol.meta.SecondCategoryListResult;
import com.netease.service.protocol.meta.ShopUnit;
import com.netease.service.protocol.meta.SingleImageTextUnit;
import com.netease.service.protocol.meta.SingleImageUnit;
import com.netease.service.protocol.meta.SingleImageUnlimitUnit;
import com.netease.service.protocol.meta.SingleTextUnit;
import com.netease.service.protocol.meta.SubjectUnit;
import com.netease.service.protocol.meta.UnitBase;
import com.netease.service.protocol.meta.UnitGroupVO;
import com.netease.service.protocol.meta.UnitVO;

public class Category2ndList extends BaseVstoreRequest {

    private String id;

    public Category2ndList(RequestCallback callback, String id) {
        super(callback);
        this.id = id;
    }

    @Override
    protected String getApiName() {
        return "getCategory2ndList";
    }

    /** {@inheritDoc}. */
    @Override
    public void addParams(RequestParams params) {
        params.put("id", id);
    }

    @Override
    protected void parseResponse(com.google.gson.JsonElement responseData) {
        // The response element is turned back into text so that org.json can parse it.
        SecondCategoryListResult result = parseCategory2ndList(responseData.toString());
        if (result != null) {
            deliverSuccess(result);
        } else {
            onDataParseError();
        }
    }
    
    /**
     * A result object is returned even when parsing stops part-way, because the catch block only
     * logs. Whatever group arrays were allocated are still attached, and entries not yet reached
     * stay null. Example: if reading the third object of "unitList1" throws, unitList1 keeps its
     * first two groups and has null from index 2 on. unitList2, which is allocated before either
     * loop runs, is then attached with every entry null.
     */
    public SecondCategoryListResult parseCategory2ndList(String jsonString) {
		SecondCategoryListResult channelVO = null;
		// This empty result stays in use when there is no "categoryList" member; otherwise Gson's
		// object replaces it.
		channelVO = new SecondCategoryListResult();
		org.json.JSONObject root;
		UnitGroupVO[] unitList1 = null, unitList2 = null;
		try {
			root = new org.json.JSONObject(jsonString);
			org.json.JSONArray jaUnitList2 = null;
			// Both arrays are optional, and a missing key leaves the matching output array null,
			// not empty.
			if (root.has("unitList2")) {
				jaUnitList2 = root.getJSONArray("unitList2");
			}
			org.json.JSONArray jaUnitList1 = null;
			if (root.has("unitList1")) {
				jaUnitList1 = root.getJSONArray("unitList1");
			}
			if (root.has("categoryList")) {
				com.google.gson.Gson gson = new com.google.gson.Gson();
				// Gson deserializes the complete JSON text, not only the categoryList member. Its
				// unitList1 and unitList2 values are overwritten at the end of the method.
				channelVO = gson.fromJson(jsonString, SecondCategoryListResult.class);
			}
			// Each output array is sized to its JSON array, so index i in the output matches index
			// i in the response.
			unitList1 = jaUnitList1 == null ? null : new UnitGroupVO[jaUnitList1.length()];
			unitList2 = jaUnitList2 == null ? null : new UnitGroupVO[jaUnitList2.length()];
			org.json.JSONObject jo;

			
			// The null check in the condition makes the loop run zero times when "unitList1" was
			// absent.
			for (int i = 0; jaUnitList1 != null && i < jaUnitList1.length(); i++) {
				jo = jaUnitList1.getJSONObject(i);
				UnitGroupVO unitGroupVO = new UnitGroupVO();
				
				// Every field follows the same pattern: a default of null or 0, overwritten only
				// when the key exists. A key that is present but holds a value the typed getter
				// cannot convert throws, and the outer catch then ends the whole parse.
				unitGroupVO.id = null;
				if (jo.has("id"))
					unitGroupVO.id = jo.getString("id");
				unitGroupVO.icon = null;
				if (jo.has("icon"))
					unitGroupVO.icon = jo.getString("icon");
				unitGroupVO.name = null;
				if (jo.has("name"))
					unitGroupVO.name = jo.getString("name");
				unitGroupVO.summary = null;
				if (jo.has("summary"))
					unitGroupVO.summary = jo.getString("summary");
				unitGroupVO.countDownTime = 0;
				if (jo.has("countDownTime"))
					unitGroupVO.countDownTime = jo.getLong("countDownTime");
				unitGroupVO.endTime = 0;
				if (jo.has("endTime"))
					unitGroupVO.endTime = jo.getLong("endTime");
				unitGroupVO.poStatus = 0;
				if (jo.has("poStatus"))
					unitGroupVO.poStatus = jo.getInt("poStatus");
				unitGroupVO.showMore = 0;
				if (jo.has("showMore"))
					unitGroupVO.showMore = jo.getInt("showMore");
				unitGroupVO.moreLink = null;
				if (jo.has("moreLink"))
					unitGroupVO.moreLink = jo.getString("moreLink");
				unitGroupVO.titleHigh = 0;
				if (jo.has("titleHigh"))
					unitGroupVO.titleHigh = jo.getInt("titleHigh");
				unitGroupVO.titleColor = null;
				if (jo.has("titleColor"))
					unitGroupVO.titleColor = jo.getString("titleColor");
				unitGroupVO.unitList = null;
				if (jo.has("unitList"))
					unitGroupVO.unitList = parseUnits(jo.getJSONArray("unitList"));
				unitList1[i] = unitGroupVO;
			}


			// This loop repeats the unitList1 loop with different source and target arrays, so a
			// field added to one loop is not read by the other.
			for (int i = 0; jaUnitList2 != null && i < jaUnitList2.length(); i++) {
				jo = jaUnitList2.getJSONObject(i);
				UnitGroupVO unitGroupVO = new UnitGroupVO();
				
				unitGroupVO.id = null;
				if (jo.has("id"))
					unitGroupVO.id = jo.getString("id");
				unitGroupVO.icon = null;
				if (jo.has("icon"))
					unitGroupVO.icon = jo.getString("icon");
				unitGroupVO.name = null;
				if (jo.has("name"))
					unitGroupVO.name = jo.getString("name");
				unitGroupVO.summary = null;
				if (jo.has("summary"))
					unitGroupVO.summary = jo.getString("summary");
				unitGroupVO.countDownTime = 0;
				if (jo.has("countDownTime"))
					unitGroupVO.countDownTime = jo.getLong("countDownTime");
				unitGroupVO.endTime = 0;
				if (jo.has("endTime"))
					unitGroupVO.endTime = jo.getLong("endTime");
				unitGroupVO.poStatus = 0;
				if (jo.has("poStatus"))
					unitGroupVO.poStatus = jo.getInt("poStatus");
				unitGroupVO.showMore = 0;
				if (jo.has("showMore"))
					unitGroupVO.showMore = jo.getInt("showMore");
				unitGroupVO.moreLink = null;
				if (jo.has("moreLink"))
					unitGroupVO.moreLink = jo.getString("moreLink");
				unitGroupVO.titleHigh = 0;
				if (jo.has("titleHigh"))
					unitGroupVO.titleHigh = jo.getInt("titleHigh");
				unitGroupVO.titleColor = null;
				if (jo.has("titleColor"))
					unitGroupVO.titleColor = jo.getString("titleColor");
				unitGroupVO.unitList = null;
				if (jo.has("unitList"))
					unitGroupVO.unitList = parseUnits(jo.getJSONArray("unitList"));
				unitList2[i] = unitGroupVO;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		channelVO.unitList1 = unitList1;
		channelVO.unitList2 = unitList2;
		return channelVO;
	}

    /**
     * Returns an array as long as the input, in which slot j stays null unless unit j parsed and
     * its content mapped to a known class. Errors are caught per element, so the loop goes on
     * after a bad unit. Example: units with unitId 101, 999 and 201 give a SingleImageUnit unit,
     * then null, then a PrdtUnit unit.
     */
    UnitVO[] parseUnits(org.json.JSONArray arrUnits) {
    	UnitVO[] unitVOArray = new UnitVO[arrUnits.length()];
		for (int j = 0; j < arrUnits.length(); j++) {
			UnitVO unitVO = new UnitVO();
			try {
				org.json.JSONObject jo = arrUnits.getJSONObject(j);
				unitVO.unitId = 0;
				if (jo.has("unitId"))
					unitVO.unitId = jo.getInt("unitId");
				unitVO.ratio = 0.0;
				if (jo.has("ratio"))
					unitVO.ratio = jo.getDouble("ratio");
				unitVO.itemDivider = 0;
				if (jo.has("itemDivider"))
					unitVO.itemDivider = jo.getInt("itemDivider");
				unitVO.unitDivider = 0;
				if (jo.has("unitDivider"))
					unitVO.unitDivider = jo.getInt("unitDivider");
				unitVO.itemPadding = 0;
				if (jo.has("itemPadding"))
					unitVO.itemPadding = jo.getInt("itemPadding");
				unitVO.sidePadding = 0;
				if (jo.has("sidePadding"))
					unitVO.sidePadding = jo.getInt("sidePadding");
				unitVO.unitContent = null;
				// only units with parsed content are stored
				if (jo.has("unitContent")) {
					// unitId is read again with getInt, so a unit that has "unitContent" but no
					// "unitId" throws here and its slot stays null, even though unitVO.unitId
					// defaulted to 0 above.
					UnitBase unitBase = parseUnitContent(jo.getInt("unitId"), jo.getJSONObject("unitContent"));
					if (unitBase != null) {
						unitVO.unitContent = unitBase;
						unitVOArray[j] = unitVO;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return unitVOArray;
    }

    /**
     * Maps unitId to a content class and deserializes the JSON object into it with a new Gson
     * instance. Several ids share a class: 101 to 107 use SingleImageUnit, 203 to 205 use
     * PrdtSimpleUnit, and 401 and 402 use FlashSaleUnit. Any id not listed, such as 112 or 202,
     * returns null, which leaves that slot empty in parseUnits.
     */
    UnitBase parseUnitContent(int unitId, org.json.JSONObject joUnitContent) {
    	com.google.gson.Gson gson = new com.google.gson.Gson();
    	UnitBase unitBase;
    	
    	switch(unitId) {
    		case 100:
				// The org.json object is turned into text so Gson can parse it; every case below
				// does the same.
				unitBase = gson.fromJson(joUnitContent.toString(), DividerUnit.class);
				break;
    		case 101:
				unitBase = gson.fromJson(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 102:
				unitBase = gson.fromJson(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 103:
				unitBase = gson.fromJson(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 104:
				unitBase = gson.fromJson(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 105:
				unitBase = gson.fromJson(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 106:
				unitBase = gson.fromJson(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 107:
				unitBase = gson.fromJson(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 108:
				unitBase = gson.fromJson(joUnitContent.toString(), SingleImageUnlimitUnit.class);
				break;
			case 109:
				unitBase = gson.fromJson(joUnitContent.toString(), ScrollTextUnit.class);
				break;
			case 110:
				unitBase = gson.fromJson(joUnitContent.toString(), SingleImageTextUnit.class);
				break;
			case 111:
				unitBase = gson.fromJson(joUnitContent.toString(), SingleTextUnit.class);
				break;		
		    case 201:
				unitBase = gson.fromJson(joUnitContent.toString(), PrdtUnit.class);
				break;
		    case 203:
				unitBase = gson.fromJson(joUnitContent.toString(), PrdtSimpleUnit.class);
				break;
		    case 204:
				unitBase = gson.fromJson(joUnitContent.toString(), PrdtSimpleUnit.class);
				break;
		    case 205:
				unitBase = gson.fromJson(joUnitContent.toString(), PrdtSimpleUnit.class);
				break;
		    case 206:
				unitBase = gson.fromJson(joUnitContent.toString(), PrdtUnlimitUnit.class);
				break;
		    case 401:
				unitBase = gson.fromJson(joUnitContent.toString(), FlashSaleUnit.class);
				break;
		    case 402:
				unitBase = gson.fromJson(joUnitContent.toString(), FlashSaleUnit.class);
				break;
		    case 403:
				unitBase = gson.fromJson(joUnitContent.toString(), SubjectUnit.class);
				break;
		    case 404:
				unitBase = gson.fromJson(joUnitContent.toString(), ShopUnit.class);
				break;	
			case 405:
				unitBase = gson.fromJson(joUnitContent.toString(), PoUnit.class);
				break;	
					
			default:
				unitBase = null;
				break;
		}
		
		return unitBase;
	}
}
