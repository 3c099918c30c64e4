/*
 * Gives the messages facade a direct implementation: each method builds one action from its
 * arguments and hands it to PlainActionProcessor.process together with getDataSource(), casting
 * the returned object to the method's result type where there is one. It covers stored messages
 * (create, update by PMS id, send, find, pending and mail listings, read, error and delete marks)
 * and predefined messages (find, list, create, update, delete). The only state is the data source
 * given at construction; calls keep nothing between them, so they need no order.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.plain;

import com.cynoro.tahiti.http.controller.session.AccountDeviceTO;
import com.cynoro.tahiti.model.messages.message.to.MessageReceiversTO;
import com.cynoro.tahiti.model.messages.message.to.MessageTO;
import com.cynoro.tahiti.model.messages.message.to.subtype.MessageMailTO;
import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.CreateMessageAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.CreatePredefinedMessageAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.DeletePredefinedMessageByIdAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.FindAllMailMessagesAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.FindAllPredefinedMessagesAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.FindMessageByIdAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.FindPendingMessagesAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.FindPredefinedMessageByIdAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.MarkMessageAsDeletedAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.MarkMessageAsDeletedBySessionAccountIdAndMessageIdPMSAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.MarkMessageAsErrorAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.MarkMessageAsReadAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.SendMessageAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.UpdateMessageAction;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.actions.UpdatePredefinedMessageAction;
import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

/**
 * Runs each message call as one action through PlainActionProcessor against getDataSource().
 * Checked exceptions a method declares are rethrown unchanged and any other failure becomes an
 * InternalErrorException. This class holds no cache and does not filter expired messages.
 */
public class PlainMessagesFacadeDelegate extends PlainFacadeDelegate implements MessagesFacadeDelegate {

    /**
     * Hands null to the base class in place of a FacadeDataSource; every method below reads the
     * data source through getDataSource() on each call.
     */
    public PlainMessagesFacadeDelegate() {
        super(null);
    }

    public PlainMessagesFacadeDelegate(FacadeDataSource facadeDataSource) {
        super(facadeDataSource);
    }

