/*
 * Defers a lookup of the info record of one tag tree node by id. Execute forwards the stored id to
 * the delegate's findTagTreeNodeInfoById and returns its result unchanged.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindTagTreeNodeInfoByIdAction implements CacheProcessorAction<TagTreeNodeInfoTO>{

	private TagTreeNodeFacadeDelegate delegate;
	private Long nodeId;
	
	public FindTagTreeNodeInfoByIdAction(TagTreeNodeFacadeDelegate delegate,
			Long nodeId) {
		super();
		this.delegate = delegate;
		this.nodeId = nodeId;
	}



	@Override
	public TagTreeNodeInfoTO execute() throws InstanceNotFoundException,
			InternalErrorException {
		return this.delegate.findTagTreeNodeInfoById(nodeId);
	}

}
