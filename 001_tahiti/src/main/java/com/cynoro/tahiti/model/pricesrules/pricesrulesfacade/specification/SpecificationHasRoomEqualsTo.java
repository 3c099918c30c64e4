/*
 * Matches when the request's room id equals the configured one; the request's room id must be
 * non-null because equals is called on it.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;

public class SpecificationHasRoomEqualsTo implements Specification {

	private String roomId;

	public SpecificationHasRoomEqualsTo(String roomId) {
		this.roomId = roomId;
	}

	@Override
	public boolean fits(RentPriceTO rentPriceTO) {
		return rentPriceTO.getRoomId().equals(this.roomId);
	}
}
