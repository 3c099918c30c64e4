/*
 * Struts/Commons Validator rule for a time field written as hour:minute with an optional :second.
 * It splits the value on ":" and reports ErrorMessages.badFormatTime when there are fewer than two
 * or more than three parts, or when a part is not an integer. It then reports
 * ErrorMessages.badTime when the hour is outside 0–23 or the minute or second is outside 0–59.
 */
package com.cynoro.tahiti.http.controller.validator;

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
 * Validator de Hora.
 */
public class AdvancedTimeValidator {

	public static boolean validateTimeFields( Object bean, ValidatorAction va,
			Field field, ActionMessages errors, HttpServletRequest request,
			ServletContext application ) {

		String sTime = ValidatorUtils.getValueAsString( bean, field
				.getProperty() );
		if ( !GenericValidator.isBlankOrNull( sTime ) ) {

			int iHour = 0;
			int iMinute = 0;
			int iSecond = 0;
			try {
				// StringTokenizer skips empty tokens, so "14::30" reads as hour 14 and minute 30
				// and passes.
				StringTokenizer st = new StringTokenizer( sTime, ":" );
				if ( !st.hasMoreTokens() ) {
					errors.add( field.getKey(), new ActionMessage(
							"ErrorMessages.badFormatTime" ) );
					return false;
				}
				iHour = Integer.parseInt( st.nextToken() );
				if ( !st.hasMoreTokens() ) {
					errors.add( field.getKey(), new ActionMessage(
							"ErrorMessages.badFormatTime" ) );
					return false;
				}
				iMinute = Integer.parseInt( st.nextToken() );
				// A missing second leaves iSecond at 0, which is in range.
				if ( st.hasMoreTokens() ) {
					iSecond = Integer.parseInt( st.nextToken() );
					if ( st.hasMoreTokens() ) {
						errors.add( field.getKey(), new ActionMessage(
								"ErrorMessages.badFormatTime" ) );
						return false;
					}
				}
			} catch ( Exception e ) {
				// Catches the NumberFormatException from non-integer parts such as "1h:30".
				errors.add( field.getKey(), new ActionMessage(
						"ErrorMessages.badFormatTime" ) );
				return false;
			}
			try {
				boolean ok = true;
				// Integer.parseInt accepts a leading minus, so "-1:30" parses and is rejected here
				// as a bad time rather than a bad format.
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
					errors
							.add( field.getKey(), new ActionMessage(
									"ErrorMessages.badTime" ) );
					return false;
				}
			} catch ( Exception e ) {
				errors.add( field.getKey(), new ActionMessage(
						"ErrorMessages.badTime" ) );
				return false;
			}
		}
		// A blank or null value is treated as valid.
		return true;
	}
}
