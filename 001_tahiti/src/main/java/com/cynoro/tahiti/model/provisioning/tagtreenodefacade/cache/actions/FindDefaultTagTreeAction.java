/*
 * Defers the delegate's default tag tree lookup. It takes no arguments beyond the delegate, so
 * every instance performs the same query, and execute returns whatever tree the delegate finds.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindDefaultTagTreeAction implements CacheProcessorAction<STBTagTreeTO>{

	private TagTreeNodeFacadeDelegate delegate;

	public FindDefaultTagTreeAction(TagTreeNodeFacadeDelegate delegate) {
		super();
		this.delegate = delegate;
	}



	@Override
	public STBTagTreeTO execute() throws InternalErrorException {
		return this.delegate.findDefaultTagTree();
	}
}
