/*
 * Matches when the request's collection ids contain every configured collection id; the request
 * may hold extra collections, and an empty configured list matches any request.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;

import java.util.Collection;

public class SpecificationHasCollections implements Specification {

	private Collection<String> collectionIds;

	public SpecificationHasCollections(Collection<String> collectionIds) {
		this.collectionIds = collectionIds;
	}

	@Override
	public boolean fits(RentPriceTO rentPriceTO) {
		for (String collectionId : collectionIds) {
			if (!rentPriceTO.getCollectionIds().contains(collectionId)) {
				return false;
			}
		}
		return true;
	}
}
