/*
 * Declares the persistence operations for messages, each taking a caller-supplied JDBC Connection
 * so several calls can share one connection. The operations cover creation and lookup by id,
 * status updates keyed by internal id or by account plus PMS message id, wake-up state updates,
 * and finders that filter by account or STB id, status set, dates and message type.
 * StandardSQLMessageDAO implements it and SQLMessageDAOFactory hands out the shared instance.
 * Typed finders return the MessageWakeUpTO and MessageMailTO subtypes instead of plain MessageTO.
 */
package com.cynoro.tahiti.model.messages.message.dao;

import com.cynoro.tahiti.model.messages.message.to.MessageStatus;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageMailTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpStateEnum;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageWakeUpTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Collection;

public interface SQLMessageDAO {

	MessageTO create(
			Connection connection, MessageTO messageTO)
			throws InternalErrorException;

	MessageTO findById(Connection connection, Long id) throws InstanceNotFoundException,
			InternalErrorException;

	/**
	 * In StandardSQLMessageDAO, giving both ids matches either one, giving neither returns an
	 * empty collection, and now is the expiry cut-off: a message is returned only if its
	 * expirationDate is null or later than now.
	 */
	Collection<MessageTO> findByAccountIdOrStbIdWithStatus(
			Connection connection, Long accountId,
			Long stbId, Collection<MessageStatus> statuses, Calendar now) throws InternalErrorException;

	/**
	 * Sets status for a determined message
	 * @param connection
	 * @param id
	 * @param newStatus
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	void updateState(Connection connection, Long id,
			MessageStatus newStatus, Calendar statusChangeDate) throws InstanceNotFoundException, InternalErrorException;

	/**
	 * Sets status for a determined message
	 * @param connection
	 * @param messageId TAHITI ID
	 * @param newStatus
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
    void updateStateByMessageId(Connection connection, Long messageId,
                            MessageStatus newStatus, Calendar statusChangeDate) throws InstanceNotFoundException, InternalErrorException;

    /**
     * Sets status for a determined message
     *
     * @param connection
     * @param accountId
     * @param messageIdPMS
     * @param newStatus
     * @throws InstanceNotFoundException
     * @throws InternalErrorException
     */
    void updateStateByAccountIdAndMessageIdPMS(Connection connection, Long accountId, String messageIdPMS,
				MessageStatus newStatus, Calendar statusChangeDate) throws InstanceNotFoundException, InternalErrorException;


	/**
	 * The stored message is located by the PMS id carried in messageTO, its id is copied into
	 * messageTO and the row is rewritten; no match raises InstanceNotFoundException.
	 */
	void updateByMessageIdPMS(Connection connection, MessageTO messageTO)
			throws InstanceNotFoundException, InternalErrorException;

	void remove(Connection connection, Long id) throws InstanceNotFoundException,
			InternalErrorException;

	void removeAll(Connection connection) throws InternalErrorException;

	Collection<MessageTO> findAll(Connection connection) throws InternalErrorException;

	Collection<MessageTO> findByStbIdAndWakeUpDate(Connection connection, Long stbId, Calendar startWakeUp) throws InternalErrorException;

	Collection<MessageTO> findByAccountIdAndWakeUpDate(Connection connection, Long accountId, Calendar startWakeUp) throws InternalErrorException;

	/**
	 * Sets wakeup message state
	 * @param connection
	 * @param messageId
	 * @param state
	 * @throws InstanceNotFoundException
	 * @throws InternalErrorException
	 */
	void updateMessageWakeUpState(Connection connection, Long messageId,
			MessageWakeUpStateEnum state) throws InstanceNotFoundException,
			InternalErrorException;

	Collection<MessageWakeUpTO> findWakeUpMessagesByAccountIdOrStbIdAndStatusOrdered(Connection connection,
			Long accountId,
			Long stbId,
			Collection<MessageStatus> statusList) throws InternalErrorException;

	/**
	 * Applies no account or STB filter, so it spans every owner; only type WAKEUP, the status set
	 * and a strict wakeUpDate upper bound apply.
	 */
	Collection<MessageWakeUpTO> findWakeUpMessagesBeforeWakeUpDate(Connection connection,
			Calendar wakeUpDate,
			Collection<MessageStatus> statusList) throws InternalErrorException;

	/**
	 * Results come newest creationDate first, whereas the wake-up finder above orders by
	 * wakeUpDate ascending.
	 */
	Collection<MessageMailTO> findMailMessagesByAccountIdOrStbIdOrdered(
			Connection connection,
			Long accountId,
			Long stbId,
			Collection<MessageStatus> statusList) throws InternalErrorException;

}
