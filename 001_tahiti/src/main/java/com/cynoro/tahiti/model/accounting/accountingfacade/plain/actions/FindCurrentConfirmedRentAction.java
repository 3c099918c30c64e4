/*
 * Finds the rent for one account and asset that is current at the moment of the call. It passes
 * the account id, the asset id and a fresh calendar from CalendarUtils to the rent DAO, and
 * returns the DAO's result as a plain Object.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindCurrentConfirmedRentAction 
    implements NonTransactionalPlainAction {
	
	private Long accountId;
	private String assetId;

	public FindCurrentConfirmedRentAction(Long accountId,
										  String assetId) {
		super();
		this.accountId = accountId;
		this.assetId = assetId;
	}

	public Object execute(DataConnection dataConnection)
		throws InstanceNotFoundException,
		       InternalErrorException {
		
		SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();
		
		// The moment is read on each execute, not at construction, so an action run later checks
		// against that later time.
		Calendar now = CalendarUtils.getCalendar();
		
		return sqlRentDAO.findCurrentByAccountIdAndAssetId(dataConnection.getConnection(), accountId, assetId, now); 
	}

}
