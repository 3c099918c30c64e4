/*
 * Integration tests for SQLAccountPINDAO, run against the connection from
 * AbstractCommonTestingDAO. Each positive test creates a PIN for account 1, checks it through
 * findById or exists, and removes it again so later tests see an empty table. The not-found tests
 * use id 1 or account 1 with PARENTAL_CONTROL and rely on no such row being left over. Equality
 * checks go through AccountPINTO.equals, so the generated id must be copied into the expected
 * object first.
 */
package com.cynoro.tahiti.model.accounting.accountpin.dao;

import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINTO;
import com.cynoro.tahiti.model.accounting.accountpin.to.AccountPINType;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import org.junit.Assert;
import org.junit.Test;

public class SQLAccountPINDAOTest extends AbstractCommonTestingDAO {
	
	/**
	 * DAO under test, taken from the factory once per test instance and shared by every test
	 * method.
	 */
	private SQLAccountPINDAO sqlAccountPINDAO;
	
	public SQLAccountPINDAOTest() throws Exception {
		super();
		sqlAccountPINDAO = SQLAccountPINDAOFactory.getDAO();
	};
	
	/**
	 * Left empty: the tests create and remove their own rows, so no per-test fixture is needed.
	 */
	protected void customSetUp() throws Exception {
		
	}

	protected void customTearDown() throws Exception {
		
	}
	
	@Test
	public void testCreate() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException {
		
		// A null id marks a new record; create is expected to return a copy that carries the
		// generated id.
		Long accountPinId = null;
		Long accountId = new Long(1L);
		String pinValue = "xxxx";
		AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;
		
		AccountPINTO createdAccountPINTO = null;
		AccountPINTO accountPINTO = null;
			
		accountPINTO = new AccountPINTO(accountPinId, accountId, pinValue,
				pinType);
		
		createdAccountPINTO = sqlAccountPINDAO.create(getConnection(),
				accountPINTO);

		// equals also compares accountPinId, so the local object still has a null id until this
		// line and would never match the stored row.
		accountPINTO.setAccountPinId(createdAccountPINTO.getAccountPinId());
	
		Assert.assertEquals(sqlAccountPINDAO.findById(getConnection(),
				createdAccountPINTO.getAccountPinId()), accountPINTO);

		// Removing the row keeps the "not found" and exists-false tests valid for account 1.
		sqlAccountPINDAO.remove(getConnection(),
				createdAccountPINTO.getAccountPinId());

	}
	
