/*
 * Fetches the IPTV PVR tasks of one account over a set of channel ids by passing its stored
 * arguments, plus the current time from CalendarUtils, to the task DAO taken from its factory. The
 * two-argument constructor leaves both dates null, and the DAO receives them as null.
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

public class FindPVRTasksByAccountAndVodkatvChannelIdsAction implements
		NonTransactionalPlainAction {

	private Long accountId;
	private Collection<String> vodkatvChannelIds;
	private Calendar startDate;
	private Calendar endDate;

	public FindPVRTasksByAccountAndVodkatvChannelIdsAction(Long accountId,
			Collection<String> vodkatvChannelIds, Calendar startDate,
			Calendar endDate) {
		this.accountId = accountId;
		this.vodkatvChannelIds = vodkatvChannelIds;
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public FindPVRTasksByAccountAndVodkatvChannelIdsAction(Long accountId,
			Collection<String> vodkatvChannelIds) {
		this.accountId = accountId;
		this.vodkatvChannelIds = vodkatvChannelIds;
		this.startDate = null;
		this.endDate = null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object execute(DataConnection connection)
			throws InternalErrorException {
		// The DAO is read from the static factory on each call, so a DAO set in the factory, as
		// the tests do, is the one used.
		SQLPVRTaskDAO sqlpvrTaskDAO = SQLPVRTaskDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();
		Collection<PVRTaskIPTVTO> pvrTaskTOs = sqlpvrTaskDAO
				.findByAccountIdAndVodkatvChannelIds(connection
						.getConnection(), accountId, vodkatvChannelIds,
						startDate, endDate, now);

		// The DAO collection goes back as Object, with no filtering here.
		return pvrTaskTOs;
	}

}
