/*
 * Defines the operations on STBTagTreeNodeChannelList links, each run on a Connection supplied by
 * the caller so that several calls can share one transaction.
 */
package com.cynoro.tahiti.model.provisioning.stbtagchannellist.dao;

import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

public interface SQLSTBTagTreeNodeChannelListDAO {

	/**
	 * Adds one link; implementations may reject it with DuplicateInstanceException, as the shown
	 * one does when the node already has a list of the same type.
	 */
	void create(Connection connection,
			STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO)
					throws InstanceNotFoundException, DuplicateInstanceException,
					InternalErrorException;

	boolean exists(Connection connection,
			STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO) throws InternalErrorException;

	Collection<STBTagTreeNodeChannelListTO> findBySTBTagTreeNodeId(Connection connection,
			Long stbTagTreeNodeId) throws InternalErrorException;

	Collection<STBTagTreeNodeChannelListTO> findByChannelListId(Connection connection,
			Long channelListId) throws InternalErrorException;

	/**
	 * Deletes exactly the given pair and fails with InstanceNotFoundException when it is absent,
	 * unlike the two bulk removals below.
	 */
	void remove(Connection connection,
			STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO)
					throws InstanceNotFoundException, InternalErrorException;

	void removeByChannelListId(Connection connection,
			Long channelListId) throws InternalErrorException;

	void removeBySTBTagTreeNodeId(Connection connection,
			Long stbTagTreeNodeId) throws InternalErrorException;
}
