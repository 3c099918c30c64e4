/*
 * Fetches an account's IPTV PVR tasks for one channel without a transaction. Two date bounds and
 * the current time are passed to the DAO unchanged. The two-argument constructor sets both bounds
 * to null, and the DAO decides how null bounds are treated.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindPVRTasksByAccountAndVodkatvChannelIdAction implements NonTransactionalPlainAction {

	private Long accountId;
	private String vodkatvChannelId;
	
	private Calendar startDate;
	private Calendar endDate;
	
	public FindPVRTasksByAccountAndVodkatvChannelIdAction(Long accountId, String vodkatvChannelId, Calendar startDate, Calendar endDate) {
		this.accountId = accountId;
		this.vodkatvChannelId = vodkatvChannelId;
		this.startDate = startDate;
		this.endDate = endDate;
	}
	
	/**
	 * This is equivalent to calling the four-argument constructor with null start and end dates.
	 */
	public FindPVRTasksByAccountAndVodkatvChannelIdAction(Long accountId, String vodkatvChannelId) {
		this.accountId = accountId;
		this.vodkatvChannelId = vodkatvChannelId;
		this.startDate = null;
		this.endDate = null;
	}

	@Override
	public Object execute(DataConnection connection) throws InternalErrorException {

		SQLPVRTaskDAO sqlpvrTaskDAO = SQLPVRTaskDAOFactory.getDAO();
		
		// The time is taken on each execute call, not at construction.
		Calendar now = CalendarUtils.getCalendar();
		Collection<PVRTaskIPTVTO> pvrTaskTOs = sqlpvrTaskDAO.findByAccountIdAndVodkatvChannelId(connection.getConnection(), accountId, vodkatvChannelId, startDate, endDate, now);
		return pvrTaskTOs;
	}
}
