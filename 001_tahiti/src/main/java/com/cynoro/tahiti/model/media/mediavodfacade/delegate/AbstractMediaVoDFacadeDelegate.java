/*
 * Base for facade delegates that need a MediaVoDFacadeDelegate. Setup fills the protected field
 * with a new PlainMediaVoDFacadeDelegate and then runs the subclass setup hook, while teardown
 * only runs the subclass teardown hook.
 */
package com.cynoro.tahiti.model.media.mediavodfacade.delegate;

import com.cynoro.tahiti.model.media.mediavodfacade.plain.PlainMediaVoDFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;

public abstract class AbstractMediaVoDFacadeDelegate extends
		AbstractFacadeDelegate {

	protected MediaVoDFacadeDelegate mediaVoDFacadeDelegate;
	
	public AbstractMediaVoDFacadeDelegate() {
		
		super();
		
	}
	
	@Override
	protected void customSetUp() throws Exception {

		// Assigned before facadeCustomSetUp so that the hook can already use it.
		this.mediaVoDFacadeDelegate = new PlainMediaVoDFacadeDelegate();
		facadeCustomSetUp();
		
	}
	
	@Override
	protected void customTearDown() throws Exception {
		
		facadeCustomTearDown();
		
	}
	
	/*
	 * 
	 * Abstract methods to implement.
	 * 
	 */
	protected abstract void facadeCustomSetUp() throws Exception;
	protected abstract void facadeCustomTearDown() throws Exception;
	
}
