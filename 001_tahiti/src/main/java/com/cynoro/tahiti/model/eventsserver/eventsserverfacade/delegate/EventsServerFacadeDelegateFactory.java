package com.cynoro.tahiti.model.eventsserver.eventsserverfacade.delegate;

import com.cynoro.tahiti.model.eventsserver.eventsserverfacade.plain.PlainEventsServerFacadeDelegate;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * This class defines the EventsServerFacadeDelegate delegate factory.
 * 
 */
public final class EventsServerFacadeDelegateFactory {
    
    /** The delegate. */
    private static EventsServerFacadeDelegate delegate = null;    
    
    /**
     * Private constructor to avoid instantiation.
     */
    private EventsServerFacadeDelegateFactory(){
    
    }
    
    

    /**
     * Returns the EventsServerFacadeDelegate delegate.
     * @return The delegate.
     * @throws InternalErrorException In case an internal error occurs 
     * trying to create the delegate.
     */
    public static EventsServerFacadeDelegate getDelegate() 
        throws InternalErrorException{   
        
        // Passes a null data source, which reaches PlainEventsServerFacadeDelegate unless a
        // delegate was injected.
        return getDelegate(null);
    }
    
    /**
     * Returns the EventsServerFacadeDelegate delegate.
     * @param facadeDataSource The facade data source.
     * @return The delegate.
     * @throws InternalErrorException In case an internal error occurs 
     * trying to create the delegate.
     */
    public static EventsServerFacadeDelegate getDelegate(
            FacadeDataSource facadeDataSource) 
        throws InternalErrorException{        
        // Nothing is cached here, so each call without an injected delegate returns a different
        // instance.
        if (delegate == null){
            // No injected delegate: create a new one for the given data source.
            return new PlainEventsServerFacadeDelegate(facadeDataSource);
        }
        else{
            // The injected delegate is returned for every call, and the facadeDataSource argument
            // is ignored.
            return delegate;        
        }
    }
    
    /**
     * Sets the delegate. Can be used to inject the delegate, thus avoiding the 
     * creation of a new one on each call.
     * @param delegate The delegate.
     */
    public static void setDelegate(EventsServerFacadeDelegate delegate){
        // Passing null restores the default of creating a new delegate on every call.
        EventsServerFacadeDelegateFactory.delegate = delegate;
    }


}
