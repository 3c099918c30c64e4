/*
 * Tests the renting validity upsert through the configuration delegate, with a strict EasyMock SQL
 * DAO installed in the DAO factory during setup and removed at teardown. The four tests cover a
 * plain update, a duplicate raised by the update, an update that finds nothing and falls back to
 * create, and that fallback raising a duplicate. Each test records DAO calls on a TAHITi-DS
 * connection, replays and calls the delegate; all but the last then verify.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.tahiti.model.configuration.rentingvalidity.to.RentingValidityTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

/**
 * Class for testing {@link ConfigurationFacadeDelegate#updateRentingValidity(RentingValidityTO)}
 * functionality.
 *
 */
public class UpdateRentingValidityActionTest extends AbstractConfigurationFacadeDelegate {

    private SQLRentingValidityDAO sqlRentingValidityMock;

    private IMocksControl mocksControl;


    @Override
    protected void facadeCustomSetUp() throws Exception {
        mocksControl = EasyMock.createStrictControl();
        sqlRentingValidityMock =
            mocksControl.createMock(SQLRentingValidityDAO.class);
        SQLRentingValidityDAOFactory.setDAO(sqlRentingValidityMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        SQLRentingValidityDAOFactory.setDAO(null);
    }

    @Test
    public void updateRentingValidity() throws Exception {

        // Prepare test data
        RentingValidityTO updateRentingValidityTO =
            new RentingValidityTO(new Long(2), "col2", new Long(4), -1);

        // Record phase
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
            .getConnection();
        // A void call recorded without expectLastCall returns normally, so the action must stop
        // after update and make no create call.
        sqlRentingValidityMock.update(connection, updateRentingValidityTO);

        // Playback phase
        mocksControl.replay();
        configurationFacadeDelegate.updateRentingValidity(updateRentingValidityTO);
        mocksControl.verify();

    }

    @Test(expected = DuplicateInstanceException.class)
    public void updateRentingValidityDuplicateCollection() throws Exception {

        // Prepare test data
        RentingValidityTO rentingValidityTO =
            new RentingValidityTO(new Long(2), "col2", new Long(4), -1);

        // Record phase
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
            .getConnection();

        sqlRentingValidityMock.update(connection, rentingValidityTO);
        // The update itself throws the duplicate, so no create is recorded; the expected-exception
        // annotation passes only if that exception leaves the delegate.
        EasyMock.expectLastCall().andThrow(
                new DuplicateInstanceException(
                    rentingValidityTO.getAssetCollectionId(), "dummy"));

        // Playback phase
        mocksControl.replay();
        try {
            configurationFacadeDelegate.updateRentingValidity(rentingValidityTO);
        } finally {
            mocksControl.verify();
        }
        // An exception is expected!!!
    }

    @Test
    public void updateRentingValidityNotFound() throws Exception {
        
        // Prepare test data
        RentingValidityTO rentingValidityTO =
            new RentingValidityTO(null, "col2", new Long(4), -1);
        // This object only gives the mocked create something to return; the action ignores it.
        RentingValidityTO returnedRentingValidityTO =
                new RentingValidityTO(new Long(2), "col2", new Long(4), -1);

        // Record phase
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
            .getConnection();

        sqlRentingValidityMock.update(connection, rentingValidityTO);
        // The not-found from update is what sends the action on to create with the same object.
        EasyMock.expectLastCall().andThrow(
            new InstanceNotFoundException(rentingValidityTO
                    .getRentingValidityId(), "dummy"));
        EasyMock.expect(
            sqlRentingValidityMock.create(connection,
                rentingValidityTO)).andReturn(returnedRentingValidityTO);

        // Playback phase
        mocksControl.replay();
        configurationFacadeDelegate.updateRentingValidity(rentingValidityTO);
        mocksControl.verify();
    }

    /**
     * A duplicate raised by the create fallback must reach the caller.
     */
    @Test(expected = DuplicateInstanceException.class)
    public void updateRentingValidityNotFoundDuplicateCollection() throws Exception {

        RentingValidityTO rentingValidityTO =
            new RentingValidityTO(null, "col2", new Long(4), -1);
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
            .getConnection();

        sqlRentingValidityMock.update(connection, rentingValidityTO);
        // The update fails as not found and create then fails as a duplicate; the test passes only
        // if that second exception reaches the caller.
        EasyMock.expectLastCall().andThrow(
            new InstanceNotFoundException(null, "dummy"));
        EasyMock.expect(
            sqlRentingValidityMock.create(connection, rentingValidityTO)).andThrow(
                new DuplicateInstanceException(rentingValidityTO.getAssetCollectionId(), "dummy"));

        mocksControl.replay();
        // No verify follows because the expected exception ends the method here.
        configurationFacadeDelegate.updateRentingValidity(rentingValidityTO);
    }
}
