/*
 * Holds the final step shared by renewal actions: subclasses choose the new dates and call
 * updateAuthToken, which stamps them on the token, persists it and then registers the device
 * session with the events server until the new finish date.
 */
package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegate;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionalPlainAction;

import java.util.Calendar;

/**
 * Leaves execute to subclasses such as the NetCologne renewal, which passes the current time for
 * every date when it disables a token.
 */
public abstract class AbstractRenewAuthTokenAction implements
		TransactionalPlainAction<AuthTokenTO> {

	protected AuthTokenTO updateAuthToken(DataConnection dataConnection,
			AuthTokenTO authTokenTO, Calendar finishTime,
			Calendar finishDatePersistence, Calendar renewDate, String ip)
			throws InstanceNotFoundException, InternalErrorException {

		EventsServerFacadeDelegate eventsServerFacadeDelegate = EventsServerFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(dataConnection));

		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();
		authTokenTO.setFinishDate(finishTime);
		authTokenTO.setFinishDatePersistence(finishDatePersistence);
		// The renew date also becomes the last access date, so both record the same instant.
		authTokenTO.setRenewDate(renewDate);
		authTokenTO.setLastAccessDate(renewDate);
		authTokenTO.setLastUpdateIp(ip);
		// The update runs before the events server call, so if it throws, for example
		// InstanceNotFoundException, the session is never registered.
		sqlAuthTokenDAO.update(dataConnection.getConnection(), authTokenTO);

		// Uses the finish date just set, not the persistence date, as the session's authorized
		// end.
		eventsServerFacadeDelegate.addAuthorizedDeviceSessionId(
				authTokenTO.getDeviceSessionId(), authTokenTO.getFinishDate());

		// Returns the same object it was given, now changed, so the caller's reference already
		// holds the new values.
		return authTokenTO;
	}

}
