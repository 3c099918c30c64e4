/*
 * Defers finding the STB tag tree that a group of tag tree nodes belongs to.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindSTBTagTreeByTagTreeNodeIdsAction implements
		CacheProcessorAction<STBTagTree> {
	
	private TagTreeNodeFacadeDelegate delegate;
	/**
	 * Kept by reference rather than copied, so adding to or removing from the collection before
	 * execute changes the ids the delegate receives.
	 */
	private Collection<Long> tagTreeNodeIds;
	
	public FindSTBTagTreeByTagTreeNodeIdsAction(
			TagTreeNodeFacadeDelegate delegate, Collection<Long> tagTreeNodeIds) {
		super();
		this.delegate = delegate;
		this.tagTreeNodeIds = tagTreeNodeIds;
	}



	@Override
	public STBTagTree execute() throws InstanceNotFoundException,
			InternalErrorException {
		return delegate.findSTBTagTreeByTagTreeNodeIds(tagTreeNodeIds);
	}

}
