/*
 * Inserts new channel lists, taking the id from the shared identifier generator under the key
 * "ChannelList", and inherits every other operation from the abstract DAO. The result is a new
 * object carrying the generated id.
 */
package com.cynoro.tahiti.model.configuration.channellist.dao;

import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLChannelListDAO extends AbstractSQLChannelListDAO {

	public IGSQLChannelListDAO() {

	}

	public ChannelListTO create(Connection connection,
			ChannelListTO channelListTO) throws DuplicateInstanceException,
			InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			// Generate the new identifier.
			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
					.getGenerator();

			// The identifier is drawn before the duplicate check, so a create rejected as a
			// duplicate has still called the generator.
			Long id = entityIdentifierGenerator.nextIdentifier(connection,
					"ChannelList");

			// Check duplicate instance.
			if (this.existsByNameAndType(connection, channelListTO.getName(),
					channelListTO.getType())) {
				throw new DuplicateInstanceException(channelListTO.getName(),
						ChannelListTO.class.getName());
			}

			/* Insert ChannelList. */
			String queryString = "INSERT INTO ChannelList"
					+ " (id, name, typeList) VALUES"
					+ " (?, ?, ?)";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			// The parameters follow the column order id, name, typeList.
			preparedStatement.setLong(i++, id.longValue());
			preparedStatement.setString(i++, channelListTO.getName());
			preparedStatement.setInt(i++,
					this.getSqlFromItemType(channelListTO.getType()));

			// Exactly one inserted row is expected. Zero or more than one is reported as an
			// SQLException and wrapped as InternalErrorException.
			int insertedRows = preparedStatement.executeUpdate();
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table '"
						+ "ChannelList" + "'");
			}
			if (insertedRows > 1) {
				throw new SQLException("Duplicate row in table '"
						+ "ChannelList" + "'");
			}

			// Return created item.
			return new ChannelListTO(id, channelListTO.getName(),
					channelListTO.getType());

		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
