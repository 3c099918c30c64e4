/*
 * Fetches one page of purchases grouped per session accounting for a start and finish time,
 * passing the stored time range and paging values straight to the SQL purchase DAO.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchasesBySessionTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;

import java.util.Calendar;

/**
 * Class that implements the action to get a list of purchases of given 
 * date by user manager. 	
 * <P>
 */
public class FindPurchasesByDatePerSessionAccountingAction implements
		NonTransactionalPlainAction {
	
	private Calendar startTime;

	private Calendar finishTime;

	/**
	 * One-based position of the first entry of the page; see the conversion in execute.
	 */
	private int startIndex;

	private int count;

	public FindPurchasesByDatePerSessionAccountingAction(Calendar startTime,
			Calendar finishTime, int startIndex, int count) {
		this.startTime = startTime;
		this.finishTime = finishTime;
		this.startIndex = startIndex;
		this.count = count;
	}

	/**
	 * The interface is implemented raw, which lets execute declare the narrower ChunkTO return
	 * type; callers holding the interface type get an Object.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public ChunkTO<PurchasesBySessionTO> execute(DataConnection dataConnection)
			throws InstanceNotFoundException, InternalErrorException {
		
		SQLPurchaseDAO sqlPurchaseDAO = 
			SQLPurchaseDAOFactory.getDAO();

		ChunkTO<PurchasesBySessionTO> purchaseDetailsTOs =
			sqlPurchaseDAO.findPurchasesByDatePerSessionAccounting(
					dataConnection.getConnection(), this.startTime, 
					this.finishTime, this.startIndex-1, this.count);		
		
		return purchaseDetailsTOs;
		
	}

}
