/*
 * Checks that the facade delegate's findAllRentingValidities returns exactly what the
 * renting-validity DAO yields, in the same order. A strict EasyMock DAO is placed in the factory
 * and a single findAll call is expected.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindAllRentingValidityActionTest extends
		AbstractConfigurationFacadeDelegate {

	private SQLRentingValidityDAO sqlRentingValidityMock;
	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		mocksControl = EasyMock.createStrictControl();
		sqlRentingValidityMock = mocksControl
				.createMock(SQLRentingValidityDAO.class);
		SQLRentingValidityDAOFactory.setDAO(sqlRentingValidityMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		SQLRentingValidityDAOFactory.setDAO(null);
	}

	@Test
	public void findAllRentingValidity() throws Exception {
		// Three distinct fixtures. Only their identity and order matter to the assertions.
		RentingValidityTO rentingValidityTO1 = new RentingValidityTO(null,
				"col", new Long(3), -1);
		RentingValidityTO rentingValidityTO2 = new RentingValidityTO(null,
				"col2", new Long(4), -1);
		RentingValidityTO rentingValidityTO3 = new RentingValidityTO(null,
				"col3", new Long(5), -1);

		Collection<RentingValidityTO> returnedRentingValidities = null;
		List<RentingValidityTO> returnedRentingValidityAsList = null;
		List<RentingValidityTO> result = new ArrayList<RentingValidityTO>();

		result.add(rentingValidityTO1);
		result.add(rentingValidityTO2);
		result.add(rentingValidityTO3);

		Connection connection = DataSourceLocator.getDataSource(
				"TAHITi-DS").getConnection();
		// The expectation matches the connection argument by equals against the one the action
		// hands to findAll.
		EasyMock.expect(sqlRentingValidityMock.findAll(connection)).andReturn(
				result);

		mocksControl.replay();

		returnedRentingValidities = configurationFacadeDelegate
				.findAllRentingValidities();

		// Copying into a list gives index access, so order can be checked position by position.
		// The facade returns only a Collection.
		returnedRentingValidityAsList = new ArrayList<RentingValidityTO>();
		returnedRentingValidityAsList.addAll(returnedRentingValidities);

		mocksControl.verify();

		// A size of 3 plus element-wise equality shows the DAO's list came through unchanged and
		// in order.
		Assert.assertEquals(returnedRentingValidities.size(), 3L);
		Assert.assertEquals(returnedRentingValidityAsList.get(0), rentingValidityTO1);
		Assert.assertEquals(returnedRentingValidityAsList.get(1), rentingValidityTO2);
		Assert.assertEquals(returnedRentingValidityAsList.get(2), rentingValidityTO3);
	}
}
