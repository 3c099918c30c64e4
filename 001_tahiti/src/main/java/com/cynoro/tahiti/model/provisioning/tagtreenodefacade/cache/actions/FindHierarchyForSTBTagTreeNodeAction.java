/*
 * Defers a lookup of the hierarchy of one STB tag tree node, which the delegate returns as a list
 * of node ids. The node id is fixed at construction and passed unchanged to the delegate when
 * execute runs.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.List;

public class FindHierarchyForSTBTagTreeNodeAction implements CacheProcessorAction<List<Long>>{

	private TagTreeNodeFacadeDelegate delegate;
	private Long nodeId;

	public FindHierarchyForSTBTagTreeNodeAction(
			TagTreeNodeFacadeDelegate delegate, Long nodeId) {
		super();
		this.delegate = delegate;
		this.nodeId = nodeId;
	}



	@Override
	public List<Long> execute() throws InstanceNotFoundException,
			InternalErrorException {
		return this.delegate.findHierarchyForSTBTagTreeNode(this.nodeId);
	}

}
