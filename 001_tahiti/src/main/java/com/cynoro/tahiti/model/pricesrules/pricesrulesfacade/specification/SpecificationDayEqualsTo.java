/*
 * Matches a request whose day is the same calendar day as the configured Calendar, with the
 * comparison done by DateUtils.equalDays.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;
import com.cynoro.util.utils.DateUtils;

import java.util.Calendar;

public class SpecificationDayEqualsTo implements Specification {

	private Calendar day;

	public SpecificationDayEqualsTo(Calendar day) {
		this.day = day;
	}

	@Override
	public boolean fits(RentPriceTO rentPriceTO) {
		
		Calendar dayVisualization = rentPriceTO.getDay();

		return DateUtils.equalDays(dayVisualization, day);
	}

	@Override
	public String toString() {
		return new String("¿" + DateUtils.toString(day) + "?");
	}
}
