/*
 * Unit test for FindPVRTasksByAccountAction with no state ordering. It checks that the action
 * calls the start-time query once, with the connection, the account and some Calendar, and returns
 * the DAO's tasks. Set-up fetches a real data source and installs a strict EasyMock DAO in the
 * factory, so the action's factory lookup returns the mock. Tear-down clears the factory.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.media.mediavodfacade.delegate.MediaVoDFacadeDelegateFactory;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.AbstractPVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.util.PVRTestUtils;
import com.cynoro.util.sql.DataConnection;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import javax.sql.DataSource;

import junit.framework.Assert;

import org.apache.commons.collections.CollectionUtils;
import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class FindPVRTasksByAccountActionTest extends
		AbstractPVRFacadeDelegate {

	private DataSource dataSource;
	private Connection connection;
	private IMocksControl mocksControl;
	private SQLPVRTaskDAO sqlPVRTaskDAOMock;	
	
	
	@Override
	protected void facadeCustomSetUp() throws Exception {
		// The connection taken here is the expected argument. The eq matcher matches only if the
		// DataConnection built on this same data source hands the action an equal connection.
		dataSource = DataSourceLocator.getDataSource("TAHITi-DS");	
		connection = dataSource.getConnection();
		// A strict control also checks call order. Since one call is recorded, any other DAO call
		// made by the action fails the test.
		mocksControl = EasyMock.createStrictControl();
		sqlPVRTaskDAOMock = mocksControl.createMock(SQLPVRTaskDAO.class);		
		// This replaces the DAO for every caller of the factory until tear-down resets it.
		SQLPVRTaskDAOFactory.setDAO(sqlPVRTaskDAOMock);		
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Both factories are reset to null so that later tests do not pick up this test's mock.
		MediaVoDFacadeDelegateFactory.setDelegate(null);
		SQLPVRTaskDAOFactory.setDAO(null);
	}
	
	
	@Test
	public void testFindByAccountId() throws Exception {
				
		// Instanciar valores para stb1

		String stbPhysicalId1 = "stbId1";
		String stbPhysicalId2 = "stbId2";
		
		Long accountId = new Long(1);
		DeviceClass stbTypeId = DeviceClass.STBHED;
		String roomId = "room";
		String description = "description";
		Long stbTagTreeNodeId = new Long (1);
		
		// Instanciar stbTO
		DeviceTO stbTO1 = new DeviceTO(accountId, stbPhysicalId1, roomId,
				description, stbTagTreeNodeId, stbTypeId);
		
		DeviceTO stbTO2 = new DeviceTO(accountId, stbPhysicalId2, roomId,
				description, stbTagTreeNodeId, stbTypeId);
		
		// Instanciar lista stbTO
		List<DeviceTO> stbTOs = new ArrayList<DeviceTO>();
		stbTOs.add(stbTO1);
		stbTOs.add(stbTO2);
						
		// Five random tasks serve as the mock's return value.
		List <PVRTaskTO> pvrTaskTOs = PVRTestUtils.generateRandomPVRTaskTOList(5);
		// Describir la clase y el método a ejecutar
		EasyMock.expect(sqlPVRTaskDAOMock.findByAccountIdSortedByStartTime(EasyMock.eq(connection), EasyMock.eq(accountId), EasyMock.isA(Calendar.class))).andReturn(pvrTaskTOs);

		// An independent copy, so the comparison does not depend on the returned list object being
		// the same instance.
		Collection <PVRTaskTO> expected = new ArrayList <PVRTaskTO>();
		for (PVRTaskTO pvrTaskTO : pvrTaskTOs) {
			expected.add(pvrTaskTO);
		}

		// Switches the mock from recording expectations to answering calls.
		mocksControl.replay();
		
		// A null state ordering routes the action to the start-time query.
		FindPVRTasksByAccountAction action = new FindPVRTasksByAccountAction(accountId, null);
		List <PVRTaskTO> result = (List <PVRTaskTO>) action.execute(new DataConnection(dataSource));
		// isEqualCollection ignores order but compares how often each element occurs.
		Assert.assertTrue(CollectionUtils.isEqualCollection(expected, result));
		// Fails if the expected DAO call was never made.
		mocksControl.verify();
	}	
}
