/*
 * Checked model exception that keeps the parental-control PIN it was built with, so a handler can
 * read it back through getParentalControlPIN.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.exceptions;

import com.cynoro.util.exceptions.ModelException;

public class IncorrectParentalControlPINException extends ModelException {

	/** Constants **/
	private static final long serialVersionUID = 1L;
	
	/** Variables **/
	private String parentalControlPIN;

	public IncorrectParentalControlPINException(String parentalControlPIN) {
		
		super();
		this.parentalControlPIN = parentalControlPIN;
		
	}

	/** Getters **/
	public String getParentalControlPIN() {
		
		return this.parentalControlPIN;
		
	}
	
}
