/*
 * Returns an account's PVR tasks as the task DAO's description-sorted query yields them, passing
 * the account id and the current time from CalendarUtils.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;

public class FindPVRTasksByAccountSortedByDescriptionAction implements
		NonTransactionalPlainAction {

	private Long accountId;

	public FindPVRTasksByAccountSortedByDescriptionAction(Long accountId) {
		this.accountId = accountId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {
		SQLPVRTaskDAO sqlPVRTaskDAO = SQLPVRTaskDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();
		// The result goes back untouched as Object; any ordering comes from the DAO query.
		return sqlPVRTaskDAO.findByAccountIdSortedByDescription(connection
				.getConnection(), this.accountId, now);
	}

}
