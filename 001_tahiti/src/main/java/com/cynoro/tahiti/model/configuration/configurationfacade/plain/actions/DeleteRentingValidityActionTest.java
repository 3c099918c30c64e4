/*
 * Tests the renting validity delete path with a mocked DAO behind the configuration facade
 * delegate. Setup creates a strict mock and installs it in the DAO factory, so the action obtains
 * the mock instead of a real DAO. Each test records the expected remove call, replays, calls the
 * delegate and then verifies. Teardown clears the factory again.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAO;
import com.cynoro.tahiti.model.configuration.rentingvalidity.dao.SQLRentingValidityDAOFactory;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class DeleteRentingValidityActionTest extends
        AbstractConfigurationFacadeDelegate {

    private SQLRentingValidityDAO sqlRentingValidityMock;

    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {

        // A strict control also checks the order of the recorded calls, not just that they happen.
        this.mocksControl = EasyMock.createStrictControl();
        this.sqlRentingValidityMock = this.mocksControl
                .createMock(SQLRentingValidityDAO.class);

        // Installing the mock in the factory is what makes the action's getDAO call return this
        // mock.
        SQLRentingValidityDAOFactory.setDAO(this.sqlRentingValidityMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        // Resets the factory so later tests do not keep receiving this mock.
        SQLRentingValidityDAOFactory.setDAO(null);
    }

    @Test
    public void deleteRentingValidity() throws Exception {

        // Parametros de entrada
        Long rentingValidityId = new Long(0);

        // Batch con el DAO
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
                .getConnection();
        // Records the expected call; the delegate must reach the DAO with a connection that
        // matches this one and with the same id for verify to pass.
        this.sqlRentingValidityMock.remove(connection, rentingValidityId);

        mocksControl.replay();
        this.configurationFacadeDelegate
                .deleteRentingValidity(rentingValidityId);
        mocksControl.verify();

    }

    @Test(expected = InstanceNotFoundException.class)
    public void deleteRentingValidityNonExistentId() throws Exception {

        // Parametros de entrada
        Long rentingValidityId = new Long(-1);

        // Batch con el DAO
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS")
                .getConnection();
        this.sqlRentingValidityMock.remove(connection, rentingValidityId);
        // Makes the recorded remove throw, so the test can check that the exception passes through
        // the delegate to the caller.
        EasyMock.expectLastCall().andThrow(
                new InstanceNotFoundException(rentingValidityId, "dummy"));

        // Ejecutar la accion
        mocksControl.replay();
        // The expected exception leaves the try block, and the finally still runs verify, so the
        // recorded call is checked on the failing path as well.
        try {
            configurationFacadeDelegate
                    .deleteRentingValidity(rentingValidityId);
        } finally {
            mocksControl.verify();
        }

    }

}
