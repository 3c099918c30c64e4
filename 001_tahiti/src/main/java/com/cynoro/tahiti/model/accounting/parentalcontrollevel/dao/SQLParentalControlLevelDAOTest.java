/*
 * Tests the DAO that SQLParentalControlLevelDAOFactory returns, using the connection from
 * getConnection, for create, duplicate create, exists, findById, update and remove, including
 * their not-found cases. Every test uses account id 1, so the tests that expect no row rely on
 * each creating test removing its row before it ends. A row left behind would make testExists and
 * the not-found tests fail.
 */
package com.cynoro.tahiti.model.accounting.parentalcontrollevel.dao;

import com.cynoro.tahiti.model.accounting.parentalcontrollevel.to.ParentalControlLevelTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import org.junit.Assert;
import org.junit.Test;

public class SQLParentalControlLevelDAOTest extends AbstractCommonTestingDAO {

	private SQLParentalControlLevelDAO sqlParentalControlLevelDAO = null;

	/**
	 * Because the DAO comes from the factory, any DAO set earlier through setDAO is the one under
	 * test.
	 */
	public SQLParentalControlLevelDAOTest() throws Exception {
		sqlParentalControlLevelDAO = SQLParentalControlLevelDAOFactory.getDAO();
	}

	@Override
	protected void customSetUp() throws Exception {
	}

	@Override
	protected void customTearDown() throws Exception {
	}

	@Test
    public void testCreate() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException {
		Long accountId = new Long(1);
		Long maxRatingId = new Long(2);
		ParentalControlLevelTO parentalControlLevelTO = null;

		parentalControlLevelTO = new ParentalControlLevelTO(accountId, maxRatingId);

		sqlParentalControlLevelDAO.create(getConnection(), parentalControlLevelTO);

		// The comparison of the found object with the created one relies on ParentalControlLevelTO
		// equality, and the remove afterwards restores the empty state the other tests expect.
		Assert.assertEquals(sqlParentalControlLevelDAO.findById(getConnection(), accountId), parentalControlLevelTO);
		sqlParentalControlLevelDAO.remove(getConnection(), accountId);
	}

	@Test(expected = DuplicateInstanceException.class)
    public void testDuplicatedCreate() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException {
		Long accountId = new Long(1);
		Long maxRatingId = new Long(2);
		ParentalControlLevelTO parentalControlLevelTO = null;

		parentalControlLevelTO = new ParentalControlLevelTO(accountId, maxRatingId);

		sqlParentalControlLevelDAO.create(getConnection(), parentalControlLevelTO);
		// The second create must throw. The catch removes the first row before rethrowing, so the
		// expected exception still reaches JUnit and no row with id 1 is left.
		try {
			sqlParentalControlLevelDAO.create(getConnection(), parentalControlLevelTO);
		} catch (DuplicateInstanceException die) {
			sqlParentalControlLevelDAO.remove(getConnection(), accountId);
			throw die;
		}
	}

	@Test
    public void testExists() throws InternalErrorException {
		Long accountId = new Long(1);
		// This holds only when no earlier test left a row for account 1.
		Assert.assertFalse(sqlParentalControlLevelDAO.exists(getConnection(), accountId));
	}

	@Test(expected = InstanceNotFoundException.class)
    public void testNotFoundFindById() throws InstanceNotFoundException, InternalErrorException {
		Long accountId = new Long(1);
		sqlParentalControlLevelDAO.findById(getConnection(), accountId);
	}

	@Test(expected = InstanceNotFoundException.class)
    public void testNotFoundUpdate() throws InstanceNotFoundException, InternalErrorException {
		Long accountId = new Long(1);
		Long maxRatingId = new Long(2);
		ParentalControlLevelTO parentalControlLevelTO = null;

		parentalControlLevelTO = new ParentalControlLevelTO(accountId, maxRatingId);

		// An update with no matching row changes zero rows, which the DAO turns into
		// InstanceNotFoundException.
		sqlParentalControlLevelDAO.update(getConnection(), parentalControlLevelTO);
	}

	@Test
    public void testUpdate() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException {
		Long accountId = new Long(1);
		Long maxRatingId = new Long(2);
		Long maxRatingId2 = new Long(3);
		ParentalControlLevelTO parentalControlLevelTO = null;
		ParentalControlLevelTO parentalControlLevelTO2 = null;

		parentalControlLevelTO = new ParentalControlLevelTO(accountId, maxRatingId);

		sqlParentalControlLevelDAO.create(getConnection(), parentalControlLevelTO);

		parentalControlLevelTO2 = new ParentalControlLevelTO(accountId, maxRatingId2);

		// This uses the same account id with maxRatingId 3 instead of 2, so findById afterwards
		// must return the new rating.
		sqlParentalControlLevelDAO.update(getConnection(), parentalControlLevelTO2);

		Assert.assertEquals(sqlParentalControlLevelDAO.findById(getConnection(), accountId), parentalControlLevelTO2);
		sqlParentalControlLevelDAO.remove(getConnection(), accountId);
	}

	@Test(expected = InstanceNotFoundException.class)
    public void testNotFoundDelete() throws InstanceNotFoundException, InternalErrorException {
		Long accountId = new Long(1);
		// Removing an absent row deletes zero rows, which the DAO reports as
		// InstanceNotFoundException.
		sqlParentalControlLevelDAO.remove(getConnection(), accountId);
	}

	@Test
    public void testDelete() throws InstanceNotFoundException, InternalErrorException, DuplicateInstanceException {
		Long accountId = new Long(1);
		Long maxRatingId = new Long(2);
		ParentalControlLevelTO parentalControlLevelTO = null;

		parentalControlLevelTO = new ParentalControlLevelTO(accountId, maxRatingId);

		sqlParentalControlLevelDAO.create(getConnection(), parentalControlLevelTO);

		// Checks exists on both sides of remove: true after create, and false once the row is
		// deleted.
		Assert.assertTrue(sqlParentalControlLevelDAO.exists(getConnection(), accountId));
		sqlParentalControlLevelDAO.remove(getConnection(), accountId);
		Assert.assertFalse(sqlParentalControlLevelDAO.exists(getConnection(), accountId));
	}
}
