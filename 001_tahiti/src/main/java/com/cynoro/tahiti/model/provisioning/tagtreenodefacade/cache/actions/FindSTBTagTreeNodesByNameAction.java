/*
 * Defers a search for STB tag tree nodes with a given name and returns the delegate's collection
 * of matches as is.
 */
package com.cynoro.tahiti.model.provisioning.tagtreenodefacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

import java.util.Collection;

public class FindSTBTagTreeNodesByNameAction implements
		CacheProcessorAction<Collection<STBTagTreeNodeTO>> {

	private TagTreeNodeFacadeDelegate delegate;
	private String name;
	
	public FindSTBTagTreeNodesByNameAction(TagTreeNodeFacadeDelegate delegate,
			String name) {
		super();
		this.delegate = delegate;
		this.name = name;
	}



	@Override
	public Collection<STBTagTreeNodeTO> execute() throws ModelException,
			InternalErrorException, CacheProcessorException {
		return this.delegate.findSTBTagTreeNodesByName(name);
	}

}
