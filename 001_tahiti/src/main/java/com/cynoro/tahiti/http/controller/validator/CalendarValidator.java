/*
 * Turns a date string into a Calendar for callers that collect ExternalActionMessage errors
 * instead of handling exceptions. getCalendar gets the date format from ParseUtils and delegates
 * to toCalendar. On a ParseException it adds an errors.invalid_value message whose params map the
 * field name to the raw input, and it returns null.
 */
package com.cynoro.tahiti.http.controller.validator;

import com.cynoro.tahiti.http.controller.actions.external.util.ParseUtils;
import com.cynoro.tahiti.http.controller.util.ExternalActionMessage;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts.action.ActionMessage;

public class CalendarValidator {

	public static Calendar getCalendar( String dateAsString,
			Collection<ExternalActionMessage> externalActionMessages,
			String fieldName ) {
		try {
			DateFormat df = ParseUtils.getDateFormat();
			return toCalendar( dateAsString, df );

		} catch ( ParseException e ) {
			Map<String, String> params = new HashMap<String, String>();
			params.put( fieldName, dateAsString );
			externalActionMessages.add( new ExternalActionMessage(
					new ActionMessage( "errors.invalid_value", fieldName ),
					"invalid_value", params ) );
			// Null is also returned for an empty input, so callers can tell an invalid date from a
			// missing one only by whether a message was added.
			return null;
		}
	}

	private static Calendar toCalendar( String dateAsString, DateFormat df )
			throws ParseException {
		// An empty or null string is not an error: it returns null without parsing and without
		// adding a message.
		if ( !StringUtils.emptyOrNull( dateAsString ) ) {
			Date d = df.parse( dateAsString );
			Calendar day = CalendarUtils.getCalendar();
			day.setTime( d );
			return day;
		} else {
			return null;
		}
	}
}
