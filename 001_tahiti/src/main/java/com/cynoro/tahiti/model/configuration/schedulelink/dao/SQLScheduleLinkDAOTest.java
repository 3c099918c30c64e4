package com.cynoro.tahiti.model.configuration.schedulelink.dao;

import com.cynoro.tahiti.model.configuration.schedulelink.to.ScheduleLinkTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.ScheduleLinkGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * Class used to test the ScheduleLinkDAO methods
 * 
 */
public class SQLScheduleLinkDAOTest extends AbstractCommonTestingDAO {

	/** DAO to be tested */
	private SQLScheduleLinkDAO sqlScheduleLinkDAO;

	/**
	 * All tests share the single DAO instance held by the factory.
	 */
	public SQLScheduleLinkDAOTest() throws Exception {
		sqlScheduleLinkDAO = SQLScheduleLinkDAOFactory.getDAO();
	}

	@Override
	protected void customSetUp() throws Exception {
		// Fixes the reference date to 17 April 2014 (Calendar.MONTH is zero-based, so 3 is April).
		// The expected counts in the findActives and findNextActives tests are worked out against
		// this date.
		Calendar now = Calendar.getInstance();
		setDateToCalendar(now, 2014, 3, 17);
		CalendarUtils.setNow(now);
	}

	@Override
	protected void customTearDown() throws Exception {
		// Restores the current time and empties the table, so each test starts without rows left
		// by another. testFindAll asserts an empty table at its start.
		Calendar now = Calendar.getInstance();
		CalendarUtils.setNow(now);
		this.sqlScheduleLinkDAO.removeAll(getConnection());
	}

	/**
	 * Test that validates an exception is thrown when trying to create a
	 * ScheduleLink with the plain create method.
	 * 
	 * @throws Exception
	 *             See message, a {@link com.cynoro.util.exceptions.InternalErrorException}
	 *             is expected.
	 */
	@Test(expected = InternalErrorException.class)
	public void testCreate() throws Exception {
		// Creates the ScheduleLink to test
		ScheduleLinkTO scheduleLinkTo = ScheduleLinkGenerator
				.scheduleLinkGenerator();
		// Creates the ScheduleLink and throws the exception
		this.sqlScheduleLinkDAO.create(getConnection(), scheduleLinkTo);
	}

	/**
	 * Tests the creation of a ScheduleLink
	 * 
	 * @throws Exception
	 *             See message
	 */
	@Test
	public void testCreateCheckingDuplicates() throws Exception {
		// Creates the ScheduleLink to test
		ScheduleLinkTO expected = ScheduleLinkGenerator.scheduleLinkGenerator();
		// Creates the ScheduleLink
		ScheduleLinkTO result = this.sqlScheduleLinkDAO.createCheckingDuplicates(
				getConnection(), expected);
		// Assigns the id (it doesn't exist at creation time)
		expected.setId(result.getId());
		// Equality covers every field, so the stored link must come back exactly as generated,
		// apart from its id.
		Assert.assertEquals(expected, result);
	}

	/**
	 * Tests that an exception is thrown when trying to create the same
	 * ScheduleLink twice.
	 * 
	 * @throws Exception
	 *             See message, a {@link com.cynoro.util.exceptions.DuplicateInstanceException}
	 *             is expected.
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testCreateDuplicate() throws Exception {
		// Creates the ScheduleLink
		ScheduleLinkTO expected = ScheduleLinkGenerator.scheduleLinkGenerator();
		// Tries to create the ScheduleLink
		this.sqlScheduleLinkDAO.createCheckingDuplicates(getConnection(),
				expected);
		// Tries to create the ScheduleLink again (expects an exception)
		this.sqlScheduleLinkDAO.createCheckingDuplicates(getConnection(),
				expected);
	}

	/**
	 * Tests that when searching for a non-existing name it throws the {@link com.cynoro.util.exceptions.InstanceNotFoundException}
	 * 
	 * @throws Exception
	 *             See message
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testFindByNameAndNotFound() throws Exception {
		// Searches a non-existing ScheduleLink
		String nonExistingPrincipalName = "abcd";
		// This test inserts nothing, so the lookup relies on the table being empty, as the
		// previous tear-down leaves it.
		this.sqlScheduleLinkDAO.findByName(getConnection(),
				nonExistingPrincipalName);
	}

	/**
	 * Tests that an existing name is properly found
	 * 
	 * @throws Exception
	 *             See message
	 */
	@Test
	public void testFindByName() throws Exception {
		// Creates the ScheduleLink to test
		ScheduleLinkTO expected = ScheduleLinkGenerator.scheduleLinkGenerator();
		// Creates the ScheduleLink
		this.sqlScheduleLinkDAO.createCheckingDuplicates(getConnection(), expected);
		// Searches the ScheduleLink by its name
		ScheduleLinkTO result = this.sqlScheduleLinkDAO.findByName(getConnection(),
				expected.getName());
		// Assigns the id (it doesn't exist at creation time)
		expected.setId(result.getId());
		Assert.assertEquals(expected, result);
	}

