/*
 * Tests the all-channel-lists lookup of the configuration facade delegate against a strict mock of
 * the channel list DAO. Setup installs the mock in the DAO factory and teardown clears it. The
 * test records a single findAll call that returns a prepared list, replays, calls the delegate,
 * and checks that the returned collection equals the prepared one before verifying.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindAllChannelListsActionTest  extends
		AbstractConfigurationFacadeDelegate {

	private SQLChannelListDAO sqlChannelListMock;

    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {

        // A strict control makes verify fail if findAll is not called, or is called in an
        // unexpected order.
        this.mocksControl = EasyMock.createStrictControl();
        this.sqlChannelListMock = this.mocksControl.createMock(SQLChannelListDAO.class);

        // Installing the mock in the factory is what makes the action's getDAO call return this
        // mock.
        SQLChannelListDAOFactory.setDAO(this.sqlChannelListMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        // Resets the factory so later tests do not keep receiving this mock.
        SQLChannelListDAOFactory.setDAO(null);
    }

    @Test
    public void findAllChannelLists() throws Exception {

        // Parametros de entrada
        Collection<ChannelListTO> listTOs = new ArrayList<ChannelListTO>();
        ChannelListTO channelListTO;

        // Builds 20 lists in total: ids 0 to 9 are VIDEO, named NAME-0 to NAME-9, and ids 10 to 19
        // are AUDIO, so the unfiltered lookup is shown to return both types.
        for(int i=0; i < 10; i++){
        	channelListTO = new ChannelListTO(new Long(i),
					new StringBuilder("NAME-").append(i).toString(), ChannelDataType.VIDEO);
        	listTOs.add(channelListTO);
        }

        for(int i=10; i < 20; i++){
        	channelListTO = new ChannelListTO(new Long(i),
					new StringBuilder("NAME-").append(i).toString(), ChannelDataType.AUDIO);
        	listTOs.add(channelListTO);
        }

        // Batch con el DAO
        Connection connection = DataSourceLocator.getDataSource(
                "TAHITi-DS").getConnection();
        // Only one findAll call is expected; a second call from the delegate would fail the strict
        // mock.
        EasyMock.expect(sqlChannelListMock.findAll(connection))
                .andReturn(listTOs);

        // Ejecutar la accion
        mocksControl.replay();
        Collection<ChannelListTO> returnedListTOs = configurationFacadeDelegate
                .findAllChannelLists();
        // The lists must match by equals, which for two ArrayLists means the same elements in the
        // same order.
        Assert.assertEquals(listTOs, returnedListTOs);
        mocksControl.verify();
    }
}
