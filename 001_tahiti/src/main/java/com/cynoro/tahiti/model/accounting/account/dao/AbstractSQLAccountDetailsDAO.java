/*
 * Reads and writes accounts together with their credit, outputs protection, parental control
 * level, remote access, channel access type subscriptions, PINs and roles, using a JDBC connection
 * supplied by the caller. Reads build one joined SELECT with getQueryBaseDetails, turn each row
 * into an AccountDetailsTO with getDetailsData, and then attach subscriptions and PINs to the
 * whole batch in fillComplexDataDetails. Writes change the Account row and then each related table
 * through that table's own factory-supplied DAO, so every step runs on the caller's connection.
 * The class opens no connection and commits nothing itself. Each SQLException is wrapped in
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.accounting.account.dao;

import com.cynoro.tahiti.model.accounting.account.to.AccountDetailsTO;
import com.cynoro.tahiti.model.accounting.account.to.AccountTO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAO;
import com.cynoro.tahiti.model.accounting.accountpin.dao.SQLAccountPINDAOFactory;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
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
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountAccountRoleDAOFactory;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.ChunkTO;
import com.cynoro.util.utils.ChunkUtils;
import com.cynoro.util.utils.StringUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Abstract base holding the SQL-backed account details operations; subclasses inherit all of the
 * query building, row mapping and related-table handling defined here.
 */
