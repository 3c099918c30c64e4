package com.cynoro.tahiti.http.controller.validator;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.http.controller.util.ExternalActionMessage;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.DynaActionForm;

/**
 * Utility class for the external framework so it propagates the errors to the
 * external client to be properly handled.
 */
public class FormFieldValidator {

	private static final String SORT_BY_ATTR_NAME = "sortBy";
	private static final String ORDER_ATTR_NAME = "order";
	private static final String QUERY_ATTR_NAME = "query";
	private static final String QUERY_FROM_ATTR_NAME = "from";
	private static final String QUERY_TO_ATTR_NAME = "to";

	/**
	 * Returns null when no sortBy is given; the order is descending only when it starts with
	 * "desc" in any case (e.g. "DESC", "descending"), and ascending otherwise.
	 */
	public static OrderOptions getOrderOptions(DynaActionForm dynaForm) {
		OrderOptions result = null;
		if (!isEmptyOrNull(dynaForm, SORT_BY_ATTR_NAME)) {
			Boolean ascending = Boolean.TRUE;
			if (!isEmptyOrNull(dynaForm, ORDER_ATTR_NAME)
					&& dynaForm.getString(ORDER_ATTR_NAME).toLowerCase()
							.startsWith("desc")) {
				ascending = Boolean.FALSE;
			}
			result = new OrderOptions(dynaForm.getString(SORT_BY_ATTR_NAME),
					ascending);
		}
		return result;
	}

	/**
	 * A malformed from or to is reported into a discarded list, so it silently becomes null
	 * instead of failing the search.
	 */
	public static SearchOptions getSearchOptions(DynaActionForm dynaForm) {
		String query = null;
		Calendar from = null;
		Calendar to = null;
		if (contains(dynaForm, QUERY_ATTR_NAME)) {
			query = dynaForm.getString(QUERY_ATTR_NAME);
		}
		if (contains(dynaForm, QUERY_FROM_ATTR_NAME)) {
			from = FormFieldValidator.getCalendar(dynaForm,
					QUERY_FROM_ATTR_NAME, null,
					new ArrayList<ExternalActionMessage>());
		}
		if (contains(dynaForm, QUERY_TO_ATTR_NAME)) {
			to = FormFieldValidator.getCalendar(dynaForm, QUERY_TO_ATTR_NAME,
					null, new ArrayList<ExternalActionMessage>());
		}
		return new SearchOptions(query, from, to);
	}

	/**
	 * Form beans that do not declare the property make DynaActionForm throw
	 * IllegalArgumentException; that is treated as an absent field so one search helper fits every
	 * form.
	 */
	private static boolean contains(DynaActionForm dynaForm, String attrName) {
		try {
			return !isEmptyOrNull(dynaForm, attrName);
		} catch (IllegalArgumentException iae) {
			return false;
		}

	}

	/**
	 * Add the corresponding required error to <tt>errorsOutput</tt> if the
	 * field <tt>fieldName</tt> is empty or null, and return the value of the
	 * field <tt>fieldName</tt> as a String.
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param errorsOutput
	 * @return
	 */
	public static String requireString(DynaActionForm dynaForm,
			String fieldName, Collection<ExternalActionMessage> errorsOutput) {
		// The error is recorded but the raw value, possibly empty or null, is still returned;
		// callers must check errorsOutput before using it.
		if (isEmptyOrNull(dynaForm, fieldName)) {
			errorsOutput.add(createRequiredError(fieldName));
		}
		return dynaForm.getString(fieldName);
	}

	/**
	 * Add the corresponding required error to <tt>errorsOutput</tt> if the
	 * field <tt>fieldName</tt> is empty or null.
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param errorsOutput
	 * @return
	 */
	
	public static Integer requireInteger(DynaActionForm dynaForm,
			String fieldName, Collection<ExternalActionMessage> errorsOutput) {
		// Returning here keeps an empty field to a single required error instead of also reaching
		// the parser.
		if (isEmptyOrNull(dynaForm, fieldName)) {
			errorsOutput.add(createRequiredError(fieldName));
			return null;
		}
		return getInteger(dynaForm, fieldName, null, errorsOutput);
	}
	
