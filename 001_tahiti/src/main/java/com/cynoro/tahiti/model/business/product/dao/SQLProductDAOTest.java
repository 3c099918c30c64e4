/*
 * Integration tests for the product DAO, run on a connection supplied by AbstractCommonTestingDAO.
 * Each test builds products with ProductGenerator, writes them through the DAO, reads them back
 * and compares whole ProductTO objects with equals. Setup registers Spanish and English as the
 * languages for internationalised attributes. Teardown deletes every product, which the
 * collection-equality tests rely on to see only their own rows. Several tests copy the logo and
 * image paths across before comparing, so those two fields do not decide the outcome.
 */
package com.cynoro.tahiti.model.business.product.dao;

import com.cynoro.tahiti.model.business.product.to.ProductTO;
import com.cynoro.tahiti.model.business.subscription.SubscriptionLimitType;
import com.cynoro.tahiti.model.business.subscription.SubscriptionRenovationType;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.ProductGenerator;
import com.cynoro.util.dao.AbstractSQLGenericDAO;
import com.cynoro.util.dao.I18NAttribute;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.junit.Test;

public class SQLProductDAOTest extends AbstractCommonTestingDAO{

	private SQLProductDAO sqlProductDAO;

	/**
	 * Takes whatever DAO the factory holds when the test object is built, so a DAO installed
	 * beforehand through setDAO is the one tested.
	 */
	public SQLProductDAOTest() throws Exception {
		super();
		this.sqlProductDAO = SQLProductDAOFactory.getDAO();
	}

	// INITIALIZER METHODS ------------------------------------------------------
	@Override
	protected void customSetUp() throws Exception {
		// These two locales are handed to AbstractSQLGenericDAO as the languages, and their codes
		// match the "es" and "en" keys used in the i18n tests below.
		Collection<Locale> locales = new ArrayList<Locale>();
		locales.add(new Locale("es"));
		locales.add(Locale.ENGLISH);
		AbstractSQLGenericDAO.setLanguages(locales);
	}

	@Override
	protected void customTearDown() throws Exception {

		// Deleting all products in teardown keeps findAll and findByDate from seeing rows left
		// behind by other tests.
		sqlProductDAO.removeAll(getConnection());

	}


	// CREATE METHOD TEST -------------------------------------------------------
	@Test
	public void testCreate() throws Exception {

		ProductTO productTO = ProductGenerator.generateProductTO();
		// The id is cleared so that create assigns one, then copied back so that the remaining
		// fields decide the comparison.
		productTO.setId(null);
		ProductTO result = sqlProductDAO.create(getConnection(), productTO);
		productTO.setId(result.getId());

		// fillProduct rebuilds the expected object mostly from the result, so the assert checks
		// that those fields round-trip to the values generated in productTO.
		Assert.assertEquals(productTO, fillProduct(result, productTO));

	}

	@Test
	public void testCreateNullValues() throws Exception {

		// Same check using generateProductTONullValues, so create and fillProduct must cope with
		// the null fields it produces.
		ProductTO productTO = ProductGenerator.generateProductTONullValues();
		productTO.setId(null);
		ProductTO result = sqlProductDAO.create(getConnection(), productTO);
		productTO.setId(result.getId());

		Assert.assertEquals(productTO, fillProduct(result, productTO));

	}

	// FIND BY ID METHOD TEST ---------------------------------------------------

	@Test
	public void testFindById() throws Exception{

		ProductTO productTO = ProductGenerator.generateProductTO();
		productTO.setId(null);
		productTO = sqlProductDAO.create(getConnection(), productTO);
		// The object returned by create, id included, must equal what findById reads back.
		ProductTO result = sqlProductDAO.findById(getConnection(), productTO.getId());

		Assert.assertEquals(productTO, result);

	}

	// FIND ALL TEST
	@Test
	public void testFindAll() throws Exception {

		// Five products are created, and findAll must return exactly those. isEqualCollection
		// ignores order but counts occurrences, so any extra row in the table fails the test.
		Collection<ProductTO> expected = new ArrayList<ProductTO>();

		// Create test data
		int n = 5;
		for(int i=0; i<n; i++){
			ProductTO productTO = ProductGenerator.generateProductTO();
			productTO.setId(null);
			expected.add(sqlProductDAO.create(getConnection(), productTO));
		}

		// Find all data
		Collection<ProductTO> result = sqlProductDAO.findAll(getConnection());

		// Check
		Assert.assertTrue(CollectionUtils.isEqualCollection(expected, result));

	}


