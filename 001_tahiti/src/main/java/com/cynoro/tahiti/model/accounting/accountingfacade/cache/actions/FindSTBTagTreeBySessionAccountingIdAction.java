/*
 * Defers a lookup of the STBTagTree tied to one session accounting id, which is a String key
 * unlike the Long ids of most sibling actions. execute forwards it to
 * findSTBTagTreeBySessionAccountingId and returns the tree, and an InstanceNotFoundException from
 * the delegate propagates unchanged.
 */
package com.cynoro.tahiti.model.accounting.accountingfacade.cache.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.tagtreenodefacade.to.STBTagTree;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

public class FindSTBTagTreeBySessionAccountingIdAction implements
		CacheProcessorAction<STBTagTree> {

	private AccountingFacadeDelegate delegate;

	private String sessionAccountingId;

	public FindSTBTagTreeBySessionAccountingIdAction(
			AccountingFacadeDelegate delegate, String sessionAccountingId) {
		super();
		this.delegate = delegate;
		this.sessionAccountingId = sessionAccountingId;
	}

	@Override
	public STBTagTree execute() throws InstanceNotFoundException,
			InternalErrorException {
		return delegate.findSTBTagTreeBySessionAccountingId(sessionAccountingId);
	}

}
