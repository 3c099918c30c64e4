/*
 * Returns every user session the user session DAO matches for a date range, passing both calendars
 * unchanged on the caller's JDBC connection. No paging is applied, so the whole matching set comes
 * back at once.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAO;
import com.cynoro.tahiti.model.accounting.usersession.dao.SQLUserSessionDAOFactory;
import com.cynoro.tahiti.model.accounting.usersession.to.UserSessionTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;

import java.util.Calendar;
import java.util.Collection;

public class FindUserSessionsBetweenDatesAction implements NonTransactionalPlainAction<Collection<UserSessionTO>> {

	private Calendar startDate;
	private Calendar endDate;

	public FindUserSessionsBetweenDatesAction(Calendar startDate, Calendar endDate) {
		super();
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public Collection<UserSessionTO> execute(DataConnection connection) throws InternalErrorException {

		SQLUserSessionDAO sqlUserSessionDAO = SQLUserSessionDAOFactory.getDAO();

		// Whether the bounds are inclusive, and how null dates are handled, is decided by the DAO
		// query and not here.
		return sqlUserSessionDAO.findAllBetweenDates(connection.getConnection(), startDate, endDate);

	}

}
