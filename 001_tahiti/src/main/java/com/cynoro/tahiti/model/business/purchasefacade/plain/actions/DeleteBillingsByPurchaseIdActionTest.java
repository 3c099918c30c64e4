package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

/**
 * Delete all billings of a purchase.
 * <ol>
 * 	<li>
 * 		Delete all billings by purchaseId
 * 	</li>
 * </ol>
 */
public class DeleteBillingsByPurchaseIdActionTest extends AbstractPurchaseFacadeDelegate {
	
	private SQLBillingDAO sqlBillingDAOMock;
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A single bulk call is expected.
		mocksControl = EasyMock.createStrictControl();
		// Create sqlBillingDAOMock mock
		sqlBillingDAOMock = mocksControl.createMock(SQLBillingDAO.class);
		
		// Set all mocks 
		SQLBillingDAOFactory.setDAO(sqlBillingDAOMock);

	}
	@Override
	protected void facadeCustomTearDown() throws Exception {
		SQLBillingDAOFactory.setDAO(null);
	}
	
	/*
	 * Should delete all billings correctly
	 */	
	@Test
	public void testDeleteBillingsByPurchaseId() throws Exception {
		
		Long purchaseId = new Long(1);
		
		// Get the connection -----------------------
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
		// Delete all billings by purchaseId
		sqlBillingDAOMock.removeByPurchaseId(connection, purchaseId);
		
		// The action must call removeByPurchaseId once, not remove billings one by one.
		mocksControl.replay();
		
		// apply the action
		adminPurchaseFacadeDelegate.deleteBillingsByPurchaseId(purchaseId);
		
		// verify all
		mocksControl.verify();
		mocksControl.reset();
		
	}
	

}
