/*
 * Exercises SQLPVRTaskDAO against the connection supplied by the base test class. Each test
 * creates tasks, mostly random ones from PVRTestUtils, then reads, updates or deletes them through
 * the DAO and compares the results with copies kept in memory. Read methods take a reference time
 * "now". The tests expect a scheduled task whose start, or a recording task whose finish, lies
 * more than five minutes before now to come back in the unknown state, and isUnknown and
 * adaptUnknown apply that rule to the in-memory copies before comparing. customTearDown empties
 * the task table so that counts in one test do not include rows from another.
 */
package com.cynoro.tahiti.model.pvr.pvrtask.dao;

import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskType;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.tahiti.model.pvr.util.PVRTestUtils;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.junit.Test;

public class SQLPVRTaskDAOTest extends AbstractCommonTestingDAO 
{
	/**
	 * One DAO instance, taken from the factory when the test object is built, serves every test
	 * method; each call is handed the connection from getConnection().
	 */
	private SQLPVRTaskDAO sqlPVRTaskDAO = SQLPVRTaskDAOFactory.getDAO();
	public SQLPVRTaskDAOTest () throws Exception       
    { 
		super();        
    }

	@Override
	protected void customSetUp() throws Exception {
	}

	@Override
	protected void customTearDown() throws Exception 
	{
		// Deletes every task so that the size and collection checks of the next test start from an
		// empty table; without it the account-based finds would also return rows left by earlier
		// tests.
		sqlPVRTaskDAO.removeAll(getConnection());
	}
		
	@Test
	public void testCreate() throws Exception
	{
		// create returns the stored task; the assertions require it to carry a task id and the
		// same field values as the input.
		PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();

		PVRTaskTO inserted = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

		Assert.assertNotNull(inserted);
		Assert.assertNotNull(inserted.getPvrTaskId());
		Assert.assertEquals(inserted.getPvrHEDId(), pvrTaskTO.getPvrHEDId());
		Assert.assertEquals(inserted.getStbId(), pvrTaskTO.getStbId());
		// Type and channel are checked by the helper because the channel id lives in a different
		// field in the IPTV and DTV subclasses.
		PVRTestUtils.checkPVRTaskTypeAndChannel(inserted, pvrTaskTO);
		// The expected value is rebuilt from its millisecond instant with
		// CalendarUtils.getCalendar, so Calendar.equals compares two calendars built the same way
		// rather than the generator's original object.
		Assert.assertEquals(inserted.getStartTime(), CalendarUtils.getCalendar(pvrTaskTO.getStartTime().getTimeInMillis()));
		Assert.assertEquals(inserted.getFinishTime(), CalendarUtils.getCalendar(pvrTaskTO.getFinishTime().getTimeInMillis()));
		Assert.assertEquals(inserted.getPvrState(), pvrTaskTO.getPvrState());
		Assert.assertEquals(inserted.getName(), pvrTaskTO.getName());
		Assert.assertEquals(inserted.getSentToDevice(), pvrTaskTO.getSentToDevice());
	} 

