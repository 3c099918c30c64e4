/*
 * Declares the channel-list persistence operations. Each one takes an open Connection owned by the
 * caller and reports database failures as InternalErrorException. The lookups by id raise
 * InstanceNotFoundException, and create and update raise DuplicateInstanceException when another
 * list already has the same name and type.
 */
package com.cynoro.tahiti.model.configuration.channellist.dao;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLChannelListDAO {

	public ChannelListTO create(Connection connection,
			ChannelListTO channelListTO) throws DuplicateInstanceException,
			InternalErrorException;

	public ChannelListTO find(Connection connection, Long channelListId)
			throws InstanceNotFoundException, InternalErrorException ;

	public Collection<ChannelListTO> findAll(Connection connection)
			throws InternalErrorException;

	/**
	 * Returns only lists stored with the given type, possibly an empty collection.
	 */
	public Collection<ChannelListTO> findAllByType(Connection connection, ChannelDataType type)
			throws InternalErrorException;

	public boolean existsByNameAndType(Connection connection, String name, ChannelDataType type)
			throws InternalErrorException;

	/**
	 * Changes the name only. The returned object keeps the stored type.
	 */
	public ChannelListTO update(Connection connection,
			ChannelListTO channelListTO) throws InstanceNotFoundException,
			DuplicateInstanceException, InternalErrorException;

	/**
	 * Also deletes the list's items before deleting the list itself.
	 */
	public void remove(Connection connection, Long channelListId)
			throws InstanceNotFoundException, InternalErrorException;

}
