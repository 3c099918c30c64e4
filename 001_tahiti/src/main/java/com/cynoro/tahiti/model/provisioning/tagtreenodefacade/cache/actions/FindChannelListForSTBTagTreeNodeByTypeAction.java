/*
 * Defers a lookup of a single channel list for one STB tag tree node and one channel data type.
 * Both values are fixed at construction, and execute forwards them to the delegate in
 * node-then-type order and returns the one list it yields.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.provisioning.stbtagchannellist.to.STBTagTreeNodeChannelListTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindChannelListForSTBTagTreeNodeByTypeAction implements
		CacheProcessorAction<STBTagTreeNodeChannelListTO> {

	private TagTreeNodeFacadeDelegate delegate;
	private Long tagTreeNodeId;
	private ChannelDataType type;
	
	public FindChannelListForSTBTagTreeNodeByTypeAction(
			TagTreeNodeFacadeDelegate delegate, Long tagTreeNodeId,
			ChannelDataType type) {
		super();
		this.delegate = delegate;
		this.tagTreeNodeId = tagTreeNodeId;
		this.type = type;
	}

	@Override
	public STBTagTreeNodeChannelListTO execute()
			throws InstanceNotFoundException, InternalErrorException {
		// Each call to execute asks the delegate again, because no result is remembered inside
		// this action.
		return this.delegate.findChannelListForSTBTagTreeNodeByType(this.tagTreeNodeId, this.type);
	}

}
