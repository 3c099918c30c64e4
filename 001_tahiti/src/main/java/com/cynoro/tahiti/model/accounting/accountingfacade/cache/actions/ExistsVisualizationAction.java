/*
 * Wraps the delegate's visualization check for one asset and account as a cache action. execute
 * passes the stored asset id and account id on to the delegate on each call and boxes the answer
 * as a Boolean.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class ExistsVisualizationAction implements
        CacheProcessorAction<Boolean> {

	private AccountingFacadeDelegate delegate;
	private String assetId;
	public Long accountId;

	public ExistsVisualizationAction(AccountingFacadeDelegate delegate,
	        String assetId, Long accountId) {
		this.delegate = delegate;
		this.assetId = assetId;
		this.accountId = accountId;
	}

	@Override
	public Boolean execute() throws InternalErrorException {

		// No result is kept in the action, so each execute queries the delegate again.
		return new Boolean(this.delegate.existsVisualization(assetId,
		        accountId));
	}
}
