/*
 * Wraps the renting-validity lookup by id as a CacheProcessorAction, so that the delegate query is
 * deferred until execute is called.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.cache.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindRentingValidityByRentingValidityIdAction implements
		CacheProcessorAction<RentingValidityTO> {

	private ConfigurationFacadeDelegate delegate;
	/**
	 * This is the boxed id handed to the delegate unchanged, so null is not checked here.
	 */
	private Long rentingValidityId;
	
	public FindRentingValidityByRentingValidityIdAction(
			ConfigurationFacadeDelegate delegate, 
			Long rentingValidityId) {
		this.delegate = delegate;
		this.rentingValidityId = rentingValidityId;
	}
	
	/**
	 * Returns the delegate's result directly, and its exceptions propagate without handling.
	 */
	public RentingValidityTO execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findRentingValidityByRentingValidityId(rentingValidityId);
	}
}
