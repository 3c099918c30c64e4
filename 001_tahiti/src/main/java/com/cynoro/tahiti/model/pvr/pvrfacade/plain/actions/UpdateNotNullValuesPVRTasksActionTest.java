/*
 * Tests the facade's partial task updates by installing strict EasyMock doubles into the static
 * DAO and delegate factories and driving the inherited pvrFacadeDelegate. Each test records the
 * calls it expects, replays, calls the facade and verifies, so an extra, missing or reordered call
 * fails. One test covers a state change that omits the device; the other covers renaming DTV and
 * IPTV tasks that are already recording.
 */
package com.cynoro.tahiti.model.pvr.pvrfacade.plain.actions;

import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegate;
import com.cynoro.tahiti.model.accounting.accountingfacade.delegate.AccountingFacadeDelegateFactory;
import com.cynoro.tahiti.model.accounting.room.to.RoomTO;
import com.cynoro.tahiti.model.provisioning.device.to.DeviceTO;
import com.cynoro.tahiti.model.provisioning.deviceclass.to.DeviceClass;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegate;
import com.cynoro.tahiti.model.provisioning.mappingfacade.delegate.MappingFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.AbstractPVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegate;
import com.cynoro.tahiti.model.pvr.pvrfacade.delegate.PVRFacadeDelegateFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAO;
import com.cynoro.tahiti.model.pvr.pvrtask.dao.SQLPVRTaskDAOFactory;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskDTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskIPTVTO;
import com.cynoro.tahiti.model.pvr.pvrtask.to.PVRTaskTO;
import com.cynoro.tahiti.model.pvr.pvrtask.util.PVRStateEnum;
import com.cynoro.util.utils.CalendarUtils;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

/**
 * The PVR task DAO and the accounting and mapping delegates are strict mocks.
 */
public class UpdateNotNullValuesPVRTasksActionTest extends AbstractPVRFacadeDelegate {

	private IMocksControl mocksControl;
	private SQLPVRTaskDAO sqlPVRTaskDAOMock;
	private AccountingFacadeDelegate accountingFacadeDelegateMock;
	private MappingFacadeDelegate mappingFacadeDelegateMock;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control checks call order across all mocks it creates, not just within one, so
		// the order of the recorded expectations is part of what is tested.
		mocksControl = EasyMock.createStrictControl();
		sqlPVRTaskDAOMock = mocksControl.createMock(SQLPVRTaskDAO.class);
		accountingFacadeDelegateMock = mocksControl.createMock(AccountingFacadeDelegate.class);
		mappingFacadeDelegateMock = mocksControl.createMock(MappingFacadeDelegate.class);
		// The factories are static, so these mocks serve every lookup the code under test makes
		// until tear down clears them.
		SQLPVRTaskDAOFactory.setDAO(sqlPVRTaskDAOMock);
		AccountingFacadeDelegateFactory.setDelegate(accountingFacadeDelegateMock);
		MappingFacadeDelegateFactory.setDelegate(mappingFacadeDelegateMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Setting null keeps this test's mocks from reaching later tests that share the same
		// static factories.
		SQLPVRTaskDAOFactory.setDAO(null);
		AccountingFacadeDelegateFactory.setDelegate(null);
		MappingFacadeDelegateFactory.setDelegate(null);
	}

