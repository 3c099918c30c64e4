/*
 * Returns the auth tokens of one session accounting that the DAO counts as current at the moment
 * of the call. It takes the time from CalendarUtils and the DAO from its factory. No transaction
 * is started; the query runs on the caller's underlying JDBC connection.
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

public class FindCurrentTokensBySessionAccountingIdAction implements 
	NonTransactionalPlainAction<Collection<AuthTokenTO>>{

	private String sessionAccountingId;

	public FindCurrentTokensBySessionAccountingIdAction(String sessionAccountingId) {
		super();
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public Collection<AuthTokenTO> execute(DataConnection connection)
			throws InternalErrorException {
		
		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();

        // The time is taken on each execute call, so each run judges currency at its own moment,
        // not at construction.
        Calendar now = CalendarUtils.getCalendar();
        
        return sqlAuthTokenDAO.findCurrentBySessionAccounting(connection.getConnection(), 
        		sessionAccountingId, now);

	}


}
