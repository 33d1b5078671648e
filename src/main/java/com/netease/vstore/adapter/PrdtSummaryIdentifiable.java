/*
 * Wraps a PrdtSummary as a ProductIdentifiable whose id is the summary's prdtId.
 * PostDetailAdapter.showCategory adds these to the product list.
 */
package com.netease.vstore.adapter;

import com.netease.service.protocol.meta.PrdtSummary;
import com.netease.vstore.product.item.ProductIdentifiable;

class PrdtSummaryIdentifiable implements ProductIdentifiable {
	
	final PostDetailAdapter outer;
	final PrdtSummary prdt;
	
	PrdtSummaryIdentifiable(PostDetailAdapter outer, PrdtSummary prdt) {
		this.outer = outer;
		this.prdt = prdt;
	}

	@Override
	public String getPrdtId() {
		return prdt.prdtId;
	}
}
