/*
 * Defers storing a channel list for an STB tag tree node. The whole transfer object is kept at
 * construction and handed to the delegate's setChannelListForSTBTagTreeNode when execute runs.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class SetChannelListForSTBTagTreeNodeAction implements
		CacheProcessorAction<Object> {

	private TagTreeNodeFacadeDelegate delegate;
	private STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO;
	
	public SetChannelListForSTBTagTreeNodeAction(
			TagTreeNodeFacadeDelegate delegate,
			STBTagTreeNodeChannelListTO stbTagTreeNodeChannelListTO) {
		super();
		this.delegate = delegate;
		this.stbTagTreeNodeChannelListTO = stbTagTreeNodeChannelListTO;
	}



	@Override
	public Object execute() throws InstanceNotFoundException,
			InternalErrorException {
		this.delegate.setChannelListForSTBTagTreeNode(this.stbTagTreeNodeChannelListTO);
		// Execute returns null whenever it completes, so callers can learn of a failure only
		// through the declared exceptions.
		return null;
	}

}