	@Test
	public void findById() throws Exception
	{
		// Creation, state adaptation and lookup run as three separate passes; all lookups use the
		// same now, so the unknown rule gives the same answer for the in-memory copy and for the
		// row read back.
		int n = 100;
		List<PVRTaskTO> tasks = new ArrayList<PVRTaskTO>();
		Calendar now = new GregorianCalendar();

		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();
			PVRTaskTO created = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);
			tasks.add(created);
		}

		for (int i=0 ; i<n ; i++)
		{
			// Before comparing, the expected copy is given the state the DAO is expected to report
			// at now. Example: with now at 12:00, a scheduled task starting at 11:50 becomes
			// unknown, while one starting at 11:57 stays scheduled.
			adaptUnknown(tasks.get(i), now);
		}

		for (int i=0 ; i<n ; i++)
		{
			Long id = tasks.get(i).getPvrTaskId();
			PVRTaskTO found = sqlPVRTaskDAO.findById(getConnection(), id, now);
			Assert.assertNotNull(found);
			// Equality is decided by PVRTaskTO.equals, so every field it compares must survive the
			// round trip through the database unchanged.
			Assert.assertEquals(found, tasks.get(i));
		}		
	} 

	@Test
	public void findByPVRHedId() throws Exception
	{
		int n = 100;
		List<PVRTaskTO> tasks = new ArrayList<PVRTaskTO>();
		Calendar now = new GregorianCalendar();

		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();
			PVRTaskTO created = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);
			tasks.add(created);
		}

		for (int i=0 ; i<n ; i++)
		{
			adaptUnknown(tasks.get(i), now);
		}

		for (int i=0 ; i<n ; i++)
		{
			Long accountId = tasks.get(i).getAccountId();
			String pvrHEDId = tasks.get(i).getPvrHEDId();
			// The lookup needs both the account id and the HED id, and each generated task is
			// expected to be the single match for its own pair.
			PVRTaskTO found = sqlPVRTaskDAO.findByPVRHedId(getConnection(), accountId, pvrHEDId, now);
			Assert.assertNotNull(found);
			Assert.assertEquals(found, tasks.get(i));
		}		
	} 

	@Test
	public void findByAccountId() throws Exception
	{
		int n = 100;
		// Two fixed accounts each receive one row per iteration, so each should hold exactly n =
		// 100 tasks.
		Long accountId1 = new Long(1);
		Long accountId2 = new Long(2);
		List<PVRTaskTO> tasks1 = new ArrayList<PVRTaskTO>();
		List<PVRTaskTO> tasks2 = new ArrayList<PVRTaskTO>();
		Calendar now = new GregorianCalendar();

		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();

			// The same in-memory task is stored twice with only its account id changed between the
			// create calls; each create result is kept separately as the expected row for its
			// account.
			pvrTaskTO.setAccountId(accountId1);
			PVRTaskTO created1 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId2);
			PVRTaskTO created2 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			tasks1.add(created1);
			tasks2.add(created2);
		}

		for (int i=0 ; i<n ; i++)
		{
			adaptUnknown(tasks1.get(i), now);
		}

		for (int i=0 ; i<n ; i++)
		{
			adaptUnknown(tasks2.get(i), now);
		}

		Collection<PVRTaskTO> foundByAccountId1 = sqlPVRTaskDAO.findByAccountId(getConnection(), accountId1, now);
		Collection<PVRTaskTO> foundByAccountId2 = sqlPVRTaskDAO.findByAccountId(getConnection(), accountId2, now);

		Assert.assertEquals(foundByAccountId1.size(),n);
		// isEqualCollection compares elements and their counts without regard to order, so the DAO
		// may return rows in any sequence.
		Assert.assertTrue(CollectionUtils.isEqualCollection(foundByAccountId1, tasks1));

		Assert.assertEquals(foundByAccountId2.size(),n);
		Assert.assertTrue(CollectionUtils.isEqualCollection(foundByAccountId2, tasks2));
	} 

	@Test
	public void findByAccountIdOrderedByStateAndDateDesc() throws Exception
	{
		int n = 100;
		Calendar now = new GregorianCalendar();

		// Account 1 gets two rows per iteration and account 3 gets one, so the find for account 1
		// should return 2n = 200 rows and none of account 3.
		Long accountId1 = new Long(1);
		Long accountId2 = new Long(3);
		List<PVRTaskTO> tasks1 = new ArrayList<PVRTaskTO>();
		List<PVRTaskTO> tasks2 = new ArrayList<PVRTaskTO>();
		List<PVRTaskTO> tasks3 = new ArrayList<PVRTaskTO>();


		// State order handed to the sorted find; only scheduled and recording are listed.
		PVRStateEnum[] stateOrder = {PVRStateEnum.scheduled,PVRStateEnum.recording};
		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();

			pvrTaskTO.setAccountId(accountId1);
			PVRTaskTO created1 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId1);
			PVRTaskTO created2 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId2);
			PVRTaskTO created3 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			tasks1.add(created1);
			tasks2.add(created2);
			tasks3.add(created3);
		}

		Collection<PVRTaskTO> foundByAccountId = sqlPVRTaskDAO.findByAccountIdSortedByStateAndStartTimeDesc(getConnection(), accountId1, stateOrder, now);

		// The expected size is summed before the lists are merged below; after the merge tasks1
		// alone would already hold 2n.
		Assert.assertEquals(foundByAccountId.size(), tasks1.size() + tasks2.size());

		// tasks1And2 is the same list object as tasks1, so addAll grows tasks1 in place.
		List<PVRTaskTO> tasks1And2 = tasks1;
		tasks1And2.addAll(tasks2);

		for (int i=0 ; i<tasks1And2.size() ; i++)
		{
			adaptUnknown(tasks1And2.get(i), now);
		}

		// The comparison runs after adaptUnknown, so both sides carry the state reported at now.
		Assert.assertTrue(CollectionUtils.isEqualCollection(foundByAccountId, tasks1And2));	
	} 


	@Test
	public void findByAccountIdOrderedByDate() throws Exception
	{
		int n = 100;
		Calendar now = new GregorianCalendar();

		// Same layout as the state-sorted test: 2n rows for account 1 and n for account 2, which
		// the account filter must leave out.
		Long accountId1 = new Long(1);
		Long accountId2 = new Long(2);
		List<PVRTaskTO> tasks1 = new ArrayList<PVRTaskTO>();
		List<PVRTaskTO> tasks2 = new ArrayList<PVRTaskTO>();
		List<PVRTaskTO> tasks3 = new ArrayList<PVRTaskTO>();

		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();

			pvrTaskTO.setAccountId(accountId1);
			PVRTaskTO created1 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId1);
			PVRTaskTO created2 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId2);
			PVRTaskTO created3 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			tasks1.add(created1);
			tasks2.add(created2);
			tasks3.add(created3);
		}

		// The check covers the account filter and the row contents; the comparison below is by
		// contents and counts only.
		Collection<PVRTaskTO> foundByAccountId = sqlPVRTaskDAO.findByAccountIdSortedByStartTime(getConnection(), accountId1, now);

		Assert.assertEquals(foundByAccountId.size(), tasks1.size() + tasks2.size());

		List<PVRTaskTO> tasks1And2 = tasks1;
		tasks1And2.addAll(tasks2);

		for (int i=0 ; i<tasks1And2.size() ; i++)
		{
			adaptUnknown(tasks1And2.get(i), now);
		}

		Assert.assertTrue(CollectionUtils.isEqualCollection(foundByAccountId, tasks1And2));		
	} 

	@Test
	public void findByAccountIdAndPvrStates() throws Exception
	{
		int n = 100;
		Calendar now = new GregorianCalendar();

		Long accountId1 = new Long(1);
		Long accountId2 = new Long(2);

		Long stbId1 = new Long(3);
		Long stbId2 = new Long(4);

		PVRStateEnum state1 = PVRStateEnum.scheduled;
		PVRStateEnum state2 = PVRStateEnum.recording;
		PVRStateEnum state3 = PVRStateEnum.finished;

		// Only scheduled and recording are requested, so finished rows must be filtered out.
		List<PVRStateEnum> pvrStates = new ArrayList<PVRStateEnum>();
		pvrStates.add(state1);
		pvrStates.add(state2);

		List<PVRTaskTO> tasks11 = new ArrayList<PVRTaskTO>();
		List<PVRTaskTO> tasks12 = new ArrayList<PVRTaskTO>();
		List<PVRTaskTO> tasks21 = new ArrayList<PVRTaskTO>();
		List<PVRTaskTO> tasks22 = new ArrayList<PVRTaskTO>();


		// Each iteration stores four rows matching account 1, stb id 3 and a requested state, then
		// six that each miss at least one filter: stb id 4, the finished state or account 2. The
		// find should therefore return 4n = 400 rows.
		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();

			pvrTaskTO.setAccountId(accountId1);
			pvrTaskTO.setStbId(stbId1);
			pvrTaskTO.setPvrState(state1);
			PVRTaskTO created11 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId1);
			pvrTaskTO.setStbId(stbId1);
			pvrTaskTO.setPvrState(state2);
			PVRTaskTO created12 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId1);
			pvrTaskTO.setStbId(stbId1);
			pvrTaskTO.setPvrState(state1);
			PVRTaskTO created21 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId1);
			pvrTaskTO.setStbId(stbId1);
			pvrTaskTO.setPvrState(state2);
			PVRTaskTO created22 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			// Create some data to test filters
			pvrTaskTO.setAccountId(accountId1);
			pvrTaskTO.setStbId(stbId2);
			pvrTaskTO.setPvrState(state1);
			sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId1);
			pvrTaskTO.setStbId(stbId1);
			pvrTaskTO.setPvrState(state3);
			sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId2);
			pvrTaskTO.setStbId(stbId2);
			pvrTaskTO.setPvrState(state1);
			sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId2);
			pvrTaskTO.setStbId(stbId2);
			pvrTaskTO.setPvrState(state3);
			sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId1);
			pvrTaskTO.setStbId(stbId1);
			pvrTaskTO.setPvrState(state3);
			sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			pvrTaskTO.setAccountId(accountId1);
			pvrTaskTO.setStbId(stbId2);
			pvrTaskTO.setPvrState(state3);
			sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			tasks11.add(created11);
			tasks12.add(created12);
			tasks21.add(created21);
			tasks22.add(created22);
		}

		// With the fifth argument passed as null, the test expects exactly the four matching rows
		// per iteration and nothing more.
		Collection<PVRTaskTO> foundByAccountId = sqlPVRTaskDAO.findByAccountIdAndStbIdAndPvrStates(getConnection(), accountId1, stbId1, pvrStates, null, now);

		Assert.assertEquals(foundByAccountId.size(), tasks11.size() + tasks12.size() + tasks21.size() + tasks22.size());

		List<PVRTaskTO> tasks1And2 = tasks11;
		tasks1And2.addAll(tasks12);
		tasks1And2.addAll(tasks21);
		tasks1And2.addAll(tasks22);

		for (int i=0 ; i<tasks1And2.size() ; i++)
		{
			adaptUnknown(tasks1And2.get(i), now);
		}

		Assert.assertTrue(CollectionUtils.isEqualCollection(foundByAccountId, tasks1And2));		
	} 

	@Test (expected=InstanceNotFoundException.class)
	public void findByAccountIdNotFound() throws Exception
	{
		// After 100 creates, findById with id 1 must throw InstanceNotFoundException for the test
		// to pass; no assertion follows because the expected exception ends the method.
		int n = 100;
		Calendar now = new GregorianCalendar();

		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();
			sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);
		}

		sqlPVRTaskDAO.findById(getConnection(), new Long(1), now);
	} 

	@Test
	public void findByAccountIdAndPVRState() throws Exception
	{
		int n = 100;
		Calendar now = new GregorianCalendar();

		// Every pairing of the two accounts with every PVRStateEnum value gets n tasks, so with S
		// states there are 2·S groups of 100 each.
		Long[] accountIds = {new Long(1), new Long(2)};
		PVRStateEnum[] pvrStates = PVRStateEnum.values();

		Map<String, List<PVRTaskTO>> createdTasks = new HashMap<String, List<PVRTaskTO>>();
		Map<String, List<PVRTaskTO>> foundTasks = new HashMap<String, List<PVRTaskTO>>();


		// CREATION OF TASKS
		for( int i=0; i<accountIds.length; i++)
		{
			for(int j=0; j<pvrStates.length; j++)
			{
				for(int k=0; k<n; k++)
				{
					PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();

					pvrTaskTO.setAccountId(accountIds[i]);
					pvrTaskTO.setPvrState(pvrStates[j]);

					PVRTaskTO created = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);
					
					// The key joins the account id with the state's name, for example "2" followed
					// by that name; it names one account/state group in both maps.
					String key = accountIds[i] + pvrStates[j].getName();
					// The key uses the state the task was created with, while the stored copy may
					// be switched to unknown. A task created as scheduled is therefore expected
					// back from the scheduled query but reported as unknown.
					adaptUnknown(created, now);
					if(createdTasks.get(key) != null)
						createdTasks.get(key).add(created);
					else
					{
						List<PVRTaskTO> list = new ArrayList<PVRTaskTO>();
						list.add(created);
						createdTasks.put(key, list);
					}
				}
			}
		}
		
		// FIND TASKS
		for( int i=0; i<accountIds.length; i++)
		{
			for(int j=0; j<pvrStates.length; j++)
			{
				String key = accountIds[i] + pvrStates[j].getName();
				// The returned collection is cast to List to fit the map's value type; the cast
				// throws ClassCastException at run time if the DAO returns some other Collection
				// type.
				List<PVRTaskTO> found = (List<PVRTaskTO>) sqlPVRTaskDAO.findByAccountIdAndPvrState(getConnection(), accountIds[i], pvrStates[j], now);
				foundTasks.put(key, found);
			}
		}
		
		// CHECK
		Assert.assertEquals(createdTasks.size(), foundTasks.size());
		
		// Both maps should hold one key per account/state pair, and each group is then compared as
		// an unordered collection.
		for(String key : foundTasks.keySet())
		{
			Assert.assertTrue(CollectionUtils.isEqualCollection(foundTasks.get(key), createdTasks.get(key)));
		}
	} 
	
	@Test
	public void findByAccountIdAndVodkatvChannelIds() throws Exception
	{
		// 200 tasks share account 1, the expected channel id and a time overlapping the window.
		// 200 more each differ in channel or account or, when both match, lie wholly outside the
		// window. Only the count of returned tasks is asserted.
		int nExpected = 200;
		int nNotExpected = 200;
		Calendar now = new GregorianCalendar();
		Random rand = new Random();
		
		// A second DAO reference from the factory is used throughout this test in place of the
		// field.
		SQLPVRTaskDAO sqlpvrTaskDAO = SQLPVRTaskDAOFactory.getDAO();

		Collection<PVRTaskTO> expected = new ArrayList<PVRTaskTO>();
		Collection<PVRTaskTO> notExpected = new ArrayList<PVRTaskTO>();
		
		String vodkatvChannelId = new StringBuilder("ExpectedChannel-").append(rand.nextInt()).toString();
		String channelName = new StringBuilder("channelName").append(rand.nextInt()).toString();
		Long stbId = new Long(1);
		Long accountId = new Long(1);
		
		Calendar startDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();		
		// The window is four hours: 4·60·60·1000 = 14,400,000 ms, which fits the int arithmetic on
		// the right and the nextInt bounds below.
		endDate.setTimeInMillis(startDate.getTimeInMillis() + 4*60*60*1000); // + 4 hours
		

		// Expected to be found
		for (int i=0; i<nExpected ; i++)
		{
			Long pvrTaskId = null;
			String pvrHEDId = new StringBuilder("pvrHEDId-").append(rand.nextInt()).toString();
			
			Calendar startTime = Calendar.getInstance();
			startTime.setTimeInMillis(startDate.getTimeInMillis());
			Calendar finishTime = Calendar.getInstance();
			finishTime.setTimeInMillis(endDate.getTimeInMillis());
			
			// diff is narrowed to int for nextInt bounds; 14,400,000 fits, but a window longer
			// than Integer.MAX_VALUE ms, about 24.8 days, would not.
			long diff = endDate.getTimeInMillis() - startDate.getTimeInMillis();
			
			// Pick at random one of the ways the task overlaps the range
			switch (rand.nextInt(4)) 
			{
				// Worked through: start moves back by under an hour and finish back by under diff,
				// so finish stays after startDate; a three-hour shift, for instance, leaves finish
				// at startDate plus one hour.
				case (0) : // Overlapping start: start < start date, finish < end date
					startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(3600000));
					finishTime.setTimeInMillis(finishTime.getTimeInMillis() - rand.nextInt(new Long(diff).intValue()));
					break;
				case (1) : // Overlapping end: start > start date, finish > end date
					// nextInt(diff) is below diff, so start stays before endDate while finish
					// moves past endDate by under an hour.
					startTime.setTimeInMillis(startTime.getTimeInMillis() + rand.nextInt(new Long(diff).intValue()));
					finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(3600000));
					break;
				case (2) : // Covering: start < start date < end date < finish 
					startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(3600000));
					finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(3600000));
					break;
				case (3) : // Inside: start > start date, finish < end date
					startTime.setTimeInMillis(startTime.getTimeInMillis() + rand.nextInt(new Long(diff).intValue()));
					finishTime.setTimeInMillis(finishTime.getTimeInMillis() - rand.nextInt(new Long(diff).intValue()));
					break;
			}
			// nextInt(4) yields 0 to 3, so exactly one case below runs and the initial scheduled
			// value is only a default.
			PVRStateEnum pvrState = PVRStateEnum.scheduled;
			switch (rand.nextInt(4)) 
			{
				case (0) : pvrState = PVRStateEnum.scheduled; break;
				case (1) : pvrState = PVRStateEnum.recording; break;
				case (2) : pvrState = PVRStateEnum.finished; break;
				case (3) : pvrState = PVRStateEnum.archived; break;
			}
			String name = new StringBuilder("name ").append(rand.nextInt()).toString();
			String observation = new StringBuilder("observation ").append(rand.nextInt()).toString();
			// Passed to the constructor ahead of a null that, by the argument order in the rebuild
			// calls further down, is the file name; the final false is the sent flag.
			Boolean archived = new Boolean(false);
			boolean sentToServer = false;
			PVRTaskTO pvrTaskTO = new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, accountId, stbId, vodkatvChannelId, startTime, finishTime, pvrState, name,
					observation, archived, null, channelName, sentToServer);
			pvrTaskTO = sqlpvrTaskDAO.create(getConnection(), pvrTaskTO);
			
			expected.add(pvrTaskTO);
		}
		
		// Not expected to be found
		for (int i=0; i<nNotExpected ; i++)
		{
			Long pvrTaskId = null;
			String pvrHEDId = new StringBuilder("pvrHEDId-").append(rand.nextInt()).toString();
			
			// Set vodkatvChannel, randomically to be expected
			String tempVodkavChannelId;
			String tempchannelName;
			// Two independent coins decide whether the channel and the account match the expected
			// ones. With both true, one time in four, only the time placement below keeps the task
			// out of the result.
			boolean hasVodkatvChannelId = rand.nextBoolean();
			boolean hasAccountId = rand.nextBoolean();
			if(hasVodkatvChannelId)
			{
				tempVodkavChannelId = vodkatvChannelId;
				tempchannelName = channelName;
			}
			else
			{
				tempVodkavChannelId = new StringBuilder("notExpectedChannel-").append(rand.nextInt()).toString();
				tempchannelName = new StringBuilder("noExpectedChannelName-").append(rand.nextInt()).toString();
			}
			
			Long tempAccountId;
			if(hasAccountId)
			{
				tempAccountId = accountId;
			}
			else
			{
				tempAccountId = new Long(rand.nextLong()+50);
			}
			
			Calendar startTime = Calendar.getInstance();
			startTime.setTimeInMillis(startDate.getTimeInMillis());
			Calendar finishTime = Calendar.getInstance();
			finishTime.setTimeInMillis(endDate.getTimeInMillis());			
			long diff = endDate.getTimeInMillis() - startDate.getTimeInMillis();
			
			// When the channel or the account already differs, the task may overlap the window
			// just like an expected one, so the filter on those fields alone must exclude it.
			if(!hasVodkatvChannelId || !hasAccountId)
			{
				switch (rand.nextInt(4)) 
				{
					case (0) : // Overlapping start: start < start date, finish < end date
						startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(3600000));
						finishTime.setTimeInMillis(finishTime.getTimeInMillis() - rand.nextInt(new Long(diff).intValue()));
						break;
					case (1) : // Overlapping end: start > start date, finish > end date
						startTime.setTimeInMillis(startTime.getTimeInMillis() + rand.nextInt(new Long(diff).intValue()));
						finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(3600000));
						break;
					case (2) : // Covering: start < start date < end date < finish 
						startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(3600000));
						finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(3600000));
						break;
					case (3) : // Inside: start > start date, finish < end date
						startTime.setTimeInMillis(startTime.getTimeInMillis() + rand.nextInt(new Long(diff).intValue()));
						finishTime.setTimeInMillis(finishTime.getTimeInMillis() - rand.nextInt(new Long(diff).intValue()));
						break;
				}
			}
			else
			{
				// Same channel and account: the task must lie completely outside the range
				switch (rand.nextInt(2)) 
				{
								
					case (0) : // Entirely before: finish < start date
						startTime.setTimeInMillis(startTime.getTimeInMillis() - rand.nextInt(3600000));
						// finish = endDate − r − diff = startDate − r, so the task ends up to an
						// hour before the window opens.
						finishTime.setTimeInMillis(finishTime.getTimeInMillis() - rand.nextInt(3600000)  - diff);
						break;
					case (1) : // Entirely after: start > end date
						// start = startDate + r + diff = endDate + r, so the task begins after the
						// window has closed.
						startTime.setTimeInMillis(startTime.getTimeInMillis() + rand.nextInt(3600000) + diff);
						finishTime.setTimeInMillis(finishTime.getTimeInMillis() + rand.nextInt(3600000));
						break;
				}
			}
			
			// Select one of the Enumarated states
			int numberOfStates = PVRStateEnum.values().length;
			// Unlike the expected loop, any PVRStateEnum value can be drawn here, not just the
			// four named ones.
			PVRStateEnum pvrState = PVRStateEnum.values()[rand.nextInt(numberOfStates)];
			String name = new StringBuilder("name ").append(rand.nextInt()).toString();
			String observation = new StringBuilder("observation ").append(rand.nextInt()).toString();
			Boolean archived = new Boolean(false);
			boolean sentToServer = false;
			PVRTaskTO pvrTaskTO = new PVRTaskIPTVTO(pvrTaskId, pvrHEDId, tempAccountId, stbId, tempVodkavChannelId, startTime, finishTime, pvrState, name,
					observation, archived, null, tempchannelName, sentToServer);
			pvrTaskTO = sqlpvrTaskDAO.create(getConnection(), pvrTaskTO);
			
			notExpected.add(pvrTaskTO);
		}
		
		
		// The window bounds and now are passed separately; the result size must equal the 200
		// expected tasks.
		Collection<PVRTaskIPTVTO> result = sqlpvrTaskDAO.findByAccountIdAndVodkatvChannelId(getConnection(), accountId, vodkatvChannelId, startDate, endDate, now);
		
		Assert.assertEquals(expected.size(), result.size());
	}

	
	
	@Test
	public void testRemoveAll() throws Exception
	{
		// After removeAll, the account's find must return an empty collection rather than throw.
		int n = 100;
		Calendar now = new GregorianCalendar();

		Long accountId = new Long(1);

		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();
			pvrTaskTO.setAccountId(accountId);
			sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);
		}

		sqlPVRTaskDAO.removeAll(getConnection());

		Collection<PVRTaskTO> found = sqlPVRTaskDAO.findByAccountId(getConnection(), accountId, now);
		Assert.assertEquals(found.size(), 0);
	} 

	@Test (expected=InstanceNotFoundException.class)
	public void testRemove() throws Exception
	{
		int n = 100;
		Calendar now = new GregorianCalendar();

		List<Long> pvrTaskIds = new ArrayList<Long>();
		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();
			pvrTaskTO.setStbId(new Long(1));
			PVRTaskTO created = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);
			pvrTaskIds.add(created.getPvrTaskId());
		}

		// The first findById after its remove is expected to throw InstanceNotFoundException,
		// which ends the test as a pass.
		for (int i=0 ; i<pvrTaskIds.size() ; i++)
		{
			sqlPVRTaskDAO.remove(getConnection(), pvrTaskIds.get(i));
			sqlPVRTaskDAO.findById(getConnection(), pvrTaskIds.get(i), now);
		}
	} 

	@Test (expected=InstanceNotFoundException.class)
	public void testRemoveByHedId() throws Exception
	{
		int n = 100;

		Calendar now = new GregorianCalendar();

		String pvrHedId = null;
		Long pvrTaskId = null;
		Long stbId = null;

		// Only the last created task's HED id, task id and stb id survive the loop; removing by
		// stb id and HED id must delete that row, so the lookup by task id throws.
		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();
			PVRTaskTO created = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);
			pvrHedId = created.getPvrHEDId();
			pvrTaskId = created.getPvrTaskId();
			stbId = created.getStbId();
		}

		sqlPVRTaskDAO.remove(getConnection(), stbId, pvrHedId);

		sqlPVRTaskDAO.findById(getConnection(), pvrTaskId, now);
	} 

	@Test
	public void testUpdatePVRState() throws Exception
	{
		// Each of the 10 tasks is moved through every state in enum order and read back after each
		// update; the expected state uses the task's start and finish times against now.
		int n = 10;
		List<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();
		PVRStateEnum[] pvrStates = PVRStateEnum.values();
		Calendar now = new GregorianCalendar();

		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();
			PVRTaskTO created = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);
			pvrTaskTOs.add(created);
		}

		for (int i=0 ; i<pvrTaskTOs.size() ; i++)
		{
			for(int j=0; j<pvrStates.length ; j++)
			{
				sqlPVRTaskDAO.updatePVRState(getConnection(), pvrTaskTOs.get(i).getPvrTaskId(), pvrStates[j]);
				PVRTaskTO found = sqlPVRTaskDAO.findById(getConnection(), pvrTaskTOs.get(i).getPvrTaskId(), now);
				PVRStateEnum expectedState = pvrStates[j];
				// Example: updating to recording a task whose finish lies ten minutes before now
				// reads back as unknown, because ten minutes exceeds the five-minute margin.
				if(isUnknown(pvrStates[j], pvrTaskTOs.get(i).getStartTime(), pvrTaskTOs.get(i).getFinishTime(), now))
					expectedState = PVRStateEnum.unknown;
				Assert.assertEquals(expectedState, found.getPvrState());
			}				
		}
	}

	@Test
	public void testUpdate() throws Exception
	{
		int n = 100;
		List<PVRTaskTO> created = new ArrayList<PVRTaskTO>();
		Calendar now = new GregorianCalendar();

		PVRStateEnum newPvrState = PVRStateEnum.recording;
		String newName = "NewName";
		String newObservation = "NewObservation";
		String newPvrHedId = "newPvrHedId";
		// Taken after now, so a finish time set to it does not fall before now minus five minutes,
		// and the finish-time rule does not turn the recording state into unknown.
		Calendar newFinishTime = new GregorianCalendar();

		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();
			pvrTaskTO.setStbId(new Long(1));
			created.add(sqlPVRTaskDAO.create(getConnection(), pvrTaskTO));
		}

		for (int i=0 ; i<created.size() ; i++)
		{
			// toUpdate is the very object held in created, so created.get(i) below already carries
			// the new finish time.
			PVRTaskTO toUpdate = created.get(i);
			toUpdate.setPvrHEDId(newPvrHedId);
			toUpdate.setName(newName);
			toUpdate.setObservation(newObservation);
			toUpdate.setPvrState(newPvrState);
			toUpdate.setFinishTime(newFinishTime);

			sqlPVRTaskDAO.update(getConnection(), toUpdate);

			PVRTaskTO found = sqlPVRTaskDAO.findById(getConnection(), toUpdate.getPvrTaskId(), now);
			PVRStateEnum expectedState = newPvrState;
			if(isUnknown(newPvrState, created.get(i).getStartTime(), created.get(i).getFinishTime(), now))
				expectedState = PVRStateEnum.unknown;
			
			Assert.assertEquals(found.getPvrHEDId(), newPvrHedId);
			Assert.assertEquals(found.getName(), newName);
			Assert.assertEquals(found.getPvrState(), expectedState);
			Assert.assertEquals(found.getFinishTime(), CalendarUtils.getCalendar(newFinishTime.getTimeInMillis()));
		}
	}

	@Test
	public void testUpdateHEDIdOnly() throws Exception
	{
		int n = 100;
		Calendar now = new GregorianCalendar();

		List<PVRTaskTO> created = new ArrayList<PVRTaskTO>();

		String newPvrHedId = "newPvrHedId";

		for (int i=0 ; i<n ; i++)
		{
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();
			pvrTaskTO.setStbId(new Long(1));
			created.add(sqlPVRTaskDAO.create(getConnection(), pvrTaskTO));
		}

		for (int i=0 ; i<created.size() ; i++)
		{
			PVRTaskTO toUpdate = created.get(i);
			// Setting the HED id on toUpdate changes only the in-memory object; the stored row
			// changes only through updateHEDId.
			toUpdate.setPvrHEDId(newPvrHedId);

			// The snapshot is read before the update, so the later read can be checked for
			// unchanged name, state and finish time.
			PVRTaskTO foundFirst = sqlPVRTaskDAO.findById(getConnection(), toUpdate.getPvrTaskId(), now);

			sqlPVRTaskDAO.updateHEDId(getConnection(), toUpdate.getPvrTaskId(), toUpdate.getPvrHEDId());

			PVRTaskTO found = sqlPVRTaskDAO.findById(getConnection(), toUpdate.getPvrTaskId(), now);

			Assert.assertEquals(found.getPvrHEDId(), newPvrHedId);
			Assert.assertEquals(found.getName(), foundFirst.getName());
			Assert.assertEquals(found.getPvrState(), foundFirst.getPvrState());
			Assert.assertEquals(found.getFinishTime(), foundFirst.getFinishTime());
		}
	}

	@Test
	public void updateNotNullValuesByPVRTaskList() throws Exception
	{
		Random rand = new Random();
		int n = 100;
		Calendar now = new GregorianCalendar();
		List<PVRTaskTO> created = new ArrayList<PVRTaskTO>();
		List<PVRTaskTO> modified = new ArrayList<PVRTaskTO>();
		// modifTemplate collects the sparse objects sent to the DAO; modified collects the
		// in-memory tasks with the same changes applied, which serve as the expected values.
		List<PVRTaskTO> modifTemplate = new ArrayList<PVRTaskTO>();		

		// Save with some modifications
		for (int i=0; i<n ; i++)
		{		
			PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();
			pvrTaskTO = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);

			created.add(pvrTaskTO);
			PVRTaskTO pvrTaskTOUpdate;
			// First decide the pvrTaskTO
			if(rand.nextBoolean())
			{
				// Every field but the id is null and the sent flag is false; each coin below
				// copies one new value into both the template and the expected task.
				pvrTaskTOUpdate = new PVRTaskIPTVTO(pvrTaskTO.getPvrTaskId(), null, null, null, null, null, null, null, null, null, null, null, null, false);
			}
			else
			{
				pvrTaskTOUpdate = new PVRTaskDTVTO(pvrTaskTO.getPvrTaskId(), null, null, null, null, null, null, null, null, null, null, null, null, false);
			}
			
			if(rand.nextBoolean())
			{
				String pvrHEDId = new StringBuilder("HEDID-").append(rand.nextInt()).toString();
				pvrTaskTOUpdate.setPvrHEDId(pvrHEDId);
				pvrTaskTO.setPvrHEDId(pvrHEDId);
			}
			if(rand.nextBoolean())
			{
				Long stbId = new Long(rand.nextLong());
				pvrTaskTOUpdate.setStbId(stbId);
				pvrTaskTO.setStbId(stbId);
			}
			if(rand.nextBoolean())
			{
				String channelName = new StringBuilder("channelName-").append(rand.nextInt()).toString();
				// The channel change follows the template's type. If the stored task has the other
				// type, the expected task is rebuilt as the template's type with its other fields
				// copied, because the update is expected to switch the task type along with the
				// channel id.
				if(pvrTaskTOUpdate.getPvrTaskType().equals(PVRTaskType.IPTV))
				{
					String vodkatvChannelId = new StringBuilder("vodkatvChannelId-").append(rand.nextInt()).toString();
					((PVRTaskIPTVTO)pvrTaskTOUpdate).setVodkatvChannelId(vodkatvChannelId);
					if(pvrTaskTO.getPvrTaskType().equals(PVRTaskType.IPTV))
					{
						((PVRTaskIPTVTO) pvrTaskTO).setVodkatvChannelId(vodkatvChannelId);
						pvrTaskTO.setChannelName(channelName);
					}
					else
						pvrTaskTO = new PVRTaskIPTVTO(pvrTaskTO.getPvrTaskId(), pvrTaskTO.getPvrHEDId(), pvrTaskTO.getAccountId(), pvrTaskTO.getStbId(), vodkatvChannelId, pvrTaskTO.getStartTime(), pvrTaskTO.getFinishTime(), pvrTaskTO.getPvrState(), pvrTaskTO.getName(), pvrTaskTO.getObservation(), pvrTaskTO.getArchived(), pvrTaskTO.getFileName(), channelName, pvrTaskTO.getSentToDevice());
				}
				else
				{
					String dtvChannelId = new StringBuilder("dtvChannelId-").append(rand.nextInt()).toString();
					((PVRTaskDTVTO) pvrTaskTOUpdate).setDtvChannelId(dtvChannelId);
					if(pvrTaskTO.getPvrTaskType().equals(PVRTaskType.DTV))
					{
						((PVRTaskDTVTO) pvrTaskTO).setDtvChannelId(dtvChannelId);
						pvrTaskTO.setChannelName(channelName);
					}
					else
						pvrTaskTO = new PVRTaskDTVTO(pvrTaskTO.getPvrTaskId(), pvrTaskTO.getPvrHEDId(), pvrTaskTO.getAccountId(), pvrTaskTO.getStbId(), dtvChannelId, pvrTaskTO.getStartTime(), pvrTaskTO.getFinishTime(), pvrTaskTO.getPvrState(), pvrTaskTO.getName(), pvrTaskTO.getObservation(), pvrTaskTO.getArchived(), pvrTaskTO.getFileName(), channelName, pvrTaskTO.getSentToDevice());
				}
			}
			// HED id and stb id were set before the possible rebuild, so the copy already carries
			// them; the fields from here on are set on whatever object pvrTaskTO now refers to.
			if(rand.nextBoolean())
			{
				Calendar startTime = Calendar.getInstance();
				pvrTaskTOUpdate.setStartTime(startTime);
				pvrTaskTO.setStartTime(startTime);
			}
			if(rand.nextBoolean())
			{
				Calendar finishTime = Calendar.getInstance();
				pvrTaskTOUpdate.setFinishTime(finishTime);
				pvrTaskTO.setFinishTime(finishTime);
			}
			if(rand.nextBoolean())
			{
				PVRStateEnum pvrState = PVRStateEnum.values()[rand.nextInt(PVRStateEnum.values().length)];
				pvrTaskTOUpdate.setPvrState(pvrState);
				pvrTaskTO.setPvrState(pvrState);
			}
			if(rand.nextBoolean())
			{
				String name = new StringBuilder("name-").append(rand.nextInt()).toString();
				pvrTaskTOUpdate.setName(name);
				pvrTaskTO.setName(name);
			}
			if(rand.nextBoolean())
			{
				String observation = new StringBuilder("observation-").append(rand.nextInt()).toString();
				pvrTaskTOUpdate.setObservation(observation);
				pvrTaskTO.setObservation(observation);
			}

			modifTemplate.add(pvrTaskTOUpdate);
			modified.add(pvrTaskTO);
		}	

		for (int i=0; i<n ; i++)
		{
			// Every update is applied before any read-back, so each check sees the final stored
			// row.
			sqlPVRTaskDAO.updateNotNullValuesByPVRTaskList(getConnection(), modifTemplate.get(i));
		}

		for (int i=0; i<n ; i++)
		{
			PVRTaskTO selected = sqlPVRTaskDAO.findById(getConnection(), modified.get(i).getPvrTaskId(), now);
			PVRStateEnum expectedState = modified.get(i).getPvrState();
			// The expected state goes through the same unknown rule, using the expected task's
			// times, which are either the original random ones or the current time set above.
			if(isUnknown(modified.get(i).getPvrState(), modified.get(i).getStartTime(), modified.get(i).getFinishTime(),now))
				expectedState = PVRStateEnum.unknown;
			
			Assert.assertEquals(modified.get(i).getPvrTaskId(), selected.getPvrTaskId());
			Assert.assertEquals(modified.get(i).getPvrHEDId(), selected.getPvrHEDId());
			Assert.assertEquals(modified.get(i).getStbId(), selected.getStbId());
			modified.get(i).getPvrTaskType().equals(selected.getPvrTaskType());
			Assert.assertEquals(modified.get(i).getPvrTaskType(), selected.getPvrTaskType());
			PVRTestUtils.checkPVRTaskTypeAndChannel(modified.get(i), selected);
			// Times are compared by millisecond instant rather than with Calendar.equals.
			Assert.assertEquals(modified.get(i).getStartTime().getTimeInMillis(), selected.getStartTime().getTimeInMillis());
			Assert.assertEquals(modified.get(i).getFinishTime().getTimeInMillis(), selected.getFinishTime().getTimeInMillis());
			Assert.assertEquals(modified.get(i).getName(), selected.getName());
			Assert.assertEquals(modified.get(i).getObservation(), selected.getObservation());
			Assert.assertEquals(expectedState, selected.getPvrState());
		}

		for (int i=0; i<n ; i++)
		{
			// Each modified task is deleted by id; teardown would also clear them.
			sqlPVRTaskDAO.remove(getConnection(), modified.get(i).getPvrTaskId());
		}
		
	}

	private boolean isUnknown(PVRStateEnum pvrState, Calendar startTime, Calendar finishTime, Calendar now)
	{
		// Example: with now at 12:00:00, falseNow is 11:55:00. A scheduled task starting at
		// 11:54:59 is unknown, but one starting at 11:55:00 is not, since the comparison is
		// strict.
		int securityMarginMs = 300000; // 5 minutes in milliseconds;
		Calendar falseNow = CalendarUtils.getCalendar(now.getTimeInMillis()-securityMarginMs);
		// A scheduled task whose start time has already passed is unknown
		if((pvrState.equals(PVRStateEnum.scheduled)) && (startTime.getTimeInMillis() < falseNow.getTimeInMillis()))
			return true;
		
		// A recording task whose finish time has already passed is unknown
		if((pvrState.equals(PVRStateEnum.recording)) && (finishTime.getTimeInMillis() < falseNow.getTimeInMillis()))
			return true;	
		
		// Any other state, finished and archived included, is never turned into unknown here.
		return false;
	}

	private void adaptUnknown(PVRTaskTO pvrTaskTO, Calendar now) 
	{	
		// Changes the passed task in place, so the caller's expected lists see the new state.
		if(isUnknown(pvrTaskTO.getPvrState(), pvrTaskTO.getStartTime(), pvrTaskTO.getFinishTime(), now))
			pvrTaskTO.setPvrState(PVRStateEnum.unknown);
	}
	
	@Test
	public void findBetweenDates() throws Exception
	{
		// Ten rounds, each with a fresh random window and 10,000 tasks; removeAll at the end of a
		// round keeps the next round's count from including earlier rows.
		for (int j=0; j<10; j++)
		{
			int n = 10000;
			
			Long accountId = new Long(1);
			Random rand = new Random();
			Collection<PVRTaskTO> taskTOs = new ArrayList<PVRTaskTO>();
			Collection<PVRTaskTO> taskToBeFound = new ArrayList<PVRTaskTO>();
			Calendar startTime = CalendarUtils.getCalendar();
			// Seconds and minutes are zeroed and the start then moves up to 7,199 minutes, just
			// under five days, earlier or later; milliseconds keep their current value.
			startTime.set(Calendar.SECOND, 0);
			startTime.set(Calendar.MINUTE, 0);
			startTime.add(Calendar.MINUTE, rand.nextInt(7200) * (rand.nextBoolean() ? -1 : 1)); // up to 7200 minutes either way
			Calendar finishTime = CalendarUtils.getCalendar(startTime);
			// nextInt(220) is already 0 to 219, so Math.abs changes nothing; a zero draw gives a
			// window whose start equals its finish.
			finishTime.add(Calendar.MINUTE, Math.abs(rand.nextInt(220))); // up to 220 minutes later
	
			for(int i=0; i<n; i++)
			{
				PVRTaskTO pvrTaskTO = PVRTestUtils.generateRandomPVRTaskTO();
				// About half the tasks are forced onto account 1. The others keep their random
				// account unless it is 1, which moves them to 2, so only the coin decides
				// membership in account 1.
				if(rand.nextBoolean())
				{
					pvrTaskTO.setAccountId(accountId);
				}
				else
				{
					if(pvrTaskTO.getAccountId().longValue()==1)
						pvrTaskTO.setAccountId(new Long(2));
				}
	
				PVRTaskTO created1 = sqlPVRTaskDAO.create(getConnection(), pvrTaskTO);
	
				taskTOs.add(created1);
				
				// A task counts when the window start falls inside it, the window end falls inside
				// it, or it lies strictly inside the window. Example with a 10:00 to 12:00 window:
				// 09:00 to 10:30 matches the first test, 11:00 to 13:00 the second, 10:30 to 11:30
				// the third, and 12:30 to 13:00 none.
				if(pvrTaskTO.getAccountId().equals(accountId))
				{
					if((startTime.getTimeInMillis() >= created1.getStartTime().getTimeInMillis()) && (startTime.getTimeInMillis() <= created1.getFinishTime().getTimeInMillis()))
						taskToBeFound.add(created1);
					else if((finishTime.getTimeInMillis() >= created1.getStartTime().getTimeInMillis()) && (finishTime.getTimeInMillis() <= created1.getFinishTime().getTimeInMillis()))
						taskToBeFound.add(created1);
					else if((startTime.getTimeInMillis() < created1.getStartTime().getTimeInMillis()) && (finishTime.getTimeInMillis() > created1.getFinishTime().getTimeInMillis()))
						taskToBeFound.add(created1);
				}		
			}
	
			// now is a fresh Calendar.getInstance(); the checks that follow look at the count and
			// the overlap of each returned task, not at its state.
			Collection<PVRTaskTO> foundTasks = sqlPVRTaskDAO.findByAccountIdBetweenDates(getConnection(), accountId, startTime, finishTime, Calendar.getInstance());
			Assert.assertEquals(taskToBeFound.size(), foundTasks.size());
			
			// Each returned task must pass the same overlap rule, so an equal count made up of the
			// wrong rows still fails.
			for(PVRTaskTO pvrTaskTO: foundTasks)
			{
				if(((startTime.getTimeInMillis() >= pvrTaskTO.getStartTime().getTimeInMillis()) && (startTime.getTimeInMillis() <= pvrTaskTO.getFinishTime().getTimeInMillis()))
					|| (finishTime.getTimeInMillis() >= pvrTaskTO.getStartTime().getTimeInMillis()) && (finishTime.getTimeInMillis() <= pvrTaskTO.getFinishTime().getTimeInMillis())
						|| (startTime.getTimeInMillis() < pvrTaskTO.getStartTime().getTimeInMillis()) && (finishTime.getTimeInMillis() > pvrTaskTO.getFinishTime().getTimeInMillis()))
					continue;
				else
					Assert.fail("The recording: \n" + pvrTaskTO + "\nIs not between [" + startTime.getTime() + ", " + finishTime.getTime() + "]");
			}
			
			sqlPVRTaskDAO.removeAll(getConnection());
		}	
	}
}
