package com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.dao;

import com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Collection;

/**
 * ChannelAccessTypeSubscription DAO interface for data base transactions regarding ChannelAccessTypeSubscriptions.
 * 
 * @see com.cynoro.tahiti.model.accounting.channelaccesstypesubscription.to.ChannelAccessTypeSubscriptionTO
 */
public interface SQLChannelAccessTypeSubscriptionDAO {
	/**
	 * Creates a ChannelAccessTypeSubscription in a data base.
	 * 
	 * @param channelAccessTypeSubscriptionTO
	 *            the ChannelAccessTypeSubscription information.
	 * @return the ChannelAccessTypeSubscription information including the data base generated id.
	 * @throws DuplicateInstanceException
	 *             if a channelAccessTypeSubscription with the corresponding accountId and ChannelAccessType already
	 *             exists.
	 * @throws InternalErrorException
	 *             if there is a problem creating the ChannelAccessTypeSubscription.
	 */
	ChannelAccessTypeSubscriptionTO create(Connection connection,
			ChannelAccessTypeSubscriptionTO channelAccessTypeSubscriptionTO)
			throws DuplicateInstanceException, InternalErrorException;

	/**
	 * Determines if exists a ChannelAccessTypeSubscription with the corresponding ChannelAccessType for the given
	 * accountId.
	 * 
	 * @param accountId
	 *            identifier of the account
	 * @param channelAccessType
	 *            the ChannelAccessType for the given accountId
	 * @return a boolean that determines weather exists a channelAccessTypeSubscription with the corresponding
	 *         ChannelAccessType for the given accountId.
	 * @throws InternalErrorException
	 *             if there is a problem finding the ChannelAccessTypeSubscription.
	 */
	boolean exists(Connection connection, Long accountId,
			ChannelAccessType channelAccessType) throws InternalErrorException;

	/**
	 * Finds a channelAccessTypeSubscription by accountId.
	 * 
	 * @param accountId
	 *            identifier of the account
	 * @return the found ChannelAccessTypeSubscriptions.
	 * @throws InternalErrorException
	 *             if there is a problem find ChannelAccessTypeSubscription.
	 */
	Collection<ChannelAccessTypeSubscriptionTO> findByAccountId(Connection connection, Long accountId)
			throws InternalErrorException;

	/**
	 * Finds all the channel access type subscriptions for the given account ids.
	 * 
	 * @param connection
	 *            the database connection.
	 * @param accountIds
	 *            the given account ids.
	 * @return the set of channel access type subscriptions to the accounts.
	 * @throws InternalErrorException
	 *             if an error occurs.
	 */
	Collection<ChannelAccessTypeSubscriptionTO> findByAccountIds(Connection connection,
			Collection<Long> accountIds) throws InternalErrorException;

	/**
	 * Remove all ChannelAccessTypeSubscription of a given account.
	 * 
	 * @param connection
	 *            a connection with the data base.
	 * @param accountId
	 *            identifier of the account
	 * @throws InternalErrorException
	 *             if there is a problem removing the ChannelAccessTypeSubscription.
	 */
	void removeAllByAccountId(Connection connection, Long accountId) throws InternalErrorException;
}
