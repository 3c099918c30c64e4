/*
 * Defers one call to the delegate's addNodeDetailsToTagTree. The constructor stores the tree name,
 * the parent node id and the node details. Execute passes them back in that order and returns the
 * delegate's result as is.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeDetailsTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class AddNodeDetailsToTagTreeAction implements CacheProcessorAction<TagTreeNodeDetailsTO>{
	
	private TagTreeNodeFacadeDelegate delegate;
	private String treeName;
	private Long parentNode;
	private TagTreeNodeDetailsTO node;
	
	/**
	 * Arguments are kept by reference with no checks, so null values or later changes to the node
	 * object reach the delegate when execute runs.
	 */
	public AddNodeDetailsToTagTreeAction(TagTreeNodeFacadeDelegate delegate, String treeName, Long parentNode,
			TagTreeNodeDetailsTO node) {
		super();
		this.delegate = delegate;
		this.treeName = treeName;
		this.parentNode = parentNode;
		this.node = node;
	}

	@Override
	public TagTreeNodeDetailsTO execute() throws InstanceNotFoundException,
			DuplicateInstanceException, InternalErrorException {
		return this.delegate.addNodeDetailsToTagTree(this.treeName, this.parentNode, this.node);
	}

}
