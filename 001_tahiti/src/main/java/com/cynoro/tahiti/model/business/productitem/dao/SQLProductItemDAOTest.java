/*
 * Runs JUnit round-trip checks against SQLProductItemDAO on the connection supplied by
 * AbstractCommonTestingDAO. Each test builds a ProductItemChannelCategoryTO or
 * ProductItemChannelIdTO filled with random values and passes it to create. It then reads the row
 * back with findById or findByProductId and compares by equals, so the assertions only cover the
 * fields that the TOs' equals compares. Later lookups always use the object returned by create and
 * its getProductItemId, not the argument. customTearDown empties the store through removeAll, so
 * rows from one test do not linger into the next.
 */
package com.cynoro.tahiti.model.business.productitem.dao;

import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelCategoryTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemChannelIdTO;
import com.cynoro.tahiti.model.business.productitem.to.ProductItemTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

import junit.framework.Assert;

import org.junit.Test;

/**
 * The DAO is built once per test-class instance and shared by every test method; all DAO calls go
 * through getConnection from the base class.
 */
public class SQLProductItemDAOTest extends AbstractCommonTestingDAO {
	private SQLProductItemDAO sqlProductItemDAO = null;

	public SQLProductItemDAOTest() throws Exception {
		super();

		// The factory supplies the concrete DAO, so these tests exercise whatever implementation
		// SQLProductItemDAOFactory returns.
		this.sqlProductItemDAO = SQLProductItemDAOFactory.getDAO();
	}

	@Override
	public void customSetUp() throws Exception {
	}

	@Override
	public void customTearDown() throws Exception {
		// Wiping every product item here keeps the count assertions in the findByProductId and
		// remove tests independent of rows left by earlier tests.
		this.sqlProductItemDAO.removeAll(this.getConnection());
	}

	@Test
	public void testCreateProductProductItemChannelCategoryTO() throws Exception {
		Random rand = new Random();
		// Every constructor slot gets a random value: two Longs, two current-time Calendars, an
		// Integer and a final Long, so a column mapping that swaps or drops a field makes the
		// equality check fail.
		ProductItemChannelCategoryTO productItemChannelCategoryTO = new ProductItemChannelCategoryTO(
				new Long(rand.nextLong()), new Long(rand.nextLong()), Calendar.getInstance(), Calendar.getInstance(),
				new Integer(rand.nextInt()), new Long(rand.nextLong()));
		ProductItemTO inserted = this.sqlProductItemDAO.create(this.getConnection(), productItemChannelCategoryTO);
		// Confirms create returns the same subtype it was given rather than the base
		// ProductItemTO.
		Assert.assertTrue(inserted instanceof ProductItemChannelCategoryTO);
		ProductItemTO recovered = this.sqlProductItemDAO.findById(this.getConnection(), inserted.getProductItemId());
		Assert.assertTrue(recovered instanceof ProductItemChannelCategoryTO);
		// Equality between the returned and the reloaded object proves the insert-then-select
		// round trip keeps each field that equals compares.
		Assert.assertEquals(inserted, recovered);
	}

	@Test
	public void testCreateProductProductItemChannelCategoryTONullValues() throws Exception {
		Random rand = new Random();
		// The two Calendar slots and the Integer slot are null here, checking that these columns
		// accept null and come back as null so that equals still holds.
		ProductItemChannelCategoryTO productItemChannelCategoryTO = new ProductItemChannelCategoryTO(
				new Long(rand.nextLong()), new Long(rand.nextLong()), null, null, null, new Long(rand.nextLong()));
		ProductItemTO inserted = this.sqlProductItemDAO.create(this.getConnection(), productItemChannelCategoryTO);
		Assert.assertTrue(inserted instanceof ProductItemChannelCategoryTO);
		ProductItemTO recovered = this.sqlProductItemDAO.findById(this.getConnection(), inserted.getProductItemId());
		Assert.assertTrue(recovered instanceof ProductItemChannelCategoryTO);
		Assert.assertEquals(inserted, recovered);
	}

