/*
 * Model exception that optionally carries a reference id. The no-argument constructor leaves refId
 * null, so getRefId can return null.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class PMSDataNotAvailableYetException extends ModelException {

	private static final long serialVersionUID = 1L;

	private String refId;

	public PMSDataNotAvailableYetException(String refId) {
		super();
		this.refId = refId;
	}

	public PMSDataNotAvailableYetException() {
		super();
	}

	public String getRefId() {
		return refId;
	}

}
