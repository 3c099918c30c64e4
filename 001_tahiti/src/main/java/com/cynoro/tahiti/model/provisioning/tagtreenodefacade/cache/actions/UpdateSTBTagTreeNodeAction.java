/*
 * Holds an update payload for a tag tree node and, when execute is called, passes it to the
 * delegate's updateSTBTagTreeNode. Construction itself does no work.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateData;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Action for setting respective {@link STBTagTreeNodeTO}s data.
 */
public class UpdateSTBTagTreeNodeAction {

    private TagTreeNodeFacadeDelegate delegate;
    private STBTagTreeNodeUpdateData nodeUpdateData;

    public UpdateSTBTagTreeNodeAction(TagTreeNodeFacadeDelegate delegate,
	    STBTagTreeNodeUpdateData nodeUpdateData) {
	this.delegate = delegate;
	this.nodeUpdateData = nodeUpdateData;
    }

    /**
     * Always returns null, so failure reaches the caller only as one of the three declared
     * exceptions, DuplicateInstanceException among them.
     */
    public Object execute() throws InstanceNotFoundException,
	    DuplicateInstanceException, InternalErrorException {
	this.delegate.updateSTBTagTreeNode(this.nodeUpdateData);
	return null;
    }

}
