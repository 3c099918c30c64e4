/*
 * Checks that deleting by purchase id first looks up every access right of that purchase through
 * the DAO, then asks the admin delegate to delete each one by its id. Setup puts strict mocks into
 * the static factories, so code that gets its DAO or delegate from them receives the mocks.
 * Teardown clears the factories again.
 */
package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelCategoryTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Random;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

/**
 * Delete all access right of a purchase.
 * <ol>
 * 	<li>
 * 		Find all access rights by purchaseId
 * 	</li>
 * 	<li>
 * 		Delete each access right
 * 	</li>
 * </ol>
 */
public class DeleteAccessRightsByPurchaseIdActionTest extends AbstractPurchaseFacadeDelegate {
	
	/**
	 * Receives the per-item deleteAccessRight calls. It shares one strict control with the DAO
	 * mock, so calls on both must come in the recorded order.
	 */
	private AdminPurchaseFacadeDelegate purchaseFacadeDelegateMock;
	private SQLAccessRightDAO sqlAccessRightDAOMock;
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control checks the order of calls across every mock it creates, not only which
		// calls happen.
		mocksControl = EasyMock.createStrictControl();
		// Create PurchaseFacadeDelegate mock
		purchaseFacadeDelegateMock = mocksControl.createMock(AdminPurchaseFacadeDelegate.class);
		// Create SQLAccessRightDAO mock
		sqlAccessRightDAOMock = mocksControl.createMock(SQLAccessRightDAO.class);
		
		// Set all mocks 
		AdminPurchaseFacadeDelegateFactory.setDelegate(purchaseFacadeDelegateMock);
		SQLAccessRightDAOFactory.setDAO(sqlAccessRightDAOMock);

	}
	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Clearing both factories stops these mocks from leaking into later tests.
		AdminPurchaseFacadeDelegateFactory.setDelegate(null);
		SQLAccessRightDAOFactory.setDAO(null);
	}
	
	/* Auxiliar methods ----------------------- */
	private AccessRightTO generateAccessRight(Long purchaseId) {
		Random rand = new Random();
		// Only the purchase id is fixed; the access-right id is random, so the elements almost
		// surely have distinct ids.
		return new AccessRightChannelCategoryTO(new Long(rand.nextLong()),
				null, null, new StringBuilder("session-").append(rand.nextLong()).toString(),
				purchaseId, new Long(rand.nextLong()),
				new Long(rand.nextLong()), new Long(rand.nextLong()),new Long(rand.nextLong()),
				null,true,null);
	}
	
	private ArrayList<AccessRightTO> generateAccessRightCollection(Long purchaseId) {
		Random rand = new Random();
		// nextInt(30) yields 0 to 29, so some runs use an empty list, where only the find call is
		// expected.
		int length = rand.nextInt(30);
		ArrayList<AccessRightTO> accessRightTOs = new ArrayList<AccessRightTO>();
		for (int i = 0; i<length; i++) {
			accessRightTOs.add(generateAccessRight(purchaseId));
		}
		return accessRightTOs;
	}
	
	/*
	 * Should delete all access rights correctly
	 */	
	@Test
	public void testDeleteAccessRightsByPurchaseId() throws Exception {
		
		Long purchaseId = new Long(1);
		
		// Create tmp data -----------------------
		// Generate accessRightTOs
		ArrayList<AccessRightTO> accessRightTOs = generateAccessRightCollection(purchaseId);
		
		// Get the connection -----------------------
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
		// Find all access rights by purchaseId
		EasyMock.expect(sqlAccessRightDAOMock.findByPurchaseId(connection, purchaseId)).andReturn(accessRightTOs);
		
		// Records one deletion per element in list order. The action must delete in the order that
		// findByPurchaseId returned.
		for (AccessRightTO accessRightTO : accessRightTOs) {
			purchaseFacadeDelegateMock.deleteAccessRight(accessRightTO.getAccessRightId());
		}
		
		// Calls made before this line were expectations; from here on, calls are checked against
		// them.
		mocksControl.replay();
		
		// apply the action
		adminPurchaseFacadeDelegate.deleteAccessRightsByPurchaseId(purchaseId);
		
		// verify all
		mocksControl.verify();
		mocksControl.reset();
		
	}

}