	// FIND BY DATE TEST --------------------------------------------------------
	@Test
	public void testFindByDate() throws Exception	{

		// Create a reference date and a random generator
		Random rand = new Random();
		Calendar referenceDate = CalendarUtils.getCalendar();

		Collection<ProductTO> expected = new ArrayList<ProductTO>();

		// Create test data
		int n = 5;
		// Each matching product's window contains the reference date. nextInt(86400000) yields 0
		// to 86399999, and the extra 1 ms puts the start 1 ms to 24 h before the date and the
		// finish 1 ms to 24 h after it.
		for(int i=0; i<n; i++){

			// TIMES
			Calendar startTime = CalendarUtils.getCalendar(referenceDate.getTimeInMillis() - rand.nextInt(24*60*60*1000) - 1);
			Calendar endTime = CalendarUtils.getCalendar(referenceDate.getTimeInMillis() + rand.nextInt(24*60*60*1000) + 1);

			// TO
			ProductTO productTO = ProductGenerator.generateProductTO();
			productTO.setId(null);
			productTO.setStartTime(startTime);
			productTO.setFinishTime(endTime);
			// insert in database
			expected.add(sqlProductDAO.create(getConnection(), productTO));

		}

		// Also create untested data
		for(int i=0; i<2*n; i++){

			// Ten non-matching products: each has either both ends at least one minute before the
			// reference date or both ends at least one minute after it.
			Calendar startTime;
			Calendar endTime;

			// starts and ends before reference date
			if(rand.nextBoolean()){
				// Start lies 1 minute to about 24 h before the date, and finish lies 1 to 11
				// minutes before it (nextInt(600000) plus 60000 ms).
				startTime = CalendarUtils.getCalendar(referenceDate.getTimeInMillis() - rand.nextInt(24*60*60*1000) - 60*1000);
				endTime = CalendarUtils.getCalendar(referenceDate.getTimeInMillis() - rand.nextInt(10*60*1000) - 60*1000);
			}
			// starts and ends after reference date
			else{
				// Mirror image of the branch above: start 1 to 11 minutes after the date, finish 1
				// minute to about 24 h after it.
				startTime = CalendarUtils.getCalendar(referenceDate.getTimeInMillis() + rand.nextInt(10*60*1000) + 60*1000);
				endTime = CalendarUtils.getCalendar(referenceDate.getTimeInMillis() + rand.nextInt(24*60*60*1000) + 60*1000);
			}

			// TO
			ProductTO productTO = ProductGenerator.generateProductTO();
			productTO.setStartTime(startTime);
			productTO.setFinishTime(endTime);
			// insert in database
			sqlProductDAO.create(getConnection(), productTO);

		}

		// Find data by date
		Collection<ProductTO> result = sqlProductDAO.findByDate(getConnection(), referenceDate);

		// Check
		Assert.assertTrue(CollectionUtils.isEqualCollection(expected, result));

	}

	// UPDATE METHOD TEST -------------------------------------------------------

	@Test
	public void testUpdate() throws Exception {

		// Generate data
		ProductTO productTO = ProductGenerator.generateProductTO();
		// getModifiedProductTO keeps the id, i18n attributes, file names, currency and paths and
		// replaces the other fields, so reading the row back after update shows whether those
		// fields were written.
		productTO.setId(null);
		// Store it
		productTO = sqlProductDAO.create(getConnection(), productTO);
		// Modify it
		ProductTO modified = getModifiedProductTO(productTO);

		// Update it in database
		sqlProductDAO.update(getConnection(), modified);
		// Recover data
		ProductTO expected = sqlProductDAO.findById(getConnection(), productTO.getId());
		// Assert
		Assert.assertEquals(expected, modified);

	}

	/**
	 * Passes only if an InstanceNotFoundException escapes the method; the final findById on the
	 * removed id is expected to raise it.
	 */
	@Test (expected = InstanceNotFoundException.class)
	public void testRemove() throws Exception {

		ProductTO productTO = ProductGenerator.generateProductTO();
		productTO.setId(null);
		productTO = sqlProductDAO.create(getConnection(), productTO);
		sqlProductDAO.remove(getConnection(), productTO.getId());
		sqlProductDAO.findById(getConnection(), productTO.getId());

	}


	// I18N TESTING -------------------------------------------------------------

	@Test
	public void testI18nValuesAreRecovered() throws Exception {

		// The keys "es" and "en" line up with the two locales registered in customSetUp.
		HashMap<String, String> nameI18n = new HashMap<String, String>();

		nameI18n.put("es", "Producto");
		nameI18n.put("en", "Product");

		ProductTO created = ProductGenerator.generateProductTO(nameI18n);
		created = sqlProductDAO.create(getConnection(), created);

		// Recover directly using the sqlProduct
		ProductTO result = sqlProductDAO.findById(getConnection(), created.getId());
		// The paths are copied from the read-back product so that the comparison covers every
		// other field, not how the paths are filled.
		created.setLogoPath(result.getLogoPath());
		created.setImagePath(result.getImagePath());
		Assert.assertEquals(created, result);

	}


