/*
 * Full role list that is given to CacheProcessor.process under the fixed one-entry key. execute
 * calls findAllAccountRoles on the delegate it was built with, which in
 * CacheAccountRoleFacadeDelegate is the wrapped one rather than the cache.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AccountRoleFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

import java.util.Collection;

/**
 * Cache action.
 */
public class FindAllAccountRolesAction implements CacheProcessorAction<Collection<AccountRoleTO>> {

    private AccountRoleFacadeDelegate delegate;

    public FindAllAccountRolesAction(AccountRoleFacadeDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Collection<AccountRoleTO> execute() throws ModelException, InternalErrorException, CacheProcessorException {

        // Needs no input, which is why the cache stores its result under a constant key.
        return delegate.findAllAccountRoles();
    }
}
