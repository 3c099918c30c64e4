/*
 * Runs each role operation by building the matching action object and handing it, with the data
 * source from getDataSource, to PlainActionProcessor.process. Each method rethrows unchanged the
 * checked exceptions it catches by name and wraps any other exception in InternalErrorException.
 * Callers therefore see only exception types that the interface declares.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.plain;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.tahiti.model.accounting.rolefacade.delegate.AccountRoleFacadeDelegate;
import com.cynoro.tahiti.model.accounting.rolefacade.plain.actions.CreateAccountRoleAction;
import com.cynoro.tahiti.model.accounting.rolefacade.plain.actions.DeleteAccountRoleAction;
import com.cynoro.tahiti.model.accounting.rolefacade.plain.actions.FindAccountRoleByRoleNameAction;
import com.cynoro.tahiti.model.accounting.rolefacade.plain.actions.FindAllAccountRolesAction;
import com.cynoro.tahiti.model.accounting.rolefacade.plain.actions.FindRolesByAccountIdAction;
import com.cynoro.tahiti.model.accounting.rolefacade.plain.actions.UpdateRolesByAccountIdAction;
import com.cynoro.tahiti.model.util.facade.FacadeDataSource;
import com.cynoro.tahiti.model.util.facade.PlainFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.PlainActionProcessor;

import java.util.Collection;

public class PlainAccountRoleFacadeDelegate extends PlainFacadeDelegate implements AccountRoleFacadeDelegate {
	
	public PlainAccountRoleFacadeDelegate() {
		// A null facade data source is passed on to PlainFacadeDelegate, and what getDataSource
		// then returns is decided there.
		super(null);
	}
			
	public PlainAccountRoleFacadeDelegate(FacadeDataSource facadeDataSource) {
		super(facadeDataSource);
	}
	
	@Override
	public AccountRoleTO createAccountRole(AccountRoleTO accountRoleTO)
			throws InternalErrorException, DuplicateInstanceException {
		
		CreateAccountRoleAction action = new CreateAccountRoleAction(accountRoleTO);

		// The catch order matters. The specific checked exceptions must come before the general
		// Exception clause; otherwise they would be wrapped in a new InternalErrorException
		// instead of reaching the caller as they are.
		try {
			
			return PlainActionProcessor.process(getDataSource(), action);
			
		} catch (DuplicateInstanceException die) {
			throw die;
			
		} catch (InternalErrorException iee) {
			throw iee;
			
		} catch (Exception e) {
			throw new InternalErrorException(e);
			
		}
		
	}

	@Override
	public AccountRoleTO findAccountRoleByRoleName(String roleName)
			throws InternalErrorException, InstanceNotFoundException {
		
		FindAccountRoleByRoleNameAction action = new FindAccountRoleByRoleNameAction(roleName);

		try {
			
			return PlainActionProcessor.process(getDataSource(), action);
			
		} catch (InstanceNotFoundException infe) {
			throw infe;
			
		} catch (InternalErrorException iee) {
			throw iee;
			
		} catch (Exception e) {
			throw new InternalErrorException(e);
			
		}
		
	}

	@Override
	public void deleteAccountRole(String roleName) throws InternalErrorException,
			InstanceNotFoundException {
		
		DeleteAccountRoleAction action = new DeleteAccountRoleAction(roleName);

		try {
			
			// Any result of the action is discarded, and failures surface only as the exceptions
			// handled below.
			PlainActionProcessor.process(getDataSource(), action);
			
		} catch (InstanceNotFoundException infe) {
			throw infe;
			
		} catch (InternalErrorException iee) {
			throw iee;
			
		} catch (Exception e) {
			throw new InternalErrorException(e);
			
		}
		
	}

	@Override
	public Collection<AccountRoleTO> findAllAccountRoles()
			throws InternalErrorException {
		
		FindAllAccountRolesAction action = new FindAllAccountRolesAction();

		try {
			
			// Only InternalErrorException passes through unchanged here, because listing all roles
			// declares no not-found case.
			return PlainActionProcessor.process(getDataSource(), action);
			
		} catch (InternalErrorException iee) {
			throw iee;
			
		} catch (Exception e) {
			throw new InternalErrorException(e);
			
		}
		
	}

	@Override
	public Collection<String> findRolesByAccountId(Long accountId)
			throws InternalErrorException {

		// Each call builds a fresh action for the given account id, and a null id is passed on
		// without a check.
		FindRolesByAccountIdAction action = new FindRolesByAccountIdAction(accountId);

		try {
			
			return PlainActionProcessor.process(getDataSource(), action);
			
		} catch (InternalErrorException iee) {
			throw iee;
			
		} catch (Exception e) {
			throw new InternalErrorException(e);
			
		}
		
	}

	@Override
	public void updateRolesByAccountId(Long accountId, Collection<String> roleNames) throws InternalErrorException, InstanceNotFoundException {
		
		UpdateRolesByAccountIdAction action = new UpdateRolesByAccountIdAction(accountId, roleNames);

		try {
			
			PlainActionProcessor.process(getDataSource(), action);
			
		} catch (InternalErrorException iee) {
			throw iee;
			
		} catch (Exception e) {
			throw new InternalErrorException(e);
			
		}
	}

	
}
