/*
 * JUnit tests, built on the shared advertising test base, for finding and updating the metadata
 * server through the plain delegate. They write rows directly with the base's DAO and connection,
 * then read back through the facade. The base's teardown deletes all server rows, which keeps
 * these tests independent of each other. The update test inspects the communication configuration
 * registry through reflection, because its map is not otherwise reachable.
 */
package com.cynoro.tahiti.model.advertising.advertisingfacade.plain.actions;

import com.cynoro.metadata.connector.util.bali.configuration.BaliCommunicationConfigurationTO;
import com.cynoro.tahiti.model.advertising.advertisingfacade.delegate.AbstractAdvertisingFacadeDelegate;
import com.cynoro.tahiti.model.advertising.advertisingmedatadaserver.to.AdvertisingMetadataServerTO;
import com.cynoro.tahiti.model.util.generator.AdvertisingMetadataServerGenerator;
import com.cynoro.util.exceptions.DuplicateInstanceException;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.exceptions.InternalErrorException;

import java.util.Map;

import junit.framework.Assert;

import org.junit.Test;
import org.powermock.reflect.Whitebox;

public class FindAdvertisingMetadataServerActionTest extends
        AbstractAdvertisingFacadeDelegate {

    /**
     * No extra setup is needed; the base provides the data source, delegates and DAO.
     */
    @Override
    protected void facadeCustomSetUp() throws Exception {

    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
    }

    @Test
    public void testFindNonExistingAdvertisingMetadataServer()
            throws InternalErrorException, DuplicateInstanceException,
            InstanceNotFoundException {

        // Relies on no server row being present, which teardown ensures for rows left by earlier
        // tests.
        Assert.assertNull(advertisingFacadeDelegate
                .findAdvertisingMetadataServer());

    }

    @Test
    public void testFindExistingAdvertisingMetadataServer()
            throws InternalErrorException, DuplicateInstanceException,
            InstanceNotFoundException {

        AdvertisingMetadataServerTO expected = AdvertisingMetadataServerGenerator
                .advertisingMetadataServerGenerator();

        // The object returned by create replaces the generated one, so the comparison is against
        // what was persisted.
        expected = sqlAdvertisingMetadataServerDao.create(connection, expected);

        AdvertisingMetadataServerTO result = advertisingFacadeDelegate
                .findAdvertisingMetadataServer();

        Assert.assertEquals(expected, result);

    }

    @Test
    public void testUpdateAdvertisingMetadataServerInitsTheNewServer()
            throws InternalErrorException {

        // A server is stored first, so the update runs against an existing row.
        sqlAdvertisingMetadataServerDao.create(connection, AdvertisingMetadataServerGenerator
                .advertisingMetadataServerGenerator());
        AdvertisingMetadataServerTO updated = AdvertisingMetadataServerGenerator
                .advertisingMetadataServerGenerator();

        advertisingFacadeDelegate.updateAdvertisingMedatataServer(updated);

        // Whitebox reads the static "configurations" map; the assertion checks that its
        // "advertising" entry was rebuilt from the updated server's host, port, login and
        // password.
        Map<String, BaliCommunicationConfigurationTO> configurations = Whitebox.getInternalState(
                BaliCommunicationConfigurationTO.class, "configurations");
        Assert.assertEquals(new BaliCommunicationConfigurationTO(updated.getHostMetadataServer(),
                updated.getPortMetadataServer(), updated.getLoginMetadataServer(),
                updated.getPasswordMetadataServer()), configurations.get("advertising"));
    }
}