    @Override
    public void createMessage(MessageTO messageTO) throws InternalErrorException {
        // Wraps a single TO; createMessages uses the same action class with a whole collection.
        CreateMessageAction action = new CreateMessageAction(messageTO);
        try {
            // The result of process is dropped, so the caller gets nothing back from a create.
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            // Caught before the generic Exception clause so it reaches the caller unwrapped rather
            // than nested inside a second InternalErrorException.
            throw iee;
        } catch (Exception e) {
            // Any other Exception from the action or the processor is wrapped here to fit the
            // declared signature.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updateMessageByMessageIdPMS(MessageTO messageTO) throws InternalErrorException {
        // A message whose PMS id matches no stored one is created instead.
        UpdateMessageAction action = new UpdateMessageAction(messageTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            // This method does not declare InstanceNotFoundException, so if the action threw one
            // it would be wrapped here too.
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void createMessages(Collection<MessageTO> messageTOs) throws InternalErrorException {
        // The whole collection goes to one action and one process call, not one call per message.
        CreateMessageAction action = new CreateMessageAction(messageTOs);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void sendMessage(MessageReceiversTO messageReceiversTO) throws InternalErrorException {
        // The receivers TO is handed to the action whole, in a single process call.
        SendMessageAction action = new SendMessageAction(messageReceiversTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public MessageTO findMessageById(Long messageId) throws InstanceNotFoundException, InternalErrorException {
        FindMessageByIdAction action = new FindMessageByIdAction(messageId);
        try {
            // process gives back a plain object that is cast here; a result of another type throws
            // ClassCastException, which the generic clause below turns into an
            // InternalErrorException.
            return (MessageTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            // Rethrown before the InternalErrorException clause so callers can handle a not-found
            // result separately from other failures.
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<MessageTO> findPendingMessages(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        // The AccountDeviceTO is the only argument passed to the action.
        FindPendingMessagesAction action = new FindPendingMessagesAction(accountDeviceTO);
        try {
            // Unchecked generic cast: only the Collection type is checked at run time, so an
            // element of another type would fail later, where the caller reads it, not here.
            return (Collection<MessageTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void markMessageAsRead(Long messageId) throws InstanceNotFoundException, InternalErrorException {
        // The read mark and the error mark below differ only in the action class; both take just
        // the message id.
        MarkMessageAsReadAction action = new MarkMessageAsReadAction(messageId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void markMessageAsError(Long messageId) throws InstanceNotFoundException, InternalErrorException {
        MarkMessageAsErrorAction action = new MarkMessageAsErrorAction(messageId);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void markMessageAsDeleted(Long messageId, AccountDeviceTO accountDeviceTO) throws InstanceNotFoundException, InternalErrorException {
        // Besides the id, this delete mark passes the caller's AccountDeviceTO to the action,
        // unlike the read and error marks.
        MarkMessageAsDeletedAction action = new MarkMessageAsDeletedAction(messageId, accountDeviceTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void markMessageAsDeletedBySessionAccountIdAndMessageIdPMSFromPMS(String sessionAccountingId,
            String messageIdPMS) throws InstanceNotFoundException, InternalErrorException {
        // Identifies the message by a session accounting id and the PMS message id instead of the
        // internal message id.
        MarkMessageAsDeletedBySessionAccountIdAndMessageIdPMSAction action = new MarkMessageAsDeletedBySessionAccountIdAndMessageIdPMSAction(
                sessionAccountingId, messageIdPMS);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PredefinedMessageTO findPredefinedMessageById(Long id) throws InstanceNotFoundException, InternalErrorException {
        FindPredefinedMessageByIdAction action = new FindPredefinedMessageByIdAction(id);
        try {
            // Cast as in findMessageById, with a wrong result type ending as an
            // InternalErrorException.
            return (PredefinedMessageTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<PredefinedMessageTO> findAllPredefinedMessages() throws InternalErrorException {
        FindAllPredefinedMessagesAction action = new FindAllPredefinedMessagesAction();
        try {
            // Unchecked cast as in findPendingMessages; only the Collection type is checked here.
            return (Collection<PredefinedMessageTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void updatePredefinedMessage(PredefinedMessageTO predefinedMessageTO) throws InstanceNotFoundException, InternalErrorException {
        // The declared InstanceNotFoundException from the update passes through unwrapped.
        UpdatePredefinedMessageAction action = new UpdatePredefinedMessageAction(predefinedMessageTO);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public PredefinedMessageTO createPredefinedMessage(PredefinedMessageTO predefinedMessageTO) throws InternalErrorException {
        CreatePredefinedMessageAction action = new CreatePredefinedMessageAction(predefinedMessageTO);
        try {
            // Unlike createMessage, this returns the object the action produced, cast to
            // PredefinedMessageTO, rather than the argument passed in.
            return (PredefinedMessageTO) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deletePredefinedMessageById(Long id) throws InstanceNotFoundException, InternalErrorException {
        // A delete by id that the action cannot match may report InstanceNotFoundException, which
        // is passed through as declared.
        DeletePredefinedMessageByIdAction action = new DeletePredefinedMessageByIdAction(id);
        try {
            PlainActionProcessor.process(getDataSource(), action);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<MessageMailTO> findAllMailMessages(AccountDeviceTO accountDeviceTO) throws InternalErrorException {
        FindAllMailMessagesAction action = new FindAllMailMessagesAction(accountDeviceTO);
        try {
            // Unchecked cast to mail TOs: an element that is not a MessageMailTO would only throw
            // ClassCastException when the caller reads it as one.
            return (Collection<MessageMailTO>) PlainActionProcessor.process(getDataSource(), action);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }
}
