/*
 * Returns an account's PVR tasks within a time range. It passes the account, both bounds and the
 * current time straight to the DAO, with no checks or post-processing of its own.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindPVRTasksBetweenDatesAction implements NonTransactionalPlainAction<Collection<PVRTaskTO>> {

	private Long accountId;
	private Calendar startTime;
	private Calendar finishTime;
	
	public FindPVRTasksBetweenDatesAction(Long accountId, Calendar startTime, Calendar finishTime) {
		this.accountId = accountId;
		this.startTime = startTime;
		this.finishTime = finishTime;
	}
	
	@Override
	public Collection<PVRTaskTO> execute(DataConnection connection) 
		throws InternalErrorException {

		SQLPVRTaskDAO sqlPVRTaskDAO = SQLPVRTaskDAOFactory.getDAO();
		
		// The time is taken when execute runs, not at construction, so a reused action uses a
		// fresh time on each run.
		Calendar now = CalendarUtils.getCalendar();
		// Invoking the DAO method to find the PVRtasks
		return sqlPVRTaskDAO.findByAccountIdBetweenDates(connection.getConnection(), accountId, startTime, finishTime, now);
	}
	

}
