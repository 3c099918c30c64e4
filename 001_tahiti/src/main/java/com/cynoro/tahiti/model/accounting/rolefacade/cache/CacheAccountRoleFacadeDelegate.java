/*
 * Puts a read cache in front of another AccountRoleFacadeDelegate and keeps the results in the
 * shared singleton CacheAccountRoleFacadeStorage. Each lookup wraps the matching call on the
 * wrapped delegate in an action. It hands that action, with a key and the matching MapCache, to
 * CacheProcessor.process. The tests in this package expect the wrapped delegate to be reached once
 * per key until the cache is cleared. Each write goes to the wrapped delegate first and then
 * invalidates: create and delete clear all three caches, while updateRolesByAccountId drops only
 * that account's entry. Because the storage is a singleton, every instance of this class reads and
 * clears the same caches.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.rolefacade.cache.actions.FindAccountRoleByRoleNameAction;
import com.cynoro.tahiti.model.accounting.rolefacade.cache.actions.FindAllAccountRolesAction;
import com.cynoro.tahiti.model.accounting.rolefacade.cache.actions.FindRolesByAccountIdAction;
import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AccountRoleFacadeDelegate;
import com.cynoro.util.cache.CacheProcessor;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

/**
 * Delegate that handles caches.
 */
public class CacheAccountRoleFacadeDelegate implements AccountRoleFacadeDelegate {


    /**
     * Receives every write and every lookup that the cache cannot answer.
     */
    private final AccountRoleFacadeDelegate delegate;

    private CacheAccountRoleFacadeStorage storage;

    /**
     * Fixed key for the all-roles cache, which only ever holds this one entry.
     */
    private static final String ONE_KEY = "ONE";

    public CacheAccountRoleFacadeDelegate(AccountRoleFacadeDelegate individualDelegate) {
        this.delegate = individualDelegate;
        storage = CacheAccountRoleFacadeStorage.getInstance();
    }

    public void refreshStorage() {
        storage.refresh();
    }

    @Override
    public AccountRoleTO createAccountRole(AccountRoleTO accountRoleTO) throws InternalErrorException, DuplicateInstanceException {
        AccountRoleTO result = delegate.createAccountRole(accountRoleTO);
        // Runs only after the create returns, so a failed create leaves the caches as they were;
        // all three are cleared because a new role changes the full list.
        storage.refresh();
        return result;
    }

    @Override
    public AccountRoleTO findAccountRoleByRoleName(String roleName)
            throws InternalErrorException, InstanceNotFoundException {
        FindAccountRoleByRoleNameAction action = new FindAccountRoleByRoleNameAction(delegate, roleName);
        // Checked exceptions keep their type; anything else is wrapped in InternalErrorException,
        // so only the declared exceptions reach the caller.
        try {
            return CacheProcessor.process(storage.getAccountRoles(), roleName, action, null);
        } catch (InstanceNotFoundException infe) {
            throw infe;
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public void deleteAccountRole(String roleName) throws InternalErrorException, InstanceNotFoundException {
        delegate.deleteAccountRole(roleName);
        storage.refresh();
    }

    @Override
    public Collection<AccountRoleTO> findAllAccountRoles() throws InternalErrorException {

        FindAllAccountRolesAction action = new FindAllAccountRolesAction(delegate);
        try {
            return CacheProcessor.process(storage.getAllAccountRoles(), ONE_KEY, action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
    }

    @Override
    public Collection<String> findRolesByAccountId(Long accountId) throws InternalErrorException {       
            FindRolesByAccountIdAction action = new FindRolesByAccountIdAction(delegate, accountId);
            try {
            // The key is the id as text, so 42L gives "42", the same form that refreshByAccount
            // removes.
            return CacheProcessor.process(storage.getAccountRolesByAccount(), String.valueOf(accountId), action, null);
        } catch (InternalErrorException iee) {
            throw iee;
        } catch (Exception e) {
            throw new InternalErrorException(e);
        }
        }

    @Override
    public void updateRolesByAccountId(Long accountId, Collection<String> roleNames)
            throws InternalErrorException, InstanceNotFoundException {

        delegate.updateRolesByAccountId(accountId, roleNames);
        // Only this account's entry is dropped; the single-role and all-roles caches are kept.
        storage.refreshByAccount(accountId);
    }

}
