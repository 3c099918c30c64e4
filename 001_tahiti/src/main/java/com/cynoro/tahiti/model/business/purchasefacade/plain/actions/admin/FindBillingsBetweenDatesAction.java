/*
 * Fetches every billing between two calendar bounds through the billing DAO, with no transaction.
 * The bounds are stored at construction and passed on unchanged, so the DAO query decides whether
 * they are inclusive.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Calendar;

/**
 * Finds all the billings between the given dates.
 * 
 */
public class FindBillingsBetweenDatesAction implements
		NonTransactionalPlainAction {

	private Calendar startTime;
	private Calendar finishTime;
	
	public FindBillingsBetweenDatesAction(Calendar startTime, Calendar finishTime) {
		this.startTime = startTime;
		this.finishTime = finishTime;
	}
	
	@Override
	public Object execute(DataConnection connection)
			throws InstanceNotFoundException, InternalErrorException {
	
		/* Get DAO instance */
		SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();
				
		// Because the action implements the raw interface, the result is an Object, and callers
		// cast it to whatever collection the DAO returns.
		return sqlBillingDAO.findBillingsBetweenDates(
			connection.getConnection(),
			startTime, finishTime
		);

	}
}
