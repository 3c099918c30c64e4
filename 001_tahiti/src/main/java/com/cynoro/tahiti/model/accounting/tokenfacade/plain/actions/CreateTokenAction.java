package com.cynoro.tahiti.model.accounting.tokenfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAO;
import com.cynoro.tahiti.model.accounting.authtoken.dao.SQLAuthTokenDAOFactory;
import com.cynoro.tahiti.model.accounting.authtoken.to.AuthTokenTO;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegate;
import com.cynoro.tahiti.model.accounting.tokenfacade.delegate.AuthTokenFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.tokenfacade.exceptions.MaxConcurrentUsersByDeviceClassException;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegate;
import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate.EventsServerFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDataSource;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.TransactionPlainSetsIsolationLevelAction;
import com.cynoro.util.sql.TransactionalIsolationLevelsEnum;
import com.cynoro.util.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.UUID;

/**
 * Creates or updates an authorization token in the accounting database.
 * 
 * 
 */
public class CreateTokenAction extends
		TransactionPlainSetsIsolationLevelAction<AuthTokenTO> {

	/**
	 * Number of retries for generating unique token.
	 */
	private final int MAX_RETRIES = 10;

	/**
	 * The authorization token to be created.
	 */
	private AuthTokenTO authTokenTO;

	/**
	 * Creates a new authorize client session action request.
	 * 
	 * @param authTokenTO
	 *            the authorization token
	 */
	public CreateTokenAction(AuthTokenTO authTokenTO) {
		this.authTokenTO = authTokenTO;
	}

	@Override
	public AuthTokenTO execute(DataConnection dataConnection)
			throws MaxConcurrentUsersByDeviceClassException,
			InternalErrorException {

		// Both delegates share this action's connection and transaction.
		AuthTokenFacadeDelegate authTokenFacadeDelegate = AuthTokenFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(dataConnection));

		EventsServerFacadeDelegate eventsServerFacadeDelegate = EventsServerFacadeDelegateFactory
				.getDelegate(new PlainFacadeDataSource(dataConnection));

		Integer maxConcurrentUsers = authTokenFacadeDelegate
				.findMaxConcurrentUsers(authTokenTO);

		// A null limit allows new tokens. With a limit set, an existing valid token for the same
		// user and device may only be reused; no new token is created.
		AuthTokenTO result = null;

		/* If no concurrent users limit, go on. */
		if (maxConcurrentUsers == null) {

			/* If user sent no token, find similar valid token. */
			if (authTokenTO.getToken() == null) {

				/* Try to find a valid token for same user and device. */
				try {
					result = findAndUpdateValidToken(dataConnection);
				} catch (InstanceNotFoundException infe) {
					/*
					 * If not exists, create a new with generated token because
					 * of lacking of concurrent users limit.
					 */
					result = createGeneratedToken(dataConnection);
				}
				/* If user send token, reuse or create it. */
			} else {
				// A request that carries a token keeps that exact value. It is inserted, or the
				// existing row is overwritten when the value is taken.
				result = createToken(dataConnection);
			}
			/* If concurrent users limited, don't accept new tokens */
		} else {

			/* Try to find a valid token for same user and device. */
			try {
				result = findAndUpdateValidToken(dataConnection);
			} catch (InstanceNotFoundException infe) {
				/*
				 * If not exists, reject the connection.
				 */
				throw new MaxConcurrentUsersByDeviceClassException(
						maxConcurrentUsers);
			}

		}

		// The device session is registered only after the token row has been written.
		if (result != null) {
			eventsServerFacadeDelegate.addAuthorizedDeviceSessionId(
					result.getDeviceSessionId(), result.getFinishDate());
		}

		return result;

	}

	/**
	 * Finds and updates the received token with an existent the same valid
	 * token for the same user and device.
	 * 
	 * @param dataConnection
	 *            the data connection
	 * @return the same token with token valid
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 */
	private AuthTokenTO findAndUpdateValidToken(DataConnection dataConnection)
			throws InternalErrorException, InstanceNotFoundException {

		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();
		Calendar now = CalendarUtils.getCalendar();
		// Matches on every identifying field and on validity at the current time. An empty result
		// raises InstanceNotFoundException, which callers turn into either token generation or
		// rejection.
		Collection<AuthTokenTO> authTokenTOs = sqlAuthTokenDAO
				.findAllValidByParams(dataConnection.getConnection(),
						authTokenTO.getUserId(), authTokenTO.getDeviceId(),
						authTokenTO.getPhysicalId(),
						authTokenTO.getAccountId(),
						authTokenTO.getSessionAccountingId(),
						authTokenTO.getDeviceIp(), authTokenTO.getUserAgent(),
						authTokenTO.getDeviceClass(), now);

		if (!authTokenTOs.isEmpty()) {
			// If several tokens match, the first one returned is reused. The request's data
			// overwrites that row under the found token value.
			AuthTokenTO foundAuthTokenTO = authTokenTOs.iterator().next();
			authTokenTO.setToken(foundAuthTokenTO.getToken());
			sqlAuthTokenDAO.update(dataConnection.getConnection(),
					authTokenTO);
			return authTokenTO;
		} else {
			throw new InstanceNotFoundException(authTokenTO,
					AuthTokenTO.class.getName(), null);
		}
	}

	/**
	 * Creates a token, or updates it if it already exists, and returns the
	 * object to be managed by the caller.
	 * 
	 * @param dataConnection
	 *            the data connection
	 * @return a reference to the auth token TO
	 * @throws InternalErrorException
	 */
	private AuthTokenTO createToken(DataConnection dataConnection)
			throws InternalErrorException {

		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();
		try {

			return sqlAuthTokenDAO.createCheckingDuplicates(
					dataConnection.getConnection(), authTokenTO);

		} catch (DuplicateInstanceException die) {
			// A duplicate token value leads to an update of the existing row with the request's
			// data. If that row has vanished in the meantime, the update fails and an internal
			// error is raised.
			try {
				sqlAuthTokenDAO.update(dataConnection.getConnection(),
						authTokenTO);
			} catch (InstanceNotFoundException infe) {
				throw new InternalErrorException(infe);
			}
			return authTokenTO;
		}
	}

	/**
	 * Creates a token with an unique generated uuid and returns the updated
	 * object to be managed by the caller.
	 * 
	 * @param dataConnection
	 *            the data connection
	 * @return a reference to the auth token TO
	 * @throws InternalErrorException
	 */
	private AuthTokenTO createGeneratedToken(DataConnection dataConnection)
			throws InternalErrorException {

		SQLAuthTokenDAO sqlAuthTokenDAO = SQLAuthTokenDAOFactory.getDAO();

		authTokenTO.setToken(getToken());

		int retries = 0;

		while (true) {
			try {
				return sqlAuthTokenDAO.createCheckingDuplicates(
						dataConnection.getConnection(), authTokenTO);
			} catch (DuplicateInstanceException die) {
				// At most MAX_RETRIES + 1 inserts are attempted (11 with the value 10) before
				// giving up with an internal error.
				if (retries < MAX_RETRIES) {
					retries++;
				} else {
					throw new InternalErrorException(die);
				}
			}
		}

	}

	/**
	 * Generates a random ID.
	 * 
	 * @return the random ID generated
	 */
	private String getToken() {

		return UUID.randomUUID().toString();

	}

	/**
	 * Read uncommitted lets the token lookup see rows written by other transactions that have not
	 * yet committed.
	 */
	public TransactionalIsolationLevelsEnum getIsolationLevel() {
		return TransactionalIsolationLevelsEnum.TRANSACTION_READ_UNCOMMITTED;
	}

}
