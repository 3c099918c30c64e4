/*
 * Unit test that calls deleteFirmware on the inherited facade delegate, with a strict EasyMock
 * firmware DAO placed in the factory. It checks that the delegate forwards a single remove call
 * for a random version.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAOFactory;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.AbstractFirmwareUpgradeFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import javax.sql.DataSource;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class DeleteFirmwareActionTest extends
		AbstractFirmwareUpgradeFacadeDelegate {

	private SQLFirmwareDAO sqlFirmwareMock;

	private IMocksControl mocksControl;

	@Override
	protected void facadeCustomSetUp() throws Exception {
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
	public void deleteFirmware() throws Exception {

		Random r = new Random();
		String version = new StringBuilder("version-").append(r.nextInt())
				.toString();

		DataSource ds = DataSourceLocator.getDataSource("TAHITi-DS");
		Connection connection = ds.getConnection();
		// Calling a void method on the mock while it is in record state registers that call as the
		// expectation, so no expect wrapper is needed.
		sqlFirmwareMock.remove(connection, version);

		this.mocksControl.replay();
		// The delegate must reach remove with a connection equal to the one obtained above and
		// with the same version.
		firmwareUpgradeFacadeDelegate.deleteFirmware(version);
		this.mocksControl.verify();
	}

}
