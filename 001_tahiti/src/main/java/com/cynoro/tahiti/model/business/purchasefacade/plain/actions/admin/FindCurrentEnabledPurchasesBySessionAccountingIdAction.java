/*
 * Fetches the purchases of one session accounting that are enabled at the current time, with an
 * optional extra time limit, without a transaction. The one-argument constructor leaves untilTime
 * null, and execute uses that null to choose between two DAO queries. Both queries receive a fresh
 * current time.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions.admin;

import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

/**
 * Finds the current enabled purchases to the given SessionAccountingId.
 *
 */
public class FindCurrentEnabledPurchasesBySessionAccountingIdAction implements
		NonTransactionalPlainAction {

	private String sessionAccountingId;
	private Calendar untilTime;
	
	public FindCurrentEnabledPurchasesBySessionAccountingIdAction(String sessionAccountingId) {
		this.sessionAccountingId = sessionAccountingId;
		this.untilTime = null;
	}
	
	public FindCurrentEnabledPurchasesBySessionAccountingIdAction(String sessionAccountingId, Calendar untilTime) {
		this.sessionAccountingId = sessionAccountingId;
		this.untilTime = untilTime;
	}
	
	@Override
	public Object execute(DataConnection connection) throws InstanceNotFoundException, InternalErrorException {
		
		/* Get DAO instance */
		SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
		
		/* Find current enabled purchases */
		Calendar now = CalendarUtils.getCalendar();
		
		// A null untilTime, set by the one-argument constructor, selects the query that takes only
		// the current time.
		if (untilTime == null) {
			return sqlPurchaseDAO.findCurrentEnabledBySessionAccountingId(
				connection.getConnection(),
				sessionAccountingId, now
			);	
		} else {
			// With untilTime set, the DAO receives both the current time and untilTime. The result
			// is returned as Object because the action implements the raw interface.
			return sqlPurchaseDAO.findCurrentEnablesBySessionAccountingIdUntilDate(
				connection.getConnection(),
				sessionAccountingId, now, untilTime
			);
		}
	}
}
