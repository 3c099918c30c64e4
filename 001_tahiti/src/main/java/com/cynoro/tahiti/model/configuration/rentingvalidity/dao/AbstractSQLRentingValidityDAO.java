/*
 * Implements the reading, updating and deleting of RentingValidity rows over a caller-supplied
 * JDBC connection, leaving row creation to subclasses that differ in how the new identifier is
 * obtained. The three finders select the same four columns in the same order and map each row into
 * a RentingValidityTO, turning a NULL validity into a null Long. update calls both single-row
 * finders first so that an asset collection stays with one row. Each query method opens its own
 * statement, closes it and any cursor in finally, and wraps SQLException in
 * InternalErrorException; the connection itself is not closed here.
 */
package com.cynoro.tahiti.model.configuration.rentingvalidity.dao;

import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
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

public abstract class AbstractSQLRentingValidityDAO implements SQLRentingValidityDAO {

    protected AbstractSQLRentingValidityDAO() {

    }

    /**
     * Looks up the row whose primary key matches; an empty result becomes
     * InstanceNotFoundException carrying the requested id, and only the first row is read.
     */
    public RentingValidityTO findById(Connection connection, Long rentingValidityId)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Create SQL query
            String queryString = "SELECT rentingValidityId, assetCollectionId,validity, rentingValidityPosition FROM RentingValidity WHERE rentingValidityId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, rentingValidityId);

            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
                throw new InstanceNotFoundException(rentingValidityId, RentingValidityTO.class.getName());
            } else {

                i = 1;

                Long rvId = new Long(resultSet.getLong(i++));
                String collectionId = resultSet.getString(i++);
                // getLong yields 0 for a SQL NULL, so wasNull is checked right after this read to
                // tell an absent validity from a real 0; wasNull refers only to the last column
                // read, so it must come before the getInt below.
                Long val = new Long(resultSet.getLong(i++));
                if (resultSet.wasNull()) val = null;
                int pos = resultSet.getInt(i++);

                return new RentingValidityTO(rvId, collectionId, val, pos);

            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            /* Close cursor and statement. */
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * Finds the row for an asset collection; a null collection selects the row whose column is
     * NULL, because in SQL a comparison with '= NULL' matches nothing. If several rows match, only
     * the first is returned.
     */
    public RentingValidityTO findByAssetCollectionId(Connection connection,
            String collection) throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Create SQL query
            String queryString = null;
            if (collection == null) {
                queryString =
                        "SELECT rentingValidityId, assetCollectionId,validity, rentingValidityPosition FROM RentingValidity WHERE assetCollectionId IS NULL";
            } else {
                queryString =
                        "SELECT rentingValidityId, assetCollectionId,validity, rentingValidityPosition FROM RentingValidity WHERE assetCollectionId = ?";
            }

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;

            // The parameter is bound only for the '= ?' query, since the IS NULL query has no
            // placeholder to bind.
            if (collection != null) preparedStatement.setString(i++, collection);

            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
                // The exception carries the collection value, which may be null.
                throw new InstanceNotFoundException(collection, RentingValidityTO.class.getName());
            } else {

                i = 1;

                Long rvId = new Long(resultSet.getLong(i++));
                String collectionId = resultSet.getString(i++);
                Long val = new Long(resultSet.getLong(i++));
                if (resultSet.wasNull()) val = null;
                int pos = resultSet.getInt(i++);

                return new RentingValidityTO(rvId, collectionId, val, pos);

            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            /* Close cursor and statement. */
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * Returns every row ordered by position, ascending; an empty table gives an empty list rather
     * than an exception.
     */
    public Collection<RentingValidityTO> findAll(Connection connection)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Create SQL query
            String queryString =
                    "SELECT rentingValidityId, assetCollectionId,validity, rentingValidityPosition FROM RentingValidity ORDER BY rentingValidityPosition";

            preparedStatement = connection.prepareStatement(queryString);

            resultSet = preparedStatement.executeQuery();

            Collection<RentingValidityTO> rentingValidityTOs =
                    new ArrayList<RentingValidityTO>();

            while (resultSet.next()) {

                // The column index restarts at 1 for each row because it is declared inside the
                // loop.
                int i = 1;

                Long rvId = new Long(resultSet.getLong(i++));
                String collectionId = resultSet.getString(i++);
                Long val = new Long(resultSet.getLong(i++));
                if (resultSet.wasNull()) val = null;
                int pos = resultSet.getInt(i++);

                rentingValidityTOs.add(new RentingValidityTO(rvId, collectionId, val, pos));

            }

            return rentingValidityTOs;

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            /* Close cursor and statement. */
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * Rejects the update when another row already holds the target asset collection, then rewrites
     * all three data columns of the row chosen by id.
     */
    public void update(Connection connection, RentingValidityTO rentingValidityTO)
            throws DuplicateInstanceException, InstanceNotFoundException,
            InternalErrorException {

        try {

            // Try to find duplicates.
            RentingValidityTO TOCheck = findByAssetCollectionId(connection,
                    rentingValidityTO.getAssetCollectionId());
            RentingValidityTO TOCheck2 = findById(connection,
                    rentingValidityTO.getRentingValidityId());

            // The two lookups must return the same row for the update to proceed; for example, if
            // collection 'A' belongs to row 7 and row 5 is being set to 'A', the finders return
            // rows 7 and 5, equals sees them differ, and DuplicateInstanceException results. If
            // either lookup finds nothing, the catch below skips the check; a missing id then
            // shows up as zero updated rows.
            if (!TOCheck.equals(TOCheck2))
                throw new DuplicateInstanceException(rentingValidityTO
                        .getAssetCollectionId(), RentingValidityTO.class.getName());
        } catch (InstanceNotFoundException e) {
            // Do not throw exception, it is fine, means there is no duplicate.
        }

        PreparedStatement preparedStatement = null;

        try {

            // Create SQL query
            String queryString =
                    "UPDATE RentingValidity SET assetCollectionId = ?, validity = ?, rentingValidityPosition = ? WHERE rentingValidityId = ?";
            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;

            preparedStatement
                    .setString(i++, rentingValidityTO.getAssetCollectionId());
            // A null validity is written as SQL NULL, matching how the finders read NULL back as
            // null.
            Long validity = rentingValidityTO.getValidity();
            if (validity == null) {
                preparedStatement.setNull(i++, java.sql.Types.NULL);
            } else {
                preparedStatement.setLong(i++, validity);
            }
            preparedStatement.setInt(i++, rentingValidityTO
                    .getRentingValidityPosition());
            preparedStatement.setLong(i++, rentingValidityTO.getRentingValidityId());

            // Execute query.
            int updatedRows = preparedStatement.executeUpdate();
            // Zero rows means no row had that id, and the exception carries the collection rather
            // than the id. More than one row is raised as SQLException so the catch below wraps it
            // like any driver error.
            if (updatedRows == 0) {
                throw new InstanceNotFoundException(rentingValidityTO
                        .getAssetCollectionId(), RentingValidityTO.class.getName());
            } else if (updatedRows > 1) {
                throw new SQLException(
                        "Duplicate row for rentingValidityId = '"
                                + rentingValidityTO.getRentingValidityId()
                                + "' in table 'RentingValidity'");
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

    /**
     * Deletes by primary key; a count of zero means nothing matched and becomes
     * InstanceNotFoundException carrying the id.
     */
    public void remove(Connection connection, Long rentingValidityId)
            throws InstanceNotFoundException, InternalErrorException {

        PreparedStatement preparedStatement = null;

        try {

            // Create SQL query
            String queryString = "DELETE FROM RentingValidity WHERE rentingValidityId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;

            preparedStatement.setLong(i++, rentingValidityId);

            int removedRows = preparedStatement.executeUpdate();
            if (removedRows == 0) {
                throw new InstanceNotFoundException(rentingValidityId, RentingValidityTO.class.getName());
            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

}
