/*
 * Tests that the facade delegate's updateFirmware hands the given FirmwareTO to the firmware DAO's
 * update. A strict EasyMock DAO mock is put into SQLFirmwareDAOFactory before each test and
 * cleared after it. The test records the expected update call, switches to replay, calls the
 * delegate, then verifies that exactly the recorded calls happened.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAOFactory;
import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.AbstractFirmwareUpgradeFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Random;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class UpdateFirmwareActionTest extends AbstractFirmwareUpgradeFacadeDelegate {

	private SQLFirmwareDAO sqlFirmwareMock;
	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control checks the order of calls as well as their count, across every mock
		// made from it.
		mocksControl = EasyMock.createStrictControl();
		sqlFirmwareMock = mocksControl.createMock(SQLFirmwareDAO.class);

		// Set DAO
		SQLFirmwareDAOFactory.setDAO(sqlFirmwareMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		// Restore the DAO
		SQLFirmwareDAOFactory.setDAO(null);
	}

	@Test
	public void updateFirmware() throws Exception {

		// Random suffixes give each run distinct field values.
		Random r = new Random();

		String version = "version-" + r.nextInt();
		Calendar creationTime = Calendar.getInstance();
		String fileName = "http://Test name-" + r.nextInt();
		String description = "Test description" + r.nextInt();

		FirmwareTO firmwareTO = new FirmwareTO(version, creationTime, fileName, description);
		// EasyMock compares recorded arguments with equals by default, so the delegate's update
		// call matches only if its connection equals this one.
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();

		// Train
		sqlFirmwareMock.update(connection, firmwareTO);

		// Calls made after replay are checked against the recorded expectations instead of being
		// recorded.
		mocksControl.replay();

		firmwareUpgradeFacadeDelegate.updateFirmware(firmwareTO);

		// Verify
		mocksControl.verify();

	}
}
