/*
 * Pairs a Struts ActionMessage with a short error code and optional parameters, all set once in
 * the constructor and read through getters.
 */
package com.cynoro.tahiti.http.controller.util;

import java.util.Map;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.struts.action.ActionMessage;

public class ExternalActionMessage {

	private ActionMessage actionMessage;
	private String code;
	/**
	 * May be null, as the plugin parser passes for its invalid_xml errors.
	 */
	private Map<String, String> params;
	
	public ExternalActionMessage(ActionMessage actionMessage, String code, Map<String, String> params) {
		this.actionMessage = actionMessage;
		this.code = code;
		this.params = params;
	}
	
	public ActionMessage getActionMessage() {
		return actionMessage;
	}

	public String getCode() {
		return code;
	}

	public Map<String, String> getParams() {
		return params;
	}
	
	@Override
	public String toString() {
		return new String(
			"ActionMessage = " + actionMessage + " | " +
			"code = " + code + " | " +
			"params = " + params);
	}
	
	/**
	 * Compares the action messages by their toString text, so two separately built messages that
	 * print the same count as equal, and null on both sides also matches.
	 */
	@Override
	public boolean equals(Object other)
    {
        if (!(other instanceof ExternalActionMessage))
        {
            return false;
        }
        
        ExternalActionMessage castOther = (ExternalActionMessage) other;
             
        return new EqualsBuilder()
        		.append((actionMessage != null? actionMessage.toString(): null), (castOther.actionMessage != null? castOther.actionMessage.toString(): null))
                .append(code, castOther.code)
                .append(params, castOther.params)
                .isEquals();
    }

	/**
	 * Hashes the same toString text, code and params that equals compares, so equal objects give
	 * equal hash codes.
	 */
	@Override
	public int hashCode()
    {
        return new HashCodeBuilder()
        		.append(actionMessage != null? actionMessage.toString(): null)
                .append(code)
                .append(params)
                .toHashCode();
    }
	
}
