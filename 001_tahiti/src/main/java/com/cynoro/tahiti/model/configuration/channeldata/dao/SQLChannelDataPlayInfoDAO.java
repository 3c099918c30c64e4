package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.util.exceptions.DuplicateChannelAudioLanguageInstanceException;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * Sub-DAO for the per-device play info rows of a channel, keyed by VoDKATVChannelId. Obtained
 * through SQLChannelDataPlayInfoDAOFactory so tests can swap it.
 */
public interface SQLChannelDataPlayInfoDAO {
	/**
	 * SQL create operation of a channelDataPlayInfoTO instance
	 * @param connection SQL connection
	 * @param channelDataPlayInfoTO instance to persist
	 * @return persisted channelDataPlayInfoTO instance
	 * @throws InternalErrorException
	 * @throws DuplicateInstanceException
	 * @throws DuplicateChannelAudioLanguageInstanceException
	 */
	ChannelDataPlayInfoTO create(Connection connection,
			ChannelDataPlayInfoTO channelDataPlayInfoTO)
			throws InternalErrorException, DuplicateInstanceException,
			DuplicateChannelAudioLanguageInstanceException;

	/**
	 * Search for several channelDataPlayInfo instances for a VoDKATVChannelId
	 * @param connection SQL connection
	 * @param vodkatvChannelId VoDKATVChannelId of the channelData object
	 * @return collection of channelDataPlayInfoTO objects
	 * @throws InternalErrorException
	 */
	Collection<ChannelDataPlayInfoTO> findByVodkatvChannelId(
			Connection connection, String vodkatvChannelId)
			throws InternalErrorException;

	/**
	 * Search for several channelDataPlayInfo instances for a collection of VoDKATVChannelIds
	 * @param connection SQL connection
	 * @param vodkatvChannelIds VoDKATVChannelIds of the channelData objects
	 * @return collection of channelDataPlayInfoTO objects
	 * @throws InternalErrorException 
	 */
	Collection<ChannelDataPlayInfoTO> findByVodkatvChannelIds(
			Connection connection, Collection<String> vodkatvChannelIds)
			throws InternalErrorException;

	/**
	 * Get all ChannelDataPlayInfo object
	 * @param connection SQL connection
	 * @return collection of all ChannelDataPlayInfo objects 
	 * @throws InternalErrorException
	 */
	Collection<ChannelDataPlayInfoTO> findAll(Connection connection)
			throws InternalErrorException;
	
	/**
	 * Remove ChannelDataPlayInfo object data by VoDKATVChannelId
	 * @param connection SQL connection
	 * @param channelDataPlayInfoVodkatvChannelId VoDKATVChannelId 
	 * @throws InternalErrorException
	 */
	void remove(Connection connection, String channelDataPlayInfoVodkatvChannelId) 
		throws InternalErrorException;
}
