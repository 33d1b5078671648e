package com.netease.service.request2;

import com.netease.service.network.BaseVstoreRequest;
import com.netease.service.network.RequestCallback;
import com.netease.service.network.params.RequestParams;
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

/**
 * Loads a second-level category page. The categoryList is mapped by gson, and the two unit group
 * lists are parsed by hand so each unit can be mapped to a class chosen by its unitId.
 */
public class Category2ndList extends BaseVstoreRequest {

    private String id;

    public Category2ndList(RequestCallback callback, String id) {
        super(callback);
        this.id = id;
    }

    @Override
    protected String getAction() {
        return "getCategory2ndList";
    }

    /** {@inheritDoc}. */
    @Override
    public void fillParams(RequestParams params) {
        params.put("id", id);
    }

    @Override
    protected void parseResponse(com.d.a.x responseData) {
        SecondCategoryListResult result = parseCategory2ndList(responseData.toString());
        if (result != null) {
            notifySuccess(result);
        } else {
            onDataParseError();
        }
    }
    
    /**
     * Exceptions are printed and swallowed. A list not yet allocated when one is thrown stays
     * null, and a list only partly filled keeps null entries.
     */
    public SecondCategoryListResult parseCategory2ndList(String jsonString) {
		SecondCategoryListResult channelVO = null;
		// Starts from an empty result so the unit lists can still be attached when "categoryList"
		// is absent.
		channelVO = new SecondCategoryListResult();
		f.a.c_2 root;
		UnitGroupVO[] unitList1 = null, unitList2 = null;
		try {
			root = new f.a.c_2(jsonString);
			f.a.a_2 jaUnitList2 = null;
			if (root.i("unitList2")) {
				jaUnitList2 = root.e("unitList2");
			}
			f.a.a_2 jaUnitList1 = null;
			if (root.i("unitList1")) {
				jaUnitList1 = root.e("unitList1");
			}
			// Only when "categoryList" is present is the whole JSON mapped by gson, replacing the
			// empty result. Any unit lists gson sets are overwritten by the hand-parsed ones
			// below.
			if (root.i("categoryList")) {
				com.d.a.k gson = new com.d.a.k();
				channelVO = gson.a(jsonString, SecondCategoryListResult.class);
			}
			unitList1 = new UnitGroupVO[jaUnitList1.a()];
			unitList2 = new UnitGroupVO[jaUnitList2.a()];
			f.a.c_2 jo;

			
			for (int i = 0; i < jaUnitList1.a(); i++) {
				jo = jaUnitList1.d(i);
				UnitGroupVO unitGroupVO = new UnitGroupVO();
				
				// Every field is reset to its default and set only when its key exists, so absent
				// keys give null or 0.
				unitGroupVO.id = null;
				if (jo.i("id"))
					unitGroupVO.id = jo.h("id");
				unitGroupVO.icon = null;
				if (jo.i("icon"))
					unitGroupVO.icon = jo.h("icon");
				unitGroupVO.name = null;
				if (jo.i("name"))
					unitGroupVO.name = jo.h("name");
				unitGroupVO.summary = null;
				if (jo.i("summary"))
					unitGroupVO.summary = jo.h("summary");
				unitGroupVO.countDownTime = 0;
				if (jo.i("countDownTime"))
					unitGroupVO.countDownTime = jo.g("countDownTime");
				unitGroupVO.endTime = 0;
				if (jo.i("endTime"))
					unitGroupVO.endTime = jo.g("endTime");
				unitGroupVO.poStatus = 0;
				if (jo.i("poStatus"))
					unitGroupVO.poStatus = jo.d("poStatus");
				unitGroupVO.showMore = 0;
				if (jo.i("showMore"))
					unitGroupVO.showMore = jo.d("showMore");
				unitGroupVO.moreLink = null;
				if (jo.i("moreLink"))
					unitGroupVO.moreLink = jo.h("moreLink");
				unitGroupVO.titleHigh = 0;
				if (jo.i("titleHigh"))
					unitGroupVO.titleHigh = jo.d("titleHigh");
				unitGroupVO.titleColor = null;
				if (jo.i("titleColor"))
					unitGroupVO.titleColor = jo.h("titleColor");
				unitGroupVO.unitList = null;
				if (jo.i("unitList"))
					unitGroupVO.unitList = parseUnits(jo.e("unitList"));
				unitList1[i] = unitGroupVO;
			}


			// Same field mapping as for unitList1.
			for (int i = 0; i < jaUnitList2.a(); i++) {
				jo = jaUnitList2.d(i);
				UnitGroupVO unitGroupVO = new UnitGroupVO();
				
				unitGroupVO.id = null;
				if (jo.i("id"))
					unitGroupVO.id = jo.h("id");
				unitGroupVO.icon = null;
				if (jo.i("icon"))
					unitGroupVO.icon = jo.h("icon");
				unitGroupVO.name = null;
				if (jo.i("name"))
					unitGroupVO.name = jo.h("name");
				unitGroupVO.summary = null;
				if (jo.i("summary"))
					unitGroupVO.summary = jo.h("summary");
				unitGroupVO.countDownTime = 0;
				if (jo.i("countDownTime"))
					unitGroupVO.countDownTime = jo.g("countDownTime");
				unitGroupVO.endTime = 0;
				if (jo.i("endTime"))
					unitGroupVO.endTime = jo.g("endTime");
				unitGroupVO.poStatus = 0;
				if (jo.i("poStatus"))
					unitGroupVO.poStatus = jo.d("poStatus");
				unitGroupVO.showMore = 0;
				if (jo.i("showMore"))
					unitGroupVO.showMore = jo.d("showMore");
				unitGroupVO.moreLink = null;
				if (jo.i("moreLink"))
					unitGroupVO.moreLink = jo.h("moreLink");
				unitGroupVO.titleHigh = 0;
				if (jo.i("titleHigh"))
					unitGroupVO.titleHigh = jo.d("titleHigh");
				unitGroupVO.titleColor = null;
				if (jo.i("titleColor"))
					unitGroupVO.titleColor = jo.h("titleColor");
				unitGroupVO.unitList = null;
				if (jo.i("unitList"))
					unitGroupVO.unitList = parseUnits(jo.e("unitList"));
				unitList2[i] = unitGroupVO;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Assigned after the try, so lists built before an exception still reach the result.
		channelVO.unitList1 = unitList1;
		channelVO.unitList2 = unitList2;
		return channelVO;
	}

    /**
     * Returns an array as long as the input. Entry j stays null when unit j has no "unitContent",
     * an unlisted unitId, or fails to parse, so readers must skip null entries.
     */
    UnitVO[] parseUnits(f.a.a_2 arrUnits) {
    	UnitVO[] unitVOArray = new UnitVO[arrUnits.a()];
		for (int j = 0; j < arrUnits.a(); j++) {
			UnitVO unitVO = new UnitVO();
			// The try sits inside the loop, so one bad unit does not stop the rest.
			try {
				f.a.c_2 jo = arrUnits.d(j);
				unitVO.unitId = 0;
				if (jo.i("unitId"))
					unitVO.unitId = jo.d("unitId");
				unitVO.ratio = 0.0;
				if (jo.i("ratio"))
					unitVO.ratio = jo.c("ratio");
				unitVO.itemDivider = 0;
				if (jo.i("itemDivider"))
					unitVO.itemDivider = jo.d("itemDivider");
				unitVO.unitDivider = 0;
				if (jo.i("unitDivider"))
					unitVO.unitDivider = jo.d("unitDivider");
				unitVO.itemPadding = 0;
				if (jo.i("itemPadding"))
					unitVO.itemPadding = jo.d("itemPadding");
				unitVO.sidePadding = 0;
				if (jo.i("sidePadding"))
					unitVO.sidePadding = jo.d("sidePadding");
				unitVO.unitContent = null;
				// only units with parsed content are stored
				if (jo.i("unitContent")) {
					UnitBase unitBase = parseUnitContent(jo.d("unitId"), jo.f("unitContent"));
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
     * Maps a unitId to its content class. Several ids share one class: 101 to 107 give
     * SingleImageUnit, 203 to 205 give PrdtSimpleUnit, and 401 and 402 give FlashSaleUnit. An
     * unlisted id such as 202 returns null.
     */
    UnitBase parseUnitContent(int unitId, f.a.c_2 joUnitContent) {
    	com.d.a.k gson = new com.d.a.k();
    	UnitBase unitBase;
    	
    	switch(unitId) {
    		case 100:
				unitBase = gson.a(joUnitContent.toString(), DividerUnit.class);
				break;
    		case 101:
				unitBase = gson.a(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 102:
				unitBase = gson.a(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 103:
				unitBase = gson.a(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 104:
				unitBase = gson.a(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 105:
				unitBase = gson.a(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 106:
				unitBase = gson.a(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 107:
				unitBase = gson.a(joUnitContent.toString(), SingleImageUnit.class);
				break;
			case 108:
				unitBase = gson.a(joUnitContent.toString(), SingleImageUnlimitUnit.class);
				break;
			case 109:
				unitBase = gson.a(joUnitContent.toString(), ScrollTextUnit.class);
				break;
			case 110:
				unitBase = gson.a(joUnitContent.toString(), SingleImageTextUnit.class);
				break;
			case 111:
				unitBase = gson.a(joUnitContent.toString(), SingleTextUnit.class);
				break;		
		    case 201:
				unitBase = gson.a(joUnitContent.toString(), PrdtUnit.class);
				break;
		    case 203:
				unitBase = gson.a(joUnitContent.toString(), PrdtSimpleUnit.class);
				break;
		    case 204:
				unitBase = gson.a(joUnitContent.toString(), PrdtSimpleUnit.class);
				break;
		    case 205:
				unitBase = gson.a(joUnitContent.toString(), PrdtSimpleUnit.class);
				break;
		    case 206:
				unitBase = gson.a(joUnitContent.toString(), PrdtUnlimitUnit.class);
				break;
		    case 401:
				unitBase = gson.a(joUnitContent.toString(), FlashSaleUnit.class);
				break;
		    case 402:
				unitBase = gson.a(joUnitContent.toString(), FlashSaleUnit.class);
				break;
		    case 403:
				unitBase = gson.a(joUnitContent.toString(), SubjectUnit.class);
				break;
		    case 404:
				unitBase = gson.a(joUnitContent.toString(), ShopUnit.class);
				break;	
			case 405:
				unitBase = gson.a(joUnitContent.toString(), PoUnit.class);
				break;	
					
			// A null here makes parseUnits leave that slot null.
			default:
				unitBase = null;
				break;
		}
		
		return unitBase;
	}
}
