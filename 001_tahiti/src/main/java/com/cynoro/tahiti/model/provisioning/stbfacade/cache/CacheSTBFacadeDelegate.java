/*
 * Decorates another STBFacadeDelegate with a cache of STB sessions keyed by device id. The cache
 * lives in the CacheSTBFacadeStorage singleton, so every instance shares it. Lookups go through
 * CacheProcessor with that cache. Writes run their action against the wrapped delegate and clear
 * the whole cache around it.
 */
package com.cynoro.tahiti.model.provisioning.stbfacade.cache;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.stbfacade.cache.actions.FindSTBSessionByDeviceIdAction;
import com.cynoro.tahiti.model.provisioning.stbfacade.cache.actions.InitSTBSessionAction;
import com.cynoro.tahiti.model.provisioning.stbfacade.cache.actions.UpdateSTBSessionAction;
import com.cynoro.tahiti.model.provisioning.stbfacade.delegate.STBFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class CacheSTBFacadeDelegate implements STBFacadeDelegate {

	private STBFacadeDelegate delegate;
	private CacheSTBFacadeStorage storage;

	public CacheSTBFacadeDelegate(STBFacadeDelegate delegate) {

		this.delegate = delegate;
		storage = CacheSTBFacadeStorage.getInstance();
	}

	@Override
	public void initSTBSession(SessionAccountingTO sessionAccountingTO, GuestTO guestTO,AccountTO accountTO) throws InternalErrorException {
		InitSTBSessionAction action 
		= new InitSTBSessionAction(delegate, sessionAccountingTO,guestTO,accountTO);
		// The cache is cleared both before and after the write so that no session cached before or
		// while it runs outlives it. Each clear drops every device, not just the one touched.
		storage.refresh();
		action.execute();
		storage.refresh();
	}

	@Override
	public void updateSTBSession(String physicalId) throws InternalErrorException {
		UpdateSTBSessionAction action 
		= new UpdateSTBSessionAction(delegate, physicalId);
		storage.refresh();
		action.execute();
		storage.refresh();
	}

	@Override
	public STBSessionTO findSTBSessionByDeviceId(Long deviceId)
			throws InstanceNotFoundException, InternalErrorException {
		CacheProcessorAction<STBSessionTO> action 
		= new FindSTBSessionByDeviceIdAction(delegate, deviceId);
		// A null deviceId fails here with NullPointerException, outside the try, so it is not
		// wrapped.
		String key = deviceId.toString();
		// InternalErrorException and InstanceNotFoundException pass through unchanged; anything
		// else is wrapped in InternalErrorException.
		try {
			return CacheProcessor.process(storage.getSTBSessionByDeviceId(), key, action, null);
		} catch(InternalErrorException e) {
			throw e;
		} catch(InstanceNotFoundException e) {
			throw e;
		} catch(Exception e) {
			throw new InternalErrorException(e);
		}
	}

	@Override
	public void refresh() {
		
		storage.refresh();
	}
}
