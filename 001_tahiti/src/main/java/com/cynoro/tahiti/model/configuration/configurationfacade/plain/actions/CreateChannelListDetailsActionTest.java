/*
 * Unit tests for the channel-list creation path of the configuration facade, run with the three
 * SQL DAOs replaced by EasyMock mocks from one strict control, so both the calls and their order
 * are checked. Setup installs the mocks into the DAO factories, and teardown takes them out again.
 * Each test records the expected DAO calls, switches to replay, calls createChannelListDetails on
 * the inherited delegate, and then verifies, often in a finally block so the check still runs when
 * an exception is expected. Together the tests pin down the sequence: load all channel data,
 * create the list, then create each item.
 */
package com.cynoro.tahiti.model.configuration.configurationfacade.plain.actions;

import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAO;
import com.cynoro.tahiti.model.configuration.channeldata.dao.SQLChannelDataDAOFactory;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelAccessType;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelCategoryTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataPlayInfoTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataTO;
import com.cynoro.tahiti.model.configuration.channeldata.to.ChannelDataType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRPauseSupportType;
import com.cynoro.tahiti.model.configuration.channeldata.to.NetPVRStartOverSupportType;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAO;
import com.cynoro.tahiti.model.configuration.channellist.dao.SQLChannelListDAOFactory;
import com.cynoro.tahiti.model.configuration.channellist.to.ChannelListTO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAO;
import com.cynoro.tahiti.model.configuration.channellistitem.dao.SQLChannelListItemDAOFactory;
import com.cynoro.tahiti.model.configuration.channellistitem.to.ChannelListItemTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.AbstractConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.DuplicateChannelNumberException;
import com.cynoro.tahiti.model.configuration.configurationfacade.exceptions.IncompatibleChannelTypeException;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListDetailsTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.ChannelListItemDetailsTO;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

/**
 * Extends the facade delegate base class to get configurationFacadeDelegate, the object under
 * test, which is used here but not declared.
 */
