/*
 * Defines the STB session operations shared by the data-source-backed plain implementation and the
 * caching wrapper, which STBFacadeDelegateFactory stacks together.
 */
package com.cynoro.tahiti.model.provisioning.stbfacade.delegate;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.guest.to.GuestTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.provisioning.stbsession.to.STBSessionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public interface STBFacadeDelegate {

	public void initSTBSession(SessionAccountingTO sessionAccountingTO, GuestTO guestTO,AccountTO accountTO) throws InternalErrorException;
	
	public void updateSTBSession(String physicalId) throws InternalErrorException;
	
	public STBSessionTO findSTBSessionByDeviceId(Long deviceId) throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Drops cached state. The caching wrapper clears its shared session cache, while the plain
	 * implementation does nothing.
	 */
	public void refresh();
	
}
