/*
 * Defers finding the rent that a given visualization belongs to. The visualization id captured at
 * construction is passed to findRentByVisualizationId on execute, and the RentTO or the delegate's
 * InstanceNotFoundException reaches the caller as is.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindRentByVisualizationIdAction implements CacheProcessorAction<RentTO>{

	private AccountingFacadeDelegate delegate;

	private Long visualizationId;

	public FindRentByVisualizationIdAction(AccountingFacadeDelegate delegate, Long visualizationId) {
		super();
		this.delegate = delegate;
		this.visualizationId = visualizationId;
	}

	@Override
	public RentTO execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findRentByVisualizationId(visualizationId);
	}

}
