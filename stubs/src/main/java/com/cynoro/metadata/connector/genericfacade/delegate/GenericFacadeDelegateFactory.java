/*
 * Replacement for outside code that no registry serves (the metadata server connector): written
 * from its callers in this project.
 * Gives the generic side of the metadata server: the one set with setDelegate (tests) or else
 * the in-memory one.
 */
package com.cynoro.metadata.connector.genericfacade.delegate;

public class GenericFacadeDelegateFactory {

    private static final GenericFacadeDelegate IN_MEMORY = new InMemoryGenericFacadeDelegate();

    private static GenericFacadeDelegate delegate;

    private GenericFacadeDelegateFactory() {
    }

    public static synchronized GenericFacadeDelegate getDelegate() {
        return (delegate != null) ? delegate : IN_MEMORY;
    }

    /**
     * Makes getDelegate give this delegate; null gives the in-memory one again.
     */
    public static synchronized void setDelegate(GenericFacadeDelegate genericFacadeDelegate) {
        delegate = genericFacadeDelegate;
    }
}
