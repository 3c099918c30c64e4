/*
 * Tests the channel list details lookup through the configuration facade delegate, with all three
 * DAOs it reads replaced by strict EasyMock mocks installed in their factories. Only the missing
 * list case is covered. The list DAO throws, and no item or channel data call is recorded, so any
 * such call by the action would fail the test.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAOFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class FindChannelListDetailsActionTest extends AbstractConfigurationFacadeDelegate {
    private SQLChannelListDAO sqlChannelListMock;
    private SQLChannelListItemDAO sqlChannelListItemMock;
    private SQLChannelDataDAO sqlChannelDataDAOMock;

    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        // One shared strict control lets a single replay and verify cover all three mocks and
        // checks the order of their calls.
        mocksControl = EasyMock.createStrictControl();

        sqlChannelListMock = mocksControl.createMock(SQLChannelListDAO.class);
        sqlChannelListItemMock = mocksControl.createMock(SQLChannelListItemDAO.class);
        sqlChannelDataDAOMock = mocksControl.createMock(SQLChannelDataDAO.class);

        // Installing the mocks through the factories makes the action's getDAO calls return them.
        SQLChannelListDAOFactory.setDAO(sqlChannelListMock);
        SQLChannelListItemDAOFactory.setDAO(sqlChannelListItemMock);
        SQLChannelDataDAOFactory.setDAO(sqlChannelDataDAOMock);

    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        // Clears all three factories so the mocks do not reach other tests.
        SQLChannelListDAOFactory.setDAO(null);
        SQLChannelListItemDAOFactory.setDAO(null);
        SQLChannelDataDAOFactory.setDAO(null);
    }

    @Test(expected = InstanceNotFoundException.class)
    public void findChannelListDetailsNonExistentId() throws Exception {

        // Opened only to build the expected argument, which EasyMock matches with equals.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();

        EasyMock.expect(sqlChannelListMock.find(connection, new Long(-1))).andThrow(
                new InstanceNotFoundException(new Long(-1), "dummy"));

        mocksControl.replay();

        try {
            configurationFacadeDelegate.findChannelListDetails(new Long(-1));
        } finally {
            // Closing here releases the connection whether or not the delegate throws; verify then
            // confirms that the find call was made.
            connection.close();
            mocksControl.verify();
        }
    }

}
