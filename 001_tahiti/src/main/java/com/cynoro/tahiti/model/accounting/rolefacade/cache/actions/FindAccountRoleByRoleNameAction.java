/*
 * Lookup by role name that is given to CacheProcessor.process. execute calls
 * findAccountRoleByRoleName on the delegate it was built with, which in
 * CacheAccountRoleFacadeDelegate is the wrapped one, so the call does not loop back into the
 * cache.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AccountRoleFacadeDelegate;
import com.cynoro.util.cache.CacheProcessorAction;
import com.cynoro.util.cache.CacheProcessorException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.exceptions.ModelException;

/**
 * Cache action.
 */
public class FindAccountRoleByRoleNameAction implements CacheProcessorAction<AccountRoleTO> {

    /**
     * The delegate and role name are fixed per lookup; a new action is built for each call.
     */
    private AccountRoleFacadeDelegate delegate;
    private String roleName;

    public FindAccountRoleByRoleNameAction(AccountRoleFacadeDelegate delegate, String roleName) {
        this.delegate = delegate;
        this.roleName = roleName;
    }

    @Override
    public AccountRoleTO execute() throws ModelException, InternalErrorException, CacheProcessorException {

        return delegate.findAccountRoleByRoleName(roleName);
    }
}
