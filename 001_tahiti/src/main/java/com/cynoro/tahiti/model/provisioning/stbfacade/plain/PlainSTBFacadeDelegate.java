/*
 * Runs STB session operations against a data source by building the matching plain action and
 * handing it, with getDataSource(), to PlainActionProcessor. Each method rethrows the checked
 * exceptions it declares unchanged and wraps any other failure in InternalErrorException. Callers
 * such as the caching wrapper therefore only see the declared types.
 */
package com.cynoro.tahiti.model.provisioning.stbfacade.plain;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbfacade.plain.actions.FindSTBSessionByDeviceIdAction;
import com.cynoro.tahiti.model.provisioning.stbfacade.plain.actions.InitSTBSessionAction;
import com.cynoro.tahiti.model.provisioning.stbfacade.plain.actions.UpdateSTBSessionAction;
import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

public class PlainSTBFacadeDelegate extends PlainFacadeDelegate implements STBFacadeDelegate {

	/**
	 * Same as the other constructor given null, which is what the factory's no-argument
	 * getDelegate passes.
	 */
	public PlainSTBFacadeDelegate(){
		super(null);
	}
	
	public PlainSTBFacadeDelegate(FacadeDataSource facadeDataSource){
		super(facadeDataSource);
	}
	
	public void initSTBSession(SessionAccountingTO sessionAccountingTO, GuestTO guestTO,AccountTO accountTO) throws InternalErrorException{
		InitSTBSessionAction action = new InitSTBSessionAction(sessionAccountingTO,guestTO,accountTO);
		try {
			PlainActionProcessor.process(getDataSource(), action);
			return;
		} catch(InternalErrorException e) {
			throw e;
		} catch(Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * Same flow as initSTBSession, keyed only by the physical id string.
	 */
	public void updateSTBSession(String physicalId) throws InternalErrorException{
		UpdateSTBSessionAction action = new UpdateSTBSessionAction(physicalId);
		try {
			PlainActionProcessor.process(getDataSource(), action);
			return;
		} catch(InternalErrorException e) {
			throw e;
		} catch(Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * Returns the processor's result as the session. Unlike the two write methods, it lets
	 * InstanceNotFoundException through unwrapped.
	 */
	public STBSessionTO findSTBSessionByDeviceId(Long deviceId) throws InstanceNotFoundException, InternalErrorException{
		FindSTBSessionByDeviceIdAction action = new FindSTBSessionByDeviceIdAction(deviceId);
		try {
			return PlainActionProcessor.process(getDataSource(), action);
		} catch(InternalErrorException e) {
			throw e;
		} catch(InstanceNotFoundException e) {
			throw e;
		} catch(Exception e) {
			throw new InternalErrorException(e);
		}
	}
	
	/**
	 * No-op because this implementation keeps no cache. CacheSTBFacadeDelegate does not call it
	 * and clears its own storage instead.
	 */
	@Override
	public void refresh() {}
}
