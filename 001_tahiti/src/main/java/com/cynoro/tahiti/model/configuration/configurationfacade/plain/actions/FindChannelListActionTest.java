/*
 * Tests channel list lookup through the configuration facade delegate, with the list DAO replaced
 * by a mock. Setup installs a strict EasyMock mock into the DAO factory. Each test records the
 * expected DAO call, switches to replay, calls the delegate and then verifies. Teardown clears the
 * factories so the mock does not leak into other tests.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAOFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindChannelListActionTest extends AbstractConfigurationFacadeDelegate {
    private SQLChannelListDAO sqlChannelListMock;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        // A strict control also fails if the recorded calls happen in a different order.
        mocksControl = EasyMock.createStrictControl();

        sqlChannelListMock = mocksControl.createMock(SQLChannelListDAO.class);

        SQLChannelListDAOFactory.setDAO(sqlChannelListMock);

    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        SQLChannelListDAOFactory.setDAO(null);
        SQLChannelListItemDAOFactory.setDAO(null);
    }

    @Test
    public void findChannelList() throws Exception {

        String name = "NAME";
        ChannelListTO listTO = new ChannelListTO(new Long(0), name, ChannelDataType.VIDEO);

        // EasyMock compares recorded arguments with equals by default, so this expectation only
        // matches if the delegate passes an equal connection.
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();

        // The list built with id 0 is both the argument key and the returned value, so the
        // assertion checks that the delegate hands back exactly what the DAO returned.
        EasyMock.expect( sqlChannelListMock.find(connection, listTO.getId() ) ).andReturn(listTO);

        mocksControl.replay();
        ChannelListTO returnedListTO = configurationFacadeDelegate.findChannelList(listTO.getId());

        Assert.assertEquals(listTO, returnedListTO);

        mocksControl.verify();
    }
    
    @Test(expected = InstanceNotFoundException.class)
    public void findChannelListNonExistentId() throws Exception {

        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();

        // The mock throws for -1, so this exercises the delegate's path for a list that cannot be
        // found.
        EasyMock.expect( sqlChannelListMock.find(connection,  new Long(-1)) ).andThrow( new InstanceNotFoundException( new Long(-1), "dummy" ) );

        mocksControl.replay();

        // verify runs in finally so unmet expectations still fail the test, while the
        // InstanceNotFoundException keeps propagating to satisfy the expected attribute.
        try {
            configurationFacadeDelegate.findChannelList(new Long(-1));
        } finally {
            mocksControl.verify();
        }
    }
    
    
}