	/**
	 * Add the corresponding error to <tt>errorsOutput</tt> if:
	 * 		the field <tt>fieldName</tt> is empty or null
	 * 		the field <tt>fieldName</tt> is not an integer
	 * 		the field <tt>fieldName</tt> is not positive
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param errorsOutput
	 * @return
	 */
	public static Integer requirePositiveInteger(DynaActionForm dynaForm,
			String fieldName, Collection<ExternalActionMessage> errorsOutput) {
		if (isEmptyOrNull(dynaForm, fieldName)) {
			errorsOutput.add(createRequiredError(fieldName));
			return null;
		}
		return getPositiveInteger(dynaForm, fieldName, null, errorsOutput);
	}


	/**
	 * Add the corresponding required error to <tt>errorsOutput</tt> if the
	 * field <tt>fieldName</tt> is empty or null.
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param errorsOutput
	 * @return
	 */
	public static Long requireLong(DynaActionForm dynaForm, String fieldName,
			Collection<ExternalActionMessage> errorsOutput) {
		if (isEmptyOrNull(dynaForm, fieldName)) {
			errorsOutput.add(createRequiredError(fieldName));
			return null;
		}
		return getLong(dynaForm, fieldName, null, errorsOutput);
	}

	public static Float requireFloat(DynaActionForm dynaForm, String fieldName,
			Collection<ExternalActionMessage> errorsOutput) {
		if (isEmptyOrNull(dynaForm, fieldName)) {
			errorsOutput.add(createRequiredError(fieldName));
			return null;
		}
		return getFloat(dynaForm, fieldName, null, errorsOutput);
	}
	
	public static String requireEnum(DynaActionForm dynaForm, String fieldName, 
			String[] values, 
			Collection<ExternalActionMessage> errorsOutput) {
		if (isEmptyOrNull(dynaForm, fieldName)) {
			errorsOutput.add(createRequiredError(fieldName));
			return null;
		}
		return getEnum(dynaForm, fieldName, values, null, errorsOutput);
	}


	/**
	 * Add the corresponding required error to <tt>errorsOutput</tt> if the
	 * field <tt>fieldName</tt> is null or if the array is empty, and an invalid
	 * value error for each item that is not a long.
	 * 
	 * Return the array of values of the field <tt>fieldName</tt> converted to
	 * Longs, or null if the field is null.
	 * 
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param errorsOutput
	 * @return
	 */
	public static Long[] requireArrayOfLongs(DynaActionForm dynaForm,
			String fieldName, Collection<ExternalActionMessage> errorsOutput) {
		// An array field is tested with get() rather than getString(), and an empty array also
		// counts as missing.
		if (dynaForm.get(fieldName) == null) {
			errorsOutput.add(createRequiredError(fieldName));
			return null;
		}
		// Not null here because the field was checked above; unparseable items stay as null
		// entries next to their errors.
		Long[] result = getArrayOfLongs(dynaForm, fieldName, errorsOutput);
		if (result.length == 0) {
			errorsOutput.add(createRequiredError(fieldName));
		}
		return result;
	}

	/**
	 * Return the String value of the field <tt>fieldName</tt>, or
	 * <tt>defaultValueIfEmptyOrNull</tt> if the field is empty or null.
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param defaultValueIfEmptyOrNull
	 * @param errorsOutput
	 * @return
	 */
	public static String getString(DynaActionForm dynaForm, String fieldName,
			String defaultValueIfEmptyOrNull,
			Collection<ExternalActionMessage> errorsOutput) {
		String fieldValueAsString = dynaForm.getString(fieldName);
		if (!StringUtils.emptyOrNull(fieldValueAsString)) {
			return fieldValueAsString;
		}
		return defaultValueIfEmptyOrNull;
	}

