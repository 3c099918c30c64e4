/*
 * Finds the upcoming active schedule links by passing the current time to the schedule link DAO,
 * on the caller's connection and without a transaction of its own.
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

/**
 * Plain action to find next actives <code>scheduleLink</code>.
 */
public class FindNextActiveScheduleLinkAction implements NonTransactionalPlainAction<Collection<ScheduleLinkTO>>{
	
	/**
	 * Declares only InternalErrorException. The test expects an empty collection, not an
	 * exception, when nothing matches.
	 */
	public Collection<ScheduleLinkTO> execute(DataConnection connection) throws InternalErrorException {
		SQLScheduleLinkDAO sqlScheduleLinkDAO = SQLScheduleLinkDAOFactory.getDAO();
		// The time is read when execute runs, so each call compares the links against its own
		// current time.
		Calendar now = CalendarUtils.getCalendar();
		return sqlScheduleLinkDAO.findNextActives(connection.getConnection(),now);
	}

}
