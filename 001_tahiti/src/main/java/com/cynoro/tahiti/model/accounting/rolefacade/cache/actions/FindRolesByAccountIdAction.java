/*
 * Roles of one account that are given to CacheProcessor.process. execute calls
 * findRolesByAccountId, passing the id captured at construction, on the delegate it was built
 * with, which in CacheAccountRoleFacadeDelegate is the wrapped one.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache.actions;

import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AccountRoleFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

import java.util.Collection;

public class FindRolesByAccountIdAction implements CacheProcessorAction<Collection<String>> {

    private AccountRoleFacadeDelegate delegate;
    private Long accountId;

    public FindRolesByAccountIdAction(AccountRoleFacadeDelegate delegate, Long accountId) {
        this.delegate = delegate;
        this.accountId = accountId;
    }

    @Override
    public Collection<String> execute() throws ModelException, InternalErrorException, CacheProcessorException {

        // Returns role names, not AccountRoleTO objects, matching the per-account cache.
        return delegate.findRolesByAccountId(accountId);
    }

}