	/**
	 * Add the corresponding invalid value error to <tt>errorsOutput</tt> if:
	 * 
	 * - the value of the field <tt>fieldName</tt> is not an integer.
	 * 
	 * Return the value of the field <tt>fieldName</tt>, if it could be
	 * converted to an integer. Otherwise, return the parameter
	 * <tt>defaultValueIfEmptyOrNull</tt>.
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param defaultValueIfEmptyOrNull
	 * @param errorsOutput
	 * @return
	 */
	public static Integer getInteger(DynaActionForm dynaForm, String fieldName,
			Integer defaultValueIfEmptyOrNull,
			Collection<ExternalActionMessage> errorsOutput) {
		String fieldValueAsString = dynaForm.getString(fieldName);
		if (!StringUtils.emptyOrNull(fieldValueAsString)) {
			try {
				// Values outside the int range, e.g. "3000000000", throw NumberFormatException and
				// are reported as invalid.
				return new Integer(fieldValueAsString);
			} catch (NumberFormatException nfe) {
				errorsOutput.add(createInvalidValueError(fieldName,
						fieldValueAsString));
			}
		}
		return defaultValueIfEmptyOrNull;
	}
	
	/**
	 * Add the corresponding invalid value error to <tt>errorsOutput</tt> if:
	 * 
	 * - the value of the field <tt>fieldName</tt> is not an integer.
	 * - the value of the field <tt>fieldName</tt> is not positive
	 * 
	 * Return the value of the field <tt>fieldName</tt>, if it could be
	 * converted to a positive integer. Otherwise, return the parameter
	 * <tt>defaultValueIfEmptyOrNullOrNotValid</tt>.
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param defaultValueIfEmptyOrNullOrNotValid
	 * @param errorsOutput
	 * @return
	 */
	public static Integer getPositiveInteger(DynaActionForm dynaForm,
			String fieldName, Integer defaultValueIfEmptyOrNullOrNotValid,
			Collection<ExternalActionMessage> errorsOutput) {
		String fieldValueAsString = dynaForm.getString(fieldName);
		if (!StringUtils.emptyOrNull(fieldValueAsString)) {
			try {
				Integer result = new Integer(fieldValueAsString);
				// Zero counts as non-positive: "0" gets the non-positive error and the default is
				// returned.
				if (result.intValue() > 0)
					return result;
				else
					errorsOutput.add(createInvalidNonPositiveValueError(fieldName,
							result.toString()));
			} catch (NumberFormatException nfe) {
				errorsOutput.add(createInvalidValueError(fieldName,
						fieldValueAsString));
			}
		}
		return defaultValueIfEmptyOrNullOrNotValid;
	}

	/**
	 * Add the corresponding invalid value error to <tt>errorsOutput</tt> if:
	 * 
	 * - the value of the field <tt>fieldName</tt> is not a long.
	 * 
	 * Return the value of the field <tt>fieldName</tt>, if it could be
	 * converted to a long. Otherwise, return the parameter
	 * <tt>defaultValueIfEmptyOrNull</tt>.
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param defaultValueIfEmptyOrNull
	 * @param errorsOutput
	 * @return
	 */
	public static Long getLong(DynaActionForm dynaForm, String fieldName,
			Long defaultValueIfEmptyOrNull,
			Collection<ExternalActionMessage> errorsOutput) {
		String fieldValueAsString = dynaForm.getString(fieldName);
		if (!StringUtils.emptyOrNull(fieldValueAsString)) {
			try {
				return new Long(fieldValueAsString);
			} catch (NumberFormatException nfe) {
				errorsOutput.add(createInvalidValueError(fieldName,
						fieldValueAsString));
			}
		}
		return defaultValueIfEmptyOrNull;
	}

	public static Float getFloat(DynaActionForm dynaForm, String fieldName,
			Float defaultValueIfEmptyOrNull,
			Collection<ExternalActionMessage> errorsOutput) {
		String fieldValueAsString = dynaForm.getString(fieldName);
		if (!StringUtils.emptyOrNull(fieldValueAsString)) {
			try {
				// Float parsing also accepts forms such as "NaN", "Infinity" and "1e3".
				return new Float(fieldValueAsString);
			} catch (NumberFormatException nfe) {
				errorsOutput.add(createInvalidValueError(fieldName,
						fieldValueAsString));
			}
		}
		return defaultValueIfEmptyOrNull;
	}
	
