/*
 * Matches when at least one child specification matches, and stops at the first child that
 * succeeds.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;

import java.util.Collection;

public class CompoundSpecificationOR extends CompoundSpecification {

	public CompoundSpecificationOR() {
		super();
	}

	public CompoundSpecificationOR(Collection<Specification> especificaciones) {
		super(especificaciones);
	}

	@Override
	public String getOperation() {
		return "OR";
	}

	public boolean fits(RentPriceTO rentPriceTO) {
		
		// An empty group has no child that can succeed, so it matches nothing; the factory builds
		// this group only when periodicities exist.
		for (Specification especification : specifications) {
			if (especification.fits(rentPriceTO)) {
				return true;
			}
		}
		
		return false;
	}
}