	/**
	 * A second create with the same account and type must be rejected as a duplicate.
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testDuplicatedCreate() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException {
		
		Long accountPinId = null;
		Long accountId = new Long(1L);
		String pinValue = "xxxx";
		AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;
		
		AccountPINTO createdAccountPINTO = null;
		AccountPINTO accountPINTO = null;
			
		accountPINTO = new AccountPINTO(accountPinId, accountId, pinValue,
				pinType);
		
		createdAccountPINTO = sqlAccountPINDAO.create(getConnection(),
				accountPINTO);

		try {
			
			// This uses the same TO with a null id, so only the account and type pair can clash
			// with the first row.
			sqlAccountPINDAO.create(getConnection(),
					accountPINTO);
			
		} catch (DuplicateInstanceException die) {

			// The first row is removed before the exception is rethrown, so the row does not leak
			// into other tests while the expected exception still reaches JUnit.
			sqlAccountPINDAO.remove(getConnection(),
					createdAccountPINTO.getAccountPinId());

			throw die;

		}
	}
	
	@Test
	public void testExists() throws InternalErrorException {
		
		Long accountId = new Long(1L);
		AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;
		
		// Assumes no PARENTAL_CONTROL PIN exists for account 1, which holds only if every other
		// test has cleaned up.
		Assert.assertFalse(sqlAccountPINDAO.exists(getConnection(), accountId, pinType));
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testNotFoundFindById() throws InstanceNotFoundException,
			InternalErrorException {

		// Id 1 is assumed to be absent, so the lookup must fail with InstanceNotFoundException.
		Long accountPinId = new Long(1L);

		sqlAccountPINDAO.findById(getConnection(), accountPinId);

	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void testNotFoundFindByAccountIdAndType() throws InstanceNotFoundException,
			InternalErrorException {
	
		Long accountId = new Long(1L);
		AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;

		sqlAccountPINDAO.findByAccountIdAndType(getConnection(), accountId, pinType);

	}

	@Test(expected = InstanceNotFoundException.class)
	public void testNotFoundUpdate() throws InstanceNotFoundException,
			InternalErrorException {

		Long accountPinId = new Long(1L);
		Long accountId = new Long(1L);
		String pinValue = "xxxx";
		AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;
		
		AccountPINTO accountPINTO = null;
			
		accountPINTO = new AccountPINTO(accountPinId, accountId, pinValue,
				pinType);

		// The TO carries id 1, which is assumed not to exist, so the update is expected to find no
		// row.
		sqlAccountPINDAO.update(getConnection(), accountPINTO);

	}

	@Test(expected = InstanceNotFoundException.class)
	public void testNotFoundUpdateByAccountIdAndType() throws InstanceNotFoundException,
			InternalErrorException {

		Long accountPinId = new Long(1L);
		Long accountId = new Long(1L);
		String pinValue = "xxxx";
		AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;
		
		AccountPINTO accountPINTO = null;
			
		accountPINTO = new AccountPINTO(accountPinId, accountId, pinValue,
				pinType);

		// No row for account 1 and PARENTAL_CONTROL exists here, so the update by key is expected
		// to fail.
		sqlAccountPINDAO.updateByAccountIdAndType(getConnection(), accountPINTO);

	}

	@Test
	public void testUpdate() throws InstanceNotFoundException,
			InternalErrorException, DuplicateInstanceException {

		Long accountPinId = null;
		Long accountId = new Long(1L);
		String pinValue = "xxxx";
		AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;
		
		String pinValue2 = "xxxx2";
		// The type changes from PARENTAL_CONTROL to PURCHASE, which checks that update by id
		// rewrites the type as well as the value.
		AccountPINType pinType2 = AccountPINType.PURCHASE;
		
		AccountPINTO createdAccountPINTO = null;
		AccountPINTO accountPINTO = null;
		AccountPINTO accountPINTO2 = null;
			
		accountPINTO = new AccountPINTO(accountPinId, accountId, pinValue,
				pinType);
		
		createdAccountPINTO = sqlAccountPINDAO.create(getConnection(),
				accountPINTO);

		
		// The new TO reuses the generated id, so update targets the row just created.
		accountPINTO2 = new AccountPINTO(createdAccountPINTO.getAccountPinId(), accountId, pinValue2,
				pinType2);

		sqlAccountPINDAO.update(getConnection(), accountPINTO2);

		// The stored row must now equal accountPINTO2 in all four fields, including the new type.
		Assert.assertEquals(sqlAccountPINDAO.findById(getConnection(),
				createdAccountPINTO.getAccountPinId()), accountPINTO2);

		sqlAccountPINDAO.remove(getConnection(),
				createdAccountPINTO.getAccountPinId());

	}
	
	@Test
	public void testUpdateByAccountIdAndType() throws InstanceNotFoundException,
	InternalErrorException, DuplicateInstanceException {

		Long accountPinId = null;
		Long accountId = new Long(1L);
		String pinValue = "xxxx";
		AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;
		
		String pinValue2 = "xxxx2";
		// The type stays PARENTAL_CONTROL because this update finds the row by account and type; a
		// different type would match no row.
		AccountPINType pinType2 = AccountPINType.PARENTAL_CONTROL;
		
		AccountPINTO createdAccountPINTO = null;
		AccountPINTO accountPINTO = null;
		AccountPINTO accountPINTO2 = null;
			
		accountPINTO = new AccountPINTO(accountPinId, accountId, pinValue,
			pinType);

		createdAccountPINTO = sqlAccountPINDAO.create(getConnection(),
				accountPINTO);

		accountPINTO2 = new AccountPINTO(createdAccountPINTO.getAccountPinId(), accountId, pinValue2,
				pinType2);

		sqlAccountPINDAO.updateByAccountIdAndType(getConnection(), accountPINTO2);

		// Reading back by id shows that the row located by account and type is the same one, now
		// holding pinValue2.
		Assert.assertEquals(sqlAccountPINDAO.findById(getConnection(),
				createdAccountPINTO.getAccountPinId()), accountPINTO2);

		sqlAccountPINDAO.remove(getConnection(),
				createdAccountPINTO.getAccountPinId());

	}
	
	
	

	@Test(expected = InstanceNotFoundException.class)
	public void testNotFoundDelete() throws InstanceNotFoundException,
			InternalErrorException {

		Long accountPinId = new Long(1L);

		sqlAccountPINDAO.remove(getConnection(), accountPinId);

	}
	
	@Test(expected = InstanceNotFoundException.class)
	public void testNotFoundDeleteByAccountIdAndType() throws InstanceNotFoundException,
			InternalErrorException {

		Long accountId = new Long(1L);
		AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;
		
		sqlAccountPINDAO.removeByAccountIdAndType(getConnection(), accountId, pinType);

	}

	@Test
	public void testDelete() throws InstanceNotFoundException,
			InternalErrorException, DuplicateInstanceException {

		Long accountPinId = null;
		Long accountId = new Long(1L);
		String pinValue = "xxxx";
		AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;
		
		AccountPINTO createdAccountPINTO = null;
		AccountPINTO accountPINTO = null;
			
		accountPINTO = new AccountPINTO(accountPinId, accountId, pinValue,
				pinType);
		
		createdAccountPINTO = sqlAccountPINDAO.create(getConnection(),
				accountPINTO);

		// exists must turn true after create and false after remove, so one test covers both
		// directions.
		Assert.assertTrue(sqlAccountPINDAO.exists(getConnection(), accountId, pinType));
		
		sqlAccountPINDAO.remove(getConnection(),
				createdAccountPINTO.getAccountPinId());
		
		Assert.assertFalse(sqlAccountPINDAO.exists(getConnection(), accountId, pinType));

	}
	
	@Test
	public void testDeleteByAccountIdAndType() throws InstanceNotFoundException,
			InternalErrorException, DuplicateInstanceException {

		Long accountPinId = null;
		Long accountId = new Long(1L);
		String pinValue = "xxxx";
		AccountPINType pinType = AccountPINType.PARENTAL_CONTROL;
		
		AccountPINTO accountPINTO = null;
			
		accountPINTO = new AccountPINTO(accountPinId, accountId, pinValue,
				pinType);
		
		// The returned TO is not kept because this test removes the row by account and type, not
		// by id.
		sqlAccountPINDAO.create(getConnection(),
				accountPINTO);

		Assert.assertTrue(sqlAccountPINDAO.exists(getConnection(), accountId, pinType));
		
		sqlAccountPINDAO.removeByAccountIdAndType(getConnection(),
				accountId, pinType);
		
		// After removal by key, exists must report false for the same pair.
		Assert.assertFalse(sqlAccountPINDAO.exists(getConnection(), accountId, pinType));

	}


}
