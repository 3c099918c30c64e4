/*
 * Defers a lookup of the full details of one tag tree node by id. The id is fixed at construction,
 * and execute returns the delegate's details object or propagates InstanceNotFoundException and
 * InternalErrorException.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindTagTreeNodeDetailsByIdAction implements CacheProcessorAction<TagTreeNodeDetailsTO>{

	private TagTreeNodeFacadeDelegate delegate;
	private Long nodeId;
	
	public FindTagTreeNodeDetailsByIdAction(TagTreeNodeFacadeDelegate delegate,
			Long nodeId) {
		super();
		this.delegate = delegate;
		this.nodeId = nodeId;
	}


	@Override
	public TagTreeNodeDetailsTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		return this.delegate.findTagTreeNodeDetailsById(nodeId);
	}

}
