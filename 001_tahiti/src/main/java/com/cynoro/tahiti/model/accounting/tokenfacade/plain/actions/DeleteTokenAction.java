/*
 * Removes an authorization token. execute loads the token's record, deletes it, then withdraws its
 * device session id from the events server and returns null. The lookup must come first because
 * the device session id is read from the loaded record; if findById throws
 * InstanceNotFoundException, nothing is removed and the events server is not told.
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This class is used to delete an authorization token.
 * 
 */
public class DeleteTokenAction implements TransactionalPlainAction<Object> {

	final Logger logger = LoggerFactory.getLogger(getClass());

	private String token;

	/**
	 * Creates a new delete token action.
	 * 
	 * @param token
	 *            the token
	 */
	public DeleteTokenAction(String token) {
		this.token = token;
	}

	/**
	 * Returns null because the action yields no value; Object serves only as the type parameter.
	 */
	@Override
	public Object execute(DataConnection dataConnection)
			throws InternalErrorException, InstanceNotFoundException {

		EventsServerFacadeDelegate eventsServerFacadeDelegate = EventsServerFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(dataConnection));

		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();
		AuthTokenTO authTokenTO = sqlAuthTokenDAO.findById(
				dataConnection.getConnection(), token);
		
		sqlAuthTokenDAO.remove(dataConnection.getConnection(), token);

		// Runs after the database removal, so if remove throws, this call is skipped.
		eventsServerFacadeDelegate.deleteAuthorizedDeviceSessionId(authTokenTO.getDeviceSessionId());
		
		return null;
		
	}

}
