/*
 * Unit test for the firmware version lookup. It replaces the configuration delegate and the
 * firmware DAO with EasyMock mocks through their static factory setters. Setup installs the mocks,
 * and the test records the expected calls in order and replays them. It then calls
 * findFirmwareByVersion on the delegate inherited from the base class, checks the returned object
 * and verifies that the recorded calls happened. Teardown sets both factories back to null.
 */
package com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegate;
import com.cynoro.tahiti.model.configuration.configurationfacade.delegate.ConfigurationFacadeDelegateFactory;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.GenericPropertiesTO;
import com.cynoro.tahiti.model.configuration.configurationfacade.to.PropertiesConfigurationTO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAO;
import com.cynoro.tahiti.model.provisioning.firmware.dao.SQLFirmwareDAOFactory;
import com.cynoro.tahiti.model.provisioning.firmware.to.FirmwareTO;
import com.cynoro.tahiti.model.provisioning.firmwareupgradefacade.delegate.AbstractFirmwareUpgradeFacadeDelegate;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Test;

public class FindFirmwareByVersionActionTest extends
		AbstractFirmwareUpgradeFacadeDelegate {

	private IMocksControl mocksControl;

	private SQLFirmwareDAO sqlFirmwareMock;

	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;

	@Override
	protected void facadeCustomSetUp() throws Exception {

		// A strict control checks call order across both mocks: findPropertiesConfiguration must
		// come before findById, matching the order in the action's execute.
		mocksControl = EasyMock.createStrictControl();

		configurationFacadeDelegateMock = mocksControl.createMock(ConfigurationFacadeDelegate.class);
		sqlFirmwareMock = mocksControl.createMock(SQLFirmwareDAO.class);

		// The factories are static shared state, so these mocks serve any code that asks them for
		// a delegate or DAO until teardown resets them.
		ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);
		SQLFirmwareDAOFactory.setDAO(sqlFirmwareMock);

	}

	@Override
	protected void facadeCustomTearDown() throws Exception {
		ConfigurationFacadeDelegateFactory.setDelegate(null);
		SQLFirmwareDAOFactory.setDAO(null);
	}

	@Test
	public void findFirmwareByVersion() throws Exception {

		// Input parameters

		Random r = new Random();
		// Random suffixes give each run distinct values.
		String version = new StringBuilder("version-")
				.append(r.nextInt()).toString();
		Calendar creationTime = Calendar.getInstance();
		// The file name starts with "http", so the action takes the branch that leaves it
		// untouched. The expected result is therefore the same object the mock hands back, and the
		// configured server URL is never prepended.
		String fileName = new StringBuilder("http://Test name-").append(r.nextInt()).toString();
		String description = new StringBuilder("Test description").append(r.nextInt()).toString();
		FirmwareTO firmwareTO = new FirmwareTO(version, creationTime, fileName,
				description);

		// Connection from the named data source; the findById expectation is recorded with this
		// object as its argument.
		Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();

        PropertiesConfigurationTO propertiesConfigurationTO = new PropertiesConfigurationTO();
        GenericPropertiesTO genericPropertiesTO = new GenericPropertiesTO();
        genericPropertiesTO.setFirmwareServerURL("firmwareServerURL");

        propertiesConfigurationTO.setGenericPropertiesTO(genericPropertiesTO);

		// Preparar expectativas (Registrar comportamiento esperado)

		EasyMock.expect(configurationFacadeDelegateMock.findPropertiesConfiguration()).andReturn(propertiesConfigurationTO);

		EasyMock.expect(sqlFirmwareMock.findById(connection, version)).andReturn(firmwareTO);

		mocksControl.replay();

		// Ejecución

		FirmwareTO result = firmwareUpgradeFacadeDelegate.findFirmwareByVersion(version);

		// Verificar

		Assert.assertEquals(firmwareTO, result);

		// Fails if either recorded call did not happen.
		mocksControl.verify();

	}
}
