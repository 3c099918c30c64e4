/*
 * Defers a lookup of the latest visualization for one rent. The stored rent id is passed to
 * findLastVisualization when execute runs, and an InstanceNotFoundException from the delegate is
 * passed on to the caller rather than converted.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.visualization.to.VisualizationTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindLastVisualizationAction implements CacheProcessorAction<VisualizationTO> {

	private AccountingFacadeDelegate delegate;

	private Long rentId;


	public FindLastVisualizationAction(AccountingFacadeDelegate delegate,
			Long rentId) {
		super();
		this.delegate = delegate;
		this.rentId = rentId;
	}

	@Override
	public VisualizationTO execute() throws InstanceNotFoundException, InternalErrorException {
		return delegate.findLastVisualization(rentId);
	}

	}
