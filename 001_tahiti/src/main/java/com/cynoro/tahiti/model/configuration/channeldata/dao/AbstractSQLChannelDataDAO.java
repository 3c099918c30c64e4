/*
 * Maps the ChannelData table to ChannelDataTO objects over a JDBC Connection supplied by the
 * caller. It looks rows up by numeric id, by vodkatvChannelId, over the whole table and by channel
 * name substring, and it also updates and deletes them. Each read binds its parameters, walks the
 * result columns with a running index and turns SQL NULLs back into null wrappers before building
 * the TO. Category and play-info children live in other tables, reached through
 * SQLChannelCategoryDAOFactory and SQLChannelDataPlayInfoDAOFactory on the same connection:
 * single-row reads fetch them per channel, while list reads fetch them in one batch and attach
 * them in fillChannelDataDataTOs. Writes change the parent rows first and then remove or rewrite
 * children, and every SQLException surfaces as InternalErrorException. The class holds no fields
 * and never commits or closes the connection, so transaction handling and connection lifetime stay
 * with the caller.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.tahiti.model.util.exceptions.DuplicateChannelAudioLanguageInstanceException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.GeneralOperations;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Declares no abstract methods of its own, so every body below is shared by any subclass;
 * findByQuery relies on the ILIKE operator, which PostgreSQL provides.
 */
public abstract class AbstractSQLChannelDataDAO implements SQLChannelDataDAO {

