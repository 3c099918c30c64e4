/*
 * Wraps the lookup of the current rent tied to one visualization id as a CacheProcessorAction. The
 * constructor stores the delegate and the id. execute returns the delegate's RentTO, and
 * InstanceNotFoundException passes through unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindCurrentRentByVisualizationIdAction
		implements
			CacheProcessorAction<RentTO> {

	private AccountingFacadeDelegate delegate;
	private Long visualizationId;

	public FindCurrentRentByVisualizationIdAction(
			AccountingFacadeDelegate delegate, Long visualizationId) {

		this.delegate = delegate;
		this.visualizationId = visualizationId;
	}

	public RentTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		return delegate.findCurrentRentByVisualizationId(visualizationId);
	}

}