	public static String getEnum(DynaActionForm dynaForm, String fieldName, 
			String[] values,
			String defaultValueIfEmptyOrNull, 
			Collection<ExternalActionMessage> errorsOutput) {
		String fieldValueAsString = dynaForm.getString(fieldName);
		if (!StringUtils.emptyOrNull(fieldValueAsString)) {
			// Exact, case-sensitive match against the allowed values.
			if (Arrays.asList(values).contains(fieldValueAsString))
				return fieldValueAsString;
			errorsOutput.add(createInvalidValueError(fieldName,
					fieldValueAsString));
		}
		return defaultValueIfEmptyOrNull;
	}

	/**
	 * Return the value of the field <tt>fieldName</tt> as an array of strings,
	 * or null if the field is itself null.
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param errorsOutput
	 * @return Null if the field is null, or else an array of Strings
	 *         with the same size of the array in the field itself.
	 */
	public static String[] getArrayOfStrings(DynaActionForm dynaForm,
			String fieldName, Collection<ExternalActionMessage> errorsOutput) {
		// The field must hold a String[]; the loop returns a copy, so changing the result leaves
		// the form untouched.
		String[] fieldValuesAsString = (String[]) dynaForm.get(fieldName);
		if (fieldValuesAsString == null) {
			return null;
		}
		String[] result = new String[fieldValuesAsString.length];
		for (int i = 0; i < fieldValuesAsString.length; i++) {
			result[i] = fieldValuesAsString[i];
		}
		return result;
	}

	/**
	 * Return the value of the field <tt>fieldName</tt> as an array of longs, or
	 * null if the field is itself null. Items that could not be converted to a
	 * long are left null and an invalid value error is added for each of them.
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param errorsOutput
	 * @return Null if the field is null, or else an array of
	 *         Longs with the same size of the array in the field itself.
	 */
	public static Long[] getArrayOfLongs(DynaActionForm dynaForm,
			String fieldName, Collection<ExternalActionMessage> errorsOutput) {
		String[] fieldValuesAsString = (String[]) dynaForm.get(fieldName);
		if (fieldValuesAsString == null) {
			return null;
		}
		// Same length as the input so each result index matches the submitted item.
		Long[] result = new Long[fieldValuesAsString.length];
		for (int i = 0; i < fieldValuesAsString.length; i++) {
			try {
				// A null item also throws NumberFormatException here, leaving a null entry and an
				// error with a null value.
				result[i] = new Long(fieldValuesAsString[i]);
			} catch (NumberFormatException nfe) {
				result[i] = null;
				errorsOutput.add(createInvalidValueError(fieldName,
						fieldValuesAsString[i]));
			}
		}
		return result;
	}

	public static Calendar getCalendar(DynaActionForm dynaForm,
			String fieldName, Calendar defaultValue,
			Collection<ExternalActionMessage> errorsOutput) {
		if (isEmptyOrNull(dynaForm, fieldName)) {
			return defaultValue;
		}
		// The value is expected as decimal epoch milliseconds, e.g. "86400000", and the field must
		// hold a String.
		String millisAsString = (String) dynaForm.get(fieldName);
		try {
			return CalendarUtils.getCalendar(Long.valueOf(millisAsString).longValue());
		} catch (NumberFormatException nfe) {
			errorsOutput
					.add(createInvalidValueError(fieldName, millisAsString));
			return defaultValue;
		}
	}

	/**
	 * Return the value of the field <tt>fieldName</tt> as a Calendar, where its
	 * internal value is the number of milliseconds as stored in the field
	 * itself.
	 * 
	 * Add the corresponding error to <tt>errorOutput</tt> if:
	 * 
	 * - the field <tt>fieldName</tt> is null or empty 
	 * - the value of the field does not represent a long number
	 * 
	 * @param dynaForm
	 * @param fieldName
	 * @param errorsOutput
	 * @return
	 */
	public static Calendar requireCalendar(DynaActionForm dynaForm,
			String fieldName, Collection<ExternalActionMessage> errorsOutput) {
		// An empty field returns null from getCalendar before parsing, so it gets only the
		// required error, not an invalid value error too.
		if (isEmptyOrNull(dynaForm, fieldName)) {
			errorsOutput.add(createRequiredError(fieldName));
		}
		return getCalendar(dynaForm, fieldName, null, errorsOutput);
	}

