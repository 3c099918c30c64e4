package com.cynoro.tahiti.model.business.billing.dao;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billing.to.BillingType;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Random;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.junit.Test;

/**
 * Tests SQLBillingDAO against the database. Every test starts with one room and one session
 * accounting stored by customSetUp, and the billings it creates point at that session unless a
 * test makes its own.
 */
public class SQLBillingDAOTest extends AbstractCommonTestingDAO {

	private SQLBillingDAO sqlBillingDAO;

	private SQLSessionAccountingDAO sqlSessionAccountingDAO;

	private SQLRoomDAO sqlRoomDAO;

	private Collection<SessionAccountingTO> sessionAccountingForTestTOs;

	private RoomTO roomTOForTest;

	private SessionAccountingTO sessionAccountingTOForTest;

	public SQLBillingDAOTest() throws Exception {

		super();

		sqlBillingDAO = SQLBillingDAOFactory.getDAO();

		sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory.getDAO();

		sqlRoomDAO = SQLRoomDAOFactory.getDAO();

		// Create room for test in billing
		Random rand = new Random();
		// The room id is read from roomTOForTest below, before customSetUp stores the room, so the
		// id must already be set on the TO when it is constructed.
		Long tagTreeNodeId = new Long(rand.nextLong());

		roomTOForTest = new RoomTO("room_for_test", "Room for test",
				tagTreeNodeId);

		// Create session accounting for test in session accounting
		sessionAccountingTOForTest = new SessionAccountingTO(
				"sessionAccounting_for_test", roomTOForTest.getRoomId(),
				CalendarUtils.getCalendar(), null, false, false);

		// Sessions made by createSessionAndRoom are recorded here so customTearDown can delete
		// them and their rooms. JUnit 4 builds a new test instance per test method, so the list
		// starts empty for each test.
		sessionAccountingForTestTOs = new ArrayList<SessionAccountingTO>();

	}

	/**
	 * The room is stored first because the session accounting refers to it by room id.
	 */
	@Override
	protected void customSetUp() throws Exception {

		// Create Room in Billing
		sqlRoomDAO.create(getConnection(), roomTOForTest);

		// Create session accounting for test in session accounting
		sqlSessionAccountingDAO.create(getConnection(),
				sessionAccountingTOForTest);


	}

	/**
	 * Billings go first since they point at session accountings, then each session goes before its
	 * room, which is the reverse of creation order.
	 */
	@Override
	protected void customTearDown() throws Exception {

		// Deleting all billing 
		sqlBillingDAO.removeAll(getConnection());

		// Delete all session accounting and room created for tests
		deleteSessionAndRoom(sessionAccountingTOForTest);
		// These are the extra sessions and rooms made by createSessionAndRoom during the test.
		for (SessionAccountingTO sessionAccountingTO : sessionAccountingForTestTOs) {
			deleteSessionAndRoom(sessionAccountingTO);
		}

	}

	/**
	 * Delete session accounting and room from it
	 * @param sessionAccountingTO
	 * @throws Exception
	 */
	private void deleteSessionAndRoom(SessionAccountingTO sessionAccountingTO)
			throws Exception {
		//Delete session accounting
		sqlSessionAccountingDAO.remove(getConnection(),
				sessionAccountingTO.getSessionAccountingId());
		//Delete room
		sqlRoomDAO.remove(getConnection(), sessionAccountingTO.getRoomId());
	}

	/**
	 * Create a session accounting for test
	 * @param id Session accounting ID
	 * @return SessionAccountingTO created
	 * @throws Exception Create SQL Exception
	 */
	private SessionAccountingTO createSessionAndRoom(String id)
			throws Exception {

		// Create room
		Random rand = new Random();
		Long tagTreeNodeId = new Long(rand.nextLong());

		RoomTO roomTO = new RoomTO("room_for_test_" + id, "desc_" + id,
				tagTreeNodeId);
		sqlRoomDAO.create(getConnection(), roomTO);

		// Create SessionAccounting
		SessionAccountingTO sessionAccountingTO = new SessionAccountingTO(
				"session_for_test_" + id, roomTO.getRoomId(),
				CalendarUtils.getCalendar(), null, false, false);
		// It is registered for deletion only after both rows exist, so teardown never removes a
		// session that was not created.
		sqlSessionAccountingDAO.create(getConnection(), sessionAccountingTO);

		// Add to list of TOs for delete
		sessionAccountingForTestTOs.add(sessionAccountingTO);

		return sessionAccountingTO;

	}