	/**
	 * Checks the {@link SQLScheduleLinkDAO#findAll(Connection)} method using
	 * two entries.
	 * 
	 * @throws Exception
	 *             See the messages
	 */
	@Test
	public void testFindAll() throws Exception {
		// Asserts that there are no entries
		Assert.assertEquals(this.sqlScheduleLinkDAO.findAll(getConnection())
				.size(), 0);
		int n = 2;
		List<ScheduleLinkTO> expected = new ArrayList<ScheduleLinkTO>();
		// Creates two entries in the DB
		for (int i = 0; i < n; i++) {
			// Creates the ScheduleLink to test
			ScheduleLinkTO scheduleLinkTO = ScheduleLinkGenerator
					.scheduleLinkGenerator();
			// Creates the ScheduleLink
			expected.add(this.sqlScheduleLinkDAO.createCheckingDuplicates(
					getConnection(), scheduleLinkTO));
		}
		// Gets the collection
		java.util.Collection<ScheduleLinkTO> result = this.sqlScheduleLinkDAO
				.findAll(getConnection());
		// Sorts the expected list
		java.util.Collections.sort(expected, new Comparator<ScheduleLinkTO>() {

			public int compare(ScheduleLinkTO object1, ScheduleLinkTO object2) {
				// To test with the links sorted by startTime ascending
				return object1.getStartTime().compareTo(object2.getStartTime());
			}

		});
		// Checks that there are two entries
		Assert.assertEquals(result.size(), n);
		// Gets the expected and the result
		Iterator<ScheduleLinkTO> itExpected = expected.iterator(), itResult = result
				.iterator();
		// Validates the entries in the result
		for (int i = 0; i < n; i++) {
			// Gets the entries for the iteration
			ScheduleLinkTO resultScheduleLink, expectedScheduleLink;
			// Entries are paired by position, so findAll must return links in ascending start
			// time, the same order the comparator gives the expected list.
			resultScheduleLink = itResult.next();
			expectedScheduleLink = itExpected.next();
			// Assigns the id (it doesn't exist at creation time)
			expectedScheduleLink.setId(resultScheduleLink.getId());
			Assert.assertTrue(expectedScheduleLink.equals(resultScheduleLink));
		}
	}

	/**
	 * Tests that an exception is thrown when trying to modify a ScheduleLink
	 * with the plain update method
	 * 
	 * @throws Exception
	 *             See the messages, a {@link com.cynoro.util.exceptions.InternalErrorException}
	 *             is expected
	 */
	@Test(expected = InternalErrorException.class)
	public void testUpdate() throws Exception {
		// Creates the ScheduleLink to test
		ScheduleLinkTO scheduleLinkTo = ScheduleLinkGenerator
				.scheduleLinkGenerator();
		// Modifies the ScheduleLink and throws the exception
		this.sqlScheduleLinkDAO.update(getConnection(), scheduleLinkTo);
	}

