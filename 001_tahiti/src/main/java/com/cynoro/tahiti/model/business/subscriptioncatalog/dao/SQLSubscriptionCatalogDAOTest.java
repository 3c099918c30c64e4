/*
 * Exercises the catalog DAO against the database behind the connection from
 * AbstractCommonTestingDAO. The constructor takes the DAO from SQLSubscriptionCatalogDAOFactory,
 * so a DAO installed with setDAO beforehand is the one tested. Each test builds
 * SubscriptionCatalogTO values from Random, writes them with create, and checks the outcome with
 * findById or findAll. customTearDown empties the table with removeAll.
 */
package com.cynoro.tahiti.model.business.subscriptioncatalog.dao;

import com.cynoro.tahiti.model.business.subscriptioncatalog.to.SubscriptionCatalogTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

public class SQLSubscriptionCatalogDAOTest extends AbstractCommonTestingDAO {

	private SQLSubscriptionCatalogDAO sqlSubscriptionCatalogDAO = null;

	public SQLSubscriptionCatalogDAOTest() throws Exception {
		super();
		this.sqlSubscriptionCatalogDAO = SQLSubscriptionCatalogDAOFactory
				.getDAO();
	}

	@Override
	public void customSetUp() throws Exception {
	}

	@Override
	public void customTearDown() throws Exception {
		sqlSubscriptionCatalogDAO.removeAll(getConnection());
	}

	@Test
	public void testCreateSubscriptionCatalogTO() throws Exception {
		Random rand = new Random();

		for (int i = 0; i < 100; i++) {
			Long packageId = null;
			Long productId = null;

			// A coin flip sets exactly one of productId and packageId on each entry; the other
			// stays null.
			if (rand.nextBoolean()) {
				productId = new Long(rand.nextLong());
			} else {
				packageId = new Long(rand.nextLong());
			}

			SubscriptionCatalogTO subscriptionCatalogTO = new SubscriptionCatalogTO(
					new Long(rand.nextLong()), productId, packageId, new Integer(
							rand.nextInt()));

			// The entry returned by create, not the input, is used afterwards, because its getId
			// is the key looked up.
			SubscriptionCatalogTO inserted = sqlSubscriptionCatalogDAO
					.create(getConnection(), subscriptionCatalogTO);

			SubscriptionCatalogTO recovered = sqlSubscriptionCatalogDAO
					.findById(getConnection(), inserted.getId());

			// assertEquals compares through SubscriptionCatalogTO.equals, so that method decides
			// which fields must survive the round trip.
			Assert.assertEquals(inserted, recovered);

		}
	}

	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNotFound() throws Exception {
		Random rand = new Random();

		// The random Long is taken to match no stored row, and findById must then throw
		// InstanceNotFoundException for the test to pass.
		sqlSubscriptionCatalogDAO
				.findById(getConnection(), new Long(rand.nextLong()));
	}

	@Test
	public void testRemoveSubscriptionCatalog() throws Exception {
		Random rand = new Random();

		Long packageId = null;
		Long productId = null;

		if (rand.nextBoolean()) {
			productId = new Long(rand.nextLong());
		} else {
			packageId = new Long(rand.nextLong());
		}

		SubscriptionCatalogTO subscriptionCatalogTO = new SubscriptionCatalogTO(
				new Long(rand.nextLong()), productId, packageId, new Integer(
						rand.nextInt()));

		SubscriptionCatalogTO inserted = sqlSubscriptionCatalogDAO
				.create(getConnection(), subscriptionCatalogTO);

		sqlSubscriptionCatalogDAO.remove(getConnection(), inserted.getId());

		// Reaching the assert after findById fails the test; only the InstanceNotFoundException
		// branch returns normally.
		try {
			sqlSubscriptionCatalogDAO.findById(getConnection(), inserted.getId());
			Assert.assertTrue(false);
		} catch (InstanceNotFoundException e) {
			return;
		}

		Assert.assertTrue(false);
	}

	@Test
	public void testRemoveAll() throws Exception {
		Random rand = new Random();

		int n = 100;

		Collection<SubscriptionCatalogTO> items = new ArrayList<SubscriptionCatalogTO>();
		SubscriptionCatalogTO subscriptionCatalogTO = null;

		for (int i = 0; i < n; i++) {
			if (rand.nextBoolean()) {
				subscriptionCatalogTO = new SubscriptionCatalogTO(
						new Long(rand.nextLong()), new Long(rand.nextLong()),
						null, new Integer(rand.nextInt()));
			} else {
				subscriptionCatalogTO = new SubscriptionCatalogTO(
						new Long(rand.nextLong()), null, new Long(
								rand.nextLong()), new Integer(rand.nextInt()));
			}

			items.add(sqlSubscriptionCatalogDAO.create(getConnection(),
					subscriptionCatalogTO));
		}

		// After removeAll, findAll must return an empty collection, whatever mix of 100 product
		// and package entries was created.
		sqlSubscriptionCatalogDAO.removeAll(getConnection());

		Collection<SubscriptionCatalogTO> result = sqlSubscriptionCatalogDAO
				.findAll(getConnection());

		Assert.assertEquals(result.size(), 0);
	}

}