public class CreateChannelListDetailsActionTest
		extends AbstractConfigurationFacadeDelegate {

	private SQLChannelDataDAO sqlChannelDataMock;
	private SQLChannelListDAO sqlChannelListMock;
	private SQLChannelListItemDAO sqlChannelListItemMock;
	/**
	 * One strict control shared by all three mocks: replay and verify act on them together, and it
	 * rejects calls made out of the recorded order, even across different mocks.
	 */
	private IMocksControl mocksControl;

	public CreateChannelListDetailsActionTest() {
		super();
	}

	/**
	 * Builds fresh mocks and puts them in the DAO factories, so code that fetches DAOs from those
	 * factories during the test gets these mocks.
	 */
	protected void facadeCustomSetUp() throws Exception {
		mocksControl = EasyMock.createStrictControl();
		sqlChannelDataMock = mocksControl.createMock(SQLChannelDataDAO.class);
		sqlChannelListMock = mocksControl.createMock(SQLChannelListDAO.class);
		sqlChannelListItemMock = mocksControl
				.createMock(SQLChannelListItemDAO.class);
		SQLChannelDataDAOFactory.setDAO(sqlChannelDataMock);
		SQLChannelListDAOFactory.setDAO(sqlChannelListMock);
		SQLChannelListItemDAOFactory.setDAO(sqlChannelListItemMock);
	}

	/**
	 * Takes the mocks out of the factories so they are not left installed for other tests that use
	 * the same factories.
	 */
	protected void facadeCustomTearDown() throws Exception {
		SQLChannelDataDAOFactory.setDAO(null);
		SQLChannelListDAOFactory.setDAO(null);
		SQLChannelListItemDAOFactory.setDAO(null);
	}

	@Test
	public void createChannelListDetails() throws Exception {
		ArrayList<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
		Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();
		Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();
		// Ten video channels with ids 0 to 9; findAll is told to return them, so they are the
		// channels the action can match list items against.
		for (int i = 0; i < 10; i++) {
			channelDataTOs.add(new ChannelDataTO(new Long(i),
					"vodkatvChannelId-" + i, 
					"channelId-" + i, 
					ChannelDataTO.TYPE_VIDEO, 
					"", "", "", 
					"en", "en", null,
					true, "", 
					NetPVRPauseSupportType.ONLY_FORWARD, "", 
					new Integer(0), new Integer(0), 
					NetPVRStartOverSupportType.DEACTIVATE, new Integer(0), new Integer(0), "", 
					new Integer(0), new Integer(0), new Integer(0), new Integer(0), 
					false, null, 
					ChannelAccessType.getDefault(), channelCategoryTOs, 
					null, null, 
					channelDataPlayInfoTOs));
		}
		String name = "NAME";
		// The input list has id -1 and the expected result has id 0; the list mock returns
		// listTOWithId as the created row.
		ChannelListTO listTO = new ChannelListTO(new Long(-1), "NAME", ChannelDataType.VIDEO);
		ChannelListTO listTOWithId = new ChannelListTO(new Long(0), "NAME", ChannelDataType.VIDEO);
		List<ChannelListItemDetailsTO> listItemTOs = new ArrayList<ChannelListItemDetailsTO>();
		List<ChannelListItemDetailsTO> listItemTOsWithId = new ArrayList<ChannelListItemDetailsTO>();
		// Item i maps channel i to channel number i, so the numbers are unique and every item
		// refers to a loaded video channel; the input copy has item id -1, the expected copy id i.
		for (int i=0;i<10;i++) {
			ChannelDataTO channelDataTO = channelDataTOs.get(i);
			Long internalChannelId = channelDataTO.getId();
			int channelNumber = i;
			boolean visible = true;
			listItemTOs.add(
					new ChannelListItemDetailsTO(
							new ChannelListItemTO(new Long(-1), listTOWithId.getId(), internalChannelId, channelNumber, visible),
							channelDataTO));
			listItemTOsWithId.add(
					new ChannelListItemDetailsTO(
							new ChannelListItemTO(new Long(i), listTOWithId.getId(), internalChannelId, channelNumber, visible),
							channelDataTO));
		}
		ChannelListDetailsTO listDetailsTO = new ChannelListDetailsTO(listTO, listItemTOs);
		ChannelListDetailsTO listDetailsTOWithId = new ChannelListDetailsTO(listTOWithId, listItemTOsWithId);
		
		// Expectations are recorded with this connection as the argument, so the action's DAO
		// calls match only when they pass an equal connection.
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		EasyMock.expect(sqlChannelDataMock.findAll(connection)).andReturn(channelDataTOs);
		EasyMock.expect(sqlChannelListMock.create(connection, listTO)).andReturn(listTOWithId);
		// One item create per item, in list order; with the strict control, creating the items in
		// a different order fails the test.
		for (int i=0;i<10;i++) {
			EasyMock.expect(sqlChannelListItemMock.create(connection, listItemTOs.get(i).getChannelListItemTO())).andReturn(listItemTOsWithId.get(i).getChannelListItemTO());
		}
		
		// Ends recording; from here on, calls on the mocks are checked against the expectations.
		mocksControl.replay();
		ChannelListDetailsTO createdListDetailsTO = configurationFacadeDelegate.createChannelListDetails(listDetailsTO);
		// Compares with equals against the TO built from the mocked results, so the result must
		// reflect the ids the mocks handed back.
		Assert.assertEquals(listDetailsTOWithId, createdListDetailsTO);
		// Fails if any recorded call, such as one of the ten item creates, was not made.
		mocksControl.verify();
	}

	@Test(expected = DuplicateInstanceException.class)
	public void createChannelListDetailsDuplicateName() throws Exception {
		ArrayList<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
		Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();
		Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();
		for (int i = 0; i < 10; i++) {
			channelDataTOs.add(new ChannelDataTO(new Long(i), 
					"vodkatvChannelId-" + i,
					"channelId-" + i,
					ChannelDataTO.TYPE_VIDEO, 
					"", "", "", 
					"en", "en", null,
					true, "", 
					NetPVRPauseSupportType.ONLY_FORWARD, "", 
					new Integer(0), new Integer(0), 
					NetPVRStartOverSupportType.DEACTIVATE, new Integer(0), new Integer(0), "", 
					new Integer(0), new Integer(0), new Integer(0), new Integer(0), 
					false, null, 
					ChannelAccessType.getDefault(), channelCategoryTOs,
					new Integer(69), null, 
					channelDataPlayInfoTOs));
		}
		String name = "NAME";
		ChannelListTO listTO = new ChannelListTO(new Long(-1), "NAME", ChannelDataType.VIDEO);
		ChannelListTO listTOWithId = new ChannelListTO(new Long(0), "NAME", ChannelDataType.VIDEO);
		List<ChannelListItemDetailsTO> listItemTOs = new ArrayList<ChannelListItemDetailsTO>();
		for (int i=0;i<10;i++) {
			ChannelDataTO channelDataTO = channelDataTOs.get(i);
			Long internalChannelId = channelDataTO.getId();
			int channelNumber = i;
			boolean visible = true;
			listItemTOs.add(
					new ChannelListItemDetailsTO(
							new ChannelListItemTO(new Long(-1), listTOWithId.getId(), internalChannelId, channelNumber, visible),
							channelDataTO));
		}
		ChannelListDetailsTO listDetailsTO = new ChannelListDetailsTO(listTO, listItemTOs);
		
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		EasyMock.expect(sqlChannelDataMock.findAll(connection)).andReturn(channelDataTOs);
		// The list create fails with a duplicate-name error; no item creates are recorded, so any
		// item create after this fails the test instead of the expected exception.
		EasyMock.expect(sqlChannelListMock.create(connection, listTO)).andThrow(new DuplicateInstanceException(listTO.getName(), "dummy"));

		mocksControl.replay();
		try {
			configurationFacadeDelegate.createChannelListDetails(listDetailsTO);
		} finally {
			// Verify runs in finally so the test also proves that findAll and create were both
			// called before the exception escaped.
			mocksControl.verify();
		}
	}

	@Test(expected = DuplicateChannelNumberException.class)
	public void createChannelListDetailsDuplicateChannelNumber() throws Exception {
		String name = "NAME";
		ChannelListTO listTO = new ChannelListTO(new Long(-1), "NAME", ChannelDataType.VIDEO);
		ChannelListTO listTOWithId = new ChannelListTO(new Long(0), "NAME", ChannelDataType.VIDEO);
		List<ChannelListItemDetailsTO> listItemTOs = new ArrayList<ChannelListItemDetailsTO>();
		// Every item gets channel number 0 and no channel data, so the duplicate can only be found
		// from the numbers alone.
		for (int i=0;i<10;i++) {
			Long internalChannelId = new Long(i);
			int channelNumber = 0;
			boolean visible = true;
			listItemTOs.add(
					new ChannelListItemDetailsTO(
							new ChannelListItemTO(new Long(-1), listTOWithId.getId(), internalChannelId, channelNumber, visible),
							null));
		}
		ChannelListDetailsTO listDetailsTO = new ChannelListDetailsTO(listTO, listItemTOs);
		
		// Nothing is recorded before replay, so any DAO call fails the test; the duplicate number
		// must be rejected before channel data is loaded.
		mocksControl.replay();
		try {
			configurationFacadeDelegate.createChannelListDetails(listDetailsTO);
		} finally {
			mocksControl.verify();
		}
	}

	@Test(expected = IncompatibleChannelTypeException.class)
	public void createChannelListDetailsInvalidChannelType() throws Exception {
		// Every channel is audio, while the list is VIDEO.
		String incompatibleChannelType = ChannelDataTO.TYPE_AUDIO;
		ArrayList<ChannelDataTO> channelDataTOs = new ArrayList<ChannelDataTO>();
		Collection<ChannelCategoryTO> channelCategoryTOs = new ArrayList<ChannelCategoryTO>();
		Collection<ChannelDataPlayInfoTO> channelDataPlayInfoTOs = new ArrayList<ChannelDataPlayInfoTO>();
		for (int i = 0; i < 10; i++) {
			channelDataTOs.add(new ChannelDataTO(new Long(i), 
					"vodkatvChannelId-" + i,
					"channelId-" + i, 
					incompatibleChannelType, 
					"", "", "", 
					"en", "en", null,
					true, "", 
					NetPVRPauseSupportType.ONLY_FORWARD, "", 
					new Integer(0), new Integer(0), 
					NetPVRStartOverSupportType.DEACTIVATE, new Integer(0), new Integer(0), "", 
					new Integer(0), new Integer(0), new Integer(0), new Integer(0), 
					false, null, 
					ChannelAccessType.getDefault(), channelCategoryTOs,
					new Integer(69), null, 
					channelDataPlayInfoTOs));
		}
		String name = "NAME";
		ChannelListTO listTO = new ChannelListTO(new Long(-1), name, ChannelDataType.VIDEO);
		ChannelListTO listTOWithId = new ChannelListTO(new Long(0), name, ChannelDataType.VIDEO);
		List<ChannelListItemDetailsTO> listItemTOs = new ArrayList<ChannelListItemDetailsTO>();
		for (int i=0;i<10;i++) {
			ChannelDataTO channelDataTO = channelDataTOs.get(i);
			Long internalChannelId = channelDataTO.getId();
			int channelNumber = i;
			boolean visible = true;
			listItemTOs.add(
					new ChannelListItemDetailsTO(
							new ChannelListItemTO(new Long(-1), listTOWithId.getId(), internalChannelId, channelNumber, visible),
							channelDataTO));
		}
		ChannelListDetailsTO listDetailsTO = new ChannelListDetailsTO(listTO, listItemTOs);

		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
		// Only findAll is expected: the type mismatch must be found after the channels are loaded
		// and before the list is created.
		EasyMock.expect(sqlChannelDataMock.findAll(connection)).andReturn(channelDataTOs);

		mocksControl.replay();
		try {
			configurationFacadeDelegate.createChannelListDetails(listDetailsTO);
		} finally {
			mocksControl.verify();
		}
	}

}
