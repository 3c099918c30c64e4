/*
 * Defers a TagTreeNodeFacadeDelegate lookup of a single tag tree node's info by id behind the
 * CacheProcessorAction interface.
 */
package com.cynoro.tahiti.model.configuration.externalservicesfacade.cache.actions;

import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.delegate.TagTreeNodeFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.TagTreeNodeInfoTO;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

/**
 * Unlike every other action here, its result type is a single TagTreeNodeInfoTO rather than a
 * collection.
 */
public class FindTagTreeNodeInfoByIdAction implements
		CacheProcessorAction<TagTreeNodeInfoTO> {

	private TagTreeNodeFacadeDelegate delegate;
	private Long id;

	public FindTagTreeNodeInfoByIdAction(TagTreeNodeFacadeDelegate delegateP,
                                         Long idP) {
		this.delegate = delegateP;
		this.id = idP;
	}

	/**
	 * Also declares InstanceNotFoundException and passes through whatever the delegate throws. The
	 * id goes to the delegate unchecked, null included.
	 */
	@Override
	public TagTreeNodeInfoTO execute() throws
            InternalErrorException, CacheProcessorException, InstanceNotFoundException {
		return delegate.findTagTreeNodeInfoById(id);
	}

}
