/*
 * Integration test for findHistory. It stores one chain of related rows (tag tree node, purchase,
 * room, device, session accounting, billing) through their DAOs. It then builds the
 * BillingServiceTO it expects the history query to return and checks the first page. Each DAO is
 * taken from its factory when the test object is constructed, so any replacement passed to a
 * factory's setDAO must be in place before then. Connections come from getConnection in
 * AbstractCommonTestingDAO.
 */
package com.cynoro.tahiti.model.business.billingservice.dao;

import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAO;
import com.cynoro.tahiti.model.accounting.room.dao.SQLRoomDAOFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAO;
import com.cynoro.tahiti.model.accounting.sessionaccounting.dao.SQLSessionAccountingDAOFactory;
import com.cynoro.tahiti.model.accounting.sessionaccounting.to.SessionAccountingTO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.billing.to.BillingTO;
import com.cynoro.tahiti.model.business.billingservice.to.BillingServiceTO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAO;
import com.cynoro.tahiti.model.provisioning.device.dao.SQLDeviceDAOFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAO;
import com.cynoro.tahiti.model.provisioning.stbtag.dao.SQLSTBTagTreeNodeDAOFactory;
import com.cynoro.tahiti.model.provisioning.stbtag.to.STBTagTreeNodeTO;
import com.cynoro.tahiti.model.util.AbstractCommonTestingDAO;
import com.cynoro.tahiti.model.util.generator.BillingGenerator;
import com.cynoro.tahiti.model.util.generator.DeviceGenerator;
import com.cynoro.tahiti.model.util.generator.PurchaseGenerator;
import com.cynoro.tahiti.model.util.generator.RoomGenerator;
import com.cynoro.tahiti.model.util.generator.SessionAccountingGenerator;
import com.cynoro.tahiti.model.util.generator.TagTreeNodeGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.utils.ChunkTO;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.Assert;

import org.junit.Test;

public class SQLBillingServiceDAOTest extends AbstractCommonTestingDAO {

	/**
	 * The factory's getDAO creates the standard implementation on first use and returns that same
	 * instance on every later call.
	 */
	private SQLBillingServiceDAO sqlBillingServiceDAO = SQLBillingServiceDAOFactory
			.getDAO();

	private SQLBillingDAO sqlBillingDAO = SQLBillingDAOFactory.getDAO();

	private SQLPurchaseDAO sqlPurchaseDAO = SQLPurchaseDAOFactory.getDAO();

	private SQLRoomDAO sqlRoomDAO = SQLRoomDAOFactory.getDAO();

	private SQLSTBTagTreeNodeDAO sqlstbTagTreeNodeDAO = SQLSTBTagTreeNodeDAOFactory
			.getDAO();

	private SQLDeviceDAO sqlDeviceDAO = SQLDeviceDAOFactory.getDAO();

	private SQLSessionAccountingDAO sqlSessionAccountingDAO = SQLSessionAccountingDAOFactory
			.getDAO();

	public SQLBillingServiceDAOTest() throws Exception {
	}

	/**
	 * The base-class hooks are left empty. All data for the test is created inside findHistory
	 * itself.
	 */
	@Override
	protected void customSetUp() throws Exception {
	}

	@Override
	protected void customTearDown() throws Exception {
	}

	@Test
	public void findHistory() throws InternalErrorException,
			InstanceNotFoundException, DuplicateInstanceException {

		// Create a new STB Tag Tree Node
		STBTagTreeNodeTO stbTagTreeNodeTO = TagTreeNodeGenerator
				.genterateTagTreeNodeTO();
		// The returned node replaces the generated one. Its getId value is what the room and the
		// expected result use.
		stbTagTreeNodeTO = sqlstbTagTreeNodeDAO
				.create(getConnection(), stbTagTreeNodeTO);

		// Create a new Room and Device
		RoomTO roomTO = RoomGenerator.generateRoomTO(stbTagTreeNodeTO.getId());
		// Room, device and session accounting objects are only generated here. They are stored
		// further down, after the purchase has already been created.
		DeviceTO deviceTO = DeviceGenerator.generateDeviceTO(
				roomTO.getRoomId(), DeviceClass.STBHED);

		// Create a new Session accounting
		SessionAccountingTO sessionAccountingTO = SessionAccountingGenerator
				.generateSessionAccountingTO(roomTO.getRoomId());

		// Create the Purchase.
		PurchaseTO purchaseTO = PurchaseGenerator
				.generatePurchaseTO(sessionAccountingTO.getSessionAccountingId());
		// The returned purchase supplies purchaseId for the billing. It also supplies the product,
		// package and contract fields of the expected result.
		purchaseTO = sqlPurchaseDAO.create(this.getConnection(), purchaseTO);

		// Create a new billing.
		BillingTO billingTO = BillingGenerator.generateBillingTO(
				sessionAccountingTO.getSessionAccountingId(),
				purchaseTO.getPurchaseId());

		// Store
		sqlRoomDAO.create(this.getConnection(), roomTO);
		sqlDeviceDAO.create(this.getConnection(), deviceTO);
		sqlSessionAccountingDAO.create(this.getConnection(),
				sessionAccountingTO);
		// Reassigned so that the billing id, start time and finish time in the expected result
		// come from the stored billing.
		billingTO = sqlBillingDAO.create(this.getConnection(), billingTO);

		// Create the result list
		BillingServiceTO billingServiceTO = new BillingServiceTO(
				billingTO.getBillingId(), roomTO.getRoomId(),
				roomTO.getDescription(), stbTagTreeNodeTO.getId(),
				stbTagTreeNodeTO.getName(), purchaseTO.getProductId(),
				purchaseTO.getPackageId(), purchaseTO.getProductName(),
				billingTO.getStartTime(), billingTO.getFinishTime(),
				purchaseTO.getContractDate(), new Integer(1));
		// The expected value is an ArrayList, so assertEquals uses ArrayList.equals. The chunk's
		// objects must therefore be a List holding exactly one element equal to billingServiceTO.
		Collection<BillingServiceTO> expectedResult = new ArrayList<BillingServiceTO>();
		expectedResult.add(billingServiceTO);

		// Find the billings.
		ChunkTO<BillingServiceTO> resultChunk = sqlBillingServiceDAO
				.findHistory(this.getConnection(), 1, 100, null, null);
		// With startIndex 1 and count 100, existsMore is countTotal >= 101. One matching row gives
		// 1 >= 101, which is false.
		Assert.assertEquals(false, resultChunk.getExistsMore());
		// Holds only when the query sees exactly the one billing created above and no other rows.
		Assert.assertEquals(1, resultChunk.getCountTotal());
		Assert.assertEquals(expectedResult, resultChunk.getObjects());
	}

}
