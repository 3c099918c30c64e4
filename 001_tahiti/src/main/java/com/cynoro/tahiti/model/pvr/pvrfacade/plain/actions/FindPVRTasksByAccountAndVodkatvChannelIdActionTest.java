/*
 * Checks, with EasyMock, that the action finding PVR tasks by account and channel id hands its
 * arguments to the task DAO and returns the DAO's list. Setup gets a real data source and
 * connection, creates a strict mock control with mocks for the mapping delegate and the task DAO,
 * and installs both mocks in their static factories so code under test picks them up. Teardown
 * clears both factories. The test records one DAO expectation, replays, runs the action, compares
 * the collections and then verifies that the expected call happened.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.AbstractPVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.util.PVRTestUtils;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.DataSourceLocator;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.sql.DataSource;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class FindPVRTasksByAccountAndVodkatvChannelIdActionTest extends
		AbstractPVRFacadeDelegate {

	private DataSource dataSource;
	private Connection connection;
	protected IMocksControl mocksControl;
	private MappingFacadeDelegate mappingFacadeDelegateMock;
	private SQLPVRTaskDAO sqlPVRTaskDAOMock;

	@Override
	protected void facadeCustomSetUp() throws Exception {

		// The connection taken here is the one the DAO expectation matches with eq, so the DAO
		// must be reached with an equal connection for the test to pass.
		dataSource = DataSourceLocator.getDataSource("TAHITi-DS");
		connection = dataSource.getConnection();

		// A strict control checks call order across all its mocks and fails on any call not
		// recorded, so with nothing recorded on the mapping delegate mock, any call to it fails
		// the test.
		mocksControl = EasyMock.createStrictControl();
		mappingFacadeDelegateMock = mocksControl
				.createMock(MappingFacadeDelegate.class);
		sqlPVRTaskDAOMock = mocksControl
				.createMock(SQLPVRTaskDAO.class);

		// The factories are static, so these mocks stay in effect beyond this test until teardown
		// sets both back to null.
		SQLPVRTaskDAOFactory.setDAO(sqlPVRTaskDAOMock);
		MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegateMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		SQLPVRTaskDAOFactory.setDAO(null);
		MappingFacadeDelegateFactory.setDelegate(null);
	}

	@Test
	public void testFindPVRTasksBySTBIdsAndVodkatvChannelId() throws Exception {

		// parameters for all methods
		String stbPhysicalId1 = "stbId1";
		String stbPhysicalId2 = "stbId2";

		Long stbId1 = new Long(1);
		Long stbId2 = new Long(2);
		Long accountId = new Long(3);
		List<Long> stbIds = new ArrayList<Long>();
		stbIds.add(stbId1);
		stbIds.add(stbId2);

		DeviceClass stbTypeId = DeviceClass.STBHED;
		String roomId = "room";
		String description = "description";
		Long stbTagTreeNodeId = new Long(1);

		DeviceTO stbTO1 = new DeviceTO(stbId1, stbPhysicalId1, roomId,
				description, stbTagTreeNodeId, stbTypeId);
		DeviceTO stbTO2 = new DeviceTO(stbId2, stbPhysicalId2, roomId,
				description, stbTagTreeNodeId, stbTypeId);

		List<DeviceTO> stbTOs = new ArrayList<DeviceTO>();
		stbTOs.add(stbTO1);
		stbTOs.add(stbTO2);

		String vodkatvChannelId = "vodkatvChannelIdTest";
		Calendar startDate = CalendarUtils.getCalendar();
		Calendar endDate = CalendarUtils.getCalendar();

		List<PVRTaskIPTVTO> pvrTaskTOs = PVRTestUtils
				.generateRandomPVRTaskIPTVTOList(5);

		// isA accepts any Calendar as the last argument, so that value need not be known to the
		// test; every other argument must be equal to the given one.
		EasyMock.expect(
				sqlPVRTaskDAOMock.findByAccountIdAndVodkatvChannelId(
						EasyMock.eq(connection),
						EasyMock.eq(accountId),
						EasyMock.eq(vodkatvChannelId),
						EasyMock.eq(startDate),
						EasyMock.eq(endDate),
						EasyMock.isA(Calendar.class))).andReturn(
				pvrTaskTOs);

		// Calls made after replay are checked against the recorded expectation instead of being
		// recorded.
		mocksControl.replay();

		FindPVRTasksByAccountAndVodkatvChannelIdAction action = new FindPVRTasksByAccountAndVodkatvChannelIdAction(
				accountId, vodkatvChannelId, startDate, endDate);

		List<PVRTaskTO> result = (List<PVRTaskTO>) action.execute(new DataConnection(
				dataSource));

		// isEqualCollection compares elements with their counts and ignores order, so all five
		// generated tasks must come back.
		Assert.assertTrue(CollectionUtils
				.isEqualCollection(pvrTaskTOs, result));

		// verify fails if the recorded DAO call was never made.
		mocksControl.verify();
	}
}
