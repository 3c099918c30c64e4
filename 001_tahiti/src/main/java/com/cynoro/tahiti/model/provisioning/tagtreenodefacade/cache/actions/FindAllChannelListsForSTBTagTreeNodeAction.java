/*
 * Defers a lookup of every channel list attached to one STB tag tree node. The node id is fixed at
 * construction, and execute hands it to the delegate and returns its collection unchanged.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindAllChannelListsForSTBTagTreeNodeAction implements
		CacheProcessorAction<Collection<STBTagTreeNodeChannelListTO>> {

	private TagTreeNodeFacadeDelegate delegate;
	private Long tagTreeNodeId;
	
	public FindAllChannelListsForSTBTagTreeNodeAction(
			TagTreeNodeFacadeDelegate delegate, Long tagTreeNodeId) {
		super();
		this.delegate = delegate;
		this.tagTreeNodeId = tagTreeNodeId;
	}

	@Override
	public Collection<STBTagTreeNodeChannelListTO> execute()
			throws InstanceNotFoundException, InternalErrorException {
		
		// InstanceNotFoundException and InternalErrorException from the delegate pass straight
		// through, since nothing is caught or wrapped here.
		return this.delegate.findAllChannelListsForSTBTagTreeNode(this.tagTreeNodeId);
	}

}