	@Test
	public void testCreateProductProductItemChannelIdTO() throws Exception {
		Random rand = new Random();
		ProductItemChannelIdTO productItemChannelIdTO = new ProductItemChannelIdTO(new Long(rand.nextLong()),
				new Long(rand.nextLong()), Calendar.getInstance(), Calendar.getInstance(), new Integer(rand.nextInt()),
				new StringBuilder("TESTING CHANNEL-").append(rand.nextInt()).toString());
		ProductItemTO inserted = this.sqlProductItemDAO.create(this.getConnection(), productItemChannelIdTO);
		Assert.assertTrue(inserted instanceof ProductItemChannelIdTO);
		ProductItemTO recovered = this.sqlProductItemDAO.findById(this.getConnection(), inserted.getProductItemId());
		Assert.assertTrue(recovered instanceof ProductItemChannelIdTO);
		Assert.assertEquals(inserted, recovered);
	}

	@Test
	public void testCreateProductProductItemChannelIdTONullValues() throws Exception {
		Random rand = new Random();
		ProductItemChannelIdTO productItemChannelIdTO = new ProductItemChannelIdTO(new Long(rand.nextLong()),
				new Long(rand.nextLong()), null, null, null,
				new StringBuilder("TESTING CHANNEL-").append(rand.nextInt()).toString());
		ProductItemTO inserted = this.sqlProductItemDAO.create(this.getConnection(), productItemChannelIdTO);
		Assert.assertTrue(inserted instanceof ProductItemChannelIdTO);
		ProductItemTO recovered = this.sqlProductItemDAO.findById(this.getConnection(), inserted.getProductItemId());
		Assert.assertTrue(recovered instanceof ProductItemChannelIdTO);
		Assert.assertEquals(inserted, recovered);
	}

