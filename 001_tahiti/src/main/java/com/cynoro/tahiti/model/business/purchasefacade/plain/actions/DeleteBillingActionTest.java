package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.purchase.to.PurchaseTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

/**
 * Delete a billing.
 * <ol>
 * 	<li>
 * 		Delete the billing in TAHITi DB
 * 	</li>
 * </ol>
 */
public class DeleteBillingActionTest extends AbstractPurchaseFacadeDelegate {
	
	private SQLBillingDAO sqlBillingDAOMock;
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// Only one call is recorded, so any other DAO call made by the action, such as a lookup
		// first, fails.
		mocksControl = EasyMock.createStrictControl();
		// Create SQLBillingDAO mock
		sqlBillingDAOMock = mocksControl.createMock(SQLBillingDAO.class);	
		
		// Set all DB mocks
		SQLBillingDAOFactory.setDAO(sqlBillingDAOMock);
		
	}
	@Override
	protected void facadeCustomTearDown() throws Exception {
		SQLBillingDAOFactory.setDAO(null);
	}
	
	/*
	 * Should delete the billing correctly
	 */	
	@Test
	public void testDeleteBilling() throws Exception {
		Long billingId = new Long(1);
		
		// Get the connection -----------------------
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
		// Delete the billing in TAHITi DB
		sqlBillingDAOMock.remove(connection, billingId);
		
		mocksControl.replay();
		
		// apply the action
		adminPurchaseFacadeDelegate.deleteBilling(billingId);
		
		// verify all
		mocksControl.verify();
		mocksControl.reset();
		
	}
	
	/*
	 * Should throw an NotFoundException when try to delete an
	 * unexisting billing.
	 */	
	@Test(expected = InstanceNotFoundException.class)
	public void testDeleteBillingNotFound() throws Exception {
		Long billingId = new Long(1);
		
		// Get the connection -----------------------
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
		// Delete the billing in TAHITi DB
		sqlBillingDAOMock.remove(connection, billingId);
		// The exception is built with the PurchaseTO class name. The test checks only its type,
		// which must reach the caller unchanged.
		EasyMock.expectLastCall()
			.andThrow(new InstanceNotFoundException(billingId,
					PurchaseTO.class.getName()));
		
		mocksControl.replay();
		
		// apply the action
		adminPurchaseFacadeDelegate.deleteBilling(billingId);
		
		// verify all
		mocksControl.verify();
		mocksControl.reset();
		
	}
	

}
