/*
 * Tests the form-reading and error-building helpers of FormFieldValidator. The class subclasses
 * FormFieldValidator so each test can call the inherited helpers directly on a form built in
 * memory. Each test form comes from createForm, which turns alternating name/value arguments into
 * a Struts FormBeanConfig, builds a DynaActionForm class from it and loads those values as the
 * form's initial state. The require* tests expect either the parsed value and no messages, or a
 * null result (an empty string for requireString) plus a message appended to the collection the
 * caller passes in. The get* tests expect a supplied default in place of null. The create*Error
 * tests fix the message key, the short code and the field map that each ExternalActionMessage must
 * carry, so the other tests can compare whole error lists by equality.
 */
package com.cynoro.tahiti.http.controller.validator;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.http.controller.util.ExternalActionMessage;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import static junit.framework.Assert.assertEquals;
import static junit.framework.Assert.assertFalse;
import static junit.framework.Assert.assertTrue;

import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.DynaActionForm;
import org.apache.struts.action.DynaActionFormClass;
import org.apache.struts.config.FormBeanConfig;
import org.apache.struts.config.FormPropertyConfig;
import org.junit.Test;

/**
 * Needed for the raw ArrayList built as the expected empty list in getPositiveIntegerTest.
 */
@SuppressWarnings("rawtypes")
public class FormFieldValidatorTest extends FormFieldValidator {
    
    /**
     * Property name shared by most tests: createForm registers a property under it and the helpers
     * read it back by the same name, so both sides must use this field.
     */
    private String fieldName = "fieldName";
    
    /**
     * Non-empty value used where a test needs a field that is present, and as the value recorded
     * in the expected error field maps.
     */
    private String fieldValue = "fieldValue";

    /**
     * The second OrderOptions argument is true for "asc" and false for "desc", as the explicit
     * cases below show. A blank sortBy must give null, meaning no ordering at all, while a blank
     * order with a sort field defaults to ascending.
     */
    @Test
    public void getSortOptionsTest() {
        assertEquals(null, getOrderOptions(createForm("sortBy", "", "order", "")));
        assertEquals(new OrderOptions("fieldName", true), getOrderOptions(createForm("sortBy", "fieldName", "order", "")));
        assertEquals(new OrderOptions("fieldName", true), getOrderOptions(createForm("sortBy", "fieldName", "order", "")));
        assertEquals(new OrderOptions("fieldName", false), getOrderOptions(createForm("sortBy", "fieldName", "order", "desc")));
        assertEquals(new OrderOptions("fieldName", true), getOrderOptions(createForm("sortBy", "fieldName", "order", "asc")));
        // Expects the order text to be read without regard to case: "DESC" must give the same
        // options as "desc", that is descending.
        assertEquals(getOrderOptions(createForm("sortBy", "fieldName", "order", "DESC")), getOrderOptions(createForm("sortBy", "fieldName", "order", "desc")));
        // Expects "descening", which is not exactly "desc", to give the same options as "DESC";
        // any change to how the order text is matched must keep this case passing.
        assertEquals(getOrderOptions(createForm("sortBy", "fieldName", "order", "DESC")), getOrderOptions(createForm("sortBy", "fieldName", "order", "descening")));
    }

    /**
     * Blank query, from and to fields must all be treated as absent, giving options that report
     * themselves empty.
     */
    @Test
    public void getSearchOptionsTest() {
        DynaActionForm emptyForm = createForm("query", "", "from", "", "to", "");
        SearchOptions emptySearch = getSearchOptions(emptyForm);
        assertTrue(emptySearch.isEmpty());

        // With no arguments createForm declares no properties at all; absent fields must be
        // handled like blank ones rather than causing a failure.
        emptyForm = createForm();
        emptySearch = getSearchOptions(emptyForm);
        assertTrue(emptySearch.isEmpty());


        // A query alone is enough to make the options non-empty, and the result must equal options
        // built from the query text alone.
        SearchOptions querySearch = getSearchOptions(createForm("query", "query-value"));
        assertEquals(new SearchOptions("query-value"), querySearch);
        assertFalse(querySearch.isEmpty());

        // from is set one month before now so the range is non-empty and from precedes to.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -1);

        Calendar to = Calendar.getInstance();
        // Dates travel as epoch milliseconds in decimal text, built here with String.valueOf. The
        // helper must parse them back to the same instant, and the two comparisons below check
        // that to the millisecond.
        DynaActionForm form = createForm("from", String.valueOf(from.getTimeInMillis()), "to", String.valueOf(to.getTimeInMillis()));
        SearchOptions searchOptions = getSearchOptions(form);

        assertEquals(from.getTimeInMillis(), searchOptions.getFrom().getTimeInMillis());
        assertEquals(to.getTimeInMillis(), searchOptions.getTo().getTimeInMillis());
    }