public abstract class AbstractSQLAccountDetailsDAO implements
        SQLAccountDetailsDAO {

    /**
     * Protected so that only subclasses can create instances.
     */
    protected AbstractSQLAccountDetailsDAO() {
    }


    /**
     * Reports whether an Account row matches both the accounting session id and the account name;
     * both values must match on the same row.
     */
    @Override
    public boolean exists(final Connection connection, final String sessionAccountingId, final String accountName) throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Create base Query
            String queryString = "SELECT sessionAccountingId, accountName FROM Account "
                                 + "WHERE sessionAccountingId = ? AND accountName = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, sessionAccountingId);
            preparedStatement.setString(i++, accountName);

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            // True when at least one row matched; the selected columns themselves are never read.
            return resultSet.next();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * Loads one account by id with every related object filled in, or throws
     * InstanceNotFoundException when no Account row has that id.
     */
    public AccountDetailsTO findById(final Connection connection, final Long accountId)
    throws InstanceNotFoundException, InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Create base Query
            StringBuffer queryString = getQueryBaseDetails();
            queryString.append("WHERE Account.accountId = ?");
            preparedStatement = connection.prepareStatement(queryString.toString());

            int i = 1;
            preparedStatement.setLong(i++, accountId);

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            // No row means the id is unknown; the exception names AccountTO and the accountId
            // field.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(accountId,
                                                    AccountTO.class.getName(), "accountId");
            }

            // Only the first row is mapped. Each LEFT OUTER JOIN in the base query can match rows,
            // so more than one row here would mean a related table holds several rows for this
            // account.
            AccountDetailsTO accountTO = getDetailsData(connection, preparedStatement, resultSet);

            // Wrapped in a one-element collection so the same batch filler that list queries use
            // can attach subscriptions and PINs to this single account.
            Collection<AccountDetailsTO> accountTOs = new ArrayList<AccountDetailsTO>();
            accountTOs.add(accountTO);
            this.fillComplexDataDetails(connection, accountTOs);

            return accountTO;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Returns every account of one accounting session, sorted by account name, with subscriptions
     * and PINs filled in; when nothing matches it returns an empty collection and throws nothing.
     */
    public Collection<AccountDetailsTO> findBySessionAccountingId(
            final Connection connection, final String sessionAccountingId)
    throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Create base Query
            StringBuffer queryString = getQueryBaseDetails();
            queryString.append("WHERE Account.sessionAccountingId = ? ORDER BY Account.accountName");
            preparedStatement = connection.prepareStatement(queryString.toString());

            int i = 1;
            preparedStatement.setString(i++, sessionAccountingId);

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            // Every row is mapped before the batch fill so that the subscriptions and PINs of all
            // matched accounts are fetched with one query per kind.
            Collection<AccountDetailsTO> accountTOs = new ArrayList<AccountDetailsTO>();
            while (resultSet.next()) {
                accountTOs.add(getDetailsData(connection, preparedStatement, resultSet));
            }

            // Called even when no rows matched; the filler then runs its lookups with an empty id
            // collection.
            this.fillComplexDataDetails(connection, accountTOs);

            return accountTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Same as the single-session lookup, but for many sessions, queried in chunks of at most 500
     * ids so the IN list stays a bounded size. Results from all chunks are gathered into one
     * collection; each chunk's rows are sorted by name, but the collection as a whole is not
     * sorted across chunks.
     */
    public Collection<AccountDetailsTO> findBySessionAccountingIds(
            final Connection connection, final Collection<String> sessionAccountingIds)
    throws InternalErrorException {
        Collection<AccountDetailsTO> accountTOs = new ArrayList<AccountDetailsTO>();

        ChunkTO<String> chunkTO = null;
        // start begins at 1 and moves forward by count after each pass; for 1200 ids the passes
        // ask ChunkUtils for start 1, 501 and 1001, and the loop ends when the chunk reports that
        // no more ids exist.
        for (int start = 1, count = 500;;start += count) {
            chunkTO = ChunkUtils.getChunk(sessionAccountingIds, start, count);

            PreparedStatement preparedStatement = null;
            ResultSet resultSet = null;

            try {
                // Create base Query
                StringBuffer queryString =  getQueryBaseDetails();
                // An empty chunk would produce "IN ( )", which is not valid SQL. A condition that
                // is always false keeps the statement valid and matches no accounts.
                if (chunkTO.getObjects().isEmpty()) {
                    queryString.append("WHERE 1 = 0 ");
                } else {
                    // Builds one placeholder per id in the chunk, separated by commas; three ids
                    // give "IN ( ? , ? , ? ) ".
                    queryString.append("WHERE Account.sessionAccountingId IN ( ");
                    Iterator<String> it = chunkTO.getObjects().iterator();
                    while(it.hasNext()) {
                        queryString.append("? ");
                        it.next();
                        if (it.hasNext()) {
                            queryString.append(", ");
                        }
                    }
                    queryString.append(") ");
                }
                // Appended in both branches, so the empty-chunk statement is still well formed.
                queryString.append("ORDER BY Account.accountName");
                preparedStatement = connection.prepareStatement(queryString.toString());

                int i = 1;
                // Binds ids in the same iteration order that produced the placeholders, so each
                // position receives its own id.
                for (String sessionAccountingId : chunkTO.getObjects()) {
                    preparedStatement.setString(i++, sessionAccountingId);
                }

                // Execute query.
                resultSet = preparedStatement.executeQuery();

                // Rows are added to the shared result, not to a per-chunk list.
                while (resultSet.next()) {
                    accountTOs.add(getDetailsData(connection, preparedStatement, resultSet));
                }

                // Runs over every account gathered so far, including those from earlier chunks,
                // and replaces their subscription and PIN lists with freshly loaded ones.
                this.fillComplexDataDetails(connection, accountTOs);

            } catch (SQLException e) {
                throw new InternalErrorException(e);
            } finally {
                GeneralOperations.closeResultSet(resultSet);
                GeneralOperations.closeStatement(preparedStatement);
            }

            // Checked only after the chunk is processed, so a first chunk is always queried even
            // when the input collection is empty.
            if (!chunkTO.getExistsMore()) {
                break;
            }
        }

        return accountTOs;
    }

    /**
     * Writes the full account state: credit first so its id can go into the Account row, then the
     * Account row itself, then outputs protection, subscriptions, parental control level, PINs and
     * remote access. Each part uses its own DAO on the same connection, so a failure partway
     * leaves the earlier steps already executed on that connection.
     */
    public void update(final Connection connection, final AccountDetailsTO accountDetailsTO)
    throws InstanceNotFoundException, DuplicateInstanceException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {
            /**
             * Credit
             */

            CreditTO creditTO = accountDetailsTO.getCreditTO();
            SQLCreditDAO sqlCreditDAO = SQLCreditDAOFactory.getDAO();

            // An incoming credit that carries an id is updated directly, and its id is later
            // stored in Account.creditId.
            if (creditTO != null && creditTO.getCreditId() != null) {
                sqlCreditDAO.update(connection, creditTO);
            } else {
                // Without an incoming credit id the stored account is loaded to learn which credit
                // row, if any, it already references.
                AccountTO foundAccountTO = this.findById(connection, accountDetailsTO.getAccountId());
                if (foundAccountTO.getCreditTO() != null) {
                    // Stored credit but none supplied: the credit row is removed, and creditId
                    // becomes NULL below because creditTO is still null.
                    if (creditTO == null) {
                        sqlCreditDAO.remove(connection, foundAccountTO.getCreditTO().getCreditId());
                    } else {
                        // Stored credit and an id-less incoming one: the stored row keeps its id
                        // and takes only the new amount. With stored id 7 and incoming amount 50,
                        // credit 7 is updated to 50 and Account.creditId stays 7.
                        CreditTO foundCreditTO = foundAccountTO.getCreditTO();
                        foundCreditTO.setAmount(creditTO.getAmount());
                        sqlCreditDAO.update(connection, foundCreditTO);
                        creditTO = foundCreditTO;
                    }
                } else if (creditTO != null) {
                    // we recreate the creditTO with the generated Id
                    creditTO = sqlCreditDAO.create(connection, creditTO);
                }
            }

            /**
            * Account
            */

            // Create base Query
            String queryString = "UPDATE Account "
                    + "SET accountName = ?, sessionAccountingId = ?, startDay = ?, finishDay = ?, creditId = ? WHERE accountId = ?";

            // All columns are overwritten, so null names or dates in the TO are written as given.
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, accountDetailsTO.getAccountName());
            preparedStatement.setString(i++, accountDetailsTO.getSessionAccountingId());
            CalendarUtils.setTimestamp(preparedStatement, i++, accountDetailsTO.getStartDay());
            CalendarUtils.setTimestamp(preparedStatement, i++, accountDetailsTO.getFinishDay());
            // creditTO here is the updated, reused or newly created credit, or null when the
            // account should hold no credit.
            if (creditTO != null) {
                preparedStatement.setLong(i++, creditTO.getCreditId().longValue());
            } else {
                preparedStatement.setNull(i++, Types.BIGINT);
            }
            preparedStatement.setLong(i++, accountDetailsTO.getAccountId().longValue());

            // The row count checks that the accountId exists exactly once; zero rows means an
            // unknown account.
            int updatedRows = preparedStatement.executeUpdate();
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(accountDetailsTO.getAccountId(),
                                                    AccountTO.class.getName(), "accountId");
            } else if (updatedRows > 1) {
                // Thrown as SQLException so that the catch below rewraps it as
                // InternalErrorException.
                throw new SQLException(
                    "Duplicate row for identifier = '"
                    + accountDetailsTO.getAccountId() + "' in table 'Account'");
            }

            /**
             * OutputsProtection
             */
            if (accountDetailsTO.getOutputsProtectionTO() != null) {
                // The row is keyed by accountId, so a new TO is built from the account id and only
                // the protection value of the supplied object.
                SQLOutputsProtectionDAO sqlOutputsProtectionDAO = SQLOutputsProtectionDAOFactory.getDAO();

                // If accountSetting does not contain outputsProtectionTO we do not set anything...
                OutputsProtectionTO outputsProtectionTO =
                    new OutputsProtectionTO(accountDetailsTO.getAccountId(),
                                            accountDetailsTO.getOutputsProtectionTO().getOutputsProtection());

                // Update first, and create only when no row exists yet; a
                // DuplicateInstanceException on that create is reported as an internal error.
                try {
                    sqlOutputsProtectionDAO.update(connection, outputsProtectionTO);
                } catch (InstanceNotFoundException infe) {
                    try {
                        sqlOutputsProtectionDAO.create(connection, outputsProtectionTO);
                    } catch (DuplicateInstanceException e) {
                        throw new InternalErrorException(e);
                    }
                }
            }




            /**
             * ChannelAccessTypeSubscription
             */
            SQLChannelAccessTypeSubscriptionDAO sqlChannelAccessTypeSubscriptionDAO =
                SQLChannelAccessTypeSubscriptionDAOFactory.getDAO();

            // Currently we remove everything and add the new ones
            sqlChannelAccessTypeSubscriptionDAO.removeAllByAccountId(connection, accountDetailsTO.getAccountId());

            // Every subscription in the incoming collection is re-created for this account after
            // the removal above, so the stored set ends up equal to the supplied one.
            Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs =
                accountDetailsTO.getChannelAccessTypeSubscriptionTOs();
            Collection<ChannelAccessTypeSubscriptionTO> result = new ArrayList<ChannelAccessTypeSubscriptionTO>();
            for (ChannelAccessTypeSubscriptionTO cats : channelAccessTypeSubscriptionTOs) {
                ChannelAccessTypeSubscriptionTO subscriptionTO;
                try {
                    // Only the channel access type is copied; the id is null so the DAO assigns a
                    // new one, and the account id is always the one being updated.
                    subscriptionTO = new ChannelAccessTypeSubscriptionTO(null, accountDetailsTO.getAccountId(), cats.getChannelAccessType());
                    subscriptionTO = sqlChannelAccessTypeSubscriptionDAO.create(connection, subscriptionTO);
                    result.add(subscriptionTO);
                } catch (DuplicateInstanceException e) {
                    // The duplicates are omitted
                }
            }


            /**
            * ParentalControlLevel
            */
            SQLParentalControlLevelDAO sqlParentalControlLevelDAO = SQLParentalControlLevelDAOFactory.getDAO();
            // Unlike outputs protection, this is written on every update with the same
            // update-then-create sequence.
            ParentalControlLevelTO parentalControlLevelTO = accountDetailsTO.getParentalControlLevelTO();
            try {
                sqlParentalControlLevelDAO.update(connection, parentalControlLevelTO);
            } catch (InstanceNotFoundException infe) {
                try {
                    sqlParentalControlLevelDAO.create(connection, parentalControlLevelTO);
                } catch (DuplicateInstanceException e) {
                    throw new InternalErrorException(e);
                }
            }


            /**
            * AccountPIN
            */
            SQLAccountPINDAO sqlAccountPINDAO = SQLAccountPINDAOFactory.getDAO();
            // Each supplied PIN replaces any stored PIN of the same type; stored PINs whose type
            // is not in the supplied list are left untouched.
            for (AccountPINTO accountPINTO : accountDetailsTO.getAccountPINTOs()) {
                try {
                    // Removing first lets the create below succeed; a missing stored PIN of that
                    // type is not an error.
                    sqlAccountPINDAO.removeByAccountIdAndType(connection, accountDetailsTO.getAccountId(), accountPINTO.getPinType());
                } catch (InstanceNotFoundException infe) {
                    // nothing to do.. 
                }
                try {
                    // The PIN is created exactly as supplied, using its own account id field.
                    sqlAccountPINDAO.create(connection, accountPINTO);
                } catch (DuplicateInstanceException e) {
                    throw new InternalErrorException(e);
                }
            }
               



            /**
             * AccountRemoteAccess
             */
            if (accountDetailsTO.getAccountRemoteAccessTO() != null) {
                // Remote access is changed only when the TO carries an AccountRemoteAccessTO; a
                // null value leaves the stored record alone.
                SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO = SQLAccountRemoteAccessDAOFactory.getDAO();
                AccountRemoteAccessTO accountRemoteAccessTO = accountDetailsTO.getAccountRemoteAccessTO();

                //for simplicity, if there are changes for the account remote access, we delete the existing and create the new one
                try {
                    sqlAccountRemoteAccessDAO.removeByAccountId(connection, accountDetailsTO.getAccountId());
                } catch (InstanceNotFoundException infe) {
                    // nothing to do.. 
                }

                //for simplicity, if there are changes for the account remote access, we delete the existing and create the new one
                if (!StringUtils.emptyOrNull(accountRemoteAccessTO.getLoginName())) {
                    // An empty or null login name skips the create, so such a value removes any
                    // stored remote access and adds nothing.
                    sqlAccountRemoteAccessDAO.createCheckingDuplicates(connection, accountRemoteAccessTO);
                }
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Deletes the Account row and then its related rows, or throws InstanceNotFoundException when
     * no Account row had this id.
     */
    public void remove (final Connection connection, final Long accountId)
    throws InternalErrorException, InstanceNotFoundException  {

        PreparedStatement preparedStatement = null;

        try {
            // Create "preparedStatement".
            String queryString = "DELETE FROM Account WHERE"
                                 + " accountId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountId.longValue());

            // The Account row goes first; if it does not exist the method throws before touching
            // any related table.
            int removedRows = preparedStatement.executeUpdate();

            if (removedRows == 0) {
                throw new InstanceNotFoundException(accountId,
                                                    AccountTO.class.getName(), "accountId");
            }

            /**
             * Related objects: ChannelAccessTypeSubscription, OutputsProtection, ParentalControlLevel
             */

            SQLChannelAccessTypeSubscriptionDAO sqlChannelAccessTypeSubscriptionDAO =
                SQLChannelAccessTypeSubscriptionDAOFactory.getDAO();
            // Subscriptions are removed without a not-found catch, while the following removals
            // ignore InstanceNotFoundException because those related rows may never have been
            // created.
            sqlChannelAccessTypeSubscriptionDAO.removeAllByAccountId(connection, accountId);

            try {
                SQLOutputsProtectionDAO sqlOutputsProtectionDAO = SQLOutputsProtectionDAOFactory.getDAO();
                sqlOutputsProtectionDAO.remove(connection, accountId);
            } catch (InstanceNotFoundException infe) {
                // nothing to do...
            }

            try {
                SQLParentalControlLevelDAO sqlParentalControlLevelDAO = SQLParentalControlLevelDAOFactory.getDAO();
                sqlParentalControlLevelDAO.remove(connection, accountId);
            } catch (InstanceNotFoundException infe) {
                // nothing to do...
            }
            
            // Only the PIN of type PARENTAL_CONTROL is removed here; no other PIN type is removed
            // by this method.
            try {
                SQLAccountPINDAO sqlAccountPINDAO = SQLAccountPINDAOFactory.getDAO();
                sqlAccountPINDAO.removeByAccountIdAndType(connection, accountId, AccountPINType.PARENTAL_CONTROL);
            } catch (InstanceNotFoundException infe) {
                // nothing to do... 
            }
            // Remote access rows are removed by account id, and a missing one is ignored.
            try {
                SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO = SQLAccountRemoteAccessDAOFactory.getDAO();
                sqlAccountRemoteAccessDAO.removeByAccountId(connection, accountId);
            } catch (InstanceNotFoundException infe) {
                // nothing to do... 
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Close statement.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Builds the shared SELECT and FROM with no WHERE. The column order is fixed: six Account
     * columns, then credit, outputs protection, parental control level and remote access columns
     * in the order each DAO's getColumns returns. getDetailsData reads by position in exactly this
     * order, so any change here must be mirrored there.
     */
    private StringBuffer getQueryBaseDetails() throws InternalErrorException {
        SQLCreditDAO sqlCreditDAO = SQLCreditDAOFactory.getDAO();
        SQLOutputsProtectionDAO sqlOutputsProtectionDAO = SQLOutputsProtectionDAOFactory.getDAO();
        SQLParentalControlLevelDAO sqlParentalControlLevelDAO = SQLParentalControlLevelDAOFactory.getDAO();
        SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO = SQLAccountRemoteAccessDAOFactory.getDAO();

        // The sixth column, creditId, is selected only to keep positions aligned; getDetailsData
        // reads it but throws the value away.
        StringBuffer queryString = new StringBuffer("SELECT "
                                   + "Account.accountId, Account.sessionAccountingId, Account.accountName, Account.startDay, Account.finishDay, Account.creditId");


        // Add CreditTO columns:
        for (String columnName : sqlCreditDAO.getColumns()) {
            queryString.append(", " + sqlCreditDAO.getTableName() + "." + columnName);
        }

        // Add OutputsProtectionTO columns:
        for (String columnName : sqlOutputsProtectionDAO.getColumns()) {
            queryString.append(", " + sqlOutputsProtectionDAO.getTableName() + "." + columnName);
        }

        // Add ParentalControlLevelTO columns:
        for (String columnName : sqlParentalControlLevelDAO.getColumns()) {
            queryString.append(", " + sqlParentalControlLevelDAO.getTableName() + "." + columnName);
        }

        // Add AccountRemoteAccessTO columns:
        for (String columnName : sqlAccountRemoteAccessDAO.getColumns()) {
            queryString.append(", " + sqlAccountRemoteAccessDAO.getTableName() + "." + columnName);
        }

        // Every related table is joined with LEFT OUTER JOIN, so an account with no credit,
        // protection, parental level or remote access still appears, with NULLs in those columns.
        queryString.append(" FROM Account");

        // Add credit table:
        queryString.append(" LEFT OUTER JOIN  " + sqlCreditDAO.getTableName());
        // Credit is joined through Account.creditId, while the other three tables are joined on
        // Account.accountId against each DAO's id column.
        queryString.append(" ON Account.creditId = " + sqlCreditDAO.getTableName() + "." + sqlCreditDAO.getId());

        // Add OutputsProtection table:
        queryString.append(" LEFT OUTER JOIN  " + sqlOutputsProtectionDAO.getTableName());
        queryString.append(" ON Account.accountId = " + sqlOutputsProtectionDAO.getTableName() + "." + sqlOutputsProtectionDAO.getId());

        // Add ParentalControlLevel table:
        queryString.append(" LEFT OUTER JOIN  " + sqlParentalControlLevelDAO.getTableName());
        queryString.append(" ON Account.accountId = " + sqlParentalControlLevelDAO.getTableName() + "." + sqlParentalControlLevelDAO.getId());

        // Add AccountRemoteAccess table:
        queryString.append(" LEFT OUTER JOIN  " + sqlAccountRemoteAccessDAO.getTableName());
        queryString.append(" ON Account.accountId = " + sqlAccountRemoteAccessDAO.getTableName() + "." + sqlAccountRemoteAccessDAO.getId());

        // Trailing space lets callers append "WHERE ..." directly without breaking the statement.
        queryString.append(" ");
        return queryString;
    }

    /**
     * Maps the current row into an AccountDetailsTO by column position, relying on the order built
     * in getQueryBaseDetails. It also runs one roles query per row on the same connection. The
     * preparedStatement argument is not read.
     */
    private AccountDetailsTO getDetailsData(
        final Connection connection, final PreparedStatement preparedStatement,
        final ResultSet resultSet) throws InternalErrorException, SQLException {

        int i = 1;
        // getLong gives 0 for SQL NULL, though accountId comes from the driving Account table.
        Long accountId = new Long(resultSet.getLong(i++));
        String sessionAccountingId = resultSet.getString(i++);
        String accountName = resultSet.getString(i++);
        Calendar startDay = CalendarUtils.getTimestamp(i++, resultSet);
        Calendar finishDay = CalendarUtils.getTimestamp(i++, resultSet);
        // Reads column 6 (creditId) only to step past it; the credit comes from the joined columns
        // instead.
        resultSet.getLong(i++);

        SQLCreditDAO sqlCreditDAO = SQLCreditDAOFactory.getDAO();
        // Each related DAO reads its block of columns from position i, and i then moves on by that
        // DAO's column count. If credit has 3 columns, its block is 7 to 9 and outputs protection
        // starts at 10.
        CreditTO creditTO = sqlCreditDAO.getData(resultSet, i);
        i += sqlCreditDAO.getColumns().size();

        SQLOutputsProtectionDAO sqlOutputsProtectionDAO = SQLOutputsProtectionDAOFactory.getDAO();
        OutputsProtectionTO outputsProtectionTO = sqlOutputsProtectionDAO.getData(resultSet, i);
        // When the join found no row, the DAO returns null; it is replaced by a TO holding the
        // account id and a null value, so callers never get a null outputs protection.
        if (outputsProtectionTO == null) {
            outputsProtectionTO = new OutputsProtectionTO(accountId, null);
        }
        i += sqlOutputsProtectionDAO.getColumns().size();

        SQLParentalControlLevelDAO sqlParentalControlLevelDAO = SQLParentalControlLevelDAOFactory.getDAO();
        ParentalControlLevelTO parentalControlLevelTO = sqlParentalControlLevelDAO.getData(resultSet, i);
        if (parentalControlLevelTO == null) {
            parentalControlLevelTO = new ParentalControlLevelTO(accountId, null);
        }
        i += sqlParentalControlLevelDAO.getColumns().size();


        SQLAccountRemoteAccessDAO sqlAccountRemoteAccessDAO = SQLAccountRemoteAccessDAOFactory.getDAO();
        AccountRemoteAccessTO accountRemoteAccessTO = sqlAccountRemoteAccessDAO.getData(resultSet, i);
        // Unlike the other DAOs, remote access getData is treated as always returning an object; a
        // null id means the join matched nothing. It is then replaced by a TO holding only the
        // account id and a calendar from CalendarUtils.getCalendar().
        if (accountRemoteAccessTO.getId() == null) {
            accountRemoteAccessTO = new AccountRemoteAccessTO(null, accountId, null, null, CalendarUtils.getCalendar());
        }
        i += sqlAccountRemoteAccessDAO.getColumns().size();
        
        SQLAccountAccountRoleDAO sqlAccountAccountRoleDAO = SQLAccountAccountRoleDAOFactory.getDAO();
        // A separate query per account, run while the caller's result set is still open on the
        // same connection.
        Collection<String> roles = sqlAccountAccountRoleDAO.findRolesByAccountId(connection, accountId);
        
        // Subscriptions and PINs are passed as null here and set afterwards by
        // fillComplexDataDetails; every read path in this class calls it after mapping rows.
        return new AccountDetailsTO(
                   accountId, sessionAccountingId, accountName, startDay, finishDay,
                   creditTO, null, outputsProtectionTO, parentalControlLevelTO,
                   null, accountRemoteAccessTO, roles);

    }

    /**
     * Attaches channel access type subscriptions and PINs to a batch of accounts with one lookup
     * per kind instead of one per account, grouping the results by account id in memory.
     */
    private void fillComplexDataDetails(
        final Connection connection, final Collection<AccountDetailsTO> accountTOs)
    throws InternalErrorException {
        // Ids are collected in the batch's order; duplicates are kept if the same account appears
        // twice.
        Collection<Long> accountIds = new ArrayList<Long>();
        for (AccountDetailsTO accountTO : accountTOs) {
            accountIds.add(accountTO.getAccountId());
        }

        // ChannelAccessTypeSubscriptions
        SQLChannelAccessTypeSubscriptionDAO sqlChannelAccessTypeSubscriptionDAO =
            SQLChannelAccessTypeSubscriptionDAOFactory.getDAO();
        Collection<ChannelAccessTypeSubscriptionTO> channelAccessTypeSubscriptionTOs =
            sqlChannelAccessTypeSubscriptionDAO.findByAccountIds(connection, accountIds);
        // Groups subscriptions per account id, creating the list the first time an id is seen; two
        // subscriptions for account 5 end up in one list under key 5.
        Map<Long, Collection<ChannelAccessTypeSubscriptionTO>> subscriptionsByAccount =
            new HashMap<Long, Collection<ChannelAccessTypeSubscriptionTO>>();
        for (ChannelAccessTypeSubscriptionTO channelAccessTypeSubscriptionTO : channelAccessTypeSubscriptionTOs) {
            if (!subscriptionsByAccount.containsKey(channelAccessTypeSubscriptionTO.getAccountId())) {
                subscriptionsByAccount.put(channelAccessTypeSubscriptionTO.getAccountId(),
                                           new ArrayList<ChannelAccessTypeSubscriptionTO>());
            }
            subscriptionsByAccount.get(channelAccessTypeSubscriptionTO.getAccountId()).add(channelAccessTypeSubscriptionTO);
        }

        
        // AccountPIN
        SQLAccountPINDAO sqlAccountPINDAO = SQLAccountPINDAOFactory.getDAO();
        Collection<AccountPINTO> accountPINTOs =
            sqlAccountPINDAO.findByAccountIds(connection, accountIds);
        Map<Long, Collection<AccountPINTO>> accountPINsByAccount =
            new HashMap<Long, Collection<AccountPINTO>>();
        for (AccountPINTO accountPINTO : accountPINTOs) {
            if (!accountPINsByAccount.containsKey(accountPINTO.getAccountId())) {
                accountPINsByAccount.put(accountPINTO.getAccountId(),
                                           new ArrayList<AccountPINTO>());
            }
            accountPINsByAccount.get(accountPINTO.getAccountId()).add(accountPINTO);
        }

        
        // Every account receives a non-null list, an empty one when the lookups found nothing for
        // it, so callers such as update can iterate without a null check. Accounts sharing an id
        // share the same list object.
        for (AccountDetailsTO accountTO : accountTOs) {
            if (subscriptionsByAccount.containsKey(accountTO.getAccountId())) {
                accountTO.setChannelAccessTypeSubscriptionTOs(subscriptionsByAccount.get(accountTO.getAccountId()));
            } else {
                accountTO.setChannelAccessTypeSubscriptionTOs(new ArrayList<ChannelAccessTypeSubscriptionTO>());
            }

            // ComplexData are being added to the accountDetailsTO
            if (accountPINsByAccount.containsKey(accountTO.getAccountId())) {
                accountTO.setAccountPINTOs(accountPINsByAccount.get(accountTO.getAccountId()));
            } else {
                accountTO.setAccountPINTOs(new ArrayList<AccountPINTO>());
            }

        }
    }
    

}