	/**
	 * Tests that a ScheduleLink entry is successfully updated
	 * 
	 * @throws Exception
	 *             See the messages
	 */
	@Test
	public void testUpdateCheckingDuplicates() throws Exception {
		// Creates the ScheduleLink to test
		ScheduleLinkTO oldData = ScheduleLinkGenerator.scheduleLinkGenerator();
		// Create the ScheduleLink and updates its data
		oldData = this.sqlScheduleLinkDAO.createCheckingDuplicates(
				getConnection(), oldData);
		// Creates a new data for the ScheduleLink
		ScheduleLinkTO newData = ScheduleLinkGenerator.scheduleLinkGenerator();
		// Assigns the same id
		newData.setId(oldData.getId());
		// Reuses the stored translation attribute and changes only its Spanish value, so the
		// update must persist an edited translation of an existing attribute. Because the object
		// is shared, oldData sees the change too.
		newData.setNameI18nId(oldData.getNameI18nId());
		newData.getNameI18nId().getValues().put("es", "Nuevo valor");
		// Does the update
		this.sqlScheduleLinkDAO.updateCheckingDuplicates(getConnection(), newData);
		// find the entry
		ScheduleLinkTO result = this.sqlScheduleLinkDAO.findById(getConnection(),
				newData.getId());
		Assert.assertEquals(newData, result);
	}

	/**
	 * Tests that an exception is thrown when trying to modify a non-existing
	 * ScheduleLink.
	 * 
	 * @throws Exception
	 *             See the message, a {@link com.cynoro.util.exceptions.InstanceNotFoundException}
	 *             is expected
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNonExistingScheduleLink() throws Exception {
		// Creates the ScheduleLink to test
		ScheduleLinkTO scheduleLinkTo = ScheduleLinkGenerator
				.scheduleLinkGenerator();
		// Assigns a non existing identifier
		scheduleLinkTo.setId(new Long(11));
		// Modifies the ScheduleLink and throws the exception
		this.sqlScheduleLinkDAO.updateCheckingDuplicates(getConnection(),
				scheduleLinkTo);
	}

	/**
	 * Tests that not active scheduleLinks are not retrieved
	 * @throws DuplicateInstanceException
	 * @throws InternalErrorException
	 *             See message
	 */
	@Test
	public void testFindActiveNonExisting() throws DuplicateInstanceException, InternalErrorException {

		// Month 1 is February, so the link ends on 20 February 2014, before the fixed now of 17
		// April 2014. findActives must therefore return nothing.
		Calendar aux = Calendar.getInstance();
		setDateToCalendar(aux, 2014, 1, 20);
		ScheduleLinkTO expected = ScheduleLinkGenerator.scheduleLinkGenerator(null, aux, false);
		sqlScheduleLinkDAO.createCheckingDuplicates(getConnection(), expected);
		
		Collection<ScheduleLinkTO> scheduleLinks = this.sqlScheduleLinkDAO
				.findActives(getConnection(), CalendarUtils.getCalendar());
		Assert.assertEquals(scheduleLinks.size(), 0);
	}

	/**
	 * Tests the active links found when some dates are null
	 * @throws InternalErrorException 
	 * @throws DuplicateInstanceException 
	 *             See message
	 */
	@Test
	public void testFindActiveWithNulls() throws DuplicateInstanceException, InternalErrorException {
		Collection<ScheduleLinkTO> scheduleLinks;
		Calendar aux = Calendar.getInstance();
		// cal1 is 20 February 2014, before the fixed now, and cal3 is 23 June 2030, after it. Each
		// link pairs a start (first argument) and an end (second argument) taken from null, cal1
		// or cal3, with either flag value.
		setDateToCalendar(aux, 2014, 1, 20);
		Calendar cal1 = CalendarUtils.getCalendar(aux);
		setDateToCalendar(aux, 2030, 5, 23);
		Calendar cal3 = CalendarUtils.getCalendar(aux);
		
		List<ScheduleLinkTO> exScheduleLinks = new ArrayList<ScheduleLinkTO>();
		exScheduleLinks.add(createScheduleLink(null, null, false));
		exScheduleLinks.add(createScheduleLink(null, null, true));
		exScheduleLinks.add(createScheduleLink(null, cal1, true));
		exScheduleLinks.add(createScheduleLink(null, cal3, true));
		exScheduleLinks.add(createScheduleLink(null, cal3, false));
		exScheduleLinks.add(createScheduleLink(cal1, null, true));
		exScheduleLinks.add(createScheduleLink(cal3, null, true));
		// This eighth link is stored but left out of the list. Only the rows in the table affect
		// the count, since the list is never read.
		createScheduleLink(cal3, null, false);
		
		scheduleLinks = this.sqlScheduleLinkDAO.findActives(
				getConnection(), CalendarUtils.getCalendar());
		
		// Three of the eight stored links must count as active on 17 April 2014.
		Assert.assertEquals(3, scheduleLinks.size());
	}
		