	protected static boolean isEmptyOrNull(DynaActionForm dynaForm,
			String fieldName) {
		String fieldValueAsString = dynaForm.getString(fieldName);
		return StringUtils.emptyOrNull(fieldValueAsString);
	}

	public static ExternalActionMessage createRequiredError(String fieldName) {
		return new ExternalActionMessage(new ActionMessage(
				"ExternalErrors.required", fieldName), "required",
				generateField(fieldName, ""));
	}

	public static ExternalActionMessage createInvalidValueError(
			String fieldName, String fieldValue) {
		return new ExternalActionMessage(new ActionMessage(
				"ExternalErrors.invalidValue", fieldName), "invalid_value",
				generateField(fieldName, fieldValue));
	}
	
	public static ExternalActionMessage createInvalidNonPositiveValueError(
			String fieldName, String fieldValue) {
		return new ExternalActionMessage(new ActionMessage(
				"ExternalErrors.invalidNonPositive", fieldName),
				"invalid_value", generateField(fieldName, fieldValue));
	}

	public static ExternalActionMessage createNotFoundError(String fieldName,
			String fieldValue) {
		// Both words become message arguments, so the resource text can show the field name and
		// the value.
		Object[] words = { fieldName, fieldValue };
		return new ExternalActionMessage(new ActionMessage(
				"ExternalErrors.object.notFound", words), "not_found",
				generateField(fieldName, fieldValue));
	}
	
	public static ExternalActionMessage createMultipleNotFoundError(
			Map<String,String> fieldValuesByFieldName) {
		return new ExternalActionMessage(new ActionMessage(
				"ExternalErrors.object.multipleNotFound"), "not_found",
				fieldValuesByFieldName);
	}


	public static ExternalActionMessage createDuplicatedError(String fieldName,
			String fieldValue) {
		Object[] words = { fieldName, fieldValue };
		return new ExternalActionMessage(new ActionMessage(
				"ExternalErrors.object.duplicate", words), "duplicated",
				generateField(fieldName, fieldValue));
	}
	
	/**
	 * Each list is passed whole as one message argument.
	 */
	public static ExternalActionMessage createDuplicatedError(List<String> fieldsName, List<String> fieldsValue) {
		Object[] words = { fieldsName, fieldsValue };
		return new ExternalActionMessage(new ActionMessage(
				"ExternalErrors.object.duplicate", words), "duplicated",
				generateField(fieldsName, fieldsValue));
	}
	
	public static ExternalActionMessage createCustomError(String fieldName,
			String fieldValue, String errorCode) {
		Object[] words = { fieldName, fieldValue };
		// errorCode serves both as the external code and as the suffix of the message key, e.g.
		// "expired" needs "ExternalErrors.object.expired" in the resources.
		return new ExternalActionMessage(new ActionMessage(
				"ExternalErrors.object." + errorCode, words), errorCode,
				generateField(fieldName, fieldValue));
	}

	protected static Map<String, String> generateField(String name, String value) {
		Map<String, String> field = new HashMap<String, String>();
		field.put(name, value);
		return field;
	}
	
	/**
	 * Pairs names with values by position. The shorter list is padded with nulls in place, so the
	 * caller's list grows. Example: names [a, b] and values [1] give {a=1, b=null}; names [a] and
	 * values [1, 2] give {a=1, null=2}. Repeated names keep the last value.
	 */
	protected static Map<String, String> generateField(List<String> name, List<String> value) {
		int nameSize = name.size();
		int valueSize = value.size();
		
		if (nameSize < valueSize) {
			// Fill with null elements the name list
			for (int i = 0; i < valueSize - nameSize; i++) {
				name.add(null);
			}
		}
		if (nameSize > valueSize) {
			// Fill with null elements the value list
			for (int i = 0; i < nameSize - valueSize; i++) {
				value.add(null);
			}
		}
		
		Map<String, String> field = new HashMap<String, String>();
		for (int i = 0; i < name.size(); i++) {
			field.put(name.get(i), value.get(i));
		}
		return field;
	}
}
