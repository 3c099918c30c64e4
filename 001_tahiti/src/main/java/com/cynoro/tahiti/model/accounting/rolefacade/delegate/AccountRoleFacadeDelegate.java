/*
 * Declares the role operations that both the plain and the caching delegates provide: creating,
 * finding and deleting roles by name, listing all roles, and reading or replacing the role names
 * assigned to an account.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.delegate;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Collection;

public interface AccountRoleFacadeDelegate {

	
	public AccountRoleTO createAccountRole(AccountRoleTO accountRoleTO) throws InternalErrorException, DuplicateInstanceException;

	public AccountRoleTO findAccountRoleByRoleName(String roleName) throws InternalErrorException, InstanceNotFoundException;

	public void deleteAccountRole(String roleName) throws InternalErrorException, InstanceNotFoundException;
	
	public Collection<AccountRoleTO> findAllAccountRoles() throws InternalErrorException;

	public Collection<String> findRolesByAccountId(Long accountId) throws InternalErrorException;
	
	/**
	 * Takes role names rather than AccountRoleTO objects. The caching tests expect any missing
	 * roles to be created before the account's roles are written.
	 */
	public void updateRolesByAccountId(Long accountId, Collection<String> roles) throws InternalErrorException, InstanceNotFoundException;
	
}
