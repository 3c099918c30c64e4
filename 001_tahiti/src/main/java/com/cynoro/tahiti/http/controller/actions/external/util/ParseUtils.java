/*
 * Turns XML request bodies into PIN-update transfer objects and supplies the date and time formats
 * for this API. Both parsers read accountId, newPIN and oldPIN from the direct child elements of
 * the root. On a problem they add an ExternalActionMessage to the caller's collection and return
 * null. Callers must check for null and then read the collection for the reason.
 */
package com.cynoro.tahiti.http.controller.actions.external.util;

import com.cynoro.tahiti.http.controller.actions.external.util.to.UpdateParentalPINTO;
import com.cynoro.tahiti.http.controller.actions.external.util.to.UpdatePurchasePINTO;
import com.cynoro.tahiti.http.controller.util.ExternalActionMessage;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.xml.XMLDOMUtils;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.struts.action.ActionMessage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParseUtils {
	/**
	 * The Z letter parses and prints an RFC 822 offset such as +0100.
	 */
	private static final String DATE_FORMAT_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ";
	private static final String DATE_FORMAT_TIME_PATTERN = "HH:mm:ss";
	
    /**
     * A new instance is built on each call, so no caller shares one, which matters because
     * SimpleDateFormat is not thread-safe.
     */
    public static DateFormat getDateFormat() {
        return new SimpleDateFormat(DATE_FORMAT_PATTERN);
    }
    
    public static DateFormat getTimeFormat() {
        return new SimpleDateFormat(DATE_FORMAT_TIME_PATTERN);
    }

	/* Methods for parsing XML fields */
	public static UpdateParentalPINTO parseUpdateParentalPINTO(
			InputStream in,
			Collection<ExternalActionMessage> externalActionMessages) 
			throws InternalErrorException {

		Document document;
		try {
			// A parse failure becomes an invalid_xml message with a null result instead of an
			// exception.
			document = XMLDOMUtils.getDocument(in);
		} catch (InternalErrorException iee) {
			externalActionMessages.add(new ExternalActionMessage(new ActionMessage("ExternalErrors.invalidXml"), 
					Constants.INVALID_XML_CODE, null));
			return null;
		}
		
		// The document's root element is used. Its own name is not checked.
		Node parentalPinNode = document.getDocumentElement();
		Long accountId = null;
		String newPin = null;
		String oldPin = null;	
		
		NodeList entries = parentalPinNode.getChildNodes();
		for (int i=0; i< entries.getLength(); i++) {
			// Only element children count, so text, whitespace and comment nodes are skipped, and
			// nested elements are never searched.
			if (entries.item(i).getNodeType()== Element.ELEMENT_NODE) {
				Element element = (Element)entries.item(i);
				if ("accountId".equals(element.getNodeName())) {
					try {
						// An empty element or non-numeric text, " 12" with a space included,
						// leaves accountId null, which is later reported as required. If the
						// element repeats, the last one wins.
						accountId = element.getFirstChild() != null ? new Long(element.getFirstChild().getNodeValue())
								: null;
					} catch (NumberFormatException e) {
						accountId = null;
					}
				}
				if ("newPIN".equals(element.getNodeName())) {
					// An empty newPIN element gives "", which passes the required check, so only a
					// missing element is rejected.
					newPin = element.getFirstChild() != null ? element.getFirstChild().getNodeValue() : "";
				}
				if ("oldPIN".equals(element.getNodeName())) {
					// oldPIN is optional and stays null when absent.
					oldPin = element.getFirstChild() != null ? element.getFirstChild().getNodeValue() : "";
				}
			}
		}
		
		if (accountId == null || newPin == null) {
			// Each key and value is the name of the missing field, e.g. {accountId=accountId} when
			// only the account is absent.
			Map<String, String> fieldsInError = new HashMap<String, String>();
				
				if (accountId == null) {
					fieldsInError.put("accountId", "accountId");
				}
				if (newPin == null) {
					fieldsInError.put("newPIN", "newPIN");
				}
			if (!fieldsInError.isEmpty()){
				externalActionMessages.add(new ExternalActionMessage(new ActionMessage("errors.required"), 
						Constants.REQUIRED_CODE, fieldsInError));
			}
			return null;
		}

		// oldPIN may be null or "" here.
		return new UpdateParentalPINTO(accountId, newPin, oldPin);
	}
	
	/**
	 * Follows the same reading and validation rules as the parental-PIN parser, but builds a
	 * purchase-PIN object.
	 */
	public static UpdatePurchasePINTO parseUpdatePurchasePINTO(InputStream in,
			Collection<ExternalActionMessage> externalActionMessages)
			throws InternalErrorException {

		Document document;
		try {
			document = XMLDOMUtils.getDocument(in);
		} catch (InternalErrorException iee) {
			externalActionMessages.add(new ExternalActionMessage(new ActionMessage("ExternalErrors.invalidXml"), 
					Constants.INVALID_XML_CODE, null));
			return null;
		}
		
		Node purchasePinNode = document.getDocumentElement();
		Long accountId = null;
		String newPin = null;
		String oldPin = null;	
		
		NodeList entries = purchasePinNode.getChildNodes();
		for (int i=0; i< entries.getLength(); i++) {
			if (entries.item(i).getNodeType()== Element.ELEMENT_NODE) {
				Element element = (Element)entries.item(i);
				if ("accountId".equals(element.getNodeName())) {
					try {
						accountId = element.getFirstChild() != null ? new Long(element.getFirstChild().getNodeValue())
								: null;
					} catch (NumberFormatException e) {
						accountId = null;
					}
				}
				if ("newPIN".equals(element.getNodeName())) {
					newPin = element.getFirstChild() != null ? element.getFirstChild().getNodeValue() : "";
				}
				if ("oldPIN".equals(element.getNodeName())) {
					oldPin = element.getFirstChild() != null ? element.getFirstChild().getNodeValue() : "";
				}
			}
		}
		
		if (accountId == null || newPin == null) {
			Map<String, String> fieldsInError = new HashMap<String, String>();
				
				if (accountId == null) {
					fieldsInError.put("accountId", "accountId");
				}
				if (newPin == null) {
					fieldsInError.put("newPIN", "newPIN");
				}
			if (!fieldsInError.isEmpty()){
				externalActionMessages.add(new ExternalActionMessage(new ActionMessage("errors.required"), 
						Constants.REQUIRED_CODE, fieldsInError));
			}
			return null;
		}
		
		return new UpdatePurchasePINTO(accountId, newPin, oldPin);
	
	}
}
