/*
 * Returns one page of billings grouped per session accounting within a date range, read without a
 * transaction. The constructor stores the range and the page window, and execute asks the billing
 * DAO for that chunk.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.billing.to.BillingsBySessionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;

public class FindBillingsByDatePerSessionAccountingAction implements
		NonTransactionalPlainAction<ChunkTO<BillingsBySessionTO>> {

	private Calendar startTime;
	private Calendar finishTime;
	/**
	 * Kept as the caller gave it; the shift by one happens only in execute.
	 */
	private int startIndex;
	private int count;
	
	public FindBillingsByDatePerSessionAccountingAction(Calendar startTime, Calendar finishTime, int startIndex, int count) {
		this.startTime = startTime;
		this.finishTime = finishTime;
		this.startIndex = startIndex;
		this.count = count;
	}
	
	@Override
	public ChunkTO<BillingsBySessionTO> execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
		
		/* Get DAO instance */
		SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
		
		// The DAO gets startIndex minus one, so the caller's index is shifted down by one:
		// startIndex 11 with count 10 reaches the DAO as 10 and 10.
		ChunkTO<BillingsBySessionTO> billingDetailsTOs = sqlBillingDAO.findBillingsByDatePerSessionAccounting(
				connection.getConnection(),
				startTime, finishTime, startIndex - 1, count
		);
		
		return billingDetailsTOs;
	}
}
