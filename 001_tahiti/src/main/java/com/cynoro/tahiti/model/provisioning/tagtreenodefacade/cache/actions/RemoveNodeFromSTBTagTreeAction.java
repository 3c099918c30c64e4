/*
 * Defers removal of one node from an STB tag tree, making the delegate call only when execute
 * runs. A NotAllowedRootNodeRemovalException raised by the delegate propagates to the caller.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.exceptions.NotAllowedRootNodeRemovalException;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class RemoveNodeFromSTBTagTreeAction
		implements CacheProcessorAction<Object> {

	private TagTreeNodeFacadeDelegate delegate;
	private Long nodeId;
	
	public RemoveNodeFromSTBTagTreeAction(TagTreeNodeFacadeDelegate delegate,
			Long nodeId) {
		super();
		this.delegate = delegate;
		this.nodeId = nodeId;
	}



	@Override
	public Object execute() throws InstanceNotFoundException,
		NotAllowedRootNodeRemovalException, InternalErrorException {
		this.delegate.removeNodeFromSTBTagTree(this.nodeId);
		// The delegate's result is not used, and null is returned to satisfy the Object result
		// type of CacheProcessorAction.
		return null;
	}

}
