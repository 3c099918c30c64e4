/*
 * Unit test for findAllFirmwares on the inherited facade delegate, with strict EasyMock mocks for
 * the configuration facade delegate and the firmware DAO installed in their factories. It records
 * the properties lookup and then findAll in that order, because one strict control checks call
 * order across both mocks. It builds 50 firmware records whose file names all start with http. The
 * action's URL rewriting therefore leaves them unchanged, and the result must equal the list the
 * DAO returned.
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Random;

import javax.sql.DataSource;

import org.easymock.EasyMock;
import org.easymock.IMocksControl;
import org.junit.Assert;
import org.junit.Test;

public class FindAllFirmwaresActionTest extends AbstractFirmwareUpgradeFacadeDelegate {
	
    private IMocksControl mocksControl;

	private ConfigurationFacadeDelegate configurationFacadeDelegateMock;

	private SQLFirmwareDAO sqlFirmwareMock;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        this.mocksControl = EasyMock.createStrictControl();
        configurationFacadeDelegateMock = this.mocksControl.createMock(ConfigurationFacadeDelegate.class);
        sqlFirmwareMock = this.mocksControl.createMock(SQLFirmwareDAO.class);
        ConfigurationFacadeDelegateFactory.setDelegate(configurationFacadeDelegateMock);
		SQLFirmwareDAOFactory.setDAO(sqlFirmwareMock);
    }
    
    @Override
    protected void facadeCustomTearDown()  throws Exception {
    	// Both factories are cleared after each test so the mocks do not outlive it.
    	ConfigurationFacadeDelegateFactory.setDelegate(null);
		SQLFirmwareDAOFactory.setDAO(null);
    }
    
    @Test
    public void findAllFirmwares() throws Exception {
		
    	Random r = new Random();
    	int n = 50;
		
		Collection<FirmwareTO> firmwares = new ArrayList<FirmwareTO>();
		for (int i = 0; i < n; i++) {
	        String version = new StringBuilder("version-").append(r.nextInt()).toString();
	        Calendar creationTime = Calendar.getInstance();
	        // The http prefix keeps every name out of the rewrite branch, so the base URL set
	        // below is never applied.
	        String fileName = new StringBuilder("http://Test name-").append(r.nextInt()).toString();
	        String description = new StringBuilder("Test description").append(r.nextInt()).toString();
			
			FirmwareTO firmwareTO = new FirmwareTO(version, creationTime, fileName, description);
			firmwares.add(firmwareTO);
		}

		DataSource ds = DataSourceLocator.getDataSource("TAHITi-DS");
		Connection connection = ds.getConnection();

		PropertiesConfigurationTO propertiesConfigurationTO = 
				new PropertiesConfigurationTO();
		GenericPropertiesTO genericPropertiesTO = new GenericPropertiesTO();
		// The base URL only has to be present for the action to read; no record uses it.
		genericPropertiesTO.setFirmwareServerURL("firmwareServerURL");
		propertiesConfigurationTO.setGenericPropertiesTO(genericPropertiesTO);
		// This is recorded before findAll because the action asks for configuration first;
		// reversing the two under the strict control would fail the test.
		EasyMock.expect(configurationFacadeDelegateMock
				.findPropertiesConfiguration()).andReturn(
				propertiesConfigurationTO);
		EasyMock.expect(sqlFirmwareMock.findAll(connection)).andReturn(firmwares);
		
        this.mocksControl.replay();
        Collection<FirmwareTO> result = firmwareUpgradeFacadeDelegate.findAllFirmwares();
        // Equality here depends on no file name having been rewritten.
        Assert.assertEquals(firmwares, result);
        this.mocksControl.verify();
    }
}
