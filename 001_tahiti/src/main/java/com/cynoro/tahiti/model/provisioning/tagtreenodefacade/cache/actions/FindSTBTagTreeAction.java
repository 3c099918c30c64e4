/*
 * Defers fetching one STB tag tree by its name. The constructor stores the name, and execute hands
 * it to the delegate's findSTBTagTree, returning the tree or letting InstanceNotFoundException and
 * InternalErrorException propagate.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindSTBTagTreeAction implements CacheProcessorAction<STBTagTree>{

	private TagTreeNodeFacadeDelegate delegate;
	private String treeName;
	
	public FindSTBTagTreeAction(TagTreeNodeFacadeDelegate delegate,
			String treeName) {
		super();
		this.delegate = delegate;
		this.treeName = treeName;
	}



	@Override
	public STBTagTree execute() throws InstanceNotFoundException,
			InternalErrorException {
		return this.delegate.findSTBTagTree(this.treeName);
	}

}
