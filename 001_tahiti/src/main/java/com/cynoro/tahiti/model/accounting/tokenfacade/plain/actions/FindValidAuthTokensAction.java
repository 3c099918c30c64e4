/*
 * Returns every auth token the DAO counts as current at the time of the call, with no filter by
 * session, device or account. The DAO comes from its factory and runs on the caller's JDBC
 * connection without a transaction.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.NonTransactionalPlainAction;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;

public class FindValidAuthTokensAction implements NonTransactionalPlainAction<Collection<AuthTokenTO>>{

	@Override
	public Collection<AuthTokenTO> execute(DataConnection connection)
			throws InternalErrorException {
		
		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();
		
        Calendar now = CalendarUtils.getCalendar();
        
        return sqlAuthTokenDAO.findCurrent(connection.getConnection(), now);
	}

}
