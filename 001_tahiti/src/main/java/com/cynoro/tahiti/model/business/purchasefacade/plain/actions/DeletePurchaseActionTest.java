package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAO;
import com.cynoro.tahiti.model.business.purchase.dao.SQLPurchaseDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

/**
 * Delete a purchase.
 * <ol>
 * 	<li>
 * 		Delete all access rights
 * 	</li>
 * 	<li>
 * 		Delete all billings
 * 	</li>
 * 	<li>
 * 		Delete the purchase
 * 	</li>
 * </ol>
 */
public class DeletePurchaseActionTest extends AbstractPurchaseFacadeDelegate {
	
	/**
	 * Receives the nested deleteAccessRightsByPurchaseId and deleteBillingsByPurchaseId calls made
	 * by the action.
	 */
	private AdminPurchaseFacadeDelegate purchaseFacadeDelegateMock;
	private SQLPurchaseDAO sqlPurchaseDAOMock;
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// The strict control spans both mocks, so the order is fixed: access rights, then
		// billings, then the purchase row.
		mocksControl = EasyMock.createStrictControl();
		// Create PurchaseFacadeDelegate mock
		purchaseFacadeDelegateMock = mocksControl.createMock(AdminPurchaseFacadeDelegate.class);
		// Create SQLPurchaseDAO mock
		sqlPurchaseDAOMock = mocksControl.createMock(SQLPurchaseDAO.class);
		
		// Set all mocks 
		AdminPurchaseFacadeDelegateFactory.setDelegate(purchaseFacadeDelegateMock);
		SQLPurchaseDAOFactory.setDAO(sqlPurchaseDAOMock);

	}
	@Override
	protected void facadeCustomTearDown() throws Exception {
		AdminPurchaseFacadeDelegateFactory.setDelegate(null);
		SQLPurchaseDAOFactory.setDAO(null);
	}
	
	
	/*
	 * Should delete the purchase correctly
	 */	
	@Test
	public void testDeletePurchase() throws Exception {
		
		Long purchaseId = new Long(1);
		
		// Get the connection -----------------------
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
		// Delete all access rights
		purchaseFacadeDelegateMock.deleteAccessRightsByPurchaseId(purchaseId);
		// Delete all billings
		purchaseFacadeDelegateMock.deleteBillingsByPurchaseId(purchaseId);
		// Delete the purchase
		sqlPurchaseDAOMock.remove(connection, purchaseId);
		
		// Replays the recorded sequence. A different order or an extra call fails verification.
		mocksControl.replay();
		
		// apply the action
		adminPurchaseFacadeDelegate.deletePurchase(purchaseId);
		
		// verify all
		mocksControl.verify();
		mocksControl.reset();
		
	}
	
	/*
	 * Should throw an NotFoundException when try to delete an
	 * unexisting purchase.
	 */	
	@Test(expected = InstanceNotFoundException.class)
	public void testDeletePurchaseNotFound() throws Exception {
		
		Long purchaseId = new Long(1);
		
		// Get the connection -----------------------
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
		// Delete all access rights
		purchaseFacadeDelegateMock.deleteAccessRightsByPurchaseId(purchaseId);
		// Delete all billings
		purchaseFacadeDelegateMock.deleteBillingsByPurchaseId(purchaseId);
		// Delete the purchase
		sqlPurchaseDAOMock.remove(connection, purchaseId);
		// The purchase remove throws only after access rights and billings were already deleted.
		// The exception must propagate out of deletePurchase.
		EasyMock.expectLastCall()
			.andThrow(new InstanceNotFoundException(purchaseId,
					PurchaseTO.class.getName()));
		
		mocksControl.replay();
		
		// apply the action
		adminPurchaseFacadeDelegate.deletePurchase(purchaseId);
		
		// verify all
		mocksControl.verify();
		mocksControl.reset();
		
	}
	

}
