/*
 * Adapts the wrapped delegate's findAllPredefinedMessages into a CacheProcessorAction, so the
 * caching layer can load the full list through execute.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.cache.actions;

import com.cynoro.tahiti.model.messages.messagesfacade.delegate.MessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.predefinedmessage.to.PredefinedMessageTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllPredefinedMessages implements CacheProcessorAction<Collection<PredefinedMessageTO>> {

    /**
     * Must be the underlying non-caching delegate; passing the caching wrapper would make execute
     * call back into the cache it is meant to fill.
     */
    private MessagesFacadeDelegate delegate;

    public FindAllPredefinedMessages(MessagesFacadeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Collection<PredefinedMessageTO> execute() throws InternalErrorException {
        return delegate.findAllPredefinedMessages();
    }

}
