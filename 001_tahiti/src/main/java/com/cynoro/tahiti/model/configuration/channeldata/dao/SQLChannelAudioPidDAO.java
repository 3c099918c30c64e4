/*
 * Data access contract for audio pids. It adds lookups by play info id, by several play info ids
 * and by play info id plus language to the generic operations.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAudioPidTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * SQL channel audio pid data access object.
 *
 */
public interface SQLChannelAudioPidDAO extends
		SQLGenericDAO<Long, ChannelAudioPidTO>{
	
	/**
	 * Returns every audio pid stored under one play info id. The tests check that rows under other
	 * ids are left out.
	 */
	Collection<ChannelAudioPidTO> findByChannelDataPlayInfoId(Connection connection, Long channelDataPlayInfoId)
			throws InternalErrorException;

	public Collection<ChannelAudioPidTO> findByChannelDataPlayInfoIds(
		Connection connection, Collection<Long> channelDataPlayInfoIds)
			throws InternalErrorException;

	/**
	 * Looks up one audio pid by play info id and language. When nothing matches, the tests expect
	 * InstanceNotFoundException.
	 */
	public ChannelAudioPidTO findByChannelDataPlayInfoIdAndLanguage(
			Connection connection, Long channelDataPlayInfoId,
			String language) throws InternalErrorException,
			InstanceNotFoundException;
	

}
