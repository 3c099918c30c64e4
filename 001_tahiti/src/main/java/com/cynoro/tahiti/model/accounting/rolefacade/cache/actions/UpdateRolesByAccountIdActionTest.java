/*
 * Tests the caching role facade against mocked DAOs, with EasyMock expectations recorded before
 * replay and checked by verify. The first test fills the cache, updates one account's roles, and
 * then repeats every lookup. The expected call counts show that only the updated account's roles
 * are loaded again, while the other account and the full role list come from the cache. The second
 * test checks that updating an account's roles first creates any role that the role lookup reports
 * as missing, and then writes the account's roles.
 */
package com.cynoro.tahiti.model.accounting.rolefacade.cache.actions;

import com.cynoro.tahiti.model.accounting.roleaccount.to.AccountRoleTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.util.Arrays;
import java.util.Collection;

import org.easymock.classextension.EasyMock;
import org.junit.Test;

public class UpdateRolesByAccountIdActionTest extends
		AbstractTestAccountRoleFacadeDelegate {

	private Long accountId1 = 1L;
	private Long accountId2 = 2L;
	private Collection<String> roles1 = Arrays.asList(new String[]{"role-1", "role-2"});
	private Collection<String> roles2 = Arrays.asList(new String[]{"role-1"});
	private Collection<AccountRoleTO> allRoles = Arrays.asList(
			new AccountRoleTO[]{new AccountRoleTO("role-1"), new AccountRoleTO("role-2"), new AccountRoleTO("role-3")});

	@Test
	public void test() throws InternalErrorException, InstanceNotFoundException {

		// This is expected twice: once to fill the cache and once more after the update, because
		// the lookup for this account is no longer served from the cache afterwards.
		EasyMock.expect(
				sqlAccountAccountRoleDAOMock.findRolesByAccountId(
						(Connection) EasyMock.anyObject(), EasyMock.eq(accountId1)))
				.andReturn(roles1).times(2);
		EasyMock.expect(
				sqlAccountAccountRoleDAOMock.findRolesByAccountId(
						(Connection) EasyMock.anyObject(), EasyMock.eq(accountId2)))
				.andReturn(roles2).times(1);
		
		EasyMock.expect(
				sqlAccountRoleDAOMock.findAll(
						(Connection) EasyMock.anyObject()))
				.andReturn(allRoles).times(1);
		
		// A void call made on a mock before replay records it as an expected call, once by
		// default, with these argument matchers.
		sqlAccountAccountRoleDAOMock.updateRolesByAccountId(
						(Connection) EasyMock.anyObject(), EasyMock.eq(accountId1), EasyMock.eq(roles1));


		mocksControl.replay();

		// Fill the cache for every key
		cacheAccountRoleFacadeDelegate.findAllAccountRoles();
		cacheAccountRoleFacadeDelegate.findRolesByAccountId(accountId1);
		cacheAccountRoleFacadeDelegate.findRolesByAccountId(accountId2);
		cacheAccountRoleFacadeDelegate.updateRolesByAccountId(accountId1, roles1);
		// Repeat the lookups; the expected DAO call counts show which ones are served from the cache
		cacheAccountRoleFacadeDelegate.findAllAccountRoles();
		cacheAccountRoleFacadeDelegate.findRolesByAccountId(accountId1);
		cacheAccountRoleFacadeDelegate.findRolesByAccountId(accountId2);

		// Verify
		mocksControl.verify();

	}
	
	
	@Test
	public void createsRolesIfDontExist() throws InternalErrorException,
			InstanceNotFoundException, DuplicateInstanceException {
		Long accountId = 1L;
		String existingRole = "role-1";
		String nonExistingRole = "role-2";
		Collection<String> newRoles = Arrays.asList(new String[]{"role-1", "role-2"});
				
		EasyMock.expect(
				sqlAccountRoleDAOMock.findById((Connection) EasyMock.anyObject(),
						EasyMock.eq(existingRole))).andReturn(
				new AccountRoleTO(existingRole));
		// The missing role is signalled by InstanceNotFoundException. The next expectation then
		// requires the role to be created with an AccountRoleTO that matches through equals.
		EasyMock.expect(
				sqlAccountRoleDAOMock.findById((Connection) EasyMock.anyObject(),
						EasyMock.eq(nonExistingRole))).andThrow(
				new InstanceNotFoundException("", ""));
		EasyMock.expect(
				sqlAccountRoleDAOMock.createCheckingDuplicates(
						(Connection) EasyMock.anyObject(),
						EasyMock.eq(new AccountRoleTO(nonExistingRole))))
				.andReturn(
						new AccountRoleTO(nonExistingRole));

		sqlAccountAccountRoleDAOMock.updateRolesByAccountId((Connection) EasyMock.anyObject(), EasyMock.eq(accountId), EasyMock.eq(newRoles));
		
		mocksControl.replay();

		cacheAccountRoleFacadeDelegate.updateRolesByAccountId(accountId, newRoles);

		mocksControl.verify();

	}	
}
