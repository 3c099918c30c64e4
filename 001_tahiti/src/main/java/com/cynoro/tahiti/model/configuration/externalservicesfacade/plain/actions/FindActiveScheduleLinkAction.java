/*
 * Reads the schedule links that the DAO reports as active at the current moment. It is a
 * non-transactional action: it gets the DAO from its factory and passes it the JDBC connection and
 * a calendar for now.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAO;
import com.cynoro.tahiti.model.configuration.schedulelink.dao.SQLScheduleLinkDAOFactory;
import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindActiveScheduleLinkAction implements
		NonTransactionalPlainAction<Collection<ScheduleLinkTO>> {

	@Override
	public Collection<ScheduleLinkTO> execute(DataConnection connection)
			throws InternalErrorException {

		SQLScheduleLinkDAO sqlScheduleLinkDAO = SQLScheduleLinkDAOFactory
				.getDAO();

		// The calendar is read on each execute call, not when the action is built, so the time
		// used is always that of the call.
		Calendar now = CalendarUtils.getCalendar();
		return sqlScheduleLinkDAO.findActives(connection.getConnection(), now);
	}
}
