/*
 * Asks the PMS interface delegate currently held by its factory to resync, so it acts on whichever
 * delegate the last configure installed.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegate;
import com.interoud.pms.pmsinterfacefacade.delegate.PMSInterfaceFacadeDelegateFactory;
import com.cynoro.util.exceptions.InternalErrorException;

public class ResyncPMSAction {


	public void execute() throws InternalErrorException {
		
		PMSInterfaceFacadeDelegate pmsFacadeDelegate = PMSInterfaceFacadeDelegateFactory.getDelegate();
		pmsFacadeDelegate.resync();
	}
	
	
}
