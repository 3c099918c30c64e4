/*
 * JUnit tests that run each SQLPreferenceMenuOptionDAO operation against a real database through
 * the connection inherited from AbstractCommonTestingDAO. Each test builds options with
 * generatePreferenceMenuOption, writes them, checks the DAO's answers against the in-memory
 * copies, and then removes what it wrote. The tests share the database, so the equality and count
 * checks assume the table holds no rows other than the ones the running test created.
 */
package com.cynoro.tahiti.model.plugin.preferencemenuoption.dao;

import com.cynoro.tahiti.model.plugin.preferencemenuoption.to.PreferenceMenuOptionTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import org.junit.Assert;
import org.junit.Test;

public class SQLPreferenceMenuOptionDAOTest extends AbstractCommonTestingDAO {

	/**
	 * The DAO is taken from the factory when the test object is built, so any setDAO call made
	 * before then decides which implementation is tested.
	 */
	private SQLPreferenceMenuOptionDAO sqlPreferenceMenuOptionDAO = SQLPreferenceMenuOptionDAOFactory.getDAO();

	public SQLPreferenceMenuOptionDAOTest() throws Exception {
		super();
	}

	/**
	 * The set-up and tear-down hooks do nothing because each test removes its own rows at the end.
	 */
	protected void customSetUp() throws Exception {
	}

	protected void customTearDown() throws Exception {
	}

	@Test
	public void testCreate() throws Exception {

		List<PreferenceMenuOptionTO> createdObjects = new ArrayList<PreferenceMenuOptionTO>();

		// Loop indices 0 to 999 give the distinct ids "preferenceMenuOptionId-0" to
		// "preferenceMenuOptionId-999", so none of the creates collide.
		for (int i = 0; i < 1000; i++) {

			PreferenceMenuOptionTO preferenceMenuOptionTO = generatePreferenceMenuOption(i);
			sqlPreferenceMenuOptionDAO.create(getConnection(), preferenceMenuOptionTO);
			createdObjects.add(preferenceMenuOptionTO);
			PreferenceMenuOptionTO foundPreferenceMenuOptionTO = sqlPreferenceMenuOptionDAO.findById(getConnection(),
					preferenceMenuOptionTO.getPreferenceMenuOptionId());
			// The comparison uses PreferenceMenuOptionTO's equals, so the row read back must match
			// every field that equals compares.
			Assert.assertEquals(preferenceMenuOptionTO, foundPreferenceMenuOptionTO);

		}

		// Cleaning DB
		for (PreferenceMenuOptionTO preferenceMenuOptionTO : createdObjects) {
			// Cleanup runs only if all assertions passed; a failure earlier in the test leaves its
			// rows in the table.
			sqlPreferenceMenuOptionDAO.remove(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId());
		}

	}

	@Test(expected = DuplicateInstanceException.class)
	public void testCreateDuplicated() throws Exception {

		PreferenceMenuOptionTO preferenceMenuOptionTO1 = generatePreferenceMenuOption(1);
		// Both objects get the id "preferenceMenuOptionId-1" while the parent and position are
		// drawn at random, so the second create must fail on the id alone.
		PreferenceMenuOptionTO preferenceMenuOptionTO2 = generatePreferenceMenuOption(1);
		sqlPreferenceMenuOptionDAO.create(getConnection(), preferenceMenuOptionTO1);
		try {
			sqlPreferenceMenuOptionDAO.create(getConnection(), preferenceMenuOptionTO2);
		} catch (DuplicateInstanceException die) {
			// The exception is rethrown so JUnit sees the expected type, and the finally block
			// removes the first row whether or not the second create failed.
			throw die;
		} finally {
			sqlPreferenceMenuOptionDAO.remove(getConnection(), preferenceMenuOptionTO1.getPreferenceMenuOptionId());
		}

	}

	@Test
	public void testExist() throws Exception {

		PreferenceMenuOptionTO preferenceMenuOptionTO = generatePreferenceMenuOption(1);
		sqlPreferenceMenuOptionDAO.create(getConnection(), preferenceMenuOptionTO);

		Assert.assertTrue(sqlPreferenceMenuOptionDAO.exists(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId()));

		// Cleaning DB
		sqlPreferenceMenuOptionDAO.remove(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId());

	}

	@Test
	public void testNotExist() throws Exception {

		PreferenceMenuOptionTO preferenceMenuOptionTO = generatePreferenceMenuOption(1);
		sqlPreferenceMenuOptionDAO.create(getConnection(), preferenceMenuOptionTO);

		// Appending "---" yields an id such as "preferenceMenuOptionId-1---", which the generator
		// never produces because it only appends the loop index.
		Assert.assertFalse(sqlPreferenceMenuOptionDAO.exists(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId() + "---"));

		// Cleaning DB
		sqlPreferenceMenuOptionDAO.remove(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId());

	}

