/*
 * Inserts an account together with its dependent rows, all through the connection the caller
 * passes in. create first refuses a session accounting id and account name pair that already
 * exists, using the inherited exists check. It then creates the credit when needed, draws a new
 * account id and inserts the Account row. Subscriptions, outputs protection, parental control
 * level, PINs and remote access are then created, each keyed to that id. The method issues no
 * commit or rollback, so whether a failure part way through keeps earlier rows depends on how the
 * caller manages the connection.
 */
package com.cynoro.tahiti.model.accounting.account.dao;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAO;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.dao.SQLAccountRemoteAccessDAOFactory;
import com.cynoro.tahiti.model.accounting.accountremoteaccess.to.AccountRemoteAccessTO;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao.SQLChannelAccessTypeSubscriptionDAO;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao.SQLChannelAccessTypeSubscriptionDAOFactory;
import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.accounting.credit.dao.SQLCreditDAO;
import com.cynoro.tahiti.model.accounting.credit.dao.SQLCreditDAOFactory;
import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.tahiti.model.accounting.outputsprotection.dao.SQLOutputsProtectionDAO;
import com.cynoro.tahiti.model.accounting.outputsprotection.dao.SQLOutputsProtectionDAOFactory;
import com.cynoro.tahiti.model.accounting.outputsprotection.to.OutputsProtectionTO;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAO;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao.SQLParentalControlLevelDAOFactory;
import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;

/**
 * IGSQL implementation of {@link SQLAccountDetailsDAO}.
 * 
 */
public class IGSQLAccountDetailsDAO extends AbstractSQLAccountDetailsDAO {

    // constructor
    // ======================================================================

    /**
     * Creation of a new IGSQLAccountDetailsDAO. 
     */
    public IGSQLAccountDetailsDAO() {
        super();
    }

	// to override methods
    // =====================================================================

