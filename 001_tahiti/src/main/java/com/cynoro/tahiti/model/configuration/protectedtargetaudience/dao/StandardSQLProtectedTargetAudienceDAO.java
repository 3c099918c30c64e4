/*
 * Stores ProtectedTargetAudienceTO objects as rows of the ProtectedTargetAudience table, whose
 * columns are targetAudienceId and isProtected. Each method works on a Connection supplied by the
 * caller, which it never closes. It prepares one statement, binds parameters through a counter
 * that starts at 1, and turns any SQLException into an InternalErrorException. The statement, and
 * any result set, is closed in a finally block through GeneralOperations. A missing row makes
 * findById, update and remove throw InstanceNotFoundException, while findAll and removeAll treat
 * an empty table as a normal result.
 */
package com.cynoro.tahiti.model.configuration.protectedtargetaudience.dao;

import com.cynoro.tahiti.model.configuration.protectedtargetaudience.to.ProtectedTargetAudienceTO;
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

/**
 * Standard DataBase storage of Protected Target Audience objects.
 */
public class StandardSQLProtectedTargetAudienceDAO implements
        SQLProtectedTargetAudienceDAO {

    /**
     * Duplicates are caught by calling exists on the same connection before inserting, so a second
     * create with the same identifier throws DuplicateInstanceException and runs no INSERT.
     */
    @Override
    public void create(Connection connection,
           ProtectedTargetAudienceTO protectedTargetAudienceTO)
            throws DuplicateInstanceException, InternalErrorException {
        if (exists(connection, protectedTargetAudienceTO.getTargetAudienceId())) {
            // This throw comes before the try block, so no statement has been opened yet and the
            // finally block has nothing to close.
            throw new DuplicateInstanceException(protectedTargetAudienceTO
                    .getTargetAudienceId(), ProtectedTargetAudienceTO.class.getName());
        }
        PreparedStatement preparedStatement = null;
           
        try {
            // Inserting the protected target audience to the database.
            String queryString = "INSERT INTO ProtectedTargetAudience"
                    + " (targetAudienceId," + " isProtected)" + " VALUES (?, ?)";


            preparedStatement = connection.prepareStatement(queryString);
            // The counter binds parameter 1 to the identifier and parameter 2 to the flag,
            // matching the column order of the INSERT; reordering either side swaps the bound
            // values.
            int i = 1;
            preparedStatement.setString(i++, protectedTargetAudienceTO.getTargetAudienceId());
            preparedStatement.setBoolean(i++, protectedTargetAudienceTO.getIsProtected());
                     
            // Executing the query to insert the protected target audience
            int insertedRows = preparedStatement.executeUpdate();
            // A single-row INSERT is expected to affect exactly one row. A count of 0 or more than
            // 1 is raised as an SQLException so that the catch below reports it like a driver
            // error.
            if (insertedRows == 0) {
                throw new SQLException ("Can not add row to table 'ProtectedTargetAudience'");
            } else if (insertedRows > 1) {
                throw new SQLException ("Duplicate row for protectedTargetAuidenceId = '"
                        + protectedTargetAudienceTO.getTargetAudienceId() + "' in table 'ProtectedTargetAudience'");
            }
            
        } catch (SQLException sqlException) {
            // Callers see only InternalErrorException for database failures, never the raw
            // SQLException.
            throw new InternalErrorException(sqlException);
        } finally {
            // Closing the prepared statement.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Presence is checked with a SELECT on the identifier. The create method depends on this
     * result to decide between inserting and throwing DuplicateInstanceException.
     */
    @Override
    public boolean exists(Connection connection,
            String protectedTargetAudiencieId) throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Querying the database.
            String queryString = "SELECT targetAudienceId "
                    + " FROM ProtectedTargetAudience "
                    + " WHERE targetAudienceId = ?";

            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setString(i++, protectedTargetAudiencieId);
            
            // Executing the query and inspecting the results.
            resultSet = preparedStatement.executeQuery();
            // The method is true when at least one matching row exists. The result set is closed
            // in the finally block after this value has been computed.
            return resultSet.next();

        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            // Releasing resources.
            GeneralOperations.closeResultSet(resultSet);

            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Each call builds a new ArrayList. The query has no ORDER BY, so the order of the list is
     * whatever the database returns. An empty table yields an empty list, which testRemoveAll
     * relies on after removeAll.
     */
    @Override
    public Collection<ProtectedTargetAudienceTO> findAll(Connection connection) throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Querying the database.
            String queryString = "SELECT targetAudienceId, isProtected "
                    + " FROM ProtectedTargetAudience";

            preparedStatement = connection.prepareStatement(queryString);

            // Executing the query and processing the results
            resultSet = preparedStatement.executeQuery();

            // Creating the result collection
            Collection<ProtectedTargetAudienceTO> result = new ArrayList<ProtectedTargetAudienceTO>();
            while (resultSet.next()) {
                // Getting the fields
                int i = 1;
                // Columns are read by position, so index 1 must stay targetAudienceId and index 2
                // isProtected, as in the SELECT list above.
                String targetAudienceId = resultSet.getString(i++);
                boolean isProtected = resultSet.getBoolean(i++);

                // Constructing element
                ProtectedTargetAudienceTO protectedTargetAudienceTO = new ProtectedTargetAudienceTO(
                        targetAudienceId, isProtected);

                // Adding to the collection
                result.add(protectedTargetAudienceTO);
            }

            return result;

        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            // Releasing resources.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Only isProtected is selected. The identifier in the returned object is the caller's
     * argument, not a value read back from the row.
     */
    @Override
    public ProtectedTargetAudienceTO findById( Connection connection,
            String targetAudienceId) throws InstanceNotFoundException,
            InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // Querying the data base.
            String queryString = "SELECT isProtected "
                    + " FROM ProtectedTargetAudience "
                    + " WHERE targetAudienceId     = ? ";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setString(i++, targetAudienceId);

            // Executing the query and inspecting the results.
            resultSet = preparedStatement.executeQuery();
            // InstanceNotFoundException is not an SQLException, so it passes the catch unchanged
            // while the finally block still closes both resources.
            if (!resultSet.next()) {
                throw new InstanceNotFoundException(targetAudienceId, 
                        ProtectedTargetAudienceTO.class.getName());
            }

            // Getting the isProtected.
            i = 1;
            // The counter is reset because result-set column indexes are counted separately from
            // the parameter index used above.
            boolean isProtected = resultSet.getBoolean(i++);
            
            return new ProtectedTargetAudienceTO(targetAudienceId, isProtected);

        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Removal relies on the affected-row count instead of a prior exists query, so missing
     * identifiers cost a single statement.
     */
    @Override
    public void remove(Connection connection, String targetAudienceId)
            throws InstanceNotFoundException, InternalErrorException {
        PreparedStatement preparedStatement = null;

        try {
            // Creating the statement.
            String queryString = "DELETE FROM ProtectedTargetAudience "
                    + " WHERE targetAudienceId = ? ";

            preparedStatement = connection.prepareStatement(queryString);
            int i = 1;
            preparedStatement.setString(i++, targetAudienceId);

            // Executing the update
            int removedRows = preparedStatement.executeUpdate();
            // Zero deleted rows means no row had this identifier. For example, calling remove
            // twice with the same identifier makes the second call throw
            // InstanceNotFoundException.
            if (removedRows == 0) {
                throw new InstanceNotFoundException(targetAudienceId, 
                        ProtectedTargetAudienceTO.class.getName());
            }

        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Every row is deleted and the row count is ignored, so calling this on an already empty table
     * completes without error.
     */
    @Override
    public void removeAll(Connection connection)
            throws InternalErrorException {
        PreparedStatement preparedStatement = null;

        try {
            // Creating the statement.
            String queryString = "DELETE FROM ProtectedTargetAudience";
            preparedStatement = connection.prepareStatement(queryString);

            // Executing the update
            preparedStatement.executeUpdate();
        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }

    }


    /**
     * Only isProtected can change, because the identifier is the row key used in the WHERE clause.
     */
    @Override
    public void update(Connection connection,
            ProtectedTargetAudienceTO protectedTargetAudienceTO)
            throws InstanceNotFoundException, InternalErrorException {
        PreparedStatement preparedStatement = null;

        try {

            // Updating the entry in the database
            String queryString = "UPDATE ProtectedTargetAudience  SET"
                    + " isProtected = ? " + " WHERE targetAudienceId = ? ";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // The flag is bound first and the identifier second, the reverse of create, because
            // the SET placeholder comes before the WHERE placeholder.
            preparedStatement.setBoolean(i++, protectedTargetAudienceTO.getIsProtected());
            preparedStatement.setString(i++, protectedTargetAudienceTO
                    .getTargetAudienceId());

            // Executing the query to update the protected target audience
            int updatedRows = preparedStatement.executeUpdate();
            // After create("x", true), update("x", false) changes one row and returns normally.
            // Updating an identifier with no row changes zero rows and throws
            // InstanceNotFoundException, while more than one row is reported as an
            // InternalErrorException.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(protectedTargetAudienceTO
                        .getTargetAudienceId(), ProtectedTargetAudienceTO.class.getName());
            } else if (updatedRows > 1) {
                throw new SQLException("Duplicate row for identifier = '"
                        + protectedTargetAudienceTO
                                .getTargetAudienceId() + "' in table 'ProtectedTargetAudience'");
            }
        } catch (SQLException sqlException) {
            throw new InternalErrorException(sqlException);
        } finally {
            // Cleaning up resources.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
