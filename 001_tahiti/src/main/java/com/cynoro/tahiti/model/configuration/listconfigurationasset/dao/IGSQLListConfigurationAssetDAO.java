/*
 * Adds one ListConfigurationAsset row, taking its key from the shared identifier generator on the
 * same connection before the INSERT runs. The generated key, list id, asset id and position are
 * written in that column order. The method returns a new TO that carries the generated key and
 * leaves the argument untouched. An insert count other than 1 is raised as an SQLException and
 * leaves as InternalErrorException.
 */
package com.cynoro.tahiti.model.configuration.listconfigurationasset.dao;

import com.cynoro.tahiti.model.configuration.listconfigurationasset.to.ListConfigurationAssetTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLListConfigurationAssetDAO extends AbstractSQLListConfigurationAssetDAO
{
    @Override
    public ListConfigurationAssetTO create(
        Connection connection,
        ListConfigurationAssetTO listConfigurationAssetTO
    ) throws InternalErrorException
    {
        PreparedStatement preparedStatement = null;

        try
        {
            // Create "preparedStatement".
            EntityIdentifierGenerator entityIdentifierGenerator =
                EntityIdentifierGeneratorFactory.getGenerator();
            // The generator supplies the next key for the ListConfigurationAsset table, so any id
            // already in the TO is ignored.
            Long listConfigurationAssetId =
                entityIdentifierGenerator.nextIdentifier(connection, "ListConfigurationAsset");
            String queryString =
                "INSERT INTO ListConfigurationAsset (listConfigurationAssetId, listConfigurationId, assetId, position)"
                + " VALUES (?, ?, ?, ?)";

            preparedStatement = connection.prepareStatement(queryString);

            int i = 1;
            preparedStatement.setLong(i++, listConfigurationAssetId);
            preparedStatement.setLong(i++, listConfigurationAssetTO.getListConfigurationId());
            preparedStatement.setString(i++, listConfigurationAssetTO.getAssetId());
            // The int position is widened to long for binding.
            preparedStatement.setLong(i++, listConfigurationAssetTO.getPosition());

            // Execute query.
            int insertedRows = preparedStatement.executeUpdate();
            // Anything other than exactly one inserted row is treated as a failure.
            if (insertedRows == 0)
            {
                throw new SQLException("Can not add row to table 'ListConfigurationAsset'");
            }
            else if (insertedRows > 1)
            {
                throw new SQLException("Duplicate row in table 'ListConfigurationAsset'");
            }

            // Fields other than the key are copied from the argument, so the result differs from
            // it only in listConfigurationAssetId.
            return new ListConfigurationAssetTO(
                listConfigurationAssetId,
                listConfigurationAssetTO.getListConfigurationId(),
                listConfigurationAssetTO.getAssetId(),
                listConfigurationAssetTO.getPosition()
            );
        }
        catch (SQLException exception)
        {
            throw new InternalErrorException(exception);
        }
        finally
        {
            // Clean up JDBC resource.
            GeneralOperations.closeStatement(preparedStatement);
        }
    }
}
