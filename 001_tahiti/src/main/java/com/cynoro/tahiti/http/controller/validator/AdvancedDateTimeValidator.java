/*
 * Struts/Commons Validator rule that checks a date field together with a time field held in
 * another bean property. It works in two passes. First it splits the date on "/" into day, month
 * and year and the time on ":" into hour, minute and an optional second, reporting
 * ErrorMessages.badFormatDateTime for any missing token or non-numeric part. Then it range-checks
 * the numbers, using a dd/MM/yyyy parse only to learn the year for the leap-year rule, and reports
 * ErrorMessages.badDate on failure.
 */
package com.cynoro.tahiti.http.controller.validator;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.util.ValidatorUtils;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Validator de Datas.
 */
public class AdvancedDateTimeValidator {

	public static boolean validateDateTimeFields( Object bean,
			ValidatorAction va, Field field, ActionMessages errors,
			HttpServletRequest request, ServletContext application ) {

		String sDay = ValidatorUtils.getValueAsString( bean, field
				.getProperty() );
		String time = field.getVarValue( "time" );
		// The time is read from the bean property named by the field's "time" variable rather than
		// from this field's own property, so the two inputs come from different properties of the
		// same bean.
		String sTime = ValidatorUtils.getValueAsString( bean, time );
		if ( !GenericValidator.isBlankOrNull( sDay ) ) {

			int iDay = 0;
			int iMonth = 0;
			int iHour = 0;
			int iMinute = 0;
			int iSecond = 0;
			try {
				// StringTokenizer skips empty tokens, so "12//2024" yields only two tokens and
				// fails at the third-token check instead of reading an empty part.
				StringTokenizer stDate = new StringTokenizer( sDay, "/" );
				if ( !stDate.hasMoreTokens() ) {
					errors.add( field.getKey(), new ActionMessage(
							"ErrorMessages.badFormatDateTime" ) );
					return false;
				}
				iDay = Integer.parseInt( stDate.nextToken() );
				if ( !stDate.hasMoreTokens() ) {
					errors.add( field.getKey(), new ActionMessage(
							"ErrorMessages.badFormatDateTime" ) );
					return false;
				}
				iMonth = Integer.parseInt( stDate.nextToken() );
				if ( !stDate.hasMoreTokens() ) {
					errors.add( field.getKey(), new ActionMessage(
							"ErrorMessages.badFormatDateTime" ) );
					return false;
				}
				// The year is parsed only to prove it is numeric; its value is discarded, and the
				// year used for the leap-year rule comes from the date parse below.
				Integer.parseInt( stDate.nextToken() );

				StringTokenizer stTime = new StringTokenizer( sTime, ":" );
				if ( !stTime.hasMoreTokens() ) {
					errors.add( field.getKey(), new ActionMessage(
							"ErrorMessages.badFormatDateTime" ) );
					return false;
				}
				iHour = Integer.parseInt( stTime.nextToken() );
				if ( !stTime.hasMoreTokens() ) {
					errors.add( field.getKey(), new ActionMessage(
							"ErrorMessages.badFormatDateTime" ) );
					return false;
				}
				iMinute = Integer.parseInt( stTime.nextToken() );
				// Seconds are optional: "14:30" leaves iSecond at 0, "14:30:15" sets it, and a
				// fourth part such as "14:30:15:00" is a format error.
				if ( stTime.hasMoreTokens() ) {
					iSecond = Integer.parseInt( stTime.nextToken() );
					if ( stTime.hasMoreTokens() ) {
						errors.add( field.getKey(), new ActionMessage(
								"ErrorMessages.badFormatDateTime" ) );
						return false;
					}
				}
			} catch ( Exception e ) {
				// Any exception from tokenizing or parsing ends here with the same format message,
				// for example the NumberFormatException from "1a/02/2024".
				errors.add( field.getKey(), new ActionMessage(
						"ErrorMessages.badFormatDateTime" ) );
				return false;
			}
			try {
				GregorianCalendar calendar = new GregorianCalendar();
				DateFormat df = new SimpleDateFormat( "dd/MM/yyyy" );
				// A default SimpleDateFormat is lenient, so an out-of-range day rolls over instead
				// of failing; the year read here only selects February's limit, and the explicit
				// checks below reject the bad day or month.
				calendar.setTime( df.parse( sDay ) );
				int realYear = calendar.get( Calendar.YEAR );

				boolean ok = true;
				int[] daysInMonths = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
						30, 31 };
				if ( iMonth - 1 < 0 || iMonth - 1 > 11 || iDay < 1 ) {
					ok = false;
				}
				// Worked case: "29/02/2024" gives realYear 2024 and a limit of 28 + 1 = 29, so it
				// passes; "29/02/2023" has a limit of 28 and fails.
				if ( calendar.isLeapYear( realYear ) ) {
					// only February gains a day in leap years
					if ( iMonth - 1 >= 0 && iMonth - 1 < 12
							&& iDay > daysInMonths[ iMonth - 1 ] + ( iMonth == 2 ? 1 : 0 ) ) {
						ok = false;
					}
				} else {
					// The month range is tested again before indexing because the earlier check
					// only clears ok and does not stop execution.
					if ( iMonth - 1 >= 0 && iMonth - 1 < 12
							&& iDay > daysInMonths[ iMonth - 1 ] ) {
						ok = false;
					}
				}
				// Integer.parseInt accepts a leading minus, so "-1:30" parses and is rejected here
				// as a bad date rather than a bad format.
				if ( iHour < 0
						|| iHour > 23
						|| iMinute < 0
						|| iMinute > 59
						|| iSecond < 0
						|| iSecond > 59 ) {
					ok = false;
				}
				if ( ok ) {
					return true;
				} else {
					errors.add( field.getKey(), new ActionMessage(
							"ErrorMessages.badDate" ) );
					return false;
				}
			} catch ( Exception e ) {
				errors.add( field.getKey(), new ActionMessage(
						"ErrorMessages.badDate" ) );
				return false;
			}
		}
		// A blank or null date skips every check, including the time, and counts as valid.
		return true;
	}
}
