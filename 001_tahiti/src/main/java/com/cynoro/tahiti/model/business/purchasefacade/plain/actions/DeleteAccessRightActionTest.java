package com.cynoro.tahiti.model.business.purchasefacade.plain.actions;

import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegate;
import com.cynoro.cas.connector.casconnectorfacade.delegate.CASConnectorFacadeDelegateFactory;
import com.cynoro.cas.connector.casconnectorfacade.to.PurchaseCASTO;
import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResult;
import com.cynoro.cas.connector.casconnectorfacade.util.CASOperationResultCode;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAO;
import com.cynoro.tahiti.model.business.accessright.dao.SQLAccessRightDAOFactory;
import com.cynoro.tahiti.model.business.accessright.to.AccessRightTO;
import com.cynoro.tahiti.model.business.accessright.to.subtype.AccessRightChannelIdTO;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AbstractPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.util.CASConnectorUtil;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

/**
 * Delete an access right.
 * <ol>
 * 	<li>
 * 		Get the access right to remove
 * 	</li>
 * 	<li>
 * 		Create a CASTO to remove the access right in CAS
 * 	</li>
 * 	<li>
 * 		Delete the access right in TAHITi DB
 * 	</li>
 * </ol>
 */
public class DeleteAccessRightActionTest extends AbstractPurchaseFacadeDelegate {
	
	/**
	 * Mocks for the access right DAO, the CAS delegate and the CAS conversion helper. They are
	 * installed into their factories in setup so the delegate under test uses them.
	 */
	private SQLAccessRightDAO sqlAccessRightDAOMock;
	private IMocksControl mocksControl;
	private CASConnectorFacadeDelegate mockCASConnectorFacadeDelegate;
	private CASConnectorUtil casConnectorUtilMock;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// The strict control checks call order across the DAO and CAS delegate mocks. The
		// CASConnectorUtil mock is created outside it, so its call order relative to them is not
		// checked.
		mocksControl = EasyMock.createStrictControl();
		// Create SQLAccessRightDAO mock
		sqlAccessRightDAOMock = mocksControl.createMock(SQLAccessRightDAO.class);	
		// Create CASConnectorFacadeDelegate mock
		mockCASConnectorFacadeDelegate = mocksControl.createMock(CASConnectorFacadeDelegate.class);
		// Create CASConnectorUtil mock
		casConnectorUtilMock = EasyMock.createMock(CASConnectorUtil.class);
		
		// Set all DB mocks
		SQLAccessRightDAOFactory.setDAO(sqlAccessRightDAOMock);
		// set CASConnectorFacadeDelegate mock
		CASConnectorFacadeDelegateFactory.setDelegate(mockCASConnectorFacadeDelegate);
		// Set CASConnectorUtil mock
		CASConnectorUtil.setInstance(casConnectorUtilMock);
		
	}
	/**
	 * Clears the factory mocks so later tests do not pick up this test's mocks.
	 */
	@Override
	protected void facadeCustomTearDown() throws Exception {
		SQLAccessRightDAOFactory.setDAO(null);
		CASConnectorFacadeDelegateFactory.setDelegate(null);
		CASConnectorUtil.setInstance(null);
	}
	
	/* Auxiliar methods ----------------------- */
	private AccessRightTO generateAccessRightChannelId() {
		// The first Long is fixed to 1 and the other Longs are random on each run, so the test
		// cannot depend on their values.
		Random rand = new Random();
		return new AccessRightChannelIdTO(new Long(1),null,null,null,
				new Long(rand.nextLong()),new Long(rand.nextLong()),new Long(rand.nextLong()),
				new Long(rand.nextLong()),null,null,true,null);
	}
	
	
	/*
	 * Should delete the access right correctly
	 */	
	@Test
	public void testDeleteAccessRight() throws Exception {
		// Expectations match arguments by equals, so the action must look up id 1 and pass a
		// connection equal to the one fetched below.
		Long accessRightId = new Long(1);
		AccessRightTO accessRightTO = generateAccessRightChannelId();
		
		// Get the connection -----------------------
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
		// Get the access right to remove
		EasyMock.expect(sqlAccessRightDAOMock.findById(connection, accessRightId)).andReturn(accessRightTO);
		// Create a CASTO to remove the access right in CAS
		PurchaseCASTO purchaseCASTO = new PurchaseCASTO();
		// The conversion returns this instance, but the CAS delete below matches any PurchaseCASTO
		// via isA, so the exact object passed is not checked.
		EasyMock.expect(casConnectorUtilMock.toSubscriptionPurchaseCASType(accessRightTO)).andReturn(purchaseCASTO);
		EasyMock.expect(mockCASConnectorFacadeDelegate
			.deleteAccessRight(EasyMock.isA(PurchaseCASTO.class)))
			.andReturn(new CASOperationResult(CASOperationResultCode.OK));
		// Delete the access right in TAHITi DB
		sqlAccessRightDAOMock.remove(connection, accessRightId);
		
		// Strict order expected: findById, then CAS delete, then DB remove. Removing from the DB
		// before CAS fails verification.
		mocksControl.replay();
		
		// Replay the CASConnectorUtil mock
		EasyMock.replay(casConnectorUtilMock);
				
		// apply the action
		adminPurchaseFacadeDelegate.deleteAccessRight(accessRightId);
		
		// verify all
		mocksControl.verify();
		EasyMock.verify(casConnectorUtilMock);
		mocksControl.reset();
		// The CASConnectorUtil mock is not on the shared control, so it needs its own replay and
		// reset.
		EasyMock.reset(casConnectorUtilMock);
		
	}
	
	/*
	 * Should throw an NotFoundException when try to delete an
	 * unexisting access right.
	 */	
	@Test(expected = InstanceNotFoundException.class)
	public void testDeleteAccessRightNotFound() throws Exception {
		Long accessRightId = new Long(1);
		AccessRightTO accessRightTO = generateAccessRightChannelId();
		
		// Get the connection -----------------------
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		
		// Get the access right to remove
		EasyMock.expect(sqlAccessRightDAOMock.findById(connection, accessRightId)).andReturn(accessRightTO);
		// Create a CASTO to remove the access right in CAS
		PurchaseCASTO purchaseCASTO = new PurchaseCASTO();
		EasyMock.expect(casConnectorUtilMock.toSubscriptionPurchaseCASType(accessRightTO)).andReturn(purchaseCASTO);
		EasyMock.expect(mockCASConnectorFacadeDelegate
			.deleteAccessRight(EasyMock.isA(PurchaseCASTO.class)))
			.andReturn(new CASOperationResult(CASOperationResultCode.OK));
		// Delete the access right in TAHITi DB
		sqlAccessRightDAOMock.remove(connection, accessRightId);
		// The DB remove fails only after the CAS delete has already returned OK. The test expects
		// this exception to propagate unchanged from deleteAccessRight.
		EasyMock.expectLastCall()
			.andThrow(new InstanceNotFoundException(accessRightId,
					AccessRightTO.class.getName()));
		
		mocksControl.replay();
		
		// Replay the CASConnectorUtil mock
		EasyMock.replay(casConnectorUtilMock);
				
		// apply the action
		adminPurchaseFacadeDelegate.deleteAccessRight(accessRightId);
		
		// verify all
		mocksControl.verify();
		EasyMock.verify(casConnectorUtilMock);
		mocksControl.reset();
		EasyMock.reset(casConnectorUtilMock);
		
	}
	

}