	/**
	 * Generate random BillingTO
	 * 
	 * @param purchaseId
	 *            Purchase ID
	 * @param sessionAccountingId
	 *            Session Accounting ID
	 * @return BillingTO
	 */
	private BillingTO generateBillingTO(Long purchaseId,
			String sessionAccountingId) {

		// The billing id, price and currency are random; tests compare against the id returned by
		// create, never this one.
		Random rand = new Random();

		Long billingId = new Long(rand.nextLong());

		// A given purchase id is kept, which lets callers make several billings share one purchase
		// id.
		purchaseId = (purchaseId == null) ? new Long(rand.nextLong())
				: purchaseId;
		
		 Calendar startTime = CalendarUtils.getCalendar();
		 Calendar finishTime = CalendarUtils.getCalendar();
		 Float price = new Float(rand.nextFloat());
		 Calendar creationTime = CalendarUtils.getCalendar();
		 Long currencyId = new Long(rand.nextLong());

		return new BillingTO(billingId, purchaseId, sessionAccountingId, startTime, finishTime, price, creationTime, currencyId, BillingType.NORMAL);
	}

	/**
	 * Generate random BillingTO with sessionAccountingTOForTest
	 * 
	 * @return BillingTO
	 */
	private BillingTO generateBillingTO() {
		return generateBillingTO(null,
				sessionAccountingTOForTest.getSessionAccountingId());
	}

	/**
	 * Test create
	 * 
	 * @throws Exception
	 */
	@Test
	public void testCreate() throws Exception {

		// Each check below expects only the billing id to possibly change on create; every other
		// field must come back as given.
		int numTests = 100;

		for (int i = 0; i < numTests; i++) {

			// Generate a BillingTO
			BillingTO billingTO = generateBillingTO();
			
			// Call to create method
			BillingTO createdBillingTO = sqlBillingDAO.create(getConnection(),
					billingTO);

			// Find the BillingTO created
			BillingTO searchedBillingTO = sqlBillingDAO.findById(
					getConnection(), createdBillingTO.getBillingId());

			// The BillingTO created must have the same information that the
			// BillingTO searched
			Assert.assertEquals(new BillingTO(createdBillingTO.getBillingId(),
					billingTO.getPurchaseId(),billingTO.getSessionAccountingId(), billingTO.getStartTime(),
					billingTO.getFinishTime(), billingTO.getPrice(), billingTO.getCreationTime(), billingTO.getCurrencyId(), BillingType.NORMAL),
					searchedBillingTO);

		}
	}

	/**
	 * This test checks for uniqueness in PurchaseId, StartTime and FinishTime
	 * 
	 * @throws Exception
	 */
	@Test(expected = DuplicateInstanceException.class)
	public void testCreateDuplicate() throws Exception {

		// Generate two BillingTO with the same PurchaseId, StartTime and FinishTime
		BillingTO billingTO1 = generateBillingTO();
		// This shares purchase id, start time and finish time with billingTO1 and differs in id,
		// price and creation time, so createCustom must reject it on those three fields alone.
		BillingTO billingTO2 = new BillingTO(new Long((long)1000), billingTO1.getPurchaseId(),
				billingTO1.getSessionAccountingId(), billingTO1.getStartTime(),
				billingTO1.getFinishTime(), new Float(1000), Calendar.getInstance(), billingTO1.getCurrencyId(), BillingType.NORMAL);

		// Create BillingTO
		sqlBillingDAO.createCustom(getConnection(), billingTO1);
		
		//Create BillingTO duplicate
		sqlBillingDAO.createCustom(getConnection(), billingTO2);

	}

	/**
	 * Test findById
	 * 
	 * @throws Exception
	 */
	@Test
	public void testFindById() throws Exception {

		int numTests = 100;

		for (int i = 0; i < numTests; i++) {
			// Generate a BillingTO
			BillingTO billingTO = generateBillingTO();

			// Call to create method
			BillingTO createdBillingTO = sqlBillingDAO.create(getConnection(),
					billingTO);

			// Find the BillingTO created
			BillingTO searchedBillingTO = sqlBillingDAO.findById(
					getConnection(), createdBillingTO.getBillingId());

			// The BillingTO created must have the same information that the
			// BillingTO searched
			Assert.assertEquals(new BillingTO(createdBillingTO.getBillingId(),
					billingTO.getPurchaseId(), billingTO.getSessionAccountingId(), billingTO.getStartTime(),
					billingTO.getFinishTime(), billingTO.getPrice(), billingTO.getCreationTime(), billingTO.getCurrencyId(), BillingType.NORMAL),
					searchedBillingTO);
		}

	}

