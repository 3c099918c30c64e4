/*
 * Supplies the insert that the abstract base leaves out. create draws a new key for the
 * ChannelVisibility table from the shared EntityIdentifierGenerator, inserts the row under that
 * key and returns a fresh TO carrying it. The key is drawn before the INSERT, so it is used up
 * even if the insert then fails.
 */
package com.cynoro.tahiti.model.provisioning.channelvisibility.dao;

import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class IGSQLChannelVisibilityDAO extends
		AbstractSQLSTBChannelVisibilityDAO {
	@Override
	public ChannelVisibilityTO create(Connection connection,
			ChannelVisibilityTO channelVisibilityTO)
			throws InternalErrorException {
		PreparedStatement preparedStatement = null;

		try {
			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
					.getGenerator();

			Long id = entityIdentifierGenerator.nextIdentifier(connection,
					"ChannelVisibility");

			String queryString = "INSERT INTO ChannelVisibility (id, deviceId, accountId, vodkatvChannelId, visible) VALUES (?, ?, ?, ?, ?)";

			preparedStatement = connection.prepareStatement(queryString);

			int i = 1;
			preparedStatement.setLong(i++, id.longValue());
			// A null deviceId or accountId is stored as SQL NULL of type BIGINT. These are the
			// values the finder methods turn back into null through wasNull.
			if (channelVisibilityTO.getDeviceId() != null)
			{
				preparedStatement.setLong(i++, channelVisibilityTO.getDeviceId()
						.longValue());
			}
			else
			{
				preparedStatement.setNull(i++, java.sql.Types.BIGINT);
			}
			if (channelVisibilityTO.getAccountId() != null)
			{
				preparedStatement.setLong(i++, channelVisibilityTO.getAccountId()
						.longValue());
			}
			else
			{
				preparedStatement.setNull(i++, java.sql.Types.BIGINT);
			}
			preparedStatement.setString(i++,
					channelVisibilityTO.getVodkatvChannelId());
			preparedStatement.setBoolean(i++,
					channelVisibilityTO.getVisible());

			int insertedRows = preparedStatement.executeUpdate();

			// Any count other than exactly one is raised as SQLException, so the catch below wraps
			// it into InternalErrorException like any driver error.
			if (insertedRows == 0)
				throw new SQLException(
						"Can not add row to table 'ChannelVisibility'");

			if (insertedRows > 1)
				throw new SQLException(
						"Duplicate row in table 'ChannelVisibility'");

			// The input TO's id is never read. The returned copy differs from the input only in
			// carrying the generated id.
			return new ChannelVisibilityTO(id, channelVisibilityTO
					.getVodkatvChannelId(), channelVisibilityTO.getDeviceId(),
					channelVisibilityTO.getAccountId(), channelVisibilityTO
							.getVisible());
		} catch (SQLException e) {
			throw new InternalErrorException(e);
		} finally {
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
