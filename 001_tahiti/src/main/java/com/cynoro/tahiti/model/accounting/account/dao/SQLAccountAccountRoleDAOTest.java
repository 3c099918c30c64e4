/*
 * JUnit tests for the account role DAO, running against the connection from
 * AbstractCommonTestingDAO. Every test uses account id 1, and teardown deletes that account's
 * roles, ignoring a not-found error. This lets each test start with no roles, whether or not the
 * previous test had already deleted them.
 */
package com.cynoro.tahiti.model.accounting.account.dao;

import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountAccountRoleDAO;
import com.cynoro.tahiti.model.accounting.roleaccount.dao.SQLAccountAccountRoleDAOFactory;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Assert;
import org.junit.Test;

/**
 * Test for the account role Data Access Object classes.
 */
public class SQLAccountAccountRoleDAOTest extends AbstractCommonTestingDAO {
	
	private SQLAccountAccountRoleDAO sqlAccountAccountRoleDAO; 
	
	private Long accountId;

	public SQLAccountAccountRoleDAOTest() throws Exception {
		super();
		
		// A fixed id shared by every test; customTearDown clears its roles after each run.
		this.accountId = 1L;
		
		sqlAccountAccountRoleDAO = SQLAccountAccountRoleDAOFactory.getDAO(); 
	}
	
	@Override
	protected void customSetUp() throws Exception {}

	@Override
	protected void customTearDown() throws Exception {
		try {
			// Not-found is swallowed because createAndFind already deletes its roles, and
			// deleteNotFound creates none.
			sqlAccountAccountRoleDAO.deleteRolesByAccountId(getConnection(), accountId);
		} catch (InstanceNotFoundException exc) {
		}
	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void deleteNotFound() throws InternalErrorException, InstanceNotFoundException {
		// Relies on the account having no roles, which customTearDown ensures; deleting nothing
		// must raise InstanceNotFoundException.
		sqlAccountAccountRoleDAO.deleteRolesByAccountId(getConnection(), accountId);
	}
	
	@Test
	public void createAndFind() throws InternalErrorException, InstanceNotFoundException {
		// The assertion calls equals on the found collection, so it passes only if that collection
		// is a List holding these roles in this order.
		Collection<String> roles = Arrays.asList("role-1", "role-2");

		// create
		sqlAccountAccountRoleDAO.updateRolesByAccountId(getConnection(), accountId, roles);
		
		// find
		Assert.assertEquals(sqlAccountAccountRoleDAO.findRolesByAccountId(getConnection(), accountId), roles);
		
		sqlAccountAccountRoleDAO.deleteRolesByAccountId(getConnection(), accountId);
		
		Collection<String> foundByAccountId =
			sqlAccountAccountRoleDAO.findRolesByAccountId(getConnection(), accountId);
		// After the delete, a lookup returns an empty collection instead of throwing
		// InstanceNotFoundException.
		Assert.assertTrue(foundByAccountId.isEmpty());
	}
}