	/**
	 * A state change without a device id, as updateStatePVRTask sends it, keeps the task's device.
	 */
	@Test
	public void updateWithoutStbIdKeepsTheStoredDevice() throws Exception {
		Long accountId = new Long(1);
		Long pvrTaskId = new Long(7);
		Long stbId = new Long(5);
		Calendar now = CalendarUtils.getCalendar();
		PVRTaskTO pvrTaskTO = new PVRTaskDTVTO();
		pvrTaskTO.setPvrTaskId(pvrTaskId);
		pvrTaskTO.setAccountId(accountId);
		pvrTaskTO.setPvrState(PVRStateEnum.finished);
		// Stored copy of task 7, state scheduled, with device 5; the incoming update carries no
		// device id.
		PVRTaskTO foundPVRTaskTO = new PVRTaskDTVTO(pvrTaskId, null, accountId, stbId,
				"dtvChannelId", now, now, PVRStateEnum.scheduled, "name", null, Boolean.FALSE,
				null, null, false);
		List<DeviceTO> deviceTOs = new ArrayList<DeviceTO>();
		deviceTOs.add(new DeviceTO(stbId, "stbId1", "room", "description", new Long(1),
				DeviceClass.STBHED));

		// Expected order: load the stored task, find the account's room, list that room's devices,
		// then write. Connection and Calendar are matched by type only.
		EasyMock.expect(sqlPVRTaskDAOMock.findById(EasyMock.isA(Connection.class),
				EasyMock.eq(pvrTaskId), EasyMock.isA(Calendar.class))).andReturn(foundPVRTaskTO);
		EasyMock.expect(accountingFacadeDelegateMock.findRoomByAccountId(accountId))
				.andReturn(new RoomTO("room", "description", new Long(1)));
		EasyMock.expect(mappingFacadeDelegateMock.findAllDevicesByRoomId("room"))
				.andReturn(deviceTOs);
		// same requires the very instance passed in, so the action must hand the caller's object
		// to the DAO rather than a copy.
		sqlPVRTaskDAOMock.updateNotNullValuesByPVRTaskList(EasyMock.isA(Connection.class),
				EasyMock.same(pvrTaskTO));
		mocksControl.replay();

		List<PVRTaskTO> pvrTaskTOs = new ArrayList<PVRTaskTO>();
		pvrTaskTOs.add(pvrTaskTO);
		Assert.assertTrue(pvrFacadeDelegate.updateNotNullValuesPVRTasks(pvrTaskTOs).isEmpty());
		mocksControl.verify();
	}

	/**
	 * Renaming a task that is no longer scheduled leaves its start time, device, file and channel
	 * null, which means unchanged, so the update goes through.
	 */
	@Test
	public void renameOfARecordingTaskIsAllowed() throws Exception {
		Long accountId = new Long(1);
		Calendar now = CalendarUtils.getCalendar();
		PVRTaskTO foundDTV = new PVRTaskDTVTO(new Long(7), null, accountId, new Long(5), "dtvChannelId",
				now, now, PVRStateEnum.recording, "name", null, Boolean.FALSE, "file", null, false);
		PVRTaskTO foundIPTV = new PVRTaskIPTVTO(new Long(8), null, accountId, new Long(5), "channelId",
				now, now, PVRStateEnum.recording, "name", null, Boolean.FALSE, "file", null, false);
		// Made on the same strict control, so reset and verify below also cover this mock.
		PVRFacadeDelegate pvrFacadeDelegateMock = mocksControl.createMock(PVRFacadeDelegate.class);
		PVRFacadeDelegateFactory.setDelegate(pvrFacadeDelegateMock);
		try {
			for (PVRTaskTO found : new PVRTaskTO[] {foundDTV, foundIPTV}) {
				PVRTaskTO rename = found instanceof PVRTaskDTVTO ? new PVRTaskDTVTO() : new PVRTaskIPTVTO();
				rename.setPvrTaskId(found.getPvrTaskId());
				rename.setAccountId(accountId);
				rename.setName("new name");
				// Clears the previous iteration's expectations on every mock of the control, so
				// each task type starts from a fresh recording.
				mocksControl.reset();
				EasyMock.expect(pvrFacadeDelegateMock.findPVRTaskByPVRTaskId(accountId, found.getPvrTaskId()))
						.andReturn(found);
				// The rename is matched with equals, and the returned found object must come back
				// from the facade unchanged, as assertSame checks.
				EasyMock.expect(pvrFacadeDelegateMock.updateNotNullValuesPVRTask(rename)).andReturn(found);
				mocksControl.replay();
				Assert.assertSame(found, pvrFacadeDelegate.updateNotNullValuesPVRTask(null, rename, false));
				mocksControl.verify();
			}
		} finally {
			// Done in finally so the mock leaves the factory even when an assertion fails, since
			// tear down does not reset this factory.
			PVRFacadeDelegateFactory.setDelegate(null);
		}
	}
}
