/*
 * String codes that actions place in ExternalActionMessage objects to tell external API clients
 * which error occurred. ExternalAPIAction sends internal_error, and ParseUtils sends invalid_xml
 * and required.
 */
package com.cynoro.tahiti.http.controller.actions.external.util;

public class Constants {
	public static final String ALREADY_CANCELLED = "already_cancelled";
	
	/**
	 * The code sent is "access_denied", not a text built from the constant's name, so clients
	 * match on that value.
	 */
	public static final String PURCHASE_DENIED = "access_denied";
	
	public static final String INCOMPATIBLE_PRODUCT_PURCHASE = "incompatible_product_purchase";
	
    /**
     * Variants of the duplicate code that name which kind of value clashed.
     */
    public static final String DUPLICATE_CODE = "duplicated";
    public static final String DUPLICATE_ID_CODE = "duplicated_id";
    public static final String DUPLICATE_NAME_CODE = "duplicated_name";
	public static final String DUPLICATE_NUMBER_CODE = "duplicated_number";
	
	public static final String INCORRECT_PIN = "incorrect_pin";
	public static final String LOCKED_PIN = "locked_pin";
    
	public static final String INTERNAL_ERROR_CODE = "internal_error";
	public static final String INVALID_MULTIPLE_VALUES = "invalid_multiple_values";
	public static final String INVALID_VALUE = "invalid_value";
	public static final String INVALID_XML_CODE = "invalid_xml";
	public static final String NO_MATCH_CODE = "no_match";
	public static final String NOT_ALLOWED = "not_allowed";
	public static final String NOT_FOUND_CODE = "not_found";
	public static final String REQUIRED_CODE = "required";
	
	/**
	 * This value is camel-case, unlike the snake-case codes around it, and must be matched exactly
	 * as written.
	 */
	public static final String INSUFFICIENT_CREDIT = "insufficientCredit";
	
	public static final String SESSION_DISABLED = "session_disabled";
	public static final String SESSION_INACTIVE = "session_inactive";
	
	public static final String ALREADY_DISABLED = "already_disabled"; 
	public static final String ALREADY_INACTIVE = "already_inactive"; 
	
	public static final String ALREADY_ENABLED = "already_enabled";
	public static final String ALREADY_ACTIVE = "already_active";
	public static final String NOT_AUTHORIZED = "not_authorized";
	/**
	 * Sort-order words rather than error codes.
	 */
	public final static String ORDER_ASCENDING = "ascending";
    public final static String ORDER_DESCENDING = "descending";
}
