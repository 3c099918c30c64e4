/*
 * Wraps another MessagesFacadeDelegate, forwarding every message operation to it unchanged except
 * that pending messages are filtered for expiry. Predefined-message reads are served from two
 * MapCache instances: one holds the whole list under a fixed key, the other holds single messages
 * keyed by the id's string form. Each read passes CacheProcessor an action object whose execute
 * calls the wrapped delegate. Writes to predefined messages call the wrapped delegate first and
 * then evict. Creation clears only the list cache, while update and delete also remove the
 * affected id entry.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.cache;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.to.MessageReceiversTO;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageMailTO;
import com.cynoro.tahiti.model.messages.messagesfacade.cache.actions.FindAllPredefinedMessages;
import com.cynoro.tahiti.model.messages.messagesfacade.cache.actions.FindPredefinedMessageByIdAction;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.cache.MapCache;
import com.cynoro.util.cache.ReplicationCache;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

public class CacheMessagesFacadeDelegate implements MessagesFacadeDelegate {
    /**
     * The single key under which the complete predefined-message collection is stored, since there
     * is only one list to cache.
     */
    private final String ONE_KEY = "ONE_KEY";

    /**
     * Cleared, never patched, after every create, update or delete of a predefined message, so the
     * next findAllPredefinedMessages reloads it.
     */
    private MapCache<Collection<PredefinedMessageTO>> allPredefinedMessages;
    /**
     * Keyed by String.valueOf(id), so id 42 is stored under "42" and a null id under "null";
     * lookups and evictions must build the key the same way.
     */
    private MapCache<PredefinedMessageTO> predefinedMessagesById;
    private MessagesFacadeDelegate delegate;

    public CacheMessagesFacadeDelegate(MessagesFacadeDelegate delegate) {
        this.delegate = delegate;
        initMaps();
    }

    /**
     * Both caches are built with identical arguments and each gets its own ReplicationCache; the
     * meaning of the numeric arguments is defined by MapCache.
     */
    private void initMaps() {
       allPredefinedMessages = new MapCache<Collection<PredefinedMessageTO>>(
                "MessagesFacade-allPredefinedMessages", 1, 600000L, new ReplicationCache(
                true, true, true));

        predefinedMessagesById = new MapCache<PredefinedMessageTO>(
                "MessagesFacade-predefinedMessagesById", 1, 600000L, new ReplicationCache(
                true, true, true));
    }

    /**
     * Dropping the whole list is simpler than editing one element, and the list may contain the
     * changed message.
     */
    private void refereshPredefinedMessages() {
        allPredefinedMessages.clear();
    }

    /**
     * Removes the single id entry and also the list, because the cached list may hold a stale copy
     * of the same message.
     */
    private void refereshPredefinedMessagesById(Long id) {
        predefinedMessagesById.remove(String.valueOf(id));
        refereshPredefinedMessages();
    }

    /**
     * Filters out the already expired messages of the argument collection. The check is done with the date given by
     * CalendarUtils, not with the device date. Only used in the method "findPendingMessages".
     *
     * @param messageTOs
     *            The collection of expired or not expired messages
     * @return The collection with only not expired messages
     * @throws InternalErrorException
     */
    private Collection<MessageTO> filterToRemoveExpiredMessages(Collection<MessageTO> messageTOs)
            throws InternalErrorException {
        // The current time is taken once so every message in the collection is compared against
        // the same instant.
        Calendar now = CalendarUtils.getCalendar();
        Collection<MessageTO> resultTOs = new ArrayList<MessageTO>();

        // Input order is kept, and an empty input yields an empty list.
        for (MessageTO messageTO : messageTOs) {

            if (!messageTO.hasExpired(now)) {
                resultTOs.add(messageTO);
            }
        }

        return resultTOs;
    }

    @Override
    public void createMessage(MessageTO messageTO) throws InternalErrorException {
        delegate.createMessage(messageTO);
    }

    @Override
    public void createMessages(Collection<MessageTO> messageTOs) throws InternalErrorException {
        delegate.createMessages(messageTOs);
    }

    @Override
    public void sendMessage(MessageReceiversTO messageReceiversTO) throws InternalErrorException {
        delegate.sendMessage(messageReceiversTO);
    }

    @Override
    public void updateMessageByMessageIdPMS(MessageTO messageTO)
            throws InternalErrorException {
        delegate.updateMessageByMessageIdPMS(messageTO);
    }

    @Override
    public Collection<MessageTO> findPendingMessages(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        // The wrapped delegate's result is not cached, only filtered, so each call queries it
        // again.
        return filterToRemoveExpiredMessages(delegate.findPendingMessages(accountDeviceTO));
    }

    @Override
    public void markMessageAsRead(Long messageId) throws InstanceNotFoundException,
            InternalErrorException {
        delegate.markMessageAsRead(messageId);
    }

    @Override
    public void markMessageAsError(Long messageId) throws InstanceNotFoundException, InternalErrorException {
        delegate.markMessageAsError(messageId);
    }

    @Override
    public void markMessageAsDeleted(Long messageId, AccountDeviceTO accountDeviceTO)
            throws InstanceNotFoundException, InternalErrorException {
        delegate.markMessageAsDeleted(messageId, accountDeviceTO);
    }

    @Override
    public void markMessageAsDeletedBySessionAccountIdAndMessageIdPMSFromPMS(
            String sessionAccountingId, String messageIdPMS) throws InstanceNotFoundException,
            InternalErrorException {
        delegate.markMessageAsDeletedBySessionAccountIdAndMessageIdPMSFromPMS(sessionAccountingId, messageIdPMS);
    }

    /*******************************
     * Predefined Message Facade **
     ******************************/
    @Override
    public PredefinedMessageTO createPredefinedMessage(PredefinedMessageTO predefinedMessageTO)
            throws InternalErrorException {
        // The wrapped delegate runs first, so if it throws, the eviction is skipped and the caches
        // stay as they were.
        PredefinedMessageTO result = delegate.createPredefinedMessage(predefinedMessageTO);
        // A new message cannot already have an id entry, so only the list needs clearing.
        refereshPredefinedMessages();
        return result;
    }

    @Override
    public void deletePredefinedMessageById(Long id) throws InstanceNotFoundException,
            InternalErrorException {
        // Eviction happens only after the delete succeeds; a thrown InstanceNotFoundException
        // leaves both caches untouched.
        delegate.deletePredefinedMessageById(id);
        refereshPredefinedMessagesById(id);
    }

    @Override
    public Collection<PredefinedMessageTO> findAllPredefinedMessages() throws InternalErrorException {
        FindAllPredefinedMessages action = new FindAllPredefinedMessages(delegate);
        try {
            // Any ModelException raised through CacheProcessor is wrapped so callers only see the
            // declared InternalErrorException.
            return CacheProcessor.process(allPredefinedMessages, ONE_KEY, action, null);
        } catch (ModelException me) {
            throw new InternalErrorException(me);
        }
    }

    @Override
    public PredefinedMessageTO findPredefinedMessageById(Long id)
            throws InstanceNotFoundException, InternalErrorException {

        // A new action is built on each call to capture this id for the load.
        FindPredefinedMessageByIdAction action = new FindPredefinedMessageByIdAction(delegate, id);
        try {
            return CacheProcessor.process(predefinedMessagesById, String.valueOf(id), action, null);
        } catch (ModelException me) {
            throw new InternalErrorException(me);
        }
    }

    @Override
    public void updatePredefinedMessage(PredefinedMessageTO predefinedMessageTO)
            throws InstanceNotFoundException, InternalErrorException {
        delegate.updatePredefinedMessage(predefinedMessageTO);
        // The id is read from the passed TO, so the entry evicted is the one for the id the caller
        // supplied.
        refereshPredefinedMessagesById(predefinedMessageTO.getId());

    }

    @Override
    public MessageTO findMessageById(Long messageId) throws InstanceNotFoundException, InternalErrorException {
        return delegate.findMessageById(messageId);
    }

    @Override
    public Collection<MessageMailTO> findAllMailMessages(
            AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        return delegate.findAllMailMessages(accountDeviceTO);
    }
}