	/**
	 * Passes only if findById throws for an id never inserted; a random 64-bit id colliding with a
	 * stored row is very unlikely.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNotFound() throws Exception {
		Random rand = new Random();
		this.sqlProductItemDAO.findById(this.getConnection(), new Long(rand.nextLong()));
	}

	@Test
	public void testFindByProductId() throws Exception {
		Random rand = new Random();
		// With 100 valid and 100 unrelated items, findByProductId must filter rather than return
		// everything.
		int n = 100;
		Collection<ProductItemTO> validItems = new ArrayList<ProductItemTO>();
		Long productId = new Long(rand.nextLong());
		// Create valid items
		for (int i = 0; i < n; ++i) {
			ProductItemTO p;
			// A coin flip mixes both subtypes under the same productId, so the query must rebuild
			// each row as the correct subtype.
			if (rand.nextBoolean()) {
				p = new ProductItemChannelCategoryTO(new Long(rand.nextLong()), productId, Calendar.getInstance(),
						Calendar.getInstance(), new Integer(rand.nextInt()), new Long(rand.nextLong()));
			}
			else {
				p = new ProductItemChannelIdTO(new Long(rand.nextLong()), productId, Calendar.getInstance(),
						Calendar.getInstance(), new Integer(rand.nextInt()),
						new StringBuilder("TESTING CHANNEL-").append(rand.nextInt()).toString());
			}
			// The object returned by create is stored, since that is the version the query results
			// are compared against.
			validItems.add(this.sqlProductItemDAO.create(this.getConnection(), p));
		}
		// Create trash items
		for (int i = 0; i < n; ++i) {
			ProductItemTO p;
			if (rand.nextBoolean()) {
				// These items get random product ids, which almost never equal productId, so they
				// should be absent from the result.
				p = new ProductItemChannelCategoryTO(new Long(rand.nextLong()), new Long(rand.nextLong()),
						Calendar.getInstance(), Calendar.getInstance(), new Integer(rand.nextInt()),
						new Long(rand.nextLong()));
			}
			else {
				p = new ProductItemChannelIdTO(new Long(rand.nextLong()), new Long(rand.nextLong()),
						Calendar.getInstance(), Calendar.getInstance(), new Integer(rand.nextInt()),
						new StringBuilder("TESTING CHANNEL-").append(rand.nextInt()).toString());
			}
			this.sqlProductItemDAO.create(this.getConnection(), p);
		}
		// Check items
		Collection<ProductItemTO> result = this.sqlProductItemDAO.findByProductId(this.getConnection(), productId);
		// The size check catches extra rows that the contains loop alone would not detect.
		Assert.assertEquals(validItems.size(), result.size());
		for (ProductItemTO p : validItems) {
			// contains relies on the TOs' equals; removing each match afterwards means two
			// expected items cannot both be satisfied by a single returned row.
			Assert.assertTrue(result.contains(p));
			// Each one only one time
			result.remove(p);
		}
		// After every expected item is removed, an empty collection shows the query returned no
		// surplus or duplicate rows.
		Assert.assertTrue(result.size() == 0);
	}

	@Test
	public void testUpdateProductProductItemChannelCategoryTO() throws Exception {
		Random rand = new Random();
		ProductItemChannelCategoryTO productItemChannelCategoryTO = new ProductItemChannelCategoryTO(
				new Long(rand.nextLong()), new Long(rand.nextLong()), Calendar.getInstance(), Calendar.getInstance(),
				new Integer(rand.nextInt()), new Long(rand.nextLong()));
		ProductItemTO inserted = this.sqlProductItemDAO.create(this.getConnection(), productItemChannelCategoryTO);
		Assert.assertTrue(inserted instanceof ProductItemChannelCategoryTO);
		Calendar startTime = CalendarUtils.getCalendar();
		Calendar finishTime = CalendarUtils.getCalendar();
		// 86,400,000 ms is one day, so the start moves back by up to a day; for example, nextInt
		// returning 3,600,000 puts it one hour before now.
		startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(86400000));
		// The finish moves forward by up to a day, so the updated times differ from the inserted
		// ones.
		finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(86400000));
		// Update product item with the same id and another values
		ProductItemChannelCategoryTO insertedChannelCategoryTO = (ProductItemChannelCategoryTO) inserted;
		// Keeping the inserted item and product ids while changing the times, the Integer and the
		// Long makes update act on the existing row.
		ProductItemChannelCategoryTO updated = new ProductItemChannelCategoryTO(insertedChannelCategoryTO.getProductItemId(),
				insertedChannelCategoryTO.getProductId(), startTime, finishTime, new Integer(rand.nextInt()), new Long(rand.nextLong()));
		this.sqlProductItemDAO.update(this.getConnection(), updated);
		ProductItemTO recovered = this.sqlProductItemDAO.findById(this.getConnection(), inserted.getProductItemId());
		Assert.assertTrue(recovered instanceof ProductItemChannelCategoryTO);
		// Comparing with updated rather than inserted proves every compared field was overwritten.
		Assert.assertEquals(updated, recovered);
	}

	@Test
	public void testUpdateProductProductItemChannelIdTO() throws Exception {
		Random rand = new Random();
		ProductItemChannelIdTO productItemChannelIdTO = new ProductItemChannelIdTO(new Long(rand.nextLong()),
				new Long(rand.nextLong()), Calendar.getInstance(), Calendar.getInstance(), new Integer(rand.nextInt()),
				new StringBuilder("TESTING CHANNEL").append(rand.nextInt()).toString());
		ProductItemTO inserted = this.sqlProductItemDAO.create(this.getConnection(), productItemChannelIdTO);
		Assert.assertTrue(inserted instanceof ProductItemChannelIdTO);
		Calendar startTime = CalendarUtils.getCalendar();
		Calendar finishTime = CalendarUtils.getCalendar();
		// Same one-day window as the category test: start up to 24 hours back, finish up to 24
		// hours ahead.
		startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(86400000));
		finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(86400000));
		// Update product item with the same id and another values
		ProductItemChannelIdTO insertedChannelIdTO = (ProductItemChannelIdTO) inserted;
		// Both the times and the string field change, so a partial update leaving the old string
		// would fail the equality check.
		ProductItemChannelIdTO updated = new ProductItemChannelIdTO(
				insertedChannelIdTO.getProductItemId(),
				insertedChannelIdTO.getProductId(),
				startTime,
				finishTime,
				new Integer(rand.nextInt()),
				new StringBuilder("UPDATED CHANNEL").append(rand.nextInt()).toString());
		this.sqlProductItemDAO.update(this.getConnection(), updated);
		ProductItemTO recovered = this.sqlProductItemDAO.findById(this.getConnection(), inserted.getProductItemId());
		Assert.assertTrue(recovered instanceof ProductItemChannelIdTO);
		Assert.assertEquals(updated, recovered);
	}

	/**
	 * A row created as ProductItemChannelIdTO is updated with a ProductItemChannelCategoryTO
	 * carrying the same id; the test expects findById to return the new subtype afterwards.
	 */
	@Test
	public void testUpdateMutantProductItemTO() throws Exception {
		Random rand = new Random();
		// Create a mutant product
		ProductItemChannelIdTO productItemChannelIdTO = new ProductItemChannelIdTO(new Long(rand.nextLong()),
				new Long(rand.nextLong()), Calendar.getInstance(), Calendar.getInstance(), new Integer(rand.nextInt()),
				new StringBuilder("TESTING CHANNEL").append(rand.nextInt()).toString());
		ProductItemTO inserted = this.sqlProductItemDAO.create(this.getConnection(), productItemChannelIdTO);
		Assert.assertTrue(inserted instanceof ProductItemChannelIdTO);
		Calendar startTime = CalendarUtils.getCalendar();
		Calendar finishTime = CalendarUtils.getCalendar();
		startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(86400000));
		finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(86400000));
		// Update product with the same id and another values
		ProductItemChannelIdTO insertedChannelIdTO = (ProductItemChannelIdTO) inserted;
		// Reusing the ids from the inserted channel-id item turns this category object into an
		// update of that same row.
		ProductItemChannelCategoryTO updated = new ProductItemChannelCategoryTO(insertedChannelIdTO.getProductItemId(),
				insertedChannelIdTO.getProductId(), startTime, finishTime, new Integer(rand.nextInt()), new Long(rand.nextLong()));
		// Update mutant product
		this.sqlProductItemDAO.update(this.getConnection(), updated);
		ProductItemTO recovered = this.sqlProductItemDAO.findById(this.getConnection(), inserted.getProductItemId());
		// The instanceof check verifies that the subtype itself changed after update, not only the
		// shared fields.
		Assert.assertTrue(recovered instanceof ProductItemChannelCategoryTO);
		Assert.assertEquals(updated, recovered);
	}

	@Test
	public void testRemoveProductProductItemChannelCategoryTO() throws Exception {
		Random rand = new Random();
		ProductItemChannelCategoryTO productItemChannelCategoryTO = new ProductItemChannelCategoryTO(
				new Long(rand.nextLong()), new Long(rand.nextLong()), Calendar.getInstance(), Calendar.getInstance(),
				new Integer(rand.nextInt()), new Long(rand.nextLong()));
		ProductItemTO inserted = this.sqlProductItemDAO.create(this.getConnection(), productItemChannelCategoryTO);
		Assert.assertTrue(inserted instanceof ProductItemChannelCategoryTO);
		// After remove, findById must throw InstanceNotFoundException; the catch returns, which
		// passes the test.
		this.sqlProductItemDAO.remove(this.getConnection(), inserted.getProductItemId());
		try {
			this.sqlProductItemDAO.findById(this.getConnection(), inserted.getProductItemId());
			// Reached only if findById returns normally, and then the test fails because the row
			// still exists.
			Assert.assertTrue(false);
		}
		catch (InstanceNotFoundException e) {
			return;
		}
		// Fails the test if control ever passes the try block without the catch returning.
		Assert.assertTrue(false);
	}

	@Test
	public void testRemoveProductProductItemChannelIdTO() throws Exception {
		Random rand = new Random();
		ProductItemChannelIdTO productItemChannelIdTO = new ProductItemChannelIdTO(new Long(rand.nextLong()),
				new Long(rand.nextLong()), Calendar.getInstance(), Calendar.getInstance(), new Integer(rand.nextInt()),
				new StringBuilder("TESTING CHANNEL").append(rand.nextInt()).toString());
		ProductItemTO inserted = this.sqlProductItemDAO.create(this.getConnection(), productItemChannelIdTO);
		// The item is removed immediately, and the lookup below must raise
		// InstanceNotFoundException for the test to pass.
		this.sqlProductItemDAO.remove(this.getConnection(), inserted.getProductItemId());
		try {
			this.sqlProductItemDAO.findById(this.getConnection(), inserted.getProductItemId());
			Assert.assertTrue(false);
		}
		catch (InstanceNotFoundException e) {
			return;
		}
		Assert.assertTrue(false);
	}

	@Test
	public void testRemoveByProductId() throws Exception {
		Random rand = new Random();
		int n = 100;
		Collection<ProductItemTO> validItems = new ArrayList<ProductItemTO>();
		// All 100 items share one productId, so removeByProductId is expected to delete every one
		// of them.
		Long productId = new Long(rand.nextLong());
		// Create valid items
		for (int i = 0; i < n; ++i) {
			ProductItemTO p;
			if (rand.nextBoolean()) {
				p = new ProductItemChannelCategoryTO(new Long(rand.nextLong()), productId, Calendar.getInstance(),
						Calendar.getInstance(), new Integer(rand.nextInt()), new Long(rand.nextLong()));
			}
			else {
				p = new ProductItemChannelIdTO(new Long(rand.nextLong()), productId, Calendar.getInstance(),
						Calendar.getInstance(), new Integer(rand.nextInt()),
						new StringBuilder("TESTING CHANNEL-").append(rand.nextInt()).toString());
			}
			validItems.add(this.sqlProductItemDAO.create(this.getConnection(), p));
		}
		// Remove product items
		this.sqlProductItemDAO.removeByProductId(this.getConnection(), productId);
		// Check items
		Collection<ProductItemTO> result = this.sqlProductItemDAO.findByProductId(this.getConnection(), productId);
		// An empty result shows that no item under productId survived removeByProductId.
		Assert.assertEquals(result.size(), 0);
	}

	@Test
	public void testRemoveAll() throws Exception {
		Random rand = new Random();
		int n = 100;
		Collection<ProductItemTO> items = new ArrayList<ProductItemTO>();
		// A single shared productId lets one findByProductId call after removeAll check all 100
		// inserted items at once.
		Long productId = new Long(rand.nextLong());
		// Create items
		for (int i = 0; i < n; ++i) {
			ProductItemTO p;
			if (rand.nextBoolean()) {
				p = new ProductItemChannelCategoryTO(new Long(rand.nextLong()), productId, Calendar.getInstance(),
						Calendar.getInstance(), new Integer(rand.nextInt()), new Long(rand.nextLong()));
			}
			else {
				p = new ProductItemChannelIdTO(new Long(rand.nextLong()), productId, Calendar.getInstance(),
						Calendar.getInstance(), new Integer(rand.nextInt()),
						new StringBuilder("TESTING CHANNEL-").append(rand.nextInt()).toString());
			}
			items.add(this.sqlProductItemDAO.create(this.getConnection(), p));
		}
		// Remove product items
		this.sqlProductItemDAO.removeAll(this.getConnection());
		// Check items
		Collection<ProductItemTO> result = this.sqlProductItemDAO.findByProductId(this.getConnection(), productId);
		// Zero rows for productId shows removeAll deleted each of the items created above.
		Assert.assertEquals(result.size(), 0);
	}
}
