/*
 * Adds row creation to the shared DAO for databases that assign the primary key themselves,
 * reading it back through the JDBC generated-keys facility. As in the other subclass, create first
 * uses findByAssetCollectionId to ensure the asset collection has no row yet, and resolves a
 * position of -1 to one past the current maximum before the INSERT runs. The returned transfer
 * object combines the database key with the caller's values.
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
import java.sql.Statement;

public class JDBC3CCSQLRentingValidityDAO extends AbstractSQLRentingValidityDAO {

    /**
     * The INSERT omits rentingValidityId, so the key comes only from the database; a found
     * collection raises DuplicateInstanceException and no insert is attempted.
     */
    public RentingValidityTO create(Connection connection, RentingValidityTO rentingValidityTO)
            throws DuplicateInstanceException, InternalErrorException {

        // Try to find duplicates.
        try {

            findByAssetCollectionId(connection, rentingValidityTO.getAssetCollectionId());
            throw new DuplicateInstanceException(rentingValidityTO
                    .getAssetCollectionId(),
                    RentingValidityTO.class.getName());
        } catch (InstanceNotFoundException infe) {

            // Do not throw exception from this point on. Fine.

            PreparedStatement preparedStatement = null;

            try {

                // Create SQL query
                String queryString =
                        "INSERT INTO RentingValidity (assetCollectionId, validity, rentingValidityPosition) VALUES (?, ?, ?)";

                // RETURN_GENERATED_KEYS is requested when the statement is prepared, since without
                // it getGeneratedKeys below may return no key.
                preparedStatement = connection.prepareStatement(queryString,
                        Statement.RETURN_GENERATED_KEYS);

                int i = 1;
                preparedStatement.setString(i++, rentingValidityTO
                        .getAssetCollectionId());
                Long validity = rentingValidityTO.getValidity();
                if (validity == null) {
                    preparedStatement.setNull(i++, java.sql.Types.NULL);
                } else {
                    preparedStatement.setLong(i++, validity);
                }

                // A position of -1 means: append after the last one.
                int rentingValidityPosition =
                    (rentingValidityTO.getRentingValidityPosition() != -1) ?
                            rentingValidityTO.getRentingValidityPosition() : lastRentingValidityPosition(connection) + 1;
                // Example: if the highest stored position is 3, a requested -1 is stored as 4;
                // other values pass through unchanged.
                preparedStatement.setInt(i++, rentingValidityPosition);

                int insertedRows = preparedStatement.executeUpdate();
                // Exactly one row must be inserted; other counts become SQLException, which the
                // catch below wraps.
                if (insertedRows == 0) {
                    throw new SQLException("Can not add row to table 'RentingValidity'");
                } else if (insertedRows > 1) {
                    throw new SQLException("Duplicate row in table 'RentingValidity'");
                }

                /* Get generated identifier. */
                ResultSet resultSet = preparedStatement.getGeneratedKeys();
                // The first generated-key column is read as the new id; a driver that returns no
                // key row yields InternalErrorException directly, after the row has already been
                // inserted.
                if (!resultSet.next()) {
                    throw new InternalErrorException(new SQLException("JDBC driver did not return generated key."));
                } else {
                    i = 1;
                    Long rentingValidityId = new Long(resultSet.getLong(i++));

                    String collectionId = rentingValidityTO.getAssetCollectionId();
                    Long val = rentingValidityTO.getValidity();
                    int pos = rentingValidityPosition;

                    return new RentingValidityTO(rentingValidityId, collectionId, val, pos);
                }

            } catch (SQLException e) {
                throw new InternalErrorException(e);
            } finally {

                /* Close statement. */
                GeneralOperations.closeStatement(preparedStatement);

            }

        }

    }

    /**
     * Reads the highest stored position; on an empty table MAX gives one NULL row, read by getInt
     * as 0, so the first appended row gets position 1. SQLException is wrapped in
     * InternalErrorException.
     */
    private int lastRentingValidityPosition(Connection connection)
            throws InternalErrorException {

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {

            // Create SQL query
            String queryString =
                    "SELECT MAX(rentingValidityPosition) FROM RentingValidity";

            preparedStatement = connection.prepareStatement(queryString);

            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
                return 1;
            } else {

                int i = 1;
                int lastRentingValidityPosition = resultSet.getInt(i++);

                return lastRentingValidityPosition;

            }

        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeStatement(preparedStatement);
        }

    }

}
