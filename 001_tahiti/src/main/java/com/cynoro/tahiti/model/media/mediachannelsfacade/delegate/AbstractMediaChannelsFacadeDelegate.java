/*
 * Sets up a base for media channels delegate classes. customSetUp stores a new
 * PlainMediaChannelsFacadeDelegate in the shared protected field before calling the subclass hook,
 * so facadeCustomSetUp can already use it. Teardown only forwards to the subclass hook.
 */
package com.cynoro.tahiti.model.media.mediachannelsfacade.delegate;

import com.cynoro.tahiti.model.media.mediachannelsfacade.plain.PlainMediaChannelsFacadeDelegate;
import com.cynoro.tahiti.model.util.AbstractFacadeDelegate;

public abstract class AbstractMediaChannelsFacadeDelegate extends
		AbstractFacadeDelegate {

	protected MediaChannelsFacadeDelegate mediaChannelsFacadeDelegate;
	
	protected void customSetUp() throws Exception {
		mediaChannelsFacadeDelegate = new PlainMediaChannelsFacadeDelegate();
		facadeCustomSetUp();
	}

	protected void customTearDown() throws Exception {
		facadeCustomTearDown();
	}

	protected abstract void facadeCustomSetUp() throws Exception;
	protected abstract void facadeCustomTearDown() throws Exception;

}
