/*
 * Fixture base for media facade tests. customSetUp stores a fresh PlainMediaFacadeDelegate in the
 * protected field before running the subclass hook, while customTearDown runs only the subclass
 * hook. Subclasses install and remove their mocks in those hooks.
 */
package com.cynoro.tahiti.model.media.mediafacade.delegate;

import com.cynoro.tahiti.model.media.mediafacade.plain.PlainMediaFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;

public abstract class AbstractMediaFacadeDelegate extends AbstractFacadeDelegate {

	protected MediaFacadeDelegate mediaFacadeDelegate;
	
	@Override
	protected void customSetUp() throws Exception {
		
		mediaFacadeDelegate = new PlainMediaFacadeDelegate();
		
		facadeCustomSetUp();
		
	}

	@Override
	protected void customTearDown() throws Exception {
		
		facadeCustomTearDown();
		
	}
	
	protected abstract void facadeCustomSetUp() throws Exception;

	protected abstract void facadeCustomTearDown() throws Exception;

}