	@Test
	public void testI18n() throws Exception {

		HashMap<String, String> nameI18n = new HashMap<String, String>();

		nameI18n.put("es", "Producto");
		nameI18n.put("en", "Product");

		// Same round trip as testI18nValuesAreRecovered, with the same two translations.
		ProductTO created = ProductGenerator.generateProductTO(nameI18n);
		created = sqlProductDAO.create(getConnection(), created);

		ProductTO result = sqlProductDAO.findById(getConnection(), created.getId());
		created.setLogoPath(result.getLogoPath());
		created.setImagePath(result.getImagePath());
		Assert.assertEquals(created, result);

	}

	@Test
	public void testUpdateActiveAttrProduct() throws Exception{

		HashMap<String, String> nameI18n = new HashMap<String, String>();

		nameI18n.put("es", "Producto");
		nameI18n.put("en", "Product");

		// Starts active, so the first update flips the flag to false and the second restores it.
		ProductTO created = ProductGenerator.generateProductTO(nameI18n, true);
		created = sqlProductDAO.create(getConnection(), created);

		// Update active value
		sqlProductDAO.updateActiveAttr(getConnection(), created.getId(), false);

		// asserts
		ProductTO result = sqlProductDAO.findById(getConnection(), created.getId());
		Assert.assertFalse(result.isActive());

		// Update it again
		sqlProductDAO.updateActiveAttr(getConnection(), created.getId(), true);

		// asserts
		result = sqlProductDAO.findById(getConnection(), created.getId());
		Assert.assertTrue(result.isActive());
		created.setLogoPath(result.getLogoPath());
		created.setImagePath(result.getImagePath());
		// Once the flag is restored, the whole product must equal the original, which shows
		// updateActiveAttr left the other fields alone.
		Assert.assertEquals(created, result);

	}

	// TOOLS --------------------------------------------------------------------


	private ProductTO fillProduct(ProductTO result, ProductTO initial) {
		// Every field comes from result except the i18n attribute ids, the currency id and the two
		// paths, which come from initial. The i18n values still come from result, so the values
		// are compared while the ids are not. For example, if the initial name has id 4 and the
		// result's has id 9, the expected object gets id 4 with the result's translations. An
		// attribute that is null in initial stays null without result's being read.
		ProductTO expected = new ProductTO (
				result.getId(),
				result.getName(),
				initial.getNameI18n() != null?new I18NAttribute(initial.getNameI18n().getId(), result.getNameI18n().getValues()):null,
				initial.getDescriptionI18n() != null? new I18NAttribute(initial.getDescriptionI18n().getId(), result.getDescriptionI18n().getValues()):null,
				initial.getShortDescriptionI18n() != null? new I18NAttribute(initial.getShortDescriptionI18n().getId(), result.getShortDescriptionI18n().getValues()):null,
				result.getLogoFileName(),
				result.getPrice(),
				result.getSubscriptionType(),
				result.getRenovationType(),
				result.getTagTreeNodeId(),
				result.getInitialPrice(),
				result.getInitialPriceDurationDays(),
				result.getStartTime(),
				result.getFinishTime(),
				result.isActive(),
				initial.getCurrencyId(),
				result.getDiscount(),
				result.getRegistrationfee(),
				result.getTrialDays(),
				result.getImageFileName(),
				result.isClientPurchaseDenied()
		);
		// Taking the paths from initial means stored paths never affect the equality in
		// testCreate.
		expected.setLogoPath(initial.getLogoPath());
		expected.setImagePath(initial.getImagePath());

		return expected;
	}


	private ProductTO getModifiedProductTO(ProductTO productTO) {

		// Both start and finish are set to the current time plus ten minutes (600000 ms).
		Calendar startTime = CalendarUtils.getCalendar(GregorianCalendar.getInstance().getTimeInMillis()+ 10*60*1000);
		Calendar endTime = CalendarUtils.getCalendar(GregorianCalendar.getInstance().getTimeInMillis()+ 10*60*1000);

		// Literal values of -1 and 1, fixed enum choices and false flags replace the generated
		// fields. The id, i18n attributes, file names and currency are kept, so the same row and
		// its translations are targeted.
		ProductTO updatedProductTO = new ProductTO(
				productTO.getId(),
				"modifiedName",
				productTO.getNameI18n(),
				productTO.getDescriptionI18n(),
				productTO.getShortDescriptionI18n(),
				productTO.getLogoFileName(),
				new Float(-1),
				SubscriptionLimitType.MONTHLY,
				SubscriptionRenovationType.EXPLICIT,
				new Long(-1),
				new Float(-1),
				new Integer(-1),
				startTime,
				endTime,
				false,
				productTO.getCurrencyId(),
				new Float(1),
				new Float(1),
				new Integer(1),
				productTO.getImageFileName(),
				false
		);

		// The paths are set separately because the constructor does not take them.
		updatedProductTO.setImagePath(productTO.getImagePath());
		updatedProductTO.setLogoPath(productTO.getLogoPath());

		return updatedProductTO;
	}

}
