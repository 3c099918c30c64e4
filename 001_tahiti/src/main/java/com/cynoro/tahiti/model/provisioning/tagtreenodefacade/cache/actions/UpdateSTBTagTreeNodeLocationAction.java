/*
 * Wraps a relocation request for a tag tree node. The constructor stores the delegate and the
 * location payload, and execute sends that payload to the delegate's updateSTBTagTreeNodeLocation
 * in a single call.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTreeNodeUpdateLocation;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Action for setting respective {@link STBTagTreeNodeTO} location.
 */
public class UpdateSTBTagTreeNodeLocationAction {

    private TagTreeNodeFacadeDelegate delegate;
    private STBTagTreeNodeUpdateLocation nodeUpdateLocation;

    public UpdateSTBTagTreeNodeLocationAction(
	    TagTreeNodeFacadeDelegate delegate,
	    STBTagTreeNodeUpdateLocation nodeUpdateLocation) {
	this.delegate = delegate;
	this.nodeUpdateLocation = nodeUpdateLocation;
    }

    /**
     * Returns null whatever the delegate does, so callers learn of a missing node, a duplicate or
     * an internal error only through the declared exceptions.
     */
    public Object execute() throws InstanceNotFoundException,
	    DuplicateInstanceException, InternalErrorException {
	this.delegate.updateSTBTagTreeNodeLocation(this.nodeUpdateLocation);
	return null;
    }

}
