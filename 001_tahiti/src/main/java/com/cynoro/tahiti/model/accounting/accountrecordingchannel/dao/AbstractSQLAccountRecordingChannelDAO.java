/*
 * Implements all SQLAccountRecordingChannelDAO operations except create over plain JDBC, leaving
 * create to subclasses that decide how a new identifier is obtained. The methods share one
 * pattern: take a caller-supplied Connection, build a PreparedStatement, bind parameters through a
 * running one-based index i, map result rows into AccountRecordingChannelTO objects, and close the
 * result set and statement in finally. The connection itself is never closed or committed here.
 * SQLExceptions, including those raised by the row-count checks, are rethrown as
 * InternalErrorException. The single-row methods report a missing row as
 * InstanceNotFoundException, while the collection finders return an empty list.
 */
package com.cynoro.tahiti.model.accounting.accountrecordingchannel.dao;

import com.cynoro.tahiti.model.accounting.accountrecordingchannel.to.AccountRecordingChannelTO;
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
import java.util.Iterator;

public abstract class AbstractSQLAccountRecordingChannelDAO implements SQLAccountRecordingChannelDAO {

    protected AbstractSQLAccountRecordingChannelDAO() { }

    /**
     * Reads the row with the given identifier. The column order in the SELECT must match the get
     * calls below, because values are read by position. Finally closes the result set and
     * statement on every path, including the not-found throw.
     */
    public AccountRecordingChannelTO findById(Connection connection, Long accountRecordingChannelId)
                         throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Create "preparedStatement".
            String queryString = 
                "SELECT accountId, vodkatvChannelId, " +
                "recConfirmDate, recActive " +
                "FROM AccountRecordingChannel " +
                "WHERE accountRecordingChannelId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountRecordingChannelId.longValue());

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {

                throw new InstanceNotFoundException(accountRecordingChannelId,
                                                    AccountRecordingChannelTO.class.getName());
            }

            // Get results.
            i = 1;
            // Position 1 is accountId. For SQL NULL, getLong yields 0 and getBoolean yields false,
            // so these two columns never produce null fields here.
            Long accountId = new Long(resultSet.getLong(i++));
            String vodkatvChannelId = new String(resultSet.getString(i++));
            Calendar recConfirmDate = CalendarUtils.getTimestamp(i++, resultSet);
            Boolean recActive = new Boolean(resultSet.getBoolean(i++));

