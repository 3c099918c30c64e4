/*
 * Packages an STB session initialisation and its three inputs as a CacheProcessorAction.
 * CacheSTBFacadeDelegate runs execute directly between cache clears rather than through
 * CacheProcessor.
 */
package com.cynoro.tahiti.model.provisioning.stbfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class InitSTBSessionAction implements CacheProcessorAction<Object> {

	private STBFacadeDelegate delegate;
	private SessionAccountingTO sessionAccountingTO;
	private GuestTO guestTO;
	private AccountTO accountTO;

	public InitSTBSessionAction(STBFacadeDelegate delegate, SessionAccountingTO sessionAccountingTO,GuestTO guestTO,AccountTO accountTO) {
		this.delegate = delegate;
		this.sessionAccountingTO = sessionAccountingTO;
		this.guestTO = guestTO;
		this.accountTO = accountTO;
	}

	/**
	 * Forwards the stored session accounting, guest and account objects to the wrapped delegate.
	 * It returns null because initialisation yields no value and the action is typed on Object.
	 */
	public Object execute() throws InternalErrorException {
		delegate.initSTBSession(sessionAccountingTO,guestTO,accountTO);
		return null;
	}
}