	/**
	 * Test findById, and a not found exception should be thrown if involved
	 * BillingTO does not exists
	 * 
	 * @throws Exception
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testFindByIdNotFound() throws Exception {

		// Call to sqlBillingDAO with an id that dont exists must throw a not
		// found exception
		sqlBillingDAO.findById(getConnection(), new Long((long)1000));

	}

	/**
	 * Test findAll
	 * 
	 * @throws Exception
	 */
	@Test
	public void testFindAll() throws Exception {

		int numTests = 100;

		for (int i = 0; i < numTests; i++) {

			// Each iteration starts with an empty table because all billings are removed at the
			// end of the previous one.
			int n = 10;

			// Create n BillingTO
			List<BillingTO> createdBillingTOs = new ArrayList<BillingTO>();

			for (int j = 0; j < n; j++) {

				// Generate a BillingTO
				BillingTO billingTO = generateBillingTO();

				// Call to create method
				BillingTO createdBillingTO = sqlBillingDAO.create(
						getConnection(), billingTO);

				// The expected row uses the id that create returned, because the stored id can
				// differ from the generated one.
				createdBillingTOs.add(new BillingTO(createdBillingTO
						.getBillingId(), billingTO.getPurchaseId(), billingTO
						.getSessionAccountingId(), billingTO.getStartTime(), billingTO
						.getFinishTime(), billingTO.getPrice(), billingTO.getCreationTime(), billingTO.getCurrencyId(),
						BillingType.NORMAL));
			}

			// All BillingTO retrieved by findAll method must the the same
			// information that BillingTO created

			// Call to findAll method
			Collection<BillingTO> searchedBillingTOs = sqlBillingDAO
					.findAll(getConnection());

			// Iterate over result and compare if it is correct
			Assert.assertTrue(CollectionUtils.isEqualCollection(
					createdBillingTOs, searchedBillingTOs));

			// Remove all billing
			sqlBillingDAO.removeAll(getConnection());
		}

	}

	/**
	 * Test update method
	 * 
	 * @throws Exception
	 */
	@Test
	public void testUpdate() throws Exception {

		int numTests = 100;

		for (int i = 0; i < numTests; i++) {

			// Generate a BillingTO
			BillingTO billingTO = generateBillingTO();
			// Only its fields are used; it is never stored under its own id.
			BillingTO newBillingTO = generateBillingTO();

			// Call to create method
			BillingTO createdBillingTO = sqlBillingDAO.create(getConnection(),
					billingTO);
			// It keeps the stored billing id so update hits the row just created. The currency
			// comes from the original billing and the rest from the fresh one.
			newBillingTO = new BillingTO(createdBillingTO.getBillingId(),
					newBillingTO.getPurchaseId(), newBillingTO.getSessionAccountingId(),
					newBillingTO.getStartTime(),newBillingTO.getFinishTime(), newBillingTO.getPrice(), newBillingTO.getCreationTime(),
					billingTO.getCurrencyId(),	BillingType.NORMAL);

			// Update BillingTO
			sqlBillingDAO.update(getConnection(), newBillingTO);

			// Retrieve updated BillingTO
			BillingTO searchedBillingTO = sqlBillingDAO.findById(
					getConnection(), createdBillingTO.getBillingId());

			// Check if billingTO retrieved is equal to billingTO updated
			Assert.assertEquals(newBillingTO, searchedBillingTO);

		}
	}

	/**
	 * Test update method, if BillingTO updated does not exists into database an
	 * exception should be thrown
	 * 
	 * @throws Exception
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void testUpdateNotFound() throws Exception {

		// Generate a TO not inserted into database
		BillingTO billingTO = generateBillingTO();

		// Call to update and a not found exception should be throwed
		sqlBillingDAO.update(getConnection(), billingTO);

	}

	/**
	 * Test removeById
	 * 
	 * @throws Exception
	 */
	@Test
	public void testRemove() throws Exception {

		int numTests = 100;

		for (int i = 0; i < numTests; i++) {

			// Generate a BillingTO
			BillingTO billingTO = generateBillingTO();

			// Call to create method
			BillingTO createdBillingTO = sqlBillingDAO.create(getConnection(),
					billingTO);

			// Find the BillingTO created
			try {
				// Any return counts as found; only the not-found exception fails.
				sqlBillingDAO.findById(getConnection(),
						createdBillingTO.getBillingId());
				Assert.assertTrue(true);
			} catch (InstanceNotFoundException infe) {
				Assert.assertTrue(false);
			}

			// Call to remove method
			sqlBillingDAO.remove(getConnection(),
					createdBillingTO.getBillingId());

			// Find the BillingTO created must throw an exception because it was
			// removed
			try {
				sqlBillingDAO.findById(getConnection(),
						createdBillingTO.getBillingId());
				// Reaching this line means the row survived remove.
				Assert.assertTrue(false);
			} catch (InstanceNotFoundException infe) {
				Assert.assertTrue(true);
			}
		}
	}