	@Test
	public void testFindById() throws Exception {

		List<PreferenceMenuOptionTO> createdObjects = new ArrayList<PreferenceMenuOptionTO>();

		for (int i = 0; i < 1000; i++) {

			PreferenceMenuOptionTO preferenceMenuOptionTO = generatePreferenceMenuOption(i);
			sqlPreferenceMenuOptionDAO.create(getConnection(), preferenceMenuOptionTO);
			createdObjects.add(preferenceMenuOptionTO);
			PreferenceMenuOptionTO foundPreferenceMenuOptionTO = sqlPreferenceMenuOptionDAO.findById(getConnection(),
					preferenceMenuOptionTO.getPreferenceMenuOptionId());
			Assert.assertEquals(preferenceMenuOptionTO, foundPreferenceMenuOptionTO);

		}

		// Cleaning DB
		for (PreferenceMenuOptionTO preferenceMenuOptionTO : createdObjects) {
			sqlPreferenceMenuOptionDAO.remove(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId());
		}

	}

	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNotFound() throws Exception {

		// "xxx" never matches a generated id, so the lookup must fail.
		sqlPreferenceMenuOptionDAO.findById(getConnection(), "xxx");

	}

	@Test
	public void testFindRoot() throws Exception {

		List<PreferenceMenuOptionTO> createdObjects = new ArrayList<PreferenceMenuOptionTO>();

		// Counts the generated options with a null parent; since each is a coin flip, roughly 500
		// of the 1000 are expected to be roots.
		int              rootOptions = 0;
		for (int i = 0; i < 1000; i++) {

			PreferenceMenuOptionTO preferenceMenuOptionTO = generatePreferenceMenuOption(i);
			if (preferenceMenuOptionTO.getPreferenceMenuOptionParentId() == null) {
				rootOptions++;
			}
			sqlPreferenceMenuOptionDAO.create(getConnection(), preferenceMenuOptionTO);
			createdObjects.add(preferenceMenuOptionTO);

		}

		Collection<PreferenceMenuOptionTO> rootPreferenceMenuOptionTOs = sqlPreferenceMenuOptionDAO.findRoot(getConnection());

		for (PreferenceMenuOptionTO preferenceMenuOptionTO : rootPreferenceMenuOptionTOs) {
			Assert.assertNull(preferenceMenuOptionTO.getPreferenceMenuOptionParentId());
		}

		// This exact count holds only if the table had no root rows before the test began.
		Assert.assertEquals(rootOptions, rootPreferenceMenuOptionTOs.size());

		// Each root's position must be greater than or equal to the one before it.
		int last = -1;
		for (PreferenceMenuOptionTO preferenceMenuOptionTO : rootPreferenceMenuOptionTOs) {
			Assert.assertTrue(preferenceMenuOptionTO.getPreferenceMenuOptionPosition() >= last);
			last = preferenceMenuOptionTO.getPreferenceMenuOptionPosition();
		}

		// Cleaning DB
		for (PreferenceMenuOptionTO preferenceMenuOptionTO : createdObjects) {
			sqlPreferenceMenuOptionDAO.remove(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId());
		}

	}
	
	@Test
	public void testFindChildren() throws Exception {

		List<PreferenceMenuOptionTO> createdObjects = new ArrayList<PreferenceMenuOptionTO>();

		for (int i = 0; i < 1000; i++) {

			PreferenceMenuOptionTO preferenceMenuOptionTO = generatePreferenceMenuOption(i);
			sqlPreferenceMenuOptionDAO.create(getConnection(), preferenceMenuOptionTO);
			createdObjects.add(preferenceMenuOptionTO);

		}

		// Each non-null parent is the literal "preferenceMenuOptionParentId", which equals no
		// generated id, so expectedFound comes out 0 for every option and each child collection
		// must be empty. The test also relies on create accepting a parent id that has no matching
		// row.
		for (PreferenceMenuOptionTO preferenceMenuOptionTO : createdObjects) {

			Collection<PreferenceMenuOptionTO> childrenPreferenceMenuOptionTOs =
				sqlPreferenceMenuOptionDAO.findChildrenById(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId());

			for (PreferenceMenuOptionTO childrenPreferenceMenuOptionTO : childrenPreferenceMenuOptionTOs) {
				Assert.assertEquals(childrenPreferenceMenuOptionTO.getPreferenceMenuOptionParentId(), preferenceMenuOptionTO.getPreferenceMenuOptionId());
			}

			int expectedFound = 0;
			for (PreferenceMenuOptionTO createdPreferenceMenuOptionTO : createdObjects) {
				if (createdPreferenceMenuOptionTO.getPreferenceMenuOptionParentId() != null &&
					createdPreferenceMenuOptionTO.getPreferenceMenuOptionParentId().equals(preferenceMenuOptionTO.getPreferenceMenuOptionId())) {
					expectedFound++;
				}
			}
			Assert.assertEquals(expectedFound, childrenPreferenceMenuOptionTOs.size());

			int last = -1;
			for (PreferenceMenuOptionTO childPreferenceMenuOptionTO : childrenPreferenceMenuOptionTOs) {
				Assert.assertTrue(childPreferenceMenuOptionTO.getPreferenceMenuOptionPosition() >= last);
				last = childPreferenceMenuOptionTO.getPreferenceMenuOptionPosition();
			}

		}

		// Cleaning DB
		for (PreferenceMenuOptionTO preferenceMenuOptionTO : createdObjects) {
			sqlPreferenceMenuOptionDAO.remove(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId());
		}

	}

