/*
 * Checks 100 times that deleteTimeZone passes the id to the DAO's remove and that a not-found from
 * the DAO reaches the caller unwrapped, with each round randomly choosing whether the strict mock
 * throws.
 */
package com.cynoro.tahiti.model.configuration.timezonefacade.plain.actions;

import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAO;
import com.cynoro.tahiti.model.configuration.timezone.dao.SQLTimeZoneDAOFactory;
import com.cynoro.tahiti.model.configuration.timezone.to.TimeZoneTO;
import com.cynoro.tahiti.model.configuration.timezonefacade.delegate.AbstractTimeZoneFacadeDelegate;
import com.cynoro.util.exceptions.InstanceNotFoundException;
import com.cynoro.util.sql.DataSourceLocator;

import java.sql.Connection;
import java.util.Random;

import junit.framework.Assert;

import org.easymock.classextension.EasyMock;
import org.easymock.classextension.IMocksControl;
import org.junit.Test;

public class DeleteTimeZoneByTimeZoneIdTest extends AbstractTimeZoneFacadeDelegate {

    private SQLTimeZoneDAO sqlTimeZoneMock;
    private IMocksControl mocksControl;

    @Override
    protected void facadeCustomSetUp() throws Exception {
        mocksControl = EasyMock.createStrictControl();
        sqlTimeZoneMock = mocksControl.createMock(SQLTimeZoneDAO.class);
        SQLTimeZoneDAOFactory.setDAO(sqlTimeZoneMock);
    }

    @Override
    protected void facadeCustomTearDown() throws Exception {
        SQLTimeZoneDAOFactory.setDAO(null);
    }

    @Test
    public void deleteTimeZoneByTimeZoneId() throws Exception {
        int n = 100;
        for (int i=0; i < n; i++) {

            Long timeZoneId = new Long(i);
            // With n = 100 and a fair coin, both branches are almost surely exercised in one run.
            boolean expectedNotFound = new Random().nextBoolean();
            Connection connection = DataSourceLocator.getDataSource("TAHITi-DS").getConnection();
            // remove returns void, so the expectation is recorded by calling the mock and then
            // attaching the throw with expectLastCall; the else branch records the plain call.
            if (expectedNotFound) {
                sqlTimeZoneMock.remove(connection, timeZoneId);
                EasyMock.expectLastCall().andThrow(new InstanceNotFoundException(timeZoneId, TimeZoneTO.class.getName()));
            }
            else {
                sqlTimeZoneMock.remove(connection, timeZoneId);
            }

            mocksControl.replay();

            boolean actualNotFound = false;
            try {
                timeZoneFacadeDelegate.deleteTimeZone(timeZoneId);
                actualNotFound = false;
            }
            catch (InstanceNotFoundException die) {
                actualNotFound = true;
            }

            Assert.assertEquals(expectedNotFound, actualNotFound);

            // verify fails if remove was not called with this id and connection.
            mocksControl.verify();
            mocksControl.reset();
            connection.close();
        }
    }
}