	/**
	 * Test removeById, if id does not exists an InstanceNotFound exception must
	 * be throwed
	 * 
	 * @throws Exception
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void tesRemoveNotFound() throws Exception {

		// Call to sqlBillingDAO with an id that dont exists must throw a not
		// found exception
		sqlBillingDAO.remove(getConnection(), new Long((long)1000));

	}

	/**
	 * Test removeAll
	 * 
	 * @throws Exception
	 */
	@Test
	public void testRemoveAll() throws Exception {

		// With n = 10, findAll must see exactly 10 rows per iteration before removeAll and 0
		// after.
		int numTests = 100;

		for (int i = 0; i < numTests; i++) {

			int n = 10;

			// Create n BillingTO
			List<BillingTO> createdBillingTOs = new ArrayList<BillingTO>();

			for (int j = 0; j < n; j++) {

				// Generate a BillingTO
				BillingTO billingTO = generateBillingTO();

				// Call to create method
				BillingTO createdBillingTO = sqlBillingDAO.create(
						getConnection(), billingTO);

				createdBillingTOs.add(new BillingTO(createdBillingTO
						.getBillingId(), billingTO.getPurchaseId(), billingTO
						.getSessionAccountingId(), billingTO.getStartTime(), billingTO
						.getFinishTime(), billingTO.getPrice(), billingTO.getCreationTime(), billingTO.getCurrencyId(),
						BillingType.NORMAL));
			}

			// All BillingTO retrieved by findAll method must the the same
			// information that BillingTO created

			// Call to findAll method
			Collection<BillingTO> searchedBillingTOs = sqlBillingDAO
					.findAll(getConnection());

			// Check if the size of collections are equal
			Assert.assertEquals(createdBillingTOs.size(),
					searchedBillingTOs.size());

			// Remove all
			sqlBillingDAO.removeAll(getConnection());

			// Check if data base is empty
			Collection<BillingTO> searchedBillingTOsAfterRemove = sqlBillingDAO
					.findAll(getConnection());

			// Check if the size of collection is 0
			Assert.assertEquals(0, searchedBillingTOsAfterRemove.size());

		}
	}

	/**
	 * Test RemoveByPurchaseId
	 * 
	 * @throws Exception
	 */
	@Test
	public void tesRemoveByPurchaseId() throws Exception {

		// Billings here point at a session made just for this test rather than
		// sessionAccountingTOForTest.
		int numTests = 100;
		
		// Create session and room again
		SessionAccountingTO sessionAccountingTO = createSessionAndRoom("test_removeByPurchaseId");

		for (int i = 0; i < numTests; i++) {

			int n = 10;

			// Create n BillingTO
			List<BillingTO> createdBillingTOs = new ArrayList<BillingTO>();

			for (int j = 0; j < n; j++) {

				// This gives purchase ids 0 to 4, each used twice for n = 10, so removing one
				// purchase id deletes two rows.
				Long id = new Long(j % 5);
				// Generate a BillingTO
				BillingTO billingTO = generateBillingTO(id,
						sessionAccountingTO.getSessionAccountingId());

				// Call to create method
				BillingTO createdBillingTO = sqlBillingDAO.create(
						getConnection(), billingTO);

				createdBillingTOs.add(new BillingTO(createdBillingTO
						.getBillingId(), billingTO.getPurchaseId(), billingTO
						.getSessionAccountingId(), billingTO.getStartTime(), billingTO
						.getFinishTime(), billingTO.getPrice(), billingTO.getCreationTime(), billingTO.getCurrencyId(),
						BillingType.NORMAL));
			}

			// All BillingTO retrieved by findAll method must the the same
			// information that BillingTO created

			// Call to findAll method
			Collection<BillingTO> searchedBillingTOs = sqlBillingDAO
					.findAll(getConnection());

			// Take the PurchaseID of the first billing found
			Long purchaseId = null;

			// This is never empty here, since n rows were just created.
			if (searchedBillingTOs.size() > 0) {
				purchaseId = searchedBillingTOs.iterator().next()
						.getPurchaseId();
			}

			// Remove by PurchaseId
			sqlBillingDAO.removeByPurchaseId(getConnection(), purchaseId);

			Collection<BillingTO> searchedBillingTOsAfterRemove = sqlBillingDAO
					.findAll(getConnection());

			// Check if billings have not other BillingId with purchaseId
			for (BillingTO billingTO : searchedBillingTOsAfterRemove) {
				// Any remaining row that still carries the removed purchase id fails the test.
				if (purchaseId.equals(billingTO.getPurchaseId())) {
					Assert.fail();
				}
			}

			Assert.assertTrue(true);

			sqlBillingDAO.removeAll(getConnection());

		}

	}
	

}
