/*
 * Supplies the create step for the base class by taking a new key from EntityIdentifierGenerator,
 * which is obtained from its factory and asked for the next identifier of the
 * "CatalogTreeNodeAsset" table on the caller's connection. The key is then inserted together with
 * the node id, asset id and position of the given object. The find, update and remove operations
 * are inherited unchanged.
 */
package com.cynoro.tahiti.catalog.catalogtreenodeasset.dao;

import com.cynoro.tahiti.catalog.catalogtreenodeasset.to.CatalogTreeNodeAssetTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLCatalogTreeNodeAssetDAO extends
    AbstractSQLCatalogTreeNodeAssetDAO {

  /**
   * Any id already set in the argument is ignored, and the argument is not changed; a new object
   * carrying the generated id is returned. The key is drawn before the INSERT, so if the insert
   * fails that identifier is not written.
   */
  public CatalogTreeNodeAssetTO create(Connection connection,
      CatalogTreeNodeAssetTO catalogTreeNodeAssetTO)
      throws InternalErrorException {

    PreparedStatement preparedStatement = null;
    try {

      // Get the entity identifier generator.
      EntityIdentifierGenerator entityIdentifierGenerator =
          EntityIdentifierGeneratorFactory.getGenerator();

      // Get the next identifier.
      Long catalogTreeNodeAssetId = entityIdentifierGenerator.nextIdentifier(
          connection, "CatalogTreeNodeAsset");

      // Create "preparedStatement".
      String queryString =
          "INSERT INTO CatalogTreeNodeAsset"
              + " (catalogTreeNodeAssetId, catalogTreeNodeId, assetId, position)"
              + " VALUES (?, ?, ?, ?)";

      preparedStatement = connection.prepareStatement(queryString);

      int i = 1;
      preparedStatement.setLong(i++, catalogTreeNodeAssetId.longValue());
      preparedStatement.setLong(i++,
          catalogTreeNodeAssetTO.getCatalogTreeNodeId().longValue());
      preparedStatement.setString(i++,
          catalogTreeNodeAssetTO.getAssetId());
      preparedStatement.setLong(i++,
          catalogTreeNodeAssetTO.getPosition());

      // Execute query.
      int insertedRows = preparedStatement.executeUpdate();

      // Both zero and multiple inserted rows raise an SQLException that the catch below rewraps,
      // so callers only ever see InternalErrorException from this method.
      if (insertedRows == 0) {
        throw new SQLException(
            "Can not add row to table 'CatalogTreeNodeAsset'");
      } else if (insertedRows > 1) {
        throw new SQLException(
            "Duplicate row in table 'CatalogTreeNodeAsset'");
      }

      return new CatalogTreeNodeAssetTO(catalogTreeNodeAssetId,
          catalogTreeNodeAssetTO.getCatalogTreeNodeId(),
          catalogTreeNodeAssetTO.getAssetId(),
          catalogTreeNodeAssetTO.getPosition());

    } catch (SQLException e) {
      throw new InternalErrorException(e);
    } finally {
      GeneralOperations.closeStatement(preparedStatement);
    }
  }
}
