/*
 * Contract for persisting ChannelVisibility rows through a caller-provided Connection: one create,
 * plus finders and deletes keyed by device or account, with two deletes narrowed to a single
 * channel. Every method reports failures as InternalErrorException. SQLChannelVisibilityDAOFactory
 * hands out the implementation.
 */
package com.cynoro.tahiti.model.provisioning.channelvisibility.dao;

import com.cynoro.tahiti.model.provisioning.channelvisibility.to.ChannelVisibilityTO;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public abstract interface SQLChannelVisibilityDAO {
	/**
	 * Returns a new TO holding the stored identifier. The argument's id is not used by
	 * IGSQLChannelVisibilityDAO.
	 */
	public abstract ChannelVisibilityTO create(Connection connection,
			ChannelVisibilityTO channelVisibilityTO)
			throws InternalErrorException;

	public abstract Collection<ChannelVisibilityTO> findByDeviceId(
			Connection connection, Long deviceId) throws InternalErrorException;

	public abstract Collection<ChannelVisibilityTO> findByAccountId(
			Connection connection, Long accountId) throws InternalErrorException;

	public abstract void removeByDeviceId(Connection connection, Long deviceId)
			throws InternalErrorException;

	public abstract void removeByAccountId(Connection connection, Long accountId)
			throws InternalErrorException;

	public abstract void removeByDeviceIdAndVodkatvChannelId(
			Connection connection, Long deviceId, String vodkatvChannelId)
			throws InternalErrorException;

	public abstract void removeByAccountIdAndVodkatvChannelId(
			Connection connection, Long accountId, String vodkatvChannelId)
			throws InternalErrorException;
}
