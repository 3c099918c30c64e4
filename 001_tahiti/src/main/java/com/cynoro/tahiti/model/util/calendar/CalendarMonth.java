/*
 * Pairs a month number with a collection of CalendarDay entries and prints them together.
 */
package com.cynoro.tahiti.model.util.calendar;

import java.util.Collection;

public class CalendarMonth {

	/*- INSTANCE VARIABLES ------------------------------------------------------------------*/
	
	private int month;
	private Collection<CalendarDay> calendarDays;
	
	/*- CONSTRUCTION METHODS ----------------------------------------------------------------*/

	public CalendarMonth(int monthId, Collection<CalendarDay> calendarDays) {
		this.month = monthId;
		// The collection is stored as passed, not copied, so later changes by the caller show
		// through getCalendarDays and toString.
		this.calendarDays = calendarDays;
	}
	
	/*- PUBLIC METHODS ----------------------------------------------------------------------*/

	public int getMonth() {
		return month;
	}

	public Collection<CalendarDay> getCalendarDays () {
		return this.calendarDays;
	}
	
	@Override
	public String toString() {
		StringBuilder monthSB = new StringBuilder("month = ").append(this.month);
		// Relies on the collection's own toString and needs calendarDays to be non-null. For a
		// one-element list this gives "month = 3 | days = [day = 1 | color = red]".
		monthSB.append(" | ").append("days = ").append(this.calendarDays.toString());
		return new String(monthSB);
	}
}
