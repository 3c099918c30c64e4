/*
 * Matches when the request's stb id equals the configured one, treating two null ids as equal and
 * a single null id as a mismatch.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;

public class SpecificationHasStbIdEqualsTo implements Specification {

	private Long stbId;

	public SpecificationHasStbIdEqualsTo(Long stbId) {
		this.stbId = stbId;
	}

	@Override
	public boolean fits(RentPriceTO rentPriceTO) {

		// When both ids are present they are compared with Long.equals, so values match by number
		// and not by reference.
		if (this.stbId != null && rentPriceTO.getStbId() != null) {
			return rentPriceTO.getStbId().equals(this.stbId);
		} else if (this.stbId == null) {
			if (rentPriceTO.getStbId() == null) {
				return true;
			}
			return false;
		} else {
			if (rentPriceTO.getStbId() == null) {
				if (this.stbId == null) {
					return true;
				}
				return false;
			}
			return false;
		}
	}
}
