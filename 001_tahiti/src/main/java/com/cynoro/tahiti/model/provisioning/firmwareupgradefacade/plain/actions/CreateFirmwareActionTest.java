/*
 * Unit test that calls createFirmware on the facade delegate inherited from
 * AbstractFirmwareUpgradeFacadeDelegate while a strict EasyMock firmware DAO sits in the DAO
 * factory. It checks that exactly one create call reaches the DAO with the expected arguments. The
 * setup and teardown hooks install the mock before each test and clear it from the factory
 * afterwards.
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

import javax.sql.DataSource;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class CreateFirmwareActionTest extends
		AbstractFirmwareUpgradeFacadeDelegate {

	private SQLFirmwareDAO sqlFirmwareMock;

	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {
		// A strict control fails on any call that was not recorded and also checks call order;
		// here only one call is expected.
		this.mocksControl = EasyMock.createStrictControl();
		sqlFirmwareMock = this.mocksControl
				.createMock(SQLFirmwareDAO.class);
		SQLFirmwareDAOFactory.setDAO(sqlFirmwareMock);
	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		SQLFirmwareDAOFactory.setDAO(null);
	}

	@Test
	public void createFirmware() throws Exception {

		Random r = new Random();
		// Random suffixes give each run distinct values.
		String version = new StringBuilder("version-").append(r.nextInt())
				.toString();
		Calendar creationTime = Calendar.getInstance();
		String fileName = new StringBuilder("http://Test name-").append(
				r.nextInt()).toString();
		String description = new StringBuilder("Test description").append(
				r.nextInt()).toString();

		FirmwareTO firmwareTO = new FirmwareTO(version, creationTime, fileName,
				description);

		DataSource ds = DataSourceLocator.getDataSource("TAHITi-DS");
		Connection connection = ds.getConnection();
		// EasyMock matches these arguments with equals, so the delegate must pass the DAO a
		// connection equal to this one and an equal firmwareTO.
		EasyMock.expect(sqlFirmwareMock.create(connection, firmwareTO))
				.andReturn(firmwareTO);

		this.mocksControl.replay();
		firmwareUpgradeFacadeDelegate.createFirmware(firmwareTO);
		// verify fails if create was never called.
		this.mocksControl.verify();
	}
}
