/*
 * Tests channel list creation through the configuration facade delegate, with the SQL channel list
 * DAO replaced by a strict EasyMock mock. The mock is installed in the DAO factory by the setup
 * hook and removed by the teardown hook. Each test records the expected create calls, switches the
 * mock to replay, drives the delegate, then verifies that every recorded call happened.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class CreateChannelListActionTest extends
		AbstractConfigurationFacadeDelegate {

	private SQLChannelListDAO sqlChannelListMock;
	private IMocksControl mocksControl;
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		
		// A strict control also checks call order, so the video create must reach the DAO before
		// the audio create.
		mocksControl = EasyMock.createStrictControl();
		
		sqlChannelListMock = mocksControl.createMock(SQLChannelListDAO.class);
		// Putting the mock in the factory routes CreateChannelListAction, which asks the factory
		// on each execute, to the mock.
		SQLChannelListDAOFactory.setDAO(sqlChannelListMock);
		
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		
		// Clears the mock from the shared factory so it does not carry over into tests that run
		// afterwards.
		SQLChannelListDAOFactory.setDAO(null);
		
	}
	
	@Test
	public void createChannelList() throws Exception {
		
		ChannelListTO channelListVideoTO = new ChannelListTO(
				new Long(-1L), "NAME", ChannelDataType.VIDEO);
		ChannelListTO returnedChannelListVideoTO = new ChannelListTO(new Long(1), 
				"NAME", ChannelDataType.VIDEO);
		
		ChannelListTO channelListAudioTO = new ChannelListTO(
				new Long(-1L), "NAME", ChannelDataType.AUDIO);
		ChannelListTO returnedChannelListAudioTO = new ChannelListTO(new Long(1),
				"NAME", ChannelDataType.AUDIO);
		
		// Taken from the same named data source so it can serve as the expected connection
		// argument of the recorded create calls.
		Connection connection = DataSourceLocator.getDataSource(
				"TAHITi-DS").getConnection();
		
		// Input TOs carry id -1 and the mock answers with id 1, so the assertions show the
		// delegate returns what the DAO produced rather than echoing its input.
		EasyMock.expect(sqlChannelListMock.create(
				connection, channelListVideoTO)).andReturn(returnedChannelListVideoTO);
		
		EasyMock.expect(sqlChannelListMock.create(
				connection, channelListAudioTO)).andReturn(returnedChannelListAudioTO);
		
		mocksControl.replay();
		
		ChannelListTO createdChannelListVideoTO = configurationFacadeDelegate.createChannelList(
				channelListVideoTO);
		
		Assert.assertEquals(returnedChannelListVideoTO, createdChannelListVideoTO);
		
		ChannelListTO createdChannelListAudioTO = configurationFacadeDelegate.createChannelList(
				channelListAudioTO);
		
		Assert.assertEquals(returnedChannelListAudioTO, createdChannelListAudioTO);
		
		mocksControl.verify();
		
	}
	
	/**
	 * The test passes only if the DuplicateInstanceException from the second create reaches the
	 * caller of the delegate.
	 */
	@Test(expected=DuplicateInstanceException.class)
	public void createChannelListDuplicateName() throws Exception {
		
		ChannelListTO channelListTO = new ChannelListTO(
				new Long(-1L), "NAME", ChannelDataType.VIDEO);
		ChannelListTO returnedChannelListTO = new ChannelListTO(new Long(1), 
				"NAME", ChannelDataType.VIDEO);
		
		Connection connection = DataSourceLocator.getDataSource(
				"TAHITi-DS").getConnection();
		
		EasyMock.expect(sqlChannelListMock.create(
				connection, channelListTO)).andReturn(returnedChannelListTO);
		
		// The same TO is recorded twice: the first create succeeds and the second throws, which
		// simulates a name that already exists.
		EasyMock.expect(sqlChannelListMock.create(
				connection, channelListTO)).andThrow(
						new DuplicateInstanceException(
							channelListTO.getName(), "dummy"));
		
		mocksControl.replay();
		
		ChannelListTO createdChannelListTO = configurationFacadeDelegate.createChannelList(
				channelListTO);
		
		Assert.assertEquals(returnedChannelListTO, createdChannelListTO);
		
		// The finally block runs verify even though the call throws, and the exception still
		// propagates so the expected-exception check sees it.
		try {
			configurationFacadeDelegate.createChannelList(channelListTO);
		} finally {
			mocksControl.verify();
		}	
		
	}
	
}
