/*
 * Implements the interaction DAO with plain JDBC against the Interaction table, whose rows hold
 * assetId, accountId and points. Each method prepares one parameterised statement on the caller's
 * Connection and binds its parameters by a running index. It maps any SQLException to
 * InternalErrorException and closes its result set and statement in finally. create calls exists
 * first to reject duplicate keys, and create and update both check the affected-row count, so zero
 * or several matching rows become errors instead of passing silently.
 */
package com.cynoro.tahiti.model.interaction.interaction.dao;

import com.cynoro.tahiti.model.interaction.interaction.to.InteractionKey;
import com.cynoro.tahiti.model.interaction.interaction.to.InteractionTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class StandardSQLInteractionDAO implements SQLInteractionDAO {

    public StandardSQLInteractionDAO() { }

    public void create(Connection connection, InteractionTO interactionTO)
            throws DuplicateInstanceException, InternalErrorException {

        // The duplicate check runs on the same connection before the insert, so an existing key
        // raises DuplicateInstanceException and no INSERT is sent.
        if (exists(connection, interactionTO.getAssetId(), interactionTO.getAccountId())) {
            throw new DuplicateInstanceException(
                    new InteractionKey(interactionTO.getAssetId(), interactionTO.getAccountId()),
                    InteractionTO.class.getName());
        }

        PreparedStatement preparedStatement = null;

        try {

            String queryString = "INSERT INTO Interaction" +
                " (assetId, accountId, points)" +
                " VALUES (?, ?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            // JDBC parameter indexes start at 1, and the post-increment keeps the binds in
            // column-list order: assetId to 1, accountId to 2, points to 3.
            int i = 1;

            preparedStatement.setString(i++, interactionTO.getAssetId());
            // setLong unboxes the Long account id, so a null account id throws
            // NullPointerException here rather than binding SQL NULL.
            preparedStatement.setLong(i++, interactionTO.getAccountId());

            preparedStatement.setInt(i++, interactionTO.getPoints());

            int insertedRows = preparedStatement.executeUpdate();
            // A single-row INSERT should touch exactly one row. These SQLExceptions are thrown
            // inside the try, so the catch below turns them into InternalErrorException, as it
            // does for driver errors.
            if (insertedRows == 0) {
                throw new SQLException("Can not add row to table 'Interaction'");
            } else if (insertedRows > 1) {
                throw new SQLException("Duplicate row for interaction key = " +
                        "'" + new InteractionKey(interactionTO.getAssetId(), interactionTO.getAccountId()) +
                        "'" + " in table 'Interaction'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);

        } finally {
            // Runs on success and on failure, so the statement is released even when the insert or
            // the row-count check throws.
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    public boolean exists(Connection connection, String assetId, Long accountId)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String queryString = "SELECT assetId, accountId" +
                    " FROM Interaction WHERE assetId = ? AND accountId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, assetId);
            preparedStatement.setLong(i++, accountId);

            resultSet = preparedStatement.executeQuery();

            // Returns true when at least one row matches both columns; only the presence of a row
            // is used, not its values.
            return resultSet.next();

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // The result set is closed before the statement that produced it.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    public InteractionTO findById(Connection connection, String assetId, Long accountId)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Only points is selected; the asset id and account id of the returned TO come from
            // the arguments, which the WHERE clause has already matched.
            String queryString = "SELECT points" +
                    " FROM Interaction WHERE assetId = ? AND accountId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, assetId);
            preparedStatement.setLong(i++, accountId);

            resultSet = preparedStatement.executeQuery();

            // No matching row means the key is unknown, which is reported as
            // InstanceNotFoundException carrying the key that was searched.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(
                        new InteractionKey(assetId, accountId),
                        InteractionTO.class.getName());
            }

            // Result-set columns are also numbered from 1, so the index is reset before points is
            // read.
            i = 1;
            int points = resultSet.getInt(i++);

            return new InteractionTO(assetId, accountId, points);

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    public Collection<InteractionTO> findByAccountIdOrderByPoints(Connection connection, Long accountId)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // DESC puts the highest points first: rows with points 5, 12 and 8 come back as 12, 8
            // and 5.
            String queryString = "SELECT assetId, points" +
                    " FROM Interaction WHERE accountId = ? ORDER BY points DESC";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, accountId);

            resultSet = preparedStatement.executeQuery();

            // The ArrayList keeps the database order, and an account with no rows yields an empty
            // list, never null.
            Collection<InteractionTO> interactionTOs = new ArrayList<InteractionTO>();

            while(resultSet.next()) {
                i = 1;
                String assetId = resultSet.getString(i++);
                int points = resultSet.getInt(i++);

                // Every TO reuses the accountId argument, because the query filtered on that
                // column and did not select it.
                interactionTOs.add(new InteractionTO(assetId, accountId, points));
            }

            return interactionTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    public Collection<InteractionTO> findByAssetIdOrderByPoints(Connection connection, String assetId)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            String queryString = "SELECT accountId, points" +
                    " FROM Interaction WHERE assetId = ? ORDER BY points DESC";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, assetId);

            resultSet = preparedStatement.executeQuery();

            Collection<InteractionTO> interactionTOs = new ArrayList<InteractionTO>();

            while(resultSet.next()) {
                i = 1;
                // getLong returns a primitive, which is boxed into the Long the TO expects; JDBC
                // returns 0 for an SQL NULL.
                Long accountId = new Long(resultSet.getLong(i++));
                int points = resultSet.getInt(i++);

                interactionTOs.add(new InteractionTO(assetId, accountId, points));
            }

            return interactionTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * Overwrites only the points of the row whose asset id and account id match the TO; the key
     * columns are never changed.
     */
    public void update(Connection connection, InteractionTO interactionTO)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            String queryString = "UPDATE Interaction SET points = ?" +
                " WHERE assetId = ? AND accountId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            // The bind order follows the statement text: points first for SET, then assetId and
            // accountId for WHERE.
            int i = 1;
            preparedStatement.setInt(i++, interactionTO.getPoints());
            preparedStatement.setString(i++, interactionTO.getAssetId());
            preparedStatement.setLong(i++, interactionTO.getAccountId());

            int updatedRows = preparedStatement.executeUpdate();
            // Zero updated rows means no row has this key, so nothing changed, and
            // InstanceNotFoundException reports the key.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(
                        new InteractionKey(interactionTO.getAssetId(), interactionTO.getAccountId()),
                        InteractionTO.class.getName());
            } else if (updatedRows > 1) {
                // More than one updated row means the key matched several rows; the catch below
                // turns this into InternalErrorException.
                throw new SQLException("Duplicate row for interaction key = "
                    + "'" + new InteractionKey(interactionTO.getAssetId(), interactionTO.getAccountId()) + "'"
                    + " in table 'Interaction'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

}
