/*
 * Checks channel list deletion through the facade delegate, with both SQL DAOs swapped for mocks
 * from one strict EasyMock control. Because both mocks share the control, the order item removal
 * then list removal is enforced across the two DAOs. Setup installs the mocks in their factories,
 * and teardown sets both factories back to null.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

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

public class DeleteChannelListActionTest extends AbstractConfigurationFacadeDelegate {
	
	private SQLChannelListDAO sqlChannelListMock;
    private SQLChannelListItemDAO sqlChannelListItemMock;

    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {

        // One shared control enforces a single call order across both mocks rather than a separate
        // order per mock.
        mocksControl = EasyMock.createStrictControl();

        sqlChannelListMock = mocksControl.createMock(SQLChannelListDAO.class);
        sqlChannelListItemMock = mocksControl.createMock(SQLChannelListItemDAO.class);

        SQLChannelListDAOFactory.setDAO(sqlChannelListMock);
        SQLChannelListItemDAOFactory.setDAO(sqlChannelListItemMock);

    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        	SQLChannelListDAOFactory.setDAO(null);
        	SQLChannelListItemDAOFactory.setDAO(null);
    }

    @Test
    public void deleteChannelList() throws Exception {
    	
    	Long channelListId = new Long(0);
    	
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        
        // Calling void methods on a mock before replay records them as expectations; they do not
        // run anything.
        sqlChannelListItemMock.removeByChannelListId(connection, channelListId);
        sqlChannelListMock.remove(connection, channelListId);

        
        try {
        	mocksControl.replay();
        	configurationFacadeDelegate.deleteChannelList(channelListId);
        	mocksControl.verify();
        } finally {
        	connection.close();
        }
 
    }

    @Test(expected = InstanceNotFoundException.class)
    public void deleteChannelListNonExistentId() throws Exception {
    	
    	// The value -1 only has to match the recorded argument; the not-found outcome comes from
    	// the mock, not from the id.
    	Long channelListId = new Long(-1);
    	
        Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
        
        sqlChannelListItemMock.removeByChannelListId(connection, channelListId);
        sqlChannelListMock.remove(connection, channelListId);
        // expectLastCall attaches the throw to the list removal only, so the item removal must
        // still happen first and succeed.
        EasyMock.expectLastCall().andThrow(new InstanceNotFoundException(channelListId, "dummy"));
        
        mocksControl.replay();
        try{
        	configurationFacadeDelegate.deleteChannelList(channelListId);
        } finally {
        	connection.close();
        	// Verify in finally confirms both removals were made, even though the exception
        	// escapes to satisfy the expected annotation.
        	mocksControl.verify();
        }
    }
}
