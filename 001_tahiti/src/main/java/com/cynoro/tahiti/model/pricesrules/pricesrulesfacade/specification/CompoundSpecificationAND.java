/*
 * Matches when every child specification matches, and stops at the first child that fails.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;

import java.util.Collection;

public class CompoundSpecificationAND extends CompoundSpecification {

	public CompoundSpecificationAND() {
		super();
	}

	public CompoundSpecificationAND(Collection<Specification> especificaciones) {
		super(especificaciones);
	}

	@Override
	public String getOperation() {
		return "AND";
	}

	@Override
	public boolean fits(RentPriceTO rentPriceTO) {
		
		// An empty group has no child that can fail, so it matches every request.
		for (Specification especification : this.specifications) {
			if (!especification.fits(rentPriceTO)) {
				return false;
			}
		}
		return true;
	}
}
