/*
 * Adapts the wrapped delegate's findPredefinedMessageById into a CacheProcessorAction, binding the
 * id at construction so the caching layer can load that one message through execute.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.cache.actions;

import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindPredefinedMessageByIdAction implements CacheProcessorAction<PredefinedMessageTO> {

    private MessagesFacadeDelegate delegate;
    /**
     * Fixed for the action's lifetime; the cache key for the same lookup is built separately from
     * this id by the caller.
     */
    private Long id;

    public FindPredefinedMessageByIdAction(MessagesFacadeDelegate delegate, Long id) {
        this.delegate = delegate;
        this.id = id;
    }

    @Override
    public PredefinedMessageTO execute() throws InstanceNotFoundException, InternalErrorException {
        // InstanceNotFoundException from the delegate is passed straight out of execute.
        return delegate.findPredefinedMessageById(id);
    }

}
