/*
 * Defers a rent search by asset id over a date range. The asset id and both Calendar bounds are
 * stored and sent to findRentsByAssetId on execute, which returns the delegate's list unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rent.to.RentTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.List;

public class FindRentsByAssetIdAction implements CacheProcessorAction<List<RentTO>> {

	private AccountingFacadeDelegate delegate;

	private String assetId;
	
	/**
	 * Later changes to these Calendar objects alter the range that execute sends, because only
	 * references are kept.
	 */
	private Calendar startDate;
	
	private Calendar endDate;


	public FindRentsByAssetIdAction(AccountingFacadeDelegate delegate,
			String assetId, Calendar startDate, Calendar endDate) {
		super();
		this.delegate = delegate;
		this.assetId = assetId;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public List<RentTO> execute() throws InternalErrorException {
		return delegate.findRentsByAssetId(assetId, startDate, endDate);
	}

}
