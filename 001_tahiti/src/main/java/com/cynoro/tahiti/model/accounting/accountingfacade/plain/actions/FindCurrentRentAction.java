/*
 * Finds the rent current now for one account and asset through the rent DAO's
 * findCurrentByAccountIdAndAssetIdWithAnyState. It takes the same arguments as
 * FindCurrentConfirmedRentAction but calls a different DAO query. The result is returned as a
 * plain Object.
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

public class FindCurrentRentAction 
    implements NonTransactionalPlainAction {
	
	private Long accountId;
	private String assetId;

	public FindCurrentRentAction(Long accountId,
										  String assetId) {
		super();
		this.accountId = accountId;
		this.assetId = assetId;
	}

	public Object execute(DataConnection dataConnection)
		throws InstanceNotFoundException,
		       InternalErrorException {
		
		SQLRentDAO sqlRentDAO = SQLRentDAOFactory.getDAO();
		
		// The present moment is taken at execute time, so the lookup reflects when the action runs
		// rather than when it was built.
		Calendar now = CalendarUtils.getCalendar();
		
		return sqlRentDAO.findCurrentByAccountIdAndAssetIdWithAnyState(dataConnection.getConnection(), accountId, assetId, now); 
	}

}
