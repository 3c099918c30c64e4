/*
 * Matches a request whose day falls inside a window bounded by a start Time and a finish Time.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;
import com.cynoro.util.utils.Time;

public class SpecificationBetweenHours implements Specification {

	private Time startTime;
	private Time finishTime;

	public SpecificationBetweenHours(Time startTime, Time finishTime) {
		this.startTime = startTime;
		this.finishTime = finishTime;
	}

	@Override
	public boolean fits(RentPriceTO rentPriceTO) {
		// The request's Calendar is turned into a Time and checked against the two bounds with
		// Time.between.
		Time time = new Time(rentPriceTO.getDay());
		return time.between(startTime, finishTime);
	}

	@Override
	public String toString() {
		return new String("¿[" + startTime + ", " + finishTime + "]?");
	}
}
