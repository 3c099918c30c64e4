/*
 * Inserts a catalog tree node row and its properties through a caller-supplied JDBC connection,
 * reading the database-generated key back from the insert. create binds the node fields and fills
 * in a missing position by asking lastPosition for the highest sibling position. After the insert
 * it hands the new id and the input properties to the property DAO on the same connection. Because
 * the caller owns the connection, both inserts share whatever transaction the caller has open.
 */
package com.cynoro.tahiti.catalog.catalogtreenode.dao;

import com.cynoro.tahiti.catalog.catalogtreenode.to.CatalogTreeNodeTO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.dao.SQLCatalogTreeNodePropertyDAO;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.dao.SQLCatalogTreeNodePropertyDAOFactory;
import com.cynoro.tahiti.catalog.catalogtreenodeproperty.to.CatalogTreeNodePropertyTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

public class JDBC3CCSQLCatalogTreeNodeDAO extends AbstractSQLCatalogTreeNodeDAO {

	@Override
	public CatalogTreeNodeTO create(Connection connection, CatalogTreeNodeTO catalogTreeNodeTO) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		
		SQLCatalogTreeNodePropertyDAO sqlCatalogTreeNodePropertyDAO =
			SQLCatalogTreeNodePropertyDAOFactory.getDAO();

		try {
			/* Create "queryString". */
			String queryString = "INSERT INTO CatalogTreeNode " +
				"       (catalogTreeName, parentCatalogTreeNodeId, " +
			    "         catalogTreeNodeNameId, position) VALUES (?, ?, ?, ?)";

			// RETURN_GENERATED_KEYS lets getGeneratedKeys below supply the id the database
			// assigned to the new row.
			preparedStatement = connection.prepareStatement(queryString,
					Statement.RETURN_GENERATED_KEYS);

			/* Fill "preparedStatement". */
			int i = 1;
			preparedStatement.setString(i++, catalogTreeNodeTO.getCatalogTreeName());
			// A null parent marks a root node, stored as SQL NULL so that lastPosition can find
			// root siblings with IS NULL.
			if (catalogTreeNodeTO.getParentCatalogTreeNodeId() != null) {
				preparedStatement.setLong(i++, catalogTreeNodeTO.getParentCatalogTreeNodeId());
			} else {
				preparedStatement.setNull(i++, java.sql.Types.BIGINT);
			}
			preparedStatement.setString(i++, catalogTreeNodeTO.getCatalogTreeNodeNameId());

			/* Without a given position the node is appended after its last sibling. */
			int newPosition = catalogTreeNodeTO.getPosition() != CatalogTreeNodeTO.INVALID_POSITION
					? catalogTreeNodeTO.getPosition()
					: lastPosition(connection, catalogTreeNodeTO.getParentCatalogTreeNodeId()) + 1;
			preparedStatement.setInt(i++, newPosition);

			/* Execute query. */
			int insertedRows = preparedStatement.executeUpdate();

			// Both row-count failures are SQLExceptions, so the catch below reports them to the
			// caller as InternalErrorException.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'CatalogTreeNode'");
			} else if (insertedRows > 1) {
				throw new SQLException("Duplicate row in table 'CatalogTreeNode'");
			} else {
				resultSet = preparedStatement.getGeneratedKeys();
				if (resultSet.next()) {
					i = 1;
					Long catalogTreeNodeId = new Long(resultSet.getLong(i++));					
					// Properties are written only after the node id is known, since they are
					// handed to the property DAO together with that id.
					Map<String, CatalogTreeNodePropertyTO> properties = 
						sqlCatalogTreeNodePropertyDAO.create(connection, catalogTreeNodeId,
								catalogTreeNodeTO.getProperties());
					
					// The input object is left unchanged; the result carries the generated id, the
					// resolved position and the property map returned by the property DAO.
					return new CatalogTreeNodeTO(
							catalogTreeNodeTO.getCatalogTreeName(),
							catalogTreeNodeId,
							catalogTreeNodeTO.getParentCatalogTreeNodeId(), 
							catalogTreeNodeTO.getCatalogTreeNodeNameId(),
							newPosition,
							properties);
				} else {
					throw new InternalErrorException(new SQLException(
					"JDBC driver did not return generated key."));
				}
			}
			
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeResultSet(resultSet);
			GeneralOperations.closeStatement(preparedStatement);
		}

	}

	/**
	 * Returns the highest position among the children of the given parent, or among root nodes
	 * when the parent is null. MAX over no rows yields SQL NULL, which getInt reads as 0, so the
	 * first child gets position 1 in create; with siblings at 1, 2 and 5 the next one gets 6.
	 */
	private int lastPosition(Connection connection, Long parentCatalogTreeNodeId) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			/* Create "queryString". */
			String queryString = "SELECT MAX(position) FROM CatalogTreeNode WHERE ";

			// An SQL comparison with = never matches NULL, hence the separate IS NULL query for
			// roots.
			if (parentCatalogTreeNodeId != null) {
				queryString = queryString + "parentCatalogTreeNodeId = ?";
				preparedStatement = connection.prepareStatement(queryString);

				/* Fill "preparedStatement". */
				int i = 1;
				preparedStatement.setLong(i++, parentCatalogTreeNodeId);
			} else {
				queryString = queryString + "parentCatalogTreeNodeId IS NULL";
				preparedStatement = connection.prepareStatement(queryString);
			}

			/* Execute query. */
			resultSet = preparedStatement.executeQuery();

			if (!resultSet.next()) {
				return 1;
			}

			int i = 1;
			int lastPosition = resultSet.getInt(i++);
			return lastPosition;

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}

}
