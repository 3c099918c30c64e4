/*
 * Tests renting validity creation through the configuration facade delegate inherited from
 * AbstractConfigurationFacadeDelegate, with the SQL DAO replaced by a strict EasyMock mock placed
 * in the DAO factory. Each test records the create calls it expects, switches to replay, drives
 * the delegate, then verifies that exactly those calls happened. Setup installs the mock and
 * teardown sets the factory's DAO to null.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class CreateRentingValidityActionTest extends AbstractConfigurationFacadeDelegate {

	private SQLRentingValidityDAO sqlRentingValidityMock;

    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {

        // A strict control also checks call order, so the two creates in the first test must reach
        // the DAO in the order they are recorded.
        mocksControl = EasyMock.createStrictControl();

        sqlRentingValidityMock = mocksControl.createMock(SQLRentingValidityDAO.class);

        // Placing the mock in the factory is what lets the action's getDAO call reach it instead
        // of a SQL-backed DAO.
        SQLRentingValidityDAOFactory.setDAO(sqlRentingValidityMock);

    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        	SQLRentingValidityDAOFactory.setDAO(null);
    }

    @Test
    public void createRentingValidity() throws Exception {
    	
    	// New objects carry a null id, while the objects the mock returns carry id 1; the action
    	// ignores that return value anyway.
    	RentingValidityTO newRV1TO = new RentingValidityTO(null, "col1", new Long(2), -1);
        
        RentingValidityTO returnedRV1TO = new RentingValidityTO(new Long(1), "col1", new Long(2), 1);

        RentingValidityTO newRV2TO = new RentingValidityTO(null, "col2", new Long(4), -1);
        
        RentingValidityTO returnedRV2TO = new RentingValidityTO(new Long(1), "col2", new Long(4), 1);
        
        // EasyMock matches arguments by equals, so the recorded expectations rely on the
        // connection the action passes comparing equal to this one.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        
        EasyMock.expect(sqlRentingValidityMock.create(connection, newRV1TO)).andReturn(returnedRV1TO);
        EasyMock.expect(sqlRentingValidityMock.create(connection, newRV2TO)).andReturn(returnedRV2TO);
        
        // Replay ends recording; later calls are checked against the expectations, and verify
        // fails if an expected call never arrived.
        mocksControl.replay();
        configurationFacadeDelegate.createRentingValidity(newRV1TO);
        configurationFacadeDelegate.createRentingValidity(newRV2TO);
        mocksControl.verify();
 
    }

    @Test
    public void createRentingValidityNullValidity() throws Exception {
    	
    	// Covers a null third constructor argument, which must reach the DAO unchanged for the
    	// recorded call to match.
    	RentingValidityTO newRV1TO = new RentingValidityTO(null, "col1", null, -1);
        
        RentingValidityTO returnedRV1TO = new RentingValidityTO(new Long(1), "col1", null, 1);

        
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();        
        
        EasyMock.expect(sqlRentingValidityMock.create(connection, newRV1TO)).andReturn(returnedRV1TO);
        
        mocksControl.replay();
        configurationFacadeDelegate.createRentingValidity(newRV1TO);
        mocksControl.verify();
 
    }

    /**
     * The same object is created twice and the second create is recorded to throw; the test passes
     * only if that exception propagates out of the delegate.
     */
    @Test(expected = DuplicateInstanceException.class)
    public void createRentingValidityDuplicateCollection() throws Exception {
    	
    	RentingValidityTO newRV1TO = new RentingValidityTO(null, "col1", new Long(2), -1);
        
        RentingValidityTO returnedRV1TO = new RentingValidityTO(new Long(1), "col1", new Long(2), 1);

        
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();        
        
        EasyMock.expect(sqlRentingValidityMock.create(connection, newRV1TO)).andReturn(returnedRV1TO);
        EasyMock.expect(sqlRentingValidityMock.create(connection, newRV1TO)).andThrow(new DuplicateInstanceException(newRV1TO.getAssetCollectionId(), "dummy"));
        
        mocksControl.replay();
        configurationFacadeDelegate.createRentingValidity(newRV1TO);
        try{
        	configurationFacadeDelegate.createRentingValidity(newRV1TO);
        } finally {
        	mocksControl.verify();
        }
 
    }


}
