/*
 * Defers resolving a path of names within a named tag tree to a single node id.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindNodeIdForSTBTagTreeNodePathAction implements
		CacheProcessorAction<Long> {

	private TagTreeNodeFacadeDelegate delegate;
	private String treeName;
	/**
	 * The path array is stored by reference, not copied, so changes to it before execute alter the
	 * path the delegate resolves.
	 */
	private String[] path;

	public FindNodeIdForSTBTagTreeNodePathAction(
			TagTreeNodeFacadeDelegate delegate, String treeName, String[] path) {
		super();
		this.delegate = delegate;
		this.treeName = treeName;
		this.path = path;
	}



	@Override
	public Long execute() throws InstanceNotFoundException,
			InternalErrorException {
		return this.delegate.findNodeIdForSTBTagTreeNodePath(this.treeName, this.path);
	}

}
