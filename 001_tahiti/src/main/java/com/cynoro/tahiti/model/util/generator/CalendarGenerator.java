/*
 * Builds a Calendar set to the current year and time of day, with a random month and a random day
 * that is valid for that month.
 */
package com.cynoro.tahiti.model.util.generator;

import java.util.Calendar;
import java.util.Random;

public class CalendarGenerator {

	public static Calendar generateCalendar() {
		Random r = new Random();
		Calendar randomCalendar = Calendar.getInstance();
		randomCalendar.set(Calendar.MONTH, r.nextInt(12));
		int max = randomCalendar.getActualMaximum( Calendar.DATE );
		randomCalendar.set(Calendar.DATE, r.nextInt(max) + 1);
		return randomCalendar;
	}

}
