/*
 * Turns the clearing of every channel list on one tag tree node into a deferred call: the
 * constructor captures the delegate and node id, and nothing reaches the delegate until execute
 * runs.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Specific {@link CacheProcessorAction} implementation for unsetting respective
 * {@link STBTagTreeNodeChannelListTO}s.
 */
public class UnsetAllChannelListsForSTBTagTreeNodeAction implements
	CacheProcessorAction<Object> {

    private TagTreeNodeFacadeDelegate delegate;
    private Long tagTreeNodeId;

    public UnsetAllChannelListsForSTBTagTreeNodeAction(
	    TagTreeNodeFacadeDelegate delegate, Long tagTreeNodeId) {
	this.delegate = delegate;
	this.tagTreeNodeId = tagTreeNodeId;
    }

    /**
     * Returns null because the delegate call is void; the Object type argument only satisfies the
     * generic interface.
     */
    public Object execute() throws InstanceNotFoundException,
	    InternalErrorException {
	this.delegate.unsetAllChannelListsForSTBTagTreeNode(this.tagTreeNodeId);
	return null;
    }

}
