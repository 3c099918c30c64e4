/*
 * Exercises SQLAccessRightDAO through the connection returned by the inherited getConnection(),
 * covering create, findById, exists, the finder queries, update, enable toggling and the remove
 * variants for both subtypes, AccessRightChannelCategoryTO and AccessRightChannelIdTO. Each test
 * builds transfer objects filled mostly with random values, writes them through the DAO, reads
 * them back and compares them with equals. Lookups and comparisons use the object that create
 * returns, not the one passed in, so the tests hold whatever id the DAO ends up storing.
 * customTearDown calls removeAll, which lets the finder tests count result rows exactly even
 * though several reuse one fixed session accounting id.
 */
package com.cynoro.tahiti.model.business.accessright;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelCategoryTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelIdTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

/**
 * Extends the common DAO test base, which supplies getConnection() and the customSetUp and
 * customTearDown hooks overridden below.
 */
public class SQLAccessRightDAOTest extends AbstractCommonTestingDAO {
	
	/**
	 * JUnit 4 creates a fresh instance for each test method, so this field is filled once per test
	 * by the constructor.
	 */
	private SQLAccessRightDAO sqlAccessRightDAO = null;
		
	public SQLAccessRightDAOTest() throws Exception {
		
		// Obtained in the constructor rather than in customSetUp, so a factory failure shows up as
		// a failure to instantiate the test class.
		sqlAccessRightDAO = SQLAccessRightDAOFactory.getDAO();
	}

	/**
	 * No preparation is needed here; every test creates the rows it asserts on.
	 */
	@Override
	public void customSetUp() throws Exception {
		
	}

	@Override
	public void customTearDown() throws Exception {
		
		// Removes every access right, so the fixed session accounting id and the exact size checks
		// in the finder tests see only rows created by the current test.
		sqlAccessRightDAO.removeAll(getConnection());
	}
	
