package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * Enable or disable a purchase and all its access right.
 * <ol>
 * 	<li>
 * 		Update the enabled attribute of the purchase in TAHITi DB
 * 	</li>
 * 	<li>
 * 		Enable or disable all access rights by purchaseId
 * 	</li>
 *  <li>
 *  	Get the updated purchase
 *  </li>
 * </ol>
 */
public class EnableDisableByPurchaseIdActionTest extends AbstractPurchaseFacadeDelegate {
	
	private AdminPurchaseFacadeDelegate purchaseFacadeDelegateMock;
	private SQLPurchaseDAO sqlPurchaseDAOMock;
	private SQLAccessRightDAO sqlAccessRightDAOMock;
	private IMocksControl mocksControl;
	
	/**
	 * Number of random enable/disable rounds. With a random flag, both branches are run on almost
	 * every test run.
	 */
	private final int NUM_TEST = 100;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// Uses org.easymock rather than the classextension variant used by the other tests here.
		mocksControl = EasyMock.createStrictControl();
		// Create PurchaseFacadeDelegate mock
		purchaseFacadeDelegateMock = mocksControl.createMock(AdminPurchaseFacadeDelegate.class);
		// Create SQLPurchaseDAO mock
		sqlPurchaseDAOMock = mocksControl.createMock(SQLPurchaseDAO.class);
		// Create SQLAccessRightDAO mock
		sqlAccessRightDAOMock = mocksControl.createMock(SQLAccessRightDAO.class);
		
		// Set all mocks 
		AdminPurchaseFacadeDelegateFactory.setDelegate(purchaseFacadeDelegateMock);
		SQLPurchaseDAOFactory.setDAO(sqlPurchaseDAOMock);
		SQLAccessRightDAOFactory.setDAO(sqlAccessRightDAOMock);

	}
	
	@Override
	protected void facadeCustomTearDown() throws Exception {
		AdminPurchaseFacadeDelegateFactory.setDelegate(null);
		SQLPurchaseDAOFactory.setDAO(null);
		SQLAccessRightDAOFactory.setDAO(null);
		CalendarUtils.setNow(null);
	}


	/*
	 * Should enable or disable correctly
	 */
	@Test
	public void test() throws Exception {
		// Get the connection -----------------------
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
		// Create tmp data
		Random rand = new Random();
		
		// tmp variables
		PurchaseTO purchaseTO = null;
		
		// Each round records, replays, verifies and resets on its own, so expectations never carry
		// over between rounds.
		for (int i = 0; i<NUM_TEST; i++) {
			// Generate test data
			Long purchaseId = new Long(rand.nextLong());
			boolean value = rand.nextBoolean();
			
			// Enable or disable the purchase
			sqlPurchaseDAOMock.updatePurchaseEnabledAttr(connection, purchaseId, value);
			
			// This branch must mirror the action branch below. Enabling expects
			// enableAccessRightByPurchaseId, disabling expects disableAccessRightByPurchaseId.
			if (value) {
				// value true, so enabling
				// Enable the access rights of the purchase
				purchaseFacadeDelegateMock.enableAccessRightByPurchaseId(purchaseId);
			} else {
				// value false, so disabling
				// Disable the access rights of the purchase
				purchaseFacadeDelegateMock.disableAccessRightByPurchaseId(purchaseId);
			}
			
			// Get the updated purchase ----------------
			EasyMock.expect(sqlPurchaseDAOMock.findById(connection, purchaseId))
				.andReturn(purchaseTO);
			
			// findById returns null in every round. Only the call sequence is checked, not the
			// returned purchase.
			mocksControl.replay();
			
			// apply the action
			if (value) {
				adminPurchaseFacadeDelegate.enableByPurchaseId(purchaseId);
			} else {
				adminPurchaseFacadeDelegate.disableByPurchaseId(purchaseId);
			}
			
			// verify all
			mocksControl.verify();
			// Back to record state for the next round's expectations.
			mocksControl.reset();
		}
		
	}
	

}
