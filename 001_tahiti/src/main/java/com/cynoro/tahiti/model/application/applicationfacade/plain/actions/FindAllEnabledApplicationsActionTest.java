/*
 * JUnit test that swaps mocks into the delegate and DAO factories, then checks that the
 * application facade's findAllEnabledApplications returns exactly what the mocked DAO's
 * findAllEnabled returns. Setup builds all four mocks from one strict control and installs each in
 * its static factory. Teardown sets the application delegate factory and both DAO factories back
 * to null.
 */
package com.cynoro.tahiti.model.application.applicationfacade.plain.actions;

import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAO;
import com.cynoro.tahiti.model.application.application.dao.SQLApplicationDAOFactory;
import com.cynoro.tahiti.model.application.application.to.ApplicationTO;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.AbstractApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegate;
import com.cynoro.tahiti.model.application.applicationfacade.delegate.ApplicationFacadeDelegateFactory;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAO;
import com.cynoro.tahiti.model.business.billing.dao.SQLBillingDAOFactory;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegate;
import com.cynoro.tahiti.model.business.purchasefacade.delegate.AdminPurchaseFacadeDelegateFactory;
import com.cynoro.tahiti.model.util.generator.ApplicationGenerator;
import com.cynoro.util.exceptions.InternalErrorException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

/**
 * The applicationFacadeDelegate used in the test is not declared here and comes from this
 * superclass.
 */
public class FindAllEnabledApplicationsActionTest extends AbstractApplicationFacadeDelegate {

	// Mocks
	private ApplicationFacadeDelegate applicationFacadeDelegateMock;
	private AdminPurchaseFacadeDelegate purchaseFacadeDelegateMock;
	private SQLApplicationDAO sqlApplicationDAOMock;
	private SQLBillingDAO sqlBillingDAOMock;

	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control checks the order of expected calls across every mock it creates, not
		// only how many calls there are.
		mocksControl = EasyMock.createStrictControl();
		applicationFacadeDelegateMock = mocksControl.createMock(ApplicationFacadeDelegate.class);
		purchaseFacadeDelegateMock = mocksControl.createMock(AdminPurchaseFacadeDelegate.class);
		sqlApplicationDAOMock = mocksControl.createMock(SQLApplicationDAO.class);
		sqlBillingDAOMock = mocksControl.createMock(SQLBillingDAO.class);

		// The factories hold static state, so any code that asks them gets these mocks until the
		// factories are set again.
		ApplicationFacadeDelegateFactory.setDelegate(applicationFacadeDelegateMock);
		AdminPurchaseFacadeDelegateFactory.setDelegate(purchaseFacadeDelegateMock);
		SQLApplicationDAOFactory.setDAO(sqlApplicationDAOMock);
		SQLBillingDAOFactory.setDAO(sqlBillingDAOMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		ApplicationFacadeDelegateFactory.setDelegate(null);
		SQLApplicationDAOFactory.setDAO(null);
		SQLBillingDAOFactory.setDAO(null);
	}

	@Test
	public void callDAO() throws InternalErrorException, SQLException {

		// A real connection is taken from the named data source. The expectation below matches its
		// argument against this Connection object using equals.
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		Collection<ApplicationTO> applicationTOs = ApplicationGenerator.generateApplicationTO(10);

		// Expects exactly one findAllEnabled call with this connection, answered with the
		// generated collection (10 requested).
		EasyMock.expect(sqlApplicationDAOMock.findAllEnabled(connection)).andReturn(applicationTOs).times(1);

		// Switches the mocks from recording to replay. Afterwards, verify fails if the expected
		// call did not happen, and reset clears the expectations.
		mocksControl.replay();
		// The facade's result must equal the same collection the mock returned.
		Assert.assertEquals(applicationTOs,applicationFacadeDelegate.findAllEnabledApplications());
		mocksControl.verify();
		mocksControl.reset();
	}
}