	/**
	 * The second object copies the start and finish times and the session accounting, purchase,
	 * product, package and product item ids from the first. It differs only in id, the
	 * subtype-specific Long and casStatus. Because the DAO must reject it with
	 * DuplicateInstanceException, the duplicate check cannot depend on those differing fields.
	 */
	@Test(expected=DuplicateInstanceException.class)
	public void testCreateDuplicatedAccessRight() throws Exception {
		
		// An unseeded Random is used, so every run inserts different values and an intermittent
		// failure may depend on the data drawn.
		Random rand = new Random();
		
		// Each string suffix comes from nextInt, giving values such as sessionaccountingid-1234567
		// or sessionaccountingid89.
		AccessRightChannelCategoryTO accessRightChannelCategoryTO1 =
			new AccessRightChannelCategoryTO(
					new Long(rand.nextLong()),
					Calendar.getInstance(),
					Calendar.getInstance(),
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);
		
		// Start and finish come from the first object's getters, so both rows carry the same
		// instants.
		AccessRightChannelCategoryTO accessRightChannelCategoryTO2 =
			new AccessRightChannelCategoryTO(
					new Long(rand.nextLong()),
					accessRightChannelCategoryTO1.getStartTime(),
					accessRightChannelCategoryTO1.getFinishTime(),
					accessRightChannelCategoryTO1.getSessionAccountingId(),
					accessRightChannelCategoryTO1.getPurchaseId(),
					accessRightChannelCategoryTO1.getProductId(),
					accessRightChannelCategoryTO1.getPackageId(),
					accessRightChannelCategoryTO1.getProductItemId(),
					new Long(rand.nextLong()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);
		
		sqlAccessRightDAO.create(getConnection(), accessRightChannelCategoryTO1);
		// The first create must succeed; only this call is expected to throw, and the test passes
		// when it does.
		sqlAccessRightDAO.create(getConnection(), accessRightChannelCategoryTO2);
	}
	
	/**
	 * Round trip for AccessRightChannelCategoryTO. The lookup uses the id on create's result, so
	 * the test passes whether the DAO keeps the random id passed in or assigns its own.
	 */
	@Test
	public void testCreateAccessRightChannelCategoryTO() throws Exception {
		
		Random rand = new Random();
		
		AccessRightChannelCategoryTO accessRightChannelCategoryTO =
			new AccessRightChannelCategoryTO(
					new Long(rand.nextLong()),
					Calendar.getInstance(),
					Calendar.getInstance(),
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);
		
		AccessRightTO inserted = sqlAccessRightDAO.create(getConnection(), accessRightChannelCategoryTO);
		
		// create must hand back the same subtype it was given, not a plain AccessRightTO.
		Assert.assertTrue(inserted instanceof AccessRightChannelCategoryTO);
		
		// findById must rebuild the row as the correct subtype from storage alone.
		AccessRightTO recovered = sqlAccessRightDAO.findById(getConnection(), inserted.getAccessRightId());
		
		Assert.assertTrue(recovered instanceof AccessRightChannelCategoryTO);
		
		// The comparison goes through the TOs' equals, so every field that equals examines must
		// survive the write and the read unchanged.
		Assert.assertEquals(inserted, recovered);
	}
	
	/**
	 * Same round trip, with the start and finish times and the purchase, product, package and
	 * product item ids all null. The DAO must store and return these nulls so that the recovered
	 * object still equals the inserted one.
	 */
	@Test
	public void testCreateAccessRightChannelCategoryTONullValues() throws Exception {
		
		Random rand = new Random();
		
		AccessRightChannelCategoryTO accessRightChannelCategoryTO =
			new AccessRightChannelCategoryTO(
					new Long(rand.nextLong()),
					null,
					null,
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					null,
					null,
					null,
					null,
					new Long(rand.nextLong()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);
		
		AccessRightTO inserted = sqlAccessRightDAO.create(getConnection(), accessRightChannelCategoryTO);
		
		Assert.assertTrue(inserted instanceof AccessRightChannelCategoryTO);
		
		AccessRightTO recovered = sqlAccessRightDAO.findById(getConnection(), inserted.getAccessRightId());
		
		Assert.assertTrue(recovered instanceof AccessRightChannelCategoryTO);
		
		Assert.assertEquals(inserted, recovered);
	}
	
	/**
	 * Round trip for the other subtype, whose ninth argument is a String channel id where
	 * AccessRightChannelCategoryTO takes a Long.
	 */
	@Test
	public void testCreateAccessRightChannelIdTO() throws Exception {
		
		Random rand = new Random();
		
		AccessRightChannelIdTO accessRightChannelIdTO =
			new AccessRightChannelIdTO(
					new Long(rand.nextLong()),
					Calendar.getInstance(),
					Calendar.getInstance(),
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);
		
		AccessRightTO inserted = sqlAccessRightDAO.create(getConnection(), accessRightChannelIdTO);
		
		Assert.assertTrue(inserted instanceof AccessRightChannelIdTO);
		
		AccessRightTO recovered = sqlAccessRightDAO.findById(getConnection(), inserted.getAccessRightId());
		
		Assert.assertTrue(recovered instanceof AccessRightChannelIdTO);
		
		Assert.assertEquals(inserted, recovered);
	}
	
	/**
	 * Null-value variant for AccessRightChannelIdTO, with the same five fields left null as in the
	 * category test.
	 */
	@Test
	public void testCreateAccessRightChannelIdTONullValues() throws Exception {
		
		Random rand = new Random();
		
		AccessRightChannelIdTO accessRightChannelIdTO =
			new AccessRightChannelIdTO(
					new Long(rand.nextLong()),
					null,
					null,
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					null,
					null,
					null,
					null,
					new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);
		
		AccessRightTO inserted = sqlAccessRightDAO.create(getConnection(), accessRightChannelIdTO);
		
		Assert.assertTrue(inserted instanceof AccessRightChannelIdTO);
		
		AccessRightTO recovered = sqlAccessRightDAO.findById(getConnection(), inserted.getAccessRightId());
		
		Assert.assertTrue(recovered instanceof AccessRightChannelIdTO);
		
		Assert.assertEquals(inserted, recovered);
	}
	
	/**
	 * exists is called with the object built before create, not the one create returned, so it
	 * must find the row from the values that object carries. After remove by the returned id, the
	 * same call must report false.
	 */
	@Test
	public void testExist() throws Exception {
		
		Random rand = new Random();
		
		AccessRightChannelCategoryTO accessRightChannelCategoryTO1 =
			new AccessRightChannelCategoryTO(
					new Long(rand.nextLong()),
					Calendar.getInstance(),
					Calendar.getInstance(),
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);
		
		AccessRightTO created = sqlAccessRightDAO.create(getConnection(), accessRightChannelCategoryTO1);
		
		Assert.assertTrue(sqlAccessRightDAO.exists(getConnection(), accessRightChannelCategoryTO1));
		
		sqlAccessRightDAO.remove(getConnection(), created.getAccessRightId());
		
		Assert.assertFalse(sqlAccessRightDAO.exists(getConnection(), accessRightChannelCategoryTO1));
	}
	
	/**
	 * A random 64-bit id has a negligible chance of matching any row. findById must signal absence
	 * by throwing InstanceNotFoundException rather than returning a value.
	 */
	@Test(expected=InstanceNotFoundException.class)
	public void testFindByIdNotFound() throws Exception {
		
		Random rand = new Random();
		
		sqlAccessRightDAO.findById(getConnection(), new Long(rand.nextLong()));
	}
	
	/**
	 * Creates 100 rows that share one productId, packageId and productItemId, then 100 noise rows
	 * with random ids. The query by productItemId must return exactly the first 100.
	 */
	@Test
	public void testFindByProductItemId() throws Exception {
		
		Random rand = new Random();
		
		// With n = 100, the query must return 100 rows while 200 are stored.
		int n = 100;
		
		Collection<AccessRightTO> validItems = new ArrayList<AccessRightTO>();
		
		Long productId = new Long(rand.nextLong());
		Long packageId = new Long(rand.nextLong());
		Long productItemId = new Long(rand.nextLong());
		
		for (int i=0; i<n; i++) {
			
			AccessRightTO ar;
			
			// A coin flip per row mixes both subtypes, about 50 of each on average, so the finder
			// must return the right subtype for every stored row.
			if (rand.nextBoolean()) {
			
				ar =
					new AccessRightChannelCategoryTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							productId,
							packageId,
							productItemId,
							new Long(rand.nextLong()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			else {
				
				ar =
					new AccessRightChannelIdTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							productId,
							packageId,
							productItemId,
							new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			
			// Keeps the object returned by create, since that is what the result elements must
			// equal.
			validItems.add(sqlAccessRightDAO.create(getConnection(), ar));
		}
		
		// Noise rows draw their own productItemId, which matches the chosen one with a chance of
		// about 1 in 2^64, so none of them should appear in the result.
		for (int i=0; i<n; i++) {
			
			AccessRightTO ar;
			
			if (rand.nextBoolean()) {
			
				ar =
					new AccessRightChannelCategoryTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			else {
				
				ar =
					new AccessRightChannelIdTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			
			sqlAccessRightDAO.create(getConnection(), ar);
		}
		
		Collection<AccessRightTO> result = sqlAccessRightDAO.findByProductItemId(getConnection(), productItemId);
		
		// Equal sizes plus the contains-and-remove loop show the result holds the same elements as
		// validItems, counting repeats. Because each match is removed before the next check, a
		// duplicated row cannot stand in for a missing one.
		Assert.assertEquals(validItems.size(), result.size());
		
		for (AccessRightTO ar: validItems) {
			
			Assert.assertTrue(result.contains(ar));
			// Removing from the returned collection requires the DAO to return a modifiable
			// collection. Both contains and remove rely on the TOs' equals.
			result.remove(ar);
		}
		
		// An empty remainder confirms that nothing beyond validItems came back.
		Assert.assertTrue(result.size() == 0);
	}
	
	/**
	 * Same pattern as the product item query, keyed on one random purchaseId: 100 rows carry it
	 * and 100 carry random ones.
	 */
	@Test
	public void testFindByPurchaseId() throws Exception {
		
		Random rand = new Random();
		
		int n = 100;
		
		Collection<AccessRightTO> validItems = new ArrayList<AccessRightTO>();
		
		// Shared by every matching row and by the final query; only the fifth constructor argument
		// carries it.
		Long purchaseId = new Long(rand.nextLong());
		
		for (int i=0; i<n; i++) {
			
			AccessRightTO ar;
			
			if (rand.nextBoolean()) {
			
				ar =
					new AccessRightChannelCategoryTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
							purchaseId,
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			else {
				
				ar =
					new AccessRightChannelIdTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
							purchaseId,
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			
			validItems.add(sqlAccessRightDAO.create(getConnection(), ar));
		}
		
		for (int i=0; i<n; i++) {
			
			AccessRightTO ar;
			
			if (rand.nextBoolean()) {
			
				ar =
					new AccessRightChannelCategoryTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			else {
				
				ar =
					new AccessRightChannelIdTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			
			sqlAccessRightDAO.create(getConnection(), ar);
		}
		
		// The result must contain all 100 matching rows and no noise rows, checked the same way as
		// in the product item test.
		Collection<AccessRightTO> result = sqlAccessRightDAO.findByPurchaseId(getConnection(), purchaseId);
		
		Assert.assertEquals(validItems.size(), result.size());
		
		for (AccessRightTO ar: validItems) {
			
			Assert.assertTrue(result.contains(ar));
			result.remove(ar);
		}
		
		Assert.assertTrue(result.size() == 0);
	}
	
	/**
	 * Same pattern keyed on a fixed session accounting id rather than a random one. The exact
	 * count check depends on no earlier rows with this id remaining, which the teardown's
	 * removeAll provides.
	 */
	@Test
	public void testFindBySessionAccountingId() throws Exception {
		
		Random rand = new Random();
		
		int n = 100;
		
		Collection<AccessRightTO> validItems = new ArrayList<AccessRightTO>();
		
		String sessionAccountingId = new String("sessionAccountingIdPrueba");
		
		for (int i=0; i<n; i++) {
			
			AccessRightTO ar;
			
			if (rand.nextBoolean()) {
			
				ar =
					new AccessRightChannelCategoryTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							sessionAccountingId,
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			else {
				
				ar =
					new AccessRightChannelIdTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							sessionAccountingId,
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			
			validItems.add(sqlAccessRightDAO.create(getConnection(), ar));
		}
		
		// Noise ids are sessionaccountingid followed by an integer's digits and an optional minus
		// sign. That suffix can never equal the fixed id's alphabetic suffix, even under a
		// case-insensitive comparison.
		for (int i=0; i<n; i++) {
			
			AccessRightTO ar;
			
			if (rand.nextBoolean()) {
			
				ar =
					new AccessRightChannelCategoryTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			else {
				
				ar =
					new AccessRightChannelIdTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			
			sqlAccessRightDAO.create(getConnection(), ar);
		}
		
		// This overload takes only the id and applies no date filter, so all 100 matching rows are
		// expected whatever their times or enabled flag.
		Collection<AccessRightTO> result = sqlAccessRightDAO.findBySessionAccountingId(getConnection(), sessionAccountingId);
		
		Assert.assertEquals(validItems.size(), result.size());
		
		for (AccessRightTO ar: validItems) {
			
			Assert.assertTrue(result.contains(ar));
			result.remove(ar);
		}
		
		Assert.assertTrue(result.size() == 0);
	}

	/**
	 * Starts from CalendarUtils.getCalendar() and overwrites only DAY_OF_YEAR with a value from 0
	 * to 364, keeping the other fields. Start dates therefore scatter across the year, some before
	 * and some after the test's today.
	 */
	private Calendar getRandomCalendar() {
		
		Calendar calendar = CalendarUtils.getCalendar();
		
		Random rand = new Random();
		calendar.set(java.util.Calendar.DAY_OF_YEAR, rand.nextInt(365));
		
		return calendar;
	}
	
	/**
	 * When isNullAllow is true, nextInt(11) yields 0 to 10 and only 10 leads to null, a 1-in-11
	 * chance. When it is false, the short-circuit skips the draw and a calendar is always
	 * returned.
	 */
	private Calendar getRandomCalendar(boolean isNullAllow) {
		
		Calendar calendar = null;
		
		Random rand = new Random();
		
		if (!isNullAllow || (rand.nextInt(11) < 10)) {
			
			calendar = getRandomCalendar();
		}
		
		return calendar;
	}
	
	/**
	 * Builds 100 rows with one session accounting id, a random start, a finish that is null about
	 * 1 time in 11, and a random enabled flag. It then works out in Java which rows the
	 * date-bounded query should return.
	 */
	@Test
	public void testFindBySessionAccountingIdWithCalendar() throws Exception {
		
		Random rand = new Random();
		
		int n = 100;
		
		// Taken once, before any row is built, and passed to the query as well, so the Java filter
		// and the DAO judge against the same moment.
		Calendar today= CalendarUtils.getCalendar();
		
		Collection<AccessRightTO> validItems = new ArrayList<AccessRightTO>();
		
		// Fixed id again; only the teardown keeps rows from the earlier session tests out of this
		// count.
		String sessionAccountingId = new String("sessionAccountingIdPrueba");
		
		for (int i=0; i<n; i++) {
			
			AccessRightTO ar;
			
			if (rand.nextBoolean()) {
			
				// Start and finish are drawn independently, so finish can come before start. Such
				// a row fails the window test below and must not be returned.
				ar =
					new AccessRightChannelCategoryTO(
							new Long(rand.nextLong()),
							getRandomCalendar(),
							getRandomCalendar(true),
							sessionAccountingId,
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							rand.nextBoolean(),
							null
					);
			}
			else {
				
				ar =
					new AccessRightChannelIdTO(
							new Long(rand.nextLong()),
							getRandomCalendar(),
							getRandomCalendar(true),
							sessionAccountingId,
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							rand.nextBoolean(),
							null
					);
			}
			
			// Expected rule: start at or before today, and finish either null (open-ended) or at
			// or after today, with both bounds inclusive; the enabled flag plays no part. Example:
			// with today on day 100, a row starting on day 10 with null finish is expected, while
			// one starting on day 200 is not. The DAO must apply the same bounds at the same
			// precision as Calendar.compareTo.
			if ((today.compareTo(ar.getStartTime()) >= 0) &&
					((ar.getFinishTime() == null) || (today.compareTo(ar.getFinishTime()) <= 0))) {
				
				validItems.add(sqlAccessRightDAO.create(getConnection(), ar));
			}
			else {
				
				// Rows outside the window are still stored, so the query has to exclude them
				// actively.
				sqlAccessRightDAO.create(getConnection(), ar);
			}
		}
		
		// This overload takes the Calendar; the result must match exactly the rows the Java filter
		// chose.
		Collection<AccessRightTO> result = sqlAccessRightDAO.findBySessionAccountingId(getConnection(), sessionAccountingId, today);
		
		Assert.assertEquals(validItems.size(), result.size());
		
		for (AccessRightTO ar: validItems) {
			
			Assert.assertTrue(result.contains(ar));
			result.remove(ar);
		}
		
		Assert.assertTrue(result.size() == 0);
	}
	
	/**
	 * Same data as the previous test, but the expected set also requires isEnabled(), which
	 * findEnabledBySessionAccountingId must apply together with the date window.
	 */
	@Test
	public void testFindEnabledBySessionAccountingIdWithCalendar() throws Exception {
		
		Random rand = new Random();
		
		int n = 100;
		
		Calendar today= CalendarUtils.getCalendar();
		
		Collection<AccessRightTO> validItems = new ArrayList<AccessRightTO>();
		
		String sessionAccountingId = new String("sessionAccountingIdPrueba");
		
		for (int i=0; i<n; i++) {
			
			AccessRightTO ar;
			
			if (rand.nextBoolean()) {
			
				ar =
					new AccessRightChannelCategoryTO(
							new Long(rand.nextLong()),
							getRandomCalendar(),
							getRandomCalendar(true),
							sessionAccountingId,
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							rand.nextBoolean(),
							null
					);
			}
			else {
				
				ar =
					new AccessRightChannelIdTO(
							new Long(rand.nextLong()),
							getRandomCalendar(),
							getRandomCalendar(true),
							sessionAccountingId,
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							rand.nextBoolean(),
							null
					);
			}
			
			// A disabled row is excluded even when its dates cover today; with random flags,
			// roughly half of the in-window rows drop out.
			if (ar.isEnabled() && 
					(today.compareTo(ar.getStartTime()) >= 0) &&
					((ar.getFinishTime() == null) || (today.compareTo(ar.getFinishTime()) <= 0))) {
				
				validItems.add(sqlAccessRightDAO.create(getConnection(), ar));
			}
			else {
				
				sqlAccessRightDAO.create(getConnection(), ar);
			}
		}
		
		Collection<AccessRightTO> result = sqlAccessRightDAO.findEnabledBySessionAccountingId(getConnection(), sessionAccountingId, today);
		
		Assert.assertEquals(validItems.size(), result.size());
		
		for (AccessRightTO ar: validItems) {
			
			Assert.assertTrue(result.contains(ar));
			result.remove(ar);
		}
		
		Assert.assertTrue(result.size() == 0);
	}	
	
	/**
	 * Overwrites an existing row. The replacement keeps only the access right id from create's
	 * result and gives every other field a new value, so findById returning the replacement shows
	 * that update writes all the fields equals compares.
	 */
	@Test
	public void testUpdateAccessRightChannelCategoryTO() throws Exception {
		
		Random rand = new Random();
		
		AccessRightChannelCategoryTO accessRightChannelCategoryTO =
			new AccessRightChannelCategoryTO(
					new Long(rand.nextLong()),
					Calendar.getInstance(),
					Calendar.getInstance(),
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);
		
		AccessRightTO inserted = sqlAccessRightDAO.create(getConnection(), accessRightChannelCategoryTO);
		
		Assert.assertTrue(inserted instanceof AccessRightChannelCategoryTO);
		
		// Both calendars start from CalendarUtils.getCalendar(), unlike the Calendar.getInstance()
		// values used at creation.
		Calendar startTime = CalendarUtils.getCalendar();
		Calendar finishTime = CalendarUtils.getCalendar();
		
		// nextInt(24*60*60*1000) gives 0 to 86,399,999 ms, so start moves back and finish moves
		// forward by up to just under one day, and start does not come after finish.
		startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(24*60*60*1000));
		finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(24*60*60*1000));
		
		AccessRightChannelCategoryTO insertedChannelCategoryTO =(AccessRightChannelCategoryTO)inserted;
		
		// The final argument is an empty ArrayList where the created object had null; the
		// assertion below requires the recovered object to equal this replacement.
		AccessRightChannelCategoryTO updated =
			new AccessRightChannelCategoryTO(
					insertedChannelCategoryTO.getAccessRightId(),
					startTime,
					finishTime,
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					new ArrayList()
			);
		
		// The row to change is identified by the id carried inside the replacement object; no
		// separate id argument is passed.
		sqlAccessRightDAO.update(getConnection(), updated);

		AccessRightTO recovered = sqlAccessRightDAO.findById(getConnection(), insertedChannelCategoryTO.getAccessRightId());
		
		Assert.assertTrue(recovered instanceof AccessRightChannelCategoryTO);
		
		Assert.assertEquals(updated, recovered);
	}
	
	/**
	 * Same full-field update check for AccessRightChannelIdTO, with null as the final argument on
	 * both objects.
	 */
	@Test
	public void testUpdateAccessRightChannelIdTO() throws Exception {
		
		Random rand = new Random();
		
		AccessRightChannelIdTO accessRightChannelIdTO =
			new AccessRightChannelIdTO(
					new Long(rand.nextLong()),
					Calendar.getInstance(),
					Calendar.getInstance(),
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new String(new StringBuilder("vodkatvchannelId").append(rand.nextInt()).toString()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);
		
		AccessRightTO inserted = sqlAccessRightDAO.create(getConnection(), accessRightChannelIdTO);
		
		Assert.assertTrue(inserted instanceof AccessRightChannelIdTO);
		
		Calendar startTime = CalendarUtils.getCalendar();
		Calendar finishTime = CalendarUtils.getCalendar();
		
		startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(24*60*60*1000));
		finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(24*60*60*1000));
		
		AccessRightChannelIdTO insertedChannelIdTO =(AccessRightChannelIdTO)inserted;
		
		AccessRightChannelIdTO updated =
			new AccessRightChannelIdTO(
					insertedChannelIdTO.getAccessRightId(),
					startTime,
					finishTime,
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new String(new StringBuilder("vodkatvchannelId").append(rand.nextInt()).toString()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);
		
		sqlAccessRightDAO.update(getConnection(), updated);
		
		AccessRightTO recovered = sqlAccessRightDAO.findById(getConnection(), insertedChannelIdTO.getAccessRightId());
		
		Assert.assertTrue(recovered instanceof AccessRightChannelIdTO);
		Assert.assertEquals(updated, recovered);
	}
	
	/**
	 * Creates an AccessRightChannelIdTO, then updates its id with an AccessRightChannelCategoryTO.
	 * findById must afterwards return the new subtype, so update has to be able to change the kind
	 * of row stored under an id, not only its shared fields.
	 */
	@Test
	public void testUpdateMutantAccessRightTO() throws Exception {
		
		Random rand = new Random();
		
        AccessRightChannelIdTO accessRightChannelIdTO =
                new AccessRightChannelIdTO(
                        new Long(rand.nextLong()),
                        Calendar.getInstance(),
                        Calendar.getInstance(),
                        new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
                        new Long(rand.nextLong()),
                        new Long(rand.nextLong()),
                        new Long(rand.nextLong()),
                        new Long(rand.nextLong()),
                        new String(new StringBuilder("vodkatvchannelId").append(rand.nextInt()).toString()),
                        new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
                        true,
                        null
                );
		
        AccessRightTO inserted = sqlAccessRightDAO.create(getConnection(), accessRightChannelIdTO);
		
        Assert.assertTrue(inserted instanceof AccessRightChannelIdTO);
		
		Calendar startTime = CalendarUtils.getCalendar();
		Calendar finishTime = CalendarUtils.getCalendar();
		
		startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(24 * 60 * 60 * 1000));
		finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(24 * 60 * 60 * 1000));
		
        AccessRightChannelIdTO insertedChannelIdTO = (AccessRightChannelIdTO)inserted;
		
        AccessRightChannelCategoryTO updated =
			new AccessRightChannelCategoryTO(
					insertedChannelIdTO.getAccessRightId(),
					startTime,
					finishTime,
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					new ArrayList()
			);
		
		sqlAccessRightDAO.update(getConnection(), updated);
		
        // Looked up by inserted's id, which the replacement also carries.
        AccessRightTO recovered = sqlAccessRightDAO.findById(getConnection(), inserted.getAccessRightId());

        Assert.assertTrue(recovered instanceof AccessRightChannelCategoryTO);
		Assert.assertEquals(updated, recovered);
	}
	
	/**
	 * updateAccessRightEnabledAttr is keyed by purchase id, not by access right id. The test sets
	 * the flag to false and back to true, reading the row after each change.
	 */
	@Test
	public void testUpdateEnabledAttrAccessRightTO() throws Exception {
		
		Random rand = new Random();
		
        AccessRightChannelIdTO accessRightChannelIdTO =
                new AccessRightChannelIdTO(
                        new Long(rand.nextLong()),
                        Calendar.getInstance(),
                        Calendar.getInstance(),
                        new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
                        new Long(rand.nextLong()),
                        new Long(rand.nextLong()),
                        new Long(rand.nextLong()),
                        new Long(rand.nextLong()),
                        new String(new StringBuilder("vodkatvchannelId").append(rand.nextInt()).toString()),
                        new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
                        true,
                        null
                );
		
        AccessRightTO inserted = sqlAccessRightDAO.create(getConnection(), accessRightChannelIdTO);
		
        Assert.assertTrue(inserted instanceof AccessRightChannelIdTO);
		
		Calendar startTime = CalendarUtils.getCalendar();
		Calendar finishTime = CalendarUtils.getCalendar();
		
		startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(24 * 60 * 60 * 1000));
		finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(24 * 60 * 60 * 1000));
		
        // The purchase id is random, so the created row is the only one that can match it.
        sqlAccessRightDAO.updateAccessRightEnabledAttr(getConnection(), inserted.getPurchaseId(), false);
		
        AccessRightTO recovered = sqlAccessRightDAO.findById(getConnection(), inserted.getAccessRightId());

        Assert.assertTrue(recovered instanceof AccessRightChannelIdTO);
		// The subtype must be preserved when only the flag changes.
		Assert.assertFalse(recovered.isEnabled());

        sqlAccessRightDAO.updateAccessRightEnabledAttr(getConnection(), inserted.getPurchaseId(), true);
		
        recovered = sqlAccessRightDAO.findById(getConnection(), inserted.getAccessRightId());
		
        Assert.assertTrue(recovered.isEnabled());
        // Equality with create's result shows the two toggles changed nothing except the flag,
        // which is back to true.
        Assert.assertEquals(inserted, recovered);
	}		
	
	/**
	 * findById after remove must throw InstanceNotFoundException. If it returns instead,
	 * assertTrue(false) fails the test; the catch returns, which lets the test pass.
	 */
	@Test
	public void testRemoveAccessRightChannelCategoryTO() throws Exception {
		
		Random rand = new Random();
		
		AccessRightChannelCategoryTO accessRightChannelCategoryTO =
			new AccessRightChannelCategoryTO(
					new Long(rand.nextLong()),
					Calendar.getInstance(),
					Calendar.getInstance(),
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);

		AccessRightTO inserted = sqlAccessRightDAO.create(getConnection(), accessRightChannelCategoryTO);
		
		Assert.assertTrue(inserted instanceof AccessRightChannelCategoryTO);
		
		// Removal is by the id from create's result, the same id used for the lookup that follows.
		sqlAccessRightDAO.remove(getConnection(), inserted.getAccessRightId());
		
		try {
            sqlAccessRightDAO.findById(getConnection(), inserted.getAccessRightId());
			
			Assert.assertTrue(false);
		}
		catch(InstanceNotFoundException e) {
			
			return;
		}
		
		Assert.assertTrue(false);
	}
	
	/**
	 * Same removal check for AccessRightChannelIdTO; here the subtype of create's result is not
	 * asserted.
	 */
	@Test
	public void testRemoveAccessRightChannelIdTO() throws Exception {
		
		Random rand = new Random();
		
        AccessRightChannelIdTO accessRightChannelIdTO =
			new AccessRightChannelIdTO(
					new Long(rand.nextLong()),
					Calendar.getInstance(),
					Calendar.getInstance(),
					new String(new StringBuilder("sessionaccountingid").append(rand.nextInt()).toString()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new Long(rand.nextLong()),
					new String(new StringBuilder("vodkatvchannelId").append(rand.nextInt()).toString()),
					new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
					true,
					null
			);
		
		AccessRightTO inserted = sqlAccessRightDAO.create(getConnection(), accessRightChannelIdTO);
		
		sqlAccessRightDAO.remove(getConnection(), inserted.getAccessRightId());
		
		try {
			
            sqlAccessRightDAO.findById(getConnection(), inserted.getAccessRightId());
			
			Assert.assertTrue(false);
		}
		catch(InstanceNotFoundException e) {
			
			return;
		}
		
		Assert.assertTrue(false);
	}
	
	/**
	 * 100 rows of mixed subtypes share one productItemId. After removeByProductItemId, the finder
	 * for that id must return an empty collection.
	 */
	@Test
	public void testRemoveByProductItemId() throws Exception {
		
		Random rand = new Random();
		
		int n = 100;
		
		Collection<AccessRightTO> validItems = new ArrayList<AccessRightTO>();
		
		Long productId = new Long(rand.nextLong());
		Long packageId = new Long(rand.nextLong());
		Long productItemId = new Long(rand.nextLong());
		
		for (int i=0; i<n; i++) {
			
			AccessRightTO ar;
			
			if (rand.nextBoolean()) {
			
				ar =
					new AccessRightChannelCategoryTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionAccountingId").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							productId,
							packageId,
							productItemId,
							new Long(rand.nextLong()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			else {
				
				ar =
					new AccessRightChannelIdTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionAccountingId").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							productId,
							packageId,
							productItemId,
							new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			
			validItems.add(sqlAccessRightDAO.create(getConnection(), ar));
		}
		
		// Deletes by product item id alone; the shared productId and packageId are not passed.
		sqlAccessRightDAO.removeByProductItemId(getConnection(), productItemId);
		
		Collection<AccessRightTO> result = sqlAccessRightDAO.findByProductItemId(getConnection(), productItemId);
		
		Assert.assertEquals(result.size(), 0);
	}

	/**
	 * 100 rows of mixed subtypes share one random purchaseId. After removeByPurchaseId, the finder
	 * for that id must return nothing.
	 */
	@Test
	public void testRemoveByPurchaseId() throws Exception {
		
		Random rand = new Random();
		
		int n = 100;
		
		Collection<AccessRightTO> validItems = new ArrayList<AccessRightTO>();
		
		Long purchaseId = new Long(rand.nextLong());
		
		for (int i=0; i<n; i++) {
			
			AccessRightTO ar;
			
			if (rand.nextBoolean()) {
			
				ar =
					new AccessRightChannelCategoryTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionAccountingId").append(rand.nextInt()).toString()),
							purchaseId,
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			else {
				
				ar =
					new AccessRightChannelIdTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionAccountingId").append(rand.nextInt()).toString()),
							purchaseId,
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new Long(rand.nextLong()),
							new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			
			validItems.add(sqlAccessRightDAO.create(getConnection(), ar));
		}

		sqlAccessRightDAO.removeByPurchaseId(getConnection(), purchaseId);
		Collection<AccessRightTO> result = sqlAccessRightDAO.findByPurchaseId(getConnection(), purchaseId);
		
		Assert.assertEquals(result.size(), 0);
	}
	
	/**
	 * All 100 rows share one productItemId, so a single finder call can confirm that removeAll
	 * left none of them behind.
	 */
	@Test
	public void testRemoveAll() throws Exception {
		
		Random rand = new Random();
		
		int n = 100;
		
		Collection<AccessRightTO> items = new ArrayList<AccessRightTO>();
		
		Long productId = new Long(rand.nextLong());
		Long packageId = new Long(rand.nextLong());
		Long productItemId = new Long(rand.nextLong());
		
		for (int i=0; i<n; i++) {
			
			AccessRightTO ar;
			
			if (rand.nextBoolean()) {
			
				ar =
					new AccessRightChannelCategoryTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionAccountingId").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							productId,
							packageId,
							productItemId,
							new Long(rand.nextLong()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			else {
				
				ar =
					new AccessRightChannelIdTO(
							new Long(rand.nextLong()),
							Calendar.getInstance(),
							Calendar.getInstance(),
							new String(new StringBuilder("sessionAccountingId").append(rand.nextInt()).toString()),
							new Long(rand.nextLong()),
							productId,
							packageId,
							productItemId,
							new String(new StringBuilder("vodkatvchannelid").append(rand.nextInt()).toString()),
							new String(new StringBuilder("casStatus").append(rand.nextInt()).toString()),
							true,
							null
					);
			}
			
			items.add(sqlAccessRightDAO.create(getConnection(), ar));
		}

		// Called directly here, and again by customTearDown after the test, so it must also work
		// on an already empty store.
		sqlAccessRightDAO.removeAll(getConnection());
		
		Collection<AccessRightTO> result = sqlAccessRightDAO.findByProductItemId(getConnection(), productItemId);
		
		Assert.assertEquals(result.size(), 0);
	}
}
