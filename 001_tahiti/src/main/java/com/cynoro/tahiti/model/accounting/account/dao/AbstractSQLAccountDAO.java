/*
 * Reads, updates and deletes Account rows over JDBC, and loads each account's credit and channel
 * access type subscriptions with it. Every finder builds its SELECT from getQueryBase plus a WHERE
 * clause and maps each row with getData. It then calls fillComplexData once for the whole batch,
 * so subscriptions come from a single lookup. update and remove also change credit and
 * subscription rows through DAOs taken from their factories, all on the caller's connection, so
 * any transaction around these steps is the caller's. SQLExceptions are rethrown as
 * InternalErrorException, and statements and result sets are closed in finally blocks.
 */
package com.cynoro.tahiti.model.accounting.account.dao;

import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao.SQLChannelAccessTypeSubscriptionDAO;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao.SQLChannelAccessTypeSubscriptionDAOFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.credit.dao.SQLCreditDAO;
import com.cynoro.tahiti.model.accounting.credit.dao.SQLCreditDAOFactory;
import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class AbstractSQLAccountDAO implements SQLAccountDAO {

	protected AbstractSQLAccountDAO() {
		
	}


	/**
	 * Only reports whether any row matches both the session accounting id and the name; the
	 * selected columns are never read, and the answer is simply whether the result has a first
	 * row.
	 */
	@Override
	public boolean exists(Connection connection, 
			String sessionAccountingId, 
			String accountName) 
					throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			String queryString = 
					"SELECT sessionAccountingId, accountName" +
							" FROM Account WHERE sessionAccountingId = ? AND accountName = ?";
			preparedStatement = connection.prepareStatement(queryString);
			int i = 1;
			preparedStatement.setString(i++, sessionAccountingId);
			preparedStatement.setString(i++, accountName);
			resultSet = preparedStatement.executeQuery();

			return resultSet.next();
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}


	/**
	 * Returns the accounts of one session accounting id sorted by name; if none match, the list is
	 * empty and fillComplexData is handed an empty id list.
	 */
	@Override
	public Collection<AccountTO> findBySessionAccountingId(Connection connection, 
			String sessionAccountingId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			StringBuffer queryString = getQueryBase();
			queryString.append("WHERE Account.sessionAccountingId = ? ORDER BY Account.accountName");
			preparedStatement = connection.prepareStatement(queryString.toString());
			
			int i = 1;
			preparedStatement.setString(i++, sessionAccountingId);
			
			resultSet = preparedStatement.executeQuery();
			
			Collection<AccountTO> accountTOs = new ArrayList<AccountTO>();
			while (resultSet.next()) {
				accountTOs.add(getData(preparedStatement, resultSet));
			}
			fillComplexData(connection, accountTOs);
			
			return accountTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Throws InstanceNotFoundException when no row matches. The single result is wrapped in a
	 * one-element list so fillComplexData can be reused; that call sets the subscriptions on the
	 * same object, so the returned account carries them.
	 */
	@Override
	public AccountTO findById(Connection connection, 
			Long accountId) throws InstanceNotFoundException, InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			StringBuffer queryString = getQueryBase();
			queryString.append("WHERE Account.accountId = ?");
			preparedStatement = connection.prepareStatement(queryString.toString());
			
			int i = 1;
			preparedStatement.setLong(i++, accountId);
			
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(accountId, AccountTO.class.getName());
			}
			AccountTO accountTO = getData(preparedStatement, resultSet);

			Collection<AccountTO> accountTOs = new ArrayList<AccountTO>();
			accountTOs.add(accountTO);
			fillComplexData(connection, accountTOs);
			
			return accountTO;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

		
	/**
	 * Lists every account linked to the given credit row, sorted by name, with the same credit
	 * join and subscription loading as the other finders.
	 */
	@Override
	public Collection<AccountTO> findByCreditId(Connection connection, 
			Long creditId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			StringBuffer queryString = getQueryBase();
			queryString.append("WHERE Account.creditId = ?");
			queryString.append(" ORDER BY Account.accountName");
			preparedStatement = connection.prepareStatement(queryString.toString());
			
			int i = 1;
			preparedStatement.setLong(i++, creditId);
			
			resultSet = preparedStatement.executeQuery();
			
			Collection<AccountTO> accountTOs = new ArrayList<AccountTO>();
			while (resultSet.next()) {
				accountTOs.add(getData(preparedStatement, resultSet));
			}
			fillComplexData(connection, accountTOs);
			
			return accountTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	
	/**
	 * Matches the name exactly across all session accounting ids, so accounts with the same name
	 * under different session accounting ids are all returned.
	 */
	@Override
	public Collection<AccountTO> findByName(Connection connection, 
		String name) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			StringBuffer queryString = getQueryBase();

			queryString.append("WHERE Account.accountname = ?");
			queryString.append(" ORDER BY Account.accountName");
			preparedStatement = connection.prepareStatement(queryString.toString());
			
			int i = 1;
			preparedStatement.setString(i++, name);
			
			resultSet = preparedStatement.executeQuery();
			
			Collection<AccountTO> accountTOs = new ArrayList<AccountTO>();
			while (resultSet.next()) {		
				accountTOs.add(getData(preparedStatement, resultSet));
			}
			fillComplexData(connection, accountTOs);
			
			return accountTOs;
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	
	/**
	 * The credit is settled first because its id is needed for the creditId column. Then the
	 * Account row is updated, and last the subscriptions are replaced as a whole. The subscription
	 * collection of accountTO must not be null, since the loop below iterates over it.
	 */
	@Override
	public void update(Connection connection, 
			AccountTO accountTO) throws InstanceNotFoundException, 
				InternalErrorException {
		
		PreparedStatement preparedStatement = null;
		try {
			// Actualizar credito:
			CreditTO creditTO = accountTO.getCreditTO();
			SQLCreditDAO sqlCreditDAO = SQLCreditDAOFactory.getDAO();
				
			// A credit that already has an id is updated through its own DAO and linked as is,
			// without reading the stored account.
			if (creditTO != null && creditTO.getCreditId() != null) {
				sqlCreditDAO.update(connection, creditTO);
			}
			else {
				// Otherwise the stored account decides what happens. A stored credit with no
				// incoming credit is deleted. A stored credit with an incoming credit that has no
				// id keeps its row, and only the amount is copied onto it. No stored credit with
				// an incoming credit creates a new credit row, whose id is then used. This lookup
				// also throws InstanceNotFoundException for an unknown account id.
				AccountTO foundAccountTO = findById(connection, accountTO.getAccountId());
								
				if (foundAccountTO.getCreditTO() != null) {
					if (creditTO == null) {
						sqlCreditDAO.remove(connection, foundAccountTO.getCreditTO().getCreditId());
					}
					else {
						CreditTO foundCreditTO = foundAccountTO.getCreditTO();
						foundCreditTO.setAmount(creditTO.getAmount());
						sqlCreditDAO.update(connection, foundCreditTO);
						creditTO = foundCreditTO;
					}
				}					
				else {
					if (creditTO != null) {
						creditTO = sqlCreditDAO.create(connection, creditTO);
					}
				}
			}
			
			// Update account metadata
			String queryString = "UPDATE Account" +
					" SET accountName = ?, sessionAccountingId = ?, startDay = ?, finishDay = ?, creditId = ? WHERE accountId = ?";
			preparedStatement = connection.prepareStatement(queryString);
							
			int i = 1;
			preparedStatement.setString(i++, accountTO.getAccountName());
			preparedStatement.setString(i++, accountTO.getSessionAccountingId()); 
			CalendarUtils.setTimestamp(preparedStatement, i++, accountTO.getStartDay());
			CalendarUtils.setTimestamp(preparedStatement, i++, accountTO.getFinishDay());
			// creditTO is now the settled credit: null here writes SQL NULL into creditId.
			if (creditTO != null) {
				preparedStatement.setLong(i++, creditTO.getCreditId());
			}
			else {
				preparedStatement.setNull(i++,  Types.BIGINT);
			}
			
			preparedStatement.setLong(i++, accountTO.getAccountId());
			
			int updatedRows = preparedStatement.executeUpdate();
			// Zero rows means the id is unknown. More than one row raises an SQLException, which
			// the catch below rethrows as InternalErrorException.
			if (updatedRows == 0) {
				throw new InstanceNotFoundException(accountTO.getAccountId(),
						AccountTO.class.getName());
			} else if (updatedRows > 1) {
				throw new SQLException("Duplicate row for identifier = '" + 
						accountTO.getAccountId() + "'" + 
				  " in table 'Account'");
			}
			
			// actualizar channel access types
			SQLChannelAccessTypeSubscriptionDAO sqlChannelAccessTypeSubscriptionDAO = SQLChannelAccessTypeSubscriptionDAOFactory.getDAO(); 
			// Existing subscriptions are deleted first, so the stored set afterwards is exactly
			// what the loop below manages to create.
			sqlChannelAccessTypeSubscriptionDAO.removeAllByAccountId(connection, accountTO.getAccountId());
			
			// y llenar con los actualizados:
			Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = accountTO.getChannelAccessTypeSubscriptionTOs();

			Collection<ChannelAccessTypeSubscriptionTO> result = new ArrayList<ChannelAccessTypeSubscriptionTO>();
			for (ChannelAccessTypeSubscriptionTO cats : channelAccessTypeSubscriptionTOs) {
				// Each subscription is rebuilt with a null id and this account's id, and only the
				// channel access type is taken from the input. A DuplicateInstanceException from
				// create is swallowed, so that entry is skipped and the loop goes on.
				try {
					ChannelAccessTypeSubscriptionTO subscriptionTO = new ChannelAccessTypeSubscriptionTO(null, accountTO.getAccountId(), cats.getChannelAccessType());
					subscriptionTO = sqlChannelAccessTypeSubscriptionDAO.create(connection, subscriptionTO);
					result.add(subscriptionTO);
				}
				catch (DuplicateInstanceException e) {
					// does nothing
				}			
			}
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * The Account row is deleted first. If nothing was deleted, InstanceNotFoundException is
	 * thrown before subscriptions are touched. After that the subscriptions are removed; the
	 * linked credit row is not deleted here.
	 */
	@Override
	public void remove(Connection connection, 
			Long accountId) throws InternalErrorException, InstanceNotFoundException {
		PreparedStatement preparedStatement = null;

		try {
			String queryString = "DELETE FROM Account WHERE accountId = ?";
			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, accountId);

			int removedRows = preparedStatement.executeUpdate();
			if (removedRows == 0) {
				throw new InstanceNotFoundException(accountId, AccountTO.class.getName());
			}
			
			SQLChannelAccessTypeSubscriptionDAO sqlChannelAccessTypeSubscriptionDAO = SQLChannelAccessTypeSubscriptionDAOFactory.getDAO(); 
			sqlChannelAccessTypeSubscriptionDAO.removeAllByAccountId(connection, accountId);
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

	/**
	 * Column order is what getData depends on: the six Account columns take positions 1 to 6, and
	 * the credit columns follow from position 7 in getColumns order. With credit columns [a, b],
	 * for example, a is 7 and b is 8. The LEFT OUTER JOIN keeps accounts without a credit, and the
	 * trailing space lets callers append WHERE directly.
	 */
	private StringBuffer getQueryBase() throws InternalErrorException {
		SQLCreditDAO sqlCreditDAO = SQLCreditDAOFactory.getDAO();
		
		StringBuffer queryString = new StringBuffer(
				"SELECT Account.accountId, " +
				"Account.sessionAccountingId, " +
				"Account.accountName, " +
				"Account.startDay, " +
				"Account.finishDay, " +
				"Account.creditId");
		
		// Columnas de Credit:
		for (String columnName: sqlCreditDAO.getColumns()) {
			queryString.append(", " + sqlCreditDAO.getTableName() + "." + columnName);
		}		
		queryString.append(" FROM Account");
		
		queryString.append(" LEFT OUTER JOIN " + " " + sqlCreditDAO.getTableName());
		queryString.append(" ON Account.creditId = " + sqlCreditDAO.getTableName() + "." + sqlCreditDAO.getId());
		queryString.append(" ");
		
		return queryString;
	}

	/**
	 * Reads columns by position in the order getQueryBase builds them. The creditId at position 6
	 * is read and dropped, because the joined credit columns starting at position 7 are passed to
	 * the credit DAO's getData to build the CreditTO. Subscriptions are left null here, for
	 * fillComplexData to fill.
	 */
	private AccountTO getData(PreparedStatement preparedStatement,
			ResultSet resultSet) throws InternalErrorException, SQLException {
		int i = 1;
		Long accountId = new Long(resultSet.getLong(i++));
		String sessionAccountingId = resultSet.getString(i++);
		String accountName = resultSet.getString(i++);
		Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet);
		Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet);
		resultSet.getLong(i++); // creditId, descartamos

		SQLCreditDAO sqlCreditDAO = SQLCreditDAOFactory.getDAO();
		CreditTO creditTO = sqlCreditDAO.getData(resultSet, i);
		i += sqlCreditDAO.getColumns().size();
		
		return new AccountTO(accountId, sessionAccountingId, accountName, startDay, finishDay, creditTO, null);
	}
	
	/**
	 * Collects the account ids, loads their subscriptions with one findByAccountIds call and
	 * groups them by account id in a map. Every account then gets a non-null collection. For
	 * example, accounts 1 and 2 with subscriptions (1,A) and (1,B) end up with [A,B] and []
	 * respectively.
	 */
	private void fillComplexData(Connection connection, 
			Collection<AccountTO> accountTOs) throws InternalErrorException {
		Collection<Long> accountIds = new ArrayList<Long>();
		for (AccountTO accountTO: accountTOs) {
			accountIds.add(accountTO.getAccountId());
		}
		SQLChannelAccessTypeSubscriptionDAO sqlChannelAccessTypeSubscriptionDAO = SQLChannelAccessTypeSubscriptionDAOFactory.getDAO(); 
		Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = sqlChannelAccessTypeSubscriptionDAO.findByAccountIds(connection, accountIds);

		// construir mapa de suscripciones por cuenta.
		Map<Long, Collection<ChannelAccessTypeSubscriptionTO>> subscriptionsByAccount = new HashMap<>();
		for (ChannelAccessTypeSubscriptionTO channelAccessTypeSubscriptionTO: channelAccessTypeSubscriptionTOs) {
			if (! subscriptionsByAccount.containsKey(channelAccessTypeSubscriptionTO.getAccountId())) {
				subscriptionsByAccount.put(channelAccessTypeSubscriptionTO.getAccountId(), new ArrayList<ChannelAccessTypeSubscriptionTO>());
			}
			subscriptionsByAccount.get(channelAccessTypeSubscriptionTO.getAccountId()).add(channelAccessTypeSubscriptionTO);
		}
		for (AccountTO accountTO: accountTOs) {
			if (subscriptionsByAccount.containsKey(accountTO.getAccountId())) {
				accountTO.setChannelAccessTypeSubscriptionTOs(subscriptionsByAccount.get(accountTO.getAccountId()));
			}
			else {
				accountTO.setChannelAccessTypeSubscriptionTOs(new ArrayList<ChannelAccessTypeSubscriptionTO>());
			}
		}		
	}
}
