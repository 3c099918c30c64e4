/*
 * Tests the configuration facade's updateChannelList against an EasyMock strict mock that the
 * setup hook installs in the DAO factory. Three cases are covered: a successful update returns
 * exactly the DAO's object, and a DAO DuplicateInstanceException or InstanceNotFoundException
 * reaches the caller unchanged. Each test records one expectation, switches to replay, calls the
 * facade, then verifies. The teardown hook clears the factory afterwards.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class UpdateChannelListActionTest extends AbstractConfigurationFacadeDelegate {

	private SQLChannelListDAO sqlChannelListMock;
	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {	

		// A strict control checks the order of calls as well as which calls are made.
		mocksControl = EasyMock.createStrictControl();
		sqlChannelListMock = mocksControl.createMock(SQLChannelListDAO.class);
		// The action fetches its DAO from this factory, so the mock receives the facade's update
		// call.
		SQLChannelListDAOFactory.setDAO(sqlChannelListMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Cleared so later tests do not pick up this test's mock.
		SQLChannelListDAOFactory.setDAO(null);
	}



	@Test
	public void updateChannelList() throws Exception {

		// Prepare data
		ChannelListTO channelListTO = new ChannelListTO(new Long(-1), "NAME", ChannelDataType.VIDEO);
		ChannelListTO updatedChannelListTO = new ChannelListTO(new Long(1), "UPDATED_NAME", ChannelDataType.VIDEO);

		// Prepare mocks
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		// EasyMock matches arguments with equals, so this expectation holds only if the facade
		// passes a connection equal to the one obtained here from the TAHITi-DS data source.
		EasyMock.expect(sqlChannelListMock.update(connection, channelListTO)).andReturn(updatedChannelListTO);

		// Switches the mock from recording expectations to checking real calls.
		mocksControl.replay();
		// Call method to be tested
		ChannelListTO updatedChannelListTOFromFacade = configurationFacadeDelegate.updateChannelList(channelListTO);
		// The facade must return the exact object the DAO produced, not the input it was given.
		Assert.assertEquals(updatedChannelListTO, updatedChannelListTOFromFacade);
		// Fails the test if the expected update call was never made.
		mocksControl.verify();
	}


	/**
	 * Passes only if the DAO's DuplicateInstanceException comes out of the facade.
	 */
	@Test(expected=DuplicateInstanceException.class)
	public void updateChannelListDuplicateName() throws Exception {

		// Prepare data
		ChannelListTO channelListTO= new ChannelListTO(new Long(-1), "NAME", ChannelDataType.VIDEO);

		// Prepare mocks
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		EasyMock.expect(sqlChannelListMock.update(connection, channelListTO))
			.andThrow(new DuplicateInstanceException(channelListTO.getName(), "dummy"));

		mocksControl.replay();
		// Call method to be tested
		try{
			configurationFacadeDelegate.updateChannelList(channelListTO);
		} finally{
			// Placed in finally, so an unmet expectation is still reported while the expected
			// exception propagates.
			mocksControl.verify();
		}
	}


	/**
	 * Passes only if the DAO's InstanceNotFoundException comes out of the facade.
	 */
	@Test(expected=InstanceNotFoundException.class)
	public void updateChannelListNonExistentId() throws Exception {

		// Prepare data
		ChannelListTO channelListTO= new ChannelListTO(new Long(-1), "NAME", ChannelDataType.VIDEO);

		// Prepare mocks
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		EasyMock.expect(sqlChannelListMock.update(connection, channelListTO))
			.andThrow(new InstanceNotFoundException(channelListTO.getId(), "dummy"));

		mocksControl.replay();
		// Call method to be tested
		try{
			configurationFacadeDelegate.updateChannelList(channelListTO);
		} finally{
			mocksControl.verify();
		}
	}

}