    /**
     * Looks only at whether a first row exists, so several rows with the same vodkatvChannelId
     * still give true and no matching row gives false; nothing else is read from the row.
     */
    @Override
    public boolean exists(Connection connection, String vodkatvChannelId) throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            String query = "SELECT vodkatvChannelId FROM ChannelData WHERE vodkatvChannelId = ? ";
            preparedStatement = connection.prepareStatement(query);
            int i = 1;
            preparedStatement.setString(i++, vodkatvChannelId);
            resultSet = preparedStatement.executeQuery();
            return resultSet.next();
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Result set and statement are closed whether the query succeeded or threw, and in
            // that order; the connection itself stays open for the caller.
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Loads one channel by its numeric key, then loads its categories and play infos through the
     * child DAOs, keyed by the vodkatvChannelId read from the row. The SELECT leaves out id
     * because the argument already holds it, so column 1 is vodkatvChannelId here, unlike in the
     * other queries. If several rows matched, only the first would be used.
     */
    @Override
    public ChannelDataTO findById(Connection connection, Long id) throws InternalErrorException,
	    InstanceNotFoundException {
	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;
	try {
	    // This column order is the contract for the reads below, since each get uses the running
	    // index i; adding or moving a column means moving its read to the same position, or every
	    // later field shifts by one. Here hbbtvUrl is column 28.
	    String query = "SELECT vodkatvChannelId, channelId, channelType, channelName, channelDescription, logoUrl, "
		    + "languageCode, countryCode, parentalRatingId, "
		    + "active, textChannelId, npvrPauseSupported, npvrStartOverSupported, npvrPreRollAssetId, "
		    + "npvrFragmentSize, npvrRecTime, pauseLiveTVTGapTimeStart, pauseLiveTVTGapTimeEnd, startOverGapTimeStart, startOverGapTimeEnd, npvrStartOverDefaultTimeStart, "
		    + " npvrStartOverDefaultTimeEnd, pvrSupported, localPVRSupported, accessType, casChannelId, availableEPGDays, hbbtvUrl FROM ChannelData WHERE id = ?";
	    preparedStatement = connection.prepareStatement(query);
	    int i = 1;
	    preparedStatement.setLong(i++, id);
	    resultSet = preparedStatement.executeQuery();

	    if (!resultSet.next()) {
		throw new InstanceNotFoundException(id, ChannelDataTO.class.getName(), "id");
	    } else {
		// i served as the parameter index above and is reset to walk the result columns from 1.
		i = 1;
		String vodkatvChannelId = resultSet.getString(i++);
		String channelId = resultSet.getString(i++);
		String channelType = resultSet.getString(i++);
		String channelName = resultSet.getString(i++);
		String channelDescription = resultSet.getString(i++);
		String logoUrl = resultSet.getString(i++);
		String languageCode = resultSet.getString(i++);
		String countryCode = resultSet.getString(i++);
		// getLong returns 0 for an SQL NULL, so wasNull, which reports on the last column read,
		// must come straight after it. A NULL parentalRatingId thus becomes null, while a stored 0
		// stays 0. Every nullable numeric column below repeats this pairing.
		Long parentalRatingId = new Long(resultSet.getLong(i++));
		if (resultSet.wasNull()) {
		    parentalRatingId = null;
		}
		// active and pvrSupported are primitives, so a NULL in either column reads as false, with
		// no null check.
		boolean active = resultSet.getBoolean(i++);
		String textChannelId = resultSet.getString(i++);

		// The pause and start-over modes are stored as name strings and turned back into enum
		// values here; updateByVoDKATVChannelId writes them with getName().
		NetPVRPauseSupportType netPVRPauseSupported = NetPVRPauseSupportType
			.getValue(resultSet.getString(i++));
		NetPVRStartOverSupportType netPVRStartOverSupported = NetPVRStartOverSupportType
			.getValue(resultSet.getString(i++));
		String netPVRPreRollAssetId = resultSet.getString(i++);
		Integer netPVRFragmentSize = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    netPVRFragmentSize = null;
		}
		Integer netPVRRecordTime = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    netPVRRecordTime = null;
		}
		Integer pauseLiveTVTGapTimeStart = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    pauseLiveTVTGapTimeStart = null;
		}
		Integer pauseLiveTVTGapTimeEnd = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    pauseLiveTVTGapTimeEnd = null;
		}
		Integer startOverGapTimeStart = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    startOverGapTimeStart = null;
		}
		Integer startOverGapTimeEnd = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    startOverGapTimeEnd = null;
		}
		Integer startOverDefaultTimeStart = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    startOverDefaultTimeStart = null;
		}
		Integer startOverDefaultTimeEnd = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    startOverDefaultTimeEnd = null;
		}

		boolean pvrSupported = resultSet.getBoolean(i++);
		// localPVRSupported is the one tri-state flag: a NULL column yields null rather than
		// false, and the update writes null back as SQL NULL.
		Boolean localPVRSupported = new Boolean(resultSet.getBoolean(i++));
		if (resultSet.wasNull()) {
		    localPVRSupported = null;
		}
		ChannelAccessType accessType = ChannelAccessType.getByName(resultSet.getString(i++));
		String casChannelId = resultSet.getString(i++);
		
		// The value of column availableEPGDays is passed through unchanged as availableEPGHours;
		// no conversion is applied.
		Integer availableEPGHours = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    availableEPGHours = null;
		}
		
		// The child lookups run on the same connection while this result set is still open.
		// hbbtvUrl is read only after them, so the child calls must leave this statement's cursor
		// on its row.
		SQLChannelCategoryDAO sqlChannelCategoryDAO = SQLChannelCategoryDAOFactory.getDAO();
		Collection<ChannelCategoryTO> channelCategoryTOs = sqlChannelCategoryDAO.findByVodkatvChannelId(
			connection, vodkatvChannelId);
		
		SQLChannelDataPlayInfoDAO sqlChannelDataPlayInfoDAO = SQLChannelDataPlayInfoDAOFactory.getDAO();
		Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = sqlChannelDataPlayInfoDAO.findByVodkatvChannelId(connection, vodkatvChannelId);

		String hbbtvUrl = resultSet.getString(i++);
		
		// The constructor's argument order differs from the column order (casChannelId follows
		// netPVRPauseSupported, hbbtvUrl comes before the play infos), so match arguments by name,
		// not by position, when editing.
		return new ChannelDataTO(id, vodkatvChannelId, channelId, channelType, channelName,
                        channelDescription, logoUrl, languageCode, countryCode, parentalRatingId, active,
                        textChannelId, netPVRPauseSupported, casChannelId, pauseLiveTVTGapTimeStart,
                        pauseLiveTVTGapTimeEnd, netPVRStartOverSupported, startOverGapTimeStart,
                        startOverGapTimeEnd, netPVRPreRollAssetId, netPVRFragmentSize, netPVRRecordTime,
                        startOverDefaultTimeStart, startOverDefaultTimeEnd, pvrSupported, localPVRSupported,
                        accessType, channelCategoryTOs, availableEPGHours, hbbtvUrl, channelDataPlayInfoTOs);
	    }
	} catch (SQLException e) {
	    // Only SQLException is wrapped; the InstanceNotFoundException thrown inside the try passes
	    // through to the caller unchanged.
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }
    
    /**
     * Same read as findById but keyed by vodkatvChannelId. The SELECT returns id as column 1 in
     * place of vodkatvChannelId, and the argument is reused both for the child lookups and for the
     * TO. If several rows matched, only the first would be used.
     */
    @Override
    public ChannelDataTO findByVoDKATVChannelId(Connection connection, String vodkatvChannelId) throws InternalErrorException,
            InstanceNotFoundException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            String query = "SELECT id, channelId, channelType, channelName, channelDescription, logoUrl, "
                    + "languageCode, countryCode, parentalRatingId, "
                    + "active, textChannelId, npvrPauseSupported, npvrStartOverSupported, npvrPreRollAssetId, "
                    + "npvrFragmentSize, npvrRecTime, pauseLiveTVTGapTimeStart, pauseLiveTVTGapTimeEnd, startOverGapTimeStart, startOverGapTimeEnd, npvrStartOverDefaultTimeStart, "
                    + " npvrStartOverDefaultTimeEnd, pvrSupported, localPVRSupported, accessType, casChannelId, availableEPGDays, hbbtvUrl FROM ChannelData WHERE vodkatvChannelId = ?";
            preparedStatement = connection.prepareStatement(query);
            int i = 1;
            preparedStatement.setString(i++, vodkatvChannelId);
            resultSet = preparedStatement.executeQuery();

            if (!resultSet.next()) {
                throw new InstanceNotFoundException(vodkatvChannelId, ChannelDataTO.class.getName(),
                        "vodkatvChannelId");
            } else {
                i = 1;
                // id gets no wasNull check, so a NULL key would come back as 0.
                Long id = new Long(resultSet.getLong(i++));
                String channelId = resultSet.getString(i++);
                String channelType = resultSet.getString(i++);
                String channelName = resultSet.getString(i++);
                String channelDescription = resultSet.getString(i++);
                String logoUrl = resultSet.getString(i++);
                String languageCode = resultSet.getString(i++);
                String countryCode = resultSet.getString(i++);
                Long parentalRatingId = new Long(resultSet.getLong(i++));
                if (resultSet.wasNull()) {
                    parentalRatingId = null;
                }
                boolean active = resultSet.getBoolean(i++);
                String textChannelId = resultSet.getString(i++);

                NetPVRPauseSupportType netPVRPauseSupported = NetPVRPauseSupportType.getValue(resultSet
                        .getString(i++));
                NetPVRStartOverSupportType netPVRStartOverSupported = NetPVRStartOverSupportType
                        .getValue(resultSet.getString(i++));
                String netPVRPreRollAssetId = resultSet.getString(i++);
                Integer netPVRFragmentSize = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    netPVRFragmentSize = null;
                }
                Integer netPVRRecordTime = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    netPVRRecordTime = null;
                }
                Integer pauseLiveTVTGapTimeStart = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    pauseLiveTVTGapTimeStart = null;
                }
                Integer pauseLiveTVTGapTimeEnd = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    pauseLiveTVTGapTimeEnd = null;
                }
                Integer startOverGapTimeStart = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    startOverGapTimeStart = null;
                }
                Integer startOverGapTimeEnd = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    startOverGapTimeEnd = null;
                }
                Integer startOverDefaultTimeStart = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    startOverDefaultTimeStart = null;
                }
                Integer startOverDefaultTimeEnd = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    startOverDefaultTimeEnd = null;
                }

                boolean pvrSupported = resultSet.getBoolean(i++);
                Boolean localPVRSupported = new Boolean(resultSet.getBoolean(i++));
                if (resultSet.wasNull()) {
                    localPVRSupported = null;
                }
                ChannelAccessType accessType = ChannelAccessType.getByName(resultSet.getString(i++));
                String casChannelId = resultSet.getString(i++);
                Integer availableEPGHours = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    availableEPGHours = null;
                }
                
                // The child lookups are keyed by the method argument, not by a column value.
                SQLChannelCategoryDAO sqlChannelCategoryDAO = SQLChannelCategoryDAOFactory.getDAO();
                Collection<ChannelCategoryTO> channelCategoryTOs = sqlChannelCategoryDAO.findByVodkatvChannelId(
                        connection, vodkatvChannelId);
                
                SQLChannelDataPlayInfoDAO sqlChannelDataPlayInfoDAO = SQLChannelDataPlayInfoDAOFactory.getDAO();
                Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = sqlChannelDataPlayInfoDAO.findByVodkatvChannelId(connection, vodkatvChannelId);
                // Column 28 is again read after the child queries, as in findById.
                String hbbtvUrl = resultSet.getString(i++);
                
                return new ChannelDataTO(id, vodkatvChannelId, channelId, channelType, channelName,
                        channelDescription, logoUrl, languageCode, countryCode, parentalRatingId, active,
                        textChannelId, netPVRPauseSupported, casChannelId, pauseLiveTVTGapTimeStart,
                        pauseLiveTVTGapTimeEnd, netPVRStartOverSupported, startOverGapTimeStart,
                        startOverGapTimeEnd, netPVRPreRollAssetId, netPVRFragmentSize, netPVRRecordTime,
                        startOverDefaultTimeStart, startOverDefaultTimeEnd, pvrSupported, localPVRSupported,
                        accessType, channelCategoryTOs, availableEPGHours, hbbtvUrl, channelDataPlayInfoTOs);

            }
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Returns every channel, ordered by channelType and then vodkatvChannelId, with children
     * attached. It builds the TOs with null children, collects the distinct vodkatvChannelIds and
     * lets fillChannelDataDataTOs fetch all children with one call per child DAO. For 300 channels
     * that is 3 queries instead of the 601 that per-row lookups would need. An empty table gives
     * an empty list, which still passes through fillChannelDataDataTOs.
     */
    @Override
    public Collection<ChannelDataTO> findAll(Connection connection) throws InternalErrorException {
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // Column 1 is id and column 2 is vodkatvChannelId, so every later index is one higher
            // than in findById; hbbtvUrl is column 29.
            String query = "SELECT id, vodkatvChannelId, channelId, channelType, channelName, channelDescription, logoUrl, "
                    + "languageCode, countryCode, parentalRatingId, "
                    + "active, textChannelId, npvrPauseSupported, npvrStartOverSupported, npvrPreRollAssetId, "
                    + "npvrFragmentSize, npvrRecTime, pauseLiveTVTGapTimeStart, pauseLiveTVTGapTimeEnd, startOverGapTimeStart, startOverGapTimeEnd, npvrStartOverDefaultTimeStart, "
                    + " npvrStartOverDefaultTimeEnd, pvrSupported, localPVRSupported, accessType, casChannelId,availableEPGDays, hbbtvUrl FROM ChannelData ORDER BY channelType, vodkatvChannelId";
            preparedStatement = connection.prepareStatement(query);
            resultSet = preparedStatement.executeQuery();
            Collection<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
            Collection<String> vodkatvChannelIds = new ArrayList<String>();

            while (resultSet.next()) {
                int i = 1;
                Long id = new Long(resultSet.getLong(i++));
                String vodkatvChannelId = resultSet.getString(i++);
                String channelId = resultSet.getString(i++);
                String channelType = resultSet.getString(i++);
                String channelName = resultSet.getString(i++);
                String channelDescription = resultSet.getString(i++);
                String logoUrl = resultSet.getString(i++);
                String languageCode = resultSet.getString(i++);
                String countryCode = resultSet.getString(i++);
                Long parentalRatingId = new Long(resultSet.getLong(i++));
                if (resultSet.wasNull()) {
                    parentalRatingId = null;
                }
                boolean active = resultSet.getBoolean(i++);
                String textChannelId = resultSet.getString(i++);

                NetPVRPauseSupportType netPVRPauseSupported = NetPVRPauseSupportType.getValue(resultSet
                        .getString(i++));
                NetPVRStartOverSupportType netPVRStartOverSupported = NetPVRStartOverSupportType
                        .getValue(resultSet.getString(i++));
                String netPVRPreRollAssetId = resultSet.getString(i++);
                Integer netPVRFragmentSize = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    netPVRFragmentSize = null;
                }
                Integer netPVRRecordTime = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    netPVRRecordTime = null;
                }
                Integer pauseLiveTVTGapTimeStart = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    pauseLiveTVTGapTimeStart = null;
                }
                Integer pauseLiveTVTGapTimeEnd = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    pauseLiveTVTGapTimeEnd = null;
                }
                Integer startOverGapTimeStart = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    startOverGapTimeStart = null;
                }
                Integer startOverGapTimeEnd = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    startOverGapTimeEnd = null;
                }
                Integer startOverDefaultTimeStart = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    startOverDefaultTimeStart = null;
                }
                Integer startOverDefaultTimeEnd = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    startOverDefaultTimeEnd = null;
                }

                boolean pvrSupported = resultSet.getBoolean(i++);
                Boolean localPVRSupported = new Boolean(resultSet.getBoolean(i++));
                if (resultSet.wasNull()) {
                    localPVRSupported = null;
                }
                ChannelAccessType accessType = ChannelAccessType.getByName(resultSet.getString(i++));
                String casChannelId = resultSet.getString(i++);
                Integer availableEPGHours = new Integer(resultSet.getInt(i++));
                if (resultSet.wasNull()) {
                    availableEPGHours = null;
                }
                String hbbtvUrl = resultSet.getString(i++);
                
                // Several rows may share a vodkatvChannelId, so each is kept once, in the order
                // first seen, for the batched child lookup.
                if (!vodkatvChannelIds.contains(vodkatvChannelId)) {
                    vodkatvChannelIds.add(vodkatvChannelId);
                }

                // Children are passed as null here, so a TO built in this loop carries no
                // categories or play infos until fillChannelDataDataTOs returns.
                channelDataTOs.add(new ChannelDataTO(id, vodkatvChannelId, channelId, channelType, channelName,
                        channelDescription, logoUrl, languageCode, countryCode, parentalRatingId, active,
                        textChannelId, netPVRPauseSupported, casChannelId, pauseLiveTVTGapTimeStart,
                        pauseLiveTVTGapTimeEnd, netPVRStartOverSupported, startOverGapTimeStart,
                        startOverGapTimeEnd, netPVRPreRollAssetId, netPVRFragmentSize, netPVRRecordTime,
                        startOverDefaultTimeStart, startOverDefaultTimeEnd, pvrSupported, localPVRSupported,
                        accessType, null, availableEPGHours, hbbtvUrl, null));
            }
            // If a child lookup throws, its exception propagates and the list built so far is
            // dropped.
            return fillChannelDataDataTOs(connection, channelDataTOs, vodkatvChannelIds);
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            GeneralOperations.closeResultSet(resultSet);
            GeneralOperations.closeStatement(preparedStatement);
        }
    }

    /**
     * Overwrites every column of the row whose vodkatvChannelId matches the TO, then replaces that
     * channel's categories and play infos with those in the TO. The parent update runs first, so a
     * missing channel throws InstanceNotFoundException before any child row is touched. Nothing is
     * committed or rolled back here: if a later step throws, the changes already sent stay on the
     * connection under whatever transaction mode the caller set.
     */
    @Override
    public void updateByVoDKATVChannelId(Connection connection, ChannelDataTO channelDataTO) throws InstanceNotFoundException, InternalErrorException, DuplicateChannelAudioLanguageInstanceException {
	PreparedStatement preparedStatement = null;
	try {
	    // There are 27 SET parameters followed by the WHERE key as parameter 28, and the binds
	    // below follow this order exactly through the running index i.
	    String query = "UPDATE ChannelData "
		    + "SET channelId = ?, channelType = ?, channelName = ?, channelDescription = ?, logoUrl = ?, "
		    + "languageCode = ?, countryCode = ?, parentalRatingId = ?, active = ?, textChannelId = ?, "
		    + "npvrPauseSupported = ?, npvrStartOverSupported = ?, npvrPreRollAssetId = ?, "
		    + "npvrFragmentSize = ?, npvrRecTime = ?, pauseLiveTVTGapTimeStart = ?, pauseLiveTVTGapTimeEnd = ?, "
		    + "startOverGapTimeStart = ?, startOverGapTimeEnd = ?, "
		    + "npvrStartOverDefaultTimeStart = ?, "
		    + "npvrStartOverDefaultTimeEnd = ?, pvrSupported = ?, localPVRSupported = ?, "
		    + "accessType = ?, "
		    + "casChannelId = ?, availableEPGDays = ?, hbbtvUrl = ? "
		    + "WHERE vodkatvChannelId = ?";
	    preparedStatement = connection.prepareStatement(query);
	    int i = 1;
	    preparedStatement.setString(i++, channelDataTO.getChannelId());
	    preparedStatement.setString(i++, channelDataTO.getChannelType());
	    preparedStatement.setString(i++, channelDataTO.getChannelName());
	    preparedStatement.setString(i++, channelDataTO.getChannelDescription());
	    preparedStatement.setString(i++, channelDataTO.getLogoUrl());
	    preparedStatement.setString(i++, channelDataTO.getLanguageCode());
	    preparedStatement.setString(i++, channelDataTO.getCountryCode());
	    // Each nullable wrapper is bound with setNull and a JDBC type when it is null, because
	    // setLong and setInt take primitives. For example, a null parentalRatingId binds NULL as
	    // BIGINT.
	    if (channelDataTO.getParentalRatingId() != null) {
		preparedStatement.setLong(i++, channelDataTO.getParentalRatingId());
	    } else {
		preparedStatement.setNull(i++, Types.BIGINT);
	    }
	    preparedStatement.setBoolean(i++, channelDataTO.isActive());
	    preparedStatement.setString(i++, channelDataTO.getTextChannelId());

	    // Enum fields are stored by getName(), and a null enum becomes a VARCHAR NULL, which the
	    // finders read back through getValue.
	    if (channelDataTO.getNetPVRPauseSupported() != null) {
		preparedStatement.setString(i++, channelDataTO.getNetPVRPauseSupported().getName());
	    } else {
		preparedStatement.setNull(i++, Types.VARCHAR);
	    }
	    if (channelDataTO.getNetPVRStartOverSupported() != null) {
		preparedStatement.setString(i++, channelDataTO.getNetPVRStartOverSupported().getName());
	    } else {
		preparedStatement.setNull(i++, Types.VARCHAR);
	    }

	    preparedStatement.setString(i++, channelDataTO.getNetPVRPreRollAssetId());

	    if (channelDataTO.getNetPVRFragmentSize() != null) {
		preparedStatement.setInt(i++, channelDataTO.getNetPVRFragmentSize());
	    } else {
		preparedStatement.setNull(i++, Types.INTEGER);
	    }

	    if (channelDataTO.getNetPVRRecordTime() != null) {
		preparedStatement.setInt(i++, channelDataTO.getNetPVRRecordTime());
	    } else {
		preparedStatement.setNull(i++, Types.INTEGER);
	    }
	    
	    if (channelDataTO.getPauseLiveTVTGapTimeStart() != null) {
		preparedStatement.setInt(i++, channelDataTO.getPauseLiveTVTGapTimeStart());
	    } else {
		preparedStatement.setNull(i++, Types.INTEGER);
	    }
	    
	    if (channelDataTO.getPauseLiveTVTGapTimeEnd() != null) {
		preparedStatement.setInt(i++, channelDataTO.getPauseLiveTVTGapTimeEnd());
	    } else {
		preparedStatement.setNull(i++, Types.INTEGER);
	    }
	    
	    if (channelDataTO.getStartOverGapTimeStart() != null) {
		preparedStatement.setInt(i++, channelDataTO.getStartOverGapTimeStart());
	    } else {
		preparedStatement.setNull(i++, Types.INTEGER);
	    }
	    
	    if (channelDataTO.getStartOverGapTimeEnd() != null) {
		preparedStatement.setInt(i++, channelDataTO.getStartOverGapTimeEnd());
	    } else {
		preparedStatement.setNull(i++, Types.INTEGER);
	    }
	    if (channelDataTO.getStartOverDefaultTimeStart() != null) {
		preparedStatement.setInt(i++, channelDataTO.getStartOverDefaultTimeStart());
	    } else {
		preparedStatement.setNull(i++, Types.NULL);
	    }
	    if (channelDataTO.getStartOverDefaultTimeEnd() != null) {
		preparedStatement.setInt(i++, channelDataTO.getStartOverDefaultTimeEnd());
	    } else {
		preparedStatement.setNull(i++, Types.NULL);
	    }

	    preparedStatement.setBoolean(i++, channelDataTO.isPvrSupported());
	    if (channelDataTO.getLocalPVRSupported() != null) {
		preparedStatement.setBoolean(i++, channelDataTO.getLocalPVRSupported());
	    } else {
		preparedStatement.setNull(i++, Types.BOOLEAN);
	    }
	    // This column has no null branch, so the TO must carry an access type. A null one would
	    // raise a NullPointerException at getName(), which is not an SQLException and so is not
	    // wrapped.
	    preparedStatement.setString(i++, channelDataTO.getAccessType().getName());
	    preparedStatement.setString(i++, channelDataTO.getCasChannelId());
	    if (channelDataTO.getAvailableEPGHours() != null) {
		preparedStatement.setInt(i++, channelDataTO.getAvailableEPGHours());
	    } else {
		preparedStatement.setNull(i++, Types.INTEGER);
	    }
	    preparedStatement.setString(i++, channelDataTO.getHbbtvUrl());
	    
	    // Parameter 28 is the WHERE key; the vodkatvChannelId column itself is never changed by
	    // this update.
	    preparedStatement.setString(i++, channelDataTO.getVodkatvChannelId());

	    // A count of 0 means no such channel. More than 1 means the key is not unique; that case
	    // is raised as an SQLException, which the catch below turns into InternalErrorException
	    // after all the matched rows have already been updated.
	    int updatedRows = preparedStatement.executeUpdate();
	    if (updatedRows == 0) {
		throw new InstanceNotFoundException(channelDataTO.getVodkatvChannelId(),
			ChannelDataTO.class.getName(), "vodkatvChannelId");
	    } if (updatedRows > 1) {
		throw new SQLException("Duplicate row for vodkatvChannelId = '"
			+ channelDataTO.getVodkatvChannelId() + "' in table 'ChannelData'");
	    }
	    
//CHANNELCATEGORY
	    Collection<ChannelCategoryTO> channelCategoryTOs = channelDataTO.getChannelCategoryTOs();
	    // Categories are replaced, not merged: every category row for the channel is deleted and
	    // each TO in the collection is inserted again. A null or empty collection leaves the
	    // channel with no categories, and a duplicate insert is skipped so the loop goes on.
	    SQLChannelCategoryDAO sqlChannelCategoryDAO = SQLChannelCategoryDAOFactory.getDAO();
	    // Remove all former entries and insert new ones
	    sqlChannelCategoryDAO.removeByVodkatvChannelId(connection, channelDataTO.getVodkatvChannelId());
	    if (channelCategoryTOs != null) {
		for (ChannelCategoryTO channelCategoryTO : channelCategoryTOs) {
		    try {
		    sqlChannelCategoryDAO.create(connection, channelCategoryTO);
		    } catch (DuplicateInstanceException e) {
			// The channel category already exists, so continue with the next iteration
		    }
		}
	    }
//channelDataPlayInfoTO
	    Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = channelDataTO.getChannelDataPlayInfoTOs();
	    // Play infos follow the same delete-then-insert rule, except that an audio-language
	    // duplicate stops the update.
	    SQLChannelDataPlayInfoDAO sqlChannelDataPlayInfoDAO = SQLChannelDataPlayInfoDAOFactory.getDAO();
	    sqlChannelDataPlayInfoDAO.remove(connection, channelDataTO.getVodkatvChannelId());
	    if (channelDataPlayInfoTOs != null) {
		for (ChannelDataPlayInfoTO channelDataPlayInfoTO : channelDataPlayInfoTOs) {
		    try {
			sqlChannelDataPlayInfoDAO.create(connection, channelDataPlayInfoTO);
		    } catch (DuplicateChannelAudioLanguageInstanceException capdlie) {
			throw capdlie;
		    } catch (DuplicateInstanceException e) {
			// The channelDataPlayInfo already exists, so continue with the next iteration
		    }
		}
	    }
	    
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }
    /**
     * Deletes by numeric id and then the channel's categories and play infos. A missing id throws
     * InstanceNotFoundException.
     */
    @Override
    public void remove(Connection connection, Long id) throws InstanceNotFoundException, InternalErrorException {
	PreparedStatement preparedStatement = null;
	try {
		// The row is read first because the DELETE removes the vodkatvChannelId that the child
		// deletions need. A missing id therefore fails inside findById before any DELETE runs;
		// that lookup also runs findById's two child queries.
		ChannelDataTO channelDataTO = findById(connection, id);
		String query = "DELETE FROM ChannelData WHERE id = ?";
	    preparedStatement = connection.prepareStatement(query);
	    int i = 1;
	    preparedStatement.setLong(i++, id);
	    int removedRows = preparedStatement.executeUpdate();
	    // Can only be reached if the row disappeared between the lookup above and this delete.
	    if (removedRows == 0) {
		throw new InstanceNotFoundException(id, ChannelDataTO.class.getName(), "id");
	    }
		// Removes the corresponding channelCategory children
		SQLChannelCategoryDAO sqlChannelCategoryDAO = SQLChannelCategoryDAOFactory.getDAO();
		sqlChannelCategoryDAO.removeByVodkatvChannelId(connection, channelDataTO.getVodkatvChannelId());
		SQLChannelDataPlayInfoDAOFactory.getDAO().remove(connection, channelDataTO.getVodkatvChannelId());
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }
    /**
     * Deletes every ChannelData row with this vodkatvChannelId, then its categories and play infos.
     */
    @Override
    public void removeByVoDKATVChannelId(Connection connection, String vodkatvChannelId) throws InstanceNotFoundException, InternalErrorException {
	PreparedStatement preparedStatement = null;
	try {
		String query = "DELETE FROM ChannelData WHERE vodkatvChannelId = ?";
	    preparedStatement = connection.prepareStatement(query);
	    int i = 1;
	    preparedStatement.setString(i++, vodkatvChannelId);
	    // Children are removed only after at least one parent row was deleted. For a
	    // vodkatvChannelId with no ChannelData row, the exception is thrown first and its category
	    // and play-info rows are left untouched.
	    int removedRows = preparedStatement.executeUpdate();
	    if (removedRows == 0) {
		throw new InstanceNotFoundException(vodkatvChannelId, ChannelDataTO.class.getName(), "vodkatvChannelId");
	    }
		// Removes the corresponding channelCategory children
		SQLChannelCategoryDAO sqlChannelCategoryDAO = SQLChannelCategoryDAOFactory.getDAO();
		sqlChannelCategoryDAO.removeByVodkatvChannelId(connection, vodkatvChannelId);
		SQLChannelDataPlayInfoDAOFactory.getDAO().remove(connection, vodkatvChannelId);
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

    /**
     * Deletes every ChannelData row and then every category row through the category DAO. The
     * deleted-row count is ignored, so an empty table is not an error. This method does not touch
     * play-info rows.
     */
    @Override
    public void removeAll(Connection connection) throws InternalErrorException {
	PreparedStatement preparedStatement = null;
	try {
	    String query = "DELETE FROM ChannelData";
	    preparedStatement = connection.prepareStatement(query);
	    preparedStatement.executeUpdate();
	    
		// Removes all the corresponding channelCategory children
		SQLChannelCategoryDAO sqlChannelCategoryDAO = SQLChannelCategoryDAOFactory.getDAO();
		sqlChannelCategoryDAO.removeAll(connection);
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeStatement(preparedStatement);
	}
    }

    /**
     * Attaches children to TOs built with null children. It makes one batched lookup per child DAO
     * over the distinct vodkatvChannelIds, groups both results into maps keyed by
     * vodkatvChannelId, and gives each TO the list stored under its key. A channel with no
     * children gets a new empty list rather than null. TOs that share a vodkatvChannelId receive
     * the same list object, so changing one TO's list changes the other's. The collection passed
     * in is modified in place and returned.
     */
    private Collection<ChannelDataTO> fillChannelDataDataTOs(Connection connection, Collection<ChannelDataTO> channelDataTOs, Collection<String> vodkatvChannelIds) throws InternalErrorException {
	SQLChannelCategoryDAO sqlChannelCategoryDAO = SQLChannelCategoryDAOFactory.getDAO();
	SQLChannelDataPlayInfoDAO sqlChannelDataPlayInfoDAO = SQLChannelDataPlayInfoDAOFactory.getDAO();
	
	Collection<ChannelCategoryTO> channelCategoryTOs = sqlChannelCategoryDAO.findByVodkatvChannelIds(connection, vodkatvChannelIds);
	Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = sqlChannelDataPlayInfoDAO.findByVodkatvChannelIds(connection, vodkatvChannelIds);
	
	Map<String, Collection<ChannelCategoryTO>> channelCategoriesByChannelMap = new HashMap<String, Collection<ChannelCategoryTO>>();
	// Groups the categories by channel in the order the DAO returned them. For example, categories
	// for channels X, Y, X give X mapped to the first and third, and Y mapped to the second.
	for (ChannelCategoryTO channelCategoryTO: channelCategoryTOs) {
	    if (!channelCategoriesByChannelMap.containsKey(channelCategoryTO.getVodkatvChannelId())) {
		channelCategoriesByChannelMap.put(channelCategoryTO.getVodkatvChannelId(), new ArrayList<ChannelCategoryTO>());
	    }
	    channelCategoriesByChannelMap.get(channelCategoryTO.getVodkatvChannelId()).add(channelCategoryTO);
	}
	
	// Play infos are grouped the same way, in a map kept separate from the categories.
	Map<String, Collection<ChannelDataPlayInfoTO>> channelDataPlayInfoByChannelMap = new HashMap<String, Collection<ChannelDataPlayInfoTO>>();
	for (ChannelDataPlayInfoTO channelDataPlayInfoTO: channelDataPlayInfoTOs) {
	    if (!channelDataPlayInfoByChannelMap.containsKey(channelDataPlayInfoTO.getVodkatvChannelId())) {
		channelDataPlayInfoByChannelMap.put(channelDataPlayInfoTO.getVodkatvChannelId(), new ArrayList<ChannelDataPlayInfoTO>());
	    }
	    channelDataPlayInfoByChannelMap.get(channelDataPlayInfoTO.getVodkatvChannelId()).add(channelDataPlayInfoTO);
	}
	
	// Each TO takes its lists by vodkatvChannelId; the containsKey checks are what turn a channel
	// without children into empty lists instead of null.
	for (ChannelDataTO channelDataTO: channelDataTOs) {
	    if (channelCategoriesByChannelMap.containsKey(channelDataTO.getVodkatvChannelId())) {
		channelDataTO.setChannelCategoryTOs(channelCategoriesByChannelMap.get(channelDataTO.getVodkatvChannelId()));
	    } else {
		channelDataTO.setChannelCategoryTOs(new ArrayList<ChannelCategoryTO>()); 
	    }
	    
	    if (channelDataPlayInfoByChannelMap.containsKey(channelDataTO.getVodkatvChannelId())) {
		channelDataTO.setChannelDataPlayInfoTOs(channelDataPlayInfoByChannelMap.get(channelDataTO.getVodkatvChannelId()));
	    } else {
		channelDataTO.setChannelDataPlayInfoTOs(new ArrayList<ChannelDataPlayInfoTO>()); 
	    }
	}
	 
	return channelDataTOs;
    }

    /**
     * Returns channels whose channelName contains query as a substring, ignoring case through
     * ILIKE, ordered and filled with children exactly as in findAll. The text is bound as a
     * parameter, not spliced into the SQL, but any % or _ inside it keeps its LIKE wildcard
     * meaning. A NULL channelName never matches.
     */
    @Override
    public Collection<ChannelDataTO> findByQuery(Connection connection, String query) throws InternalErrorException {
	PreparedStatement preparedStatement = null;
	ResultSet resultSet = null;
	try {
	    // Same column list and order as findAll, with hbbtvUrl at column 29, so the reads below
	    // mirror that method's.
	    String queryString = "SELECT id, vodkatvChannelId, channelId, channelType, channelName, channelDescription, logoUrl, "
	    	    + "languageCode, countryCode, parentalRatingId, "
	    	    + "active, textChannelId, npvrPauseSupported, npvrStartOverSupported, npvrPreRollAssetId, "
	    	    + "npvrFragmentSize, npvrRecTime, pauseLiveTVTGapTimeStart, pauseLiveTVTGapTimeEnd, startOverGapTimeStart, startOverGapTimeEnd, npvrStartOverDefaultTimeStart, "
	    	    + " npvrStartOverDefaultTimeEnd, pvrSupported, localPVRSupported, accessType, casChannelId,availableEPGDays, hbbtvUrl FROM ChannelData "
	    	    + "WHERE channelName ILIKE ?"
		    + " ORDER BY channelType, vodkatvChannelId";
	    preparedStatement = connection.prepareStatement(queryString);
	    // Wrapping the text in % makes a substring match: news becomes %news%. An empty query
	    // gives %% and matches every non-NULL channelName, while a null query becomes the literal
	    // text %null% through string concatenation.
	    preparedStatement.setString(1, "%" + query + "%");
	    resultSet = preparedStatement.executeQuery();
	    Collection<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
	    Collection<String> vodkatvChannelIds = new ArrayList<String>();

	    while (resultSet.next()) {
		int i = 1;
		Long id = new Long(resultSet.getLong(i++));
		String vodkatvChannelId = resultSet.getString(i++);
		String channelId = resultSet.getString(i++);
		String channelType = resultSet.getString(i++);
		String channelName = resultSet.getString(i++);
		String channelDescription = resultSet.getString(i++);
		String logoUrl = resultSet.getString(i++);
		String languageCode = resultSet.getString(i++);
		String countryCode = resultSet.getString(i++);
		Long parentalRatingId = new Long(resultSet.getLong(i++));
		if (resultSet.wasNull()) {
		    parentalRatingId = null;
		}
		boolean active = resultSet.getBoolean(i++);
		String textChannelId = resultSet.getString(i++);

		NetPVRPauseSupportType netPVRPauseSupported = NetPVRPauseSupportType
			.getValue(resultSet.getString(i++));
		NetPVRStartOverSupportType netPVRStartOverSupported = NetPVRStartOverSupportType
			.getValue(resultSet.getString(i++));
		String netPVRPreRollAssetId = resultSet.getString(i++);
		Integer netPVRFragmentSize = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    netPVRFragmentSize = null;
		}
		Integer netPVRRecordTime = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    netPVRRecordTime = null;
		}
		Integer pauseLiveTVTGapTimeStart = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    pauseLiveTVTGapTimeStart = null;
		}
		Integer pauseLiveTVTGapTimeEnd = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    pauseLiveTVTGapTimeEnd = null;
		}
		Integer startOverGapTimeStart = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    startOverGapTimeStart = null;
		}
		Integer startOverGapTimeEnd = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    startOverGapTimeEnd = null;
		}
		Integer startOverDefaultTimeStart = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    startOverDefaultTimeStart = null;
		}
		Integer startOverDefaultTimeEnd = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    startOverDefaultTimeEnd = null;
		}

		boolean pvrSupported = resultSet.getBoolean(i++);
		Boolean localPVRSupported = new Boolean(resultSet.getBoolean(i++));
		if (resultSet.wasNull()) {
		    localPVRSupported = null;
		}
		ChannelAccessType accessType = ChannelAccessType.getByName(resultSet.getString(i++));
		String casChannelId = resultSet.getString(i++);
		Integer availableEPGHours = new Integer(resultSet.getInt(i++));
		if (resultSet.wasNull()) {
		    availableEPGHours = null;
		}
		String hbbtvUrl = resultSet.getString(i++);
		
		// As in findAll, each vodkatvChannelId is kept once for the batched child lookup.
		if (!vodkatvChannelIds.contains(vodkatvChannelId)) {
		    vodkatvChannelIds.add(vodkatvChannelId);
		}

		channelDataTOs.add(new ChannelDataTO(id, vodkatvChannelId, channelId, channelType, channelName,
	                        channelDescription, logoUrl, languageCode, countryCode, parentalRatingId, active,
	                        textChannelId, netPVRPauseSupported, casChannelId, pauseLiveTVTGapTimeStart,
	                        pauseLiveTVTGapTimeEnd, netPVRStartOverSupported, startOverGapTimeStart,
	                        startOverGapTimeEnd, netPVRPreRollAssetId, netPVRFragmentSize, netPVRRecordTime,
	                        startOverDefaultTimeStart, startOverDefaultTimeEnd, pvrSupported, localPVRSupported,
	                        accessType, null, availableEPGHours, hbbtvUrl, null));
	    }
	    // Children are attached here in one batch; a search with no matches still goes through
	    // fillChannelDataDataTOs and returns an empty list.
	    return fillChannelDataDataTOs(connection, channelDataTOs, vodkatvChannelIds);
	} catch (SQLException e) {
	    throw new InternalErrorException(e);
	} finally {
	    GeneralOperations.closeResultSet(resultSet);
	    GeneralOperations.closeStatement(preparedStatement);
	}

    }

}
