/*
 * Reads, updates and deletes rows of the CatalogTreeNodeAsset table over a JDBC connection the
 * caller supplies, mapping each row to a CatalogTreeNodeAssetTO. The create operation of the
 * interface is not implemented here, so a concrete subclass must supply it. Each method prepares
 * one statement, binds parameters with a running index that starts at 1, and closes the result set
 * and statement in finally. None of the methods closes or commits the connection. Any SQLException
 * is wrapped in InternalErrorException, and the single-id operations throw
 * InstanceNotFoundException when no row matches.
 */
package com.cynoro.tahiti.catalog.catalogtreenodeasset.dao;

import com.cynoro.tahiti.catalog.catalogtreenodeasset.to.CatalogTreeNodeAssetTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractSQLCatalogTreeNodeAssetDAO implements
    SQLCatalogTreeNodeAssetDAO {

  /**
   * Looks a row up by its key; the returned object reuses the id that was passed in rather than
   * reading it back from the table.
   */
  public CatalogTreeNodeAssetTO find(Connection connection,
      Long catalogTreeNodeAssetId) throws InstanceNotFoundException,
      InternalErrorException {

    // Declared outside the try so the finally block can reach them; they stay null if preparing or
    // executing fails first.
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try {

      // Create "preparedStatement".
      String queryString =
          "SELECT catalogTreeNodeId, assetId, position"
              + " FROM CatalogTreeNodeAsset WHERE catalogTreeNodeAssetId = ?";

      preparedStatement = connection.prepareStatement(queryString);

      // The running index keeps the bind order equal to the placeholder order. A null id fails at
      // longValue() with a NullPointerException, which is not wrapped because only SQLException is
      // caught.
      int i = 1;
      preparedStatement.setLong(i++, catalogTreeNodeAssetId.longValue());

      // Execute query.
      resultSet = preparedStatement.executeQuery();

      // Only the first row is read, so any further rows with the same id are ignored.
      if (!resultSet.next()) {
        throw new InstanceNotFoundException(catalogTreeNodeAssetId,
            CatalogTreeNodeAssetTO.class.getName());
      }

      // Get results.
      i = 1;
      // By JDBC rules getLong and getInt return 0 for SQL NULL, so a null catalogTreeNodeId or
      // position arrives as 0 rather than null.
      Long catalogTreeNodeId = new Long(resultSet.getLong(i++));
      String assetId = resultSet.getString(i++);
      int position = resultSet.getInt(i++);

      // Return catalogTreeNodeAsset.
      return new CatalogTreeNodeAssetTO(catalogTreeNodeAssetId, catalogTreeNodeId,
          assetId, position);

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {

      GeneralOperations.closeResultSet(resultSet);
      GeneralOperations.closeStatement(preparedStatement);
    }
  }

  /**
   * Returns every asset of one node, in ascending position order, or an empty list when the node
   * has none. The node id passed in is copied into each result.
   */
  public Collection<CatalogTreeNodeAssetTO> findByCatalogTreeNodeId(Connection connection,
      Long catalogTreeNodeId) throws InternalErrorException {

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try {

      String queryString =
          "SELECT catalogTreeNodeAssetId, assetId, position" +
          " FROM CatalogTreeNodeAsset WHERE catalogTreeNodeId = ?" +
          " ORDER BY position";

      preparedStatement = connection.prepareStatement(queryString);

      int i = 1;
      preparedStatement.setLong(i++, catalogTreeNodeId.longValue());

      resultSet = preparedStatement.executeQuery();

      Collection<CatalogTreeNodeAssetTO> catalogTreeNodeAssests =
          new ArrayList<CatalogTreeNodeAssetTO>();
      while (resultSet.next()) {

        // The column index is reset for each row so that the three getters read columns 1, 2 and 3
        // again.
        i = 1;
        Long catalogTreeNodeAssetId = new Long(resultSet.getLong(i++));
        String assetId = resultSet.getString(i++);
        int position = resultSet.getInt(i++);

        catalogTreeNodeAssests.add(new CatalogTreeNodeAssetTO(
            catalogTreeNodeAssetId, catalogTreeNodeId, assetId, position));
      }

      return catalogTreeNodeAssests;

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeResultSet(resultSet);
      GeneralOperations.closeStatement(preparedStatement);
    }
  }

  /**
   * Overwrites all three columns, including catalogTreeNodeId, so the same call can also move an
   * asset to another node.
   */
  public void update(Connection connection,
      CatalogTreeNodeAssetTO catalogTreeNodeAssetTO)
      throws InstanceNotFoundException, InternalErrorException {

    PreparedStatement preparedStatement = null;
    try {

      // Create "preparedStatement".
      String queryString =
          "UPDATE CatalogTreeNodeAsset"
              + " SET catalogTreeNodeId = ?, assetId = ?, position = ?"
              + " WHERE catalogTreeNodeAssetId = ?";

      preparedStatement = connection.prepareStatement(queryString);

      int i = 1;
      preparedStatement.setLong(i++,
          catalogTreeNodeAssetTO.getCatalogTreeNodeId().longValue());
      preparedStatement.setString(i++,
          catalogTreeNodeAssetTO.getAssetId());
      preparedStatement.setInt(i++,
          catalogTreeNodeAssetTO.getPosition());
      preparedStatement.setLong(i++,
          catalogTreeNodeAssetTO.getCatalogTreeNodeAssetId().longValue());

      // Execute query.
      int updatedRows = preparedStatement.executeUpdate();
      // Zero rows means the id does not exist. More than one row raises an SQLException inside the
      // try, which the catch below turns into InternalErrorException; the rows have already been
      // changed by then.
      if (updatedRows == 0) {
        throw new InstanceNotFoundException(catalogTreeNodeAssetTO
            .getCatalogTreeNodeAssetId(), CatalogTreeNodeAssetTO.class
            .getName());
      } else {
        if (updatedRows > 1) {
          throw new SQLException("Duplicate row for catalogTreeNodeAssetId = '"
              + catalogTreeNodeAssetTO.getCatalogTreeNodeAssetId()
              + "' in table 'CatalogTreeNodeAsset'");
        }
      }

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {

      GeneralOperations.closeStatement(preparedStatement);
    }
  }

  /**
   * Deletes one row by key; any positive count is accepted, and only zero is reported as
   * InstanceNotFoundException.
   */
  public void remove(Connection connection, Long catalogTreeNodeAssetId)
      throws InstanceNotFoundException, InternalErrorException {

    PreparedStatement preparedStatement = null;
    try {

      String queryString =
          "DELETE FROM CatalogTreeNodeAsset WHERE catalogTreeNodeAssetId = ?";

      preparedStatement = connection.prepareStatement(queryString);

      int i = 1;
      preparedStatement.setLong(i++, catalogTreeNodeAssetId.longValue());

      int removedRows = preparedStatement.executeUpdate();
      if (removedRows == 0) {
        throw new InstanceNotFoundException(catalogTreeNodeAssetId,
            CatalogTreeNodeAssetTO.class.getName());
      }

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeStatement(preparedStatement);
    }
  }

  /**
   * Deletes all assets of a node; the row count is ignored, so a node with no assets is not an
   * error.
   */
  public void removeByCatalogTreeNodeId(Connection connection,
      Long catalogTreeNodeId) throws InternalErrorException {

    PreparedStatement preparedStatement = null;
    try {

      String queryString =
        "DELETE FROM CatalogTreeNodeAsset WHERE catalogTreeNodeId = ?";

      preparedStatement = connection.prepareStatement(queryString);

      int i = 1;
      preparedStatement.setLong(i++, catalogTreeNodeId.longValue());

      preparedStatement.executeUpdate();

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeStatement(preparedStatement);
    }
  }

}
