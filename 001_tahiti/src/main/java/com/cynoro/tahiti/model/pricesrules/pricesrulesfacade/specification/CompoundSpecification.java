/*
 * Groups child specifications under one boolean operator; subclasses decide how fits combines the
 * children and supply the operator word that toString prints between them.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public abstract class CompoundSpecification implements Specification {

	/**
	 * Children are kept in insertion order; the collection-taking constructor stores the caller's
	 * collection itself, so later additions go into it.
	 */
	protected Collection<Specification> specifications;
	
	public CompoundSpecification() {
		this.specifications = new ArrayList<>();
	}

	public CompoundSpecification(Collection<Specification> specifications) {
		this.specifications = specifications;
	}

	public void addSpecification(Specification specification) {
		this.specifications.add(specification);
	}

	public abstract String getOperation();

	public abstract boolean fits(RentPriceTO rentPriceTO);

	public String toString() {

		String str = "(";

		Iterator<Specification> it = specifications.iterator();

		if (it.hasNext())
			str += it.next();

		// Each child after the first is prefixed by the operator, so three children print as (a
		// AND b AND c), and an empty group prints as ().
		while (it.hasNext()) {
			str += " " + getOperation() + " " + it.next();
		}

		str += ")";

		return str;

	}
}
