/*
 * Completes the PlayListMappingScreen DAO with an insert whose primary key comes from the shared
 * EntityIdentifierGenerator. create asks the generator for the next id of the
 * PlayListMappingScreen table on the caller's connection, inserts that id with the TO's roomId and
 * active, and returns a new TO carrying the generated id; any id already in the given TO is
 * ignored.
 */
package com.cynoro.tahiti.model.provisioning.playlistmappingscreen.dao;

import com.cynoro.tahiti.model.provisioning.playlistmappingscreen.to.PlayListMappingScreenTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLPlayListMappingScreenDAO extends AbstractSQLPlayListMappingScreenDAO {

	public PlayListMappingScreenTO create(Connection connection,
			PlayListMappingScreenTO playListMappingScreenTO)
			throws InternalErrorException {

		PreparedStatement preparedStatement = null;

		try {

			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
					.getGenerator();
			Long playListMappingScreenId = entityIdentifierGenerator
					.nextIdentifier(connection, "PlayListMappingScreen");
			// Create "queryString".
			String queryString = "INSERT INTO PlayListMappingScreen"
					+ " (playListMappingScreenId, roomId, active)"
					+ " VALUES (?, ?, ?)";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, playListMappingScreenId.longValue());
			preparedStatement.setString(i++, playListMappingScreenTO.getRoomId());
			preparedStatement.setString(i++, playListMappingScreenTO.getActive());
			// Execute query.
			int insertedRows = preparedStatement.executeUpdate();
			// Exactly one inserted row is accepted; zero or several become SQLExceptions so the
			// catch below wraps them in InternalErrorException like driver errors.
			if (insertedRows == 0) {
				throw new SQLException("Can not add row to table 'PlayListMappingScreen'");
			} else {
				if (insertedRows > 1) {
					throw new SQLException("Duplicate row in table 'PlayListMappingScreen'");
				}
			}

			// The caller's TO is not changed, so callers must use the returned one to learn the
			// new id.
			return new PlayListMappingScreenTO(playListMappingScreenId,
					playListMappingScreenTO.getRoomId(), playListMappingScreenTO.getActive());
		} catch (SQLException e) {

			throw new InternalErrorException(e);

		} finally {

			GeneralOperations.closeStatement(preparedStatement);

		}

	}

}
