/*
 * Tests the dependencies DAO against the database behind getConnection, using the instance
 * SQLSubscriptionDependenciesDAOFactory returns when the test object is built. Rows are
 * SubscriptionDependenciesTO values filled from Random, each tied to either a product or a
 * package. Lookup tests insert 100 rows sharing one id plus 100 unrelated rows and check that the
 * query returns exactly the shared-id set. Removal tests delete by row id, by product or by
 * package and expect later reads to come back empty.
 */
package com.cynoro.tahiti.model.business.subscriptiondependencies.dao;

import com.cynoro.tahiti.model.business.subscriptiondependencies.to.SubscriptionDependenciesTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLSubscriptionDependenciesDAOTest extends AbstractCommonTestingDAO {

	private SQLSubscriptionDependenciesDAO sqlSubscriptionDependenciesDAO = null;

	public SQLSubscriptionDependenciesDAOTest() throws Exception {
		super();
		this.sqlSubscriptionDependenciesDAO = SQLSubscriptionDependenciesDAOFactory
				.getDAO();
	}

	@Override
	public void customSetUp() throws Exception {
	}

	@Override
	public void customTearDown() throws Exception {
		// Clears every dependency row with removeAll; the counting assertions, such as findAll
		// returning zero in testRemoveAll, rely on no rows being left over from other tests.
		sqlSubscriptionDependenciesDAO.removeAll(getConnection());
	}

	@Test
	public void testCreateSubscriptionDependenciesTO() throws Exception {
		Random rand = new Random();

		for (int i = 0; i < 100; i++) {
			Long packageId = null;
			Long productId = null;

			// A coin flip decides whether the row points to a product or a package; the other id
			// is left null.
			if (rand.nextBoolean()) {
				productId = new Long(rand.nextLong());
			} else {
				packageId = new Long(rand.nextLong());
			}

			SubscriptionDependenciesTO subscriptionDependenciesTO = new SubscriptionDependenciesTO(
					new Long(rand.nextLong()), productId, packageId);

			SubscriptionDependenciesTO inserted = sqlSubscriptionDependenciesDAO
					.create(getConnection(), subscriptionDependenciesTO);

			SubscriptionDependenciesTO recovered = sqlSubscriptionDependenciesDAO
					.findById(getConnection(), inserted.getId());

			// The stored row, read back by the id create assigned, must equal what create
			// returned.
			Assert.assertEquals(inserted, recovered);

		}
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNotFound() throws Exception {
		Random rand = new Random();

		// Expects InstanceNotFoundException: the random id is taken to match no stored row.
		sqlSubscriptionDependenciesDAO
				.findById(getConnection(), new Long(rand.nextLong()));
	}

	@Test
	public void testFindByProductId() throws Exception {
		Random rand = new Random();

		int n = 100;

		Collection<SubscriptionDependenciesTO> validItems = new ArrayList<SubscriptionDependenciesTO>();
		SubscriptionDependenciesTO subscriptionDependenciesTO = null;

		// All 100 expected rows share this productId and have no packageId, and each row that
		// create returns is kept in validItems.
		Long productId = new Long(rand.nextLong());
		for (int i = 0; i < n; i++) {
			subscriptionDependenciesTO = new SubscriptionDependenciesTO(
					new Long(rand.nextLong()), productId, null);

			validItems
					.add(sqlSubscriptionDependenciesDAO
							.create(getConnection(), subscriptionDependenciesTO));
		}

		// Adds 100 distractor rows, each with a random productId or a packageId, so the query has
		// to filter rather than return the whole table.
		for (int i = 0; i < n; i++) {
			Long packageId = null;
			Long otherProductId = null;

			if (rand.nextBoolean()) {
				otherProductId = new Long(rand.nextLong());
				if (otherProductId.equals(productId)) {
					packageId = new Long(rand.nextLong());
					productId = null;
				}
			} else {
				packageId = new Long(rand.nextLong());
			}

			subscriptionDependenciesTO = new SubscriptionDependenciesTO(
					new Long(rand.nextLong()), otherProductId, packageId);

			sqlSubscriptionDependenciesDAO
					.create(getConnection(), subscriptionDependenciesTO);
		}

		Collection<SubscriptionDependenciesTO> result = sqlSubscriptionDependenciesDAO
				.findByProductId(getConnection(), productId);

		// Sizes must match first; after that, finding and removing each expected row leaves
		// nothing only if the result holds exactly the expected rows. For example, a result of 100
		// that repeats one row and lacks another fails at contains for the missing one. Calling
		// result.remove requires the returned collection to be modifiable.
		Assert.assertEquals(validItems.size(), result.size());

		for (SubscriptionDependenciesTO p : validItems) {
			Assert.assertTrue(result.contains(p));
			result.remove(p);
		}

		Assert.assertTrue(result.size() == 0);
	}

	@Test
	public void testFindByPackageId() throws Exception {
		Random rand = new Random();

		int n = 100;

		Collection<SubscriptionDependenciesTO> validItems = new ArrayList<SubscriptionDependenciesTO>();
		SubscriptionDependenciesTO subscriptionDependenciesTO = null;

		// Mirror of testFindByProductId: 100 rows share this packageId and have a null productId.
		Long packageId = new Long(rand.nextLong());
		for (int i = 0; i < n; i++) {
			subscriptionDependenciesTO = new SubscriptionDependenciesTO(
					new Long(rand.nextLong()), null, packageId);

			validItems
					.add(sqlSubscriptionDependenciesDAO
							.create(getConnection(), subscriptionDependenciesTO));
		}

		// Distractor rows each carry a random productId or another random packageId.
		for (int i = 0; i < n; i++) {
			Long otherPackageId = null;
			Long productId = null;

			if (rand.nextBoolean()) {
				productId = new Long(rand.nextLong());
			} else {
				otherPackageId = new Long(rand.nextLong());
				if (otherPackageId.equals(packageId)) {
					packageId = null;
					productId = new Long(rand.nextLong());
				}
			}

			subscriptionDependenciesTO = new SubscriptionDependenciesTO(
					new Long(rand.nextLong()), productId, otherPackageId);

			sqlSubscriptionDependenciesDAO
					.create(getConnection(), subscriptionDependenciesTO);
		}

		// Querying by packageId should return only the shared-package rows; the comparison below
		// works as in testFindByProductId.
		Collection<SubscriptionDependenciesTO> result = sqlSubscriptionDependenciesDAO
				.findByPackageId(getConnection(), packageId);

		Assert.assertEquals(validItems.size(), result.size());

		for (SubscriptionDependenciesTO p : validItems) {
			Assert.assertTrue(result.contains(p));
			result.remove(p);
		}

		Assert.assertTrue(result.size() == 0);
	}

	@Test
	public void testRemoveSubscriptionDependencies() throws Exception {
		Random rand = new Random();

		Long packageId = null;
		Long productId = null;

		if (rand.nextBoolean()) {
			productId = new Long(rand.nextLong());
		} else {
			packageId = new Long(rand.nextLong());
		}

		SubscriptionDependenciesTO subscriptionDependenciesTO = new SubscriptionDependenciesTO(
				new Long(rand.nextLong()), productId, packageId);

		SubscriptionDependenciesTO inserted = sqlSubscriptionDependenciesDAO
				.create(getConnection(), subscriptionDependenciesTO);

		// After remove, findById must throw InstanceNotFoundException; the return in the catch is
		// the only path that passes.
		sqlSubscriptionDependenciesDAO.remove(getConnection(), inserted.getId());

		try {
			sqlSubscriptionDependenciesDAO
					.findById(getConnection(), inserted.getId());
			Assert.assertTrue(false);
		} catch (InstanceNotFoundException e) {
			return;
		}

		Assert.assertTrue(false);
	}

	@Test
	public void testRemoveByProductId() throws Exception {
		Random rand = new Random();

		int n = 100;

		Collection<SubscriptionDependenciesTO> validItems = new ArrayList<SubscriptionDependenciesTO>();
		SubscriptionDependenciesTO subscriptionDependenciesTO = null;

		// All 100 rows created here carry the same productId, and removeByProductId must delete
		// every one of them.
		Long productId = new Long(rand.nextLong());
		for (int i = 0; i < n; i++) {
			subscriptionDependenciesTO = new SubscriptionDependenciesTO(
					new Long(rand.nextLong()), productId, null);
			validItems
					.add(sqlSubscriptionDependenciesDAO
							.create(getConnection(), subscriptionDependenciesTO));
		}

		sqlSubscriptionDependenciesDAO.removeByProductId(getConnection(), productId);

		// An empty findByProductId result shows the product's rows are gone; rows with other ids
		// are not checked.
		Collection<SubscriptionDependenciesTO> result = sqlSubscriptionDependenciesDAO
				.findByProductId(getConnection(), productId);

		Assert.assertEquals(result.size(), 0);
	}

	@Test
	public void testRemoveByPackageId() throws Exception {
		Random rand = new Random();

		int n = 100;

		Collection<SubscriptionDependenciesTO> validItems = new ArrayList<SubscriptionDependenciesTO>();
		SubscriptionDependenciesTO subscriptionDependenciesTO = null;

		// Same pattern by package: 100 rows with one packageId, then a single removeByPackageId.
		Long packageId = new Long(rand.nextLong());
		for (int i = 0; i < n; i++) {
			subscriptionDependenciesTO = new SubscriptionDependenciesTO(
					new Long(rand.nextLong()), null, packageId);
			validItems
					.add(sqlSubscriptionDependenciesDAO
							.create(getConnection(), subscriptionDependenciesTO));
		}

		sqlSubscriptionDependenciesDAO.removeByPackageId(getConnection(), packageId);

		Collection<SubscriptionDependenciesTO> result = sqlSubscriptionDependenciesDAO
				.findByPackageId(getConnection(), packageId);

		Assert.assertEquals(result.size(), 0);
	}

	@Test
	public void testRemoveAll() throws Exception {
		Random rand = new Random();

		int n = 100;

		Collection<SubscriptionDependenciesTO> items = new ArrayList<SubscriptionDependenciesTO>();
		SubscriptionDependenciesTO subscriptionDependenciesTO = null;

		// Each of the 100 rows gets a random product or package id, so removeAll is checked across
		// both kinds of row.
		for (int i = 0; i < n; i++) {
			if (rand.nextBoolean()) {
				subscriptionDependenciesTO = new SubscriptionDependenciesTO(
						new Long(rand.nextLong()), new Long(rand.nextLong()),
						null);
			} else {
				subscriptionDependenciesTO = new SubscriptionDependenciesTO(
						new Long(rand.nextLong()), null, new Long(
								rand.nextLong()));
			}

			items.add(sqlSubscriptionDependenciesDAO
					.create(getConnection(), subscriptionDependenciesTO));
		}

		sqlSubscriptionDependenciesDAO.removeAll(getConnection());

		Collection<SubscriptionDependenciesTO> result = sqlSubscriptionDependenciesDAO
				.findAll(getConnection());

		Assert.assertEquals(result.size(), 0);
	}

}
