/*
 * A single condition that a rent price request either satisfies or fails, tested through fits.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;

public interface Specification {

	public boolean fits(RentPriceTO rentPriceTO);
	
}
