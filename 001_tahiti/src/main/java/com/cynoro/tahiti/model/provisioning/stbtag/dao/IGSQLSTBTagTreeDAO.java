package com.cynoro.tahiti.model.provisioning.stbtag.dao;

import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Only create is defined here; the other tree operations come from AbstractSQLSTBTagTreeDAO. New
 * ids are drawn from the identifier generator under the key "STBTagTree".
 */
public class IGSQLSTBTagTreeDAO extends AbstractSQLSTBTagTreeDAO {
	/**
	 * Create a tag tree
	 * @param connection Database connection
	 * @param treeTO Instance information
	 * @return Created instance
	 * @throws DuplicateInstanceException If there is already an instance with the same name
	 * @throws InternalErrorException Internal error
	 */
	@Override
	public STBTagTreeTO create(final Connection connection, final STBTagTreeTO treeTO) throws DuplicateInstanceException, InternalErrorException {
		// Variables.
		PreparedStatement preparedStatement = null;
		try {
			// Get generator.
			final EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory.getGenerator();

			// Auto identifier
			final Long id = entityIdentifierGenerator.nextIdentifier(connection, "STBTagTree");

			// Check duplicated name
			if (exists(connection, treeTO.getName()))
				throw new DuplicateInstanceException(treeTO.getName(), STBTagTreeTO.class.getName());

			// Create "preparedStatement"
			final String queryString = "INSERT INTO STBTagTree" +
					" (id, name)" +
					" VALUES (?, ?)";

			preparedStatement = connection.prepareStatement(queryString);
			// JDBC parameter indexes start at 1 and follow the column order of the query.
			int i = 1;
			preparedStatement.setLong(i++, id);
			preparedStatement.setString(i++, treeTO.getName());

			// Execute query
			final int insertedRows = preparedStatement.executeUpdate();
			// Exactly one row must be inserted; any other count becomes an InternalErrorException
			// through the catch below.
			if (insertedRows == 0)
				throw new SQLException("Can not add row to table 'STBTagTree'");
			else if (insertedRows > 1)
				throw new SQLException("Duplicate row in table 'STBTagTree'");

			// Return new primary key
			return new STBTagTreeTO(id, treeTO.getName());
		} catch (final SQLException e) {
			// Only SQL failures are wrapped, so DuplicateInstanceException reaches the caller
			// unchanged.
			throw new InternalErrorException(e);
		} finally {
			// Runs on every path; the statement is still null if the failure came before it was
			// prepared.
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
