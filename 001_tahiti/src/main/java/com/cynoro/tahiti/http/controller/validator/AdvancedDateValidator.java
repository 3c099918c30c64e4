/*
 * Struts/Commons Validator rule for a single date field in day/month/year form. The value is first
 * split on "/" into three numeric parts, with ErrorMessages.badFormatDate reported for a missing
 * or non-numeric part. The day and month are then range-checked against the month lengths, and
 * ErrorMessages.badDate is reported on failure. February's limit depends on the year returned by a
 * lenient dd/MM/yyyy parse.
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
public class AdvancedDateValidator {

	public static boolean validateDateFields( Object bean,
			ValidatorAction va, Field field, ActionMessages errors,
			HttpServletRequest request, ServletContext application ) {

		String sDay = ValidatorUtils.getValueAsString( bean, field
				.getProperty() );
		if ( !GenericValidator.isBlankOrNull( sDay ) ) {

			int iDay = 0;
			int iMonth = 0;
			try {
				// Empty tokens are skipped, so "05//2024" has only two parts and fails at the
				// third-token check.
				StringTokenizer st = new StringTokenizer( sDay, "/" );
				if ( !st.hasMoreTokens() ) {
					errors.add( field.getKey(), new ActionMessage(
							"ErrorMessages.badFormatDate" ) );
					return false;
				}
				iDay = Integer.parseInt( st.nextToken() );
				if ( !st.hasMoreTokens() ) {
					errors.add( field.getKey(), new ActionMessage(
							"ErrorMessages.badFormatDate" ) );
					return false;
				}
				iMonth = Integer.parseInt( st.nextToken() );
				if ( !st.hasMoreTokens() ) {
					errors.add( field.getKey(), new ActionMessage(
							"ErrorMessages.badFormatDate" ) );
					return false;
				}
				// Parsed only to confirm the year is numeric; the value is discarded.
				Integer.parseInt( st.nextToken() );
			} catch ( Exception e ) {
				// Catches the NumberFormatException from a non-numeric part such as "xx/05/2024".
				errors.add( field.getKey(), new ActionMessage(
						"ErrorMessages.badFormatDate" ) );
				return false;
			}
			try {
				GregorianCalendar calendar = new GregorianCalendar();
				DateFormat df = new SimpleDateFormat( "dd/MM/yyyy" );
				// The lenient parse supplies only the year; a day like 31 in a 30-day month rolls
				// over here and is rejected by the checks below.
				calendar.setTime( df.parse( sDay ) );
				int realYear = calendar.get( Calendar.YEAR );

				boolean ok = true;
				int[] daysInMonths = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
						30, 31 };
				// Month must be 1 to 12 and day at least 1; "00/05/2024" gives iDay 0 and is
				// reported as a bad date.
				if ( iMonth - 1 < 0 || iMonth - 1 > 11 || iDay < 1 ) {
					ok = false;
				}
				if ( calendar.isLeapYear( realYear ) ) {
					// only February gains a day in leap years
					if ( iMonth - 1 >= 0 && iMonth - 1 < 12
							&& iDay > daysInMonths[ iMonth - 1 ] + ( iMonth == 2 ? 1 : 0 ) ) {
						ok = false;
					}
				} else {
					// Guards the array index, since an out-of-range month has already cleared ok
					// without returning.
					if ( iMonth - 1 >= 0 && iMonth - 1 < 12
							&& iDay > daysInMonths[ iMonth - 1 ] ) {
						ok = false;
					}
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
		// A blank or null value is treated as valid.
		return true;
	}
}
