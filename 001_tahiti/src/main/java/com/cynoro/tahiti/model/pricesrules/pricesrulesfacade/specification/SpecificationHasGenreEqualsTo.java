/*
 * Matches when the request's genre id equals the configured one.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;

public class SpecificationHasGenreEqualsTo implements Specification {

	private String genreId;

	public SpecificationHasGenreEqualsTo(String genreId) {
		this.genreId = genreId;
	}

	@Override
	public boolean fits(RentPriceTO rentPriceTO) {
		// equals is called on the request's genre id, so that id must be non-null; a null
		// configured id never matches.
		return rentPriceTO.getGenreId().equals(this.genreId);
	}

	@Override
	public String toString() {
		return new String("¿" + genreId + "?");
	}
}