	/**
	 * Tests the next active links found when some dates are null
	 * @throws InternalErrorException 
	 * @throws DuplicateInstanceException 
	 *             See message
	 */
	@Test
	public void testFindNextActivesWithNulls() throws DuplicateInstanceException, InternalErrorException {
		Collection<ScheduleLinkTO> scheduleLinks;
		Calendar aux = Calendar.getInstance();
		// These are the same eight links as in the previous test, this time queried for future
		// activity.
		setDateToCalendar(aux, 2014, 1, 20);
		Calendar cal1 = CalendarUtils.getCalendar(aux);
		setDateToCalendar(aux, 2030, 5, 23);
		Calendar cal3 = CalendarUtils.getCalendar(aux);
		
		List<ScheduleLinkTO> exScheduleLinks = new ArrayList<ScheduleLinkTO>();
		exScheduleLinks.add(createScheduleLink(null, null, false));
		exScheduleLinks.add(createScheduleLink(null, null, true));
		exScheduleLinks.add(createScheduleLink(null, cal1, true));
		exScheduleLinks.add(createScheduleLink(null, cal3, true));
		exScheduleLinks.add(createScheduleLink(null, cal3, false));
		exScheduleLinks.add(createScheduleLink(cal1, null, true));
		exScheduleLinks.add(createScheduleLink(cal3, null, true));
		createScheduleLink(cal3, null, false);
		
		scheduleLinks = this.sqlScheduleLinkDAO.findNextActives(
				getConnection(), CalendarUtils.getCalendar());
		
		// Only one of the eight links may be reported by findNextActives.
		Assert.assertEquals(1, scheduleLinks.size());
	}

	/**
	 * Tests the active links found when all dates are set
	 * @throws InternalErrorException 
	 * @throws DuplicateInstanceException 
	 *             See message
	 */
	@Test
	public void testFindActivesWithDates() throws DuplicateInstanceException, InternalErrorException {
		Collection<ScheduleLinkTO> scheduleLinks;
		Calendar aux = Calendar.getInstance();
		// cal1 is 20 February 2014, cal2 is 23 February 2030 and cal3 is 23 June 2030, so only
		// cal1 lies before the fixed now.
		setDateToCalendar(aux, 2014, 1, 20);
		Calendar cal1 = CalendarUtils.getCalendar(aux);
		setDateToCalendar(aux, 2030, 1, 23);
		Calendar cal2 = CalendarUtils.getCalendar(aux);
		setDateToCalendar(aux, 2030, 5, 23);
		Calendar cal3 = CalendarUtils.getCalendar(aux);	
	
		List<ScheduleLinkTO> exScheduleLinks = new ArrayList<ScheduleLinkTO>();
		exScheduleLinks.add(createScheduleLink(cal1, cal3, true));
		exScheduleLinks.add(createScheduleLink(cal1, cal3, false));
		exScheduleLinks.add(createScheduleLink(cal1, cal2, true));
		exScheduleLinks.add(createScheduleLink(cal3, cal3, true));
	
		scheduleLinks = this.sqlScheduleLinkDAO.findActives(
				getConnection(), CalendarUtils.getCalendar());
	
		// Two of the four links must be active on 17 April 2014.
		Assert.assertEquals(2, scheduleLinks.size());
	}
	
