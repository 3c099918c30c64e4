/*
 * Binds a tree name and a TagTreeNodeFacadeDelegate into a CacheProcessorAction that returns a
 * collection of TagTreeNodeInfoTO. The other actions use an ExternalServicesFacadeDelegate
 * instead.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public class FindTagTreeNodeInfoAction implements
		CacheProcessorAction<Collection<TagTreeNodeInfoTO>> {

	private TagTreeNodeFacadeDelegate delegate;
	/**
	 * Kept exactly as given, null included, and passed to the delegate when execute runs.
	 */
	private String treeName;

	public FindTagTreeNodeInfoAction(TagTreeNodeFacadeDelegate delegateP, String treeNameP){
		this.delegate = delegateP;
		this.treeName = treeNameP;
	}

	@Override
	public Collection<TagTreeNodeInfoTO> execute() throws
            InternalErrorException, CacheProcessorException{
		return delegate.findTagTreeNodeInfo(treeName);
	}

}
