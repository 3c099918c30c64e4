/*
 * Tests a SQL-backed purchase DAO against a database connection supplied by the shared testing
 * base class. Each test builds PurchaseTO values from random numbers and strings and stores them
 * with create. It then reads them back with findById, findAll or one of the filtered finders and
 * compares the result with the objects create returned. Teardown runs removeAll after each test,
 * so the finders that count rows expect to see only what the current test inserted. The
 * date-window test sets CalendarUtils' current time, builds rows through the createPurchase
 * helpers and reads product ids back with getIds.
 */
package com.cynoro.tahiti.model.business.purchase.dao;

import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.CalendarTestUtils;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;
import com.cynoro.util.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

import org.apache.commons.collections.CollectionUtils;
import org.junit.Assert;
import org.junit.Test;

/**
 * Extends AbstractCommonTestingDAO to get getConnection and to fill in its customSetUp and
 * customTearDown hooks; every DAO call below receives a getConnection() result.
 */
public class SQLPurchaseDAOTest extends AbstractCommonTestingDAO {

	/**
	 * The DAO under test, taken from the factory once per instance and shared by all test methods
	 * run on that instance.
	 */
	private SQLPurchaseDAO sqlPurchaseDAO;

	/**
	 * JUnit 4 creates a new instance for each test method, so the factory is asked for a DAO once
	 * per test.
	 */
	public SQLPurchaseDAOTest() throws Exception {
		sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();
	}

	/**
	 * No preparation is needed per test, because the tests rely on the table having been emptied
	 * by the previous test's teardown.
	 */
	@Override
	protected void customSetUp() throws Exception {

	}

	@Override
	protected void customTearDown() throws Exception {
		// Deleting every purchase after each test limits the counts in findAll and the filtered
		// finders to the rows the next test inserts.
		sqlPurchaseDAO.removeAll(getConnection());
	}