	/**
	 * Tests the next active links found when all dates are set
	 * @throws InternalErrorException 
	 * @throws DuplicateInstanceException 
	 *             See message
	 */
	@Test
	public void testFindNextActivesWithDates() throws DuplicateInstanceException, InternalErrorException {
		
		Collection<ScheduleLinkTO> scheduleLinks;
		Calendar aux = Calendar.getInstance();
		// These are the same dates and links as in the previous test, queried for future activity
		// instead.
		setDateToCalendar(aux, 2014, 1, 20);
		Calendar cal1 = CalendarUtils.getCalendar(aux);
		setDateToCalendar(aux, 2030, 1, 23);
		Calendar cal2 = CalendarUtils.getCalendar(aux);
		setDateToCalendar(aux, 2030, 5, 23);
		Calendar cal3 = CalendarUtils.getCalendar(aux);	
	
		List<ScheduleLinkTO> exScheduleLinks = new ArrayList<ScheduleLinkTO>();
		exScheduleLinks.add(createScheduleLink(cal1, cal3, true));
		exScheduleLinks.add(createScheduleLink(cal1, cal3, false));
		exScheduleLinks.add(createScheduleLink(cal1, cal2, true));
		exScheduleLinks.add(createScheduleLink(cal3, cal3, true));
		
		scheduleLinks = this.sqlScheduleLinkDAO.findNextActives(
				getConnection(), CalendarUtils.getCalendar());
	
		// One of the four links must be reported by findNextActives.
		Assert.assertEquals(1, scheduleLinks.size());
	}
	
	/**
	 * Tests that an existing ScheduleLink can be modified keeping the same
	 * name.
	 * 
	 * @throws DuplicateInstanceException
	 * @throws InternalErrorException
	 * @throws InstanceNotFoundException
	 *             See the message
	 */
	@Test
	public void testUpdateScheduleLinkWithSameName() throws DuplicateInstanceException,
			InternalErrorException, InstanceNotFoundException {
		// Creates the ScheduleLink to test
		ScheduleLinkTO oldData = ScheduleLinkGenerator.scheduleLinkGenerator();
		// Create the ScheduleLink and updates its data
		oldData = this.sqlScheduleLinkDAO.createCheckingDuplicates(
				getConnection(), oldData);
		// Creates a new data to the ScheduleLink
		ScheduleLinkTO newData = ScheduleLinkGenerator.scheduleLinkGenerator();
		// Assigns the same id
		newData.setId(oldData.getId());
		// Keeping the stored name checks that updateCheckingDuplicates does not treat the link as
		// a duplicate of itself.
		newData.setName(oldData.getName());
		newData.setNameI18nId(oldData.getNameI18nId());
		newData.getNameI18nId().getValues().put("es", "Nuevo valor");
		// Updates and validates
		this.sqlScheduleLinkDAO.updateCheckingDuplicates(getConnection(), newData);
		// find the entry
		ScheduleLinkTO result = this.sqlScheduleLinkDAO.findById(getConnection(),
				newData.getId());
		Assert.assertEquals(newData, result);
	}

/**
 * Method that creates a schedule link with the given data
 * 
 * @param date1 The link start time
 * @param date2 The link end time
 * @param bool The flag passed to the generator
 * @return The schedule link created
 * @throws DuplicateInstanceException if there is another schedule link with the same name
 * @throws InternalErrorException If any error happens
 */
private ScheduleLinkTO createScheduleLink(Calendar date1, Calendar date2,
		boolean bool) throws DuplicateInstanceException, InternalErrorException {

	// Returns the DAO's result, which carries the assigned id.
	ScheduleLinkTO expected = ScheduleLinkGenerator.scheduleLinkGenerator(date1, date2, bool);
	expected = this.sqlScheduleLinkDAO.createCheckingDuplicates(getConnection(), expected);
	return expected;
}

	/**
	 * Sets the date value of the calendar
	 * @param c The calendar to be modified
	 * @param year The year
	 * @param month The month
	 * @param day The day
	 * @return The calendar modified
	 */
	private Calendar setDateToCalendar(Calendar c, int year, int month, int day) {
		// Only the date fields change; hour, minute, second and millisecond keep the values taken
		// when the Calendar was created. MONTH is zero-based, so 1 is February and 5 is June.
		c.set(Calendar.YEAR, year);
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);
		return c;
	}
	
}
