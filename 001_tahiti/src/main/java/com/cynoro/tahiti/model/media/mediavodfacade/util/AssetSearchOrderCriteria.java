/*
 * Pairs a sort field from AssetSearchOrderBy with an ASC or DESC direction; both stay null until
 * set.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.util;

public class AssetSearchOrderCriteria {
		
	private AssetSearchOrderBy orderBy;
	
	private AssetSearchOrder order;

	public AssetSearchOrderBy getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(AssetSearchOrderBy orderBy) {
		this.orderBy = orderBy;
	}

	public AssetSearchOrder getOrder() {
		return order;
	}

	public void setOrder(AssetSearchOrder order) {
		this.order = order;
	}
	
}
