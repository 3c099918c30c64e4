/*
 * Runs a paged, filtered and ordered search over the billing service history inside a transaction.
 * The constructor only stores the page window and the options. execute fetches the billing service
 * DAO and hands them, with the underlying connection, straight to its history query.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.interoud.pms.util.OrderOptions;
import com.cynoro.tahiti.model.business.billingservice.dao.SQLBillingServiceDAO;
import com.cynoro.tahiti.model.business.billingservice.dao.SQLBillingServiceDAOFactory;
import com.cynoro.tahiti.model.business.billingservice.to.BillingServiceTO;
import com.cynoro.tahiti.model.util.searches.SearchOptions;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;
import com.cynoro.util.utils.ChunkTO;

/**
 * The interface is bound to Object, but execute declares the narrower ChunkTO<BillingServiceTO>
 * return, which Java allows as a covariant override.
 */
public class FindBillingServiceHistoryAction implements TransactionalPlainAction<Object> {

	/**
	 * startIndex and count are passed on unchanged. They are not shifted down by one the way
	 * FindBillingsByDatePerSessionAccountingAction does.
	 */
	private int startIndex;
	private int count;
	private SearchOptions searchOptions;
	private OrderOptions orderOptions;
	
	public FindBillingServiceHistoryAction(
			int startIndex, int count,
			SearchOptions searchOptions,
			OrderOptions orderOptions) {
		
		this.startIndex = startIndex;
		this.count = count;
		this.searchOptions = searchOptions;
		this.orderOptions = orderOptions;
	}
	
	@Override
	public ChunkTO<BillingServiceTO> execute(DataConnection connection) throws InternalErrorException, InstanceNotFoundException {
		
		/* Get DAO instance */
		SQLBillingServiceDAO sqlBillingServiceDAO = SQLBillingServiceDAOFactory.getDAO();
		
		/* Find history billing service */
		return sqlBillingServiceDAO.findHistory(
			connection.getConnection(),
			startIndex, count,
			searchOptions,
			orderOptions
		);
	}
}
