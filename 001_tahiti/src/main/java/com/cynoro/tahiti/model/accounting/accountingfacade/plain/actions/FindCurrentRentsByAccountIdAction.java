/*
 * Lists the rents of one account that are current at the moment of the call. The account id and a
 * fresh calendar from CalendarUtils go to the rent DAO, whose collection is returned as a plain
 * Object.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAO;
import com.cynoro.tahiti.model.accounting.rent.dao.SQLRentDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindCurrentRentsByAccountIdAction 
    implements NonTransactionalPlainAction {
	
	private Long accountId;

	public FindCurrentRentsByAccountIdAction(Long accountId) {
		super();
		this.accountId = accountId;
	}

	public Object execute(DataConnection dataConnection)
		throws InternalErrorException {
		
		SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();
		
		// No InstanceNotFoundException is declared here, so an account with no current rents is
		// represented only by what the DAO returns.
		Calendar now = CalendarUtils.getCalendar();
		
		return sqlRentDAO.findCurrentByAccountId(dataConnection.getConnection(), accountId, now); 
	}

}