	@Test
	public void testFindAll() throws Exception {

		List<PreferenceMenuOptionTO> createdObjects = new ArrayList<PreferenceMenuOptionTO>();

		for (int i = 0; i < 1000; i++) {

			PreferenceMenuOptionTO preferenceMenuOptionTO = generatePreferenceMenuOption(i);
			sqlPreferenceMenuOptionDAO.create(getConnection(), preferenceMenuOptionTO);
			createdObjects.add(preferenceMenuOptionTO);

		}

		Collection<PreferenceMenuOptionTO> allPreferenceMenuOptionTOs = sqlPreferenceMenuOptionDAO.findAll(getConnection());

		// Checking containment in both directions makes the two collections hold the same
		// elements, although it cannot detect a repeated element.
		Assert.assertTrue(allPreferenceMenuOptionTOs.containsAll(createdObjects));
		Assert.assertTrue(createdObjects.containsAll(allPreferenceMenuOptionTOs));

		// Cleaning DB
		for (PreferenceMenuOptionTO preferenceMenuOptionTO : createdObjects) {
			sqlPreferenceMenuOptionDAO.remove(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId());
		}

	}

	@Test
	public void testRemove() throws Exception {

		List<PreferenceMenuOptionTO> createdObjects = new ArrayList<PreferenceMenuOptionTO>();

		for (int i = 0; i < 1000; i++) {

			PreferenceMenuOptionTO preferenceMenuOptionTO = generatePreferenceMenuOption(i);
			sqlPreferenceMenuOptionDAO.create(getConnection(), preferenceMenuOptionTO);
			createdObjects.add(preferenceMenuOptionTO);
			PreferenceMenuOptionTO foundPreferenceMenuOptionTO = sqlPreferenceMenuOptionDAO.findById(getConnection(),
					preferenceMenuOptionTO.getPreferenceMenuOptionId());
			Assert.assertEquals(preferenceMenuOptionTO, foundPreferenceMenuOptionTO);

		}

		// Removing all created options
		for (PreferenceMenuOptionTO preferenceMenuOptionTO : createdObjects) {
			sqlPreferenceMenuOptionDAO.remove(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId());
		}

		// Every removed id must now raise InstanceNotFoundException; if findById returns normally,
		// assertTrue(false) fails the test.
		for (PreferenceMenuOptionTO preferenceMenuOptionTO : createdObjects) {
			try {
				sqlPreferenceMenuOptionDAO.findById(getConnection(), preferenceMenuOptionTO.getPreferenceMenuOptionId());
				Assert.assertTrue(false);
			} catch (InstanceNotFoundException infe) {
				Assert.assertTrue(true);
			}

		}
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testRemoveNotFound() throws Exception {

		// Removing an id that was never created must raise InstanceNotFoundException rather than
		// silently doing nothing.
		sqlPreferenceMenuOptionDAO.remove(getConnection(), "xxx");

	}

	/**
	 * Only the id depends on i, for example i = 7 gives "preferenceMenuOptionId-7". The parent is
	 * null or the fixed string with even odds, and the position is Math.abs of a fresh random int,
	 * so repeated calls with the same i differ outside the id.
	 */
	private PreferenceMenuOptionTO generatePreferenceMenuOption(int i) {

		String preferenceMenuOptionId = "preferenceMenuOptionId-" + i;
		String preferenceMenuOptionParentId = (Math.random() < 0.5 ? null : "preferenceMenuOptionParentId");
		int preferenceMenuOptionPosition = Math.abs((new Random()).nextInt());

		return new PreferenceMenuOptionTO(preferenceMenuOptionId, preferenceMenuOptionParentId, preferenceMenuOptionPosition);

	}

}
