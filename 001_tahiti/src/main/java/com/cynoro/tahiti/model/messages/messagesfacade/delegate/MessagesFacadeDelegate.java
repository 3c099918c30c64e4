/*
 * Declares the message operations: creating, sending, finding and marking messages, plus create,
 * find, update and delete of predefined messages. The plain delegate and the caching wrapper both
 * implement it. The wrapper holds another instance of this same interface and forwards to it, so
 * implementations can be stacked.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.delegate;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.to.MessageReceiversTO;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageMailTO;
import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface MessagesFacadeDelegate {

    public void createMessage(MessageTO messageTO)
            throws InternalErrorException;

    public void updateMessageByMessageIdPMS(MessageTO messageTO) throws InternalErrorException;

    public void createMessages(Collection<MessageTO> messageTOs)
            throws InternalErrorException;

    public void sendMessage(MessageReceiversTO messageReceiversTO) throws InternalErrorException;

    public MessageTO findMessageById(Long messageId)
        throws InstanceNotFoundException, InternalErrorException;

    /**
     * In the caching wrapper, messages whose hasExpired returns true for the current CalendarUtils
     * time are removed from this result.
     */
    public Collection<MessageTO> findPendingMessages(AccountDeviceTO accountDeviceTO) throws InternalErrorException;

    public void markMessageAsRead(Long id)
            throws InstanceNotFoundException, InternalErrorException;

    public void markMessageAsError(Long id) throws InstanceNotFoundException, InternalErrorException;

    public void markMessageAsDeleted(Long id, AccountDeviceTO accountDeviceTO)
            throws InstanceNotFoundException, InternalErrorException;

    public void markMessageAsDeletedBySessionAccountIdAndMessageIdPMSFromPMS(
            String sessionAccountingId, String messageIdPMS) throws InstanceNotFoundException,
            InternalErrorException;

    /**
     * The caching wrapper caches results per id; the entry is removed when that id is updated or
     * deleted through the wrapper.
     */
    public PredefinedMessageTO findPredefinedMessageById(Long id)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * The caching wrapper stores this whole collection under one key and clears it after any
     * predefined-message create, update or delete made through it.
     */
    public Collection<PredefinedMessageTO> findAllPredefinedMessages()
            throws InternalErrorException;

    public void updatePredefinedMessage(PredefinedMessageTO predefinedMessageTO)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Returns the stored message from the underlying implementation; the caching wrapper passes
     * this result through unchanged.
     */
    public PredefinedMessageTO createPredefinedMessage(PredefinedMessageTO predefinedMessageTO)
            throws InternalErrorException;

    /**
     * Through the caching wrapper, both the id entry and the cached list are evicted only after
     * this call returns normally.
     */
    public void deletePredefinedMessageById(Long id)
            throws InstanceNotFoundException, InternalErrorException;

    public Collection<MessageMailTO> findAllMailMessages(
            AccountDeviceTO accountDeviceTO) throws InternalErrorException;
}
