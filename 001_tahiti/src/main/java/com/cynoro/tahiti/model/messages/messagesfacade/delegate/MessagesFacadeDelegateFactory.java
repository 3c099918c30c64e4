/*
 * Holds one shared MessagesFacadeDelegate for the application. It is built lazily as a caching
 * wrapper around the plain delegate and can be replaced through setDelegate.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.delegate;

import com.cynoro.tahiti.model.messages.messagesfacade.cache.CacheMessagesFacadeDelegate;
import com.cynoro.tahiti.model.messages.messagesfacade.plain.PlainMessagesFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public class MessagesFacadeDelegateFactory {
    private static MessagesFacadeDelegate messagesFacadeDelegate = null;

    private MessagesFacadeDelegateFactory() {
    }

    public static MessagesFacadeDelegate getDelegate() throws InternalErrorException {
        // Built on first use only; after setDelegate(null) the next call builds a fresh caching
        // wrapper.
        if (messagesFacadeDelegate == null) {
            messagesFacadeDelegate = new CacheMessagesFacadeDelegate(new PlainMessagesFacadeDelegate());
        }

        return messagesFacadeDelegate;
    }
    
    /**
     * Replaces the shared instance for every later getDelegate caller, bypassing the default
     * caching wrapper.
     */
    public static void setDelegate(MessagesFacadeDelegate delegate) {
        messagesFacadeDelegate = delegate;
    }
}
