/*
 * Plugs a PVR facade delegate into the set-up and tear-down hooks of AbstractFacadeDelegate and
 * hands each hook on to a subclass method.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.delegate;

import com.cynoro.tahiti.model.pvr.pvrfacade.plain.PlainPVRFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;

public abstract class AbstractPVRFacadeDelegate extends AbstractFacadeDelegate {
    
    protected PVRFacadeDelegate pvrFacadeDelegate;

    
    @Override
    protected void customSetUp() throws Exception {
	// Assigned before facadeCustomSetUp runs, so subclasses can already use pvrFacadeDelegate
	// there.
	pvrFacadeDelegate = new PlainPVRFacadeDelegate();
	facadeCustomSetUp();
    }

    
    @Override
    protected void customTearDown() throws Exception {
	facadeCustomTearDown();	
    }


    
    protected abstract void facadeCustomSetUp() throws Exception;
    protected abstract void facadeCustomTearDown() throws Exception;

}
