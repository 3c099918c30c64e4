/*
 * Validates a bean property as a week-day code for a Commons Validator rule. The static set,
 * filled once at class load, holds the accepted strings; validateWeekDay looks up the property's
 * string value in it and reports misses.
 */
package com.cynoro.tahiti.http.controller.validator;

import java.util.Calendar;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.util.ValidatorUtils;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

public class WeekDayValidator {
	
	private static Set weekDays = new TreeSet();
	
	static {
		// Entries are strings because lookups use the property's string form, so matching is exact
		// text: a value with spaces or a leading zero fails.
		weekDays.add(new String("-1"));
		weekDays.add(new Integer(Calendar.MONDAY).toString());
		weekDays.add(new Integer(Calendar.TUESDAY).toString());
		weekDays.add(new Integer(Calendar.WEDNESDAY).toString());
		weekDays.add(new Integer(Calendar.THURSDAY).toString());
		weekDays.add(new Integer(Calendar.FRIDAY).toString());
		weekDays.add(new Integer(Calendar.SATURDAY).toString());
		weekDays.add(new Integer(Calendar.SUNDAY).toString());
	}
	
	public static boolean validateWeekDay(Object bean, ValidatorAction action, Field field, 
			ActionMessages messages, HttpServletRequest request) {
		
		String value = ValidatorUtils.getValueAsString(bean, field.getProperty());
		
		boolean ok = weekDays.contains(value);
		if (!ok) {
			messages.add(field.getKey(), new ActionMessage("ErrorMessages.invalidCode") );
			return false;
		}
		return true;
		
	}

}
