/*
 * Inserts one ChannelData row and then its child category and play-info records, all through the
 * caller's connection. It first checks that no row with the same vodkatvChannelId exists. Next it
 * gets a new identifier from the entity identifier generator and binds every field of the transfer
 * object to the INSERT in column order. After the row is written, each ChannelCategoryTO and
 * ChannelDataPlayInfoTO is handed to its own DAO on the same connection. It returns a new
 * ChannelDataTO that carries the generated id. This method neither commits nor rolls back, so if a
 * child insert fails, whoever owns the connection must undo the rows already written.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.util.exceptions.DuplicateChannelAudioLanguageInstanceException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.EntityIdentifierGenerator;
import com.cynoro.util.sql.EntityIdentifierGeneratorFactory;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

/**
 * Extends {@link AbstractSQLChannelDataDAO} to create and manage
 * {@link ChannelDataTO}. Identifiers are obtained from an
 * {@link EntityIdentifierGenerator} before inserting.
 */
public class IGSQLChannelDataDAO extends AbstractSQLChannelDataDAO {
	/**
	 * Returns a copy of the input with the generated id filled in. The child collections are
	 * passed through as the same references, not rebuilt.
	 */
	@Override
	public ChannelDataTO create(Connection connection, ChannelDataTO channelDataTO) throws InternalErrorException,
			DuplicateInstanceException, DuplicateChannelAudioLanguageInstanceException {
		// The duplicate check runs before an identifier is drawn, so a rejected create does not
		// use up an id. It is thrown outside the try, so it is not wrapped as an internal error.
		if (this.exists(connection, channelDataTO.getVodkatvChannelId()))
			throw new DuplicateInstanceException(channelDataTO.getVodkatvChannelId(),
					ChannelDataTO.class.getName(), "vodkatvChannelId");

		// Declared outside the try so that the finally block can close it.
		PreparedStatement preparedStatement = null;

		try {
			/* Generate ID. */
			EntityIdentifierGenerator entityIdentifierGenerator = EntityIdentifierGeneratorFactory
					.getGenerator();
			// The identifier is generated on the same connection and used twice: as the first
			// bound column and as the id of the returned object.
			Long id = entityIdentifierGenerator
					.nextIdentifier(connection, "ChannelData");
			/* Create the entity. */
			String queryString = "INSERT INTO ChannelData (id, vodkatvChannelId, channelId, channelType, channelName, channelDescription, logoUrl, languageCode, countryCode, parentalRatingId, active,"
					+ " textChannelId, npvrPauseSupported, npvrStartOverSupported, npvrPreRollAssetId, npvrFragmentSize, npvrRecTime, pauseLiveTVTGapTimeStart, pauseLiveTVTGapTimeEnd, startOverGapTimeStart, startOverGapTimeEnd"
					+ ", npvrStartOverDefaultTimeStart, npvrStartOverDefaultTimeEnd, pvrSupported, localPVRSupported, accessType, casChannelId, availableEPGDays, hbbtvUrl)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			preparedStatement = connection.prepareStatement(queryString);
			// The INSERT has 29 placeholders, and every statement below advances i exactly once,
			// in either branch. To add a column, put the name, a ? and a setter at the same
			// position. For example, parentalRatingId is parameter 10 and hbbtvUrl is 29.
			int i = 1;
			preparedStatement.setLong(i++, id);
			preparedStatement.setString(i++, channelDataTO.getVodkatvChannelId());
			preparedStatement.setString(i++, channelDataTO.getChannelId());
			preparedStatement.setString(i++, channelDataTO.getChannelType());
			preparedStatement.setString(i++, channelDataTO.getChannelName());
			preparedStatement.setString(i++, channelDataTO.getChannelDescription());
			preparedStatement.setString(i++, channelDataTO.getLogoUrl());
			preparedStatement.setString(i++, channelDataTO.getLanguageCode());
			preparedStatement.setString(i++, channelDataTO.getCountryCode());
			// Boxed values are tested for null because unboxing a null into setLong or setInt
			// would throw. The null branch writes SQL NULL with the matching column type instead.
			if (channelDataTO.getParentalRatingId() != null)
				preparedStatement.setLong(i++, channelDataTO.getParentalRatingId());
			else
				preparedStatement.setNull(i++, Types.BIGINT);
			preparedStatement.setBoolean(i++, channelDataTO.isActive());
			preparedStatement.setString(i++, channelDataTO.getTextChannelId());
			// These enum-like settings are stored by their getName() string, and an absent value
			// becomes a VARCHAR NULL.
			if (channelDataTO.getNetPVRPauseSupported() != null)
				preparedStatement.setString(i++, channelDataTO.getNetPVRPauseSupported().getName());
			else
				preparedStatement.setNull(i++, Types.VARCHAR);
			if (channelDataTO.getNetPVRStartOverSupported() != null)
				preparedStatement.setString(i++, channelDataTO.getNetPVRStartOverSupported().getName());
			else
				preparedStatement.setNull(i++, Types.VARCHAR);
			preparedStatement.setString(i++, channelDataTO.getNetPVRPreRollAssetId());
			if (channelDataTO.getNetPVRFragmentSize() != null)
				preparedStatement.setInt(i++, channelDataTO.getNetPVRFragmentSize());
			else
				preparedStatement.setNull(i++, Types.INTEGER);
			if (channelDataTO.getNetPVRRecordTime() != null)
				preparedStatement.setInt(i++, channelDataTO.getNetPVRRecordTime());
			else
				preparedStatement.setNull(i++, Types.INTEGER);
			if (channelDataTO.getPauseLiveTVTGapTimeStart() != null)
				preparedStatement.setInt(i++, channelDataTO.getPauseLiveTVTGapTimeStart());
			else
				preparedStatement.setNull(i++, Types.INTEGER);
			if (channelDataTO.getPauseLiveTVTGapTimeEnd() != null)
				preparedStatement.setInt(i++, channelDataTO.getPauseLiveTVTGapTimeEnd());
			else
				preparedStatement.setNull(i++, Types.INTEGER);
			if (channelDataTO.getStartOverGapTimeStart() != null)
				preparedStatement.setInt(i++, channelDataTO.getStartOverGapTimeStart());
			else
				preparedStatement.setNull(i++, Types.INTEGER);
			if (channelDataTO.getStartOverGapTimeEnd() != null)
				preparedStatement.setInt(i++, channelDataTO.getStartOverGapTimeEnd());
			else
				preparedStatement.setNull(i++, Types.INTEGER);
			if (channelDataTO.getStartOverDefaultTimeStart() != null)
				preparedStatement.setInt(i++, channelDataTO.getStartOverDefaultTimeStart());
			else
				preparedStatement.setNull(i++, Types.INTEGER);
			if (channelDataTO.getStartOverDefaultTimeEnd() != null)
				preparedStatement.setInt(i++, channelDataTO.getStartOverDefaultTimeEnd());
			else
				preparedStatement.setNull(i++, Types.INTEGER);
			preparedStatement.setBoolean(i++, channelDataTO.isPvrSupported());
			// localPVRSupported is nullable, unlike pvrSupported above, which is always written as
			// a primitive boolean.
			if (channelDataTO.getLocalPVRSupported() != null)
				preparedStatement.setBoolean(i++, channelDataTO.getLocalPVRSupported());
			else
				preparedStatement.setNull(i++, Types.BOOLEAN);
			if (channelDataTO.getAccessType() != null)
				preparedStatement.setString(i++, channelDataTO.getAccessType().getName());
			else
				preparedStatement.setNull(i++, Types.VARCHAR);
			preparedStatement.setString(i++, channelDataTO.getCasChannelId());
			if (channelDataTO.getAvailableEPGHours() != null)
				preparedStatement.setInt(i++, channelDataTO.getAvailableEPGHours());
			else
				preparedStatement.setNull(i++, Types.INTEGER);
			if (channelDataTO.getHbbtvUrl() != null)
				preparedStatement.setString(i++, channelDataTO.getHbbtvUrl());
			else
				preparedStatement.setNull(i++, Types.VARCHAR);

			// executeUpdate reports how many rows were affected. Anything other than exactly one
			// is turned into an SQLException, which the catch below wraps.
			int insertedRows = preparedStatement.executeUpdate();
			if (insertedRows == 0)
				throw new SQLException("Can not add row to table 'ChannelData'");
			else if (insertedRows > 1)
				throw new SQLException("Duplicate row for vodkatvChannelId = '" + channelDataTO.getChannelId()
						+ "' in table 'ChannelData'");

			// Categories are written only after the parent row exists. A null collection skips
			// this step, and an empty one does nothing.
			Collection<ChannelCategoryTO> channelCategoryTOs = channelDataTO.getChannelCategoryTOs();
			if (channelCategoryTOs != null) {
				SQLChannelCategoryDAO sqlChannelCategoryDAO = SQLChannelCategoryDAOFactory.getDAO();
				for (ChannelCategoryTO channelCategoryTO : channelCategoryTOs) {
					sqlChannelCategoryDAO.create(connection, channelCategoryTO);
				}
			}
			
			// Play-info records follow the categories. A duplicate-language exception from this
			// DAO propagates to the caller unchanged, and any insert already done stays in place.
			Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = channelDataTO.getChannelDataPlayInfoTOs();
			if (channelDataPlayInfoTOs != null) {
				SQLChannelDataPlayInfoDAO sqlChannelDataPlayInfoDAO = SQLChannelDataPlayInfoDAOFactory.getDAO();
				for (ChannelDataPlayInfoTO channelDataPlayInfoTO : channelDataPlayInfoTOs) {
					try {
						sqlChannelDataPlayInfoDAO.create(connection, channelDataPlayInfoTO);
					} catch (DuplicateChannelAudioLanguageInstanceException capdlie) {
						throw capdlie;
					}
				}
			}
				
			

			return new ChannelDataTO(id, channelDataTO.getVodkatvChannelId(), channelDataTO.getChannelId(), channelDataTO.getChannelType(),
					channelDataTO.getChannelName(), channelDataTO.getChannelDescription(), channelDataTO.getLogoUrl(), 
					channelDataTO.getLanguageCode(), channelDataTO.getCountryCode(), channelDataTO.getParentalRatingId(), channelDataTO.isActive(),
					channelDataTO.getTextChannelId(), channelDataTO.getNetPVRPauseSupported(), channelDataTO.getCasChannelId(), channelDataTO.getPauseLiveTVTGapTimeStart(), channelDataTO.getPauseLiveTVTGapTimeEnd(),
					channelDataTO.getNetPVRStartOverSupported(),channelDataTO.getStartOverGapTimeStart(),channelDataTO.getStartOverGapTimeEnd(),
					channelDataTO.getNetPVRPreRollAssetId(), channelDataTO.getNetPVRFragmentSize(), channelDataTO.getNetPVRRecordTime(), channelDataTO.getStartOverDefaultTimeStart(), 
					channelDataTO.getStartOverDefaultTimeEnd(), channelDataTO.isPvrSupported(), channelDataTO.getLocalPVRSupported(), channelDataTO.getAccessType(), channelDataTO.getChannelCategoryTOs(),
					channelDataTO.getAvailableEPGHours(), channelDataTO.getHbbtvUrl(), channelDataTO.getChannelDataPlayInfoTOs());
		} catch (SQLException e) {
			// Every SQLException raised in the try, from preparing, binding, executing or the
			// row-count check, reaches the caller as an InternalErrorException.
			throw new InternalErrorException(e);
		} finally {
			// Runs on success and on every exception raised inside the try, so the statement is
			// released on each of those paths.
			GeneralOperations.closeStatement(preparedStatement);
		}
	}
}
