/*
 * Defers an update of a tag tree node's details. The delegate and details object are captured at
 * construction, and execute hands the details to the delegate's updateTagTreeNodeDetails.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Specific {@link CacheProcessorAction} implementation for updating a tag tree
 * node's {@link TagTreeNodeDetailsTO}.
 */
public class UpdateTagTreeNodeDetails implements
	CacheProcessorAction<TagTreeNodeDetailsTO> {

    private TagTreeNodeFacadeDelegate delegate;
    private TagTreeNodeDetailsTO tagTreeNodeDetails;

    public UpdateTagTreeNodeDetails(TagTreeNodeFacadeDelegate delegate,
	    TagTreeNodeDetailsTO tagTreeNodeDetails) {
	this.delegate = delegate;
	this.tagTreeNodeDetails = tagTreeNodeDetails;
    }

    /**
     * The only action here typed on TagTreeNodeDetailsTO. It returns the delegate's result
     * directly instead of a fixed null, so callers receive whatever object the delegate hands
     * back.
     */
    public TagTreeNodeDetailsTO execute() throws InstanceNotFoundException,
	    DuplicateInstanceException, InternalErrorException {
	return this.delegate.updateTagTreeNodeDetails(this.tagTreeNodeDetails);
    }

}