	@Test
	public void testCreate() throws InternalErrorException,
			InstanceNotFoundException {
		Random rand = new Random();
		// Fills every constructor argument except the three literal nulls, so the round trip
		// covers as many columns as this fixture allows.
		PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
				"sessionAccountId" + rand.nextInt(), new Long(rand.nextLong()),
				new Long(rand.nextLong()), new Long(rand.nextLong()),
				"productName-" + rand.nextInt(), CalendarUtils.getCalendar(),
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
				SubscriptionLimitType.UNLIMITED,
				SubscriptionRenovationType.AUTOMATIC,
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(), true,
				new Integer(CalendarUtils.getCalendar().get(Calendar.DATE)),
				true, null, CalendarUtils.getCalendar(), "testTagTreeNode",
				"testRoom", null, null);
		// The id used for reading back comes from the object create returns, not from the one
		// given to the constructor, so the test holds whether the DAO keeps or replaces the
		// supplied id.
		PurchaseTO inserted = sqlPurchaseDAO.create(getConnection(),
				purchaseTO);
		PurchaseTO result = sqlPurchaseDAO.findById(getConnection(),
				inserted.getPurchaseId());
		// The round-trip check rests on PurchaseTO.equals, so a field that equals ignores is not
		// verified here.
		Assert.assertEquals(inserted, result);
	}

	@Test
	public void testCreateNullValues() throws InternalErrorException,
			InstanceNotFoundException {
		Random rand = new Random();
		// Same as testCreate but with the third to sixth, eighth and ninth arguments null,
		// checking that those columns accept and return null.
		PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
				"sessionAccountId" + rand.nextInt(), null, null, null, null,
				CalendarUtils.getCalendar(), null, null,
				SubscriptionLimitType.UNLIMITED,
				SubscriptionRenovationType.AUTOMATIC,
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(), true,
				new Integer(CalendarUtils.getCalendar().get(Calendar.DATE)),
				true, null, CalendarUtils.getCalendar(), "testTagTreeNode",
				"testRoom", null, null);
		PurchaseTO inserted = sqlPurchaseDAO.create(getConnection(),
				purchaseTO);
		PurchaseTO result = sqlPurchaseDAO.findById(getConnection(),
				inserted.getPurchaseId());
		Assert.assertEquals(inserted, result);
	}

	@Test
	public void testUpdate() throws InternalErrorException,
			InstanceNotFoundException {
		Random rand = new Random();
		PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
				"sessionAccountId" + rand.nextInt(), new Long(rand.nextLong()),
				new Long(rand.nextLong()), new Long(rand.nextLong()),
				"productName-" + rand.nextInt(), CalendarUtils.getCalendar(),
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
				SubscriptionLimitType.UNLIMITED,
				SubscriptionRenovationType.AUTOMATIC,
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(), true,
				new Integer(CalendarUtils.getCalendar().get(Calendar.DATE)),
				true, null, CalendarUtils.getCalendar(), "testTagTreeNode",
				"testRoom", null, null);
		PurchaseTO inserted = sqlPurchaseDAO.create(getConnection(),
				purchaseTO);
		// Reusing inserted's id makes update target the row just created. The other values are new
		// and the limit and renovation types switch to MONTHLY and EXPLICIT, so a stale read would
		// differ.
		PurchaseTO updated = new PurchaseTO(inserted.getPurchaseId(),
				"modified" + rand.nextInt(), new Long(rand.nextLong()),
				new Long(rand.nextLong()), new Long(rand.nextLong()),
				"productName-modified-" + rand.nextInt(),
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
				CalendarUtils.getCalendar(),
				SubscriptionLimitType.MONTHLY,
				SubscriptionRenovationType.EXPLICIT,
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(), true,
				new Integer(CalendarUtils.getCalendar().get(Calendar.DATE)),
				true, null, CalendarUtils.getCalendar(), "testTagTreeNode",
				"testRoom", null, null);
		sqlPurchaseDAO.update(getConnection(), updated);
		PurchaseTO result = sqlPurchaseDAO.findById(getConnection(),
				inserted.getPurchaseId());
		// The comparison is with updated, not inserted, so any column that update leaves untouched
		// makes this fail.
		Assert.assertEquals(updated, result);
	}

	@Test
	public void testUpdateNullValues() throws InternalErrorException,
			InstanceNotFoundException {
		Random rand = new Random();
		// Held in a variable so that the update below keeps the same session accounting id while
		// clearing the nullable columns.
		String sessionAccountingId = "sessionAccountId" + rand.nextInt();
		PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
				sessionAccountingId, new Long(rand.nextLong()),
				new Long(rand.nextLong()), new Long(rand.nextLong()),
				"productName-" + rand.nextInt(), CalendarUtils.getCalendar(),
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
				SubscriptionLimitType.UNLIMITED,
				SubscriptionRenovationType.AUTOMATIC,
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(), true,
				new Integer(CalendarUtils.getCalendar().get(Calendar.DATE)),
				true, null, CalendarUtils.getCalendar(), "testTagTreeNode",
				"testRoom", null, null);
		PurchaseTO inserted = sqlPurchaseDAO.create(getConnection(),
				purchaseTO);
		// Nulls the same positions that testCreateNullValues nulls, checking that update can
		// overwrite stored values with null.
		PurchaseTO updated = new PurchaseTO(inserted.getPurchaseId(),
				sessionAccountingId, null, null, null, null,
				CalendarUtils.getCalendar(), null, null,
				SubscriptionLimitType.MONTHLY,
				SubscriptionRenovationType.EXPLICIT,
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(), true,
				new Integer(CalendarUtils.getCalendar().get(Calendar.DATE)),
				true, null, CalendarUtils.getCalendar(), "testTagTreeNode",
				"testRoom", null, null);
		sqlPurchaseDAO.update(getConnection(), updated);
		PurchaseTO result = sqlPurchaseDAO.findById(getConnection(),
				inserted.getPurchaseId());
		Assert.assertEquals(updated, result);
	}

	@Test
	public void testUpdateEnabledAttr() throws InternalErrorException,
			InstanceNotFoundException {
		Random rand = new Random();
		// Unlike most fixtures here, the thirteenth argument is null.
		PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
				"sessionAccountId" + rand.nextInt(), new Long(rand.nextLong()),
				new Long(rand.nextLong()), new Long(rand.nextLong()),
				"productName-" + rand.nextInt(), CalendarUtils.getCalendar(),
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
				SubscriptionLimitType.UNLIMITED,
				SubscriptionRenovationType.AUTOMATIC,
				CalendarUtils.getCalendar(), null, true,
				new Integer(CalendarUtils.getCalendar().get(Calendar.DATE)),
				true, null, CalendarUtils.getCalendar(), "testTagTreeNode",
				"testRoom", null, null);
		PurchaseTO inserted = sqlPurchaseDAO.create(getConnection(),
				purchaseTO);
		// updatePurchaseEnabledAttr takes only an id and a flag, so this changes one attribute
		// without building a full PurchaseTO.
		sqlPurchaseDAO.updatePurchaseEnabledAttr(getConnection(),
				inserted.getPurchaseId(), false);
		PurchaseTO result = sqlPurchaseDAO.findById(getConnection(),
				inserted.getPurchaseId());
		Assert.assertFalse(result.isEnabled());
		// Setting the flag back to true restores the created state, which is why the final
		// comparison with inserted can expect equality.
		sqlPurchaseDAO.updatePurchaseEnabledAttr(getConnection(),
				inserted.getPurchaseId(), true);
		result = sqlPurchaseDAO.findById(getConnection(),
				inserted.getPurchaseId());
		Assert.assertTrue(result.isEnabled());
		Assert.assertEquals(inserted, result);
	}

	@Test
	public void testFindById() throws Exception {
		Random rand = new Random();
		PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
				"sessionAccountId" + rand.nextInt(), new Long(rand.nextLong()),
				new Long(rand.nextLong()), new Long(rand.nextLong()),
				"productName-" + rand.nextInt(), CalendarUtils.getCalendar(),
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
				SubscriptionLimitType.UNLIMITED,
				SubscriptionRenovationType.AUTOMATIC,
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(), true,
				new Integer(CalendarUtils.getCalendar().get(Calendar.DATE)),
				true, null, CalendarUtils.getCalendar(), "testTagTreeNode",
				"testRoom", null, null);
		PurchaseTO inserted = sqlPurchaseDAO.create(getConnection(),
				purchaseTO);
		PurchaseTO result = sqlPurchaseDAO.findById(getConnection(),
				inserted.getPurchaseId());
		Assert.assertEquals(inserted, result);
	}

	/**
	 * Passes only if findById throws InstanceNotFoundException for an id that has no row.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNotFound() throws Exception {
		Random rand = new Random();
		// A random long is not expected to match any row in a table that teardown has emptied.
		sqlPurchaseDAO.findById(getConnection(), new Long(rand.nextLong()));
	}

	@Test
	public void testFindAll() throws Exception {
		Random rand = new Random();
		Collection<PurchaseTO> inserted = new ArrayList<PurchaseTO>();
		// With 500 rows, a finder that drops or repeats rows shows up in the size check below.
		int n = 500;
		for (int i = 0; i < n; i++) {
			PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
					"sessionAccountId" + rand.nextInt(), new Long(
							rand.nextLong()), new Long(rand.nextLong()),
					new Long(rand.nextLong()), "productName-"
							+ rand.nextInt(), CalendarUtils.getCalendar(),
							CalendarUtils.getCalendar(),
							CalendarUtils.getCalendar(),
							SubscriptionLimitType.UNLIMITED,
					SubscriptionRenovationType.AUTOMATIC,
					CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
					true,
					new Integer(CalendarUtils.getCalendar().get(
							Calendar.DATE)), true, null,
					CalendarUtils.getCalendar(), "testTagTreeNode",
					"testRoom", null, null);
			// Stores the object create returns, so the expected collection holds the DAO's version
			// of each row.
			inserted.add(sqlPurchaseDAO.create(getConnection(),
					purchaseTO));
		}
		Collection<PurchaseTO> result = sqlPurchaseDAO
				.findAll(getConnection());
		Assert.assertEquals(inserted.size(), result.size());
		// isEqualCollection compares element counts by equals regardless of order, so findAll may
		// return rows in any order.
		Assert.assertTrue(CollectionUtils.isEqualCollection(inserted, result));
	}

	@Test
	public void testFindAllEmpty() throws Exception {
		Collection<PurchaseTO> result = sqlPurchaseDAO
				.findAll(getConnection());
		// Runs against the table as teardown leaves it, so this fails if rows from an earlier test
		// are still there.
		Assert.assertEquals(result.size(), 0);
	}

	@Test
	public void testFindBySessionAccountingId() throws Exception {
		Random rand = new Random();
		Collection<PurchaseTO> inserted = new ArrayList<PurchaseTO>();
		// The prefix "toSearch-" differs from the "noise-" ids below, so the two groups never
		// share a session accounting id.
		String sessionAccountingId = "toSearch-" + rand.nextInt();
		int n = 500;
		for (int i = 0; i < n; i++) {
			PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
					sessionAccountingId, new Long(rand.nextLong()), new Long(
							rand.nextLong()), new Long(rand.nextLong()),
							"productName-" + rand.nextInt(), CalendarUtils
							.getCalendar(), CalendarUtils.getCalendar(),
							CalendarUtils.getCalendar(),
							SubscriptionLimitType.UNLIMITED,
					SubscriptionRenovationType.AUTOMATIC,
					CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
					true,
					new Integer(CalendarUtils.getCalendar().get(
							Calendar.DATE)), true, null,
					CalendarUtils.getCalendar(), "testTagTreeNode",
					"testRoom", null, null);
			inserted.add(sqlPurchaseDAO.create(getConnection(),
					purchaseTO));
		}
		// The noise rows are created but not recorded, so the finder must exclude every one of
		// them.
		for (int i = 0; i < n; i++) {
			PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
					"noise-" + rand.nextInt(), new Long(rand.nextLong()),
					new Long(rand.nextLong()), new Long(rand.nextLong()),
					"productName-" + rand.nextInt(),
					CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
					CalendarUtils.getCalendar(),
					SubscriptionLimitType.UNLIMITED,
					SubscriptionRenovationType.AUTOMATIC,
					CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
					true,
					new Integer(CalendarUtils.getCalendar().get(
							Calendar.DATE)), true, null,
					CalendarUtils.getCalendar(), "testTagTreeNode",
					"testRoom", null, null);
			sqlPurchaseDAO.create(getConnection(), purchaseTO);
		}
		Collection<PurchaseTO> result = sqlPurchaseDAO
				.findBySessionAccountingId(getConnection(),
						sessionAccountingId);
		Assert.assertEquals(inserted.size(), result.size());
		Assert.assertTrue(CollectionUtils.isEqualCollection(inserted, result));
	}

	@Test
	public void testFindAutoMonthly() throws Exception {
		Random rand = new Random();
		Collection<PurchaseTO> inserted = new ArrayList<PurchaseTO>();
		int n = 500;
		for (int i = 0; i < n; i++) {
			// Each enum value is picked at random, so the number of matching rows varies per run
			// and may be zero, in which case findAutoMonthly must return an empty collection.
			SubscriptionRenovationType renovationType = SubscriptionRenovationType
					.values()[rand
					.nextInt(SubscriptionRenovationType.values().length)];
			SubscriptionLimitType subscriptionType = SubscriptionLimitType
					.values()[rand.nextInt(SubscriptionLimitType.values().length)];
			PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
					"session" + rand.nextInt(), new Long(rand.nextLong()),
					new Long(rand.nextLong()), new Long(rand.nextLong()),
					"productName-" + rand.nextInt(),
					CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
					CalendarUtils.getCalendar(), subscriptionType,
					renovationType, CalendarUtils.getCalendar(),
					CalendarUtils.getCalendar(), true,
					new Integer(CalendarUtils.getCalendar().get(
							Calendar.DATE)), true, null,
					CalendarUtils.getCalendar(), "testTagTreeNode",
					"testRoom", null, null);
			// Reassigned so that the expected list holds the object create returned, as in the
			// other tests.
			purchaseTO = sqlPurchaseDAO.create(getConnection(), purchaseTO);
			// Only the AUTOMATIC and MONTHLY pair is expected back; every other combination is
			// noise for findAutoMonthly.
			if (renovationType.equals(SubscriptionRenovationType.AUTOMATIC)
					&& subscriptionType.equals(SubscriptionLimitType.MONTHLY)) {
				inserted.add(purchaseTO);
			}
		}
		Collection<PurchaseTO> result = sqlPurchaseDAO
				.findAutoMonthly(getConnection());
		Assert.assertEquals(inserted.size(), result.size());
		Assert.assertTrue(CollectionUtils.isEqualCollection(inserted, result));
	}

	@Test
	public void testRemove() throws Exception {
		Random rand = new Random();
		PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
				"sessionAccountId" + rand.nextInt(), new Long(rand.nextLong()),
				new Long(rand.nextLong()), new Long(rand.nextLong()),
				"productName-" + rand.nextInt(), CalendarUtils.getCalendar(),
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
				SubscriptionLimitType.UNLIMITED,
				SubscriptionRenovationType.AUTOMATIC,
				CalendarUtils.getCalendar(), CalendarUtils.getCalendar(), true,
				new Integer(CalendarUtils.getCalendar().get(Calendar.DATE)),
				true, null, CalendarUtils.getCalendar(), "testTagTreeNode",
				"testRoom", null, null);
		PurchaseTO inserted = sqlPurchaseDAO.create(getConnection(),
				purchaseTO);
		sqlPurchaseDAO.remove(getConnection(), inserted.getPurchaseId());

		// If findById returns normally, the catch is skipped and the assertTrue(false) after the
		// block fails the test.
		try {
			sqlPurchaseDAO.findById(getConnection(),
					inserted.getPurchaseId());
		}
		catch (InstanceNotFoundException e) {
			Assert.assertTrue(true);
			return;
		}
		Assert.assertTrue(false);
	}

	@Test
	public void testRemoveFromList() throws Exception {
		Random rand = new Random();
		Collection<PurchaseTO> inserted = new ArrayList<PurchaseTO>();
		int n = 500;
		for (int i = 0; i < n; i++) {
			PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
					"sessionAccountId" + rand.nextInt(), new Long(
							rand.nextLong()), new Long(rand.nextLong()),
					new Long(rand.nextLong()), "productName-"
							+ rand.nextInt(), CalendarUtils.getCalendar(),
							CalendarUtils.getCalendar(),
							CalendarUtils.getCalendar(),
							SubscriptionLimitType.UNLIMITED,
					SubscriptionRenovationType.AUTOMATIC,
					CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
					true,
					new Integer(CalendarUtils.getCalendar().get(
							Calendar.DATE)), true, null,
					CalendarUtils.getCalendar(), "testTagTreeNode",
					"testRoom", null, null);
			inserted.add(sqlPurchaseDAO.create(getConnection(),
					purchaseTO));
		}
		// The index from nextInt(n) lies between 0 and n-1, so any of the 500 rows may be chosen.
		PurchaseTO toRemove = (PurchaseTO) inserted.toArray()[rand
		                                                      .nextInt(n)];
		// ArrayList.remove(Object) drops the first element equal to toRemove, which keeps the
		// expected list in step with the database after the DAO removal.
		inserted.remove(toRemove);
		sqlPurchaseDAO.remove(getConnection(), toRemove.getPurchaseId());
		Collection<PurchaseTO> result = sqlPurchaseDAO
				.findAll(getConnection());
		Assert.assertEquals(inserted.size(), result.size());
		// Also pins the count at 499, which catches a remove that deletes more or fewer than one
		// row.
		Assert.assertEquals(result.size(), n - 1);
		Assert.assertTrue(CollectionUtils.isEqualCollection(inserted, result));
	}

	@Test
	public void testRemoveAll() throws Exception {
		Random rand = new Random();
		Collection<PurchaseTO> inserted = new ArrayList<PurchaseTO>();
		int n = 500;
		for (int i = 0; i < n; i++) {
			PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
					"sessionAccountId" + rand.nextInt(), new Long(
							rand.nextLong()), new Long(rand.nextLong()),
					new Long(rand.nextLong()), "productName-"
							+ rand.nextInt(), CalendarUtils.getCalendar(),
							CalendarUtils.getCalendar(),
							CalendarUtils.getCalendar(),
							SubscriptionLimitType.UNLIMITED,
					SubscriptionRenovationType.AUTOMATIC,
					CalendarUtils.getCalendar(), CalendarUtils.getCalendar(),
					true,
					new Integer(CalendarUtils.getCalendar().get(
							Calendar.DATE)), true, null,
					CalendarUtils.getCalendar(), "testTagTreeNode",
					"testRoom", null, null);
			inserted.add(sqlPurchaseDAO.create(getConnection(),
					purchaseTO));
		}
		sqlPurchaseDAO.removeAll(getConnection());
		Collection<PurchaseTO> result = sqlPurchaseDAO
				.findAll(getConnection());
		// Every row inserted above must be gone, not only the ones whose ids this test knows.
		Assert.assertEquals(result.size(), 0);
	}

	@Test
	public void testFindActiveBySessionAccountingId() throws Exception {
		Random rand = new Random();
		Collection<PurchaseTO> notActive = new ArrayList<PurchaseTO>();
		Collection<PurchaseTO> active = new ArrayList<PurchaseTO>();
		String sessionAccountingId = "ActiveSessionAccountingId-"
				+ rand.nextInt();
		int n = 500;
		// One Calendar is shared by every fixture and by the query, so the cases meant to be valid
		// at execution time are judged against exactly this moment.
		Calendar now = CalendarUtils.getCalendar();

		// Not active cases

		for (int i = 0; i < n; i++) {

			PurchaseTO purchaseTO = null;
			// nextInt(3) returns 0, 1 or 2, so the default branch never runs and purchaseTO is
			// always set before create.
			switch (rand.nextInt(3)) {
			// Active = false
			case 0:
				// Differs from the active case 0 fixture only in the fourteenth argument, which is
				// false here.
				purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
						sessionAccountingId, new Long(rand.nextLong()),
						new Long(rand.nextLong()), new Long(rand.nextLong()),
						"productName-" + rand.nextInt(), now,
						CalendarUtils.getCalendar(), null,
						SubscriptionLimitType.UNLIMITED,
						SubscriptionRenovationType.AUTOMATIC, null, null,
						false,
						new Integer(now.get(Calendar.DATE)), true, null,
						CalendarUtils.getCalendar(), "testTagTreeNode",
						"testRoom", null, null);
				break;
			// validAtDate = false
			case 1:
				// Differs from the active case 0 fixture only in the thirteenth argument, set to
				// now, which the finder must treat as not current.
				purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
						sessionAccountingId, new Long(rand.nextLong()),
						new Long(rand.nextLong()), new Long(rand.nextLong()),
						"productName-" + rand.nextInt(), now,
						CalendarUtils.getCalendar(), null,
						SubscriptionLimitType.UNLIMITED,
						SubscriptionRenovationType.AUTOMATIC, null, now, true,
						new Integer(now.get(Calendar.DATE)), true, null,
						CalendarUtils.getCalendar(), "testTagTreeNode",
						"testRoom", null, null);
				break;
			// different accountId
			case 2:
				// The id starts with "ActiveSessionAccountingId-Other", while the searched id has
				// only digits or a minus sign after its hyphen, so the two never match.
				purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
						"ActiveSessionAccountingId-Other" + rand.nextInt(),
						new Long(rand.nextLong()), new Long(rand.nextLong()),
						new Long(rand.nextLong()), "productName-"
								+ rand.nextInt(), now, CalendarUtils
								.getCalendar(), null,
								SubscriptionLimitType.UNLIMITED,
						SubscriptionRenovationType.AUTOMATIC, null, null, true,
						new Integer(now.get(Calendar.DATE)), true, null,
						CalendarUtils.getCalendar(), "testTagTreeNode",
						"testRoom", null, null);
				break;
			default:
				break;
			}
			notActive.add(sqlPurchaseDAO.create(getConnection(),
					purchaseTO));
		}

		// Active Cases

		for (int i = 0; i < n; i++) {

			PurchaseTO purchaseTO = null;
			// nextInt(2) returns 0 or 1, so this default branch is also unreachable.
			switch (rand.nextInt(2)) {
			// without an end date
			case 0:
				purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
						sessionAccountingId, new Long(rand.nextLong()),
						new Long(rand.nextLong()), new Long(rand.nextLong()),
						"productName-" + rand.nextInt(), now,
						CalendarUtils.getCalendar(), null,
						SubscriptionLimitType.UNLIMITED,
						SubscriptionRenovationType.AUTOMATIC, null, null,
						true,
						new Integer(now.get(Calendar.DATE)), true, null,
						CalendarUtils.getCalendar(), "testTagTreeNode",
						"testRoom", null, null);
				break;
			// with an end date which is valid at execution time
			case 1:
				// Same as case 0 except for the ninth argument, which the createPurchase helper
				// fills with its cancellation date. It is now here, and the finder must still
				// count the row as current.
				purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
						sessionAccountingId, new Long(rand.nextLong()),
						new Long(rand.nextLong()), new Long(rand.nextLong()),
						"productName-" + rand.nextInt(), now,
						CalendarUtils.getCalendar(), now,
						SubscriptionLimitType.UNLIMITED,
						SubscriptionRenovationType.AUTOMATIC, null, null,
						true,
						new Integer(now.get(Calendar.DATE)), true, null,
						CalendarUtils.getCalendar(), "testTagTreeNode",
						"testRoom", null, null);
				break;
			default:
				break;
			}
			active.add(sqlPurchaseDAO.create(getConnection(),
					purchaseTO));
		}
		// The query passes the same now that the fixtures used.
		Collection<PurchaseTO> result = sqlPurchaseDAO
				.findCurrentEnabledBySessionAccountingId(getConnection(),
						sessionAccountingId, now);
		// Equal sizes, followed by removing each expected purchase and finding nothing left, show
		// that every returned row is one of the active ones. This check needs the returned
		// collection to support remove.
		Assert.assertEquals(result.size(), active.size());
		for (PurchaseTO p : active) {
			result.remove(p);
		}
		Assert.assertTrue(result.isEmpty());
	}

	@Test
	public void findCurrentEnablesBySessionAccountingIdUntilDate()
			throws Exception {
		String sId = "sessionAccountingId";
		// Sets CalendarUtils' current time to the first fixture's start before any row is created.
		// The try/finally around the rest runs setNow(null) even when the assertion fails.
		CalendarUtils.setNow(getCalendar("1/1/2015"));
		try {

		//1: invalid
		createPurchase(sId, 1L, "1/1/2015", "31/1/2015");

		//2: valid at from
		createPurchase(sId, 2L, "1/2/2015", "28/2/2015");

		//3: valid between from and to
		createPurchase(sId, 3L, "1/3/2015", "31/3/2015");

		//4 valid at to
		createPurchase(sId, 4L, "1/4/2015", "30/4/2015");

		//5 valid after to
		createPurchase(sId, 5L, "1/5/2015", "31/5/2015");

		//6 valid before from and ends after to
		createPurchase(sId, 6L, "1/1/2015", "31/5/2015");

		// The window starts inside purchase 2's period and ends inside purchase 4's. Purchase 1
		// ends before it and purchase 5 starts after it, so those are the only two left out.
		Collection<PurchaseTO> purchaseTOs
			= sqlPurchaseDAO.findCurrentEnablesBySessionAccountingIdUntilDate(
				getConnection(), sId, getCalendar("15/2/2015"),
				getCalendar("15/4/2015"));

		// assertArrayEquals is order-sensitive, so the DAO must also return the rows in the order
		// 2, 3, 4, 6.
		Assert.assertArrayEquals(new long[] {2, 3, 4, 6}, getIds(purchaseTOs));

		} finally {
		// Undoes the setNow call above whatever the test's outcome.
		CalendarUtils.setNow(null);
		}
	}

	/**
	 * Collects product ids rather than purchase ids, because createPurchase fixes the product id
	 * while the purchase id is random. The array follows the collection's iteration order.
	 */
	private long[] getIds(Collection<PurchaseTO> purchaseTOs) {
		long[] ids = new long[purchaseTOs.size()];
		int i = 0;
		for (PurchaseTO purchase : purchaseTOs) {
			ids[i++] = purchase.getProductId();
		}
		return ids;
	}

	/**
	 * Empty or null text gives null, which lets the four-argument createPurchase pass a missing
	 * cancellation date. Any other string is parsed by CalendarTestUtils.
	 */
	private Calendar getCalendar(String date) {
		return StringUtils.emptyOrNull(date) ? null
			: CalendarTestUtils.stringToCalendar(date);
	}

	/**
	 * Same as the five-argument overload with no cancellation date text, which getCalendar turns
	 * into null.
	 */
	private void createPurchase(String sessionAccountingId, long productId,
			String fromAsString, String toAsString)
		throws InternalErrorException {
		createPurchase(sessionAccountingId, productId, fromAsString, toAsString,
					   null);
	}

	/**
	 * Passes from as both the seventh and eighth arguments and to as the thirteenth, with
	 * renovation type NONE. The product id is the only caller-chosen label, and getIds reads it
	 * back.
	 */
	private void createPurchase(String sessionAccountingId, long productId,
			String fromAsString, String toAsString, String cancelationDateAsString)
		throws	InternalErrorException {
		Calendar from = getCalendar(fromAsString);
		Calendar to = getCalendar(toAsString);
		Calendar cancelationDate = getCalendar(cancelationDateAsString);

		Random rand = new Random();
		PurchaseTO purchaseTO = new PurchaseTO(new Long(rand.nextLong()),
			sessionAccountingId, new Long(productId), null, null,
			"productName-" + rand.nextInt(), from, from, cancelationDate,
			SubscriptionLimitType.UNLIMITED,
			SubscriptionRenovationType.NONE, null, to, true, null, true, null,
			CalendarUtils.getCalendar(), "testTagTreeNode",
			"testRoom", null, null);
		sqlPurchaseDAO.create(getConnection(), purchaseTO);
	}

}
