/*
 * Base for setup and teardown of a messages facade: it creates a PlainMessagesFacadeDelegate and
 * then runs the subclass hook. Teardown only calls the subclass hook.
 */
package com.cynoro.tahiti.model.messages.messagesfacade.delegate;

import com.cynoro.tahiti.model.messages.messagesfacade.plain.PlainMessagesFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;

public abstract class AbstractMessagesFacadeDelegate extends AbstractFacadeDelegate {

    protected MessagesFacadeDelegate messagesFacadeDelegate;
    
    protected abstract void facadeCustomSetUp() throws Exception;
    protected abstract void facadeCustomTearDown() throws Exception;

    @Override
    protected void customSetUp() throws Exception {
        // Assigned before facadeCustomSetUp so the subclass hook can already use the delegate.
        messagesFacadeDelegate = new PlainMessagesFacadeDelegate();
        
        facadeCustomSetUp();
    }
    
    @Override
    protected void customTearDown() throws Exception {
        facadeCustomTearDown();
    }
}