    /**
     * Create a new account details in database from given account details transfer object.
     *
     * @param connection database connection.
     * @param accountDetailsTO account details transfer object.
     * @return account details transfer object.
     * @throws DuplicateInstanceException if account details to be added is duplicated.
     * @throws InternalErrorException on error.
     */
    @Override
    public AccountDetailsTO create(Connection connection, AccountDetailsTO accountDetailsTO)
    throws DuplicateInstanceException, InternalErrorException {

        // Declared outside the try so the finally block can close it; it stays null when an
        // earlier step fails, such as credit creation.
        PreparedStatement preparedStatement = null;

        // check that the account does not exist yet
        if (this.exists(connection, accountDetailsTO.getSessionAccountingId(), accountDetailsTO
            .getAccountName())) {
            // The duplicate check runs before any insert, so a rejected name creates no credit and
            // consumes no account id.
            throw new DuplicateInstanceException(accountDetailsTO.getAccountName(), AccountTO.class
                .getName(), "accountName");
        }

        try {

            // try to create credit
            CreditTO creditTO = accountDetailsTO.getCreditTO();
            // A credit that already carries an id is only linked by that id. A new one is inserted
            // first so that its generated id can fill the creditId column.
            if (creditTO != null && creditTO.getCreditId() == null) {
                SQLCreditDAO sqlCreditDAO = SQLCreditDAOFactory.getDAO();
                creditTO = sqlCreditDAO.create(connection, creditTO);
            }

            // try to create account
            EntityIdentifierGenerator entityIdentifierGenerator =
                EntityIdentifierGeneratorFactory.getGenerator();
            // The id is taken before the insert and reused as the foreign key for every child row
            // created below.
            Long accountId =
                entityIdentifierGenerator.nextIdentifier(connection, "Account");

            String queryString =
                "INSERT INTO Account (accountId, sessionAccountingId, "
                + "accountName, startDay, finishDay, creditId) "
                + "VALUES (?, ?, ?, ?, ?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            // Parameter index; the order must match the column list, from accountId at 1 to
            // creditId at 6.
            int i = 1;

            preparedStatement.setLong(i++, accountId);
            preparedStatement.setString(i++, accountDetailsTO.getSessionAccountingId());
            preparedStatement.setString(i++, accountDetailsTO.getAccountName());
            CalendarUtils.setTimestamp(preparedStatement, i++, accountDetailsTO.getStartDay());
            CalendarUtils.setTimestamp(preparedStatement, i++, accountDetailsTO.getFinishDay());
            if (creditTO != null) {
                preparedStatement.setLong(i++, creditTO.getCreditId());
            } else {
                // Without a credit the creditId column is stored as SQL NULL.
                preparedStatement.setNull(i++, Types.BIGINT);
            }

            // Exactly one row is expected. Zero or more than one become an SQLException, which the
            // catch below wraps as an InternalErrorException.
            int insertedRows = preparedStatement.executeUpdate();

            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'Account'");
            }

            if (insertedRows > 1) {
                throw new SQLException("Duplicate row in table 'Account'");
            }

            // try to create given channel access type subscriptions
            SQLChannelAccessTypeSubscriptionDAO sqlChannelAccessTypeSubscriptionDAO =
            	SQLChannelAccessTypeSubscriptionDAOFactory.getDAO();

            Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs =
            	accountDetailsTO.getChannelAccessTypeSubscriptionTOs();
            	
        	Collection<ChannelAccessTypeSubscriptionTO> savedChannelAccessTypeSubscriptionTOs = 
        		new ArrayList<ChannelAccessTypeSubscriptionTO>();
        	
        	ChannelAccessTypeSubscriptionTO subscriptionTO;
        	// The collection is iterated without a null check, so it must not be null; an empty
        	// one creates no subscriptions.
        	for (ChannelAccessTypeSubscriptionTO cats : channelAccessTypeSubscriptionTOs) {
        		// A subscription that the DAO reports as a duplicate is skipped silently and left
        		// out of the returned collection. The result can therefore hold fewer
        		// subscriptions than the input.
        		try {
        			// Any id in the input is dropped (null), so only the channel access type is
        			// carried over to the new account.
        			subscriptionTO = new ChannelAccessTypeSubscriptionTO(null, accountId, cats.getChannelAccessType());
        			subscriptionTO = sqlChannelAccessTypeSubscriptionDAO.create(connection, subscriptionTO);
        			savedChannelAccessTypeSubscriptionTOs.add(subscriptionTO);
        		} catch (DuplicateInstanceException exc) {}
        	}

            // try to create outputs protection, if given
            OutputsProtectionTO outputsProtectionTO =
                accountDetailsTO.getOutputsProtectionTO();

            if (outputsProtectionTO != null) {
                SQLOutputsProtectionDAO sqlOutputsProtectionDAO =
                    SQLOutputsProtectionDAOFactory.getDAO();

                // Rebuilt around the new accountId, so any account id already in the input object
                // is ignored.
                outputsProtectionTO =
                    new OutputsProtectionTO(accountId, outputsProtectionTO.getOutputsProtection());

                // The object the DAO returns, not the input, goes into the result.
                outputsProtectionTO =
                    sqlOutputsProtectionDAO.create(connection, outputsProtectionTO);

            }

            // try to create parental control level, if given
            ParentalControlLevelTO parentalControlLevelTO =
                accountDetailsTO.getParentalControlLevelTO();

            if (parentalControlLevelTO != null) {
                SQLParentalControlLevelDAO sqlParentalControlLevelDAO =
                    SQLParentalControlLevelDAOFactory.getDAO();

                // Built with the new accountId. The DAO's return value on the next line is
                // discarded, so the result carries this locally built object.
                parentalControlLevelTO =
                    new ParentalControlLevelTO(accountId,
                        parentalControlLevelTO.getMaxParentalRatingId());

                sqlParentalControlLevelDAO.create(connection, parentalControlLevelTO);
            }
            
            // Stays empty when the input has no PIN collection (null).
            Collection<AccountPINTO> accountPINTOs = new ArrayList<AccountPINTO>();
            // try to create account PINs
            if (accountDetailsTO.getAccountPINTOs() != null) {
            	SQLAccountPINDAO sqlAccountPINDAO = SQLAccountPINDAOFactory.getDAO();
            	
            	for (AccountPINTO accountPINTO : accountDetailsTO.getAccountPINTOs()) {
            		try {
            			// Unlike subscriptions, the caller's PIN id is kept; only the account id
            			// is replaced.
            			accountPINTO = new AccountPINTO(accountPINTO.getAccountPinId(), accountId, 
            				accountPINTO.getPinValue(), accountPINTO.getPinType());
            			// A PIN reported as a duplicate is skipped and left out of the result, in
            			// the same way as a subscription.
            			AccountPINTO savedAccountPINTO = sqlAccountPINDAO.create(connection, accountPINTO);
            			accountPINTOs.add(savedAccountPINTO);
            		} catch (DuplicateInstanceException exc) {};
            	}
            }
            
            // try to create account remote access
            AccountRemoteAccessTO accountRemoteAccessTO = accountDetailsTO.getAccountRemoteAccessTO();
            if (accountRemoteAccessTO != null) {
            	SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO = SQLAccountRemoteAccessDAOFactory.getDAO();
            	// Remote access is created only when a login name is present. Otherwise the input
            	// object goes into the result unchanged, still holding its original account id.
            	if (!StringUtils.emptyOrNull(accountRemoteAccessTO.getLoginName())) {
                	accountRemoteAccessTO = new AccountRemoteAccessTO(accountRemoteAccessTO.getId(), accountId,
                			accountRemoteAccessTO.getLoginName(), accountRemoteAccessTO.getEncPassword(),
                			accountRemoteAccessTO.getCreationDate(), accountRemoteAccessTO.getActivationDate(),
                			accountRemoteAccessTO.getActivationCode(), accountRemoteAccessTO.getActivationCodeValidUntil(),
                			accountRemoteAccessTO.getPasswordRecoveryCode(), accountRemoteAccessTO.getPasswordRecoveryCodeValidUntil());
                	// Unlike with PINs and subscriptions, a DuplicateInstanceException thrown here
                	// is not caught; it leaves create after the account and its other children
                	// have been inserted.
                	accountRemoteAccessTO =
                		sqlAccountRemoteAccessDAO.createCheckingDuplicates(connection, accountRemoteAccessTO);
            	}
            }
            
            // Assembled from the new id and the saved children. Roles are passed through from the
            // input; this method does not store them.
            return new AccountDetailsTO(accountId,
                accountDetailsTO.getSessionAccountingId(), accountDetailsTO.getAccountName(),
                accountDetailsTO.getStartDay(), accountDetailsTO.getFinishDay(),
                creditTO,
                savedChannelAccessTypeSubscriptionTOs,
                outputsProtectionTO,
                parentalControlLevelTO,
                accountPINTOs,
                accountRemoteAccessTO,
            	accountDetailsTO.getRoles());

        } catch (SQLException e) {
            // Any SQLException, whether from the Account insert or raised by the row-count checks,
            // is wrapped here.
            throw new InternalErrorException(e);
        } finally {
            // Closes only the Account insert statement; the child DAOs use their own statements.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
