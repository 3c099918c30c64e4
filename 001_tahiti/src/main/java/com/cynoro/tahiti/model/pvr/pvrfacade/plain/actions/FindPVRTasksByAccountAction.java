/*
 * Lists an account's PVR tasks without a transaction. It picks one of two DAO queries depending on
 * whether a state ordering was supplied. With a non-empty ordering, the states are copied into an
 * array for the query sorted by state and descending start time. Otherwise the query sorted by
 * start time is used.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class FindPVRTasksByAccountAction implements NonTransactionalPlainAction  {

	private Long accountId;
	private Collection<PVRStateEnum> pvrStatesOrder;
	
	public FindPVRTasksByAccountAction(Long accountId, Collection<PVRStateEnum> pvrStatesOrder) {
		this.accountId = accountId;
		this.pvrStatesOrder = pvrStatesOrder;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {

		SQLPVRTaskDAO sqlPVRTaskDAO = SQLPVRTaskDAOFactory.getDAO();
		
		// The collection is copied in its iteration order. A null or empty collection leaves the
		// array null. Example: states [A, B] produce an array of length 2, so tasks in state A
		// come before tasks in state B.
		PVRStateEnum pvrStatesOrderArray[] = null;
		if (pvrStatesOrder != null && pvrStatesOrder.size() > 0) {
			pvrStatesOrderArray = new PVRStateEnum[pvrStatesOrder.size()];
			int i = 0;
			for (PVRStateEnum pvrStateEnum : pvrStatesOrder) {
				pvrStatesOrderArray[i] = pvrStateEnum;
				i++;
			}
		}
		
		Calendar now = CalendarUtils.getCalendar();
		// This empty list is always replaced by one of the DAO results below.
		Collection<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();
		// Invoking the DAO method to find the PVRtasks
		if (pvrStatesOrderArray != null && pvrStatesOrderArray.length > 0) {
			pvrTaskTOs = sqlPVRTaskDAO.findByAccountIdSortedByStateAndStartTimeDesc(connection.getConnection(), accountId, pvrStatesOrderArray, now);
		} else {
			// This branch covers both a null and an empty state ordering.
			pvrTaskTOs = sqlPVRTaskDAO.findByAccountIdSortedByStartTime(connection.getConnection(), accountId, now);
		}
		return pvrTaskTOs;
	}

}
