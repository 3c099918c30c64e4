/*
 * Hands out one shared InteractionFacadeDelegate, built on first request as a
 * CacheInteractionFacadeDelegate wrapped around a PlainInteractionFacadeDelegate, so callers go
 * through the cache layer before the plain one.
 */
package com.cynoro.tahiti.model.interaction.interactionfacade.delegate;

import com.cynoro.tahiti.model.interaction.interactionfacade.cache.CacheInteractionFacadeDelegate;
import com.cynoro.tahiti.model.interaction.interactionfacade.plain.PlainInteractionFacadeDelegate;
import com.cynoro.util.exceptions.InternalErrorException;

public final class InteractionFacadeDelegateFactory {
    
    private static InteractionFacadeDelegate interactionFacadeDelegate = null;
    
    
    private InteractionFacadeDelegateFactory() {
    }
    
    public static InteractionFacadeDelegate getDelegate() throws InternalErrorException {
    	// The instance is built only while the field is still null; every later call returns that
    	// same object.
    	if(interactionFacadeDelegate == null) {
    		interactionFacadeDelegate = new CacheInteractionFacadeDelegate(new PlainInteractionFacadeDelegate());
    	}
        return interactionFacadeDelegate;
    }

}
