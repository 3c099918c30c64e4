/*
 * Lists an account's PVR tasks on one device that are in the recording or scheduled state, with a
 * limit one week ahead, through a single task DAO query that also gets the current time.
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
import java.util.List;

public class FindScheduledAndRecordingPVRTasksAction implements
		NonTransactionalPlainAction {

	private Long accountId;
	private Long deviceId;

	public FindScheduledAndRecordingPVRTasksAction(Long accountId, Long deviceId) {
		this.accountId = accountId;
		this.deviceId = deviceId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Collection<PVRTaskTO> execute(DataConnection connection)
			throws InternalErrorException {
		SQLPVRTaskDAO sqlPVRTaskDAO = SQLPVRTaskDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();
		List<PVRStateEnum> states = new ArrayList<PVRStateEnum>();
		states.add(PVRStateEnum.recording);
		states.add(PVRStateEnum.scheduled);
		// The limit comes from its own Calendar.getInstance call in the default time zone rather
		// than from now, so it sits one week after this moment: a run at 10:00 on a Monday gives
		// 10:00 on the next Monday.
		Calendar oneWeekLater = Calendar.getInstance();
		oneWeekLater.add(Calendar.WEEK_OF_YEAR, 1);
		return sqlPVRTaskDAO.findByAccountIdAndStbIdAndPvrStates(connection
				.getConnection(), this.accountId, this.deviceId, states,
				oneWeekLater, now);
	}
}
