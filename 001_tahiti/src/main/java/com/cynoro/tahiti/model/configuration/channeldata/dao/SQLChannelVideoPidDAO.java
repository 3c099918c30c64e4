/*
 * Declares the video PID queries on top of the generic Long-keyed DAO operations, each running on
 * a Connection the caller supplies.
 */
package com.cynoro.tahiti.model.configuration.channeldata.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelVideoPidTO;
import com.cynoro.util.dao.SQLGenericDAO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLChannelVideoPidDAO extends
	SQLGenericDAO<Long, ChannelVideoPidTO> {

	public Collection<ChannelVideoPidTO> findByChannelDataPlayInfoId(
			Connection connection, Long channelDataPlayInfoId)
					throws InternalErrorException;
	
	/**
	 * Batch form of the single-id lookup: it returns the rows for any of the given play-info ids
	 * in one call.
	 */
	public Collection<ChannelVideoPidTO> findByChannelDataPlayInfoIds(
			Connection connection, Collection<Long> channelDataPlayInfoIds)
	        throws InternalErrorException;
	
}
