/*
 * Reads, rewrites and deletes rows of the ListConfigurationAsset table over plain JDBC, and leaves
 * row creation to subclasses, since create is declared by the interface but not implemented here.
 * Every method works on a connection supplied by the caller and binds parameters through a running
 * index i. In its finally block each method closes only the statement and result set it opened,
 * never the connection, so commit and rollback stay with the caller. Any SQLException, including
 * ones raised on purpose by row-count checks, leaves as InternalErrorException.
 */
package com.cynoro.tahiti.model.configuration.listconfigurationasset.dao;

import com.cynoro.tahiti.model.configuration.listconfigurationasset.to.ListConfigurationAssetTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractSQLListConfigurationAssetDAO implements SQLListConfigurationAssetDAO
{
    /**
     * Returns the list's entries sorted by position ascending, or an empty collection when the
     * list has none.
     */
    @Override
    public Collection<ListConfigurationAssetTO> findByListConfigurationId(
        Connection connection,
        Long listConfigurationId
    ) throws InternalErrorException
    {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try
        {
            // Create "preparedStatement".
            String queryString =
                "SELECT listConfigurationAssetId, assetId, position"
                + " FROM ListConfigurationAsset"
                + " WHERE listConfigurationId = ?"
                + " ORDER BY position";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            // listConfigurationId must not be null: setLong takes a primitive, and unboxing null
            // throws NullPointerException, which the SQLException handler does not catch.
            preparedStatement.setLong(i++, listConfigurationId);

            // Execute query.
            resultSet = preparedStatement.executeQuery();
            Collection<ListConfigurationAssetTO> listConfigurationAssetTOs = new ArrayList<>();

            while (resultSet.next())
            {
                // The index restarts for every row, so the reads below must follow the column
                // order of the SELECT.
                i = 1;

                Long listConfigurationAssetId = new Long(resultSet.getLong(i++));
                String assetId = resultSet.getString(i++);
                int position = resultSet.getInt(i++);

                // The list id comes from the argument rather than from a column, which is why the
                // query does not select it.
                listConfigurationAssetTOs.add(
                    new ListConfigurationAssetTO(
                        listConfigurationAssetId,
                        listConfigurationId,
                        assetId,
                        position
                    )
                );
            }

            return listConfigurationAssetTOs;
        }
        catch (SQLException e)
        {
            throw new InternalErrorException(e);
        }
        finally
        {
            // Clean up JDBC resource.
            GeneralOperations.closeResultSet(resultSet);
            // The result set is closed before the statement that produced it.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Rewrites listConfigurationId, assetId and position of the row whose id matches the TO, so
     * the TO must carry the full new state, not just the changed fields.
     */
    @Override
    public void update(
        Connection connection,
        ListConfigurationAssetTO listConfigurationAssetTO
    ) throws InstanceNotFoundException, InternalErrorException
    {
        PreparedStatement preparedStatement = null;

        try
        {
            // Create "preparedStatement".
            String queryString =
                "UPDATE ListConfigurationAsset"
                + " SET listConfigurationId = ?,"
                + " assetId = ?,"
                + " position = ?"
                + " WHERE listConfigurationAssetId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, listConfigurationAssetTO.getListConfigurationId());
            preparedStatement.setString(i++, listConfigurationAssetTO.getAssetId());
            preparedStatement.setInt(i++, listConfigurationAssetTO.getPosition());
            preparedStatement.setLong(i++, listConfigurationAssetTO.getListConfigurationAssetId());

            int updatedRows = preparedStatement.executeUpdate();
            // The row count decides the outcome: 0 rows means no such id and raises
            // InstanceNotFoundException, 2 or more raises an SQLException that the catch below
            // turns into InternalErrorException, and exactly 1 returns normally.
            if (updatedRows == 0)
            {
                throw new InstanceNotFoundException(
                    listConfigurationAssetTO.getListConfigurationAssetId(),
                    ListConfigurationAssetTO.class.getName()
                );
            }
            else if (updatedRows > 1)
            {
                throw new SQLException(
                    "Duplicate row for listConfigurationAssetId = '"
                    + listConfigurationAssetTO.getListConfigurationAssetId()
                    + "' in table 'ListConfigurationAsset'"
                );
            }
        }
        catch (SQLException e)
        {
            throw new InternalErrorException(e);
        }
        finally
        {
            // Clean up JDBC resource.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Only a missing row is reported; the number of rows removed is not otherwise checked.
     */
    @Override
    public void remove(
        Connection connection,
        Long listConfigurationAssetId
    ) throws InstanceNotFoundException, InternalErrorException
    {
        PreparedStatement preparedStatement = null;

        try
        {
            // Create "preparedStatement".
            String queryString = "DELETE FROM ListConfigurationAsset WHERE listConfigurationAssetId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, listConfigurationAssetId);

            // Execute query.
            int removedRows = preparedStatement.executeUpdate();
            if (removedRows == 0)
            {
                throw new InstanceNotFoundException(
                    listConfigurationAssetId,
                    ListConfigurationAssetTO.class.getName()
                );
            }
        }
        catch (SQLException e)
        {
            throw new InternalErrorException(e);
        }
        finally
        {
            // Clean up JDBC resource.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Deletes every entry of the given list in one statement; removing zero rows is not an error,
     * so it can run for a list with no entries.
     */
    @Override
    public void removeByListConfigurationId(
        Connection connection,
        Long listConfigurationId
    ) throws InternalErrorException
    {
        PreparedStatement preparedStatement = null;

        try
        {
            // Create "preparedStatement".
            String queryString =
                "DELETE FROM ListConfigurationAsset"
                + " WHERE listConfigurationId = ?";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, listConfigurationId);

            // Execute query.
            preparedStatement.executeUpdate();
        }
        catch (SQLException e)
        {
            throw new InternalErrorException(e);
        }
        finally
        {
            // Clean up JDBC resource.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
