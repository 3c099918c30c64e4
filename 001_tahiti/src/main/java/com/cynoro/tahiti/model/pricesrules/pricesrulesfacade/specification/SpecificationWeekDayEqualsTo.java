/*
 * Matches when the request's day falls on the configured weekday, using Calendar.DAY_OF_WEEK
 * numbering, in which Sunday is 1 and Saturday is 7.
 */
package com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.specification;

import com.cynoro.tahiti.model.pricesrules.pricesrulesfacade.to.RentPriceTO;
import com.cynoro.util.utils.DateUtils;

import java.util.Calendar;
import java.util.Locale;

public class SpecificationWeekDayEqualsTo implements Specification {

	private int weekDay;

	public SpecificationWeekDayEqualsTo(int weekDay) {
		this.weekDay = weekDay;
	}

	@Override
	public boolean fits(RentPriceTO rentPriceTO) {

		int weekDayVisualization = rentPriceTO.getDay().get(
				Calendar.DAY_OF_WEEK);

		if (weekDay == weekDayVisualization) {
			return true;
		}

		return false;
	}

	@Override
	public String toString() {
		// The weekday name is printed in Spanish, because the language code es is passed to
		// DateUtils.weekDayToString.
		return "¿"
				+ DateUtils.weekDayToString(weekDay,
						new Locale("es").getLanguage()) + "?";
	}
}
