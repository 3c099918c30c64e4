/*
 * Captures a node id and a ChannelDataType so that clearing that node's channel list of that one
 * type can run later. Execute hands both values unchanged to the delegate.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Specific {@link CacheProcessorAction} implementation for unsetting respective
 * {@link STBTagTreeNodeChannelListTO}s.
 */
public class UnsetChannelListForSTBTagTreeNodeByTypeAction implements
	CacheProcessorAction<Object> {

    private TagTreeNodeFacadeDelegate delegate;
    private Long tagTreeNodeId;
    private ChannelDataType type;

    public UnsetChannelListForSTBTagTreeNodeByTypeAction(
	    TagTreeNodeFacadeDelegate delegate, Long tagTreeNodeId,
	    ChannelDataType type) {
	this.delegate = delegate;
	this.tagTreeNodeId = tagTreeNodeId;
	this.type = type;
    }

    /**
     * Exceptions from the delegate pass straight through to the caller, and null is returned
     * because the delegate call produces no value.
     */
    public Object execute() throws InstanceNotFoundException,
	    InternalErrorException {
	this.delegate.unsetChannelListForSTBTagTreeNodeByType(
		this.tagTreeNodeId, this.type);
	return null;
    }

}
