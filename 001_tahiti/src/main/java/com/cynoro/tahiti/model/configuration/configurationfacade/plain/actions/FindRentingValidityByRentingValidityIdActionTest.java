/*
 * Tests renting-validity lookup by id through the inherited configurationFacadeDelegate, with a
 * strict EasyMock DAO installed in SQLRentingValidityDAOFactory. The action reads its DAO from
 * that factory. Each test records the expected findById call, switches the control to replay,
 * calls the delegate, and then verifies the control.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.IMocksControl;
import org.easymock.classextension.EasyMock;
import org.junit.Assert;
import org.junit.Test;

public class FindRentingValidityByRentingValidityIdActionTest extends AbstractConfigurationFacadeDelegate {	
	private IMocksControl mocksControl;

	private SQLRentingValidityDAO sqlRentingValidityDAOMock;
	
	/**
	 * A strict control also checks the order of the recorded calls; here findById is the only one
	 * expected.
	 */
	@Override
	protected void facadeCustomSetUp() throws Exception {
		mocksControl = EasyMock.createStrictControl();
		sqlRentingValidityDAOMock = mocksControl.createMock(SQLRentingValidityDAO.class);
		SQLRentingValidityDAOFactory.setDAO(sqlRentingValidityDAOMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// The factory is reset to null so that the mock does not stay registered for other tests.
		SQLRentingValidityDAOFactory.setDAO(null);
	}

	@Test
	public void findRentingValidityByRentingValidityId() throws Exception {

		// The expectation is recorded with this connection and the id as arguments, so it matches
		// only if findById receives an equal connection.
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();

		Long rentingValidityId = new Long(1);
		
		// The mock returns this prepared object, and the assertion checks that the delegate hands
		// it back unchanged.
		RentingValidityTO rentingValidityTO = new RentingValidityTO(
				rentingValidityId, "col", new Long(3), -1);

		EasyMock.expect(sqlRentingValidityDAOMock.findById(connection,
				rentingValidityId)).andReturn(rentingValidityTO);
		
		mocksControl.replay();
		RentingValidityTO returnedRentingValidityTO = configurationFacadeDelegate.findRentingValidityByRentingValidityId(rentingValidityId);
		Assert.assertEquals(rentingValidityTO, returnedRentingValidityTO);
		mocksControl.verify();
	}

	/**
	 * When the mocked findById throws InstanceNotFoundException, the exception has to propagate
	 * through the delegate for the test to pass.
	 */
	@Test(expected = InstanceNotFoundException.class)
	public void findRentingValidityByRentingValidityIdInvalidId()
			throws Exception {

		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		Long rentingValidityId = new Long(1);

		EasyMock.expect(sqlRentingValidityDAOMock.findById(connection,
				rentingValidityId)).andThrow(
				new InstanceNotFoundException(rentingValidityId,
						RentingValidityTO.class.getName()));

		mocksControl.replay();
		configurationFacadeDelegate
				.findRentingValidityByRentingValidityId(rentingValidityId);
		// Because the call above throws, this verify step is never reached in this test.
		mocksControl.verify();
	}
}