    /**
     * Happy path: the stored value is returned unchanged and the error collection stays equal to a
     * fresh empty list.
     */
    @Test
    public void requireStringTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(fieldValue, requireString(createForm(fieldName, fieldValue), fieldName, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * A null property must return "" rather than null and append exactly one error equal to
     * createRequiredError(fieldName); the list comparison relies on ExternalActionMessage
     * equality.
     */
    @Test
    public void requireStringForNullTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createRequiredError(fieldName));

        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals("", requireString(createForm(fieldName, null), fieldName, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * An empty string must be handled exactly like null: an empty result and one required error.
     */
    @Test
    public void requireStringForEmptyTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createRequiredError(fieldName));

        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals("", requireString(createForm(fieldName, ""), fieldName, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * "1" parses to Integer 1 and no error is added.
     */
    @Test
    public void requiredIntegerTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(new Integer(1), requireInteger(createForm(fieldName, "1"), fieldName, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * A missing value gives a null result and a required error, not an invalid value error.
     */
    @Test
    public void requiredIntegerForNullTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createRequiredError(fieldName));

        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(null, requireInteger(createForm(fieldName, null), fieldName, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * Text that does not parse gives null and an invalid value error that carries the raw text
     * "invalid", not a required error.
     */
    @Test
    public void requiredIntegerForNotIntegerTest () {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        String  value = "invalid";
        expectedErrors.add(createInvalidValueError(fieldName, value));

        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(null, requireInteger(createForm(fieldName, value), fieldName, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }


    /**
     * Adds a positivity check on top of integer parsing; the cases below cover a valid value, a
     * missing value, zero, and errors gathered over two calls.
     */
    @Test
    public void requirePositiveIntegerTest() {
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        assertEquals(new Integer(1), requirePositiveInteger(createForm(fieldName, "1"), fieldName, null));
        assertEquals(Arrays.asList(), actualErrors);

        actualErrors = new ArrayList<ExternalActionMessage>();
        // A missing value is reported as required, not as non-positive.
        assertEquals(null, requirePositiveInteger(createForm(fieldName, null), fieldName, actualErrors));
        assertEquals (Arrays.asList(createRequiredError(fieldName)), actualErrors);

        actualErrors = new ArrayList<ExternalActionMessage>();
        // "0" parses as an integer but fails the positive check, so the result is null and the
        // error records the raw text "0".
        assertEquals(null, requirePositiveInteger(createForm(fieldName, "0"), fieldName, actualErrors));
        assertEquals (Arrays.asList(createInvalidNonPositiveValueError(fieldName, "0")), actualErrors);

        // Both calls write to one collection, and errors are appended in call order without
        // clearing. The list must therefore hold the required error first and the non-positive
        // error second.
        actualErrors = new ArrayList<ExternalActionMessage>();
        requirePositiveInteger(createForm(fieldName, null), fieldName, actualErrors);
        requirePositiveInteger(createForm(fieldName, "0"), fieldName, actualErrors);
        assertEquals(Arrays.asList(createRequiredError(fieldName), createInvalidNonPositiveValueError(fieldName, "0")), actualErrors);
    }

    /**
     * Unlike requirePositiveInteger, a blank field here is optional and yields the default
     * silently, while bad text or zero still yields the default together with an error.
     */
    @Test
    public void getPositiveIntegerTest() {
        Integer defaultValueExpected = new Integer(1234);
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(Integer.valueOf(1), getPositiveInteger(createForm(fieldName, "1"), fieldName, defaultValueExpected, actualErrors));
        assertEquals(new ArrayList(), actualErrors);

        actualErrors = new ArrayList<ExternalActionMessage>();
        // null gives the default 1234 and no error.
        assertEquals(defaultValueExpected, getPositiveInteger(createForm(fieldName, null), fieldName, defaultValueExpected, actualErrors));
        assertEquals(new ArrayList(), actualErrors);

        actualErrors = new ArrayList<ExternalActionMessage>();
        // Non-numeric text gives the default and an invalid value error that holds the raw text.
        assertEquals(defaultValueExpected, getPositiveInteger(createForm(fieldName, "non-integer"), fieldName, defaultValueExpected, actualErrors));
        assertEquals(Arrays.asList(createInvalidValueError(fieldName, "non-integer")), actualErrors);

        actualErrors = new ArrayList<ExternalActionMessage>();
        // Zero gives the default and the non-positive error rather than the invalid value error.
        assertEquals(defaultValueExpected, getPositiveInteger(createForm(fieldName, "0"), fieldName, defaultValueExpected, actualErrors));
        assertEquals(Arrays.asList(createInvalidNonPositiveValueError(fieldName, "0")), actualErrors);
    }

    /**
     * "1" parses to Long 1 with no errors.
     */
    @Test
    public void requiredLongTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(new Long(1), requireLong(createForm(fieldName, "1"), fieldName, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * A missing value gives null and one required error.
     */
    @Test
    public void requiredLongForNullTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createRequiredError(fieldName));

        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(null, requireLong(createForm(fieldName, null), fieldName, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }
    
    /**
     * Unparsable text gives null and an invalid value error carrying "invalid".
     */
    @Test
    public void requiredLongForNotLongTest () {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        String value = "invalid";
        expectedErrors.add(createInvalidValueError(fieldName, value));
        
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(null, requireLong(createForm(fieldName, value), fieldName, actualErrors));
        
        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * new Float(1.2) narrows the double 1.2 to the nearest float, and parsing "1.2" as a float
     * lands on that same value, so Float.equals holds.
     */
    @Test
    public void requiredFloatTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(new Float(1.2), requireFloat(createForm(fieldName, "1.2"), fieldName, actualErrors));
        
        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * A missing value gives null and one required error.
     */
    @Test
    public void requiredFloatForNullTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createRequiredError(fieldName));

        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(null, requireFloat(createForm(fieldName, null), fieldName, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * Unparsable text gives null and an invalid value error carrying "invalid".
     */
    @Test
    public void requiredFloatForNotLongTest () {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        String value = "invalid";
        expectedErrors.add(createInvalidValueError(fieldName, value));

        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(null, requireFloat(createForm(fieldName, value), fieldName, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * "b" is one of the allowed values, so it is returned as given and no error is added.
     */
    @Test
    public void requiredEnumTest() {
        String value = "b";
        String[] values = new String[] {"a", "b", "c"};
        
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        assertEquals(value, requireEnum(createForm(fieldName, value), fieldName, values, actualErrors));
        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * A null value counts as missing and is reported as required, not as outside the allowed
     * values.
     */
    @Test
    public void requiredEnumForNullTest() {
        String value = null;
        String[] values = new String[] {"a", "b", "c"};

        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createRequiredError(fieldName));

        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(null, requireEnum(createForm(fieldName, value), fieldName, values, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * "x" is not in {"a", "b", "c"}, so the result is null and the invalid value error carries
     * "x".
     */
    @Test
    public void requiredEnumForInvalidTest() {
        String value = "x";
        String[] values = new String[] {"a", "b", "c"};

        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createInvalidValueError(fieldName, value));

        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(null, requireEnum(createForm(fieldName, value), fieldName, values, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * Calendar.equals compares the instant and the calendar settings, such as time zone and
     * lenience. The parsed result must therefore be built with the same settings as
     * CalendarUtils.getCalendar(), not just the same milliseconds.
     */
    @Test
    public void requireCalendarTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        // The value is sent as the epoch millisecond string produced by "" + getTimeInMillis().
        Calendar calendar = CalendarUtils.getCalendar();
        assertEquals(calendar, requireCalendar(createForm(fieldName, "" + calendar.getTimeInMillis()), fieldName, actualErrors));
        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * A missing value gives null and one required error.
     */
    @Test
    public void requireCalendarForNullTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createRequiredError(fieldName));

        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(null, requireCalendar(createForm(fieldName, null), fieldName, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * A missing value returns the supplied default and adds no error.
     */
    @Test
    public void getCalendarDefaultValueTest() {
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        Calendar defaultValue = CalendarUtils.getCalendar();
        assertEquals(defaultValue, getCalendar(createForm(fieldName, null), fieldName, defaultValue, actualErrors));
        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * A missing value returns the default "default" and adds no error.
     */
    @Test
    public void getStringReturnsDefaultWhenNullTest() {
        String defaultValueExpected = "default";
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        assertEquals(defaultValueExpected, getString(createForm(fieldName, null), fieldName, defaultValueExpected, actualErrors));
        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * A missing value returns the default 1234 and adds no error.
     */
    @Test
    public void getIntegerReturnsDefaultWhenNullTest() {
        Integer defaultValueExpected = new Integer(1234);
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        assertEquals(defaultValueExpected, getInteger(createForm(fieldName, null), fieldName, defaultValueExpected, actualErrors));
        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * Non-integer text still returns the default, but an invalid value error with that text is
     * also added, so a default does not hide a bad input.
     */
    @Test
    public void getIntegerReturnsDefaultWhenNumberFormatExceptionTest() {
        Integer defaultValueExpected = new Integer(1234);
        String notIntegerValue = "NON_INTEGER_VALUE";

        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createInvalidValueError(fieldName, notIntegerValue));
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        assertEquals(defaultValueExpected, getInteger(createForm(fieldName, notIntegerValue), fieldName, defaultValueExpected, actualErrors));
        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * A missing value returns the default 1234 and adds no error.
     */
    @Test
    public void getLongReturnsDefaultWhenNullTest() {
        Long defaultValueExpected = new Long(1234);
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        assertEquals(defaultValueExpected, getLong(createForm(fieldName, null), fieldName, defaultValueExpected, actualErrors));
        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * Unparsable text returns the default and adds an invalid value error carrying that text.
     */
    @Test
    public void getLongReturnsDefaultWhenNumberFormatExceptionTest() {
        Long defaultValueExpected = new Long(1234);
        String notIntegerValue = "NON_INTEGER_VALUE";

        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createInvalidValueError(fieldName, notIntegerValue));
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        assertEquals(defaultValueExpected, getLong(createForm(fieldName, notIntegerValue), fieldName, defaultValueExpected, actualErrors));
        assertEquals(expectedErrors, actualErrors);
    }
    
    /**
     * A missing value returns the default 1234.0 and adds no error.
     */
    @Test
    public void getFloatReturnsDefaultWhenNullTest() {
        Float defaultValueExpected = new Float(1234);
        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        assertEquals(defaultValueExpected, getFloat(createForm(fieldName, null), fieldName, defaultValueExpected, actualErrors));
        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * Unparsable text returns the default and adds an invalid value error carrying that text.
     */
    @Test
    public void getFloatReturnsDefaultWhenNumberFormatExceptionTest() {
        Float defaultValueExpected = new Float(1234);
        String notIntegerValue = "NON_INTEGER_VALUE";

        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createInvalidValueError(fieldName, notIntegerValue));
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        assertEquals(defaultValueExpected, getFloat(createForm(fieldName, notIntegerValue), fieldName, defaultValueExpected, actualErrors));
        assertEquals(expectedErrors, actualErrors);
    }


    /**
     * The default "default" is not among the allowed values, yet it is still returned, so the
     * default is not checked against the list.
     */
    @Test
    public void getEnumReturnsDefaultWhenNullTest() {
        String defaultValueExpected = "default";
        String[] values = new String[] {"a", "b", "c"};

        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();

        assertEquals(defaultValueExpected, getEnum(createForm(fieldName, null), fieldName, values, defaultValueExpected, actualErrors));
        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * A value outside the allowed list returns the default and also adds an invalid value error
     * carrying "x".
     */
    @Test
    public void getEnumReturnsDefaultWhenInvalidTest() {
        String defaultValueExpected = "default";
        String value = "x";
        String[] values = new String[] {"a", "b", "c"};

        Collection<ExternalActionMessage> expectedErrors = new ArrayList<ExternalActionMessage>();
        expectedErrors.add(createInvalidValueError(fieldName, value));

        Collection<ExternalActionMessage> actualErrors = new ArrayList<ExternalActionMessage>();
        assertEquals(defaultValueExpected, getEnum(createForm(fieldName, value), fieldName, values, defaultValueExpected, actualErrors));

        assertEquals(expectedErrors, actualErrors);
    }

    /**
     * null and "" both count as empty, and any non-empty text does not.
     */
    @Test
    public void isEmptyOrNullTest() {
        assertTrue(isEmptyOrNull(createForm(fieldName, null), fieldName));
        assertTrue(isEmptyOrNull(createForm(fieldName, ""), fieldName));
        assertFalse(isEmptyOrNull(createForm(fieldName, fieldValue), fieldName));
    }

    /**
     * The required error uses the field name as its only message argument and the code "required".
     * Its field map pairs the name with an empty string because there is no value to record.
     */
    @Test
    public void createRequiredErrorTest() {
        ExternalActionMessage expected = new ExternalActionMessage(new ActionMessage("ExternalErrors.required", fieldName),
                "required", generateField(fieldName, ""));

        ExternalActionMessage actual = createRequiredError(fieldName);
        assertEquals(expected, actual);
    }

    /**
     * The invalid value error keeps the offending value in its field map, while the message
     * argument is only the field name.
     */
    @Test
    public void createInvalidValueErrorTest() {
        ExternalActionMessage expected = new ExternalActionMessage(new ActionMessage("ExternalErrors.invalidValue", fieldName),
                "invalid_value", generateField(fieldName, fieldValue));
        ExternalActionMessage actual = createInvalidValueError(fieldName, fieldValue);
        assertEquals(expected, actual);
    }

    /**
     * The not-found message takes the name and the value as two arguments in that order, with the
     * code "not_found".
     */
    @Test
    public void createNotFoundErrorTest() {
        Object[] words = new Object[]{fieldName, fieldValue};

        ExternalActionMessage expected = new ExternalActionMessage(new ActionMessage("ExternalErrors.object.notFound", words),
                "not_found", generateField(fieldName, fieldValue));
        ExternalActionMessage actual = createNotFoundError(fieldName, fieldValue);
        assertEquals(expected, actual);
    }
    
    /**
     * The duplicate message takes the name and the value as arguments, with the code "duplicated".
     */
    @Test
    public void createDuplicatedErrorTest() {
        Object[] words = new Object[] {fieldName, fieldValue};
        
        ExternalActionMessage expected = new ExternalActionMessage(new ActionMessage("ExternalErrors.object.duplicate", words), 
                "duplicated", generateField(fieldName, fieldValue));
        ExternalActionMessage actual = createDuplicatedError(fieldName, fieldValue);
        assertEquals(expected, actual);
    }
    
    /**
     * The collection overload passes the two lists themselves as the two message arguments and
     * builds its field map with the list form of generateField.
     */
    @Test
    public void createDuplicatedErrorCollectionTest() {
        ArrayList<String> fieldsName, fieldsValue;
        fieldsName = new ArrayList<String>();
        fieldsValue = new ArrayList<String>();
        fieldsName.add("name1");
        fieldsName.add("name2");
        fieldsValue.add("value1");
        fieldsValue.add("value2");
        Object[] words = new Object[] {fieldsName, fieldsValue};
        
        
        ExternalActionMessage expected = new ExternalActionMessage(new ActionMessage("ExternalErrors.object.duplicate", words),
                "duplicated", generateField(fieldsName, fieldsValue));
        ExternalActionMessage actual = createDuplicatedError(fieldsName, fieldsValue);
        assertEquals(expected, actual);
    }
    
    /**
     * With two names and one value, the test only requires createDuplicatedError to agree with
     * generateField on lists of unequal length and to return rather than throw.
     */
    @Test
    public void createDuplicatedErrorCollectionDistinctSizesTest() {
        ArrayList<String> fieldsName, fieldsValue;
        fieldsName = new ArrayList<String>();
        fieldsValue = new ArrayList<String>();
        fieldsName.add("name1");
        fieldsName.add("name2");
        fieldsValue.add("value1");
        Object[] words = new Object[] {fieldsName, fieldsValue};
        
        
        ExternalActionMessage expected = new ExternalActionMessage(new ActionMessage("ExternalErrors.object.duplicate", words),
                "duplicated", generateField(fieldsName, fieldsValue));
        ExternalActionMessage actual = createDuplicatedError(fieldsName, fieldsValue);
        assertEquals(expected, actual);
    }
    
    /**
     * A single name and value must produce a map with exactly that one entry.
     */
    @Test
    public void generateFieldTest() {
        Map<String, String> expectedFields = new HashMap<String, String>();
        expectedFields.put(fieldName, fieldValue);
        assertEquals(expectedFields, generateField(fieldName, fieldValue));
    }
    
    /**
     * An empty String[] property must produce a zero-length array rather than null, since length
     * is read directly, and it must still add at least one error.
     */
    @Test
    public void requireArrayOfLongsTest() {
        String attrFieldName = "requiredLongs";
        // createForm joins an empty array into "" as the initial value of a String[] property.
        DynaActionForm dynaForm = createForm(attrFieldName, new String[]{});
        
        Collection<ExternalActionMessage> errors = new ArrayList<ExternalActionMessage>();
        assertEquals(0, requireArrayOfLongs(dynaForm, attrFieldName, errors).length);
        assertFalse(errors.isEmpty());
    }

    /**
     * Arguments alternate between a property name and its initial value, so their count must be
     * even; an odd count makes the value read run past the end and throw
     * ArrayIndexOutOfBoundsException. Names must be Strings, and values may be String, null or
     * String[]; any other type fails the cast to String.
     */
    private DynaActionForm createForm(Object... nameValuePairs){
        FormBeanConfig beanConfig = new FormBeanConfig();
        beanConfig.setName("dynaForm");
        beanConfig.setType("org.apache.struts.action.DynaActionForm");
        // Calling with no arguments gives an empty array, so this check only matters when null is
        // passed explicitly as the whole array.
        if (nameValuePairs != null) {
            for (int i = 0; i < nameValuePairs.length; i+=2) {
                // Each property starts as a String type and is switched to a String array type
                // below when its value is an array.
                String className = "java.lang.String";
                String attrName = (String)nameValuePairs[i];
                Object value = nameValuePairs[i + 1];
                
                String valueAsString = "";
                // An array becomes one comma-joined initial value; for example {"1","2","3"}
                // becomes "1,2,3" and {} becomes "".
                if (nameValuePairs[i + 1] instanceof String[]) {
                    className += "[]";
                    String[] array = (String[]) nameValuePairs[i + 1];
                    for (int j = 0; j < array.length; j++) {
                        // The separator goes before every element after the first, so there is no
                        // leading or trailing comma.
                        if (j > 0) {
                            valueAsString += ",";
                        }
                        valueAsString += array[j];
                    }
                } else {
                    // A null value passes through as a null initial value, which is how the tests
                    // model a missing field whose property still exists.
                    valueAsString = (String) value;
                }
                // Each pair becomes one property config with its type name and initial value text.
                beanConfig.addFormPropertyConfig(new FormPropertyConfig(attrName, className, valueAsString));
            }
        }

        // The form class is built from this config, so every property must be added before this
        // point to appear on the form.
        DynaActionFormClass dynaClass = new DynaActionFormClass(beanConfig);
        // Every helper under test receives this MyDynaActionForm instance.
        MyDynaActionForm dynaActionForm = new MyDynaActionForm(dynaClass);

        // initialize loads each property's configured initial value from the config; without it
        // the values passed to createForm would not be set on the form.
        dynaActionForm.initialize(beanConfig);
        return dynaActionForm;
    }
}
