/*
 * Reads, updates and deletes rows of the Credit table, which has the columns creditId and amount,
 * through JDBC on a connection the caller supplies. Row creation is left to subclasses. Each
 * method closes only its own statement and result set, in finally, and leaves commit and closing
 * of the connection to the caller. A missing row raises InstanceNotFoundException, and any
 * SQLException is wrapped in InternalErrorException. getColumns, getTableName, getId and getData
 * describe the table so that other code can build queries and map their rows.
 */
package com.cynoro.tahiti.model.accounting.credit.dao;

import com.cynoro.tahiti.model.accounting.credit.to.CreditTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The class is abstract because create is not implemented here; IGSQLCreditDAO supplies it with a
 * generated identifier.
 */
public abstract class AbstractSQLCreditDAO implements SQLCreditDAO {

    protected AbstractSQLCreditDAO() {
    }

    @Override
    public CreditTO findById(Connection connection, Long creditId)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String queryString =
                    "SELECT amount"
                            + " FROM Credit WHERE creditId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // A null creditId throws NullPointerException here; that exception is not an
            // SQLException, so it is not wrapped.
            preparedStatement.setLong(i++, creditId.longValue());

            resultSet = preparedStatement.executeQuery();

            // Only the first row is read; any further rows with the same identifier are ignored.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(creditId,
                        CreditTO.class.getName());
            }

            /* Get results. */
            i = 1;
            // getFloat returns 0 when the amount is SQL NULL, so a NULL amount and a zero amount
            // cannot be told apart.
            float amount = resultSet.getFloat(i++);

            /* Return it. */
            return new CreditTO(creditId, amount);

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {
            // The result set is closed before the statement that produced it.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void update(Connection connection, CreditTO credit)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            /* Build SQL query. */

            String queryString = "UPDATE Credit" + " SET amount = ?"
                    + " WHERE creditId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setFloat(i++, credit.getAmount());
            preparedStatement.setLong(i++, credit.getCreditId().longValue());

            /* Execute query. */
            int updatedRows = preparedStatement.executeUpdate();

            // If no row matches, InstanceNotFoundException is thrown. If more than one row
            // matches, the SQLException below is caught by the catch block and rethrown as
            // InternalErrorException, but the rows have already been updated on the caller's
            // connection.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(credit.getCreditId(),
                        CreditTO.class.getName());
            } else {
                if (updatedRows > 1) {
                    throw new SQLException("Duplicate row for identifier = '"
                            + credit.getCreditId() + "' in table 'Credit'");
                }
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    @Override
    public void remove(Connection connection, Long creditId)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            /* Build SQL query. */
            String queryString = "DELETE FROM Credit"
                    + " WHERE creditId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, creditId.longValue());

            /* Execute query. */
            int removedRows = preparedStatement.executeUpdate();

            // Only the case of zero deleted rows is checked; deleting several rows with the same
            // identifier succeeds without error.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(creditId, CreditTO.class
                        .getName());
            }

        } catch (SQLException e) {

            throw new InternalErrorException(e);

        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    @Override
    public List<String> getColumns() {
        // The column order must match the order in which getData reads, which is creditId and then
        // amount.
        List<String> columns = new ArrayList<String>();
        columns.add("creditId");
        columns.add("amount");
        return columns;
    }

    @Override
    public String getTableName() {
        return "Credit";
    }

    @Override
    public String getId() {
        return "creditId";
    }

    @Override
    public CreditTO getData(ResultSet resultSet, int i) throws SQLException {
        // Columns are read from the caller's start index i, so creditId is at i and amount at i+1.
        // The increments change only the local copy of i, so the caller must advance its own index
        // by two, the size of getColumns. For example, with i = 3 the identifier is read from
        // column 3 and the amount from column 4.
        Long creditId = new Long(resultSet.getLong(i++));
        if (resultSet.wasNull()) {
            // When the identifier column is NULL, as in an outer join row with no credit, the
            // amount is still read and then discarded, and null is returned instead of a CreditTO.
            resultSet.getFloat(i++);
            return null;
        }
        float amount = resultSet.getFloat(i++);
        return new CreditTO(creditId, amount);
    }

}