            return new AccountRecordingChannelTO(accountRecordingChannelId, accountId,
                                                 vodkatvChannelId, recConfirmDate, recActive);

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close statements and result sets.
            GeneralOperations.closeResultSet(resultSet);               
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Overwrites all four data columns of the row matched by the TO's identifier. Parameter order
     * is fixed: accountId, vodkatvChannelId, recConfirmDate and recActive, then the identifier for
     * the WHERE clause at position 5.
     */
    public void update(Connection connection,
                  AccountRecordingChannelTO accountRecordingChannelTO)
                  throws InstanceNotFoundException, InternalErrorException {
        PreparedStatement preparedStatement = null;

        try {
            // Create "preparedStatement".
            String queryString = 
                "UPDATE AccountRecordingChannel " +
                "SET accountId = ?, vodkatvChannelId = ?, " +
                "recConfirmDate = ?, " +
                " recActive = ? " +
                "WHERE accountRecordingChannelId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;

            preparedStatement.setLong(i++, accountRecordingChannelTO.getAccountId().longValue());

            preparedStatement.setString(i++, accountRecordingChannelTO.getVodkatvChannelId());

            // A null confirmation date is stored as SQL NULL of type TIMESTAMP instead of being
            // passed to CalendarUtils.
            if (accountRecordingChannelTO.getRecConfirmDate() == null) {

                preparedStatement.setNull(i++, Types.TIMESTAMP);

            } else {
                CalendarUtils.setTimestamp(preparedStatement, i++,
                                           accountRecordingChannelTO.getRecConfirmDate());
            }
            
            preparedStatement.setBoolean(i++, accountRecordingChannelTO.isRecActive());

            preparedStatement.setLong(i++, accountRecordingChannelTO.getAccountRecordingChannelId());

            // Execute query.
            int updatedRows = preparedStatement.executeUpdate();

            // Zero affected rows means no row has that identifier, and the caller gets
            // InstanceNotFoundException.
            if (updatedRows == 0) {

                throw new InstanceNotFoundException(accountRecordingChannelTO.getAccountRecordingChannelId(),
                                                    AccountRecordingChannelTO.class.getName());

            } else {

                // More than one affected row raises an SQLException, which the catch below turns
                // into InternalErrorException. By then the rows have already been changed on the
                // connection, so keeping or undoing them is up to the caller's transaction.
                if (updatedRows > 1) {

                    // Duplicate row.
                    throw new SQLException("Duplicate row for "
                                           + "accountRecordingChannelId = '"
                                           + accountRecordingChannelTO.getAccountRecordingChannelId()
                                           + "' in table 'AccountRecordingChannel'");
                }
            }

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close statements.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
    
    /**
     * Deletes the row with the given identifier. Only a zero count is treated as an error, raised
     * as InstanceNotFoundException.
     */
    public void remove(Connection connection, Long accountRecordingChannelId)
                throws InstanceNotFoundException, InternalErrorException {
        PreparedStatement preparedStatement = null;

        try {
            // Create "preparedStatement".
            String queryString = 
                "DELETE FROM AccountRecordingChannel " +
                "WHERE accountRecordingChannelId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;

            preparedStatement.setLong(i++, accountRecordingChannelId.longValue());

            // Execute query.
            int removedRows = preparedStatement.executeUpdate();

            if (removedRows == 0) {

                throw new InstanceNotFoundException(accountRecordingChannelId,
                                                    AccountRecordingChannelTO.class.getName());
            }

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close statements.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Returns all rows for the account, in whatever order the database yields, as an ArrayList
     * that is empty when the account has none. The accountId column is not selected; every
     * returned TO carries the accountId argument instead.
     */
    public Collection<AccountRecordingChannelTO> findByAccountId(Connection connection,
                                                            Long accountId)
                                                            throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Create "preparedStatement".
            String queryString = 
                "SELECT accountRecordingChannelId, vodkatvChannelId, recConfirmDate, " +
                "recActive " +
                "FROM AccountRecordingChannel WHERE " +
                " accountId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountId.longValue());

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            Collection<AccountRecordingChannelTO> recordingChannelTOs =
                           new ArrayList<AccountRecordingChannelTO>();

            // Get results.
            while (resultSet.next()) {

                // The index restarts at 1 for each row because columns are read by position:
                // identifier, channel id, confirmation date, active flag.
                i = 1;

                Long accountRecordingChannelId = new Long(resultSet.getLong(i++));
                String vodkatvChannelId = new String(resultSet.getString(i++));
                Calendar recConfirmDate = CalendarUtils.getTimestamp(i++, resultSet);
                Boolean recActive = new Boolean(resultSet.getBoolean(i++));

                recordingChannelTOs.add(
                    new AccountRecordingChannelTO(accountRecordingChannelId, accountId,
                                                  vodkatvChannelId, recConfirmDate, recActive));
            }

            return recordingChannelTOs;

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close statements and result sets.
            GeneralOperations.closeResultSet(resultSet);               
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Looks up the row for one account and channel pair. Only the first row is read, so if several
     * rows share the pair, which one is returned depends on the database's order. The returned TO
     * is built from both arguments plus the three selected columns.
     */
    public AccountRecordingChannelTO findByAccountIdAndVoDKATVChannelId(Connection connection,
    													 Long accountId,
                                                         String vodkatvChannelId)
                     throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Create "preparedStatement".
            String queryString = 
                "SELECT accountRecordingChannelId, recConfirmDate, recActive " +
                "FROM AccountRecordingChannel WHERE " +
                " accountId = ? AND vodkatvChannelId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountId.longValue());
            preparedStatement.setString(i++, vodkatvChannelId);

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {

                // The not-found identifier is a readable description of the search; e.g. accountId
                // 7 and channel "c1" give "accountId = 7 AND vodkatvChannelId = c1".
                throw new InstanceNotFoundException("accountId = "
                                                    + accountId + " AND vodkatvChannelId = "
                                                    + vodkatvChannelId,
                                                    AccountRecordingChannelTO.class.getName());
            }

            // Get results.
            i = 1;
            Long accountRecordingChannelId = new Long(resultSet.getLong(i++));
            Calendar recConfirmDate = CalendarUtils.getTimestamp(i++, resultSet);
            Boolean recActive = new Boolean(resultSet.getBoolean(i++));
            
            return new AccountRecordingChannelTO(accountRecordingChannelId, accountId,
                                                 vodkatvChannelId, recConfirmDate, recActive);

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close statements and result sets.
            GeneralOperations.closeResultSet(resultSet);               
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Fetches the account's rows whose channel id is in the given collection, using a single IN
     * query for the whole collection.
     */
    public Collection<AccountRecordingChannelTO> findByAccountIdAndVoDKATVChannelIds(Connection connection,
    											 Long accountId,
                                                 Collection<String> vodkatvChannelIds)
                 throws InternalErrorException {

        // A null or empty collection returns a new empty list without touching the database, which
        // also keeps the query from ending in an empty IN list.
        if ((vodkatvChannelIds == null) || (vodkatvChannelIds.size() == 0)) {
            return new ArrayList<AccountRecordingChannelTO>();
        }

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Create "preparedStatement".
            StringBuffer queryString =
                new StringBuffer(
                "SELECT accountRecordingChannelId, vodkatvChannelId, " +
                "recConfirmDate, recActive " +
                "FROM AccountRecordingChannel WHERE " +
                " accountId = ? AND vodkatvChannelId ");

            if ((vodkatvChannelIds != null) && (vodkatvChannelIds.isEmpty() == false)) {
                queryString.append("IN (");

                // Appends one placeholder per element, separated by commas; e.g. three channel ids
                // yield "vodkatvChannelId IN (?, ?, ?)". The element values are bound later.
                Iterator<String> itVodkatvChannelIds = vodkatvChannelIds.iterator();

                while (itVodkatvChannelIds.hasNext()) {

                    @SuppressWarnings("unused")
                    String vodkatvChannelId = itVodkatvChannelIds.next();

                    queryString.append("?");

                    if (itVodkatvChannelIds.hasNext()) {
                        queryString.append(", ");
                    }
                }

                queryString.append(")");

            } else {

                queryString.append("IS NULL");
            }

            preparedStatement = connection.prepareStatement(queryString.toString());

            int i = 1;
            preparedStatement.setLong(i++, accountId.longValue());

            // Channel ids fill positions 2 onward in the collection's iteration order, after
            // accountId at position 1. This pass must see as many elements as the placeholder loop
            // did, so the collection must not change in between. Duplicate ids only repeat values
            // in the IN list, so each matching row is still returned once.
            for (String vodkatvChannelId : vodkatvChannelIds) {
                preparedStatement.setString(i++, vodkatvChannelId);
            }

            // Execute query.
            resultSet = preparedStatement.executeQuery();

            Collection<AccountRecordingChannelTO> result = new ArrayList<AccountRecordingChannelTO>();

            while (resultSet.next()) {

                // Get results.
                i = 1;
                Long accountRecordingChannelId = new Long(resultSet.getLong(i++));
                // Unlike the single-row lookups, the channel id is read from the row, because it
                // tells which of the requested ids matched.
                String vodkatvChannelId = resultSet.getString(i++);
                Calendar recConfirmDate = CalendarUtils.getTimestamp(i++, resultSet);
                Boolean recActive = new Boolean(resultSet.getBoolean(i++));
                
                result.add(new AccountRecordingChannelTO(accountRecordingChannelId,
                                                         accountId, vodkatvChannelId,
                                                         recConfirmDate, recActive));
            }

            return result;

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {

            // Close statements and result sets.
            GeneralOperations.closeResultSet(resultSet);               
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
