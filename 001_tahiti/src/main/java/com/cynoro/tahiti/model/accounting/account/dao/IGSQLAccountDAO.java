/*
 * Adds account creation to the shared account DAO. The account id comes from an
 * EntityIdentifierGenerator keyed by the table name "Account", not from the database. create
 * rejects a repeated session accounting id and name pair, stores a new credit if one is given
 * without an id, and then inserts the Account row. After that it inserts the subscriptions and
 * returns a new AccountTO built from the generated id.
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
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

public class IGSQLAccountDAO extends AbstractSQLAccountDAO {

	public IGSQLAccountDAO() {
		
	}

	@Override
	public AccountTO create(Connection connection, 
			AccountTO accountTO) throws DuplicateInstanceException, InternalErrorException {

		PreparedStatement preparedStatement = null;
		// The duplicate check runs before the try block, so its DuplicateInstanceException or
		// InternalErrorException reaches the caller directly, before anything is written.
		if (exists(connection, accountTO.getSessionAccountingId(), accountTO.getAccountName())) {
			throw new DuplicateInstanceException(accountTO.getAccountName(), AccountTO.class.getName());
		}
		try {
			// Guardamos primero el credito, si existe, para conseguir el credito id y ponerlo en la cuenta
			CreditTO creditTO = accountTO.getCreditTO();
			
			// Only a credit without an id is created here; a credit that already has an id is
			// linked by that id without being updated.
			if (creditTO != null && creditTO.getCreditId() == null) {

				SQLCreditDAO sqlCreditDAO = SQLCreditDAOFactory.getDAO();
				
				creditTO = sqlCreditDAO.create(connection, creditTO);
			}
			
			EntityIdentifierGenerator entityIdentifierGenerator = 
					EntityIdentifierGeneratorFactory.getGenerator();
			// This one generated id is used both for the Account row and for every subscription
			// created below.
			Long accountId = entityIdentifierGenerator.nextIdentifier(connection, "Account");
			
			// ahora ponemos metadata de la cuenta:
			String queryString = "INSERT INTO Account"
					+ " (accountId, sessionAccountingId, accountName, startDay, finishDay, creditId)"
					+ " VALUES (?, ?, ?, ?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString);
			
			int i = 1;
			preparedStatement.setLong(i++, accountId);
			preparedStatement.setString(i++, accountTO.getSessionAccountingId());
			preparedStatement.setString(i++, accountTO.getAccountName());
			CalendarUtils.setTimestamp(preparedStatement, i++, accountTO.getStartDay());
			CalendarUtils.setTimestamp(preparedStatement, i++, accountTO.getFinishDay());
			
			// A missing credit writes SQL NULL into creditId.
			if (creditTO != null) {
				preparedStatement.setLong(i++, creditTO.getCreditId());
			}
			else {
				preparedStatement.setNull(i++,  Types.BIGINT);
			}

			int insertedRows = preparedStatement.executeUpdate();
			// Any row count other than one raises an SQLException, which the catch rethrows as
			// InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'Account'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row in table 'Account'");
			}
			
			SQLChannelAccessTypeSubscriptionDAO sqlChannelAccessTypeSubscriptionDAO = SQLChannelAccessTypeSubscriptionDAOFactory.getDAO();
			
			// y llenar con las suscripciones de la cuenta:
			Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs = accountTO.getChannelAccessTypeSubscriptionTOs();

			// Only subscriptions that were actually created are collected here, and these go into
			// the returned account. The input collection must not be null, since it is iterated
			// directly.
			Collection<ChannelAccessTypeSubscriptionTO> savedChannelAccessTypeSubscriptionTOs = new ArrayList<ChannelAccessTypeSubscriptionTO>();
			for (ChannelAccessTypeSubscriptionTO cats : channelAccessTypeSubscriptionTOs) {
				try {
					// Each subscription gets a null id and the generated account id, and keeps
					// only its channel access type. A DuplicateInstanceException skips that entry
					// and the loop goes on.
					ChannelAccessTypeSubscriptionTO subscriptionTO = new ChannelAccessTypeSubscriptionTO(null, accountId, cats.getChannelAccessType());
					subscriptionTO = sqlChannelAccessTypeSubscriptionDAO.create(connection, subscriptionTO);
					savedChannelAccessTypeSubscriptionTOs.add(subscriptionTO);
				}
				catch (DuplicateInstanceException e) {
					// does nothing
				}			
			}

			// Instance to return, with the generated ID.
			return new AccountTO(accountId, accountTO.getSessionAccountingId(), accountTO.getAccountName(), 
					  accountTO.getStartDay(), accountTO.getFinishDay(), creditTO, savedChannelAccessTypeSubscriptionTOs);
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
